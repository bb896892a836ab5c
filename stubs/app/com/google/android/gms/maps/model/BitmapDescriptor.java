// Stands in for Google Maps (Play services) here: a marker icon, remembered as the drawable
// resource id or the default marker's hue it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapDescriptor && resourceId == ((BitmapDescriptor) o).resourceId
                && Float.compare(hue, ((BitmapDescriptor) o).hue) == 0;
    }

    @Override
    public int hashCode() {
        return resourceId * 31 + Float.hashCode(hue);
    }

    @Override
    public String toString() {
        return resourceId != 0 ? "resource " + resourceId : "hue " + hue;
    }
}
