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
}
