/*
 * Click handler that shows a fixed-text Snackbar on whichever view was clicked, for the long
 * duration.
 */
package com.elrerel.jack.locations.myDoctors;

import android.support.design.widget.Snackbar;
import android.view.View;

class DocsSnackbarListener implements View.OnClickListener{

    final Docts docts;

    DocsSnackbarListener(Docts docts) {this.docts = docts;
    }
    @Override
    public void onClick(View view) {
        // Snackbar.make looks up from the given view to find a parent to show the bar in.
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
