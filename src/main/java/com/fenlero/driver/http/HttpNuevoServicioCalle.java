/*
 * Submits a BeanServicioCalle through crearServiciCalle and stores the returned bean of the same
 * type. suConnectHttp stores a body only on status 200. When it catches an exception, it reports
 * the exception message directly as ERROR_MSG and raises ibErrorConexion. OnPostConnect reports
 * the stored bean's raw id and message. When nothing was stored, it reports a fixed no-data text,
 * unless the flag shows that an error message was already set.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioCalle;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpNuevoServicioCalle extends HttpRetrofit {


    private BeanServicioCalle ioBean;
    /**
     * Set to true only in the catch of suConnectHttp, and read by OnPostConnect to decide whether
     * the no-data text is reported.
     */
    private boolean ibErrorConexion = false;

    public HttpNuevoServicioCalle(Context poContext,
                                  BeanServicioCalle poBean,
                                  ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                                  int piRequestCode) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piRequestCode);
        // OnPreConnect and suConnectHttp read this context for the signal check, the server URL
        // and messages.
        this.ioContext = poContext;
        this.ioBean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // A stored bean supplies its raw id and message. With nothing stored and no connection
        // error already reported, the fixed "no data" text is reported under ERROR_NOMSG.
        BeanServicioCalle bean = (BeanServicioCalle) getHttpResponseObject();
        if (bean != null) {
            subSetHttpResponseIdMessage(bean.getIdResultado(), bean.getResultado());
        } else if (!ibErrorConexion) {
            String sMsg = "Servidor respondio: 'No se encontraron datos para Mostrar'";
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, sMsg);
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialog = new DialogUniversal();
        // No signal shows the out-of-coverage alert and returns false before any URL is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    protected void suConnectHttp() {

        // Cleared on each run, so an exception from an earlier call on this object cannot suppress
        // the no-data text this time.
        ibErrorConexion = false;
        try {
            String URL = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "HttpNuevoServicioConductor -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(ioBean) + "]");
            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL).client(okHttpClient).addConverterFactory(SDGsonConverterFactory.create()).build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Call<BeanServicioCalle> call =  service.crearServiciCalle(ioBean);
            Log.i(getClass().getSimpleName(), "NuevoServicioConductor URL: " + call.request().url().toString() );
            // Blocking call. A network failure throws into the catch below.
            Response<BeanServicioCalle> response = call.execute();

            // A non-2xx status stores nothing and leaves the flag false, so, for example, a 500
            // ends in OnPostConnect as ERROR_NOMSG with the no-data text.
            if (response.isSuccessful()) {
                int code = response.code();
                if (code == 200) {
                    BeanServicioCalle data = response.body();
                    // A 200 with an empty body stores null, which OnPostConnect treats the same as
                    // no data.
                    setHttpResponseObject(data);
                } else {
                    String sMensaje = "Error HTTP: el servidor respondio " + response.code();
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, sMensaje);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // When the exception has no message, the concatenation yields the text "Error HTTP:
            // null".
            String sMensaje = "Error HTTP: " + e.getMessage();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, sMensaje);
            ibErrorConexion = true;
        }

    }
}
