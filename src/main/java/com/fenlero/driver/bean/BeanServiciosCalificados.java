/*
 * Holds a public percentage plus a quantity stored as text and a qualified flag, both read through
 * getters.
 */
package com.fenlero.driver.bean;

public class BeanServiciosCalificados {

    public double porcentaje;
    private String cantidad;
    private boolean calificado;

    public String getCantidad() {
        return cantidad;
    }

    public boolean isCalificado() {
        return calificado;
    }
}
