/*
 * Stand-in for the Google Maps SDK's TileOverlayOptions (play-services-maps): the provider whose
 * tiles an overlay shows.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {

    TileProvider ioProveedor;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.ioProveedor = tileProvider;
        return this;
    }
}
