/*
 * Groups a result code and message with two lists: per-zone availability entries and detail
 * entries for services in those zones. Both lists have getters but no setters, so this class never
 * assigns them, and their getters return null while they are unset.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanDisponiblesPorZonas {

    private int idResultado;
    private List<BeanDisponiblesPorZonasDetalle> listDetalleServiciosPorZonas;
    private List<BeanDisponiblePorZonasDet> listDisponiblePorZonas;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public List<BeanDisponiblesPorZonasDetalle> getListDetalleServiciosPorZonas() {
        return listDetalleServiciosPorZonas;
    }

    /**
     * Elements are BeanDisponiblePorZonasDet, whose natural order is by zone name ignoring case,
     * so sorting this list with Collections.sort orders the zones alphabetically.
     */
    public List<BeanDisponiblePorZonasDet> getListDisponiblePorZonas() {
        return listDisponiblePorZonas;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
