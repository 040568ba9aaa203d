/*
 * Holds a payment type's id and description, plus a country code that can be set but has no
 * getter.
 */
package pe.com.renlerel.bean;

/**
 * Payment type (TRTipoPago).
 */
public class BeanTipoPago {

    private int idTipoPago;
    private String descripcion;
    private String ISOCountryCode;

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setISOCountryCode(String ISOCountryCode) {
        this.ISOCountryCode = ISOCountryCode;
    }
}
