/*
 * Carries a status reply for the current service: a status string, an estado code, a notification
 * text, the in-progress service bean, a driver identifier, tracking data and a list of route
 * waypoints. getRouteOverviewDistance is the only method with logic. It picks an encoded route
 * polyline from the waypoint list when status reads OK in any letter case. The other members are
 * plain accessors that store and return references as given.
 */
package pe.com.renlerel.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pe.com.sielibsdroid.bean.BeanHTTP;

public class BeanStatusService extends BeanHTTP {

    /**
     * Starts as "OK", so getRouteOverviewDistance works on a fresh instance. Setting status to
     * null makes that method throw NullPointerException at toUpperCase.
     */
    private String status = "OK";
    private List<BeanWayPoints> wayPoints;
    private int estado;
    private String notificacion;
    private BeanServicioEnCurso servicio;
    private String URL_DIRECTION_SERVICE;
    private String idConductor;
    private BeanTracking tracking;

    /**
     * MINOR selects the entry with the smallest leg distance and MAJOR the one with the largest
     * among the collected distances.
     */
    public static enum DirectionOverview{
        MINOR,
        MAJOR
    };

    /**
     * Returns the polyline of the waypoint at position, or null when status is not OK or wayPoints
     * is null. Only that one waypoint is collected, so the list holds a single distance and both
     * cases return the same polyline; for example, a waypoint with distance 1200 and polyline p
     * yields p for MINOR and MAJOR alike. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public String getRouteOverviewDistance(DirectionOverview directionOverview, int position) {

        if (status.toUpperCase().equals("OK")) {
            List<Double> totalDistance;
            Map<Double, Double> mapValueDuration;
            Map<Double, String> mapPolyline;
            totalDistance = new ArrayList<Double>();
            mapValueDuration = new HashMap<Double, Double>();
            mapPolyline = new HashMap<Double, String>();
            if (wayPoints != null) {
/*..................
Obtenemos el objeto DISTANCE, DURATION, POLYLINE
..................*/
                double value = wayPoints.get(position).legs.distance.value;
                double valueDuration = wayPoints.get(position).legs.duration.value;
                String polyline = wayPoints.get(position).polyline;
/*..................
Guardamos los valores por posicion en los objetos respectivos
..................*/
                totalDistance.add(value);
                // Both maps are keyed by the distance value, which lets the sorted distance list
                // look up the matching duration and polyline.
                mapValueDuration.put(value, valueDuration);
                mapPolyline.put(value, polyline);
/*..................
Recuperamos los valores por posicion en los objetos respectivos
..................*/
                String polylineByMin = mapPolyline.get(totalDistance.get(0));
                String polylineByMax = mapPolyline.get(totalDistance.get(0));
                double distanceByMin = mapValueDuration.get(totalDistance.get(0)).
                        doubleValue();
                double distanceByMax = mapValueDuration.get(totalDistance.get(0)).
                        doubleValue();

                // Each case sorts the distance list before taking its first element: ascending for
                // MINOR, and then reversed for MAJOR so the largest comes first. The duration
                // looked up in each case is not part of the result.
                switch (directionOverview) {
                    case MINOR:
                        Collections.sort(totalDistance);
                        polylineByMin = mapPolyline.get(totalDistance.get(0));
                        distanceByMin = mapValueDuration.
                                get(totalDistance.get(0)).doubleValue();
                        return polylineByMin;
                    case MAJOR:
                        Collections.sort(totalDistance);
                        Collections.reverse(totalDistance);
                        polylineByMax = mapPolyline.get(totalDistance.get(0));
                        distanceByMax = mapValueDuration.
                                get(totalDistance.get(0)).doubleValue();
                        return polylineByMax;
                }
            }
        }

        // Reached when status is not OK or wayPoints is null; a null directionOverview throws
        // NullPointerException at the switch instead.
        return null;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public String getNotificacion() {
        return notificacion;
    }

    public void setNotificacion(String notificacion) {
        this.notificacion = notificacion;
    }

    public BeanServicioEnCurso getServicio() {
        return servicio;
    }

    public void setServicio(BeanServicioEnCurso servicio) {
        this.servicio = servicio;
    }

    public BeanTracking getTracking() {
        return tracking;
    }

    public void setTracking(BeanTracking tracking) {
        this.tracking = tracking;
    }

    public String getURL_DIRECTION_SERVICE() {
        return URL_DIRECTION_SERVICE;
    }

    public void setURL_DIRECTION_SERVICE(String URL_DIRECTION_SERVICE) {
        this.URL_DIRECTION_SERVICE = URL_DIRECTION_SERVICE;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<BeanWayPoints> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<BeanWayPoints> wayPoints) {
        this.wayPoints = wayPoints;
    }

}
