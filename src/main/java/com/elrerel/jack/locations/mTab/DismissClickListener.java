/*
 * Closes the alert that AmbulanceDownloadTask shows when a download returns null, when its OK
 * button is pressed.
 */
package com.elrerel.jack.locations.mTab;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AmbulanceDownloadTask owner;

    DismissClickListener(AmbulanceDownloadTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
