/*
 * Response for an incident listing: a read-write result code and message, and a list of incidents
 * with only a getter, which returns the stored reference and may be null.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanResponseListarIncidencia {

    private int idResultado;
    private List<BeanIncidencia> lstBeanIncidencia;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public List<BeanIncidencia> getLstBeanIncidencia() {
        return lstBeanIncidencia;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
