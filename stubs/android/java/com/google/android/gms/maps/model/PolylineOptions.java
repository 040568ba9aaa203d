/*
 * Stand-in for the Google Maps SDK's PolylineOptions (play-services-maps): the points, width and
 * colour of a line. GoogleMap.addPolyline is how a Polyline (which the app keeps and removes) is made.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> ioPuntos = new ArrayList<>();
    float lfAncho = 10f;
    int liColor = 0xff000000;

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(ioPuntos, points);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng loPunto : points) ioPuntos.add(loPunto);
        return this;
    }

    public PolylineOptions width(float width) {
        this.lfAncho = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.liColor = color;
        return this;
    }
}
