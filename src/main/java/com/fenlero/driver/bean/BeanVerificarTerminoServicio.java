/*
 * Carries the data for checking the end of a service. The caller fills in the driver and service
 * ids, destination, payment type, cancellation and non-delivery reasons, DNI numbers, invoice and
 * voucher numbers, observation, the client star rating and a BeanRptaPayu. It then reads back the
 * integer result id and the result text, which are the only fields with getters.
 */
package com.fenlero.driver.bean;

public class BeanVerificarTerminoServicio {

    private int idResultado;
    private String resultado;
    private BeanRptaPayu beanRptaPayu;
    /**
     * A float, so fractional ratings such as 4.5 are kept.
     */
    private float estrellasCliente;
    private String idConductor;
    /**
     * Integer ids default to 0 when their setter is not called, so an unset id cannot be told
     * apart from one set to 0.
     */
    private int idDestino;
    private int idMotivoCancelacion;
    private int idMotivoNoEntrega;
    private int idServicio;
    private int idTipoPago;
    private String motivoNoEntrega;
    /**
     * DNI, invoice and voucher numbers are strings, so leading zeros are kept.
     */
    private String nroDni;
    private String nroDniPasajero;
    private String nroFactura;
    private String nroVale;
    private String observacion;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public void setBeanRptaPayu(BeanRptaPayu beanRptaPayu) {
        this.beanRptaPayu = beanRptaPayu;
    }

    public void setEstrellasCliente(float estrellasCliente) {
        this.estrellasCliente = estrellasCliente;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public void setIdMotivoCancelacion(int idMotivoCancelacion) {
        this.idMotivoCancelacion = idMotivoCancelacion;
    }

    public void setIdMotivoNoEntrega(int idMotivoNoEntrega) {
        this.idMotivoNoEntrega = idMotivoNoEntrega;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public void setMotivoNoEntrega(String motivoNoEntrega) {
        this.motivoNoEntrega = motivoNoEntrega;
    }

    public void setNroDni(String nroDni) {
        this.nroDni = nroDni;
    }

    public void setNroDniPasajero(String nroDniPasajero) {
        this.nroDniPasajero = nroDniPasajero;
    }

    public void setNroFactura(String nroFactura) {
        this.nroFactura = nroFactura;
    }

    public void setNroVale(String nroVale) {
        this.nroVale = nroVale;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
}
