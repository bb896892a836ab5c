/*
 * Drives the Feedback & Help screen (Tabbed) and the hospital info tabs under Robolectric. Each
 * feedback test first stores a local account so the form opens prefilled, then reaches Tabbed from
 * the home screen. Sending is checked two ways: against the fake backend's feedback list, and
 * through the latest toast, which arrives asynchronously and is therefore awaited with waitUntil.
 * The last test builds HospInfo directly and checks that its services and ambulances fragments
 * each query with the hospital id.
 */
package com.elrerel.jack.locations.mTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DatabaseHelper;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.myHospitals.HospInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabbedTest extends AppTest {

    private Tabbed open() {
        // The account must be stored before the screen is opened, because feedbackAndHelpTabs
        // expects the name and phone fields to be filled with these values as soon as it appears.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertMyAccount("Ann Mugisha", "0700111222", "7");
        return next(tapOnHome("Feedback & Help"), Tabbed.class);
    }

    @Test
    public void feedbackAndHelpTabs() {
        Tabbed tabbed = open();
        assertEquals("Feedback & Help", ((Toolbar) tabbed.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = tabbed.findViewById(R.id.my_taba);
        assertEquals("FEED BACK", tabs.getTabAt(0).getText().toString());
        assertEquals("HELP", tabs.getTabAt(1).getText().toString());
        EditText name = tabbed.findViewById(R.id.user_namex);
        assertEquals("Ann Mugisha", name.getText().toString());
        // The stored name is shown but cannot be edited, so feedback goes out under that name, as
        // sendPostsFeedbackAndClearsIt confirms from the backend entry.
        assertFalse(name.isEnabled());
        assertEquals("0700111222", ((EditText) tabbed.findViewById(R.id.user_telx)).getText().toString());
        find(tabbed.getWindow().getDecorView(), "Register your name");
    }

    @Test
    public void sendFocusesEmptyFeedback() {
        Tabbed tabbed = open();
        // The count is taken before the click to prove that an empty message posts nothing: the
        // count must stay the same while focus moves to the empty feedback field.
        int sent = backend.feedback.size();
        tabbed.findViewById(R.id.btn_feed).performClick();
        assertTrue(tabbed.findViewById(R.id.fedx).hasFocus());
        assertEquals(sent, backend.feedback.size());
    }

    @Test
    public void sendPostsFeedbackAndClearsIt() {
        Tabbed tabbed = open();
        EditText feedback = tabbed.findViewById(R.id.fedx);
        feedback.setText("Quick ambulance, thanks");
        tabbed.findViewById(R.id.btn_feed).performClick();
        // The reply toast appears only after the request completes asynchronously. The test waits
        // for it before checking that the field was cleared and that the last posted entry carries
        // both the message text and the account name.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Feedback received", ShadowToast.getTextOfLatestToast());
        assertEquals("", feedback.getText().toString());
        assertEquals("Quick ambulance, thanks", backend.feedback.get(backend.feedback.size() - 1).get("feedback"));
        assertEquals("Ann Mugisha", backend.feedback.get(backend.feedback.size() - 1).get("name"));
    }

    @Test
    public void feedbackReplyAfterLeavingStillToasts() {
        Tabbed tabbed = open();
        ((EditText) tabbed.findViewById(R.id.fedx)).setText("Thanks");
        tabbed.findViewById(R.id.btn_feed).performClick();
        FragmentManager manager = tabbed.getSupportFragmentManager();
        // Removing every fragment right after the click detaches the tabs while the request is
        // still running. The test passes only if the reply still produces a toast.
        for (Fragment tab : manager.getFragments()) manager.beginTransaction().remove(tab).commitNow();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void hospitalTabsKeepOneIdQuery() {
        // HospInfo is built straight from an intent with id "1" and zero coordinates, without
        // going through the hospitals list.
        HospInfo info = Robolectric.buildActivity(HospInfo.class,
                new Intent().putExtra("id", "1").putExtra("lt_td", "0").putExtra("lg_td", "0")).setup().get();
        remakeViews(info);
        List<String> urls = new ArrayList<>();
        for (Fragment tab : info.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ServicesFragment) urls.add(((ServicesFragment) tab).servicesUrl);
            if (tab instanceof AmbulancesFragment) urls.add(((AmbulancesFragment) tab).ambulancesUrl);
        }
        // Comparing whole lists checks three things: exactly one services fragment and one
        // ambulances fragment exist, they appear in that order, and each URL ends in the single
        // query id=1.
        assertEquals(Arrays.asList(DbConstants.apiUrl + "getServices.php?id=1", DbConstants.apiUrl + "get_hosp_ambulance.php?id=1"), urls);
        assertEquals(2, rows(info.findViewById(R.id.ssvc)));
        assertEquals(2, rows(info.findViewById(R.id.ssvcx)));
    }
}
