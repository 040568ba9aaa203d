/*
 * Stand-in for the Google Maps SDK's Tile (play-services-maps): one square image (PNG bytes) of a
 * tile overlay, as made by a TileProvider.
 */
package com.google.android.gms.maps.model;

public final class Tile {

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
