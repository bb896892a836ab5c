package com.elrerel.jack.locations.mySpeciality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myDoctors.Doctors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SpecialitiesTest extends AppTest {

    /**
     * Shared start of most tests: taps Specialities on home and takes the activity that tap opens.
     */
    private Specialities open() {
        Specialities specialities = next(tapOnHome("Specialities"), Specialities.class);
        rowText(specialities.specialityList, 0, R.id.spe_name);
        return specialities;
    }

    @Test
    public void listsAllSpecialities() {
        Specialities specialities = open();
        assertEquals(4, rows(specialities.specialityList));
        assertEquals("Cardiology", rowText(specialities.specialityList, 0, R.id.spe_name));
        assertEquals("Specialities", ((Toolbar) specialities.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void searchPostsQueryAndShowsMatches() {
        Specialities specialities = open();
        actionBarSearch(specialities).setQuery("logy", false);
        waitUntil(() -> specialities.specialityList.getAdapter().getItemCount() == 2);
        assertEquals("Dermatology", rowText(specialities.specialityList, 1, R.id.spe_name));
    }

    @Test
    public void nullReplyShowsFailedAlert() {
        Specialities specialities = open();
        specialities.specialityUrl = "http://speciality-api.example/app/missing.php";
        specialities.new SpecialityLoader(specialities.specialityUrl, specialities, specialities.specialityList, null, "===").execute();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Failed", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void failureAfterLeavingShowsNoDialog() {
        // Built here rather than from home, so the controller can take the activity through
        // destroy.
        ActivityController<Specialities> controller = Robolectric.buildActivity(Specialities.class).setup();
        Specialities specialities = controller.get();
        controller.pause().stop().destroy();
        assertFalse(specialities.progressDialog.isShowing());
        // Called directly with a null reply after destroy; if the latest dialog is still the
        // progress dialog, no Failed alert was made.
        specialities.new SpecialityLoader(specialities.specialityUrl, specialities, specialities.specialityList, null, "===").onPostExecute(null);
        assertEquals(specialities.progressDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void errorReplyShowsToast() {
        Specialities specialities = open();
        specialities.new SpecialityLoader(specialities.specialityUrl, specialities, specialities.specialityList, null, "===")
                .onPostExecute("Error 500");
        assertEquals("Error 500", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineShowsToastAndLoadsNothing() {
        // Must run before the screen opens. A null adapter then shows that no list was loaded.
        offline();
        Specialities specialities = next(tapOnHome("Specialities"), Specialities.class);
        assertEquals("No Internet Check your connections", ShadowToast.getTextOfLatestToast());
        assertNull(specialities.specialityList.getAdapter());
    }

    @Test
    public void infoIconShowsDescriptionDialog() {
        Specialities specialities = open();
        // R.id.pi in the first row opens that speciality's description dialog, and clsD closes it.
        specialities.specialityList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Heart and blood vessel conditions", ((TextView) dialog.findViewById(R.id.my_desc)).getText().toString());
        dialog.findViewById(R.id.clsD).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterKeepsTrimmedLowerCaseMatchesAndWidensBack() {
        Specialities specialities = open();
        RecyclerView list = specialities.specialityList;
        ((SpecialityAdapter) list.getAdapter()).getFilter().filter("  DERMA ");
        // "  DERMA " must be trimmed and lower-cased to "derma", which only Dermatology contains.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Dermatology", rowText(list, 0, R.id.spe_name));
        ((SpecialityAdapter) list.getAdapter()).getFilter().filter("");
        // An empty constraint brings back all four rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void tapOpensDoctorsOfSpeciality() {
        Specialities specialities = open();
        specialities.specialityList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spe_name).performClick();
        Doctors doctors = next(specialities, Doctors.class);
        assertEquals("Cardiology", ((Toolbar) doctors.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = doctors.findViewById(R.id.main_list);
        assertEquals(2, rows(list));
        assertEquals("Dr. Alice Moran", rowText(list, 0, R.id.name));
    }
}
