/*
 * Stand-in for the Google Maps SDK's BitmapDescriptorFactory (play-services-maps). Only fromBitmap,
 * the one factory the app calls.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) throw new NullPointerException("image");
        return new BitmapDescriptor(image);
    }
}
