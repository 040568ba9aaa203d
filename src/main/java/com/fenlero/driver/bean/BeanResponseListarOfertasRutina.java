/*
 * Response for a routine-offer listing: a read-write result code and message, plus a list of
 * service details that can only be read here and is null if never assigned.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanResponseListarOfertasRutina {

    private int idResultado;
    private List<BeanServicioDet> lstOfertasRutina;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public List<BeanServicioDet> getLstOfertasRutina() {
        return lstOfertasRutina;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
