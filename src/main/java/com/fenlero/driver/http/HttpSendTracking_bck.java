/*
 * Posts a list of pending BeanTracking records to the sendTrackingSavingExtraInfo call and reduces
 * the reply to a result id and message without showing dialogs. OnPreConnect records ERROR_NOMSG
 * with an out-of-coverage text instead of alerting when there is no signal. suConnectHttp stores
 * the decoded BeanGeneric on HTTP 200, after rewriting its message-bearing result ids. If the call
 * throws, it keeps the exception text in lsMensajeExcepcion instead. OnPostConnect then reports,
 * in this order of preference, the stored body, that exception text, or a fixed no-data message.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import java.net.HttpURLConnection;
import java.util.List;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Clase encargada de enviar al servidor los tracking pendientes.
 */
public class HttpSendTracking_bck extends HttpRetrofit {

    /**
     * Sent as the request body exactly as given; nothing here checks it for null or emptiness.
     */
    private List<BeanTracking> loLstPendientes;
    /**
     * Stays null unless the catch in suConnectHttp runs. Then it holds "Error de conexion: " plus
     * the exception message; for example, a message "timeout" gives "Error de conexion: timeout".
     */
    private String lsMensajeExcepcion;


    public HttpSendTracking_bck(Context poContext, List<BeanTracking> poLstPendientes, EnumTypeActivity poEnumTipActividad, int processID) {
        super(poContext, "", poEnumTipActividad, processID);
        this.ioContext = poContext;
        this.loLstPendientes = poLstPendientes;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // When no response object was stored, the caught exception's text or a fixed ERROR_NOMSG
        // text is reported. The raw int id is passed without EnumServerResponse.get.
        BeanGeneric poBeanResultado = (BeanGeneric) this.getHttpResponseObject();
        if (poBeanResultado != null) {
            // The body's idResultado is passed as a raw int, already rewritten in suConnectHttp
            // when it was OK_MSG or ERROR_MSG.
            this.subSetHttpResponseIdMessage(poBeanResultado.getIdResultado(), poBeanResultado.getResultado());
        } else if (lsMensajeExcepcion != null) {
            this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, lsMensajeExcepcion);
        } else {
            // A non-2xx status or a 200 with an empty body ends up here, because neither stores an
            // object nor sets lsMensajeExcepcion.
            this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Unlike the sibling requests, no dialog is shown; the caller learns of the missing
            // signal only through this id and message.
            this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "Fuera de cobertura.");
            return false;
        }
        return true;
    }

    /**
     * Envía los tracking pendientes; los resultados con mensaje se convierten a sus equivalentes sin mensaje.
     */
    protected void suConnectHttp() {
        Call<BeanGeneric> loCallBean;
        try {
            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit userService = retrofit.create(STLogicRetrofit.class);

            // The call is built before execute() so its resolved URL can be logged on the next
            // line.
            loCallBean = userService.sendTrackingSavingExtraInfo(loLstPendientes);
            Log.i(getClass().getSimpleName(), "HttpSendTracking URL: " + loCallBean.request().url().toString());
            Response<BeanGeneric> loResponseBean = loCallBean.execute();
            // A non-2xx status stores nothing and records nothing here, so OnPostConnect falls
            // back to its fixed text.
            if (loResponseBean.isSuccessful()) {
                if(loResponseBean.code() == HttpURLConnection.HTTP_OK) {
                    BeanGeneric loBeanMensaje = loResponseBean.body();
                    if(loBeanMensaje!=null){
                        // For example, a body carrying OK_MSG's value leaves holding OK_NOMSG's
                        // value. Ids other than OK_MSG and ERROR_MSG pass through unchanged.
                        if(loBeanMensaje.getIdResultado()==EnumServerResponse.OK_MSG.getValue()){
                            loBeanMensaje.setIdResultado(EnumServerResponse.OK_NOMSG.getValue());
                        }
                        if(loBeanMensaje.getIdResultado()==EnumServerResponse.ERROR_MSG.getValue()){
                            loBeanMensaje.setIdResultado(EnumServerResponse.ERROR_NOMSG.getValue());
                        }
                    }
                    // body() hands back the same instance read above, so the stored object carries
                    // the rewritten id; a null body is stored as null.
                    setHttpResponseObject(loResponseBean.body());
                } else {
                    // This branch is reached only for a 2xx code other than 200, reported with its code.
                    this.subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "Error HTTP: el servidor respondio " + loResponseBean.code());
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and their text is kept, so OnPostConnect reports it.
            e.printStackTrace();
            lsMensajeExcepcion = "Error de conexion: " + e.getMessage();
        }
    }

}
