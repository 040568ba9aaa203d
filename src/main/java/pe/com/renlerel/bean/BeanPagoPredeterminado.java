/*
 * Holds a payment type's id and name, written through setters only.
 */
package pe.com.renlerel.bean;

/**
 * Default payment type.
 */
public class BeanPagoPredeterminado {

    private int idTipoPago;
    private String nomTipoPago;

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public void setNomTipoPago(String nomTipoPago) {
        this.nomTipoPago = nomTipoPago;
    }
}
