/*
 * Handles plain taps on a speciality row by view id. The info icon opens a dialog with the
 * description, and any other view starts Doctors with the row's id and name. Long presses do
 * nothing.
 */
package com.elrerel.jack.locations.mySpeciality;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrerel.jack.locations.R;
import com.elrerel.jack.locations.myDoctors.Doctors;
import com.elrerel.jack.locations.myDoctors.ItemClickListener;

class SpecialityItemListener
    implements ItemClickListener
{
    final SpecialityAdapter adapter;

    SpecialityItemListener( SpecialityAdapter _adapter )
    {

        adapter = _adapter;
    }

    @Override
    public void onItemClick( View v, int pos, boolean isLong )
    {
        if ( !isLong )
        {

            // display a dialog with the speciality's description
            if ( v.getId() == R.id.pi )
            {

                 // adapter.context is the activity the adapter was built with, which a dialog
                 // needs in order to show.
                 Dialog dialog = new Dialog(adapter.context);
                dialog.setContentView( R.layout.custom_dialog);

                TextView descView = (TextView) dialog.findViewById(R.id.my_desc);
                // pos indexes displayedItems, so the description matches the row as currently
                // shown.
                descView.setText(adapter.displayedItems.get(pos).getDescription());

                Button dialogButton = (Button) dialog.findViewById(R.id.clsD);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new DialogDismissListener(SpecialityItemListener.this,dialog));

                 dialog.show();


            }
            else
            {
                Intent intent = new Intent( adapter.context, Doctors.class );
                // The id is passed as text, so 7 becomes "7".
                intent.putExtra( "id", String.valueOf( adapter.displayedItems.get( pos ).getId() ) );
                intent.putExtra( "name", adapter.displayedItems.get( pos ).getName() );
                adapter.context.startActivity( intent );
            }

        }

    }
}
