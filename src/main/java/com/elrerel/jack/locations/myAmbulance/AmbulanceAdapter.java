/*
 * Binds a list of Ambulance objects to rows inflated from single_amb, filling each row's name, tel
 * and number texts. Each bind gives the row a new AmbulanceItemClickListener, which reads this
 * adapter's list and context to act on the tapped position.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrerel.jack.locations.R;

import java.util.ArrayList;

public class AmbulanceAdapter extends RecyclerView.Adapter<AmbulanceViewHolder> {

    /**
     * Kept as passed in; the item count and click handling read it by position.
     */
    ArrayList<Ambulance> ambulances;
    Context context;

    public AmbulanceAdapter(Context context, ArrayList<Ambulance> ambulanceList) {
        ambulances = ambulanceList;
        this.context = context;
    }

    @Override
    public AmbulanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.single_amb, parent, false);
        return new AmbulanceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AmbulanceViewHolder holder, int position) {
        holder.nameText.setText(ambulances.get(position).getHospital());
        holder.telText.setText(ambulances.get(position).getPhone());
        holder.numberText.setText(ambulances.get(position).getCallNumber());
        holder.setItemClickListener(new AmbulanceItemClickListener(this));
    }

    @Override
    public int getItemCount() {
        return ambulances.size();
    }



}
