package com.fenlero.driver.bean;

public class BeanSpinner {

    private String id;
    private String valor;

    public String getId() {
        return id;
    }

    public String getValor() {
        return valor;
    }

    /** The text that an ArrayAdapter shows and filters (the company autocomplete). */
    @Override
    public String toString() {
        return valor;
    }
}
