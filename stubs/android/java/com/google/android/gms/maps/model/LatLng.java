/*
 * Stand-in for the Google Maps SDK's LatLng (play-services-maps), which needs Google Play services
 * on the device. A plain geographic point in degrees, with the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object poOtro) {
        if (this == poOtro) return true;
        if (!(poOtro instanceof LatLng)) return false;
        LatLng loOtro = (LatLng) poOtro;
        return Double.compare(latitude, loOtro.latitude) == 0 && Double.compare(longitude, loOtro.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
