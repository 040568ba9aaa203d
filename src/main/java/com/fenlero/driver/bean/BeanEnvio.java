/*
 * Pairs a GrParametro with an operation number. Only setters exist, so nothing here reads either
 * value back.
 */
package com.fenlero.driver.bean;

public class BeanEnvio {

    private GrParametro objeto;
    private int operacion;

    public void setObjeto(GrParametro objeto) {
        this.objeto = objeto;
    }

    public void setOperacion(int operacion) {
        this.operacion = operacion;
    }
}
