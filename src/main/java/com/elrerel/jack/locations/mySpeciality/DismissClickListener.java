/*
 * Dialog button listener that closes the dialog whatever button was pressed; SpecialityLoader uses
 * it for its failure alert's OK button.
 */
package com.elrerel.jack.locations.mySpeciality;

import android.content.DialogInterface;

class DismissClickListener
    implements DialogInterface.OnClickListener
{
final Specialities.SpecialityLoader loader;

DismissClickListener( Specialities.SpecialityLoader _loader )
    {
    loader = _loader;
    }

    @Override
    public void onClick( DialogInterface dialog, int which )
    {
        dialog.dismiss();

    }
}
