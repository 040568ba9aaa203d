package pe.com.renlerel.bean.direction;

import java.util.List;

/**
 * One route of a Google Directions reply: its legs and its overview polyline.
 */
public class DirectionResultRoute {

    public List<Leg> legs;
    public Polyline overview_polyline;

    public static class Leg {
        public Valor distance;
        public Valor duration;
    }

    /** Distance in metres or duration in seconds. */
    public static class Valor {
        public double value;
    }

    public static class Polyline {
        public String points;
    }
}
