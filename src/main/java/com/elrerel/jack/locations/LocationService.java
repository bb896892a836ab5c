/*
 * Looks up a one-off device location through the platform LocationManager and returns the fix that
 * a provider has stored, trying GPS first and the network provider second. The Service it extends
 * does no service work: onBind returns null and the four listener callbacks are empty. Every
 * system call and permission check goes through the Context given to the constructor. The result
 * is cached in lastLocation, and once that is non-null, later calls skip both providers and return
 * the same Location.
 */
package com.elrerel.jack.locations;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

public class LocationService extends Service implements LocationListener {

    /**
     * Empty. getLocation reads fixes through getLastKnownLocation and removes its update requests
     * before it returns, so no fix arrives through this callback.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
    /**
     * System-service lookups and permission checks use this Context, not the Service itself.
     */
    private final Context context;
    /**
     * Both flags are refreshed from the providers at the start of every getLocation call.
     */
    boolean gpsEnabled =false;
    boolean networkEnabled = false;
    boolean updating;
    protected LocationManager locationManager;
    /**
     * Cached result. It stays null until a provider returns a stored fix, and once it is set
     * neither provider branch runs again.
     */
    Location lastLocation;

    public LocationService(Context context) {
        this.context = context;
        updating = false;
    }
    /**
     * Returns the cached or freshly read last known location, or null when no enabled and
     * permitted provider has a stored fix. Any exception, including a SecurityException from an
     * update request, is caught and printed, and the current lastLocation is returned.
     */
    public Location getLocation(){
        try {
            locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
            //checking for gps and network status
            gpsEnabled =  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled =  locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // either fine or coarse location permission is enough
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                {

                    //get location by gps first; gps needs the fine permission
                    if (gpsEnabled && lastLocation == null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        //  update whenever there is a change of at least 10 meters
                        final int LOCATION_UPDATE_MIN_DISTANCE = 10;
                        //for update every at least 10 seconds
                        final int LOCATION_UPDATE_MIN_TIME = 10000;

                        // Registers this object for GPS updates. The distance and time limits only
                        // apply until removeUpdates runs at the end of this method.
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                LOCATION_UPDATE_MIN_TIME,
                                LOCATION_UPDATE_MIN_DISTANCE, this
                        );

                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        }
                    }

                    //get location by network
                    if (lastLocation == null && networkEnabled) {
                        //  update whenever there is a change of at least 10 meters
                        final int LOCATION_UPDATE_MIN_DISTANCE = 10;
                        //for update every at least 10 seconds
                        final int LOCATION_UPDATE_MIN_TIME = 10000;

                        // Reached when GPS gave no stored fix or was skipped. For example, with
                        // GPS disabled, the network provider enabled and only coarse permission
                        // granted, only this branch runs, because coarse permission is enough
                        // here.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                LOCATION_UPDATE_MIN_TIME,
                                LOCATION_UPDATE_MIN_DISTANCE, this
                        );

                        if (locationManager != null) {
                            lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        }
                    }

                }
            }
            // Only the last known location is read, so the updates are not kept.
            locationManager.removeUpdates(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  lastLocation;
    }

    /**
     * Returning null means no client can bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
