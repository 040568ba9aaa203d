/*
 * Stand-in for the Google Maps SDK's TileOverlay (play-services-maps): a layer of tiles on the
 * stand-in map view. Tiles are asked of the provider once and cached; clearTileCache() drops the
 * cache so that they are asked again (after the provider's data changed) and redraws the view.
 */
package com.google.android.gms.maps.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TileOverlay {

    private static final int MAX_TILES = 64;

    private final TileProvider ioProveedor;
    private final Runnable ioRedibujar;
    private final Map<String, Tile> ioCache = new LinkedHashMap<String, Tile>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Tile> poMayor) {
            return size() > MAX_TILES;
        }
    };

    /** Called by the stand-in GoogleMap; poRedibujar redraws the view. */
    public TileOverlay(TileOverlayOptions poOpciones, Runnable poRedibujar) {
        if (poOpciones.ioProveedor == null) throw new IllegalArgumentException("tileProvider must be set");
        this.ioProveedor = poOpciones.ioProveedor;
        this.ioRedibujar = poRedibujar;
    }

    /** The tile (x, y) at a zoom level, from the cache or from the provider. */
    public synchronized Tile fnTile(int x, int y, int zoom) {
        String lsClave = zoom + "/" + x + "/" + y;
        Tile loTile = ioCache.get(lsClave);
        if (loTile == null) {
            loTile = ioProveedor.getTile(x, y, zoom);
            if (loTile != null) ioCache.put(lsClave, loTile);
        }
        return loTile;
    }

    public void clearTileCache() {
        synchronized (this) {
            ioCache.clear();
        }
        ioRedibujar.run();
    }
}
