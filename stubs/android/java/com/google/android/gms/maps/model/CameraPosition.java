/*
 * Stand-in for the Google Maps SDK's CameraPosition (play-services-maps): where the map's camera
 * points (target) and how near it is (zoom), kept as plain immutable state.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng ioTarget;
        private float lfZoom;

        public Builder target(LatLng location) {
            this.ioTarget = location;
            return this;
        }

        public Builder zoom(float zoom) {
            this.lfZoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(ioTarget, lfZoom);
        }
    }
}
