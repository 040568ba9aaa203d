/*
 * Sends a BeanServicioDet through guardarServicioConductor and receives a BeanGeneric in reply.
 * suConnectHttp stores the reply only for status 200. For any other 2xx status or an exception, it
 * sets an ERROR_MSG message itself and raises ibErrorConexion. OnPostConnect reports the stored
 * BeanGeneric's raw id and message. When nothing was stored and the flag is down, it reports a
 * fixed no-data text.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanServicioDet;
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

public class HttpNuevoServicioConductor extends HttpRetrofit {


    private BeanServicioDet ioBean;
    /**
     * Raised for a 2xx status other than 200 and for a caught exception. It keeps OnPostConnect
     * from replacing that message.
     */
    private boolean ibErrorConexion;

    public HttpNuevoServicioConductor(Context poContext,
                                      BeanServicioDet poBean,
                                      ConfiguracionLib.EnumTypeActivity poEnumTipActividad,
                                      int piRequestCode) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piRequestCode);
        this.ioContext = poContext;
        // Request body. Its type differs from the BeanGeneric the endpoint returns.
        this.ioBean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The stored object must be a BeanGeneric, since that is the only type suConnectHttp
        // stores. With nothing stored and no error already set, the fixed "no data" text goes out under ERROR_NOMSG.
        BeanGeneric poBeanGeneric = (BeanGeneric) getHttpResponseObject();
        if (poBeanGeneric != null) {
            subSetHttpResponseIdMessage(poBeanGeneric.getIdResultado(), poBeanGeneric.getResultado());
        } else if (!ibErrorConexion) {
            String sMsg = "Servidor respondio: 'No se encontraron datos para Mostrar'";
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, sMsg);
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal loDialog = new DialogUniversal();
        // When there is no signal, the out-of-coverage alert is shown and false is returned, so no
        // request is prepared.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    protected void suConnectHttp() {

        // Reset on every run, so a failure from an earlier call on this object does not hide the
        // no-data text for a later empty reply.
        ibErrorConexion = false;
        try {
            // Retrofit requires a base URL whose path ends in "/", hence the appended slash.
            String URL = Util.fnGetUrlServer(ioContext) + "/";

            Log.i(getClass().getSimpleName(), "HttpNuevoServicioConductor -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(ioBean) + "]");

            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL).client(okHttpClient).addConverterFactory(SDGsonConverterFactory.create()).build();
            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Call<BeanGeneric> call =  service.guardarServicioConductor(ioBean);
            Log.i(getClass().getSimpleName(), "NuevoServicioConductor URL: " + call.request().url().toString() );

            // Synchronous execution. I/O errors are thrown and handled by the catch.
            Response<BeanGeneric> response = call.execute();

            // A non-2xx status, such as 500, stores nothing and leaves the flag false, so
            // OnPostConnect reports the no-data text under ERROR_NOMSG.
            if (response.isSuccessful()) {
                int code = response.code();
                if (code == 200) {
                    BeanGeneric data = response.body();
                    // An empty 200 body stores null, which also leads to the no-data text.
                    setHttpResponseObject(data);
                } else {
                    // For example, a 204 produces "Error HTTP: 204" followed by the server's
                    // reason phrase. Setting the flag keeps this message from being overwritten.
                    String sMensaje = "Error HTTP: " + code + " " + response.message();
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, sMensaje);
                    ibErrorConexion = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // A message-less exception produces "Error HTTP: null".
            String sMensaje = "Error HTTP: " + e.getMessage();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, sMensaje);
            ibErrorConexion = true;
        }

    }
}
