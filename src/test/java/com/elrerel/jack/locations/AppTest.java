package com.elrerel.jack.locations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in is up, and screens are started the way the app
 * starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
    }

    /** Runs the main looper until the condition holds; the tasks' background work runs on real threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given one asked for last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Home's button with the given text, clicked. */
    protected static Home tapOnHome(String text) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View button = find(home.getWindow().getDecorView(), text);
        button.performClick();
        return home;
    }

    protected static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Waits for the list to show rows, then returns the text of the view with the id in row i. */
    protected static String rowText(RecyclerView list, int i, int id) {
        waitUntil(() -> {
            if (list.getAdapter() != null) list.scrollToPosition(i);
            return list.getAdapter() != null && list.findViewHolderForAdapterPosition(i) != null;
        });
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    protected static int rows(RecyclerView list) {
        waitUntil(() -> list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    /** The SearchView of the screen's action bar menu, once the menu is made. */
    protected static SearchView actionBarSearch(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        waitUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null);
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    /** The map of the activity's map fragment, once it is ready and has markers. */
    protected static GoogleMap map(AppCompatActivity activity, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(id)).getMapAsync(ready -> map[0] = ready);
        waitUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        return map[0];
    }

    /** A device with a last known GPS fix and the location and call permissions granted. */
    protected static void deviceAt(double latitude, double longitude) {
        deviceAt(LocationManager.GPS_PROVIDER, latitude, longitude, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** A device with the provider on and its last known fix, and only the given permissions granted. */
    protected static LocationManager deviceAt(String provider, double latitude, double longitude, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(provider, true);
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager).setLastKnownLocation(provider, location);
        return locationManager;
    }

    /** Takes the screen's fragments off and puts them back, so that each one makes its view again. */
    protected static void remakeViews(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ArrayList<Fragment> fragments = new ArrayList<>(manager.getFragments());
        for (Fragment fragment : fragments) manager.beginTransaction().detach(fragment).commitNow();
        for (Fragment fragment : fragments) manager.beginTransaction().attach(fragment).commitNow();
    }

    protected static void offline() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
