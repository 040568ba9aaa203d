/*
 * Stand-in for Play services' ConnectionResult (play-services-basement): the result codes of the
 * availability check. Here the check always answers SUCCESS; the other codes are the ones the
 * stand-in GoogleApiAvailability can explain.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;

    private ConnectionResult() {
    }
}
