/*
 * Adds the price, distance, time and currency symbol of a requested trip to the shared HTTP reply
 * fields of BeanHTTP.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the price request.
 */
public class BeanTarifa extends BeanHTTP {
    /**
     * Price and distance are doubles and time is an int. The bean stores no units, and the
     * currency symbol only labels the price, so no conversion happens here.
     */
    private double tarifa;
    private double distancia;
    private int tiempo;
    private String currencySymbol;

    public double getTarifa() {
        return tarifa;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(double distancia) {
        this.distancia = distancia;
    }

    public int getTiempo() {
        return tiempo;
    }

    public void setTiempo(int tiempo) {
        this.tiempo = tiempo;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
