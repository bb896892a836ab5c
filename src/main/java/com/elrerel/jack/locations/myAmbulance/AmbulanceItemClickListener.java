/*
 * Handles taps on ambulance rows by position in the adapter's list. A short tap dials the row's
 * call number directly when CALL_PHONE is granted and does nothing otherwise. A long tap shows a
 * toast with the position and the entry.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.elrerel.jack.locations.myDoctors.ItemClickListener;

class AmbulanceItemClickListener implements ItemClickListener {
    final AmbulanceAdapter adapter;

    AmbulanceItemClickListener(AmbulanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int pos, boolean isLong) {

        // isLong comes from AmbulanceViewHolder: false for onClick, true for onLongClick.
        if (!isLong) {

            Intent intent = new Intent(adapter.context, AmbInfo.class);
            intent.putExtra("id", String.valueOf(adapter.ambulances.get(pos).getCategory()));
            intent.putExtra("name", adapter.ambulances.get(pos).getCallNumber());

            // Trimming keeps surrounding spaces out of the tel: URI; ACTION_CALL dials at once
            // without showing the dialer, and only with the CALL_PHONE permission.
            String phoneNumber = "tel:" + adapter.ambulances.get(pos).getCallNumber().trim();
            Intent intentCall = new Intent(Intent.ACTION_CALL);
            intentCall.setData(Uri.parse(phoneNumber));
            // Without the permission no request is made and the tap has no effect.
            if (ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                adapter.context.startActivity(intentCall);
            }
        } else {
            // The entry appears through its toString; for the third row the text starts with "#2 -
            // " and ends with " (Long click)".
            Toast.makeText(adapter.context,
                    "#" + pos + " - " + adapter.ambulances.get(pos) + " (Long click)",
                    Toast.LENGTH_SHORT).show();
        }

    }
}
