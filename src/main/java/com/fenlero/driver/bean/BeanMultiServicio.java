/*
 * Read-only holder of a list of service offers with a result code and message; it has no setters,
 * so the values arrive without this class's methods.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanMultiServicio {

    private List<BeanServicioOferta> beanServicioOferta;
    private int idResultado;
    private String resultado;

    public List<BeanServicioOferta> getBeanServicioOferta() {
        return beanServicioOferta;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }
}
