/*
 * Holds one latitude and longitude pair, each with a getter and setter.
 */
package pe.com.renlerel.bean.banner;

/**
 * Demand banner request: the position the customer looks at.
 */
public class BeanBannerRequest {

    /**
     * Both coordinates start at 0.0, which is a real point, so an unset request still carries a
     * position.
     */
    private double latitud;
    private double longitud;

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }
}
