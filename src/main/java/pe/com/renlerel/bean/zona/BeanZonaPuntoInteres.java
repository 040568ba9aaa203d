/*
 * A named point tagged with a zone id. It has float coordinates, a description and only setters,
 * like the zone vertex bean.
 */
package pe.com.renlerel.bean.zona;

/**
 * Point of interest of a zone.
 */
public class BeanZonaPuntoInteres {

    private int idZona;
    /**
     * Float coordinates keep about seven significant digits, so very precise positions get
     * rounded.
     */
    private float latitud;
    private float longitud;
    private String descripcion;

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
