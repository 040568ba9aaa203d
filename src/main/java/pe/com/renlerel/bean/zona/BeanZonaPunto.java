/*
 * One polygon vertex tagged with its zone id. It has setters only.
 */
package pe.com.renlerel.bean.zona;

/**
 * Vertex of a zone.
 */
public class BeanZonaPunto {

    private int idZona;
    /**
     * Coordinates are floats, which keep about seven significant digits. A longitude such as
     * -77.0427934 loses its last digits when stored.
     */
    private float latitud;
    private float longitud;

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }
}
