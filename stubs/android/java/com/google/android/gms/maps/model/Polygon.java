/*
 * Stand-in for the Google Maps SDK's Polygon (play-services-maps): a filled zone drawn by the
 * stand-in map view, kept as plain state.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<LatLng> ioPuntos;
    private final int liRelleno;
    private final int liBorde;
    private final float lfAnchoBorde;

    public Polygon(PolygonOptions poOpciones) {
        this.ioPuntos = new ArrayList<>(poOpciones.ioPuntos);
        this.liRelleno = poOpciones.liRelleno;
        this.liBorde = poOpciones.liBorde;
        this.lfAnchoBorde = poOpciones.lfAnchoBorde;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(ioPuntos);
    }

    public int getFillColor() {
        return liRelleno;
    }

    public int getStrokeColor() {
        return liBorde;
    }

    public float getStrokeWidth() {
        return lfAnchoBorde;
    }
}
