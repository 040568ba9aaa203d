/*
 * Stand-in for the Google Maps SDK's PolygonOptions (play-services-maps): the outline points and
 * colours of a filled zone, as plain state.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {

    final List<LatLng> ioPuntos = new ArrayList<>();
    int liRelleno = 0x00000000;
    int liBorde = 0xff000000;
    float lfAnchoBorde = 10f;

    public PolygonOptions add(LatLng point) {
        ioPuntos.add(point);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        this.liRelleno = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        this.liBorde = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        this.lfAnchoBorde = width;
        return this;
    }
}
