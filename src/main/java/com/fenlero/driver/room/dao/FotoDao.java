/*
 * Declares the operations on the foto table. Insert, delete and update take a whole Foto row. The
 * two UPDATE queries only set the sent flag, and the two SELECT queries read rows back.
 */
package com.fenlero.driver.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fenlero.driver.room.entity.Foto;

import java.util.List;

/**
 * Cola de fotos por subir; la implementacion es FotoDao_Impl.
 */
@Dao
public interface FotoDao {

    @Insert
    void addFoto(Foto foto);

    @Delete
    void deleteFoto(Foto foto);

    @Update
    void updateFoto(Foto foto);

    /**
     * Parameters bind by name, not position; an IdFoto with no row changes nothing.
     */
    @Query("UPDATE foto SET isEnviado = :isenviado WHERE idFoto = :IdFoto")
    void updateEnviado(boolean isenviado, int IdFoto);

    /**
     * No WHERE clause, so the flag is set on every row.
     */
    @Query("UPDATE foto SET isEnviado = :isenviado")
    void allUpdateEnviado(boolean isenviado);

    @Query("SELECT * FROM Foto")
    List<Foto> getFotos();

    /**
     * Gives the single matching row, or null when no row has that id.
     */
    @Query("SELECT * FROM Foto WHERE idFoto = :id")
    Foto getFoto(int id);
}
