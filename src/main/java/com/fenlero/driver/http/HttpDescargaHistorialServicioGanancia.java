/*
 * Downloads service earnings history as one HttpRetrofit request, posting the whole BeanGeneric to
 * STLogicRetrofit.getDescargaServicioHistorial. OnPreConnect aborts with an alert when there is no
 * signal. suConnectHttp, run from OnConnect, executes the call synchronously and stores the
 * BeanGeneric body. OnPostConnect reports the stored id and message, or a no-data message unless
 * ibErrorExcepcion shows an exception was already reported.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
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

public class HttpDescargaHistorialServicioGanancia extends HttpRetrofit {

    /**
     * Shadows the inherited ioContext; the constructor fills this copy.
     */
    private Context ioContext;
    private BeanGeneric ioBeanGeneric;
    /**
     * Starts false and is set only in the exception handler of suConnectHttp; nothing in this
     * class clears it again.
     */
    private boolean ibErrorExcepcion = false;

    public HttpDescargaHistorialServicioGanancia(Context context, BeanGeneric ioBeanGeneric,
                                         ConfiguracionLib.EnumTypeActivity enumType, int idProceso) {
        super(context, context.getString(R.string.ws_msg_conectando), enumType, idProceso);
        ioContext = context;
        this.ioBeanGeneric = ioBeanGeneric;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The cast expects the BeanGeneric that suConnectHttp stored; null means no body was
        // stored.
        BeanGeneric model = (BeanGeneric) getHttpResponseObject();
        if (model != null) {
            subSetHttpResponseIdMessage(model.getIdResultado(), model.getResultado());
        } else if (!ibErrorExcepcion) {
            // Reached when no body was stored and no exception was reported: a non-2xx status or an empty body.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal ioDialog = new DialogUniversal();

        // Checked before any network work. Returning false, after the coverage alert is shown,
        // signals that the request should not proceed.
        if(!SDPhone.fnVerSignal(ioContext)) {
            ioDialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    /**
     * Metodo que se conecta al ws
     */
    protected void suConnectHttp() {
        try {
            // server url
            String serverUrl = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(),"HttpDescargaHistorialServicioGanancia -> poBeanGeneric ENVIADO: ["+ BeanMapper.toJson(ioBeanGeneric)+"]");
            // Create Retrofit variable
            STLogicRetrofit client = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build().create(STLogicRetrofit.class);

            //create the call
            Call<BeanGeneric> ioResponse = client.getDescargaServicioHistorial(ioBeanGeneric);

            //Response Calldata
            Log.i(getClass().getSimpleName(), "HttpDescargaHistorialServicioGanancia URL: " + ioResponse.request().url().toString());
            // Blocks until the server answers; failures before a response arrive as exceptions
            // caught below.
            Response<BeanGeneric> ioResponseHttp = ioResponse.execute();
            if (ioResponseHttp.isSuccessful()) {
                // isSuccessful() covers 200-299. Any other 2xx, such as 204, is reported as "Error
                // HTTP: el servidor respondio 204" and no body is stored.
                if (ioResponseHttp.code() != 200) {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + ioResponseHttp.code());
                    return;
                }
                //Seteamos el objeto de respuesta
                setHttpResponseObject(ioResponseHttp.body());
            }

        } catch (Exception ioExcepcion) {
            ioExcepcion.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + ioExcepcion.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + ioExcepcion.getMessage());
            // Set after the error message so that OnPostConnect, finding no body, does not also
            // report the no-data message.
            ibErrorExcepcion = true;
        }
    }
}
