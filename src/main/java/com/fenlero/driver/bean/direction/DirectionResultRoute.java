package com.fenlero.driver.bean.direction;

import java.util.List;

/**
 * Una ruta de la respuesta de Google Directions: sus tramos y su polilinea resumen.
 */
public class DirectionResultRoute {

    public List<Leg> legs;
    public Polyline overview_polyline;

    public static class Leg {
        public Valor distance;
        public Valor duration;
    }

    /** Distancia en metros o duracion en segundos. */
    public static class Valor {
        public double value;
    }

    public static class Polyline {
        public String points;
    }
}
