/*
 * Stand-in for Play services' LocationCallback (play-services-location): what the stand-in
 * FusedLocationProviderClient calls with each location that LocationManager delivers.
 */
package com.google.android.gms.location;

import android.util.Log;

public abstract class LocationCallback {

    /** Subclasses handle the locations; the base only logs the delivery. */
    public void onLocationResult(LocationResult result) {
        Log.v("LocationCallback", "location: " + result.getLastLocation());
    }
}
