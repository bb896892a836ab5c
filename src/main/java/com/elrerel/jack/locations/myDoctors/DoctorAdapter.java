/*
 * RecyclerView adapter that shows Doctor objects as single_doctor rows, filling name, phone and
 * address and giving each row a DoctorClickListener. Its context and doctors fields are
 * package-visible because DoctorClickListener reads them to start activities and to look up the
 * clicked doctor.
 */
package com.elrerel.jack.locations.myDoctors;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrerel.jack.locations.R;

import java.util.ArrayList;

public class DoctorAdapter
        extends RecyclerView.Adapter<DoctorViewHolder>{
    Context context;
    ArrayList<Doctor> doctors;

    public DoctorAdapter(Context ctx, ArrayList<Doctor> ds){
        context=ctx;
        doctors=ds;
    }

    @Override
    public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(context).inflate(R.layout.single_doctor, parent, false);
        return new DoctorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DoctorViewHolder holder, int position) {
        // Rows are recycled, so each bind resets all three texts and gives the holder a new
        // listener for the doctor at this position.
        holder.addressView.setText(doctors.get(position).getAddress());
        holder.nameView.setText(doctors.get(position).getName());
        holder.contactView.setText(doctors.get(position).getTel());
        // IMPLEMENT OUR ITEM CLICK LISTENER
        holder.setListener(new DoctorClickListener(this));

    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void setDoctors(ArrayList<Doctor> newList){
        doctors = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }
}
