package com.fenlero.driver.bean;

public class BeanDisponiblePorZonasDet implements Comparable<BeanDisponiblePorZonasDet> {

    private int cantidadMoviles;
    private int cantidadServicios;
    private double distancia;
    private String nombreZona;
    private int zona;

    public int getCantidadMoviles() {
        return cantidadMoviles;
    }

    public int getCantidadServicios() {
        return cantidadServicios;
    }

    public double getDistancia() {
        return distancia;
    }

    public String getNombreZona() {
        return nombreZona;
    }

    public void setNombreZona(String nombreZona) {
        this.nombreZona = nombreZona;
    }

    public int getZona() {
        return zona;
    }

    public void setZona(int zona) {
        this.zona = zona;
    }

    /**
     * Orden natural (lista de zonas del selector): por nombre de zona, sin distinguir mayusculas.
     */
    @Override
    public int compareTo(BeanDisponiblePorZonasDet o) {
        String lsNombre = nombreZona == null ? "" : nombreZona;
        return lsNombre.compareToIgnoreCase(o.nombreZona == null ? "" : o.nombreZona);
    }

    /** The text that an ArrayAdapter shows and filters (the zone autocomplete). */
    @Override
    public String toString() {
        return nombreZona;
    }
}
