package com.fenlero.driver.bean;

/**
 * Read-only site entry: a numeric id and a site name, each with a getter and no setter.
 */
public class BeanFormularioSedes {

    private int idSede;
    private String nombreSede;

    public int getIdSede() {
        return idSede;
    }

    public String getNombreSede() {
        return nombreSede;
    }
}
