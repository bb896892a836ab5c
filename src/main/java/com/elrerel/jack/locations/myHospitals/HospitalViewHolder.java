/*
 * Holds the four text views of one hospital row and turns taps on the row into ItemClickListener
 * calls, passing the row's current adapter position and a long-click flag.
 */
package com.elrerel.jack.locations.myHospitals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myDoctors.ItemClickListener;

public class HospitalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
    TextView typeView,nameView,contactView,addressView;
    private ItemClickListener listener;

    public HospitalViewHolder(View itemView) {
        super(itemView);
        addressView = (TextView)itemView.findViewById(R.id.h_address);
        contactView = (TextView)itemView.findViewById(R.id.h_contact);
        nameView = (TextView)itemView.findViewById(R.id.h_name);
        typeView = (TextView)itemView.findViewById(R.id.h_type);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * Must be called before the row is tapped, as onBindViewHolder does; the click handlers call
     * the listener without a null check.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view,getAdapterPosition(),false);
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onItemClick(view,getAdapterPosition(),true);
        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }
}
