/*
 * Holds the driver and vehicle details of a service in plain fields, each with a getter and a
 * setter. No field is validated, so each value comes back exactly as it was stored.
 */
package pe.com.renlerel.bean.conductor;

/**
 * Driver of the service in progress.
 */
public class BeanConductor {
    /**
     * The driver id is a String, unlike the int ids the service and client beans use, and it
     * matches the String idConductor query of downloadQRBanColombia.
     */
    private String idConductor;
    private String nombreCompleto;
    private String telefonoMovil;
    /**
     * Plate, make and colour describe the vehicle as free text with no format imposed.
     */
    private String placa;
    private String marca;
    private String color;
    /**
     * calificacion is a double that defaults to 0.0 when never set. That default cannot be told
     * apart from a real rating of zero.
     */
    private double calificacion;

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getTelefonoMovil() {
        return telefonoMovil;
    }

    public void setTelefonoMovil(String telefonoMovil) {
        this.telefonoMovil = telefonoMovil;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(double calificacion) {
        this.calificacion = calificacion;
    }
}
