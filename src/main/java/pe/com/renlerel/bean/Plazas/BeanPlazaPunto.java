/*
 * Holds one vertex as a plaza id with a latitude and longitude, written through setters.
 */
package pe.com.renlerel.bean.Plazas;

/**
 * Vertex of a plaza.
 */
public class BeanPlazaPunto {

    private int idPlaza;
    /**
     * The coordinates are floats with about seven significant digits, so they keep less precision
     * than the double coordinates in the other beans.
     */
    private float latitud;
    private float longitud;

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setLatitud(float latitud) {
        this.latitud = latitud;
    }

    public void setLongitud(float longitud) {
        this.longitud = longitud;
    }
}
