package com.elrerel.jack.locations.mTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TabbedTest extends AppTest {

    private Tabbed open() {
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
        assertFalse(name.isEnabled());
        assertEquals("0700111222", ((EditText) tabbed.findViewById(R.id.user_telx)).getText().toString());
        find(tabbed.getWindow().getDecorView(), "Register your name");
    }

    @Test
    public void sendFocusesEmptyFeedback() {
        Tabbed tabbed = open();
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
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Feedback received", ShadowToast.getTextOfLatestToast());
        assertEquals("", feedback.getText().toString());
        assertEquals("Quick ambulance, thanks", backend.feedback.get(backend.feedback.size() - 1).get("feedback"));
        assertEquals("Ann Mugisha", backend.feedback.get(backend.feedback.size() - 1).get("name"));
    }
}
