/*
 * Starts the Ambulances list screen from the AmbMap activity it was given, each time the floating
 * button is clicked.
 */
package com.elrerel.jack.locations.myAmbulance;

import android.content.Intent;
import android.view.View;

class AmbulanceListClickListener implements View.OnClickListener {
    final AmbMap ambMap;

    AmbulanceListClickListener(AmbMap ambMap) {
        this.ambMap = ambMap;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ambMap, Ambulances.class);
        ambMap.startActivity(intent);
    }
}
