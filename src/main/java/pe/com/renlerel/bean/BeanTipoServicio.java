/*
 * Holds a service type's id with a short and a long description, each with its own getter and
 * setter.
 */
package pe.com.renlerel.bean;

/**
 * Service type (TRTipoServicio).
 */
public class BeanTipoServicio {

    private int idTipoServicio;
    private String descripcion;
    /**
     * descripcionLarga is independent of descripcion, and both are null until set.
     */
    private String descripcionLarga;

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcionLarga() {
        return descripcionLarga;
    }

    public void setDescripcionLarga(String descripcionLarga) {
        this.descripcionLarga = descripcionLarga;
    }
}
