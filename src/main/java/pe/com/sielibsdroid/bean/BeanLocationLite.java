/*
 * Plain mutable holder with no validation or derived values. Each of the three primitive fields
 * has one getter and one setter, and a field never set reads as 0 because primitive fields default
 * to zero.
 */
package pe.com.sielibsdroid.bean;

/** Posicion guardada como JSON: coordenadas y hora en milisegundos. */
public class BeanLocationLite {

    private double latitude;
    private double longitude;
    private long time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
