/*
 * Local SQLite storage for the driver app. It covers the single driver record (TRConductor),
 * service and offer headers in TROferta (told apart by the servicioUOferta letter 'S' or 'O'),
 * their numbered stops in TRDestino, incoming messages, notifications, GPS tracking points and
 * several lookup tables. Every statement is built by string concatenation, and text taken from
 * beans or arguments passes through escapeSql before it is quoted. Single-value reads go through
 * the inherited setObject/getObject holder: the row callback fills it and the method reads it
 * right after the query. subGuardarServicioUOferta is the main write path, writing the stops
 * before the header, while fnActualizarDestino and fnActualizarCabeceraServicio move a header on
 * to its next unprocessed stop.
 */
package com.fenlero.driver.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanFormularioEmpresas;
import com.fenlero.driver.bean.BeanGrupoIncidencia;
import com.fenlero.driver.bean.BeanMaestro;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanModalidadTrabajo;
import com.fenlero.driver.bean.BeanMotivoCancelacion;
import com.fenlero.driver.bean.BeanNotificationSqllite;
import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTipoPago;
import com.fenlero.driver.bean.BeanTipoServicio;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilOneSignal;
import com.fenlero.driver.util.UtilText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.dao.DAOGestor;
import pe.com.sielibsdroid.util.DateUtils;

/**
 * Builds on DAOGestor for getSQLQuery, executeSQLQuery, executeSQLBatch and the object holder. No
 * transaction is opened in this class. Each statement or batch runs through its own helper call,
 * so a multi-step write such as subGuardarServicioUOferta can stop partway if a later step throws
 * or fails.
 */
public class DaoMaestros extends DAOGestor {

    /**
     * Kept so that fnSelPendientesTracking can pass it to the push, client-code and OneSignal
     * helpers. The Parameters lookup in fnBorrarDatosBD uses the inherited getContext() instead.
     */
    public Context context;
    /**
     * Holds the list most recently built by fnObtenerDestinos or fnVerDestinos. Each call assigns
     * a new ArrayList here, so a list returned by an earlier call is not cleared, but it is no
     * longer the one this field points to.
     */
    List<BeanDestino> lstDestinoX = null;
    /**
     * Holds the list most recently built by fnObtenerEmpresa. It is replaced with a new list on
     * every call, so callers should keep the returned reference rather than read this field later.
     */
    List<BeanFormularioEmpresas> lstEmpresa = null;

    /**
     * The database name comes from the db_name string resource and the write-logging flag from
     * Configuracion.LOG_DB_WRITE. Java runs the SQL_CREATE_* field initializers after super() and
     * before this body, so the three table definitions are ready before any method can call
     * dropAndCreateTable.
     */
    public DaoMaestros(Context poContext) {
        super(poContext, poContext.getString(R.string.db_name), Configuracion.LOG_DB_WRITE);
        this.context = poContext;
    }

    /**
     * Copies the next pending stop of a service into its TROferta header. The pending stop is the
     * lowest idDestino with flagProcesada 0. Returns true only when such a stop exists and the
     * update reports success. It returns false when every stop is processed, when the service has
     * no stops, or on any exception. Example: service 50 with stops 11 (flag 1), 12 (flag 0) and
     * 13 (flag 0) gets 12's address, coordinates, id and reference.
     */
    public boolean fnActualizarCabeceraServicio(final int idServicio) {
        try {
            Log.i(getClass().getSimpleName(), "fnActualizarCabeceraServicio");
            StringBuilder loSB = new StringBuilder(" Select  destinoLat, destinoLong, dirDestino, dirDestinoNumero, dirOrigen, " +
                    "dirOrigenNumero, idDestino, idServicio, origenLat, origenLong, tarifa, " +
                    "zonaDestino, zonaOrigen, flagProcesada, referencia, distanciaUbicado, distanciaInicio " +
                    " from TRDestino where flagProcesada = 0 and idServicio = ");
            // idServicio is an int, so it is appended without quotes. Limit 1 together with ORDER
            // BY idDestino ASC means only the lowest pending stop can reach the callback.
            loSB.append(idServicio);
            loSB.append(" Order by idDestino ASC Limit 1 ");
            Log.i(getClass().getSimpleName(), "SQL <fnActualizarCabeceraServicio> sqldestino :[" + loSB.toString() + "]");
            // Clears the shared holder first, so that an empty result reads back as null at the
            // check below instead of as an object left by an earlier query on this instance.
            setObject(null);
            // Columns are read by position, 0 to 16, in the exact order of the select list above.
            // Adding or reordering a selected column means shifting every index after it.
            getSQLQuery(loSB.toString(), new RowListener() {
                @Override
                public void setRow(long rowId, Cursor loCursor) throws Exception {
                    BeanDestino loDestino = new BeanDestino();
                    loDestino.setDestinoLat(loCursor.getDouble(0));
                    loDestino.setDestinoLong(loCursor.getDouble(1));
                    loDestino.setDirDestino(loCursor.getString(2));
                    loDestino.setDirDestinoNumero(loCursor.getString(3));
                    loDestino.setDirOrigen(loCursor.getString(4));
                    loDestino.setDirOrigenNumero(loCursor.getString(5));
                    loDestino.setIdDestino(loCursor.getInt(6));
                    loDestino.setIdServicio(loCursor.getInt(7));
                    loDestino.setOrigenLat(loCursor.getDouble(8));
                    loDestino.setOrigenLong(loCursor.getDouble(9));
                    loDestino.setTarifa(loCursor.getDouble(10));
                    loDestino.setZonaDestino(loCursor.getInt(11));
                    loDestino.setZonaOrigen(loCursor.getInt(12));
                    loDestino.setFlagProcesada(loCursor.getInt(13));
                    loDestino.setReferencia(loCursor.getString(14));
                    loDestino.setDistanciaUbicado(loCursor.getInt(15));
                    loDestino.setDistanciaInicio(loCursor.getInt(16));
                    setObject(loDestino);
                }
            });

            // A null holder here means no unprocessed stop was found, and the method falls through
            // to return false without touching TROferta.
            BeanDestino loDestino = (BeanDestino) getObject();
            if (loDestino != null) {
                // The WHERE uses only idServicio, so the update reaches both 'S' and 'O' rows with
                // that id. Address and reference text goes through escapeSql, while coordinates
                // and idDestino are appended as numbers.
                StringBuffer loQuery = new StringBuffer(" UPDATE TROferta SET  dirDestino = '");
                loQuery.append(escapeSql(loDestino.getDirDestino())).append("', dirDestinoNumero = '");
                loQuery.append(escapeSql(loDestino.getDirDestinoNumero())).append("', destinoLatitud = ");
                loQuery.append(loDestino.getDestinoLat()).append(", destinoLongitud = ");
                loQuery.append(loDestino.getDestinoLong()).append(", idDestino = ");
                loQuery.append(loDestino.getIdDestino()).append(", refDestino ='");
                loQuery.append(escapeSql(loDestino.getReferencia())).append("'  where idServicio = ");
                loQuery.append(idServicio);
                Log.i(getClass().getSimpleName(), "SQL <fnActualizarCabeceraServicio>:[" + loQuery.toString() + "]");
                boolean resp = executeSQLQuery(loQuery.toString());
                Log.i(getClass().getSimpleName(), "Resultado : " + (resp ? "continua" : "no continua :c"));
                return resp;
            }
            return false;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarCabeceraServicio>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Marks one stop as processed. Afterwards fnActualizarCabeceraServicio, fnVerDestinoSiguiente
     * and fnVerDestino no longer return it, so calling this before fnActualizarCabeceraServicio
     * moves the header on to the following stop. The single statement is sent as a one-item batch,
     * and any exception gives false.
     */
    public boolean fnActualizarDestino(int idDestino) {
        try {
            List<String> sqls = new ArrayList<String>();
            StringBuffer loSQL = new StringBuffer("UPDATE TRDestino SET flagProcesada = 1 where idDestino= ");
            loSQL.append(idDestino);
            sqls.add(loSQL.toString());
            Log.i(getClass().getSimpleName(), "SQL <fnActualizarDestino>: " + loSQL.toString());
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarDestino>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Changes only flagEstado, and only on rows matching both the service id and the letter.
     * Setting 7 hides the row from fnAllOfertas, fnAllServicio_ex1 and both existence checks, and
     * puts it in the set that fnEliminarOferta deletes.
     */
    public boolean fnActualizarEstadoServicioUOferta(int idServicio, int idEstadoServ, String servicioUOferta) {
        Log.v(getClass().getSimpleName(), "fnActualizarEstadoServicioUOferta");
        boolean resp;
        try {
            StringBuffer loSQL = new StringBuffer("UPDATE TROferta SET flagEstado = ");
            loSQL.append(idEstadoServ).append(" where idServicio= ");
            loSQL.append(idServicio).append(" and servicioUOferta = '");
            loSQL.append(escapeSql(servicioUOferta)).append("'");
            Log.i(getClass().getSimpleName(), "SQL <fnActualizarEstadoServicioUOferta>: " + loSQL.toString());
            resp = executeSQLQuery(loSQL.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarEstadoServicioUOferta>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Sets tipoMensaje to 3 on the message with this id. The list readers return that value
     * unchanged in the bean's tipoMensaje. An id with no row changes nothing.
     */
    public boolean fnActualizarMensajeRespondido(int idMensaje) {
        try {
            List<String> sqls = new ArrayList<String>();
            StringBuffer loSQL = new StringBuffer("UPDATE TRMensajes SET tipoMensaje = 3 where idMensaje= ");
            loSQL.append(idMensaje);
            sqls.add(loSQL.toString());
            Log.i(getClass().getSimpleName(), "SQL <fnActualizarMensajeRespondido>: " + loSQL.toString());
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarMensajeRespondido>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Rewrites the letter to 'S' on every row with this id, whatever its current letter. From then
     * on the row is returned by fnAllServicio_ex1 instead of fnAllOfertas, and
     * fnDeleteAllServicioWithDestiny removes it together with its stops.
     */
    public boolean fnActualizarOfertaAServicio(int idServicio) {
        boolean resp;
        try {
            StringBuffer loSQL = new StringBuffer("UPDATE TROferta SET servicioUOferta = 'S' where idServicio= ");
            loSQL.append(idServicio);
            Log.i(getClass().getSimpleName(), "SQL <fnActualizarEstadoServicioUOferta>: " + loSQL.toString());
            resp = executeSQLQuery(loSQL.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarEstadoServicioUOferta>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Rewrites the header row for this idServicio from the bean, matching the row whatever its
     * letter. Text fields go through Util.nullToBlack and then escapeSql, and booleans are written
     * as 1 or 0. These columns are not in the SET list and keep the values from the last insert:
     * modoreserva, edadAsiento, tiempoEspera, tiempoEspera2, tipoReserva and promocion.
     */
    public boolean fnActualizarServicioUOferta(BeanServicioOferta poBeanServicioOferta) {
        try {
            StringBuffer loQuery = new StringBuffer(" UPDATE TROferta SET  idCliente = ");
            loQuery.append(poBeanServicioOferta.getIdCliente()).append(", idEmpresa = ");
            loQuery.append(poBeanServicioOferta.getIdEmpresa()).append(", idTipoPago = ");
            loQuery.append(poBeanServicioOferta.getIdTipoPago()).append(", dirDestino = '");
            loQuery.append(escapeSql(Util.nullToBlack( poBeanServicioOferta.getDirDestino() ))).append("', dirOrigen = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getDirOrigen()))).append("', dirOrigenNumero = '");
            loQuery.append(escapeSql(Util.nullToBlack( poBeanServicioOferta.getDirOrigenNumero()))).append("', dirDestinoNumero = '");
            loQuery.append(escapeSql(Util.nullToBlack( poBeanServicioOferta.getDirDestinoNumero()))).append("', byteTipoServicio = ");
            loQuery.append(poBeanServicioOferta.getTipoServicio()).append(", origenLatitud = ");
            loQuery.append(poBeanServicioOferta.getOrigenLatitud()).append(", origenLongitud = ");
            loQuery.append(poBeanServicioOferta.getOrigenLongitud()).append(", destinoLatitud = ");
            loQuery.append(poBeanServicioOferta.getDestinoLatitud()).append(", destinoLongitud = ");
            loQuery.append(poBeanServicioOferta.getDestinoLongitud()).append(", referencia = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getReferencia()))).append("', celular = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCelular()))).append("', totalServicio = ");
            loQuery.append(poBeanServicioOferta.getTotalServicio()).append(", flagEstado = ");
            // The letter is also overwritten here. This is how subGuardarServicioUOferta turns an
            // existing row into the kind it was called with.
            loQuery.append(poBeanServicioOferta.getFlagEstado()).append(", servicioUOferta = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getServicioUOferta()))).append("', nombreCompleto = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNombreCompleto()))).append("', tipoCliente = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getTipoCliente()))).append("', nomEmpresa = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNomEmpresa()))).append("', cantidadServiciosCliente = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCantidadServiciosCliente()))).append("', distancia = ");
            loQuery.append(poBeanServicioOferta.getDistancia()).append(", tiempo = ");
            loQuery.append(poBeanServicioOferta.getTiempo()).append(", dtfechaServicio = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getDtfechaServicio()))).append("', monto = ");
            loQuery.append(poBeanServicioOferta.getMonto()).append(", idDestino = ");
            loQuery.append(poBeanServicioOferta.getIdDestino()).append(", multidestino = ");
            loQuery.append(poBeanServicioOferta.getMultidestino()).append(", anticipada = ");
            loQuery.append(poBeanServicioOferta.getAnticipada()).append(", numeroVuelo ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNumeroVuelo()))).append("', procedencia ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getProcedencia()))).append("', lineaAerea ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getLineaAerea()))).append("', pasajero ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getPasajero()))).append("', obsCliente ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getObsCliente()))).append("',  centroCostoCodigo ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCentroCostoCodigo()))).append("',  refDestino ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getRefDestino()))).append("',  ruc ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getRuc()))).append("',  razonSocial ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getRazonSocial()))).append("',  clienteCargo ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getClienteCargo()))).append("',  numeroContacto ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNumeroContacto()))).append("',  currencySymbol ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCurrencySymbol()))).append("',  formaCalculo ='");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getFormaCalculo()))).append("',  tarifaPlana = ");
            // tarifaPlana gets the integer from getFlagTarifaPlana as is, while the boolean flags
            // around it are converted to "1" or "0" by the ternaries.
            loQuery.append(poBeanServicioOferta.getFlagTarifaPlana()).append(", observacionInterna = '");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getObservacionInterna()))).append("', pausarServicio = ");
            loQuery.append(poBeanServicioOferta.isFlagPausarServicio() ? "1" : "0").append(", promociones = ");
            loQuery.append(poBeanServicioOferta.getPromociones()).append(", anticipadoAlMomento = ");
            loQuery.append(poBeanServicioOferta.isAnticipadoAlMomento() ? "1" : "0");
            loQuery.append(", distanciaUbicado = ").append(poBeanServicioOferta.getDistanciaUbicado());
            loQuery.append(", distanciaInicio = ").append(poBeanServicioOferta.getDistanciaInicio());
            loQuery.append(", totalPeaje = ").append(poBeanServicioOferta.getTotalPeaje());
            loQuery.append(", totalParqueo = ").append(poBeanServicioOferta.getTotalParqueo());
            loQuery.append(", idMotivoCierreDesplazamiento = ").append(poBeanServicioOferta.getIdMotivoCierreDesplazamiento());
            loQuery.append(", isCerrarDesplazamiento = ").append(poBeanServicioOferta.isCerrarDesplazamiento() ? "1" : "0");
            loQuery.append(", flagFotoFin = ").append( (poBeanServicioOferta.isFlagFotoFin() ? "1" : "0"));
            // Only idServicio limits the update. If no row has that id, nothing is written.
            loQuery.append("  where idServicio = ");
            loQuery.append(poBeanServicioOferta.getIdServicio());
            Log.i(getClass().getSimpleName(), "SQL <fnActualizarServicioUOferta>: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarServicioUOferta>: " + e.getMessage());
            return false;
        }
    }

