// Stands in for Google Maps (Play services) here: the map's UI switches.
package com.google.android.gms.maps;

public class UiSettings {
    UiSettings() {
    }

    /** No map toolbar is drawn here, so there is nothing to switch. */
    public void setMapToolbarEnabled(boolean enabled) {
    }
}
