/*
 * Holds a destination id, a service id and a fare. It declares setters but no getters, so nothing
 * in this class reads the values back.
 */
package com.fenlero.driver.bean;

public class BeanDestinoTarifa {

    private int idDestino;
    private int idServicio;
    private double tarifa;

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }
}
