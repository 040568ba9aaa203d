/*
 * Stand-in for Play services' old GooglePlayServicesUtil (play-services-base): the static form of
 * the availability check, answered by the stand-in GoogleApiAvailability.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
