/*
 * Stores and checks push messages in the local TRMensajesPush table through the SQL helpers
 * inherited from DaoMaestros. Queries go through getSQLQuery with a row listener that receives
 * each returned row, and writes go through executeSQLBatch as a list of statements.
 * fnPushMensajeExiste tells whether a notification ID is already stored, fnPushMensajeGuardar
 * inserts a message, and fnPushMensajeValidarServicioV2 compares a new type-2 message with a
 * stored one by service ID. Every public method catches exceptions, logs them and returns a fixed
 * fallback instead of throwing.
 */
package com.fenlero.driver.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanPreviewNotification;
import com.fenlero.driver.util.Parameters;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.dao.DAOGestor;

public class DaoPushService extends DaoMaestros {

    public DaoPushService(Context context) {
        super(context);
    }

    public boolean fnPushMensajeExiste(int piIdNotificacion) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Select idNotificacion ");
            sb.append("FROM TRMensajesPush ");
            // The ID is appended as a bare number, and the query only has to show whether some row
            // matches it.
            sb.append("WHERE idNotificacion = ").append(piIdNotificacion).append(";");

            Log.v(getClass().getSimpleName(), "SQL <fnExistNotification>: " + sb.toString());

            DAOGestor.RowListener callback;

            String sql = sb.toString();

            callback = new DAOGestor.RowListener() {

                @Override
                public void setRow(long position, Cursor cur) {
                    // Any matching row sets the inherited object to true; with no rows the
                    // listener never runs and the object is left as it was.
                    setObject(true);
                }

            };

            getSQLQuery(sql, callback);

            // The result is true only when the inherited object holds a Boolean true; a null
            // object gives false.
            return getObject() != null && (boolean) getObject();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnExistNotification>: " + e.getMessage());
            return false;
        }
    }

    public boolean fnPushMensajeGuardar(BeanMensajePush poBeanMensajePush) {
        try {
            List<String> loSentences = new ArrayList<>();

            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO TRMensajesPush (idMensaje, tipoMensaje, tituloMensaje, cuerpoMensaje, value, topic,idNotificacion) ");
            sb.append("VALUES (");
            // The current time in milliseconds becomes idMensaje, so two inserts in the same
            // millisecond get the same value.
            sb.append(System.currentTimeMillis()).append(",");
            sb.append(poBeanMensajePush.getTipoMensaje()).append(",'");
            sb.append(escapeSql(poBeanMensajePush.getTituloMensaje())).append("','");
            sb.append(escapeSql(poBeanMensajePush.getCuerpoMensaje())).append("','");
            sb.append(escapeSql(poBeanMensajePush.getValue())).append("','");
            sb.append(escapeSql(poBeanMensajePush.getTopic())).append("','");
            // idNotificacion is written inside quotes, while tipoMensaje above is written bare.
            sb.append(poBeanMensajePush.getIdNotificacion()).append("')");

            loSentences.add(sb.toString());

            Log.v(getClass().getSimpleName(), "SQL <fnGrabarMensajePush>: " + sb.toString());

            // The single INSERT is sent as a one-element batch, and the batch result is returned;
            // any exception gives false instead.
            return executeSQLBatch(loSentences);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarMsgPred>: " + e.getMessage());
            return false;
        }
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal
    private static String escapeSql(Object value) {
        // Example: O'Neil becomes O''Neil, and a null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns false only when the new message is type 2, is cancelable, and has the same
     * idServicio as the stored message the query selects; every other path, including an
     * exception, returns true.
     */
    public boolean fnPushMensajeValidarServicioV2(BeanMensajePush poBeanMensajePush) {
        try {
            if (!Parameters.validacionesNotificacionesUltra(context))
                return true;

            if (poBeanMensajePush.getTipoMensaje() != 2)
                return true;

            final ArrayList<BeanMensajePush> loList = new ArrayList<>();

            // The inner query takes the two highest _id values of type 2 and the outer query keeps
            // the lower of them. Example: type-2 rows with _id 5, 8 and 12 give 12 and 8, so row 8
            // is read; with only one such row, that row is read.
            String lsSql = "SELECT idMensaje, value " +
                    "FROM   trmensajespush " +
                    "WHERE  _id IN (SELECT _id " +
                    "\t\tFROM   trmensajespush" +
                    "\t\tWHERE  tipomensaje = 2" +
                    "\t\tORDER  BY _id DESC" +
                    "\t\tLIMIT  2)" +
                    "ORDER  BY _id LIMIT  1";

            DAOGestor.RowListener loCallback = new DAOGestor.RowListener() {
                @Override
                public void setRow(long position, Cursor cur) {
                    BeanMensajePush loBean = new BeanMensajePush();
                    loBean.setIdMensajePush(cur.getInt(0));
                    loBean.setValue(cur.getString(1));
                    loList.add(loBean);
                }
            };
            getSQLQuery(lsSql, loCallback);

            // With no stored type-2 message there is nothing to compare, so the new message is
            // accepted.
            if (loList.isEmpty())
                return true;

            BeanPreviewNotification loResponseNuevo = BeanMapper.fromJson(poBeanMensajePush.getValue(), BeanPreviewNotification.class);

            if (!loResponseNuevo.isCancelable())
                return true;

            // Only the value JSON of the single row chosen by the query is parsed.
            BeanPreviewNotification loResponseAnterior = BeanMapper.fromJson(loList.get(0).getValue(), BeanPreviewNotification.class);

            return loResponseNuevo.getIdServicio() != loResponseAnterior.getIdServicio();

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarMsgPred>: " + e.getMessage());
            return true;
        }
    }
}
