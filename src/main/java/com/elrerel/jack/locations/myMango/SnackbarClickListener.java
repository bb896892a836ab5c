/*
 * Click listener that, on each click, shows a fixed message in a long Snackbar anchored to the
 * clicked view, with an "Action" label set and no action listener.
 */
package com.elrerel.jack.locations.myMango;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarClickListener
    implements View.OnClickListener
{
    final HeaderActivity activity;

    SnackbarClickListener( HeaderActivity _activity )
    {

        activity = _activity;
    }

    @Override
    public void onClick( View view )
    {

        Snackbar.make( view, "Replace with your own action", Snackbar.LENGTH_LONG )
            .setAction( "Action", null ).show();
    }
}
