/*
 * Button listener that HospitalDownloadTask puts on the OK button of its connection-failure alert;
 * a click only closes that dialog.
 */
package com.elrerel.jack.locations.myHospitals;

import android.content.DialogInterface;

/**
 * Dismisses the dialog when its button is clicked
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final HospitalDownloadTask owner;

    DismissDialogListener(HospitalDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
