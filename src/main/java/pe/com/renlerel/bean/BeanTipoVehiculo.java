/*
 * Holds a vehicle type's id and description, written through setters only.
 */
package pe.com.renlerel.bean;

/**
 * Vehicle type.
 */
public class BeanTipoVehiculo {

    private int idTipoVehiculo;
    private String descripcion;

    public void setIdTipoVehiculo(int idTipoVehiculo) {
        this.idTipoVehiculo = idTipoVehiculo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
