/*
 * Activity that inflates activity_docts, uses the layout's toolbar as the action bar and gives the
 * floating button a DocsSnackbarListener built with this activity.
 */
package com.elrerel.jack.locations.myDoctors;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.elrerel.jack.locations.R;

/**
 * Screen whose floating button shows a placeholder snackbar.
 */
public class Docts extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docts);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Comes after setContentView, because the toolbar is looked up in that layout.
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new DocsSnackbarListener(this));

    }

}