    /**
     * The UPDATE has no WHERE, so monto and totalServicio are set on every TROferta row, both
     * services and offers. The value is appended through Double's string form, for example 25.5
     * becomes "monto = 25.5". Failures are only logged, since nothing is returned.
     */
    public void fnActualizarTarifa(Double total) {
        Log.v(getClass().getSimpleName(), "fnTerminarAllServicios");
        try {
            StringBuffer loSQL = new StringBuffer("UPDATE TROferta set monto = ");
            loSQL.append(total);
            loSQL.append(", totalServicio = ").append(total);
            Log.i(getClass().getSimpleName(), "SQL <fnActualizarTarifa>: " + loSQL.toString());
            executeSQLQuery(loSQL.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarTarifa>: " + e.getMessage());
        }
    }

    /**
     * fechaHora is compared as text, not as a date. The cut-off is chronological only when the
     * argument and the stored values share a layout whose characters sort in time order, such as
     * year, month and day first. The argument is escaped before it is quoted.
     */
    public boolean fnAllBorrarMensajeEntrante(String fecha) {
        Log.i(getClass().getSimpleName(), "fnAllBorrarMensajeEntrante - " + fecha);
        try {
            StringBuffer loQuery = new StringBuffer();
            loQuery.append(" DELETE FROM TRMensajes where  fechaHora < '" + escapeSql(fecha) + "';");
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnAllBorrarMensajeEntrante>: " + e.getMessage());
            return false;
        }
    }

    /**
     * SQLite's date('now','-1 day') is the previous day in UTC, and only rows whose fechaHora
     * falls on exactly that day are deleted. A fechaHora that date() cannot parse gives NULL, so
     * the comparison is not true and that row stays.
     */
    public boolean fnBorrarMensajesAyer() {
        Log.i(getClass().getSimpleName(), "fnBorrarMensajesAyer");
        try {
            String query = "DELETE FROM TRMensajes WHERE date(fechaHora) = date('now','-1 day');";
            return executeSQLQuery(query);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarMensajesAyer>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Deletes rows dated strictly before UTC today minus five days, so the day exactly five back
     * is kept. Example: on day 10 of a month, rows from day 4 and earlier go and rows from day 5
     * stay. Unparseable fechaHora values give NULL and are kept.
     */
    public boolean fnBorrarMensajesMayores5Dias(){
        Log.i(getClass().getSimpleName(), "fnBorrarMensajesMayores5Dias");
        try {
            String query = "DELETE FROM TRMensajes WHERE date(fechaHora) < date('now','-5 day');";
            return executeSQLQuery(query);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarMensajesMayores5Dias>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Same rule as the five-day cleanup with a seven-day window. Rows dated on the seventh day
     * back stay, and rows whose fechaHora SQLite cannot parse are never deleted.
     */
    public boolean fnBorrarMensajesMayores7Dias(){
        Log.i(getClass().getSimpleName(), "fnBorrarMensajesMayores7Dias");
        try {
            String query = "DELETE FROM TRMensajes WHERE date(fechaHora) < date('now','-7 day');";
            return executeSQLQuery(query);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarMensajesMayores7Dias>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Same rule with a fifteen-day window. Only rows strictly older than UTC today minus fifteen
     * days are removed.
     */
    public boolean fnBorrarMensajesMayores15Dias(){
        Log.i(getClass().getSimpleName(), "fnBorrarMensajesMayores15Dias");
        try {
            String query = "DELETE FROM TRMensajes WHERE date(fechaHora) < date('now','-15 day');";
            return executeSQLQuery(query);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarMensajesMayores15Dias>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Empties TRMensajes unconditionally. The result is the same as the no-argument
     * fnAllBorrarMensajeEntrante below.
     */
    public boolean fnBorrarTodosMensajes(){
        Log.i(getClass().getSimpleName(), "fnBorrarTodosMensajes");
        try {
            String query = "DELETE FROM TRMensajes;";
            return executeSQLQuery(query);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarTodosMensajes>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Removes every stored message, whatever its type or date. Returns the execute result, or
     * false on an exception.
     */
    public boolean fnAllBorrarMensajeEntrante() {
        Log.i(getClass().getSimpleName(), "fnAllBorrarMensajeEntrante");
        try {
            StringBuffer loQuery = new StringBuffer();
            loQuery.append(" DELETE FROM TRMensajes;");
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnAllBorrarMensajeEntrante>: " + e.getMessage());
            return false;
        }

    }

    /**
     * Deletes every header of one letter, whatever its flagEstado. Their TRDestino stops are left
     * in place, unlike in fnDeleteAllServicioWithDestiny.
     */
    public boolean fnAllBorrarServicioUOfertas(String servicioUOferta) {
        Log.i(getClass().getSimpleName(), "fnAllBorrarServicioUOfertas");
        try {
            StringBuffer loQuery = new StringBuffer(" DELETE FROM TROferta WHERE servicioUOferta = '");
            loQuery.append(escapeSql(servicioUOferta)).append("'");
            Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnAllBorrarServicioUOfertas>: " + e.getMessage());
            return false;
        }

    }

    /**
     * The UPDATE has no WHERE, so every TRConductor row gets the new average. fnConductorGuardar
     * rebuilds that table with a single row, so in practice this is the one driver record. The
     * value is appended in Double's string form.
     */
    public boolean frActualizarEstrellas(Double promedioEstrellas) {
        Log.i(getClass().getSimpleName(), "frActualizarEstrellas");
        boolean resp;
        try {
            StringBuffer loSQL = new StringBuffer("UPDATE TRConductor SET estrellas = ");
            loSQL.append(promedioEstrellas);
            Log.i(getClass().getSimpleName(), "SQL <fnUpdIdSerEnCursoConductor>: " + loSQL.toString());
            resp = executeSQLQuery(loSQL.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnAllBorrarServicioUOfertas>: " + e.getMessage());
            return false;
        }

    }

    /**
     * Returns every stored message, highest idMensaje first. aeropuerto is true only when the
     * column holds 1; any other value gives false. An empty table gives an empty list.
     */
    public ArrayList<BeanMensajeEntrante> fnAllMensajeEntrante() throws DAOGestor.DALException {
        Log.i("DaoMaestros", "fnAllMensajeEntrante");
        final ArrayList<BeanMensajeEntrante> loList = new ArrayList<BeanMensajeEntrante>();
        getSQLQuery(" Select idMensaje, tipoMensaje, cuerpoMensaje, fechaHora, aeropuerto from TRMensajes Order by idMensaje desc", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanMensajeEntrante loMensajeEntrante = new BeanMensajeEntrante();
                loMensajeEntrante.setIdMensaje(loCursor.getInt(0));
                loMensajeEntrante.setTipoMensaje(loCursor.getInt(1));
                loMensajeEntrante.setCuerpoMensaje(loCursor.getString(2));
                loMensajeEntrante.setFechaHora(loCursor.getString(3));
                loMensajeEntrante.setAeropuerto(loCursor.getInt(4)==1);
                loList.add(loMensajeEntrante);
            }
        });
        return loList;
    }

    /**
     * Orders by fechaHora as text, so the order is newest first only when the stored layout sorts
     * chronologically. The aeropuerto column is not selected, so that bean field keeps whatever
     * BeanMensajeEntrante sets on its own.
     */
    public ArrayList<BeanMensajeEntrante> fnAllMensajeEntranteDirecto() throws DAOGestor.DALException {
        Log.i("DaoMaestros", "fnAllMensajeEntrante");
        final ArrayList<BeanMensajeEntrante> loList = new ArrayList<BeanMensajeEntrante>();

        getSQLQuery(" Select idMensaje, tipoMensaje, cuerpoMensaje, fechaHora from TRMensajes Order by fechaHora desc ", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanMensajeEntrante loMensajeEntrante = new BeanMensajeEntrante();
                loMensajeEntrante.setIdMensaje(loCursor.getInt(0));
                loMensajeEntrante.setTipoMensaje(loCursor.getInt(1));
                loMensajeEntrante.setCuerpoMensaje(loCursor.getString(2));
                loMensajeEntrante.setFechaHora(loCursor.getString(3));
                loList.add(loMensajeEntrante);
            }
        });
        return loList;
    }

    /**
     * Metodo para listar todos los tipos de incidencia.
     */
    public ArrayList<BeanGrupoIncidencia> fnAllTipoIncidencia() throws DAOGestor.DALException {
        // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
        // The rows are written by fnGrabarTiposIncidencia and cleared by fnBorrarDatosBD.
        Log.i("DaoMaestros", "fnAllTipiIncidencia");
        final ArrayList<BeanGrupoIncidencia> loList = new ArrayList<BeanGrupoIncidencia>();
        getSQLQuery(" Select idIncidencia, nombre, descripcion from TRTIPOINCIDENCIA  ", new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanGrupoIncidencia loIncidencia = new BeanGrupoIncidencia();
                loIncidencia.setIdIncidencia(loCursor.getInt(0));
                loIncidencia.setNombre(loCursor.getString(1));
                loIncidencia.setDescripcion(loCursor.getString(2));
                loList.add(loIncidencia);
            }
        });
        return loList;
    }

    /**
     * Metodo para listar todos los motivos de cancelación de servicio.
     */
    public ArrayList<BeanMotivoCancelacion> fnAllMotivoCancelacion() {
        // Reads the rows written by fnGrabarMotivoCancelacion, mapping idMotivoCancel and
        // descripcion by position. An empty table gives an empty list.
        Log.i("DaoMotivoCancelacion", "fnAllMotivoCancelacion");
        final ArrayList<BeanMotivoCancelacion> loList = new ArrayList<BeanMotivoCancelacion>();
        getSQLQuery(" Select idMotivoCancel, descripcion from TRMotivoCancelacion", new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) {
                BeanMotivoCancelacion loCancelacion = new BeanMotivoCancelacion();
                loCancelacion.setIdMotivoCancel(loCursor.getInt(0));
                loCancelacion.setDescripcion(loCursor.getString(1));
                loList.add(loCancelacion);
            }
        });
        return loList;
    }

    /**
     * Metodo que lista todos los motivos de conductor ocupado.
     */
    public ArrayList<BeanParametro> fnAllMotivoOcupado() {
        // Reads GRMaestro rows coded TBL_MOTIVO_OCUPADO, placing COD_ID in idParametro and the
        // description in valorParametro. These rows arrive through fnGrabarGrMaestro and are
        // cleared by fnBorrarDatosBD.
        Log.d("DaoMotivoOcupado", "fnAllMotivoOcupado");
        final ArrayList<BeanParametro> loList = new ArrayList<BeanParametro>();
        getSQLQuery(" Select COD_ID, descripcion from GRMaestro where COD_TABLA = 'TBL_MOTIVO_OCUPADO'", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanParametro loEstado = new BeanParametro();
                loEstado.setIdParametro(loCursor.getInt(0));
                loEstado.setValorParametro(loCursor.getString(1));
                loList.add(loEstado);
            }
        });

        return loList;
    }

    /**
     * Lista para el motivo de desplazamiento
     */
    public ArrayList<BeanParametro> fnAllMotivoDesplazamiento() {
        // Same GRMaestro-to-BeanParametro mapping as the busy-reason list, filtered on the
        // TBL_MOTIVO_DESPLAZAMIENTO code.
        Log.d("DaoMotivoDesplazamiento", "fnAllMotivoDesplazamiento");
        final ArrayList<BeanParametro> loList = new ArrayList<BeanParametro>();
        getSQLQuery(" Select COD_ID, descripcion from GRMaestro where COD_TABLA = 'TBL_MOTIVO_DESPLAZAMIENTO'", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanParametro loEstado = new BeanParametro();
                loEstado.setIdParametro(loCursor.getInt(0));
                loEstado.setValorParametro(loCursor.getString(1));
                loList.add(loEstado);
            }
        });

        return loList;
    }

