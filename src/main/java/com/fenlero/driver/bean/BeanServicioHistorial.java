/*
 * Read-only history row: currency symbol, origin, destination, date text, payment type and a
 * double total. The service id here is a String, unlike the int ids in the other service beans.
 */
package com.fenlero.driver.bean;

public class BeanServicioHistorial {

    private String currencySymbol;
    private String destino;
    private String fecha;
    private String idServicio;
    private int idTipoPago;
    private String origen;
    private double total;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDestino() {
        return destino;
    }

    public String getFecha() {
        return fecha;
    }

    public String getIdServicio() {
        return idServicio;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public String getOrigen() {
        return origen;
    }

    public double getTotal() {
        return total;
    }
}
