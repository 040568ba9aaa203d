/*
 * Stand-in for the Google Maps SDK's TileProvider (play-services-maps): what a tile overlay asks
 * for the image of tile (x, y) at a zoom level. NO_TILE means there is nothing to draw there.
 */
package com.google.android.gms.maps.model;

public interface TileProvider {

    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
