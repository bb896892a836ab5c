/*
 * Search listener that refetches the doctor list from the server on every text change when a
 * network is up, or shows a "No Internet Access" toast when it is not.
 */
package com.elrerel.jack.locations.myDoctors;

import android.support.v7.widget.SearchView;
import android.widget.Toast;

class DoctorSearchListener implements SearchView.OnQueryTextListener{

    final Doctors doctors;

    DoctorSearchListener(Doctors doctors) {this.doctors = doctors;
    }
    @Override
    public boolean onQueryTextChange(String filter ) {
        if (Doctors.checkNetwork(doctors, doctors.hostContext)) {
            if (filter.length() == 0 || filter == null) {
                // Empty text is replaced by "===", the same query onCreate starts with.
                filter = "===";
            }
            doctors.new DoctorFetchTask(doctors, doctors.apiUrl,
                    doctors.doctorList,
                    doctors.searchBox, filter).execute();
        } else {
            Toast.makeText(doctors.hostContext, "No Internet Access", Toast.LENGTH_SHORT).show();
        }
        // Returning true marks the change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }
}
