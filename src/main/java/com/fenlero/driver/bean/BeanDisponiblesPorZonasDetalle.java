/*
 * Read-only detail of one service in a zone listing: origin and destination addresses, a service
 * date kept as text, client, company and service ids, and a total amount. Every field has a getter
 * and none has a setter.
 */
package com.fenlero.driver.bean;

public class BeanDisponiblesPorZonasDetalle {

    private String dirDestino;
    private String dirOrigen;
    private String dtfechaServicio;
    private int idCliente;
    private int idEmpresa;
    private int idServicio;
    private double totalServicio;

    public String getDirDestino() {
        return dirDestino;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    /**
     * The date is an unparsed String, so callers must parse it themselves.
     */
    public String getDtfechaServicio() {
        return dtfechaServicio;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public double getTotalServicio() {
        return totalServicio;
    }
}
