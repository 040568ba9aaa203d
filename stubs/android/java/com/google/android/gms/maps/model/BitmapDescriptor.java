/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor (play-services-maps): the image of a marker,
 * here simply the bitmap that the stand-in map view draws.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap ioBitmap;

    BitmapDescriptor(Bitmap poBitmap) {
        this.ioBitmap = poBitmap;
    }

    public Bitmap fnBitmap() {
        return ioBitmap;
    }
}
