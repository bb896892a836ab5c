package com.elrerel.jack.locations.myDoctors;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Shows a fixed placeholder snackbar anchored to the clicked view.
 */
class DoctorInfoSnackbarListener implements View.OnClickListener{

    final Doctor_info doctorInfo;

    DoctorInfoSnackbarListener(Doctor_info doctorInfo) {this.doctorInfo = doctorInfo;
    }
    @Override
    public void onClick(View view) {
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
