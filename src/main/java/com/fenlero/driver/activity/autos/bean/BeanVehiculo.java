/*
 * Holds a vehicle's color, modelo, nombre, placa and idVehiculo as plain fields with no
 * validation. Strings that were never set read as null.
 */
package com.fenlero.driver.activity.autos.bean;

public class BeanVehiculo {

    private String color;
    private String modelo;
    private String nombre;
    private String placa;
    /**
     * Reads 0 until setIdVehiculo runs.
     */
    private int idVehiculo;

    public String getColor() {
        return color;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }
}
