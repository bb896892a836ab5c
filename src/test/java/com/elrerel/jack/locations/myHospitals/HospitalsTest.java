/*
 * Covers the hospitals list, its search, its failure paths, and the hospital info screen with its
 * services and ambulances tabs. open reaches the list from the home screen, and openHospital
 * clicks its first row. openFirstHospital places the device before that, so the info screen has a
 * location. The failure tests run HospitalDownloadTask and HospitalParseTask directly on the open
 * screen with a bad URL or reply. They then wait for the resulting alert or toast, since both
 * tasks finish asynchronously.
 */
package com.elrerel.jack.locations.myHospitals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HospitalsTest extends AppTest {

    private Hospitals open() {
        return next(tapOnHome("Hospitals"), Hospitals.class);
    }

    @Test
    public void listsHospitalsFromBackend() {
        Hospitals hospitals = open();
        assertEquals(3, rows(hospitals.recyclerView));
        assertEquals("RIVERSIDE GENERAL HOSPITAL", rowText(hospitals.recyclerView, 0, R.id.h_name));
        assertEquals("Public", rowText(hospitals.recyclerView, 0, R.id.h_type));
        assertEquals("555-0101", rowText(hospitals.recyclerView, 0, R.id.h_contact));
        assertEquals("12 River Road, Lakeview", rowText(hospitals.recyclerView, 0, R.id.h_address));
        // The latest dialog here is the loading dialog, which must be dismissed once the list is
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchReloadsList() {
        Hospitals hospitals = open();
        // Waiting for the first load first means the adapter captured next is the loaded one,
        // which the search must then replace with a new adapter.
        rows(hospitals.recyclerView);
        RecyclerView.Adapter first = hospitals.recyclerView.getAdapter();
        actionBarSearch(hospitals).setQuery("river", false);
        waitUntil(() -> hospitals.recyclerView.getAdapter() != first);
        assertEquals(3, rows(hospitals.recyclerView));
    }

    @Test
    public void offlineShowsToast() {
        offline();
        Hospitals hospitals = open();
        assertEquals("No Internet Access", ShadowToast.getTextOfLatestToast());
        // Offline, no adapter is ever set on the list.
        assertEquals(null, hospitals.recyclerView.getAdapter());
    }

    @Test
    public void failedDownloadShowsAlert() {
        Hospitals hospitals = open();
        rows(hospitals.recyclerView);
        // A request to a missing endpoint must end in an AlertDialog titled "Failed".
        new HospitalDownloadTask(hospitals, hospitals.recyclerView, DbConstants.apiUrl + "missing.php", "===").execute();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Failed", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void errorTextShowsToast() {
        Hospitals hospitals = open();
        // A value that is not a URL at all is reported differently from a missing page: a toast
        // starting with "Error" appears instead of the alert.
        new HospitalDownloadTask(hospitals, hospitals.recyclerView, "no url", "x").execute();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
    }

    @Test
    public void unparsableJsonShowsToast() {
        Hospitals hospitals = open();
        // HTML given in place of JSON goes straight to the parse step, which reports the failure
        // with its own toast.
        new HospitalParseTask(hospitals, "<html>", hospitals.recyclerView).execute();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable To Parse,Check Your Log output", ShadowToast.getTextOfLatestToast());
    }

    private HospInfo openFirstHospital() {
        deviceAt(0.3, 32.5);
        return openHospital();
    }

    private HospInfo openHospital() {
        Hospitals hospitals = open();
        // Row 0 is read first so that it is bound before it is clicked.
        rowText(hospitals.recyclerView, 0, R.id.h_name);
        hospitals.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return next(hospitals, HospInfo.class);
    }

    @Test
    public void hospitalScreenShowsDetailsAndMap() {
        HospInfo info = openFirstHospital();
        assertEquals("555-0101", info.phoneView.getText().toString());
        assertEquals("Mon - Sun", info.workDaysView.getText().toString());
        assertEquals("24 hours", info.workHoursView.getText().toString());
        assertEquals("12 River Road, Lakeview", info.addressView.getText().toString());
        assertEquals("Riverside General Hospital", info.toolbar.getTitle().toString());
        GoogleMap map = map(info, R.id.hsp_map);
        Marker marker = map.getMarkers().get(0);
        // Both the marker and the camera sit on the hospital's coordinates, unlike the info maps
        // in AmbMapTest, which centre on the device.
        assertEquals(new LatLng(0.3476, 32.5825), marker.getPosition());
        assertEquals("Riverside General Hospital", marker.getTitle());
        assertEquals(new LatLng(0.3476, 32.5825), map.getCameraPosition().target);

        // The Call Hospital control only shows a toast with its own label; the home menu item then
        // finishes the screen.
        find(info.getWindow().getDecorView(), "Call Hospital").performClick();
        assertEquals("Call Hospital", ShadowToast.getTextOfLatestToast());
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }

    @Test
    public void hospitalScreenOpensWithoutALocation() {
        // No deviceAt call comes first, so the screen must open and fill its details without any
        // location.
        assertEquals("555-0101", openHospital().phoneView.getText().toString());
    }

    @Test
    public void longPressShowsPosition() {
        Hospitals hospitals = open();
        rowText(hospitals.recyclerView, 1, R.id.h_name);
        // A long press toasts the position, "#1 - " for row 1, and opens no screen.
        hospitals.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("#1 - "));
        assertEquals(null, shadowOf(hospitals).getNextStartedActivity());
    }

    @Test
    public void servicesTabListsHospitalServices() {
        RecyclerView services = openFirstHospital().findViewById(R.id.ssvc);
        assertEquals(2, rows(services));
        assertEquals("Emergency care", rowText(services, 0, R.id.sv_name));
        assertEquals("24 hours", rowText(services, 0, R.id.sv_tym));
        assertEquals("Mon - Sun", rowText(services, 0, R.id.sv_days));
    }

    @Test
    public void ambulancesTabListsAndDials() {
        HospInfo info = openFirstHospital();
        RecyclerView ambulances = info.findViewById(R.id.ssvcx);
        assertEquals(2, rows(ambulances));
        assertEquals("Riverside Rescue One", rowText(ambulances, 0, R.id.amb_hosp));
        assertEquals("555-0201", rowText(ambulances, 0, R.id.amb_tel));
        assertEquals("0711101", rowText(ambulances, 0, R.id.amb_num));
        // A row click dials the number field, 0711101, not the tel 555-0201 shown in the same row.
        ambulances.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0711101", call.getDataString());
    }
}
