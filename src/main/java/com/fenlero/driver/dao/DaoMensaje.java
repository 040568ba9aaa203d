/*
 * Stores and reads the preset message rows of table TRMsgPred through the database connection from
 * DAOGestor. Saving by type deletes only that type's rows and reinserts the given list in one
 * transaction, so other types are left alone. A message typed by the driver is appended with the
 * next id, which the SQL itself computes. Reads filter on two types at once. Every method catches
 * exceptions and logs them, then returns false or the rows read so far instead of throwing.
 */
package com.fenlero.driver.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanMsgPred;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.dao.DAOGestor;

/**
 * Mensajes predeterminados (TRMsgPred) por tipo: 1 base, 2 para el cliente (descargados con los
 * maestros) y 3 los que escribe el conductor.
 */
public class DaoMensaje extends DAOGestor {

    /**
     * Type that fnGrabarNuevoMsgPred writes for every message it inserts.
     */
    public static final int TIPO_MENSAJE_CONDUCTOR = 3;

    public DaoMensaje(Context poContext) {
        // Opens the database named by the db_name string resource, the same name DaoTopic and
        // DaoZona use.
        super(poContext, poContext.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
    }

    /** Reemplaza los mensajes del tipo piIdTipoMensaje por los de la lista (null = ninguno). */
    public boolean fnGrabarMsgPred(List<BeanMsgPred> poLstMsgPred, int piIdTipoMensaje) {
        SQLiteDatabase loBase = fnBase();
        loBase.beginTransaction();
        try {
            // The delete runs inside the transaction. If any later insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the previous
            // messages of this type survive.
            loBase.execSQL("DELETE FROM TRMsgPred WHERE idTipoMensaje = ?", new Object[]{piIdTipoMensaje});
            if (poLstMsgPred != null) {
                for (BeanMsgPred loMsg : poLstMsgPred) {
                    loBase.execSQL("INSERT INTO TRMsgPred (idMsgPreg, descripcion, idTipoMensaje) VALUES (?, ?, ?)",
                            new Object[]{loMsg.getIdMsgPreg(), loMsg.getDescripcion(), piIdTipoMensaje});
                }
            }
            // Reached only after every insert succeeded. endTransaction in the finally block
            // commits only when this flag was set.
            loBase.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarMsgPred>: " + e.getMessage());
            return false;
        } finally {
            loBase.endTransaction();
        }
    }

    /** Guarda un mensaje escrito por el conductor (tipo 3) con el siguiente id libre. */
    public boolean fnGrabarNuevoMsgPred(String psDescripcion) {
        try {
            // The id comes from the same INSERT ... SELECT: MAX is taken over rows of all types,
            // plus one, or 1 when the table is empty. For example, existing ids 1, 2 and 7 give 8.
            fnBase().execSQL("INSERT INTO TRMsgPred (idMsgPreg, descripcion, idTipoMensaje) "
                            + "SELECT IFNULL(MAX(idMsgPreg), 0) + 1, ?, ? FROM TRMsgPred",
                    new Object[]{psDescripcion, TIPO_MENSAJE_CONDUCTOR});
            return true;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarNuevoMsgPred>: " + e.getMessage());
            return false;
        }
    }

    /** Mensajes de los dos tipos dados, en el orden de su id. */
    public ArrayList<BeanMsgPred> fnAllMsgPred(int piIdTipoMensaje1, int piIdTipoMensaje2) {
        ArrayList<BeanMsgPred> loLista = new ArrayList<>();
        // Both types are bound as strings for the IN list. Passing the same type twice simply
        // returns that type's rows.
        try (Cursor loCursor = fnBase().rawQuery("SELECT idMsgPreg, descripcion FROM TRMsgPred WHERE idTipoMensaje IN (?, ?) ORDER BY idMsgPreg",
                new String[]{String.valueOf(piIdTipoMensaje1), String.valueOf(piIdTipoMensaje2)})) {
            while (loCursor.moveToNext()) {
                BeanMsgPred loMsg = new BeanMsgPred();
                loMsg.setIdMsgPreg(loCursor.getInt(0));
                loMsg.setDescripcion(loCursor.getString(1));
                loLista.add(loMsg);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnAllMsgPred>: " + e.getMessage());
        }
        return loLista;
    }
}
