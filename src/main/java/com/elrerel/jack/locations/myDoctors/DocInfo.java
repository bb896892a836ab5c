/*
 * Shows a doctor's profile from intent extras and hosts two tabs of fragments for that doctor's
 * hospitals and specialities. onCreate finds every view, then bindIntent copies the extras into
 * fields and text views. Only after doctorId is set does setupViewPager create
 * HospitalListFragment and DoctorDetailFragment with it, and the TabLayout is linked afterwards so
 * it builds its tabs from the pager's adapter. Buttons start DocApp and DoctorChat, the latter
 * keyed by the "drid" and "drname" extras that DoctorChat reads. The network check only shows a
 * toast and does not stop the tabs from loading.
 */
package com.elrerel.jack.locations.myDoctors;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;
import com.elrerel.jack.locations.mTab.TabsPagerAdapter;
import com.elrerel.jack.locations.myAppointments.DocApp;
import com.elrerel.jack.locations.myChat.DoctorChat;

public class DocInfo extends AppCompatActivity {

    String doctorId;
    String doctorName;
    String address;
    String phone;
    TextView nameView, specView, hospitalView, locationView, rateView,
            workView, telView, emailView, callButton;
    String detailUrl = DbConstants.apiUrl + "get_doc_detail.php";
    Toolbar toolbar;
    ImageView doctorImage;
    ViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;

    /**
     * Fragments are added in tab order, so "HOSPITALS" is the first tab and "SPECIALITIES" the
     * second.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(HospitalListFragment.newInstance(doctorId), "HOSPITALS");
        adapter.addFragment(DoctorDetailFragment.newInstance(doctorId), "SPECIALITIES");
        viewPager.setAdapter(adapter);
    }

    private boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // True only when there is an active network that reports itself connected. It says nothing
        // about whether a server can be reached.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Needs toolbar and the text views found first, since it sets their text. Missing wrk_days and
     * wrk_hrs extras show as "null" on two lines.
     */
    private void bindIntent(Intent intent){
        doctorId = intent.getStringExtra("id");
        doctorName = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
        phone = intent.getStringExtra("tel");

        String workHrs = intent.getStringExtra("wrk_hrs");
        String workDays = intent.getStringExtra("wrk_days");


        toolbar.setTitle(doctorName);
        nameView.setText(doctorName);
        locationView.setText(address);
        telView.setText(phone);
        rateView.setText(intent.getStringExtra("rate"));
        // For example, "Mon-Fri" and "9-5" show as "Mon-Fri" above "9-5".
        workView.setText(workDays + "\n" + workHrs);
        emailView.setText(intent.getStringExtra("email"));
    }

    public void bkAppt(View v){
        // Starts DocApp with no extras, so that screen receives no doctor id from here.
        Intent intent = new Intent(this, DocApp.class);
        startActivity(intent);
    }

    /**
     * Opens the chat with this doctor.
     */
    public void openChat(View v){
        Intent intent = new Intent(this, DoctorChat.class);
        // These keys must match the getStringExtra calls in DoctorChat.onCreate.
        intent.putExtra("drid", doctorId);
        intent.putExtra("drname", doctorName);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar. The up arrow it enables
        // arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        nameView = (TextView) findViewById(R.id.dc_name);
        specView = (TextView) findViewById(R.id.dc_spec);
        hospitalView = (TextView) findViewById(R.id.dc_hos);
        locationView = (TextView) findViewById(R.id.dc_loc);
        rateView = (TextView) findViewById(R.id.dc_rate);
        workView = (TextView) findViewById(R.id.dc_wrk);
        telView = (TextView) findViewById(R.id.dc_tel);
        emailView = (TextView) findViewById(R.id.dc_email);
        callButton = (TextView) findViewById(R.id.cal_dr);
        doctorImage = (ImageView) findViewById(R.id.camp_img);
        doctorImage.setImageResource(R.drawable.dr_image);

        Intent intent = getIntent();
        doctorId = intent.getStringExtra("id");
        // Must run before setupViewPager, since the fragments are created with doctorId and
        // bindIntent writes to views that are found above.
        bindIntent(intent);
        callButton.setOnClickListener(new CallButtonListener(this));
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.dr_viewpager);

        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.dr_tab);
        // Called after the pager has its adapter, so the tabs take the titles given to
        // addFragment.
        tabLayout.setupWithViewPager(viewPager);

        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, "No Internet Check your connections", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
