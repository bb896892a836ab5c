/*
 * Activity that sets its toolbar as the action bar, gives the list a vertical layout and starts an
 * AmbulanceDownloadTask on get_ambulances.php; the task is handed the RecyclerView and fills it.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.database.DbConstants;

/**
 * Lists all ambulances, opened from the map's floating button.
 */
public class Ambulances extends AppCompatActivity {
    String url = DbConstants.apiUrl + "get_ambulances.php";
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambulances);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_amb);
        // Set before the task starts so the adapter it attaches has a layout manager to place
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        new AmbulanceDownloadTask(this, recyclerView, url, "===").execute();
    }
}
