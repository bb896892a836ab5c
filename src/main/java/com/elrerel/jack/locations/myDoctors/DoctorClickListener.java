/*
 * Handles row taps sent by DoctorViewHolder: a long press shows a toast, and a normal tap starts
 * DocInfo with the clicked doctor's fields as string extras.
 */
package com.elrerel.jack.locations.myDoctors;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class DoctorClickListener implements ItemClickListener{

    final DoctorAdapter adapter;

    DoctorClickListener(DoctorAdapter adapter) {this.adapter = adapter;
    }
    @Override
    public void onItemClick(View view, int position, boolean isLongClick) {
        // Doctor does not override toString, so the toast shows Object's default class-and-hash
        // text, such as "#2 - ...Doctor@1a2b (Long click)".
        if(isLongClick){
            Toast.makeText(adapter.context,
                    "#" + position + " - " + adapter.doctors.get(position) + " (Long click)",
                    Toast.LENGTH_SHORT).show();
        }else {
            Intent intent=new Intent(adapter.context, DocInfo.class);


            // position indexes adapter.doctors, the list bound at that moment, so after filtering
            // it picks from the filtered list; id is sent as a String and the charge goes under
            // "rate".
            intent.putExtra("id",String.valueOf(adapter.doctors.get(position).getId()));
            intent.putExtra("name",adapter.doctors.get(position).getName());
            intent.putExtra("address",adapter.doctors.get(position).getAddress());
            intent.putExtra("tel",adapter.doctors.get(position).getTel());
            intent.putExtra("wrk_days",adapter.doctors.get(position).getWorkDays());
            intent.putExtra("wrk_hrs",adapter.doctors.get(position).getWorkHours());
            intent.putExtra("rate",adapter.doctors.get(position).getCharge());
            intent.putExtra("email",adapter.doctors.get(position).getEmail());
            adapter.context.startActivity(intent);
        }
    }
}
