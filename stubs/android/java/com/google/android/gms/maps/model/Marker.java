/*
 * Stand-in for the Google Maps SDK's Marker (play-services-maps): a point on the stand-in map, kept
 * as plain state (position, icon, anchor, z-index, visibility, tag). Changes redraw the map view;
 * remove() takes it off the map that created it.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> ioLista;
    private final Runnable ioRedibujar;
    private LatLng ioPosicion;
    private final BitmapDescriptor ioIcono;
    private final float lfAnclaU;
    private final float lfAnclaV;
    private final float lfZIndex;
    private boolean lbVisible = true;
    private Object ioTag;

    /** Called by the stand-in GoogleMap: poLista is the map's marker list, poRedibujar redraws the view. */
    public Marker(MarkerOptions poOpciones, List<Marker> poLista, Runnable poRedibujar) {
        if (poOpciones.ioPosicion == null) throw new IllegalArgumentException("no position is set");
        this.ioLista = poLista;
        this.ioRedibujar = poRedibujar;
        this.ioPosicion = poOpciones.ioPosicion;
        this.ioIcono = poOpciones.ioIcono;
        this.lfAnclaU = poOpciones.lfAnclaU;
        this.lfAnclaV = poOpciones.lfAnclaV;
        this.lfZIndex = poOpciones.lfZIndex;
    }

    public LatLng getPosition() {
        return ioPosicion;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) throw new IllegalArgumentException("latlng cannot be null");
        this.ioPosicion = latlng;
        ioRedibujar.run();
    }

    public boolean isVisible() {
        return lbVisible;
    }

    public void setVisible(boolean visible) {
        this.lbVisible = visible;
        ioRedibujar.run();
    }

    public Object getTag() {
        return ioTag;
    }

    public void setTag(Object tag) {
        this.ioTag = tag;
    }

    public float getZIndex() {
        return lfZIndex;
    }

    public BitmapDescriptor fnIcono() {
        return ioIcono;
    }

    public float fnAnclaU() {
        return lfAnclaU;
    }

    public float fnAnclaV() {
        return lfAnclaV;
    }

    public void remove() {
        synchronized (ioLista) {
            ioLista.remove(this);
        }
        ioRedibujar.run();
    }
}
