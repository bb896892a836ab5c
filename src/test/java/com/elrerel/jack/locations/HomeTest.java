/*
 * Robolectric tests of Home against the backend that AppTest starts. They check the form's empty
 * text and hints, which empty field the register click focuses, and that a registration reaches
 * the backend and the local database. They also check that landscape gets the land background.
 */
package com.elrerel.jack.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * setup runs create, start and resume, so each test gets a visible, laid-out Home.
     */
    private Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void launchesWithForm() {
        Home home = home();
        assertEquals("", home.nameInput.getText().toString());
        assertEquals("Name", home.nameInput.getHint().toString());
        assertEquals("Phone", home.telInput.getHint().toString());
        // find throws when no view shows "Register", so this call is the assertion.
        find(home.getWindow().getDecorView(), "Register");
    }

    @Test
    public void validationFocusesEmptyNameFirst() {
        Home home = home();
        // Focus starts on tel so that the assertion shows the click moved it to name.
        home.telInput.requestFocus();
        home.findViewById(R.id.btn_register).performClick();
        assertTrue(home.nameInput.hasFocus());
    }

    @Test
    public void validationFocusesEmptyTel() {
        Home home = home();
        home.nameInput.setText("Ann Mugisha");
        home.findViewById(R.id.btn_register).performClick();
        assertTrue(home.telInput.hasFocus());
        // The backend holds no account with this name, so validation stopped the post.
        assertEquals(0, backend.accounts.stream().filter(a -> "Ann Mugisha".equals(a.get("name"))).count());
    }

    @Test
    public void registersAndStoresAccount() {
        Home home = home();
        home.nameInput.setText("Ann Mugisha");
        home.telInput.setText("0700111222");
        home.findViewById(R.id.btn_register).performClick();
        // The toast comes from onPostExecute after the background post, so the test runs the main
        // looper until it appears.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected id is the backend's account count after the post: with two accounts already
        // there, the new one is third and its id is "3".
        String id = String.valueOf(backend.accounts.size());
        assertEquals("Registered with id " + id, ShadowToast.getTextOfLatestToast());
        assertEquals("0700111222", backend.accounts.get(backend.accounts.size() - 1).get("tel"));
        // The same name and id must also be in the local my-account table that RegisterTask fills.
        Cursor account = new DatabaseHelper(home).getMyAccount();
        assertTrue(account.moveToFirst());
        assertEquals("Ann Mugisha", account.getString(account.getColumnIndex(DbConstants.columnName)));
        assertEquals(id, account.getString(account.getColumnIndex(DbConstants.columnMyId)));
    }

    @Test
    public void landscapeShowsLandBackground() {
        // Set before the activity is built, so Home is created in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        Home home = home();
        // The background is checked only after layout, once the scroll view has a width.
        waitUntil(() -> home.scrollView.getWidth() > 0);
        assertEquals(R.drawable.rescue_land, shadowOf(home.scrollView.getBackground()).getCreatedFromResId());
    }
}
