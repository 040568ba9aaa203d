/*
 * Describes one payment type with its id and description, plus an integer result id and result
 * text. Only the result pair can be set; the id and description are read-only.
 */
package com.fenlero.driver.bean;

public class BeanTipoPago {

    private String descripcion;
    private int idResultado;
    private int idTipoPago;
    private String resultado;

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
