/*
 * Keeps the topic strings of table GRTopic. insert replaces the whole table with the given list
 * inside one transaction, and select returns every stored topic. Neither method throws. On an SQL
 * error, insert returns false and the old rows are kept, while select returns whatever it had
 * read.
 */
package com.fenlero.driver.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.dao.DAOGestor;

/**
 * Topicos MQTT adicionales que da el servidor con los maestros (GRTopic); el servicio push se
 * suscribe a ellos.
 */
public class DaoTopic extends DAOGestor {

    public DaoTopic(Context poContext) {
        super(poContext, poContext.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
    }

    /** Reemplaza los topicos guardados por los de la lista (null = ninguno). */
    public boolean insert(List<String> poLstTopic) {
        SQLiteDatabase loBase = fnBase();
        loBase.beginTransaction();
        try {
            // The table is emptied inside the transaction, so a failing insert makes
            // endTransaction roll back and restore the previous topics.
            loBase.execSQL("DELETE FROM GRTopic");
            if (poLstTopic != null) {
                for (String lsTopic : poLstTopic) {
                    loBase.execSQL("INSERT INTO GRTopic (topic) VALUES (?)", new Object[]{lsTopic});
                }
            }
            loBase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <insert>: " + e.getMessage());
            return false;
        } finally {
            loBase.endTransaction();
        }
    }

    public List<String> select() {
        List<String> loLista = new ArrayList<>();
        // There is no ORDER BY, so callers should not rely on the order of the returned list.
        try (Cursor loCursor = fnBase().rawQuery("SELECT topic FROM GRTopic", null)) {
            while (loCursor.moveToNext()) {
                loLista.add(loCursor.getString(0));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <select>: " + e.getMessage());
        }
        return loLista;
    }
}
