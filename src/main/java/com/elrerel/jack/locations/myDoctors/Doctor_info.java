/*
 * Shows a map with one draggable marker at a fixed point titled "Perth" and moves the camera to
 * the device's location. onCreate asks LocationService for a location and copies its latitude and
 * longitude into fields, then requests the map asynchronously. onMapReady runs later and reads
 * those fields, so they must be set before getMapAsync is called. A floating button gets a
 * DoctorInfoSnackbarListener.
 */
package com.elrerel.jack.locations.myDoctors;

import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elrerel.jack.locations.LocationService;
import com.elrerel.jack.locations.R;

public class Doctor_info extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * The marker always goes here, whatever the device's location.
     */
    private static final LatLng PERTH_LOCATION = new LatLng(-31.952854, 115.857342);
    private GoogleMap map;
    private Marker marker;
    double latitude;
    double longitude;
    private LocationService locationHelper;
    private Location location;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Built from the fields set in onCreate, so it reflects the location read there.
        LatLng currentLocation = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions();
        options.position(PERTH_LOCATION);
        options.title("Perth");
        options.draggable(true);
        marker = map.addMarker(options);
        marker.setTag(0);
        // newLatLng only recentres, keeping the map's current zoom level.
        map.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        locationHelper = new LocationService(getApplicationContext());
        location = locationHelper.getLocation();
        // Without a location the map centres on 0, 0.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // The layout must hold a SupportMapFragment with id map_container, or the cast or the next
        // call fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_container);
        // onMapReady is called back once the map is ready, after the coordinates above are stored.
        mapFragment.getMapAsync(this);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new DoctorInfoSnackbarListener(this));
    }

}
