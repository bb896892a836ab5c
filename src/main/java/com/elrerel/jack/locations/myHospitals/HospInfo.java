/*
 * Shows one hospital picked from the list. Its phone, work days, work hours, address and name come
 * from the launching intent's extras, which HospitalClickListener fills. Its position is marked on
 * a map, and two tabs show its services and ambulances. The lt_td and lg_td extras must parse as
 * decimal numbers or onCreate throws. onCreate must set hospitalLatLng and the intent field before
 * the map callback arrives, and hospitalId before setupViewPager, because those read them.
 */
package com.elrerel.jack.locations.myHospitals;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elrerel.jack.locations.LocationService;
import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.mTab.AmbulancesFragment;
import com.elrerel.jack.locations.mTab.ServicesFragment;
import com.elrerel.jack.locations.mTab.TabsPagerAdapter;

import java.util.Objects;

public class HospInfo extends AppCompatActivity implements OnMapReadyCallback {
    Toolbar toolbar;
    /**
     * Device position from LocationService; it is copied into latitude and longitude only when
     * non-null, otherwise both stay 0.0.
     */
    private Location location;
    private LocationService locationHelper;
    double latitude;
    double longitude;
    TextView phoneView, workDaysView, workHoursView, addressView;
    Intent intent;
    private GoogleMap map;
    /**
     * Static, so every HospInfo instance shares it and it holds the position set by the latest
     * onCreate; onMapReady places the marker there.
     */
    private static LatLng hospitalLatLng;
    ViewPager viewPager;
    private TabsPagerAdapter tabAdapter;
    private Marker marker;
    /**
     * Empty until onCreate copies the "id" extra into it; the tab fragments receive this value, so
     * it must be set before they are made.
     */
    String hospitalId="";
    private String servicesUrl = DbConstants.apiUrl+"getServices.php";

    /**
     * Tabs appear in the order added, SERVICES then AMBULANCES. Each fragment gets the hospital id
     * through its newInstance, and TabLayout later takes these titles from the adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(ServicesFragment.newInstance(hospitalId),"SERVICES");
        adapter.addFragment(AmbulancesFragment.newInstance(hospitalId),"AMBULANCES");
        viewPager.setAdapter(adapter);
    }

    private void showHospitalDetails(Intent intent){
        // Reads the extras from the activity's own launching intent; a missing extra sets null
        // text, which the view shows as empty.
        intent = getIntent();
        phoneView.setText(intent.getStringExtra("tel"));
        workDaysView.setText(intent.getStringExtra("wrk_days"));
        workHoursView.setText(intent.getStringExtra("wrk_hrs"));
        addressView.setText(intent.getStringExtra("address"));
        toolbar.setTitle(intent.getStringExtra("name"));
    }
    @Override
    public void onMapReady(GoogleMap map) {
        // Called by the map fragment after getMapAsync in onCreate, so hospitalLatLng and intent
        // are already set.
        this.map = map;
        LatLng latLng = new LatLng(Double.parseDouble(intent.getStringExtra("lt_td")),Double.parseDouble(intent.getStringExtra("lg_td")));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(hospitalLatLng);
        markerOptions.title(intent.getStringExtra("name"));
        markerOptions.draggable(true);
        this.marker = this.map.addMarker(markerOptions);
        this.marker.setTag(0);
        // The camera first jumps to the hospital at zoom 15, is re-centred on the same point, then
        // animates over 1000 ms to zoom 12, so the map ends centred on the hospital at the wider
        // zoom.
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(intent.getStringExtra("lt_td")),Double.parseDouble(intent.getStringExtra("lg_td"))), 15));
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        map.animateCamera(CameraUpdateFactory.zoomTo(12.0f), 1000, null);
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute needs; it only shows a
     * toast.
     */
    public void callHospital(View view) {
        Toast.makeText(HospInfo.this,"Call Hospital",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosp_info);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if there is no action bar; the up arrow enabled here is
        // handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        locationHelper = new LocationService(getApplicationContext());
        location = locationHelper.getLocation();
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        phoneView = (TextView)findViewById(R.id.txt_cont);
        workDaysView = (TextView)findViewById(R.id.txt_days);
        workHoursView = (TextView)findViewById(R.id.txt_tym);
        addressView = (TextView)findViewById(R.id.txt_loc);
        intent = getIntent();
        showHospitalDetails(intent);
        toolbar.setTitle(intent.getStringExtra("name"));//Show Toolbar
        // Parsed before getMapAsync below because onMapReady reads this field for the marker; a
        // null or non-numeric extra throws and onCreate fails.
        hospitalLatLng = new LatLng(Double.parseDouble(intent.getStringExtra("lt_td")),Double.parseDouble(intent.getStringExtra("lg_td")));//Set the hospital LatLng
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.hsp_map);
        supportMapFragment.getMapAsync(this);
        servicesUrl+="?id="+intent.getStringExtra("id");
        // Set before setupViewPager, which passes it to both tab fragments.
        hospitalId = intent.getStringExtra("id");
        tabAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager)findViewById(R.id.my_viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.my_tab);
        // Done after the pager has its adapter, so the tabs are built from its pages and titles.
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow; it acts like back and returns true to mark
        // the item handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
