/*
 * Tests the doctors list for one speciality, its local and action-bar searches, offline handling,
 * and the doctor detail screens reached from it. openDoctors builds the list for speciality 1 and
 * waits on its first row. openDocInfo clicks that row, so every detail test concerns the first
 * doctor in that list. Network failures are produced with offline() and with a fragment aimed at a
 * missing endpoint, and are observed through toasts and the progress dialog.
 */
package com.elrerel.jack.locations.myDoctors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.myAppointments.DocApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DoctorsTest extends AppTest {

    /** Doctors of speciality 1 (Cardiology): Alice Moran and David Lin. */
    private Doctors openDoctors() {
        Doctors doctors = Robolectric.buildActivity(Doctors.class,
                new Intent().putExtra("id", "1").putExtra("name", "Cardiology")).setup().get();
        // This call only ensures the first row is loaded before callers use the list; the text is
        // unused.
        rowText(doctors.doctorList, 0, R.id.name);
        return doctors;
    }

    @Test
    public void searchBoxFiltersLoadedDoctorsInAnyCase() {
        Doctors doctors = openDoctors();
        // Neither doctor's name contains "cedar" in any case. The box therefore filters the
        // already loaded rows on more than the name, ignoring case, and keeps one row.
        doctors.searchBox.setText("CEDAR");
        assertEquals(1, rows(doctors.doctorList));
        assertEquals("Dr. David Lin", rowText(doctors.doctorList, 0, R.id.name));
    }

    @Test
    public void actionBarSearchRefetches() {
        Doctors doctors = openDoctors();
        RecyclerView.Adapter first = doctors.doctorList.getAdapter();
        actionBarSearch(doctors).setQuery("lin", false);
        // The action-bar search fetches again and installs a new adapter rather than filtering in
        // place, so the test waits for the adapter object to change.
        waitUntil(() -> doctors.doctorList.getAdapter() != first);
        assertEquals(2, rows(doctors.doctorList));
    }

    @Test
    public void actionBarSearchOfflineShowsToast() {
        Doctors doctors = openDoctors();
        offline();
        actionBarSearch(doctors).setQuery("lin", false);
        // Offline, the toast is shown straight away, with no wait needed.
        assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openingOfflineClosesTheProgressDialog() {
        offline();
        Doctors doctors = Robolectric.buildActivity(Doctors.class, new Intent().putExtra("id", "1")).setup().get();
        assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
        // Opening while offline must leave the progress dialog closed, not spinning forever.
        assertFalse(doctors.progressDialog.isShowing());
    }

    private DocInfo openDocInfo() {
        Doctors doctors = openDoctors();
        doctors.doctorList.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(doctors, DocInfo.class);
    }

    @Test
    public void doctorScreenShowsDetailsAndTabs() {
        DocInfo info = openDocInfo();
        assertEquals("Dr. Alice Moran", info.nameView.getText().toString());
        assertEquals("3 Oak Avenue, Lakeview", info.locationView.getText().toString());
        assertEquals("30", info.rateView.getText().toString());
        // Work days and hours are joined with a newline in a single view.
        assertEquals("Mon - Fri\n8:00 - 16:00", info.workView.getText().toString());
        assertEquals("alice.moran@mail.example", info.emailView.getText().toString());
        RecyclerView hospitals = info.findViewById(R.id.hsp);
        assertEquals(2, rows(hospitals));
        assertEquals("HILLCREST MEDICAL CENTRE", rowText(hospitals, 1, R.id.h_name));
        RecyclerView specialities = info.findViewById(R.id.spe);
        assertEquals(1, rows(specialities));
        assertEquals("Cardiology", rowText(specialities, 0, R.id.spe_name));
    }

    @Test
    public void hospitalsTabFailingAfterItIsLeftStillToasts() {
        DocInfo info = openDocInfo();
        // A hospitals fragment for the same doctor is pointed at a missing endpoint, then added
        // and removed at once. The request outlives the fragment, and the test passes only if the
        // failure still shows a toast.
        HospitalListFragment failing = HospitalListFragment.newInstance(info.doctorId);
        failing.apiUrl = DbConstants.apiUrl + "missing.php";
        info.getSupportFragmentManager().beginTransaction().add(failing, "failing").commitNow();
        info.getSupportFragmentManager().beginTransaction().remove(failing).commitNow();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void callButtonDialsOnlyWithCallPermission() {
        DocInfo info = openDocInfo();
        // The first click, made before any grant, must start nothing. The two-argument deviceAt
        // then evidently grants the call permission too, since the next click dials the doctor's
        // number.
        info.callButton.performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
        deviceAt(0, 0);
        info.callButton.performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0555-0301", call.getDataString());
    }

    @Test
    public void appointmentButtonOpensDocApp() {
        DocInfo info = openDocInfo();
        find(info.getWindow().getDecorView(), "Book Appointment").performClick();
        next(info, DocApp.class);
    }

    @Test
    public void docDetailsListsHospitalsAndSpecialities() {
        // DocDetails is built from extras alone, here id "4", and loads the hospitals and
        // specialities for that id.
        DocDetails details = Robolectric.buildActivity(DocDetails.class, new Intent().putExtra("id", "4")
                .putExtra("name", "Dr. David Lin").putExtra("address", "5 Cedar Road").putExtra("tel", "555-0304")).setup().get();
        assertEquals("Dr. David Lin", details.nameView.getText().toString());
        assertEquals(2, rows(details.hospitalList));
        assertEquals("GREEN VALLEY CLINIC", rowText(details.hospitalList, 1, R.id.h_name));
        assertEquals(2, rows(details.specialityList));
        assertEquals("Orthopaedics", rowText(details.specialityList, 1, R.id.spe_name));
    }
}
