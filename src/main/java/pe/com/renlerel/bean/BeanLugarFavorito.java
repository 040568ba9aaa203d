/*
 * Holds one saved place of a customer: its id, owner, point, address with number, name and an
 * origin reference.
 */
package pe.com.renlerel.bean;

/**
 * Favourite place (TRLugarFavorito).
 */
public class BeanLugarFavorito {

    private int idLugarFavorito;
    private int idCliente;
    private double latitud;
    private double longitud;
    private String direccion;
    private String numero;
    private String nombre;
    private String refOrigen;

    /**
     * There are only getters, so the fields keep their defaults (0, 0.0 or null) unless they are
     * written from within the class or by reflection.
     */
    public int getIdLugarFavorito() {
        return idLugarFavorito;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getNumero() {
        return numero;
    }

    public String getNombre() {
        return nombre;
    }

    public String getRefOrigen() {
        return refOrigen;
    }
}
