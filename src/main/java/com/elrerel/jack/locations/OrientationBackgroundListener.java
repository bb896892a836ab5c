/*
 * Swaps the background image of Home's scroll view on each layout change: the landscape drawable
 * when the current configuration is landscape, the portrait one otherwise.
 */
package com.elrerel.jack.locations;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ScrollView;

class OrientationBackgroundListener implements View.OnLayoutChangeListener {
    final Home home;

    OrientationBackgroundListener(Home home) {
        this.home = home;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
        // Reads the live configuration, so the bound arguments are ignored.
        if (home.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            home.scrollView.setBackgroundResource(R.drawable.rescue_land);
        } else {
            home.scrollView.setBackgroundResource(R.drawable.rescue);
        }
    }
}
