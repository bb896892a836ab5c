/*
 * Forwards every text change of the search box to DoctorSearchTask.filterDoctors; the other two
 * TextWatcher hooks do nothing.
 */
package com.elrerel.jack.locations.myDoctors;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the loaded doctors by the search box text on every change.
 */
class SearchTextWatcher implements TextWatcher {

    final Doctors.DoctorSearchTask task;

    SearchTextWatcher(Doctors.DoctorSearchTask task) {this.task = task;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text is passed, not just the changed range: typing "r" after "ca"
        // filters on "car".
        task.filterDoctors(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
