/*
 * Turns a View or a drawable resource into an ARGB_8888 bitmap for map markers.
 * createDrawableFromView measures, lays out and draws the view and returns the bitmap.
 * subAddMarkerCustom draws the resource, adds it as a marker to the given map and returns that
 * marker.
 */
package com.fenlero.driver.util.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Marcadores del mapa a partir de vistas y recursos graficos.
 */
public class UtilMap {

    /**
     * Dibuja la vista (medida a su tamano natural) en un bitmap para usarlo como icono.
     */
    public static Bitmap createDrawableFromView(Context poContext, View poView) {
        DisplayMetrics loMetrics = poContext.getResources().getDisplayMetrics();
        // WRAP_CONTENT together with AT_MOST specs bounded by the screen's pixel size lets the
        // view take its natural size without going past the display.
        poView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        poView.measure(View.MeasureSpec.makeMeasureSpec(loMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(loMetrics.heightPixels, View.MeasureSpec.AT_MOST));
        // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero
        // width or height. A view that measures 0 wide becomes a 1-pixel column.
        int liAncho = Math.max(1, poView.getMeasuredWidth());
        int liAlto = Math.max(1, poView.getMeasuredHeight());
        // layout must follow measure, or draw would use the view's old bounds instead of the
        // measured size.
        poView.layout(0, 0, liAncho, liAlto);
        Bitmap loBitmap = Bitmap.createBitmap(liAncho, liAlto, Bitmap.Config.ARGB_8888);
        poView.draw(new Canvas(loBitmap));
        return loBitmap;
    }

    /**
     * Agrega al mapa un marcador en poLatLng con el recurso piIcono como imagen.
     */
    public static Marker subAddMarkerCustom(Context poContext, LatLng poLatLng, int piIcono, GoogleMap poMap) {
        Drawable loDrawable = AppCompatResources.getDrawable(poContext, piIcono);
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables that have no size of
        // their own. Math.max turns that into 1 pixel.
        int liAncho = Math.max(1, loDrawable.getIntrinsicWidth());
        int liAlto = Math.max(1, loDrawable.getIntrinsicHeight());
        Bitmap loBitmap = Bitmap.createBitmap(liAncho, liAlto, Bitmap.Config.ARGB_8888);
        // Without setBounds the drawable keeps empty bounds and draws nothing into the bitmap.
        loDrawable.setBounds(0, 0, liAncho, liAlto);
        loDrawable.draw(new Canvas(loBitmap));
        return poMap.addMarker(new MarkerOptions().position(poLatLng)
                .icon(BitmapDescriptorFactory.fromBitmap(loBitmap)));
    }
}
