/*
 * Posts a BeanRequestListarOfertasRutinas through fnCallWMListarIncidenciaConductor and keeps the
 * reply as the response object on the HttpRetrofit base, along with an id and message pair.
 * OnPreConnect checks for signal first. OnConnect runs suConnectHttp, which makes a blocking
 * Retrofit call and ends by storing either the server's BeanResponseListarOfertasRutina or a
 * fallback bean of that type built locally. OnPostConnect then reads the stored bean back and
 * reports its id as an EnumServerResponse.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanRequestListarOfertasRutinas;
import com.fenlero.driver.bean.BeanResponseListarOfertasRutina;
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

public class HttpListarOfertasRutinas extends HttpRetrofit {

    /**
     * Request body, set once in the constructor and serialized again on every suConnectHttp run.
     */
    private BeanRequestListarOfertasRutinas beanRequest;


    public HttpListarOfertasRutinas(Context poContext,
                                    int piRequestCode,
                                    BeanRequestListarOfertasRutinas poBeanRequest,
                                    ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piRequestCode);
        // OnPreConnect and suConnectHttp both read ioContext, for the signal check, the server URL
        // and string resources.
        ioContext = poContext;
        beanRequest = poBeanRequest;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The raw result id is mapped through EnumServerResponse.get before it is reported. The
        // fallback beans carry an enum constant's getValue(), which is that raw form.
        if (getHttpResponseObject() != null) {
            BeanResponseListarOfertasRutina obeanRespuesta = (BeanResponseListarOfertasRutina) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(obeanRespuesta.getIdResultado()), obeanRespuesta.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {

        DialogUniversal loDialog = new DialogUniversal();

        // When there is no signal, the out-of-coverage alert is shown and false is returned before
        // any Retrofit object is built.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {

        // This fallback is stored only on a non-2xx status or after an exception.
        BeanResponseListarOfertasRutina beanRespuesta = new BeanResponseListarOfertasRutina();
        try {
            // Retrofit rejects a base URL whose path does not end in "/", so one is appended to
            // the configured server address.
            String URL = Util.fnGetUrlServer(ioContext) + "/";
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(URL)
                    .client(okHttpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Log.e("Listar Oferta rutina : ", BeanMapper.toJson(beanRequest));
            Call<BeanResponseListarOfertasRutina> call =  service.fnCallWMListarIncidenciaConductor(beanRequest);
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());
            // execute() blocks the current thread until the reply arrives. Network failures throw
            // here and are handled in the catch below.
            Response<BeanResponseListarOfertasRutina> response = call.execute();

            if (response.isSuccessful()) {
                BeanResponseListarOfertasRutina data = response.body();
                Log.i("Response", BeanMapper.toJson(data));
                // If the body is null, data.getIdResultado() on the next line throws a
                // NullPointerException. The catch then replaces this stored null with the fallback
                // bean.
                setHttpResponseObject(data);
                subSetHttpResponseIdMessage(data.getIdResultado(), data.getResultado());
            } else {
                // El servidor respondio un error
                Log.e("Retrofit", "error code " + response.code());
                // Any non-2xx status, for example 500, becomes ERROR_SERVER with the generic retry
                // text. The status code itself only reaches the log.
                beanRespuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_SERVER.getValue());
                beanRespuesta.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
                setHttpResponseObject(beanRespuesta);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception with no message gets ERROR_NOMSG and the generic retry text. Otherwise
            // its own message is shown under ERROR_MSG.
            if (e.getMessage() == null) {
                beanRespuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                beanRespuesta.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                beanRespuesta.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                beanRespuesta.setResultado(e.getMessage());
            }
            setHttpResponseObject(beanRespuesta);
        }
    }


}