    /**
     * metodo que lista todos los motivos de no entrega.
     */
    public ArrayList<BeanParametro> fnAllMotivoNoEntrega() {
        // Same mapping again, filtered on the TBL_MOTIVO_NO_ENTREGA code. The generic
        // fnObtenerMaestros returns the same rows as BeanMaestro instead.
        Log.d("DaoMotivoNoEntrega", "fnAllMotivoNoEntrega");
        final ArrayList<BeanParametro> loList = new ArrayList<BeanParametro>();
        getSQLQuery(" Select COD_ID, descripcion from GRMaestro where COD_TABLA = 'TBL_MOTIVO_NO_ENTREGA'", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanParametro loEstado = new BeanParametro();
                loEstado.setIdParametro(loCursor.getInt(0));
                loEstado.setValorParametro(loCursor.getString(1));
                loList.add(loEstado);
            }
        });

        return loList;
    }

    /**
     * Lists 'O' headers whose flagEstado is not 7, highest idServicio first. Fifty columns are
     * read, 0 to 49. These columns are not selected, so those bean fields keep their defaults:
     * servicioUOferta, modoreserva, tiempoEspera, tiempoEspera2, tarifaPlana, observacionInterna,
     * pausarServicio, promociones, tipoReserva and anticipadoAlMomento.
     */
    public ArrayList<BeanServicioOferta> fnAllOfertas() {
        Log.i("DaoMaestros", "fnAllOfertas");
        final ArrayList<BeanServicioOferta> loList = new ArrayList<BeanServicioOferta>();
        getSQLQuery(" Select  idServicio, idCliente, idEmpresa, idTipoPago, dirDestino, dirOrigen, dirOrigenNumero," +
                "dirDestinoNumero, byteTipoServicio, origenLatitud, origenLongitud, destinoLatitud, " +
                "destinoLongitud, referencia, celular, totalServicio, flagEstado,  " +
                "nombreCompleto, tipoCliente, nomEmpresa, cantidadServiciosCliente, distancia, tiempo, " +
                "dtfechaServicio, monto, idDestino, multidestino, anticipada,  " +
                "numeroVuelo, procedencia, lineaAerea, pasajero, obsCliente," +
                "centroCostoCodigo, refDestino,ruc,razonSocial,numeroContacto,clienteCargo ," +
                "edadAsiento,  currencySymbol,formaCalculo, promocion, distanciaUbicado, distanciaInicio, totalPeaje, totalParqueo, idMotivoCierreDesplazamiento, isCerrarDesplazamiento, flagFotoFin " +
                "from TROferta where servicioUOferta = 'O' and flagEstado != 7 Order by idServicio desc", new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                // Each getter index must match the select list position. Inserting a column in the
                // middle of the query shifts every index that follows it.
                BeanServicioOferta loServicioOferta = new BeanServicioOferta();
                loServicioOferta.setIdServicio(loCursor.getInt(0));
                loServicioOferta.setIdCliente(loCursor.getInt(1));
                loServicioOferta.setIdEmpresa(loCursor.getInt(2));
                loServicioOferta.setIdTipoPago(loCursor.getInt(3));
                loServicioOferta.setDirDestino(loCursor.getString(4));
                loServicioOferta.setDirOrigen(loCursor.getString(5));
                loServicioOferta.setDirOrigenNumero(loCursor.getString(6));
                loServicioOferta.setDirDestinoNumero(loCursor.getString(7));
                loServicioOferta.setTipoServicio(loCursor.getInt(8));
                loServicioOferta.setOrigenLatitud(loCursor.getDouble(9));
                loServicioOferta.setOrigenLongitud(loCursor.getDouble(10));
                loServicioOferta.setDestinoLatitud(loCursor.getDouble(11));
                loServicioOferta.setDestinoLongitud(loCursor.getDouble(12));
                loServicioOferta.setReferencia(loCursor.getString(13));
                loServicioOferta.setCelular(loCursor.getString(14));
                loServicioOferta.setTotalServicio(loCursor.getDouble(15));
                loServicioOferta.setFlagEstado(loCursor.getInt(16));
                loServicioOferta.setNombreCompleto(loCursor.getString(17));
                loServicioOferta.setTipoCliente(loCursor.getString(18));
                loServicioOferta.setNomEmpresa(loCursor.getString(19));
                loServicioOferta.setCantidadServiciosCliente(loCursor.getString(20));
                loServicioOferta.setDistancia(loCursor.getDouble(21));
                loServicioOferta.setTiempo(loCursor.getInt(22));
                loServicioOferta.setDtfechaServicio(loCursor.getString(23));
                loServicioOferta.setMonto(loCursor.getDouble(24));
                loServicioOferta.setIdDestino(loCursor.getInt(25));
                loServicioOferta.setMultidestino(loCursor.getInt(26));
                loServicioOferta.setAnticipada(loCursor.getInt(27));
                loServicioOferta.setNumeroVuelo(loCursor.getString(28));
                loServicioOferta.setProcedencia(loCursor.getString(29));
                loServicioOferta.setLineaAerea(loCursor.getString(30));
                loServicioOferta.setPasajero(loCursor.getString(31));
                loServicioOferta.setObsCliente(loCursor.getString(32));
                loServicioOferta.setCentroCostoCodigo(loCursor.getString(33));
                loServicioOferta.setRefDestino(loCursor.getString(34));
                loServicioOferta.setRuc(loCursor.getString(35));
                loServicioOferta.setRazonSocial(loCursor.getString(36));
                loServicioOferta.setNumeroContacto(loCursor.getString(37));
                loServicioOferta.setClienteCargo(loCursor.getString(38));
                loServicioOferta.setEdadAsiento(loCursor.getString(39));
                loServicioOferta.setCurrencySymbol(loCursor.getString(40));
                loServicioOferta.setFormaCalculo(loCursor.getString(41));
                // promocion, isCerrarDesplazamiento and flagFotoFin are stored as 1 or 0 by the
                // writers. Only 1 becomes true here.
                loServicioOferta.setPromocion(loCursor.getInt(42) == 1 );
                loServicioOferta.setDistanciaUbicado(loCursor.getInt(43));
                loServicioOferta.setDistanciaInicio(loCursor.getInt(44));
                loServicioOferta.setTotalPeaje(loCursor.getInt(45));
                loServicioOferta.setTotalParqueo(loCursor.getInt(46));
                loServicioOferta.setIdMotivoCierreDesplazamiento(loCursor.getInt(47));
                loServicioOferta.setCerrarDesplazamiento(loCursor.getInt(48) == 1);
                loServicioOferta.setFlagFotoFin(loCursor.getInt(49) == 1 );
                loList.add(loServicioOferta);
            }
        });
        return loList;
    }

    /**
     * Returns the newest 'S' header whose flagEstado is not 7, or null when there is none. All
     * sixty columns are read in the same order in which fnGrabarServicioUOferta inserts them.
     */
    public BeanServicioOferta fnAllServicio_ex1() {
        Log.i(getClass().getSimpleName(), "fnAllServicio_ex1");
        String querySQL = " Select  idServicio, idCliente, idEmpresa, idTipoPago, dirDestino, dirOrigen, dirOrigenNumero," +
                "dirDestinoNumero, byteTipoServicio, origenLatitud, origenLongitud, destinoLatitud, " +
                "destinoLongitud, referencia, celular, totalServicio, flagEstado, servicioUOferta,  " +
                "nombreCompleto, tipoCliente, nomEmpresa, cantidadServiciosCliente, distancia, tiempo, " +
                "dtfechaServicio, monto, idDestino, multidestino, anticipada,  " +
                "numeroVuelo, procedencia, lineaAerea, pasajero, obsCliente, centroCostoCodigo, refDestino, ruc, " +
                "razonSocial, numeroContacto,  clienteCargo, modoreserva, edadAsiento, currencySymbol, formaCalculo, " +
                "tiempoEspera, tiempoEspera2, tarifaPlana, observacionInterna, pausarServicio, promociones, tipoReserva, anticipadoAlMomento, promocion, distanciaUbicado, distanciaInicio, totalPeaje, totalParqueo, idMotivoCierreDesplazamiento, isCerrarDesplazamiento, flagFotoFin " +
                "from TROferta where servicioUOferta = 'S' and flagEstado != 7 Order by idServicio desc Limit 1";
        Log.i("DaoMaestros", "fnAllServicio :" + " " + querySQL);
        // Clearing the holder is what makes the final cast return null on an empty result instead
        // of an object left over from an earlier query.
        setObject(null);
        getSQLQuery(querySQL, new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanServicioOferta loServicioOferta = new BeanServicioOferta();
                loServicioOferta.setIdServicio(loCursor.getInt(0));
                loServicioOferta.setIdCliente(loCursor.getInt(1));
                loServicioOferta.setIdEmpresa(loCursor.getInt(2));
                loServicioOferta.setIdTipoPago(loCursor.getInt(3));
                loServicioOferta.setDirDestino(loCursor.getString(4));
                loServicioOferta.setDirOrigen(loCursor.getString(5));
                loServicioOferta.setDirOrigenNumero(loCursor.getString(6));
                loServicioOferta.setDirDestinoNumero(loCursor.getString(7));
                loServicioOferta.setTipoServicio(loCursor.getInt(8));
                loServicioOferta.setOrigenLatitud(loCursor.getDouble(9));
                loServicioOferta.setOrigenLongitud(loCursor.getDouble(10));
                loServicioOferta.setDestinoLatitud(loCursor.getDouble(11));
                loServicioOferta.setDestinoLongitud(loCursor.getDouble(12));
                loServicioOferta.setReferencia(loCursor.getString(13));
                loServicioOferta.setCelular(loCursor.getString(14));
                loServicioOferta.setTotalServicio(loCursor.getDouble(15));
                loServicioOferta.setFlagEstado(loCursor.getInt(16));
                loServicioOferta.setServicioUOferta(loCursor.getString(17));
                loServicioOferta.setNombreCompleto(loCursor.getString(18));
                loServicioOferta.setTipoCliente(loCursor.getString(19));
                loServicioOferta.setNomEmpresa(loCursor.getString(20));
                loServicioOferta.setCantidadServiciosCliente(loCursor.getString(21));
                loServicioOferta.setDistancia(loCursor.getDouble(22));
                loServicioOferta.setTiempo(loCursor.getInt(23));
                loServicioOferta.setDtfechaServicio(loCursor.getString(24));
                loServicioOferta.setMonto(loCursor.getDouble(25));
                loServicioOferta.setIdDestino(loCursor.getInt(26));
                loServicioOferta.setMultidestino(loCursor.getInt(27));
                loServicioOferta.setAnticipada(loCursor.getInt(28));
                loServicioOferta.setNumeroVuelo(loCursor.getString(29));
                loServicioOferta.setProcedencia(loCursor.getString(30));
                loServicioOferta.setLineaAerea(loCursor.getString(31));
                loServicioOferta.setPasajero(loCursor.getString(32));
                loServicioOferta.setObsCliente(loCursor.getString(33));
                loServicioOferta.setCentroCostoCodigo(loCursor.getString(34));
                loServicioOferta.setRefDestino(loCursor.getString(35));
                loServicioOferta.setRuc(loCursor.getString(36));
                loServicioOferta.setRazonSocial(loCursor.getString(37));
                loServicioOferta.setNumeroContacto(loCursor.getString(38));
                loServicioOferta.setClienteCargo(loCursor.getString(39));
                // modoreserva and the columns from here on are read only by this method.
                // fnActualizarServicioUOferta leaves modoreserva, edadAsiento, tiempoEspera,
                // tiempoEspera2, tipoReserva and promocion untouched, so after an update they
                // still hold the values from the insert.
                loServicioOferta.setModoReserva(loCursor.getInt(40));
                loServicioOferta.setEdadAsiento(loCursor.getString(41));
                loServicioOferta.setCurrencySymbol(loCursor.getString(42));
                loServicioOferta.setFormaCalculo(loCursor.getString(43));
                // The tiempoEspera and tiempoEspera2 columns feed the alertaEsperaCliente pair.
                // The insert uses the same pairing in reverse.
                loServicioOferta.setAlertaEsperaCliente(loCursor.getInt(44));
                loServicioOferta.setAlertaEsperaCliente2(loCursor.getInt(45));
                loServicioOferta.setFlagTarifaPlana(loCursor.getInt(46));
                loServicioOferta.setObservacionInterna(loCursor.getString(47));
                loServicioOferta.setFlagPausarServicio( loCursor.getInt(48)==1 );
                loServicioOferta.setPromociones(loCursor.getDouble(49));
                loServicioOferta.setTipoReserva(loCursor.getString(50));
                loServicioOferta.setAnticipadoAlMomento(loCursor.getInt(51) == 1);
                loServicioOferta.setPromocion(loCursor.getInt(52)==1);
                loServicioOferta.setDistanciaUbicado(loCursor.getInt(53));
                loServicioOferta.setDistanciaInicio(loCursor.getInt(54));
                loServicioOferta.setTotalPeaje(loCursor.getInt(55));
                loServicioOferta.setTotalParqueo(loCursor.getInt(56));
                loServicioOferta.setIdMotivoCierreDesplazamiento(loCursor.getInt(57));
                loServicioOferta.setCerrarDesplazamiento(loCursor.getInt(58)==1);
                loServicioOferta.setFlagFotoFin(loCursor.getInt(59)==1);
                setObject(loServicioOferta);
            }
        });
        return (BeanServicioOferta) getObject();
    }

    /**
     * Reads GRMaestro rows coded TBL_URL_TUTORIAL, including the url column that the other
     * GRMaestro readers skip.
     */
    public ArrayList<BeanMaestro> fnAllVideos() {
        Log.d("DaoVideos", "fnAllVideos");
        final ArrayList<BeanMaestro> loList = new ArrayList<BeanMaestro>();
        getSQLQuery(" Select COD_ID, descripcion, value, url from GRMaestro where COD_TABLA = 'TBL_URL_TUTORIAL'", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanMaestro loBeanMaestro = new BeanMaestro();
                loBeanMaestro.setId(loCursor.getInt(0));
                loBeanMaestro.setDescription(loCursor.getString(1));
                loBeanMaestro.setValue(loCursor.getString(2));
                loBeanMaestro.setUrl(loCursor.getString(3));
                loList.add(loBeanMaestro);
            }
        });
        return loList;
    }

    /**
     * Geter de la tabla conductor.
     */
    public BeanConductor fnBeanConductor() {
        // Returns the TRConductor row with the lowest idConductor, or null when the table is
        // empty. Twenty-two columns are read. company is written by fnConductorGuardar but not
        // read back here.
        Log.i("DaoMaestros", "fnBeanConductor");
        BeanConductor loBeanConductor = null;
        // The holder is cleared so that an empty table yields null rather than a previous query's
        // object. Only an object set inside the callback is then cast.
        setObject(null);
        try {
            getSQLQuery(" Select  idConductor, idMovil, idEmpresaTaxi, estrellas, puntuacion, enTurno, nombreCompleto, telefonoMovil, " +
                    " activacion, horaInicioGps, horaFinGps, turno, idServicioEnCurso,fecHoraIniGps,fecHoraFinGps, useServerBackup, " +
                    " marca, color, placa ,estado, I001_TipoVehiculo, I019_ModalidadTrabajo from TRConductor " +
                    " Order by idConductor ASC Limit 1 "
                    , new RowListener() {
                        @Override
                        public void setRow(long rowId, Cursor loCursor) throws Exception {
                            BeanConductor loBeanConductor = new BeanConductor();
                            loBeanConductor.setIdConductor(loCursor.getString(0));
                            loBeanConductor.setIdMovil(loCursor.getString(1));
                            loBeanConductor.setIdEmpresaTaxi(loCursor.getInt(2));
                            loBeanConductor.setEstrellas(loCursor.getDouble(3));
                            loBeanConductor.setPuntuacion(loCursor.getDouble(4));
                            // enTurno, and useServerBackup further down, are stored as integers.
                            // Only 1 maps to true.
                            if (loCursor.getInt(5) == 1) {
                                loBeanConductor.setEnTurno(true);
                            } else {
                                loBeanConductor.setEnTurno(false);
                            }
                            loBeanConductor.setNombreCompleto(loCursor.getString(6));
                            loBeanConductor.setTelefonoMovil(loCursor.getString(7));
                            loBeanConductor.setActivacion(loCursor.getString(8));
                            loBeanConductor.setHoraInicioGps(loCursor.getString(9));
                            loBeanConductor.setHoraFinGps(loCursor.getString(10));
                            loBeanConductor.setTurno(loCursor.getString(11));
                            loBeanConductor.setIdServicioEnCurso(loCursor.getInt(12));
                            loBeanConductor.setFecHoraIniGps(loCursor.getString(13));
                            loBeanConductor.setFecHoraFinGps(loCursor.getString(14));
                            if (loCursor.getInt(15) == 1) {
                                loBeanConductor.setUseServerBackup(true);
                            } else {
                                loBeanConductor.setUseServerBackup(false);
                            }
                            loBeanConductor.setMarca(loCursor.getString(16));
                            loBeanConductor.setColor(loCursor.getString(17));
                            loBeanConductor.setPlaca(loCursor.getString(18));
                            loBeanConductor.setEstado(loCursor.getString(19));
                            loBeanConductor.setI001_TipoVehiculo(loCursor.getInt(20));
                            loBeanConductor.setI019_ModalidadTrabajo(loCursor.getInt(21));
                            setObject(loBeanConductor);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getObject() != null) {
            loBeanConductor = (BeanConductor) getObject();
        }
        return loBeanConductor;
    }

    /**
     * After this, fnBeanConductor returns null, fnGetEstadoConductor returns "" and
     * fnVerUseServerBackup returns false until fnConductorGuardar inserts a row again.
     */
    public boolean fnBorrarConductor() {
        Log.i(getClass().getSimpleName(), "fnBorrarConductor");
        try {
            String querySQL = " DELETE FROM TRConductor";
            Log.i(getClass().getSimpleName(), "SQL <fnBorrarConductor" + querySQL);
            return executeSQLQuery(querySQL);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarConductor>: " + e.getMessage());
            return false;
        }

    }

    /**
     * Clears lookup, tracking, zone, master-code and topic tables in one batch. It keeps
     * TRConductor, TROferta, TRDestino, TRMensajes and TRNotification.
     */
    public void fnBorrarDatosBD() {
        Log.i(getClass().getSimpleName(), "fnBorrarDatosBD");
        try {
            List<String> sqls = new ArrayList<String>();
            sqls.add("DELETE FROM TRTipoServicio");
            sqls.add("DELETE FROM TRParametro");
            sqls.add("DELETE FROM TRLugarFavorito");
            sqls.add("DELETE FROM TRMotivoCancelacion");
            sqls.add("DELETE FROM TRComandos");
            sqls.add("DELETE FROM TRTracking");
            sqls.add("DELETE FROM TRTipoPago");
            sqls.add("DELETE FROM TRTipoServicio");
            sqls.add("DELETE FROM TREmpresa");
            sqls.add("DELETE FROM TRTIPOINCIDENCIA");
            sqls.add("DELETE FROM GRZona");
            sqls.add("DELETE FROM GRZonaPuntos");
            sqls.add("DELETE FROM GRMaestro");
            sqls.add("DELETE FROM GRTopic");
            // When Parameters.ocultarMensajeEnviar is true, every predefined message is dropped.
            // Otherwise only rows with idTipoMensaje 1 or 2 go and any other type stays.
            if( Parameters.ocultarMensajeEnviar(getContext()) ) {
                sqls.add("DELETE FROM TRMsgPred");
            } else {
                sqls.add("DELETE FROM TRMsgPred where idTipoMensaje=1 or idTipoMensaje=2");
            }
            executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarDatosBD>: " + e.getMessage());
        }
    }

    /**
     * A narrower reset than fnBorrarDatosBD. It also removes the driver row and every TRMsgPred
     * row, but keeps TRTipoPago, TREmpresa, TRTIPOINCIDENCIA and the GR tables.
     */
    public void fnBorrarDatosWithConductorBD() {
        Log.i(getClass().getSimpleName(), "fnBorrarDatosWithConductorBD");
        try {
            List<String> sqls = new ArrayList<String>();
            sqls.add("DELETE FROM TRTipoServicio");
            sqls.add("DELETE FROM TRParametro");
            sqls.add("DELETE FROM TRLugarFavorito");
            sqls.add("DELETE FROM TRMotivoCancelacion");
            sqls.add("DELETE FROM TRComandos");
            sqls.add("DELETE FROM TRTracking");
            sqls.add("DELETE FROM TRMsgPred");
            sqls.add("DELETE FROM TRConductor");
            executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarDatosWithConductorBD>: " + e.getMessage());
        }
    }

    /**
     * Removes every stop of one service, processed or not. subGuardarServicioUOferta calls it
     * before rewriting the stops of an existing header, so the renumbering starts again at 1.
     */
    public boolean fnBorrarDestinos(int servicioID) {
        Log.i(getClass().getSimpleName(), "fnBorrarOferta");
        try {
            StringBuffer loQuery = new StringBuffer(" DELETE FROM TRDestino  WHERE idServicio = ");
            loQuery.append(servicioID);
            Log.i(getClass().getSimpleName(), "SQL <fnBorrarDestinos" + loQuery.toString());
            boolean resp = executeSQLQuery(loQuery.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarDestinos>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Both the letter and the id must match, so an 'O' row and an 'S' row with the same id are
     * removed separately. Stops stay in TRDestino.
     */
    public boolean fnBorrarServicioUOferta(int idServicio, String servicioUOferta) {
        Log.i(getClass().getSimpleName(), "fnBorrarServicioUOferta");
        try {
            StringBuffer loQuery = new StringBuffer(" DELETE FROM TROferta  WHERE servicioUOferta= '");
            loQuery.append(escapeSql(servicioUOferta));
            loQuery.append("' and idServicio = ").append(idServicio);
            Log.v(getClass().getSimpleName(), "sql: "+loQuery.toString());
            boolean resp = executeSQLQuery(loQuery.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarServicioUOferta>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Metodo para actualizar en conductor los datos modificados mediante activación.
     */
    public boolean fnConductorActualizar(BeanConductor beanConductor) {
        boolean resp;
        try {
            // The update is keyed on idConductor, so a bean whose id is not stored changes no row.
            // estado is not in the SET list and keeps its current value. puntuacion is written
            // inside quotes, and the two booleans become 1 or 0.
            StringBuffer loQuery = new StringBuffer(" UPDATE TRConductor SET  idMovil = '");
            loQuery.append(escapeSql(beanConductor.getIdMovil())).append("', idEmpresaTaxi = ");
            loQuery.append(beanConductor.getIdEmpresaTaxi()).append(", estrellas = ");
            loQuery.append(beanConductor.getEstrellas()).append(", puntuacion = '");
            loQuery.append(beanConductor.getPuntuacion()).append("',");
            if (beanConductor.isEnTurno()) {
                loQuery.append(" enTurno = 1,");
            } else {
                loQuery.append(" enTurno = 0,");
            }
            loQuery.append(" nombreCompleto = '").append(escapeSql(beanConductor.getNombreCompleto())).append("', telefonoMovil = '");
            loQuery.append(escapeSql(beanConductor.getTelefonoMovil())).append("', activacion = '");
            loQuery.append(escapeSql(beanConductor.getActivacion())).append("', horaInicioGps = '");
            loQuery.append(escapeSql(beanConductor.getHoraInicioGps())).append("', horaFinGps = '");
            loQuery.append(escapeSql(beanConductor.getHoraFinGps())).append("', turno = '");
            loQuery.append(escapeSql(beanConductor.getTurno())).append("', idServicioEnCurso = ");
            loQuery.append(beanConductor.getIdServicioEnCurso()).append(", fecHoraIniGps = '");
            loQuery.append(escapeSql(beanConductor.getFecHoraIniGps())).append("', fecHoraFinGps = '");
            loQuery.append(escapeSql(beanConductor.getFecHoraFinGps())).append("',");
            if (beanConductor.isUseServerBackup()) {
                loQuery.append(" useServerBackup = 1,");
            } else {
                loQuery.append(" useServerBackup = 0,");
            }
            loQuery.append(" marca = '").append(escapeSql(beanConductor.getMarca())).append("', color = '");
            loQuery.append(escapeSql(beanConductor.getColor())).append("', placa = '");
            loQuery.append(escapeSql(beanConductor.getPlaca())).append("', company = ");
            loQuery.append(beanConductor.getCompany()).append(", I001_TipoVehiculo = ");
            loQuery.append(beanConductor.getI001_TipoVehiculo()).append(", I019_ModalidadTrabajo = ");
            loQuery.append(beanConductor.getI019_ModalidadTrabajo()).append(" where idConductor = '");
            loQuery.append(escapeSql(beanConductor.getIdConductor())).append("'");

            Log.i(getClass().getSimpleName(), "SQL <fnConductorActualizar>: " + loQuery.toString());
            resp = executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnConductorActualizar>: " + e.getMessage());
            return false;
        }

        return resp;
    }

    /**
     * Metodo para guardar Conductor en la tabla TRConductor.
     */
    public boolean fnConductorGuardar(BeanConductor beanConductor) {
        try {

            // The table is dropped and recreated from SQL_CREATE_TRCONDUCTOR before the insert, so
            // the new row is the only driver record afterwards. That is why the readers use Limit
            // 1 and the single-column updates carry no WHERE.
            dropAndCreateTable("TRConductor",SQL_CREATE_TRCONDUCTOR);

            // Twenty-three columns, including estado and company. Text fields are escaped, and a
            // null text field reaches SQL as the string null through String.valueOf in escapeSql.
            StringBuffer loQuery = new StringBuffer(" INSERT INTO TRConductor (  idConductor, idMovil, idEmpresaTaxi, estrellas, puntuacion, enTurno, nombreCompleto, telefonoMovil, " +
                    " activacion, horaInicioGps, horaFinGps, turno, idServicioEnCurso,fecHoraIniGps,fecHoraFinGps,useServerBackup, " +
                    " marca, color, placa, estado, company ,I001_TipoVehiculo, I019_ModalidadTrabajo ) VALUES ('");
            loQuery.append(escapeSql(beanConductor.getIdConductor())).append("','");
            loQuery.append(escapeSql(beanConductor.getIdMovil())).append("',");
            loQuery.append(beanConductor.getIdEmpresaTaxi()).append(",");
            loQuery.append(beanConductor.getEstrellas()).append(",'");
            loQuery.append(beanConductor.getPuntuacion()).append("',");
            if (beanConductor.isEnTurno()) {
                loQuery.append("1,'");
            } else {
                loQuery.append("0,'");
            }
            loQuery.append(escapeSql(beanConductor.getNombreCompleto())).append("','");
            loQuery.append(escapeSql(beanConductor.getTelefonoMovil())).append("','");
            loQuery.append(escapeSql(beanConductor.getActivacion())).append("','");
            loQuery.append(escapeSql(beanConductor.getHoraInicioGps())).append("','");
            loQuery.append(escapeSql(beanConductor.getHoraFinGps())).append("','");
            loQuery.append(escapeSql(beanConductor.getTurno())).append("',");
            loQuery.append(beanConductor.getIdServicioEnCurso()).append(",'");
            loQuery.append(escapeSql(beanConductor.getFecHoraIniGps())).append("','");
            loQuery.append(escapeSql(beanConductor.getFecHoraFinGps())).append("',");
            if (beanConductor.isUseServerBackup()) {
                loQuery.append("1,'");
            } else {
                loQuery.append("0,'");
            }
            loQuery.append(escapeSql(beanConductor.getMarca())).append("','");
            loQuery.append(escapeSql(beanConductor.getColor())).append("','");
            loQuery.append(escapeSql(beanConductor.getPlaca())).append("','");
            loQuery.append(escapeSql(beanConductor.getEstado())).append("',");
            loQuery.append(beanConductor.getCompany()).append(",");
            loQuery.append(beanConductor.getI001_TipoVehiculo()).append(",");
            loQuery.append(beanConductor.getI019_ModalidadTrabajo()).append(")");
            Log.i(getClass().getSimpleName(), "SQL <fnConductorGuardar>: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnConductorGuardar>: " + e.getMessage());
            // On failure the exception is also added to the Crashlytics log, besides logcat,
            // before false is returned.
            FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " - " + e);
            return false;
        }
    }

    /**
     * Deletes every notification of the given type, read or unread. fnDelNotificationForType(2)
     * followed by a count of type 2 gives 0.
     */
    public boolean fnDelNotificationForType(int typeNotification) {
        Log.i(getClass().getSimpleName(), "fnDelNotificationForType -> :" + typeNotification);
        try {
            StringBuffer loQuery = new StringBuffer("DELETE FROM TRNotification  where typeNotification = ");
            loQuery.append(typeNotification);
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQLite <fnDelNotificationForType>: " + e.getMessage());
            return false;
        }
    }

    public boolean fnDelTracking() {
        Log.i(getClass().getSimpleName(), "fnDelTracking");
        try {
            // Keeps only the ten newest tracking rows by rowid. Example: with 15 rows, the 5 with
            // the lowest rowid are deleted and 10 remain. ID is the insert-time millisecond value
            // written by fnGrabarTracking.
            StringBuffer loSQL = new StringBuffer("DELETE FROM TRTracking WHERE ID NOT IN (SELECT ID FROM TRTracking order by rowid desc limit 10)");
            executeSQLQuery(loSQL.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnDelTracking>: " + e.getMessage());

        }

        return false;
    }

    /**
     * Removes every 'S' header together with its stops.
     */
    public void fnDeleteAllServicioWithDestiny() {

            Log.i(getClass().getSimpleName(), "fnBorrarDatosBD");

            try {
                List<String> sqls = new ArrayList<String>();
                // The stops must go first, because their subquery finds service ids through the
                // 'S' headers. If the headers were deleted first, the subquery would match nothing
                // and the stops would stay behind.
                sqls.add("DELETE FROM TRDestino where idServicio IN (SELECT idServicio from TROferta where servicioUOferta = 'S')");
                sqls.add("DELETE FROM TROferta where servicioUOferta = 'S'");
                executeSQLBatch(sqls);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error SQL <fnBorrarDatosBD>: " + e.getMessage());
            }
    }

    /**
     * Deletes every header with flagEstado 7, of either letter. The stops of those headers stay in
     * TRDestino.
     */
    public void fnEliminarOferta() {
        Log.v(getClass().getSimpleName(), "fnEliminarOferta");
        try {
            Log.i(getClass().getSimpleName(), "SQL <fnEliminarOferta>: DELETE FROM  TROferta where flagEstado = 7");
            executeSQLQuery("DELETE FROM  TROferta where flagEstado = 7");
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnEliminarOferta>: " + e.getMessage());
        }
    }

    /**
     * Counts every notification of the type whatever its statusNotification, so read ones are
     * included too. Returns 0 when none exist.
     */
    public int fnGetCountNoReadNotificationForType(int typeNotification) {
        Log.i(getClass().getSimpleName(), "fnGetCountNoReadNotificationForType :" + typeNotification);
        StringBuilder loQuery = new StringBuilder(" Select  Count(idNotification) from TRNotification " +
                " where typeNotification = ");
        loQuery.append(typeNotification);
        Log.v(getClass().getSimpleName(), "fnGetCountNoReadNotificationForType sql: " + loQuery.toString());
        // A one-element array lets the anonymous callback write the count back, because a captured
        // local must be effectively final.
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0];
    }

    /**
     * Returns "" when there is no driver row. Otherwise it returns the stored estado value as the
     * cursor gives it.
     */
    public String fnGetEstadoConductor() {
        Log.i("DaoMaestros", "fnGetEstadoConductor");
        BeanConductor loBeanConductor = null;
        setObject(null);
        try {
            getSQLQuery(" Select  estado " +
                    " from TRConductor " +
                    " Order by idConductor ASC Limit 1 "
                    , new RowListener() {
                        @Override
                        public void setRow(long rowId, Cursor loCursor) throws Exception {
                            BeanConductor loBeanConductor = new BeanConductor();
                            loBeanConductor.setEstado(loCursor.getString(0));
                            setObject(loBeanConductor);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getObject() != null) {
            loBeanConductor = (BeanConductor) getObject();
        }

        return loBeanConductor == null ? "" : loBeanConductor.getEstado();
    }

    /**
     * Metodo para grabar en la tabla TRDestino.
     */
    public boolean fnGrabarDestino(BeanDestino poBeanDestino) {
        try {
            // setDefaults runs on the caller's bean before any getter, so the stored row reflects
            // it, and the caller's object is changed too.
            poBeanDestino.setDefaults();
            // Twenty-two columns. Text goes through UtilText.cleanString and then escapeSql,
            // except numeroContacto, which is only escaped. numeroDestino is the 1-based position
            // that subGuardarServicioUOferta assigns. fnObtenerDestinoFromNumeroDestino and
            // fnObtenerUltimoNumeroDestino look it up later.
            StringBuffer loQuery = new StringBuffer(" INSERT INTO TRDestino (  destinoLat, destinoLong, dirDestino, dirDestinoNumero, dirOrigen, " +
                    "dirOrigenNumero, idDestino, idServicio, origenLat, origenLong, tarifa, zonaDestino, zonaOrigen, " +
                    "flagProcesada,referencia,pasajero,numeroContacto,msjConductor, instruccion, numeroDestino, distanciaUbicado, distanciaInicio ) VALUES ( ");
            loQuery.append(poBeanDestino.getDestinoLat()).append(",");
            loQuery.append(poBeanDestino.getDestinoLong()).append(",'");
            loQuery.append(escapeSql(UtilText.cleanString(poBeanDestino.getDirDestino()))).append("','");
            loQuery.append(escapeSql(UtilText.cleanString(poBeanDestino.getDirDestinoNumero()))).append("','");
            loQuery.append(escapeSql(UtilText.cleanString(poBeanDestino.getDirOrigen()))).append("','");
            loQuery.append(escapeSql(UtilText.cleanString(poBeanDestino.getDirOrigenNumero()))).append("',");
            loQuery.append(poBeanDestino.getIdDestino()).append(",");
            loQuery.append(poBeanDestino.getIdServicio()).append(",");
            loQuery.append(poBeanDestino.getOrigenLat()).append(",");
            loQuery.append(poBeanDestino.getOrigenLong()).append(",");
            loQuery.append(poBeanDestino.getTarifa()).append(",");
            loQuery.append(poBeanDestino.getZonaDestino()).append(",");
            loQuery.append(poBeanDestino.getZonaOrigen()).append(",");
            loQuery.append(poBeanDestino.getFlagProcesada()).append(",'");
            loQuery.append(escapeSql(UtilText.cleanString(poBeanDestino.getReferencia()))).append("','");
            loQuery.append(escapeSql(UtilText.cleanString(poBeanDestino.getPasajero()))).append("','");
            loQuery.append(escapeSql(poBeanDestino.getNumeroContacto())).append("','");
            loQuery.append(escapeSql(UtilText.cleanString( poBeanDestino.getMsjConductor() ))).append("','");
            loQuery.append(escapeSql(UtilText.cleanString( poBeanDestino.getInstruccion() ))).append("',");
            loQuery.append(poBeanDestino.getNumeroDestino()).append(",");
            loQuery.append(poBeanDestino.getDistanciaUbicado()).append(",");
            loQuery.append(poBeanDestino.getDistanciaInicio()).append(")");
            Log.i(getClass().getSimpleName(), "SQL <fnGrabarDestino 2>: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarDestino>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Metodo para grabar en la tabla GRMaestro.
     */
    public boolean fnGrabarGrMaestro(List<BeanMaestro> lstBbeanMaestro) {
        try {
            final List<String> sqls = new ArrayList<String>();
            // One INSERT per bean, all sent in a single batch. Nothing here removes existing rows,
            // so reloading the same codes without fnBorrarDatosBD first adds them again.
            for (BeanMaestro loBeanMaestro : lstBbeanMaestro) {
                StringBuffer loSQL = new StringBuffer();
                loSQL.append("INSERT INTO GRMaestro (COD_TABLA, COD_ID, DESCRIPCION, VALUE, URL) VALUES ('");
                loSQL.append(escapeSql(loBeanMaestro.getCodTabla())).append("',");
                loSQL.append(loBeanMaestro.getId()).append(",'");
                loSQL.append(escapeSql(loBeanMaestro.getDescription())).append("','");
                loSQL.append(escapeSql(loBeanMaestro.getValue())).append("','");
                loSQL.append(escapeSql(loBeanMaestro.getUrl())).append("')");
                sqls.add(loSQL.toString());
            }
            Log.i(getClass().getSimpleName(), "SQL <fnGrabarGrMaestro>: " + sqls.toString());
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL<fnGrabarGrMaestro>" + e.getMessage());
            return false;
        }
    }

    public boolean fnGrabarMensajeEntrante(BeanMensajeEntrante beanMensajeEntrante) {

        try {
            // The message keeps the id from the bean, and aeropuerto is stored as 1 or 0.
            // fnAllMensajeEntrante maps it back to a boolean.
            StringBuffer loQuery = new StringBuffer("INSERT INTO TRMensajes ( idMensaje, tipoMensaje, cuerpoMensaje, fechaHora,aeropuerto) VALUES (");
            loQuery.append(beanMensajeEntrante.getIdMensaje()).append(",");
            loQuery.append(beanMensajeEntrante.getTipoMensaje()).append(",'");
            loQuery.append(escapeSql(beanMensajeEntrante.getCuerpoMensaje())).append("','");
            loQuery.append(escapeSql(beanMensajeEntrante.getFechaHora())).append("',");
            loQuery.append(beanMensajeEntrante.isAeropuerto()? "1":"0").append(")");
            Log.i(getClass().getSimpleName(), "SQL <fnGrabarMensajeEntrante>: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarMensajeEntrante>: " + e.getMessage());
            return false;
        }
    }

    public boolean fnGrabarMotivoCancelacion(List<BeanMotivoCancelacion> beanMotivoCancelacions) {
        try {
            List<String> sqls = new ArrayList<String>();
            // One INSERT per reason, sent as one batch that fnAllMotivoCancelacion reads back. An
            // empty list produces an empty batch.
            for (BeanMotivoCancelacion loBeanMotivoCancelacion : beanMotivoCancelacions) {
                StringBuffer loSQL = new StringBuffer();
                loSQL.append("INSERT INTO TRMotivoCancelacion (idMotivoCancel, descripcion) VALUES (");
                loSQL.append(loBeanMotivoCancelacion.getIdMotivoCancel()).append(",'");
                loSQL.append(escapeSql(loBeanMotivoCancelacion.getDescripcion())).append("')");
                sqls.add(loSQL.toString());
            }
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarMotivoCancelacion>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Guarda en la tabla TRParametro.
     */
    public boolean fnGrabarParametro(List<BeanParametro> lstBeanParametro) {
        try {
            List<String> sqls = new ArrayList<String>();
            // Earlier rows are not removed, so the same nombreParametro can be stored more than
            // once. The single-value readers set the holder for each row they receive, so the last
            // row delivered wins.
            for (BeanParametro loBeanParametro : lstBeanParametro) {
                StringBuffer loQuery = new StringBuffer();
                loQuery.append("INSERT INTO TRParametro (idParametro, nombreParametro,valorParametro) VALUES (");
                loQuery.append(loBeanParametro.getIdParametro()).append(",'");
                loQuery.append(escapeSql(loBeanParametro.getNombreParametro())).append("','");
                loQuery.append(escapeSql(loBeanParametro.getValorParametro())).append("')");
                sqls.add(loQuery.toString());
                Log.i(getClass().getSimpleName(), "SQL <fnGrabarParametro>: " + loQuery.toString());
            }
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarParametro>: " + e.getMessage());
            return false;
        }
    }

    public boolean fnGrabarServicioUOferta(BeanServicioOferta poBeanServicioOferta){
        try {
            // TROferta is dropped and recreated from SQL_CREATE_TROFERTA before every insert.
            // After this call the new header is the only row in the table, whether it is an 'S' or
            // an 'O' row.
            dropAndCreateTable("TROferta",SQL_CREATE_TROFERTA);

            // Sixty columns, in the same order that fnAllServicio_ex1 reads them. Keep the column
            // list, the values below and that select aligned.
            StringBuffer loQuery = new StringBuffer(" INSERT INTO TROferta (  idServicio, idCliente, idEmpresa, idTipoPago, dirDestino, dirOrigen, dirOrigenNumero," +
                    "dirDestinoNumero, byteTipoServicio, origenLatitud, origenLongitud, destinoLatitud, " +
                    "destinoLongitud, referencia, celular, totalServicio, flagEstado, servicioUOferta, " +
                    " nombreCompleto, tipoCliente, nomEmpresa, cantidadServiciosCliente, distancia, tiempo, " +
                    "dtfechaServicio, monto, idDestino, multidestino, anticipada,  " +
                    "numeroVuelo, procedencia, lineaAerea, pasajero, obsCliente, centroCostoCodigo, refDestino, ruc, " +
                    "razonSocial, numeroContacto,  clienteCargo, modoreserva, edadAsiento, currencySymbol ,formaCalculo, " +
                    "tiempoEspera, tiempoEspera2, tarifaPlana, observacionInterna, pausarServicio, promociones, tipoReserva, anticipadoAlMomento, promocion, distanciaUbicado, distanciaInicio, totalPeaje, totalParqueo, idMotivoCierreDesplazamiento, isCerrarDesplazamiento, flagFotoFin " +
                    " ) VALUES (");
            loQuery.append(poBeanServicioOferta.getIdServicio()).append(",");
            loQuery.append(poBeanServicioOferta.getIdCliente()).append(",");
            loQuery.append(poBeanServicioOferta.getIdEmpresa()).append(",");
            loQuery.append(poBeanServicioOferta.getIdTipoPago()).append(",'");
            loQuery.append(escapeSql(Util.nullToBlack( poBeanServicioOferta.getDirDestino() ))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack( poBeanServicioOferta.getDirOrigen()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack( poBeanServicioOferta.getDirOrigenNumero()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack( poBeanServicioOferta.getDirDestinoNumero()))).append("',");
            loQuery.append(poBeanServicioOferta.getTipoServicio()).append(",");
            loQuery.append(poBeanServicioOferta.getOrigenLatitud()).append(",");
            loQuery.append(poBeanServicioOferta.getOrigenLongitud()).append(",");
            loQuery.append(poBeanServicioOferta.getDestinoLatitud()).append(",");
            loQuery.append(poBeanServicioOferta.getDestinoLongitud()).append(",'");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getReferencia()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCelular()))).append("',");
            loQuery.append(poBeanServicioOferta.getTotalServicio()).append(",");
            loQuery.append(poBeanServicioOferta.getFlagEstado()).append(",'");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getServicioUOferta()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNombreCompleto()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getTipoCliente()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNomEmpresa()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCantidadServiciosCliente()))).append("',");
            loQuery.append(poBeanServicioOferta.getDistancia()).append(",");
            loQuery.append(poBeanServicioOferta.getTiempo()).append(",'");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getDtfechaServicio()))).append("',");
            loQuery.append(poBeanServicioOferta.getMonto()).append(",");
            loQuery.append(poBeanServicioOferta.getIdDestino()).append(",");
            loQuery.append(poBeanServicioOferta.getMultidestino()).append(",");
            loQuery.append(poBeanServicioOferta.getAnticipada()).append(",'");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNumeroVuelo()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getProcedencia()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getLineaAerea()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getPasajero()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getObsCliente()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCentroCostoCodigo()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getRefDestino()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getRuc()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getRazonSocial()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getNumeroContacto()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getClienteCargo()))).append("',");
            loQuery.append(poBeanServicioOferta.getModoReserva()).append(",'");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getEdadAsiento()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getCurrencySymbol()))).append("','");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getFormaCalculo()))).append("',");
            // alertaEsperaCliente and alertaEsperaCliente2 are stored in the tiempoEspera and
            // tiempoEspera2 columns.
            loQuery.append(poBeanServicioOferta.getAlertaEsperaCliente()).append(",");
            loQuery.append(poBeanServicioOferta.getAlertaEsperaCliente2()).append(",");
            loQuery.append(poBeanServicioOferta.getFlagTarifaPlana()).append(",'");
            loQuery.append(escapeSql(Util.nullToBlack(poBeanServicioOferta.getObservacionInterna()))).append("',");
            loQuery.append(poBeanServicioOferta.isFlagPausarServicio() ? "1" : "0").append(",");
            loQuery.append(poBeanServicioOferta.getPromociones()).append(",'");
            // tipoReserva is escaped without Util.nullToBlack. A null value is therefore stored as
            // the four letters null, because String.valueOf inside escapeSql spells it out.
            loQuery.append(escapeSql(poBeanServicioOferta.getTipoReserva()));
            loQuery.append("',").append(poBeanServicioOferta.isAnticipadoAlMomento() ? "1" : "0");
            loQuery.append("," ).append(poBeanServicioOferta.isPromocion() ? "1" : "0");
            loQuery.append("," ).append(poBeanServicioOferta.getDistanciaUbicado());
            loQuery.append("," ).append(poBeanServicioOferta.getDistanciaInicio());
            loQuery.append(",").append(poBeanServicioOferta.getTotalPeaje());
            loQuery.append(",").append(poBeanServicioOferta.getTotalParqueo());
            loQuery.append(",").append(poBeanServicioOferta.getIdMotivoCierreDesplazamiento());
            loQuery.append(",").append(poBeanServicioOferta.isCerrarDesplazamiento() ? "1" : "0");
            loQuery.append(",").append( poBeanServicioOferta.isFlagFotoFin() ? "1" : "0" ).append(")");

            Log.i(getClass().getSimpleName(), "SQL <fnGrabarServicioUOferta>: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarServicioUOferta>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " - " + e);
            return false;
        }
    }

    /**
     * Metodo para guardar en la tabla TRTipoPago.
     */
    public boolean fnGrabarTipoPago(List<BeanTipoPago> lstBeanTipoPago) {
        Log.d(getClass().getSimpleName(), "fnGrabarTipoPago");
        try {
            List<String> sqls = new ArrayList<String>();
            // Each payment type becomes one INSERT. fnNameTipoPago later looks up the description
            // by id.
            for (BeanTipoPago loBeanTipoPago : lstBeanTipoPago) {
                StringBuffer loQuery = new StringBuffer();
                loQuery.append("INSERT INTO TRTipoPago (idTipoPago, descripcion) VALUES (");
                loQuery.append(loBeanTipoPago.getIdTipoPago()).append(",'");
                loQuery.append(escapeSql(loBeanTipoPago.getDescripcion())).append("')");
                sqls.add(loQuery.toString());
            }
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarTipoPago>: " + e.getMessage());
            return false;
        }
    }

    public boolean fnGrabarTipoServicio(List<BeanTipoServicio> beanTipoServicios) {
        try {
            List<String> sqls = new ArrayList<String>();
            // Each service type becomes one INSERT in a single batch. fnNameTipoServicio reads the
            // description back by id.
            for (BeanTipoServicio loBeanTipoServicio : beanTipoServicios) {
                StringBuffer loQuery = new StringBuffer();
                loQuery.append("INSERT INTO TRTipoServicio (idTipoServicio, descripcion) VALUES (");
                loQuery.append(loBeanTipoServicio.getIdTipoServicio()).append(",'");
                loQuery.append(escapeSql(loBeanTipoServicio.getDescripcion())).append("')");
                sqls.add(loQuery.toString());
            }
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarTipoServicio>: " + e.getMessage());
            return false;
        }
    }

    public boolean fnGrabarEmpresa(List<BeanFormularioEmpresas> beanFormularioEmpresas){
        Log.d(getClass().getSimpleName(), "fnGrabarEmpresa");
        try {
            List<String> sqls = new ArrayList<String>();
            // Stores the id and trade name of each company. fnObtenerEmpresa reads them back, and
            // fnBorrarDatosBD clears them.
            for (BeanFormularioEmpresas loBeanTipoServicio : beanFormularioEmpresas) {
                StringBuffer loQuery = new StringBuffer();
                loQuery.append("INSERT INTO TREmpresa (IdEmpresa, NombreComercial) VALUES (");
                loQuery.append(loBeanTipoServicio.getIdEmpresa()).append(",'");
                loQuery.append(escapeSql(loBeanTipoServicio.getNombreComercial())).append("')");
                sqls.add(loQuery.toString());
            }
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarEmpresa>: " + e.getMessage());
            return false;
        }
    }

    public boolean fnGrabarTiposIncidencia(List<BeanGrupoIncidencia> lstbeanGrupoIncidencias) {
        Log.d(getClass().getSimpleName(), "fnGrabarTiposIncidencia");
        try {
            List<String> sqls = new ArrayList<String>();
            // Stores the incident types that fnAllTipoIncidencia lists. The batch result is
            // returned, and false on an exception.
            for (BeanGrupoIncidencia loBeanIncidencia : lstbeanGrupoIncidencias) {
                StringBuffer loQuery = new StringBuffer();
                loQuery.append("INSERT INTO TRTIPOINCIDENCIA (idIncidencia, nombre, descripcion) VALUES (");
                loQuery.append(loBeanIncidencia.getIdIncidencia()).append(",'");
                loQuery.append(escapeSql(loBeanIncidencia.getNombre())).append("','");
                loQuery.append(escapeSql(loBeanIncidencia.getDescripcion())).append("')");
                sqls.add(loQuery.toString());
            }
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnGrabarEmpresa>: " + e.getMessage());
            return false;
        }
    }

    /**
     * METODO QUE GRABA EN LA BASE DE DATOS EL TRANKING.
     */
    public boolean fnGrabarTracking(BeanTracking trank) {
        Log.i(getClass().getSimpleName(), "fnGrabarTracking");
        try {
            // Latitude and longitude are stored as quoted text. fnSelPendientesTracking parses
            // them back with Double.parseDouble. The booleans mockup and ultimaposicion are
            // written as 1 or 0.
            StringBuffer loSQL = new StringBuffer("INSERT INTO TRTracking (");
            loSQL.append("id, idConductor, idServicio, latitud, longitud, dtfecha, ");
            loSQL.append("fechaMovil, senial, bateria, estadoConductor,mockup,velocidad, ultimaposicion) ");
            // The row id is the current time in milliseconds. fnDelTracking compares IDs from the
            // same table when it keeps the newest ten.
            loSQL.append(" VALUES (").append(System.currentTimeMillis()).append(",'");
            loSQL.append(escapeSql(trank.getIdConductor())).append("',").append(trank.getIdServicio());
            loSQL.append(",'").append(trank.getLatitud()).append("','").append(trank.getLongitud());
            loSQL.append("','").append(escapeSql(trank.getDtfecha())).append("','");
            // fechaMovil is the device's own date in dd/MM/yyyy, recorded alongside the dtfecha
            // carried by the bean.
            loSQL.append(DateUtils.fnGetFechaHoraActual("dd/MM/yyyy")).append("',");
            loSQL.append(trank.getSenial()).append(",'").append(escapeSql(trank.getBateria())).append("',");
            loSQL.append(trank.getEstadoConductor()).append(",");
            loSQL.append(trank.isMockup() ? "1" : "0");
            loSQL.append(",'").append(escapeSql(trank.getVelocidad())).append("',");
            loSQL.append( trank.isUltimoLlamado() ? "1" : "0" ).append(")");

            executeSQLQuery(loSQL.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarTracking>: " + e.getMessage());

        }
        return false;
    }

    /**
     * Counts unread notifications (statusNotification 0) of type 2 or 4. Returns true as soon as
     * there is at least one.
     */
    public boolean fnIfExistNotifPriorityService() {
        Log.i("DaoMaestros", "fnIfExistNotifPriorityService Notificaciones no leidas con prioridad de solo servicio");
        StringBuilder loQuery = new StringBuilder(" Select  Count(idNotification) from TRNotification" +
                " where ( typeNotification = 2 or typeNotification = 4 ) and statusNotification = 0");

        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0] > 0;
    }

    /**
     * FUNCION QUE RETORNA SI EXISTE UN SERVICIO DEL TIPO Oferta, misma tabla se
     * usa para guardar Servicio.
     */
    public int fnIfExistServicioUOferta(final String servicioUOferta, int idServicio) {
        // Counts headers of the given letter and id whose flagEstado is not 7.
        // subGuardarServicioUOferta treats any value above 0 as "update" and 0 as "insert".
        Log.i("DaoMaestros", "fnIfExistServicioUOferta PENDIENTE");
        StringBuilder loQuery = new StringBuilder(" Select  Count(idServicio) from TROferta where servicioUOferta = '");
        loQuery.append(escapeSql(servicioUOferta)).append("' and flagEstado != 7 and idServicio = ").append(idServicio);
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0];
    }

    /**
     * FUNCION QUE RETORNA SI EXISTE UN SERVICIO DEL TIPO Oferta, misma tabla se
     * usa para guardar Servicio.
     */
    public int fnIfExistServicioUOferta2(int idServicio) {
        // The same count without the letter, so a matching 'O' row also counts. Inside
        // subGuardarServicioUOferta it runs after the 'S' rows have been deleted, so only such an
        // 'O' row can still match there.
        Log.i("DaoMaestros", "fnIfExistServicioUOferta PENDIENTe");
        StringBuilder loQuery = new StringBuilder(" Select  Count(idServicio) from TROferta where  flagEstado != 7 and idServicio = ");
        loQuery.append(idServicio);
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0];
    }

    /**
     * Inicializa el estado del conductor a "inicioJornada" cuando aún no tiene uno.
     */
    @Deprecated
    public void fnInitEstadoConductor() {
        // Writes "inicioJornada" only when a driver row exists and its estado is null. With an
        // empty table nothing happens. fnUpdEstadoConductor updates every row, and in practice
        // that is the single driver record.
        Log.i("DaoMaestros", "fnInitEstadoConductor");
        BeanConductor loBeanConductor = null;
        setObject(null);
        try {
            getSQLQuery(" Select  estado " +
                    " from TRConductor " +
                    " Order by idConductor ASC Limit 1 "
                    , new RowListener() {
                        @Override
                        public void setRow(long rowId, Cursor loCursor) {
                            BeanConductor loBeanConductor = new BeanConductor();
                            loBeanConductor.setEstado(loCursor.getString(0));
                            setObject(loBeanConductor);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getObject() != null) {
            loBeanConductor = (BeanConductor) getObject();
        }
        if (loBeanConductor != null) {
            if (loBeanConductor.getEstado() == null) {
                fnUpdEstadoConductor( "inicioJornada" );
            }
        }
    }

    public String fnNameTipoPago(final int idTipoPago) {
        Log.d(getClass().getSimpleName(), "fnNameTipoPago.idTipoPago[" + idTipoPago + "]");
        // The description ends up in the holder, and an empty string is returned when the holder
        // is null. The id is an int appended without quotes.
        getSQLQuery(" SELECT descripcion  FROM TRTipoPago WHERE idTipoPago =" + idTipoPago, new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                setObject(loCursor.getString(0));

            }
        });

        return (getObject() == null) ? "" : (String) getObject();
    }

    public String fnNameTipoServicio(final int idTipoServicio) {
        Log.d(getClass().getSimpleName(), "fnNameTipoPago.idTipoServicio[" + idTipoServicio + "]");
        // Same lookup as fnNameTipoPago against TRTipoServicio. The log line still carries the
        // fnNameTipoPago label.
        getSQLQuery(" SELECT descripcion  FROM TRTipoServicio WHERE idTipoServicio =" + idTipoServicio, new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                setObject(loCursor.getString(0));
            }
        });

        return (getObject() == null) ? "" : (String) getObject();
    }

    public List<BeanFormularioEmpresas> fnObtenerEmpresa() {

        Log.i("DaoMaestros", "fnObtenerEmpresa");
        // A new list is assigned on each call before the query, so the returned list holds only
        // this call's rows, each with setDefaults applied before the id and name.
        lstEmpresa = new ArrayList<>();
        String query = " SELECT IdEmpresa, NombreComercial  FROM TREmpresa";
        Log.i(getClass().getSimpleName(), "SQL <fnVerEmpresas>: " + query);
        getSQLQuery(query, new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanFormularioEmpresas bean = new BeanFormularioEmpresas();
                bean.setDefaults();
                bean.setIdEmpresa(loCursor.getInt(0));
                bean.setNombreComercial(loCursor.getString(1));
                lstEmpresa.add(bean);
            }
        });

        return lstEmpresa;
    }

    public int fnObtenerCantidadDestino(int idServicio) {
        Log.i("DaoMaestros", " fnObtenerCantidadDestino");
        // Counts every stop of the service, processed or not. Returns 0 when the service has none.
        StringBuilder loQuery = new StringBuilder(" Select  Count(idDestino) from TRDestino where idServicio = ");
        loQuery.append(idServicio);
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0];
    }

    /**
     * Returns the destination address of the stop with the given 1-based position, or "" when no
     * stop matches.
     */
    public String fnObtenerDestinoFromNumeroDestino(int numeroDestino, int idServicio) {
        Log.i("DaoMaestros", " fnObtenerDestinoFromNumeroDestino");
        StringBuilder loQuery = new StringBuilder(" Select  dirDestino  from TRDestino where numeroDestino = ");
        loQuery.append(numeroDestino);
        loQuery.append(" and idServicio = ").append(idServicio);
        final String[] stringFinal = {""};
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                stringFinal[0] = loCursor.getString(0);
            }
        });

        return stringFinal[0];
    }

    /**
     * Same lookup as the destination one but returns dirOrigen. The parameter is a numeroDestino
     * position, not an origin number.
     */
    public String fnObtenerOrigenFromNumeroOrigen(int numeroDestino, int idServicio) {
        Log.i("DaoMaestros", " fnObtenerOrigenFromNumeroOrigen");
        StringBuilder loQuery = new StringBuilder(" Select  dirOrigen  from TRDestino where numeroDestino = ");
        loQuery.append(numeroDestino);
        loQuery.append(" and idServicio = ").append(idServicio);
        final String[] stringFinal = {""};
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                stringFinal[0] = loCursor.getString(0);
            }
        });

        return stringFinal[0];
    }

    public List<BeanDestino> fnObtenerDestinos(int idservicio) {

        Log.i("DaoMaestros", "fnObtenerDestinos");
        // Returns every stop of the service, processed or not, with no ORDER BY. Unlike
        // fnVerDestinos, it also reads instruccion, contact number, passenger and both distances.
        // setDefaults runs on each bean before the columns overwrite it.
        lstDestinoX = new ArrayList<>();
        StringBuilder loQuery = new StringBuilder(" Select  destinoLat, destinoLong, dirDestino, dirDestinoNumero, dirOrigen, " +
                "dirOrigenNumero, idDestino, idServicio, origenLat, origenLong, tarifa, " +
                "zonaDestino, zonaOrigen, flagProcesada, referencia, instruccion, NumeroContacto, Pasajero, distanciaUbicado, distanciaInicio  " +
                "from TRDestino  wHERE idServicio = ");
        loQuery.append(idservicio).append(" ");
        Log.i(getClass().getSimpleName(), "SQL <fnVerDestinos>: " + loQuery.toString());
        getSQLQuery(loQuery.toString(), new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanDestino bean = new BeanDestino();
                bean.setDefaults();
                bean.setDestinoLat(loCursor.getDouble(0));
                bean.setDestinoLong(loCursor.getDouble(1));
                bean.setDirDestino(loCursor.getString(2));
                bean.setDirDestinoNumero(loCursor.getString(3));
                bean.setDirOrigen(loCursor.getString(4));
                bean.setDirOrigenNumero(loCursor.getString(5));
                bean.setIdDestino(loCursor.getInt(6));
                bean.setIdServicio(loCursor.getInt(7));
                bean.setOrigenLat(loCursor.getDouble(8));
                bean.setOrigenLong(loCursor.getDouble(9));
                bean.setTarifa(loCursor.getDouble(10));
                bean.setZonaDestino(loCursor.getInt(11));
                bean.setZonaOrigen(loCursor.getInt(12));
                bean.setFlagProcesada(loCursor.getInt(13));
                bean.setReferencia(loCursor.getString(14));
                bean.setInstruccion(loCursor.getString(15));
                bean.setNumeroContacto(loCursor.getString(16));
                bean.setPasajero(loCursor.getString(17));
                bean.setDistanciaUbicado(loCursor.getInt(18));
                bean.setDistanciaInicio(loCursor.getInt(19));
                lstDestinoX.add(bean);

            }

        });

        return lstDestinoX;
    }

    public ArrayList<BeanMaestro> fnObtenerMaestros(String codTabla) {
        Log.d(getClass().getSimpleName(), "fnObtenerMaestros -> " + codTabla);
        try {
            // The table code is escaped and quoted. Rows come back unordered, and an exception
            // gives a new empty list rather than null.
            StringBuilder loCondicion = new StringBuilder(" where COD_TABLA='" + escapeSql(codTabla) + "'");
            final ArrayList<BeanMaestro> loList = new ArrayList<BeanMaestro>();

            getSQLQuery(" Select DESCRIPCION, VALUE, COD_ID from GRMaestro" + loCondicion.toString(), new RowListener() {
                @Override
                public void setRow(long rowId, Cursor loCursor) {
                    BeanMaestro loBeanMaestro = new BeanMaestro();
                    loBeanMaestro.setDescription(loCursor.getString(0));
                    loBeanMaestro.setValue(loCursor.getString(1));
                    loBeanMaestro.setId(loCursor.getInt(2));
                    loList.add(loBeanMaestro);
                }
            });

            return loList;
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error SQL <fnObtenerMaestros>: " + e.getMessage());
            return new ArrayList<BeanMaestro>();
        }


    }

    /**
     * Returns the 1-based position of a stop, or 0 when the stop is not stored. Positions written
     * by subGuardarServicioUOferta start at 1, so 0 only means "not found".
     */
    public int fnObtenerNumeroDestino(int idDestino, int idServicio) {
        Log.i("DaoMaestros", " fnObtenerNumeroDestino");
        StringBuilder loQuery = new StringBuilder(" Select  numeroDestino  from TRDestino where idDestino = ");
        loQuery.append(idDestino);
        loQuery.append(" and idServicio = ").append(idServicio);
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0];
    }

    public int fnObtenerUltimoNumeroDestino(int idservicio) {
        Log.i("DaoMaestros", " fnObtenerUltimoNumeroDestino");
        // When subGuardarServicioUOferta has numbered the stops 1 to n, the maximum equals the
        // stop count. For example, three stops give 3.
        StringBuilder loQuery = new StringBuilder(" Select  Max(numeroDestino) from TRDestino where idServicio = ");
        loQuery.append(idservicio);
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0];
    }

    /**
     * Runs the same TRParametro lookup as fnObtnerParametroString and returns the value, or ""
     * when the holder is null.
     */
    public String fnObtenerUrlTerminos( String key) {
        Log.i(getClass().getSimpleName(), "fnObtnerParametroString");
        try {
            StringBuilder lsQuery = new StringBuilder(" Select valorParametro From TRParametro");
            lsQuery.append(" Where nombreParametro = '" + escapeSql(key) + "'");
            Log.i(getClass().getSimpleName(), "QUERY:[" + lsQuery.toString() + "]");
            getSQLQuery(lsQuery.toString(), new RowListener() {
                @Override
                public void setRow(long piPosition, Cursor poCursor) throws Exception {
                    setObject(poCursor.getString(0));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObject() == null ? "" : (String) getObject();
    }

    public boolean fnObtnerParametroBoolean(String key) {
        boolean loParametro = false;
        try {
            StringBuilder loCondicion = new StringBuilder(" Where nombreParametro = '" + escapeSql(key) + "'");
            // The holder is preset to false so that a missing key reads as false. Only the exact
            // text "1" becomes true; "true", "01" or " 1" give false.
            setObject(false);
            getSQLQuery(" Select valorParametro From TRParametro" + loCondicion.toString(), new RowListener() {
                @Override
                public void setRow(long piPosition, Cursor poCursor) throws Exception {
                    setObject(poCursor.getString(0).equals("1"));
                }
            });
            if (getObject()!=null && ((boolean) getObject())) {
                loParametro = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(getClass().getSimpleName(), "------> fnObtnerParametroBoolean Key = " + key + " - Parametro = " + loParametro);
        return loParametro;
    }

    public int fnObtnerParametroInt(String key, int miDefault) {
      Log.i(getClass().getSimpleName(), "fnObtnerParametroIntervaloContador");
        StringBuilder loQuery = new StringBuilder(" Select valorParametro From TRParametro");
        loQuery.append(" Where nombreParametro = '" + escapeSql(key) + "'");
        // The holder is preset to the default so that a missing key returns it. A stored "30"
        // returns 30. The final null check also falls back to the default.
        setObject(miDefault);
        try {
            getSQLQuery(loQuery.toString(), new RowListener() {
                @Override
                public void setRow(long piPosition, Cursor poCursor) throws Exception {
                    setObject(Integer.parseInt(poCursor.getString(0)));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getObject() != null ? (int) getObject() : miDefault;
    }

    /**
     * Returns the stored text for the key. When the holder is null the result is "", which matches
     * the local variable that is logged.
     */
    public String fnObtnerParametroString(String key) {
        Log.i(getClass().getSimpleName(), "fnObtnerParametroString");
        String loParametro = "";
        try {
            StringBuilder lsQuery = new StringBuilder(" Select valorParametro From TRParametro");
            lsQuery.append(" Where nombreParametro = '" + escapeSql(key) + "'");
            Log.i(getClass().getSimpleName(), "QUERY:[" + lsQuery.toString() + "]");
            getSQLQuery(lsQuery.toString(), new RowListener() {
                @Override
                public void setRow(long piPosition, Cursor poCursor) throws Exception {
                    setObject(poCursor.getString(0));
                }
            });
            if (getObject() != null) {
                loParametro = (String) getObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.i(getClass().getSimpleName(), "------> fnObtnerParametroString Key = " + key + " - Parametro = " + loParametro);
        return getObject() == null ? "" : (String) getObject();
    }

    public boolean fnSaveNotification( BeanNotificationSqllite bean ){
        try {
            // Stores id, body, type and status as given. Status 0 is what the unread queries below
            // select on.
            StringBuffer loQuery = new StringBuffer(" INSERT INTO TRNotification (  " +
                    " idNotification, bodyNotification, typeNotification, statusNotification " +
                    " ) VALUES (");
            loQuery.append(bean.getIdNotification()).append(",'");
            loQuery.append(escapeSql(bean.getBodyNotification())).append("',");
            loQuery.append(bean.getTypeNotification()).append(",");
            loQuery.append(bean.getStatusNotification()).append(")");
            Log.i(getClass().getSimpleName(), "SQL <fnGrabarProperties>: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarProperties>: " + e.getMessage());
            return false;
        }
    }

    public List<BeanTracking> fnSelPendientesTracking() {
        Log.i(getClass().getSimpleName(), "fnSelPendientesTracking");
        final List<BeanTracking> lst = new ArrayList<BeanTracking>();
        // These three device and client values are read once before the query and attached to the
        // record built in the callback.
        final String imeiTopic = UtilitarioPush.fnNumIMEITopicPush(context);
        final String clienteNXV = Util.fnGetCodNexusClientProperties(context);
        final String onesignalID = UtilOneSignal.fnOneSignalID(context);
        //Solo ultima posición
        getSQLQuery(" Select idConductor, idServicio, latitud, longitud, dtfecha, senial, bateria, mockup ,estadoConductor,velocidad, ultimaposicion from TRTracking order by rowid desc limit 1", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanTracking trank = new BeanTracking();
                trank.setIdConductor(loCursor.getString(0));
                trank.setIdServicio(loCursor.getInt(1));
                trank.setLatitud(Double.parseDouble(loCursor.getString(2)));
                trank.setLongitud(Double.parseDouble(loCursor.getString(3)));
                trank.setDtfecha(loCursor.getString(4));
                trank.setSenial(loCursor.getInt(5));
                trank.setBateria(loCursor.getString(6));
                trank.setMockup(loCursor.getInt(7) == 1);
                trank.setEstadoConductor(loCursor.getInt(8));
                trank.setVelocidad(loCursor.getString(9));

                // ultimaposicion was written as 1 or 0 by fnGrabarTracking. Only 1 sets the
                // last-call flag.
                if( loCursor.getInt(10) == 1 ){
                    trank.setUltimoLlamado(true);
                }else{
                    trank.setUltimoLlamado(false);
                }

                trank.cliente = clienteNXV;
                trank.imei = imeiTopic;
                trank.setOnesignalID(onesignalID);
                lst.add(trank);
            }
        });
        return lst;
    }

    /**
     * Returns the newest unread notification of the type, or null when there is none. The holder
     * is cleared before the query, so an earlier result cannot leak through.
     */
    public BeanNotificationSqllite fnSelectNoReadLastNotificationForType(int typeNotification) throws Exception {
        Log.i("DaoMaestros", "fnSelectNoReadLastNotificationForType");
        StringBuilder loQuery = new StringBuilder(" Select  idNotification, bodyNotification, typeNotification, statusNotification from TRNotification " +
                " where statusNotification = 0 and typeNotification = ");
        loQuery.append(typeNotification).append(" order by idNotification desc Limit 1");
        Log.i("DaoMaestros", "fnSelectNoReadLastNotificationForType SQL : " + loQuery.toString());
        setObject(null);
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanNotificationSqllite bean = new BeanNotificationSqllite();
                bean.setIdNotification(loCursor.getInt(0));
                bean.setBodyNotification(loCursor.getString(1));
                bean.setTypeNotification(loCursor.getInt(2));
                bean.setStatusNotification(loCursor.getInt(3));
                setObject(bean);
            }
        });
        if (getObject() != null) {
            return (BeanNotificationSqllite) getObject();
        }

        return null;
    }

    /**
     * Returns every unread notification of any type, highest idNotification first.
     */
    public List<BeanNotificationSqllite> fnSelectNoReadNotification() {
        Log.i("DaoMaestros", "fnSelectNoReadNotification");
        StringBuilder loQuery = new StringBuilder(" Select  idNotification, bodyNotification, typeNotification, statusNotification from TRNotification " +
                "where statusNotification = 0 " +
                "Order by idNotification desc");
        final List<BeanNotificationSqllite> lst = new ArrayList<BeanNotificationSqllite>();
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanNotificationSqllite bean = new BeanNotificationSqllite();
                bean.setIdNotification(loCursor.getInt(0));
                bean.setBodyNotification(loCursor.getString(1));
                bean.setTypeNotification(loCursor.getInt(2));
                bean.setStatusNotification(loCursor.getInt(3));
                lst.add(bean);
            }
        });
        return lst;
    }

    /**
     * Never returns null. When no unread notification of type 2 or 4 exists, the bean comes back
     * exactly as constructed, so callers must tell that case apart by its fields.
     */
    public BeanNotificationSqllite fnSelectNoReadNotificationService() {
        Log.i("DaoMaestros", "fnSelectNoReadNotificationService");
        StringBuilder loQuery = new StringBuilder(" Select  idNotification, bodyNotification, typeNotification, statusNotification from TRNotification " +
                "where statusNotification = 0 and ( typeNotification = 2 or typeNotification = 4 ) " +
                "order by idNotification desc Limit 1");
        Log.i("DaoMaestros", "fnSelectNoReadNotificationService SQL : " + loQuery.toString());
        final BeanNotificationSqllite bean = new BeanNotificationSqllite();
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                bean.setIdNotification(loCursor.getInt(0));
                bean.setBodyNotification(loCursor.getString(1));
                bean.setTypeNotification(loCursor.getInt(2));
                bean.setStatusNotification(loCursor.getInt(3));
            }
        });
        return bean;
    }

    /**
     * Returns unread type 2 or 4 notifications with an id strictly greater than the given one,
     * newest first. Example: with unread ids 5, 8 and 12 and argument 8, only 12 is returned.
     */
    public List<BeanNotificationSqllite> fnSelectNoReadNotificationServiceAfter(int idNotiAnterior) {
        Log.i("DaoMaestros", "fnSelectNoReadNotificationServiceBefore-> idNotification:" + idNotiAnterior);
        StringBuilder loQuery = new StringBuilder(" Select  idNotification, bodyNotification, typeNotification, statusNotification from TRNotification " +
                "where statusNotification = 0 and ( typeNotification = 2 or typeNotification = 4 ) " +
                "and idNotification > " + idNotiAnterior + " Order by idNotification desc");
        final List<BeanNotificationSqllite> lst = new ArrayList<BeanNotificationSqllite>();
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanNotificationSqllite bean = new BeanNotificationSqllite();
                bean.setIdNotification(loCursor.getInt(0));
                bean.setBodyNotification(loCursor.getString(1));
                bean.setTypeNotification(loCursor.getInt(2));
                bean.setStatusNotification(loCursor.getInt(3));
                lst.add(bean);
            }
        });
        return lst;
    }

    /**
     * The mirror of the previous query, using ids strictly less than the argument. With unread ids
     * 5, 8 and 12 and argument 8, only 5 is returned.
     */
    public List<BeanNotificationSqllite> fnSelectNoReadNotificationServiceBefore(int idNotiAnterior) {
        Log.i("DaoMaestros", "fnSelectNoReadNotificationServiceBefore-> idNotification:" + idNotiAnterior);
        StringBuilder loQuery = new StringBuilder(" Select  idNotification, bodyNotification, typeNotification, statusNotification from TRNotification " +
                "where statusNotification = 0 and ( typeNotification = 2 or typeNotification = 4 ) " +
                "and idNotification < " + idNotiAnterior + " Order by idNotification desc");
        final List<BeanNotificationSqllite> lst = new ArrayList<BeanNotificationSqllite>();
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanNotificationSqllite bean = new BeanNotificationSqllite();
                bean.setIdNotification(loCursor.getInt(0));
                bean.setBodyNotification(loCursor.getString(1));
                bean.setTypeNotification(loCursor.getInt(2));
                bean.setStatusNotification(loCursor.getInt(3));
                lst.add(bean);
            }
        });
        return lst;
    }

    /**
     * Marca todos los registros de TROferta con flagEstado = 7.
     */
    public void fnTerminarAllServicios() {
        Log.v(getClass().getSimpleName(), "fnTerminarAllServicios");
        try {
            Log.i(getClass().getSimpleName(), "SQL <fnEliminarOferta>: UPDATE TROferta set flagEstado = 7");
            // Sets flagEstado 7 on every header of both letters. They then drop out of
            // fnAllOfertas, fnAllServicio_ex1 and the existence checks, and fnEliminarOferta
            // deletes them.
            executeSQLQuery("UPDATE TROferta set flagEstado = 7");
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnEliminarOferta>: " + e.getMessage());

        }
    }

    /**
     * Metodo para actualizar el estado de conductor en su toggle.
     */
    public boolean fnUpdEstadoConductor(String estado) {
        boolean resp;
        try {
            // The UPDATE has no WHERE, so every driver row gets the new estado.
            // fnConductorActualizar never touches this column, so the value survives later profile
            // updates.
            StringBuffer loSQL = new StringBuffer("UPDATE TRConductor SET estado = '");
            loSQL.append(escapeSql(estado)).append("'");
            Log.i(getClass().getSimpleName(), "SQL <fnUpdEstadoConductor>: " + loSQL.toString());
            resp = executeSQLQuery(loSQL.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnUpdEstadoConductor>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Metodo para actualizar el idServicioEnCurso del conductor.
     */
    public boolean fnUpdIdSerEnCursoConductor(int idServicio) {
        boolean resp;
        try {
            // Sets idServicioEnCurso on every driver row. subGuardarServicioUOferta calls it for
            // 'S' writes, and the 'O' branch compares against this value through the current
            // conductor.
            StringBuffer loSQL = new StringBuffer("UPDATE TRConductor SET idServicioEnCurso = ");
            loSQL.append(idServicio);
            Log.i(getClass().getSimpleName(), "SQL <fnUpdIdSerEnCursoConductor>: " + loSQL.toString());
            resp = executeSQLQuery(loSQL.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnActualizarIdServicio>: " + e.getMessage());
            return false;
        }

    }

    public boolean fnUpdateNotificationStatus(BeanNotificationSqllite bean) {
        boolean resp;
        try {
            StringBuffer loSQL = new StringBuffer(" UPDATE TRNotification SET statusNotification = ");
            // Matches the notification by id only. Setting status to a non-zero value removes it
            // from every unread query above.
            loSQL.append(bean.getStatusNotification()).append(" where idNotification =").append(bean.getIdNotification());
            Log.i(getClass().getSimpleName(), "SQL <fnUpdateNotificationStatus>: " + loSQL.toString());
            resp = executeSQLQuery(loSQL.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnUpdateNotificationStatus>: " + e.getMessage());
            return false;
        }


    }

    public boolean fnUpdateUseServerBackUp(boolean useServerBackUp) {
        boolean resp;
        try {
            // Writes 1 or 0 to every driver row. fnVerUseServerBackup and fnBeanConductor read the
            // value back as a boolean.
            StringBuilder loSQL = new StringBuilder(" UPDATE TRConductor SET ");
            if (useServerBackUp) {
                loSQL.append(" useServerBackup = 1");
            } else {
                loSQL.append(" useServerBackUp = 0");
            }
            Log.i(getClass().getSimpleName(), "SQL <fnUpdateUseServerBackUp>: " + loSQL.toString());
            resp = executeSQLQuery(loSQL.toString());
            return resp;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnUpdateUseServerBackUp>: " + e.getMessage());
            return false;
        }

    }

    public String fnVerCompanyConductor() {
        Log.i("DaoMaestros", "fnVerCompanyConductor");
        return "";
    }

    public boolean fnGrabarConfigMapaNavegacion(String packageAplications) {
        Log.i("DaoMaestros", "fnGrabarConfigMapaNavegacion");
        try {

            // The old row is deleted before the insert so that the table keeps a single value. The
            // two steps are separate calls, so a failed insert leaves the table empty.
            deleteTRMapaNavegacion();

            StringBuffer loQuery = new StringBuffer("INSERT INTO TRMapaNavegacion (mapValue) VALUES ('");
            loQuery.append(escapeSql(packageAplications)).append("')");
            Log.i(getClass().getSimpleName(), "SQL <fnGrabarConfigMapaNavegacion>: " + loQuery.toString());
            return executeSQLQuery(loQuery.toString());
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnGrabarConfigMapaNavegacion>: " + e.getMessage());
            return false;
        }
    }

    public String fnGetConfigMapaNavegacion() {
        Log.i("DaoMaestros", "fnGetConfigMapaNavegacion");
        // Reads the first stored value and returns "" when the holder is null.
        getSQLQuery(" SELECT mapValue FROM TRMapaNavegacion LIMIT 1", new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                setObject(loCursor.getString(0));
            }
        });
        return (getObject() == null) ? "" : (String) getObject();
    }

    /**
     * Empties TRMapaNavegacion. Exceptions are printed and logged but not passed to the caller.
     */
    public void deleteTRMapaNavegacion() {
        Log.d(getClass().getSimpleName(), "deleteTRMapaNavegacion");
        try {
            Log.d(getClass().getSimpleName(), "deleteTRMapaNavegacion DELETE FROM TRMapaNavegacion");
            executeSQLQuery("DELETE FROM TRMapaNavegacion");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(getClass().getSimpleName(), "Error SQL <deleteTRMapaNavegacion>: " + e.getMessage());
        }
    }

    public BeanDestino fnVerDestino(int idDestino) {
        Log.i("DaoMaestros", "fnNextDestino");
        // Returns a stop only while its flagProcesada is 0. The bean is created before the query,
        // so the method never returns null: for a processed or unknown stop the bean comes back
        // unfilled.
        StringBuilder loQuery = new StringBuilder(" Select  destinoLat, destinoLong, dirDestino, dirDestinoNumero, dirOrigen, " +
                "dirOrigenNumero, idDestino, idServicio, origenLat, origenLong, tarifa, " +
                "zonaDestino, zonaOrigen, flagProcesada, referencia,msjConductor,numeroContacto, pasajero, instruccion, " +
                "distanciaInicio, distanciaUbicado " +
                " from TRDestino where flagProcesada = 0 and idDestino = ");
        loQuery.append(idDestino);
        Log.i(getClass().getSimpleName(), "SQL <fnVerDestino>: " + loQuery.toString());
        final BeanDestino bean = new BeanDestino();
        getSQLQuery(loQuery.toString(), new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                bean.setDestinoLat(loCursor.getDouble(0));
                bean.setDestinoLong(loCursor.getDouble(1));
                bean.setDirDestino(loCursor.getString(2));
                bean.setDirDestinoNumero(loCursor.getString(3));
                bean.setDirOrigen(loCursor.getString(4));
                bean.setDirOrigenNumero(loCursor.getString(5));
                bean.setIdDestino(loCursor.getInt(6));
                bean.setIdServicio(loCursor.getInt(7));
                bean.setOrigenLat(loCursor.getDouble(8));
                bean.setOrigenLong(loCursor.getDouble(9));
                bean.setTarifa(loCursor.getDouble(10));
                bean.setZonaDestino(loCursor.getInt(11));
                bean.setZonaOrigen(loCursor.getInt(12));
                bean.setFlagProcesada(loCursor.getInt(13));
                bean.setReferencia(loCursor.getString(14));
                bean.setMsjConductor(loCursor.getString(15));
                bean.setNumeroContacto(loCursor.getString(16));
                bean.setPasajero(loCursor.getString(17));
                bean.setInstruccion(loCursor.getString(18));

                bean.setDistanciaInicio( loCursor.getInt(19) );
                bean.setDistanciaUbicado( loCursor.getInt(20) );
            }
        });
        return bean;
    }

    public BeanDestino fnVerDestinoSiguiente(int idServicio) {
        Log.i("DaoMaestros", "fnNextDestino");
        // Same selection as the first step of fnActualizarCabeceraServicio (lowest pending
        // idDestino of the service), but without the two distance columns. When no stop is
        // pending, an unfilled bean is returned, never null.
        StringBuilder loQuery = new StringBuilder(" Select  destinoLat, destinoLong, dirDestino, dirDestinoNumero, dirOrigen, " +
                "dirOrigenNumero, idDestino, idServicio, origenLat, origenLong, tarifa, " +
                "zonaDestino, zonaOrigen, flagProcesada, referencia " +
                " from TRDestino where flagProcesada = 0 and idServicio = ");
        loQuery.append(idServicio);
        loQuery.append(" Order by idDestino ASC Limit 1 ");
        Log.i(getClass().getSimpleName(), "SQL <fnVerDestinoSiguiente>: " + loQuery.toString());
        final BeanDestino bean = new BeanDestino();
        getSQLQuery(loQuery.toString(), new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                bean.setDestinoLat(loCursor.getDouble(0));
                bean.setDestinoLong(loCursor.getDouble(1));
                bean.setDirDestino(loCursor.getString(2));
                bean.setDirDestinoNumero(loCursor.getString(3));
                bean.setDirOrigen(loCursor.getString(4));
                bean.setDirOrigenNumero(loCursor.getString(5));
                bean.setIdDestino(loCursor.getInt(6));
                bean.setIdServicio(loCursor.getInt(7));
                bean.setOrigenLat(loCursor.getDouble(8));
                bean.setOrigenLong(loCursor.getDouble(9));
                bean.setTarifa(loCursor.getDouble(10));
                bean.setZonaDestino(loCursor.getInt(11));
                bean.setZonaOrigen(loCursor.getInt(12));
                bean.setFlagProcesada(loCursor.getInt(13));
                bean.setReferencia(loCursor.getString(14));
            }
        });
        return bean;
    }

    public List<BeanDestino> fnVerDestinos(int idServicio) {
        Log.i("DaoMaestros", "fnVerDestinos");
        lstDestinoX = new ArrayList<>();
        // Lists every stop of the service, processed or not, with fifteen columns and no ORDER BY.
        // Each call replaces lstDestinoX, just as fnObtenerDestinos does.
        StringBuilder loQuery = new StringBuilder(" Select  destinoLat, destinoLong, dirDestino, dirDestinoNumero, dirOrigen, " +
                "dirOrigenNumero, idDestino, idServicio, origenLat, origenLong, tarifa, " +
                "zonaDestino, zonaOrigen, flagProcesada, referencia  from TRDestino  " +
                "wHERE idServicio = ");
        loQuery.append(idServicio).append(" ");
        Log.i(getClass().getSimpleName(), "SQL <fnVerDestinos>: " + loQuery.toString());
        getSQLQuery(loQuery.toString(), new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                BeanDestino bean = new BeanDestino();
                bean.setDefaults();
                bean.setDestinoLat(loCursor.getDouble(0));
                bean.setDestinoLong(loCursor.getDouble(1));
                bean.setDirDestino(loCursor.getString(2));
                bean.setDirDestinoNumero(loCursor.getString(3));
                bean.setDirOrigen(loCursor.getString(4));
                bean.setDirOrigenNumero(loCursor.getString(5));
                bean.setIdDestino(loCursor.getInt(6));
                bean.setIdServicio(loCursor.getInt(7));
                bean.setOrigenLat(loCursor.getDouble(8));
                bean.setOrigenLong(loCursor.getDouble(9));
                bean.setTarifa(loCursor.getDouble(10));
                bean.setZonaDestino(loCursor.getInt(11));
                bean.setZonaOrigen(loCursor.getInt(12));
                bean.setFlagProcesada(loCursor.getInt(13));
                bean.setReferencia(loCursor.getString(14));
                lstDestinoX.add(bean);
            }
        });

        return lstDestinoX;
    }

    public boolean fnVerUseServerBackup() {
        Log.i("DaoMaestros", "fnVeruseServerBackup");
        try {
            String skSQL = " Select  useServerBackup from TRConductor  Order by idConductor ASC Limit 1 ";
            Log.i(getClass().getSimpleName(), "SQL <fnVeruseServerBackup" + skSQL);
            // A list stands in for a mutable result the callback can fill. The method returns true
            // only when a row exists and its value is exactly 1; an empty table or any other value
            // gives false.
            final List<Integer> lstIntegers = new ArrayList<Integer>();
            getSQLQuery(" Select  useServerBackup from TRConductor  Order by idConductor ASC Limit 1 ", new RowListener() {
                @Override
                public void setRow(long rowId, Cursor loCursor) throws Exception {
                    int valor = loCursor.getInt(0);
                    lstIntegers.add(valor);
                }
            });
            if (!lstIntegers.isEmpty()) {
                if (lstIntegers.get(0) == 1) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void guardarTarifaPactada(float texto) {
        Log.i(getClass().getSimpleName(), "guardarTarifaPactada");
        try {
            // The float is widened to double, which keeps float precision. For example, 12.3f is
            // stored as 12.300000190734863. fnActualizarTarifa then writes the value to every
            // TROferta row.
            fnActualizarTarifa((double) texto);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL <fnEliminarOferta>: " + e.getMessage());
        }
    }

    public boolean fnGrabarModalidadTrabajo( List<BeanModalidadTrabajo> lstModalidadTrabajo ){
        try {

            // TRModalidadTrabajo is rebuilt from SQL_CREATE_MODALIDADTRABAJO before the inserts,
            // so the table holds only this call's list afterwards.
            dropAndCreateTable("TRModalidadTrabajo",SQL_CREATE_MODALIDADTRABAJO);

            final List<String> sqls = new ArrayList<String>();
            for (BeanModalidadTrabajo loBeanMaestro : lstModalidadTrabajo) {
                StringBuffer loSQL = new StringBuffer();
                loSQL.append("INSERT INTO TRModalidadTrabajo (idModalidadTrabajo, descripcion) VALUES (");
                loSQL.append(loBeanMaestro.getIdModalidadTrabajo()).append(",'");
                loSQL.append(escapeSql(loBeanMaestro.getDescripcion())).append("')");
                sqls.add(loSQL.toString());
            }
            Log.i(getClass().getSimpleName(), "SQL <fnGrabarModalidadTrabajo>: " + sqls.toString());
            return executeSQLBatch(sqls);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error SQL<fnGrabarModalidadTrabajo>" + e.getMessage());
            return false;
        }
    }

    public String fnNameModalidadTrabajo(final int idModalidadTrabajo) {
        Log.d(getClass().getSimpleName(), "fnNameTipoPago.idModalidadTrabajo[" + idModalidadTrabajo + "]");
        // Looks up the description by id against TRModalidadTrabajo. It returns "" only when the
        // holder is null.
        getSQLQuery(" SELECT descripcion  FROM TRModalidadTrabajo WHERE idModalidadTrabajo =" + idModalidadTrabajo, new RowListener() {
            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                setObject(loCursor.getString(0));
            }
        });
        return (getObject() == null) ? "" : (String) getObject();
    }

    /**
     * Stores a service ('S') or offer ('O') with its stops, and returns the result of the final
     * header write. Stop inserts are not checked. For 'S', every old service is removed first,
     * then the stops are rewritten, the driver's idServicioEnCurso is set and the header is
     * updated or inserted. For 'O', an offer equal to the driver's current service is refused with
     * false. Any other letter logs and returns false.
     */
    public boolean subGuardarServicioUOferta(BeanServicioOferta servicio, String servicioUOferta) {

        // The caller's list is sorted in place before the try. Anything this sort throws reaches
        // the caller instead of being recorded in Crashlytics.
        List<BeanDestino> beanDestinoList = subOrderLsit(servicio.getBeanDestinoList());

        try {
            Log.i(getClass().getSimpleName(), "JSON beanServicioOferta :" + BeanMapper.toJson(servicio));
            // cont numbers the stops 1, 2, 3 in sorted order. fnObtenerDestinoFromNumeroDestino
            // and fnObtenerUltimoNumeroDestino rely on this numbering.
            int cont = 0;
            // Setting the letter on the bean first means both the insert and the update store it.
            servicio.setServicioUOferta(servicioUOferta);
            if (servicioUOferta.equalsIgnoreCase("S")) {
                // Every stored service and its stops are deleted before the existence check. Only
                // one 'S' header is kept at a time.
                fnDeleteAllServicioWithDestiny();
                // After that deletion, only a non-terminated 'O' row with the same id can match.
                // The update then rewrites its letter to 'S'.
                if (fnIfExistServicioUOferta2(servicio.getIdServicio()) > 0) {//update
                    Log.i(getClass().getSimpleName(), " ACTUALIZANDO SERVICIO ");
                    // Old stops are removed first, so the renumbered list does not sit next to
                    // stale copies of itself.
                    fnBorrarDestinos(servicio.getIdServicio());
                    for (BeanDestino destino : beanDestinoList) {
                        destino.setDefaults();
                        cont++;
                        Log.i(getClass().getSimpleName(), "INSERTANDO DESTINO " + cont);
                        destino.setNumeroDestino(cont);
                        fnGrabarDestino(destino);
                    }
                    // idServicioEnCurso is set before the header write. The driver record points
                    // at this service even if the header write then fails.
                    fnUpdIdSerEnCursoConductor(servicio.getIdServicio());
                    return fnActualizarServicioUOferta(servicio);
                } else {//no existe
                    for (BeanDestino destino : beanDestinoList) {
                        destino.setDefaults();
                        cont++;
                        Log.i(getClass().getSimpleName(), "INSERTANDO DESTINO UPD " + cont);
                        // A stop with an idDestino below the service's current idDestino is stored
                        // as already processed. Example: with a current idDestino of 102 and stops
                        // 101, 102 and 103, stop 101 gets flag 1, and 102 and 103 get flag 0.
                        if (servicio.getIdDestino() > destino.getIdDestino()) {
                            destino.setFlagProcesada(1);//ya terminado
                        } else {
                            destino.setFlagProcesada(0);
                        }
                        destino.setNumeroDestino(cont);
                        fnGrabarDestino(destino);
                    }
                    fnUpdIdSerEnCursoConductor(servicio.getIdServicio());
                    // fnGrabarServicioUOferta drops and recreates TROferta, so after a new service
                    // is inserted the table holds only that row.
                    return fnGrabarServicioUOferta(servicio);
                }
            } else if (servicioUOferta.equalsIgnoreCase("O")) {
                // An offer with the same id as the driver's service in course is not stored.
                if (ApplicationClass.getInstance().getCurrentConductor().getIdServicioEnCurso() == servicio.getIdServicio()) {
                    return false;
                }
                // The existence check is limited to 'O' rows not flagged 7, and decides between
                // rewriting the offer and inserting it.
                if (fnIfExistServicioUOferta(servicioUOferta,servicio.getIdServicio()) > 0) {
                    fnBorrarDestinos(servicio.getIdServicio());
                    cont = 0;
                    for (BeanDestino destino : beanDestinoList) {
                        destino.setDefaults();
                        cont++;
                        destino.setNumeroDestino(cont);
                        fnGrabarDestino(destino);
                    }
                    return fnActualizarServicioUOferta(servicio);
                } else {
                    cont = 0;
                    for (BeanDestino destino : beanDestinoList) {
                        destino.setDefaults();
                        cont++;
                        destino.setNumeroDestino(cont);
                        fnGrabarDestino(destino);
                    }
                    return fnGrabarServicioUOferta(servicio);
                }
            } else {
                Log.e(getClass().getSimpleName(), "Error SERVICIOUOFERTA_OFERTA <subGuardarServicioUOferta>: El campo servicioUOferta es diferente de S u O");
                return false;
            }

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error SQL <subGuardarServicioUOferta>: " + e.getMessage());
            return false;
        }
    }

    /**
     * Uses a BeanDestino instance as the Comparator. Collections.sort reorders the given list
     * itself, and the same list object is returned.
     */
    private List<BeanDestino> subOrderLsit(List<BeanDestino> beanDestinoList) {
        Collections.sort(beanDestinoList, new BeanDestino());
        return beanDestinoList;
    }

    /**
     * String.valueOf turns a null into the text "null", and every single quote is doubled so that
     * the value stays inside its SQL quotes. For example, O'Brien becomes O''Brien.
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Drops the table if it exists, then runs the given CREATE statement. The two steps are
     * separate calls whose results are not checked, and exceptions are only printed and logged. If
     * the create step fails, the table stays dropped.
     */
    public void dropAndCreateTable(String table,String SQL_CREATE){
        String TAG = "SQL <dropAndCreate"+table+">: ";
        Log.d(getClass().getSimpleName(),TAG);
        try {
            StringBuffer loQuery = new StringBuffer(" DROP TABLE IF EXISTS ");
            loQuery.append(table);
            Log.d(getClass().getSimpleName(),TAG+loQuery.toString());
            executeSQLQuery( loQuery.toString() );

            StringBuffer loQuery2 = new StringBuffer();
            loQuery2.append(SQL_CREATE);
            Log.d(getClass().getSimpleName(),TAG+loQuery2.toString());
            executeSQLQuery( loQuery2.toString() );

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(getClass().getSimpleName(),"Error "+TAG+e.getMessage());
        }

    }

    /**
     * Definition used each time fnGrabarServicioUOferta rebuilds TROferta. Every column named by
     * the insert, the update and the two readers must exist here, or those statements fail after
     * the rebuild.
     */
    private String getSQLQueryCreateTROferta() {
        return "CREATE TABLE TROferta ( " +
                " idServicio integer not null," +
                " idCliente integer not null," +
                " idEmpresa integer not null," +
                " idTipoPago integer not null," +
                " dirDestino varchar(100) not null," +
                " dirOrigen varchar(100) not null," +
                " dirOrigenNumero varchar(100) not null," +
                " dirDestinoNumero varchar(100)," +
                " byteTipoServicio integer not null," +
                " origenLatitud double not null," +
                " origenLongitud double not null," +
                " destinoLatitud double not null," +
                " destinoLongitud double not null," +
                " referencia varchar(100)," +
                " refDestino varchar(100)," +
                " celular varchar(100) not null," +
                " totalServicio double not null," +
                " flagEstado integer not null," +
                " nombreCompleto varchar(200) not null," +
                " tipoCliente varchar(1) not null," +
                " nomEmpresa varchar(200) not null," +
                " cantidadServiciosCliente varchar(100)," +
                " distancia double not null," +
                " tiempo integer not null," +
                " dtfechaServicio varchar(19) not null," +
                " servicioUOferta integer not null," +
                " monto double not null," +
                " idDestino integer not null," +
                " multidestino integer not null," +
                " anticipada integer not null," +
                " numeroVuelo varchar(200) not null," +
                " procedencia varchar(200) not null," +
                " lineaAerea varchar(200) not null," +
                " pasajero varchar(200) not null," +
                " obsCliente varchar(200) not null," +
                " centroCostoCodigo varchar(200) not null," +
                " ruc varchar(200)," +
                " razonSocial varchar(200)," +
                " numeroContacto varchar(200)," +
                " clienteCargo varchar(200)," +
                " modoreserva integer," +
                " edadAsiento varchar(200)," +
                " currencySymbol varchar(10)," +
                " formaCalculo varchar(10)," +
                " tiempoEspera integer," +
                " tiempoEspera2 integer," +
                " tarifaPlana integer," +
                " observacionInterna varchar(200)," +
                " pausarServicio integer," +
                " promociones double," +
                " anticipadoAlMomento integer," +
                " continuarServicio integer," +
                " tipoReserva varchar," +
                " promocion integer,"+
                " distanciaUbicado integer," +
                " distanciaInicio integer,"+
                " totalPeaje double," +
                " totalParqueo double," +
                " idMotivoCierreDesplazamiento integer,"+
                " isCerrarDesplazamiento integer, "+
                " flagFotoFin integer )";
    }

    /**
     * Definition used when fnConductorGuardar rebuilds TRConductor. Its columns must cover the
     * twenty-three in that insert and those read by fnBeanConductor.
     */
    private String getSQLQueryCreateTRConductor(){
        return "CREATE TABLE TRConductor (" +
                "  idConductor varchar(100) not null," +
                " idMovil varchar(100) not null," +
                " idEmpresaTaxi integer not null," +
                " estrellas double not null," +
                " puntuacion double not null," +
                " enTurno integer not null," +
                " nombreCompleto varchar(100) not null," +
                " telefonoMovil varchar(100) not null," +
                " activacion varchar(100) not null," +
                " horaInicioGps varchar(100) not null," +
                " horaFinGps varchar(100) not null," +
                " turno varchar(100) not null," +
                " idServicioEnCurso integer not null," +
                " fecHoraIniGps varchar(100)," +
                " fecHoraFinGps varchar(100)," +
                " useServerBackup integer not null," +
                " marca varchar(100)," +
                " color varchar(100)," +
                " placa varchar(100)," +
                " estado varchar(100)," +
                " company integer," +
                " I001_TipoVehiculo integer," +
                " I019_ModalidadTrabajo integer )";
    }

    /**
     * Two-column definition used by fnGrabarModalidadTrabajo when it rebuilds TRModalidadTrabajo
     * before inserting.
     */
    private String getSQLQueryCreateTRModalidadTrabajo(){
        return "CREATE TABLE TRModalidadTrabajo (" +
                "  idModalidadTrabajo integer not null," +
                " descripcion varchar(100) not null)";
    }

    /**
     * Message table layout. idMensaje has no not-null rule, and aeropuerto is an integer read back
     * as 1 for true.
     */
    private String getSQLQueryCreateTRMensajes(){
        return "CREATE TABLE TRMensajes ( "+
                " idMensaje integer, "+
                " tipoMensaje integer not null, "+
                " cuerpoMensaje varchar(200) not null,"+
                " fechaHora varchar(200) not null, "+
                " aeropuerto integer)";
    }

    /**
     * Tracking table layout. latitud and longitud are text columns, which is why the reader parses
     * them with Double.parseDouble.
     */
    public String getSQLQueryCreateTRTracking(){
        return "CREATE TABLE TRTracking ( " +
                " id integer not null," +
                " idConductor varchar(100) not null," +
                " idServicio integer not null," +
                " latitud varchar(100) not null," +
                " longitud varchar(100) not null," +
                " dtfecha varchar(100) not null," +
                " fechaMovil varchar(100) not null," +
                " senial integer not null," +
                " bateria varchar(100) not null," +
                " mockup integer not null," +
                " estadoConductor integer not null," +
                " velocidad varchar(100) not null," +
                " ultimaposicion varchar(100)) ";
    }

    /**
     * Instance fields filled once per DaoMaestros from the private builders. They are used as the
     * CREATE argument by dropAndCreateTable calls in this class.
     */
    String SQL_CREATE_TRCONDUCTOR = getSQLQueryCreateTRConductor();
    String SQL_CREATE_TROFERTA = getSQLQueryCreateTROferta();
    String SQL_CREATE_MODALIDADTRABAJO = getSQLQueryCreateTRModalidadTrabajo();

    public int fnObtenerUltimoIDDestino(int idservicio) {

        Log.i("DaoMaestros", " fnObtenerUltimoNumeroDestino");
        // Returns the highest idDestino stored for the service. fnActualizarCabeceraServicio and
        // fnVerDestinoSiguiente pick the lowest pending one.
        StringBuilder loQuery = new StringBuilder(" Select  Max(idDestino) from TRDestino where idServicio = ");
        loQuery.append(idservicio);
        Log.v(getClass().getSimpleName(), "sql: " + loQuery.toString());
        final int[] response = {0};
        getSQLQuery(loQuery.toString(), new RowListener() {

            @Override
            public void setRow(long rowId, Cursor loCursor) throws Exception {
                response[0] = loCursor.getInt(0);
            }
        });

        return response[0];
    }

}
