/*
 * Row of the foto table: one photo file path together with the service, photo type, temperature
 * and destination ids and a sent flag. Room reads and fills every field through the getters and
 * setters, and each column has its field's name. The CREATE TABLE in NexusDatabase_Impl repeats
 * those columns, so both must change together.
 */
package com.fenlero.driver.room.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Foto pendiente de subir (tabla foto de NexusDatabase): ruta del archivo y datos del servicio.
 */
@Entity(tableName = "foto")
public class Foto {

    /**
     * Left at 0 on a new object so the insert lets SQLite assign the next id; it must hold the
     * row's id before a delete or update so the row is matched.
     */
    @PrimaryKey(autoGenerate = true)
    private int idFoto;
    private int idServicio;
    private int idTipoFoto;
    private int idTemperatura;
    private int idDestino;
    /**
     * Stored as INTEGER 0 or 1 and accessed through isEnviado() and setEnviado().
     */
    private boolean isEnviado;
    /**
     * The only field whose column accepts NULL.
     */
    private String urlFoto;

    public int getIdFoto() {
        return idFoto;
    }

    public void setIdFoto(int idFoto) {
        this.idFoto = idFoto;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getIdTipoFoto() {
        return idTipoFoto;
    }

    public void setIdTipoFoto(int idTipoFoto) {
        this.idTipoFoto = idTipoFoto;
    }

    public int getIdTemperatura() {
        return idTemperatura;
    }

    public void setIdTemperatura(int idTemperatura) {
        this.idTemperatura = idTemperatura;
    }

    public int getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public boolean isEnviado() {
        return isEnviado;
    }

    public void setEnviado(boolean enviado) {
        isEnviado = enviado;
    }

    public String getUrlFoto() {
        return urlFoto;
    }

    public void setUrlFoto(String urlFoto) {
        this.urlFoto = urlFoto;
    }
}
