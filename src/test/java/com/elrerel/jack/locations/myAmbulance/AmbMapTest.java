/*
 * Exercises the ambulance map, the ambulance list and the two information maps under Robolectric,
 * including how they react to location and call permissions. Most tests place the device with
 * deviceAt and open AmbMap from the home screen. They then inspect the map's markers and camera
 * target, and the info window, which is taken as the last child view of the map fragment. For the
 * permission tests, StrictLocationManager replaces the default location shadow so that a location
 * call made without the right grant throws. Parsing and distance are also checked directly, by
 * feeding AmbulanceMapTask.onPostExecute a built reply and by calling calculateDistance on a bare
 * AmbMap.
 */
package com.elrerel.jack.locations.myAmbulance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrerel.jack.locations.AppTest;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myDoctors.Doctor_info;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class AmbMapTest extends AppTest {

    /**
     * The device location is set before opening, so the "My Location" marker and every travel time
     * are measured from lat, lng.
     */
    private AmbMap open(double lat, double lng) {
        deviceAt(lat, lng);
        return next(tapOnHome("Ambulances Near Me"), AmbMap.class);
    }

    @Test
    public void mapMarksAmbulancesAndDials() {
        AmbMap amb = open(0.35, 32.5);
        GoogleMap map = map(amb, R.id.ambb_map);
        List<Marker> markers = map.getMarkers();
        // Marker 0 is the device and the other three are ambulances. Every marker, the device's
        // included, carries an Ambulance tag.
        assertEquals("My Location", markers.get(0).getTitle());
        assertEquals(new LatLng(0.35, 32.5), markers.get(0).getPosition());
        assertEquals(4, markers.size());
        assertTrue(markers.stream().allMatch(m -> m.getTag() instanceof Ambulance));
        // Index 3 is the marker the camera ends on; its title is the tel field and its snippet is
        // the number field. Its 6.92min fits about 9.23 km at 80 km/h. From (0.35, 32.5) to
        // (0.348, 32.583) is 0.083 degrees of longitude near the equator, about 9.23 km, and 9.23
        // / 80 × 60 ≈ 6.92.
        Marker first = markers.get(3);
        assertEquals("555-0201", first.getTitle());
        assertEquals("0711101", first.getSnippet());
        assertEquals(new LatLng(0.348, 32.583), first.getPosition());
        assertEquals("6.92min", ((Ambulance) first.getTag()).getTravelTime());
        assertEquals(first.getPosition(), map.getCameraPosition().target);

        // Clicking the info window dials the marker title, 555-0201. The list row in
        // fabListsAmbulancesThatDial dials the number 0711101 instead.
        ViewGroup frame = (ViewGroup) amb.getSupportFragmentManager().findFragmentById(R.id.ambb_map).getView();
        View window = frame.getChildAt(frame.getChildCount() - 1);
        assertEquals("555-0201", ((TextView) window.findViewById(R.id.amb_title)).getText().toString());
        assertEquals("6.92min", ((TextView) window.findViewById(R.id.amb_time)).getText().toString());
        window.performClick();
        Intent call = shadowOf(amb).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555-0201", call.getDataString());
    }

    /** A location manager that, as before Android 12, wants the fine permission for GPS and either one for the network. */
    @Implements(LocationManager.class)
    public static class StrictLocationManager extends ShadowLocationManager {
        private static void check(String provider) {
            Application app = RuntimeEnvironment.getApplication();
            boolean fine = app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean coarse = app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // A fine grant allows any provider, while coarse alone allows only the network
            // provider. For example, coarse with GPS throws, coarse with network passes, and no
            // grant at all throws for every provider.
            if (!fine && !(coarse && LocationManager.NETWORK_PROVIDER.equals(provider))) {
                throw new SecurityException(provider + " needs a location permission");
            }
        }

        /**
         * Both overridden calls run the permission check before the normal shadow behaviour, so
         * the app's last-known lookup and its update requests fail as they would on a device
         * missing the grant.
         */
        @Implementation
        protected Location getLastKnownLocation(String provider) {
            check(provider);
            return super.getLastKnownLocation(provider);
        }

        @Implementation
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
            check(provider);
            super.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    @Test
    @Config(shadows = StrictLocationManager.class)
    public void mapsOpenBeforeLocationIsAllowedAndAskOnce() {
        // There is no deviceAt call here, so no location permission is granted. The screen must
        // still open and ask for call, coarse and fine access in a single request, in that order.
        AmbMap amb = next(tapOnHome("Ambulances Near Me"), AmbMap.class);
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(shadowOf(amb).getLastRequestedPermission().requestedPermissions));
        // Without a location fix, the device marker sits at (0, 0).
        assertEquals(new LatLng(0, 0), map(amb, R.id.ambb_map).getMarkers().get(0).getPosition());
        // Opening the other two map screens under the same strict shadow checks that they also
        // open without a grant.
        next(tapOnHome("Ambulance Info"), AmbInfo.class);
        next(tapOnHome("Doctor Map"), Doctor_info.class);
    }

    @Test
    @Config(shadows = StrictLocationManager.class)
    public void coarseOnlyTakesTheNetworkFixAndStopsListening() {
        // Only coarse is granted, and the fix is on the network provider. GPS is enabled as well
        // so that choosing it would hit the strict shadow's SecurityException.
        LocationManager manager = deviceAt(LocationManager.NETWORK_PROVIDER, 0.35, 32.5, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AmbMap amb = next(tapOnHome("Ambulances Near Me"), AmbMap.class);
        assertEquals(new LatLng(0.35, 32.5), map(amb, R.id.ambb_map).getMarkers().get(0).getPosition());
        // Once the network fix is taken, no update listener may remain registered.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void callsWaitForTheCallPermission() {
        // Both location grants are given but not CALL_PHONE, so every dial attempt below must be
        // withheld.
        deviceAt(LocationManager.GPS_PROVIDER, 0.35, 32.5, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AmbMap amb = next(tapOnHome("Ambulances Near Me"), AmbMap.class);
        map(amb, R.id.ambb_map);
        ViewGroup frame = (ViewGroup) amb.getSupportFragmentManager().findFragmentById(R.id.ambb_map).getView();
        // Activities started while opening are cleared, so the null check below sees only what the
        // info window click starts.
        shadowOf(amb).clearNextStartedActivities();
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        assertNull(shadowOf(amb).getNextStartedActivity());
        amb.findViewById(R.id.fab).performClick();
        Ambulances list = next(amb, Ambulances.class);
        // rowText is called only so that row 0 is bound before its view holder is looked up; the
        // returned text is unused.
        rowText(list.recyclerView, 0, R.id.amb_tel);
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /**
     * Builds one ambulance entry in relaxed JSON, with single-quoted strings and bare keys. The
     * status also sets number 'n<status>', tel 't<status>' and id. lng is '0' unless lat is empty,
     * in which case both coordinates are empty. For example, amb(3, "0.5") gives tel 't3', lat
     * '0.5' and lng '0'.
     */
    private static String amb(int status, String lat) {
        return "{number:'n" + status + "',name:'a',address:'',tel:'t" + status + "',id:" + status
                + ",charge:'',status:" + status + ",lat:'" + lat + "',lng:'" + (lat.isEmpty() ? "" : "0") + "'}";
    }

    @Test
    public void parsePicksIconsSkipsUnplacedAndSwitchesTimeAt120Km() {
        AmbMap amb = open(0, 0);
        List<Marker> markers = map(amb, R.id.ambb_map).getMarkers();
        int from = markers.size();
        // Four entries go in, all measured from the device at (0, 0): status 0 at 1.07 degrees,
        // status 1 at 1.08, status 2 with no position, and status 3 at 0.5.
        amb.new AmbulanceMapTask(0, 0).onPostExecute("[" + amb(0, "1.07") + "," + amb(1, "1.08") + ","
                + amb(2, "") + "," + amb(3, "0.5") + "]");
        assertEquals(from + 4, markers.size());
        // other has tel 't3', so it is the status-3 entry and gets the default marker at hue 30.
        // The two times fit distance at 80 km/h, switching units at 120 km: 1.07 degrees is about
        // 118.98 km, giving 89.23 min, while 1.08 degrees is about 120.09 km, past 120, giving 1.5
        // hrs.
        Marker near = markers.get(from + 3), far = markers.get(from + 2), other = markers.get(from + 1);
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_cars), near.getIcon());
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.icon_car), far.getIcon());
        assertEquals(BitmapDescriptorFactory.defaultMarker(30), other.getIcon());
        assertEquals("t3", other.getTitle());
        assertEquals("89.23min", ((Ambulance) near.getTag()).getTravelTime());
        assertEquals("1.5hrs", ((Ambulance) far.getTag()).getTravelTime());
    }

    @Test
    public void nullReplyShowsAlert() {
        AmbMap amb = open(0.35, 32.5);
        map(amb, R.id.ambb_map);
        // A null reply must end in the "Failed" alert carrying the connection message.
        amb.new AmbulanceMapTask(0, 0).onPostExecute(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Failed", shadowOf(dialog).getTitle());
        find(dialog.getWindow().getDecorView(), "Check Internet Connection!");
    }

    @Test
    public void calculateDistanceIsHaversineKm() {
        // A bare instance is enough, so calculateDistance uses no activity state. The expected
        // values fit an Earth radius of 6371 km: one degree of latitude is 6371 × π / 180 ≈
        // 111.195 km, and one degree of longitude at 60 degrees is about half that, 55.597 km,
        // since cos 60° = 0.5.
        AmbMap amb = new AmbMap();
        assertEquals(111.195, amb.calculateDistance(new LatLng(0, 0), new LatLng(1, 0)), 0.001);
        assertEquals(55.597, amb.calculateDistance(new LatLng(60, 0), new LatLng(60, 1)), 0.001);
    }

    @Test
    public void fabListsAmbulancesThatDial() {
        AmbMap amb = open(0.35, 32.5);
        amb.findViewById(R.id.fab).performClick();
        Ambulances list = next(amb, Ambulances.class);
        // Row 0 is the same ambulance as the map's camera marker, but here a click dials its
        // number rather than its tel. A long press toasts the row position, "#1 - " for row 1.
        assertEquals(5, rows(list.recyclerView));
        assertEquals("Riverside Rescue One", rowText(list.recyclerView, 0, R.id.amb_hosp));
        assertEquals("555-0201", rowText(list.recyclerView, 0, R.id.amb_tel));
        assertEquals("0711101", rowText(list.recyclerView, 0, R.id.amb_num));
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("tel:0711101", shadowOf(list).getNextStartedActivity().getDataString());
        list.recyclerView.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("#1 - "));
    }

    /**
     * Both info maps put a fixed Perth marker first but centre the camera on the device, not on
     * that marker.
     */
    private static void showsPerthAndDevice(AppCompatActivity screen, int mapId) {
        GoogleMap map = map(screen, mapId);
        assertEquals("Perth", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(-31.952854, 115.857342), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(0.35, 32.5), map.getCameraPosition().target);
    }

    @Test
    public void infoMapsShowPerthAndCentreOnDevice() {
        deviceAt(0.35, 32.5);
        showsPerthAndDevice(next(tapOnHome("Ambulance Info"), AmbInfo.class), R.id.amb_map);
        Doctor_info doctor = next(tapOnHome("Doctor Map"), Doctor_info.class);
        showsPerthAndDevice(doctor, R.id.map_container);
        doctor.findViewById(R.id.fab).performClick();
        // The snackbar is posted, so the main looper is drained before its text is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        find(doctor.getWindow().getDecorView(), "Replace with your own action");
    }
}
