/*
 * Fetches a BeanReporteCalificacion for a given BeanConductor through ObtenerReporteCalificacion
 * and stores it as the response object when the status is 200. Exceptions and 2xx statuses other
 * than 200 become ERROR_MSG messages and raise ibErrorConexion. OnPostConnect then reports the
 * stored report's id mapped to an EnumServerResponse and logs the report as JSON. When nothing was
 * stored and no error was flagged, it reports a fixed no-data text.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanReporteCalificacion;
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

public class HttpObtenerReporteDeCalificaciones extends HttpRetrofit {

    /**
     * Request body. The server answers with a BeanReporteCalificacion, not a BeanConductor.
     */
    private BeanConductor ioBean;
    /**
     * Raised in suConnectHttp on an exception or a 2xx status other than 200, so OnPostConnect
     * leaves that message in place.
     */
    private boolean ibErrorConexion;

    public HttpObtenerReporteDeCalificaciones(Context poContext,
                                              BeanConductor poBean,
                                              ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int piRequestCode) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poEnumTipActividad, piRequestCode);
        // The context is needed later for the signal check and the server URL.
        this.ioContext = poContext;
        this.ioBean = poBean;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Unlike the service-creation classes, this one converts the stored raw id with
        // EnumServerResponse.get. With no bean and no error set during connect, the fixed
        // "no data" text is reported under ERROR_NOMSG.
        BeanReporteCalificacion poBean = (BeanReporteCalificacion) getHttpResponseObject();

        if (poBean != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(poBean.getIdResultado()), poBean.getResultado());
            // The log runs after the result is set and serializes the full report.
            Log.i(getClass().getSimpleName(), "Resultado--> Obetener Reporte Calificacion" + BeanMapper.toJson(poBean) + "]");
        } else if (!ibErrorConexion) {
            String sMsg = "Servidor respondio: 'No se encontraron datos para Mostrar'";
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, sMsg);
            Log.i(getClass().getSimpleName(), "ERROR---> Obetener Reporte Calificacion");
        }
    }

    @Override
    public boolean OnPreConnect() {

        DialogUniversal loDialog = new DialogUniversal();
        // Lacking signal, the user gets the out-of-coverage alert and the method returns false
        // before any request is prepared.
        if (!SDPhone.fnVerSignal(ioContext)) {
            loDialog.showAlertUniversal(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura), false, null, null);
            return false;
        } else {
            return true;
        }
    }

    protected void suConnectHttp() {

        // Cleared per run, so an error from a previous call on the same object does not hide the
        // no-data text for this one.
        ibErrorConexion = false;
        try {
            // The "/" is appended because Retrofit will not accept a base URL whose path lacks a
            // trailing slash.
            String URL = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "HttpObtenerReporteDeCalificaciones -> poBeanGeneric ENVIADO: [" + BeanMapper.toJson(ioBean) + "]");

            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL).client(okHttpClient).addConverterFactory(SDGsonConverterFactory.create()).build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);

            Call<BeanReporteCalificacion> call =  service.ObtenerReporteCalificacion(ioBean);
            Log.i(getClass().getSimpleName(), "Obtener reporte Calificacion: " + call.request().url().toString() );

            // Runs the request synchronously. Network failures throw and go to the catch.
            Response<BeanReporteCalificacion> response = call.execute();

            // A non-2xx status stores nothing and leaves the flag false, so, for example, a 404
            // reaches OnPostConnect as the ERROR_NOMSG no-data text.
            if (response.isSuccessful()) {
                int code = response.code();

                // Only status 200 stores the report. Other success codes are reported as ERROR_MSG
                // with the status code.
                if (code == 200) {
                    BeanReporteCalificacion data = response.body();
                    // A 200 reply with an empty body stores null and is then reported as no data.
                    setHttpResponseObject(data);
                } else {
                    // A 204, for example, yields the message "Error HTTP: 204".
                    String sMensaje = "Error HTTP: " + code;
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, sMensaje);
                    ibErrorConexion = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // If the exception carries no message, the text becomes "Error HTTP: null".
            String sMensaje = "Error HTTP: " + e.getMessage();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, sMensaje);
            ibErrorConexion = true;
        }
    }
}
