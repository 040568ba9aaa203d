/*
 * Read-only reply made of an integer result id and a result string.
 */
package com.fenlero.driver.bean;

public class HttpResponseBean {

    private int idResultado;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }
}
