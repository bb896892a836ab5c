/*
 * Holds one ambulance row's three TextViews and passes the row's click and long click to an
 * ItemClickListener, together with the row's adapter position. AmbulanceAdapter sets that listener
 * on each bind.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myDoctors.ItemClickListener;

public class AmbulanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    public TextView numberText;
    public TextView telText;
    public TextView nameText;
    private ItemClickListener itemClickListener;


    public AmbulanceViewHolder(View view) {
        super(view);

        numberText = (TextView) view.findViewById(R.id.amb_num);
        telText = (TextView) view.findViewById(R.id.amb_tel);
        nameText = (TextView)view.findViewById(R.id.amb_hosp);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {

        itemClickListener.onItemClick(v, getAdapterPosition(), true);
        // Returning true consumes the long press, so onClick does not also fire for it.
        return true;
    }
}
