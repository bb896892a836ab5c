/*
 * Binds each Hospital in the list to a row inflated from single_hosp, showing type, upper-cased
 * name, phone and address. Row clicks go through a HospitalClickListener, which reads this
 * adapter's context and list by position when the click happens.
 */
package com.elrerel.jack.locations.myHospitals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrerel.jack.locations.R;

import java.util.ArrayList;

public class HospitalAdapter extends RecyclerView.Adapter<HospitalViewHolder> {
    Context context;
    ArrayList<Hospital> hospitals;

    public HospitalAdapter(Context context, ArrayList<Hospital> hospitals) {
        this.context = context;
        this.hospitals = hospitals;
    }


    @Override
    public void onBindViewHolder(HospitalViewHolder holder, int position) {
        holder.typeView.setText(hospitals.get(position).getType());
        // toUpperCase uses the device's default locale.
        holder.nameView.setText(hospitals.get(position).getName().toUpperCase());
        holder.contactView.setText(hospitals.get(position).getTel());
        holder.addressView.setText(hospitals.get(position).getAddress());
        // A new listener is set on every bind because holders are reused for other positions; the
        // listener looks up the hospital by the clicked position.
        holder.setListener(new HospitalClickListener(this));
    }

    @Override
    public int getItemCount() {
        return hospitals.size();
    }

    @Override
    public HospitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.single_hosp,parent,false);
        HospitalViewHolder holder = new HospitalViewHolder(view);
        return holder;
    }
}
