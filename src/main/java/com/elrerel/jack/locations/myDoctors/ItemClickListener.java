package com.elrerel.jack.locations.myDoctors;

import android.view.View;

/**
 * DoctorViewHolder calls this. position indexes the adapter's current list, and isLongClick is
 * true for long presses.
 */
public interface ItemClickListener {
    // THIS A CUSTOM LISTENER THAT WE WILL CALL WHEN AN ITEM IN THE RECYCLER VIEW IS CLICKED
    // isLongCLick IS COMING FROM THE onLongClick METHOD OF THE VIEW HOLDER
    void onItemClick(View v, int position, boolean isLongClick);
}
