/*
 * Holds the three text views of one doctor row and passes its taps and long presses, with the
 * row's adapter position, to an ItemClickListener.
 */
package com.elrerel.jack.locations.myDoctors;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrerel.jack.locations.R;

public class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {
    public TextView nameView, contactView, addressView;
    private ItemClickListener listener;

    public DoctorViewHolder(View itemView) {
        super(itemView);

        nameView = itemView.findViewById(R.id.name);
        contactView = itemView.findViewById(R.id.contact);
        addressView = itemView.findViewById(R.id.address);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * Must be set before the row is tapped, since both handlers call listener without a check;
     * DoctorAdapter sets it on every bind.
     */
    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View view) {
        listener.onItemClick(view, getAdapterPosition(), true);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
