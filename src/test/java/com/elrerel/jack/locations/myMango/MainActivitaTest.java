/*
 * Tests the ambulance-numbers list shown by MainActivita, which is built with FastAdapter, along
 * with the toolbars and floating buttons of several plain screens. Loading and parsing run through
 * MangoLoader and its inner MangoParser. The failure tests call these directly with a null or HTML
 * reply and wait for the "Error" toast. The list tests cover action-mode selection and the item
 * adapter's prefix filter.
 */
package com.elrerel.jack.locations.myMango;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myAccount.LogAccount;
import com.elrerel.jack.locations.myAccount.RegAccount;
import com.elrerel.jack.locations.myAppointments.DocApp;
import com.elrerel.jack.locations.myDoctors.Docts;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

public class MainActivitaTest extends AppTest {

    private MainActivita open() {
        return next(tapOnHome("Ambulance Numbers"), MainActivita.class);
    }

    @Test
    public void listsAmbulanceNumbers() {
        MainActivita activity = open();
        assertEquals(5, rows(activity.recyclerView));
        assertEquals("0711101", rowText(activity.recyclerView, 0, R.id.item_title));
        assertEquals("0733301", rowText(activity.recyclerView, 4, R.id.item_title));
        // The raw reply is also shown as a toast, so the latest toast contains the JSON of an
        // entry such as number 0722202.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"number\":\"0722202\""));
        assertSame(activity.findViewById(R.id.toolbar), activity.toolbar);
    }

    @Test
    public void failedFetchEndsInErrorToast() {
        MainActivita activity = open();
        rows(activity.recyclerView);
        // Handing onPostExecute a null reply must lead to the "Error" toast, which the test
        // awaits.
        new MangoLoader(activity, activity.recyclerView, activity).onPostExecute(null);
        waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(RecyclerView list, int i) {
        rowText(list, i, R.id.item_title);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    private static int rowColour(RecyclerView list, int i) {
        // The row background depends on the row's state; getCurrent returns the drawable for the
        // present state, such as selected, and its colour is read from that.
        return ((ColorDrawable) list.findViewHolderForAdapterPosition(i).itemView.getBackground().getCurrent()).getColor();
    }

    @Test
    public void longPressSelectsInActionMode() {
        RecyclerView list = open().recyclerView;
        rowText(list, 0, R.id.item_title);
        FastAdapter<?> adapter = (FastAdapter<?>) list.getAdapter();
        // A long press starts action mode with row 0 selected. While action mode lasts, plain
        // clicks toggle rows: clicking 1 adds it, and clicking 0 again removes it.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(list, 1);
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), adapter.getSelections());
        click(list, 0);
        assertEquals(new HashSet<>(Arrays.asList(1)), adapter.getSelections());
        // The main looper is drained before the colours are compared, so any posted redraw of the
        // rows has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(rowColour(list, 1), rowColour(list, 0));
        // Done ends action mode and clears the selection, after which a click no longer selects a
        // row.
        find(list.getRootView(), "Done").performClick();
        assertTrue(adapter.getSelections().isEmpty());
        click(list, 2);
        assertTrue(adapter.getSelections().isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void filterKeepsNumbersStartingWithText() {
        RecyclerView list = open().recyclerView;
        rows(list);
        ItemAdapter<Mango> items = (ItemAdapter<Mango>) ((FastAdapter<Mango>) list.getAdapter()).adapter(0);
        // The filter keeps numbers that start with the text. "0722" leaves two, with 0722201
        // first, while "22", though contained in them, leaves none. Filtering runs asynchronously,
        // hence the wait on the item count.
        items.filter("0722");
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("0722201", items.getAdapterItem(0).getNumber());
        items.filter("22");
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void nonJsonReplyShowsError() {
        MainActivita activity = open();
        rows(activity.recyclerView);
        // MangoParser is an inner class, so it is created through a MangoLoader instance. HTML
        // given instead of JSON must end in the same "Error" toast.
        new MangoLoader(activity, activity.recyclerView, activity)
                .new MangoParser("<html>", activity, activity.recyclerView, activity).execute();
        waitUntil(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void showsToolbar(AppCompatActivity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // A title set on the support action bar must appear on R.id.toolbar, which shows that this
        // toolbar was installed as the action bar.
        screen.getSupportActionBar().setTitle("Shown");
        assertEquals("Shown", toolbar.getTitle().toString());
    }

    @Test
    public void plainScreensUseToolbar() {
        showsToolbar(next(tapOnHome("Log In"), LogAccount.class));
        showsToolbar(next(tapOnHome("Create Account"), RegAccount.class));
        showsToolbar(Robolectric.buildActivity(DocApp.class).setup().get());
    }

    private static void fabShowsSnackbar(AppCompatActivity screen) {
        screen.findViewById(R.id.fab).performClick();
        // The snackbar appears only after the main looper runs, so the looper is drained before
        // its text is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        find(screen.getWindow().getDecorView(), "Replace with your own action");
    }

    @Test
    public void floatingButtonsShowSnackbar() {
        fabShowsSnackbar(next(tapOnHome("Doctors"), Docts.class));
        fabShowsSnackbar(next(tapOnHome("Header"), HeaderActivity.class));
    }
}
