/*
 * Carries one temperature reading: callers set the driver id, the temperature id and the value,
 * and read back the result id, the result text and the temperature id.
 */
package com.fenlero.driver.bean;

public class BeanTemperatura {

    private int idResultado;
    private String idTemperatura;
    private String resultado;
    private String idConductor;
    /**
     * Stored as a double, so a reading such as 36.5 keeps its decimal part.
     */
    private double temperatura;

    public int getIdResultado() {
        return idResultado;
    }

    public String getIdTemperatura() {
        return idTemperatura;
    }

    public void setIdTemperatura(String idTemperatura) {
        this.idTemperatura = idTemperatura;
    }

    public String getResultado() {
        return resultado;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setTemperatura(double temperatura) {
        this.temperatura = temperatura;
    }
}
