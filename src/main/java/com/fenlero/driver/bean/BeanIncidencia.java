package com.fenlero.driver.bean;

/**
 * Incident entry with category, detail and date text. Category and detail can be read and written,
 * while fecha has only a getter.
 */
public class BeanIncidencia {

    private String categoria;
    private String detalle;
    /**
     * Date kept as a String. It has no setter, so this class never assigns it.
     */
    private String fecha;

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public String getFecha() {
        return fecha;
    }
}
