/*
 * Requests the driver's incident list and exposes both the parsed reply bean and a result id and
 * message on the inherited response state. OnPreConnect shows a coverage alert and returns false
 * when there is no signal. OnConnect runs suConnectHttp, which always stores a
 * BeanResponseListarIncidencia. On a 2xx reply it is the server's body; on a non-2xx reply or an
 * exception it is a locally built bean carrying an error id and text. OnPostConnect turns the
 * stored bean's id back into an EnumServerResponse and records it with the bean's text, so error
 * paths need not record a message themselves.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanRequestListarIncidencias;
import com.fenlero.driver.bean.BeanResponseListarIncidencia;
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

public class HttpListarIncidencias extends HttpRetrofit {

    /**
     * Filter payload posted as the request body. It is set once by the constructor.
     */
    private BeanRequestListarIncidencias beanRequest;

    /**
     * This constructor takes tag before the request bean, unlike the other request classes, and
     * passes it to super as the web-service tag.
     */
    public HttpListarIncidencias(Context context, int tag, BeanRequestListarIncidencias beanRequest, ConfiguracionLib.EnumTypeActivity enumActivity) {
        super(context, context.getString(R.string.ws_msg_conectando), enumActivity, tag);
        this.ioContext = context;
        this.beanRequest = beanRequest;
    }

    @Override
    public boolean OnPreConnect() {
        DialogUniversal dialogUniversal = new DialogUniversal();
        if (!SDPhone.fnVerSignal(ioContext)) {
            dialogUniversal.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The null check covers the case where nothing was stored. suConnectHttp as written always
        // stores a bean.
        if(getHttpResponseObject() != null){
            BeanResponseListarIncidencia response = (BeanResponseListarIncidencia) getHttpResponseObject();
            // For example, an exception with message "timeout" stored ERROR_MSG's value and
            // "timeout". Here get maps that value back to ERROR_MSG and records it with "timeout".
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(
                    response.getIdResultado()), response.getResultado());
        }
    }

    protected void suConnectHttp() {

        // A fallback bean is built up front so the non-2xx and exception paths can fill it and
        // store it as the response object.
        BeanResponseListarIncidencia beanResponseListarIncidencia = new BeanResponseListarIncidencia();

        try {
            // The appended '/' meets Retrofit's rule that a base URL with a path ends in a slash.
            String rutaServicioWeb = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(rutaServicioWeb).client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Log.e("Listar Incidencias : ", BeanMapper.toJson(beanRequest));
            Call<BeanResponseListarIncidencia> call = service.fnCallWMListarIncidenciaConductor(beanRequest);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            Response<BeanResponseListarIncidencia> response = call.execute();

            // Every 2xx code is accepted here, not only 200. The server's body is stored as is.
            if (response.isSuccessful()) {
                BeanResponseListarIncidencia beanResponse = response.body();
                Log.i("Response", BeanMapper.toJson(beanResponse));
                setHttpResponseObject(beanResponse);
                // This records the id once here, and OnPostConnect records it again from the same
                // stored bean.
                subSetHttpResponseIdMessage(beanResponse.getIdResultado(), beanResponse.getResultado());
            } else {
                Log.e("Retrofit", "error code " + response.code());
                // A non-2xx reply becomes ERROR_SERVER with a fixed retry message. The status code
                // reaches only the log.
                beanResponseListarIncidencia.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                beanResponseListarIncidencia.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(beanResponseListarIncidencia);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message gets ERROR_NOMSG and the retry text. One with a
            // message gets ERROR_MSG and that text as the result.
            if (e.getMessage() == null) {
                beanResponseListarIncidencia.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                beanResponseListarIncidencia.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanResponseListarIncidencia.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                beanResponseListarIncidencia.setResultado(e.getMessage());
            }
            // The fallback is stored on every exception, so OnPostConnect always finds a bean to
            // turn into a message.
            setHttpResponseObject(beanResponseListarIncidencia);
        }
    }
}
