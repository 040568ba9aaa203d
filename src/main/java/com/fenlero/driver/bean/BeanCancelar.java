/*
 * Holds the values of a cancellation: driver, mobile and service ids, a reason id and reason text,
 * a version string and a cancelable flag. The setters store each value as given, with no checks.
 * cancelable has only the isCancelable getter and reads false unless it is given a value.
 */
package com.fenlero.driver.bean;

public class BeanCancelar {

    private boolean cancelable;
    private int idMotivoCancelacion;
    private String idconductor;
    private String idmovil;
    private int idservicio;
    private String motivoCancelacion;
    private String version;

    public boolean isCancelable() {
        return cancelable;
    }

    public void setIdMotivoCancelacion(int idMotivoCancelacion) {
        this.idMotivoCancelacion = idMotivoCancelacion;
    }

    public void setIdconductor(String idconductor) {
        this.idconductor = idconductor;
    }

    public void setIdmovil(String idmovil) {
        this.idmovil = idmovil;
    }

    public void setIdservicio(int idservicio) {
        this.idservicio = idservicio;
    }

    public void setMotivoCancelacion(String motivoCancelacion) {
        this.motivoCancelacion = motivoCancelacion;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
