/*
 * Final report payload that is mostly written. Setters fill hours worked, an overtime flag,
 * driver, company and site ids, excess mileage, in-range and out-of-range order counts, and notes,
 * while only the result code and message can be read back.
 */
package com.fenlero.driver.bean;

public class BeanReporteFinal {

    private int idResultado;
    private String resultado;
    private int cantidadHora;
    private boolean horaExtra;
    private String idConductor;
    private int idEmpresa;
    private int idSede;
    /**
     * Stored as a float, which keeps about seven significant digits, so larger or finer mileage
     * values are rounded.
     */
    private float kilometrajeExcedente;
    /**
     * These field names start with an uppercase N, and the setters follow them as
     * setNPedidoDentroRango and setNPedidoFueraRango.
     */
    private int NPedidoDentroRango;
    private int NPedidoFueraRango;
    private String observaciones;

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setCantidadHora(int cantidadHora) {
        this.cantidadHora = cantidadHora;
    }

    public void setHoraExtra(boolean horaExtra) {
        this.horaExtra = horaExtra;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public void setIdSede(int idSede) {
        this.idSede = idSede;
    }

    public void setKilometrajeExcedente(float kilometrajeExcedente) {
        this.kilometrajeExcedente = kilometrajeExcedente;
    }

    public void setNPedidoDentroRango(int NPedidoDentroRango) {
        this.NPedidoDentroRango = NPedidoDentroRango;
    }

    public void setNPedidoFueraRango(int NPedidoFueraRango) {
        this.NPedidoFueraRango = NPedidoFueraRango;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
}
