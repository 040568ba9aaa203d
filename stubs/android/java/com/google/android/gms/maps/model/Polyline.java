/*
 * Stand-in for the Google Maps SDK's Polyline (play-services-maps): a line drawn by the stand-in map
 * view, kept as plain state until remove().
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> ioLista;
    private final Runnable ioRedibujar;
    private final List<LatLng> ioPuntos;
    private final float lfAncho;
    private final int liColor;

    /** Called by the stand-in GoogleMap: poLista is the map's line list, poRedibujar redraws the view. */
    public Polyline(PolylineOptions poOpciones, List<Polyline> poLista, Runnable poRedibujar) {
        this.ioLista = poLista;
        this.ioRedibujar = poRedibujar;
        this.ioPuntos = new ArrayList<>(poOpciones.ioPuntos);
        this.lfAncho = poOpciones.lfAncho;
        this.liColor = poOpciones.liColor;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(ioPuntos);
    }

    public float getWidth() {
        return lfAncho;
    }

    public int getColor() {
        return liColor;
    }

    public void remove() {
        synchronized (ioLista) {
            ioLista.remove(this);
        }
        ioRedibujar.run();
    }
}
