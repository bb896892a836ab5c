/*
 * Click listener for the close button of a description dialog: any click dismisses the dialog
 * passed to the constructor.
 */
package com.elrerel.jack.locations.mySpeciality;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener
    implements View.OnClickListener
{
    final SpecialityItemListener listener;
    final Dialog                 dialog;

    DialogDismissListener( SpecialityItemListener _listener, Dialog _dialog )
    {

        listener = _listener;
        dialog = _dialog;
    }

    @Override
    public void onClick( View view )
    {
        dialog.dismiss();
    }
}
