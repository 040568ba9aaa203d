/*
 * Persists zones and their polygon points in two tables, GRZona and GRZonaPuntos, and reads them
 * back. Each save replaces its whole table in its own transaction, so zones and points are saved
 * by separate calls, and one can fail without touching the other table. Zones are read back
 * ordered by id. The points of one zone come back in rowid order, which follows the order in which
 * they were inserted. Errors are logged: saves return false and reads return the rows read before
 * the failure.
 */
package com.fenlero.driver.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.zona.BeanZona;
import com.fenlero.driver.bean.zona.BeanZonaPunto;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.dao.DAOGestor;

/**
 * Zonas de la empresa (GRZona) y los puntos de su poligono (GRZonaPuntos), descargadas con los
 * maestros del conductor y dibujadas en el mapa.
 */
public class DaoZona extends DAOGestor {

    public DaoZona(Context poContext) {
        super(poContext, poContext.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
    }

    /** Reemplaza las zonas guardadas por las de la lista (null = ninguna). */
    public boolean fnGrabarZonas(List<BeanZona> poLstZona) {
        SQLiteDatabase loBase = fnBase();
        loBase.beginTransaction();
        // The delete and all inserts share one transaction. If any insert throws, endTransaction
        // rolls back and the old zones stay.
        try {
            loBase.execSQL("DELETE FROM GRZona");
            if (poLstZona != null) {
                for (BeanZona loZona : poLstZona) {
                    loBase.execSQL("INSERT INTO GRZona (idZona, fillColor, strokeColor, strokeSize) VALUES (?, ?, ?, ?)",
                            new Object[]{loZona.getIdZona(), loZona.getFillColor(), loZona.getStrokeColor(), loZona.getStrokeSize()});
                }
            }
            loBase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarZonas>: " + e.getMessage());
            return false;
        } finally {
            loBase.endTransaction();
        }
    }

    /** Reemplaza los puntos guardados; el orden de la lista es el del poligono. */
    public boolean fnGrabarZonasPuntos(List<BeanZonaPunto> poLstZonaPunto) {
        SQLiteDatabase loBase = fnBase();
        loBase.beginTransaction();
        try {
            // Points of every zone are dropped, not only those of the zones in the list. The list
            // must therefore carry the points of all zones at once.
            loBase.execSQL("DELETE FROM GRZonaPuntos");
            if (poLstZonaPunto != null) {
                for (BeanZonaPunto loPunto : poLstZonaPunto) {
                    // Inserted in list order. fnAllZonasPuntos sorts by rowid to rebuild each
                    // polygon in this same order.
                    loBase.execSQL("INSERT INTO GRZonaPuntos (idZona, latitud, longitud) VALUES (?, ?, ?)",
                            new Object[]{loPunto.getIdZona(), loPunto.getLatitud(), loPunto.getLongitud()});
                }
            }
            loBase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarZonasPuntos>: " + e.getMessage());
            return false;
        } finally {
            loBase.endTransaction();
        }
    }

    /**
     * Returns the zones sorted by idZona. The list is empty when the table is empty or the query
     * fails before any row is read.
     */
    public ArrayList<BeanZona> fnAllZonas() {
        final ArrayList<BeanZona> loLista = new ArrayList<>();
        try (Cursor loCursor = fnBase().rawQuery("SELECT idZona, fillColor, strokeColor, strokeSize FROM GRZona ORDER BY idZona", null)) {
            while (loCursor.moveToNext()) {
                BeanZona loZona = new BeanZona();
                loZona.setIdZona(loCursor.getInt(0));
                loZona.setFillColor(loCursor.getString(1));
                loZona.setStrokeColor(loCursor.getString(2));
                // Colors are kept as the strings stored; only strokeSize is read as a float.
                loZona.setStrokeSize(loCursor.getFloat(3));
                loLista.add(loZona);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnAllZonas>: " + e.getMessage());
        }
        return loLista;
    }

    /** Puntos del poligono de la zona, en el orden en que se grabaron. */
    public ArrayList<BeanZonaPunto> fnAllZonasPuntos(int piIdZona) {
        final ArrayList<BeanZonaPunto> loLista = new ArrayList<>();
        // Ordering by rowid restores the vertex sequence. Without it, the polygon edges could join
        // points in a different order from the one saved.
        try (Cursor loCursor = fnBase().rawQuery("SELECT idZona, latitud, longitud FROM GRZonaPuntos WHERE idZona = ? ORDER BY rowid",
                new String[]{String.valueOf(piIdZona)})) {
            while (loCursor.moveToNext()) {
                BeanZonaPunto loPunto = new BeanZonaPunto();
                loPunto.setIdZona(loCursor.getInt(0));
                loPunto.setLatitud(loCursor.getDouble(1));
                loPunto.setLongitud(loCursor.getDouble(2));
                loLista.add(loPunto);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnAllZonasPuntos>: " + e.getMessage());
        }
        return loLista;
    }
}
