/*
 * Read-only star-rating row: a star value, its count held as text and an integer percentage, each
 * with a getter only.
 */
package com.fenlero.driver.bean;

public class BeanEstrellas {

    private String cantidad;
    private int estrellas;
    private int porcentaje;

    public String getCantidad() {
        return cantidad;
    }

    public int getEstrellas() {
        return estrellas;
    }

    public int getPorcentaje() {
        return porcentaje;
    }
}
