/*
 * Adds the reply to a service assignment to BeanHTTP. It covers the driver's name, phone, rating
 * and position, the vehicle's picture URL, colour, type and plate, and the trip's distance, time,
 * discounted amount, currency symbol, calculation form and destinations. Every field has a getter
 * and no setter.
 */
package pe.com.renlerel.bean;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the assignment of a service: driver, vehicle and trip figures.
 */
public class BeanRptaServicio extends BeanHTTP {

    private String urlCarro;
    private int idServicio;
    private String telefonoMovil;
    private double montocondescuento;
    private String nombreCompleto;
    private double distancia;
    /**
     * tiempo is a whole int while distancia is a double, and the bean records no unit for either.
     */
    private int tiempo;
    private String color;
    private String tipovehiculo;
    private String placa;
    /**
     * idConductor and idMovil are Strings while idServicio and idDestino are ints, so comparing
     * ids across these types needs a conversion.
     */
    private String idConductor;
    private String idMovil;
    private int idDestino;
    private double latitudConductor;
    private double longitudConductor;
    private double rating;
    private String currencySymbol;
    private String formaCalculo;
    /**
     * The list stays null unless filled, so callers must check it before iterating.
     */
    private List<BeanDestinoServicio> destinos;

    public String getUrlCarro() {
        return urlCarro;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public String getTelefonoMovil() {
        return telefonoMovil;
    }

    public double getMontocondescuento() {
        return montocondescuento;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public double getDistancia() {
        return distancia;
    }

    public int getTiempo() {
        return tiempo;
    }

    public String getColor() {
        return color;
    }

    public String getTipovehiculo() {
        return tipovehiculo;
    }

    public String getPlaca() {
        return placa;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public int getIdDestino() {
        return idDestino;
    }

    public double getLatitudConductor() {
        return latitudConductor;
    }

    public double getLongitudConductor() {
        return longitudConductor;
    }

    public double getRating() {
        return rating;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getFormaCalculo() {
        return formaCalculo;
    }

    public List<BeanDestinoServicio> getDestinos() {
        return destinos;
    }
}
