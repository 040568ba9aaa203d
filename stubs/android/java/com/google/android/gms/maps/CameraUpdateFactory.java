/*
 * Stand-in for the Google Maps SDK's CameraUpdateFactory (play-services-maps): the camera moves the
 * app makes. newLatLngBounds fits the box in the given size (pixels, less padding on each side) on
 * the Web Mercator projection that the stand-in map draws with.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The factory methods work at any time in this stub, while the real CameraUpdateFactory throws
 * NullPointerException until the Maps SDK has been initialized, for example by a map becoming
 * ready.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate((poActual, pfDensidad) -> cameraPosition);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate((poActual, pfDensidad) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate((poActual, pfDensidad) -> {
            double ldAncho = (width - 2.0 * padding) / pfDensidad;
            double ldAlto = (height - 2.0 * padding) / pfDensidad;
            if (ldAncho <= 0 || ldAlto <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int, int, int): View size is too small after padding is applied.");
            }
            double ldOeste = GoogleMap.fnMundoX(bounds.southwest.longitude);
            double ldEste = GoogleMap.fnMundoX(bounds.northeast.longitude);
            if (ldEste < ldOeste) ldEste += 1;
            double ldNorte = GoogleMap.fnMundoY(bounds.northeast.latitude);
            double ldSur = GoogleMap.fnMundoY(bounds.southwest.latitude);
            double ldZoom = GoogleMap.ZOOM_MAXIMO;
            if (ldEste - ldOeste > 0) ldZoom = Math.min(ldZoom, Math.log(ldAncho / (256 * (ldEste - ldOeste))) / Math.log(2));
            if (ldSur - ldNorte > 0) ldZoom = Math.min(ldZoom, Math.log(ldAlto / (256 * (ldSur - ldNorte))) / Math.log(2));
            LatLng loCentro = new LatLng(GoogleMap.fnLatitud((ldNorte + ldSur) / 2), GoogleMap.fnLongitud((ldOeste + ldEste) / 2));
            return new CameraPosition(loCentro, (float) Math.max(GoogleMap.ZOOM_MINIMO, ldZoom));
        });
    }
}
