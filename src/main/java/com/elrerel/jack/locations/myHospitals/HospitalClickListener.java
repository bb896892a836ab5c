/*
 * Handles a tap on a hospital row. A long click shows a toast with the position and the hospital's
 * toString. A short click opens HospInfo with the hospital's fields as extras.
 */
package com.elrerel.jack.locations.myHospitals;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.elrerel.jack.locations.myDoctors.ItemClickListener;

/**
 * Handles a click on the item at a given position of the hospitals list
 */
class HospitalClickListener implements ItemClickListener {
    final HospitalAdapter adapter;

    HospitalClickListener(HospitalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int pos, boolean isLongClick) {
        if (isLongClick) {
            Toast.makeText(adapter.context, "#" + pos + " - " + adapter.hospitals.get(pos) + " (Long click)", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(adapter.context, HospInfo.class);
            // Passed as a String because HospInfo reads every extra with getStringExtra.
            intent.putExtra("id",String.valueOf(adapter.hospitals.get(pos).getId()));
            intent.putExtra("name",adapter.hospitals.get(pos).getName());
            intent.putExtra("address",adapter.hospitals.get(pos).getAddress());
            intent.putExtra("type",adapter.hospitals.get(pos).getType());
            intent.putExtra("tel",adapter.hospitals.get(pos).getTel());
            intent.putExtra("wrk_days",adapter.hospitals.get(pos).getWorkDays());
            intent.putExtra("wrk_hrs",adapter.hospitals.get(pos).getWorkHours());
            // HospInfo parses these two with Double.parseDouble, so they must hold decimal
            // numbers.
            intent.putExtra("lt_td",adapter.hospitals.get(pos).getLatitude());
            intent.putExtra("lg_td",adapter.hospitals.get(pos).getLongitude());
            adapter.context.startActivity(intent);
            
        }
    }

}
