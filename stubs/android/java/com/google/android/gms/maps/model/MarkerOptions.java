/*
 * Stand-in for the Google Maps SDK's MarkerOptions (play-services-maps): the settings a marker is
 * created with. Plain state; the default anchor is the icon's bottom centre, as on the real map.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng ioPosicion;
    BitmapDescriptor ioIcono;
    float lfAnclaU = 0.5f;
    float lfAnclaV = 1.0f;
    float lfZIndex;

    public MarkerOptions position(LatLng latlng) {
        this.ioPosicion = latlng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        this.ioIcono = iconDescriptor;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.lfAnclaU = u;
        this.lfAnclaV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.lfZIndex = zIndex;
        return this;
    }
}
