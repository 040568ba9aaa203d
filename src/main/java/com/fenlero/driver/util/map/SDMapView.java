package com.fenlero.driver.util.map;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

/**
 * MapView de las pantallas de busqueda de direccion y rutinas: el mapa listo se configura con init.
 */
public class SDMapView extends MapView {

    private GoogleMap ioMap;

    public SDMapView(Context context) {
        super(context);
    }

    public SDMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Guarda el mapa y quita la barra de herramientas propia del mapa: las pantallas tienen sus
     * propios botones.
     */
    public void init(GoogleMap poMap) {
        ioMap = poMap;
        ioMap.getUiSettings().setMapToolbarEnabled(false);
    }
}
