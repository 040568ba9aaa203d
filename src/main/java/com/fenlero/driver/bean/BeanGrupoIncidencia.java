package com.fenlero.driver.bean;

/**
 * Incident group entry with a numeric id, a name and a description. All three fields have a getter
 * and a setter.
 */
public class BeanGrupoIncidencia {

    private String descripcion;
    /**
     * An int, so it reads 0 until set. Callers cannot tell an unset id from a real id of 0.
     */
    private int idIncidencia;
    private String nombre;

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getIdIncidencia() {
        return idIncidencia;
    }

    public void setIdIncidencia(int idIncidencia) {
        this.idIncidencia = idIncidencia;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
