/*
 * Starts a new hospital download on every change of the search text, using the Hospitals screen's
 * context, list view and url. When there is no network it shows a toast instead.
 */
package com.elrerel.jack.locations.myHospitals;

import android.support.v7.widget.SearchView;
import android.widget.Toast;

/**
 * Reloads the hospitals list whenever the search query changes
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final Hospitals hospitals;

    SearchQueryListener(Hospitals hospitals) {
        this.hospitals = hospitals;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // A download starts only when isNetworkAvailable reports access.
        if (hospitals.isNetworkAvailable(hospitals.context)) {
            // An empty query becomes "===", which makes the download task show its progress
            // dialog.
            if (text.length() == 0 || text == null) text = "===";
            HospitalDownloadTask downloadTask = new HospitalDownloadTask(hospitals, hospitals.recyclerView, hospitals.url, text);
            downloadTask.execute();
        } else {
            Toast.makeText(hospitals.context, "No Internet Access", Toast.LENGTH_SHORT).show();
        }
        // Returning true tells the SearchView the change was handled.
        return true;
    }
}
