/*
 * Named parameter entry with an integer id, a name and a value, all stored as given. The name has
 * only a getter, so it reads null unless it is filled outside these methods.
 */
package com.fenlero.driver.bean;

public class BeanParametro {

    private int idParametro;
    private String nombreParametro;
    private String valorParametro;

    public int getIdParametro() {
        return idParametro;
    }

    public void setIdParametro(int idParametro) {
        this.idParametro = idParametro;
    }

    public String getNombreParametro() {
        return nombreParametro;
    }

    public String getValorParametro() {
        return valorParametro;
    }

    public void setValorParametro(String valorParametro) {
        this.valorParametro = valorParametro;
    }
}
