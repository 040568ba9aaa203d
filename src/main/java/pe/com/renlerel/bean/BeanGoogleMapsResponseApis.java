/*
 * Carries one place result: the full address text, its location, and its address parts from street
 * up to country, filled through setters.
 */
package pe.com.renlerel.bean;

import pe.com.renlerel.bean.googlemaps.apigeocode.BeanGoogleGeoCodeResponse;

/**
 * Place found by the geocoding or autocomplete search.
 */
public class BeanGoogleMapsResponseApis {

    private String direccion;
    /**
     * Uses the Location type nested in BeanGoogleGeoCodeResponse as its coordinate holder.
     */
    private BeanGoogleGeoCodeResponse.Location location;
    private String calle;
    /**
     * barrioUrbanizacion, localidad and location have setters but no getters, so code outside the
     * class can write them but cannot read them back through this class.
     */
    private String barrioUrbanizacion;
    private String localidad;
    private String departamento;
    private String pais;

    public String getDireccion() {
        return direccion;
    }

    public String getCalle() {
        return calle;
    }

    public String getDepartamento() {
        return departamento;
    }

    public String getPais() {
        return pais;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setLocation(BeanGoogleGeoCodeResponse.Location location) {
        this.location = location;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setBarrioUrbanizacion(String barrioUrbanizacion) {
        this.barrioUrbanizacion = barrioUrbanizacion;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }
}
