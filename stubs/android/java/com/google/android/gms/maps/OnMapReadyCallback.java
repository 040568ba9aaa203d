/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback (play-services-maps): called on the main
 * looper by the stand-in MapView / SupportMapFragment once the map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
