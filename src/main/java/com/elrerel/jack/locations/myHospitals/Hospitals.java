/*
 * onCreate sets the toolbar as the action bar with an up arrow and the "Hospitals" title, gives
 * the list a vertical layout and checks connectivity before loading. onCreateOptionsMenu inflates
 * the searchh menu and hands its SearchView to SearchQueryListener. The up arrow is handled as a
 * back press.
 */
package com.elrerel.jack.locations.myHospitals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;

import java.util.Objects;

/**
 * Lists the hospitals. The first load and every search-text change start a HospitalDownloadTask.
 */
public class Hospitals extends AppCompatActivity {
    String url = DbConstants.apiUrl + "get_hospitals.php";
    Context context = this;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitals);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if there is no action bar; after setSupportActionBar it is
        // the toolbar's.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Hospitals");
        recyclerView = (RecyclerView) findViewById(R.id.rv_hosp);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // When offline, as AppTest.offline makes it, only the toast appears: no task runs and the
        // list stays without an adapter.
        if (isNetworkAvailable(context)) {
            new HospitalDownloadTask(this, recyclerView, url, "===").execute();
        } else {
            Toast.makeText(context, "No Internet Access", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchh, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        // Returning true makes the menu, and so the search field, show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; returning true stops further handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when an active network exists and is connected.
     */
    boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo gives null when there is no default network, so the null check must
        // come before isConnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
