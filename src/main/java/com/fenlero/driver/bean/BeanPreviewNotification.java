/*
 * Read-only preview of an incoming service request: route endpoints, distance, time and fare,
 * scheduling date text, currency code, client details, and integer codes for mode, origin, payment
 * and service type. Six boolean flags mark traits such as cancelable, invoice, promotion and
 * pre-assignment. No setters exist, so every value must reach the fields by other means;
 * primitives left unset read as 0 or false, and strings as null.
 */
package com.fenlero.driver.bean;

public class BeanPreviewNotification {

    private String destino;
    private double distancia;
    /**
     * The service date is held as text, not as a date type, so any parsing or formatting is left
     * to callers.
     */
    private String dtfechaServicio;
    /**
     * Unlike the other fields, this one begins with uppercase letters, and its getter keeps the
     * same casing: getISOCurrencySymbol.
     */
    private String ISOCurrencySymbol;
    private int idCliente;
    private int idServicio;
    private int modoServicio;
    private String nombreCompleto;
    private String origen;
    private int origenServicio;
    private double tarifa;
    private double tiempo;
    private String tipoCliente;
    private int tipoPago;
    private int tipoServicio;
    private boolean anticipadoAlMomento;
    private boolean cancelable;
    private boolean empalme;
    private boolean factura;
    private boolean preasignado;
    private boolean promocion;

    public String getDestino() {
        return destino;
    }

    public double getDistancia() {
        return distancia;
    }

    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public String getISOCurrencySymbol() {
        return ISOCurrencySymbol;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public int getModoServicio() {
        return modoServicio;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public String getOrigen() {
        return origen;
    }

    public int getOrigenServicio() {
        return origenServicio;
    }

    public double getTarifa() {
        return tarifa;
    }

    public double getTiempo() {
        return tiempo;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }

    public int getTipoPago() {
        return tipoPago;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public boolean isAnticipadoAlMomento() {
        return anticipadoAlMomento;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isEmpalme() {
        return empalme;
    }

    public boolean isFactura() {
        return factura;
    }

    public boolean isPreasignado() {
        return preasignado;
    }

    public boolean isPromocion() {
        return promocion;
    }
}
