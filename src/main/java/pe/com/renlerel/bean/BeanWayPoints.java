package pe.com.renlerel.bean;

import pe.com.renlerel.bean.direction.DirectionResultRoute;

/**
 * Route of the service status reply: its leg (distance, duration) and encoded polyline.
 */
public class BeanWayPoints {
    public DirectionResultRoute.Leg legs;
    public String polyline;
}
