/*
 * Closes the failure alert that AmbulanceDownloadTask shows when its download returns null; the
 * stored task is not touched.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.content.DialogInterface;

class DownloadDialogListener implements DialogInterface.OnClickListener {
    final AmbulanceDownloadTask downloadTask;

    DownloadDialogListener(AmbulanceDownloadTask task) {
        downloadTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
