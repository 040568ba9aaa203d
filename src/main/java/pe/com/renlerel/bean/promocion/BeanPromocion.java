/*
 * Reply type of getPromocionCliente and subRegistrarPromocion. The class nests a list of its own
 * type, so one bean can describe a promotion and also carry a client's list of promotions.
 */
package pe.com.renlerel.bean.promocion;

import java.util.List;

/**
 * Promotion of the customer.
 */
public class BeanPromocion {
    private String codigo;
    private String descripcion;
    /**
     * The discount is stored as a double. No rounding or range check happens here.
     */
    private double descuento;
    /**
     * vigencia is kept as an unparsed String.
     */
    private String vigencia;
    /**
     * Self-referencing list: each element may carry its own list. It starts null.
     */
    private List<BeanPromocion> listPromocion;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public String getVigencia() {
        return vigencia;
    }

    public void setVigencia(String vigencia) {
        this.vigencia = vigencia;
    }

    public List<BeanPromocion> getListPromocion() {
        return listPromocion;
    }

    public void setListPromocion(List<BeanPromocion> listPromocion) {
        this.listPromocion = listPromocion;
    }
}
