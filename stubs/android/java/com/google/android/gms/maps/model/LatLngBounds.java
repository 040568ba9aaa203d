/*
 * Stand-in for the Google Maps SDK's LatLngBounds (play-services-maps): the smallest box that holds
 * the points given to its Builder. Only the members the app calls, plus getCenter for the camera.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static final class Builder {
        private double ldSur = Double.POSITIVE_INFINITY;
        private double ldNorte = Double.NEGATIVE_INFINITY;
        private double ldOeste = Double.POSITIVE_INFINITY;
        private double ldEste = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            ldSur = Math.min(ldSur, point.latitude);
            ldNorte = Math.max(ldNorte, point.latitude);
            ldOeste = Math.min(ldOeste, point.longitude);
            ldEste = Math.max(ldEste, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (ldSur > ldNorte) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(ldSur, ldOeste), new LatLng(ldNorte, ldEste));
        }
    }
}
