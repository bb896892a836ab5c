/*
 * Click handler that dials the number in docInfo.phone at once, using docInfo for the permission
 * check and to start the call.
 */
package com.elrerel.jack.locations.myDoctors;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;

class CallButtonListener implements View.OnClickListener{

    final DocInfo docInfo;

    CallButtonListener(DocInfo docInfo) {this.docInfo = docInfo;
    }
    @Override
    public void onClick(View v) {

        // Trims the number and puts "0" in front, so a phone of " 7123 " becomes "tel:07123".
        String tel="tel:0"+docInfo.phone.trim();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(tel));
        // ACTION_CALL needs the CALL_PHONE permission; without it the click does nothing at all,
        // with no message.
        if (ContextCompat.checkSelfPermission(docInfo.getApplicationContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        docInfo.startActivity(intent);
    }
}
