/*
 * Describes a trip origin as three free-text strings: the address, an instruction and a reference.
 * Each has a plain getter and setter, and an unset field reads as null.
 */
package com.fenlero.driver.bean;

public class BeanOrigen {

    private String dirOrigen;
    private String instruccion;
    private String referencia;

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getInstruccion() {
        return instruccion;
    }

    public void setInstruccion(String instruccion) {
        this.instruccion = instruccion;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }
}
