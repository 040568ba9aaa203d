/*
 * Stand-in for the Google Maps SDK's CameraUpdate (play-services-maps): a camera move, computed
 * from the camera it starts at, made by CameraUpdateFactory and applied by GoogleMap.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Calculo {
        CameraPosition fnAplicar(CameraPosition poActual, float pfDensidad);
    }

    final Calculo ioCalculo;

    CameraUpdate(Calculo poCalculo) {
        this.ioCalculo = poCalculo;
    }
}
