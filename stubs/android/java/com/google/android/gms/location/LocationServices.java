/*
 * Stand-in for Play services' LocationServices (play-services-location), whose fused provider needs
 * Google Play services. It hands out the stand-in FusedLocationProviderClient, which works on top
 * of android.location.LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
