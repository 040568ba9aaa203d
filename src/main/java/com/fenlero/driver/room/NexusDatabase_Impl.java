/*
 * Supplies what Room.databaseBuilder needs for NexusDatabase: the open helper that creates or
 * drops the foto table, the invalidation tracker and the FotoDao instance. Room calls
 * createOpenHelper while building. Each time the file is opened, onOpen stores the connection and
 * starts invalidation tracking on it. The columns in createAllTables must keep matching the fields
 * of Foto.
 */
package com.fenlero.driver.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenlero.driver.room.dao.FotoDao;
import com.fenlero.driver.room.dao.FotoDao_Impl;

/**
 * Implementacion de NexusDatabase escrita a mano (no corre el procesador de Room): Room.databaseBuilder
 * la busca por reflexion como NexusDatabase_Impl. La tabla foto es la que leen y escriben las
 * sentencias de FotoDao_Impl.
 */
public final class NexusDatabase_Impl extends NexusDatabase {

    /**
     * The same hash is passed as both identity and legacy hash; RoomOpenHelper stores it in the
     * file and compares it on every open, so changing it makes an existing file fail that check.
     */
    private static final String IDENTITY_HASH = "nexus_foto_v1";
    private volatile FotoDao ioFotoDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The delegate version must equal the version declared in @Database.
        RoomOpenHelper loCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Booleans such as isEnviado are stored as INTEGER, urlFoto is the only column
                // that accepts NULL, and AUTOINCREMENT lets SQLite assign idFoto on insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `foto` (`idFoto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`idServicio` INTEGER NOT NULL, `idTipoFoto` INTEGER NOT NULL, `idTemperatura` INTEGER NOT NULL, "
                        + "`idDestino` INTEGER NOT NULL, `isEnviado` INTEGER NOT NULL, `urlFoto` TEXT)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `foto`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Sin callbacks de creacion registrados.
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // Keeps the opened connection in RoomDatabase and starts the invalidation tracker
                // on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(loCallback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks changes to the foto table only.
        return new InvalidationTracker(this, "foto");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries are allowed, and the
        // builder in NexusDatabase does not allow them.
        super.assertNotMainThread();
        SupportSQLiteDatabase loDb = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs in a transaction, and endTransaction in finally closes it even when
            // execSQL throws, which rolls the delete back.
            super.beginTransaction();
            loDb.execSQL("DELETE FROM `foto`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public FotoDao getFotoDao() {
        // Double-checked creation under this database's lock; the volatile field makes the single
        // FotoDao_Impl visible to every thread.
        if (ioFotoDao == null) {
            synchronized (this) {
                if (ioFotoDao == null) {
                    ioFotoDao = new FotoDao_Impl(this);
                }
            }
        }
        return ioFotoDao;
    }
}
