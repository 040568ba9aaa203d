/*
 * Extends the service state-change record with a write-only list of generic user entries.
 */
package com.fenlero.driver.bean;

import java.util.List;

public class BeanServActEstadoWithUsers extends BeanServActEstado {

    private List<BeanGeneric> usuarios;

    public void setUsuarios(List<BeanGeneric> usuarios) {
        this.usuarios = usuarios;
    }
}
