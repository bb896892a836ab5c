package com.elrerel.jack.locations.myAmbulance;

import android.location.Location;
import android.os.Bundle;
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

/**
 * Shows a map with a fixed marker at PERTH_LOCATION, then moves the camera to the device position
 * read in onCreate.
 */
public class AmbInfo extends AppCompatActivity implements OnMapReadyCallback {


    private GoogleMap map;
    private Marker marker;

    private LocationService locationHelper;
    private Location currentLocation;
    double longitude, latitude;


    private static final LatLng PERTH_LOCATION = new LatLng(-31.952854, 115.857342);

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;



        // latitude and longitude are set in onCreate before getMapAsync is called, so they already
        // hold the device position here.
        LatLng myLocation = new LatLng(latitude,longitude);

        this.marker = this.map.addMarker(new MarkerOptions().position(PERTH_LOCATION)
                .title("Perth").draggable(true));
        // Set the int associated with the marker
        marker.setTag(0);

        // Move the camera to the current location, then zoom in with an animation
        this.map.moveCamera(CameraUpdateFactory.newLatLng(myLocation));
        this.map.animateCamera(CameraUpdateFactory.zoomTo(12.0F), 1000, null);



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Initialize location services
        locationHelper = new LocationService(getApplicationContext());
        // Get initial location
        currentLocation = locationHelper.getLocation();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.

        // Without a location the map centres on 0, 0.
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = currentLocation.getLongitude();
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.amb_map);
        mapFragment.getMapAsync(this);
    }

}
