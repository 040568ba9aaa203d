package com.fenlero.driver.bean;

import java.util.HashMap;
import java.util.List;

/**
 * General result holder: a code and message, one String value, a String-to-String map and an
 * untyped list.
 */
public class BeanGeneric {

    private int idResultado;
    /**
     * Elements are typed Object, so callers must cast each one. The list has no setter here, and
     * its getter returns null while it is unset.
     */
    private List<Object> list;
    private String resultado;
    private String value;
    /**
     * Declared as HashMap rather than Map, so setValues accepts only HashMap instances. The
     * reference is stored as given, not copied.
     */
    private HashMap<String, String> values;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public List<Object> getList() {
        return list;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public void setValues(HashMap<String, String> values) {
        this.values = values;
    }
}
