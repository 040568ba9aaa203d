/*
 * Holds one process-wide Room database with the foto table and hands out its DAO. getDatabase
 * builds it lazily under a class lock with a second null check, and the volatile field lets other
 * threads see the finished instance without taking the lock.
 */
package com.fenlero.driver.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.fenlero.driver.room.dao.FotoDao;
import com.fenlero.driver.room.entity.Foto;

/**
 * Base Room de la aplicacion (cola de fotos). Una sola instancia por proceso.
 */
@Database(entities = {Foto.class}, version = 1, exportSchema = false)
public abstract class NexusDatabase extends RoomDatabase {

    private static final String NOMBRE_BASE = "nexus_database";
    private static volatile NexusDatabase INSTANCE;

    public abstract FotoDao getFotoDao();

    public static NexusDatabase getDatabase(Context poContext) {
        if (INSTANCE == null) {
            synchronized (NexusDatabase.class) {
                if (INSTANCE == null) {
                    // Built from the application context so the singleton keeps no activity alive;
                    // no migrations are added, so the schema stays at version 1.
                    INSTANCE = Room.databaseBuilder(poContext.getApplicationContext(), NexusDatabase.class, NOMBRE_BASE).build();
                }
            }
        }
        return INSTANCE;
    }
}
