/*
 * Service listing result: a read-write result code and message, and a read-only list of service
 * details that is returned as the stored reference and is null if never assigned.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanServicio {

    private int idResultado;
    private List<BeanServicioDet> lstDetBeanServ;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public List<BeanServicioDet> getLstDetBeanServ() {
        return lstDetBeanServ;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
