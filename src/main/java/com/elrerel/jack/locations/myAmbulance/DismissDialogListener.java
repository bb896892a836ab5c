/*
 * Closes the failure alert that AmbulanceMapTask shows when its request returns null; the stored
 * task is not touched.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AmbMap.AmbulanceMapTask loaderTask;

    DismissDialogListener(AmbMap.AmbulanceMapTask task) {
        loaderTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
