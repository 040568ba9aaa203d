/*
 * Wraps an untyped list of Object, readable through its getter only.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanRespuesta {

    private List<Object> lista;

    public List<Object> getLista() {
        return lista;
    }
}
