/*
 * Asks the app server for nearby drivers by posting a tracking bean through STLogicRetrofit, then
 * turns the reply into a result code and message. OnPreConnect checks for signal. OnConnect runs
 * the blocking call in suConnectHttp. OnPostConnect reads back the BeanGeneric that suConnectHttp
 * stored with setHttpResponseObject, so it has a body to report only after the connect hook has
 * run. Every failure records ERROR_MSG with a text instead of throwing.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanTracking;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetConductoresCercanos extends HttpConexion {

    private Context ioContext;
    /**
     * Tracking bean sent as the request body; it is logged as JSON before the call.
     */
    private BeanTracking ioBeanTracking;

    public HttpGetConductoresCercanos(Context f_context, BeanTracking f_oBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity f_activity, int f_idSubmenu) {
        super(f_context, f_context.getString( R.string.ws_msg_conectando),f_activity,f_idSubmenu);
        ioContext=f_context;
        this.ioBeanTracking = f_oBeanClienteUsuario;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The cast expects the BeanGeneric stored in suConnectHttp; when no 200 reply arrived,
        // nothing was stored and this is null.
        BeanGeneric poBeanGeneric = (BeanGeneric) getHttpResponseObject();
        if (poBeanGeneric!=null){
            subSetHttpResponseIdMessage(poBeanGeneric.getIdResultado(), poBeanGeneric.getResultado());
        }else if (getIdHttpResultado() == ConfiguracionLib.EnumServerResponse.ALGUNERROR){
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,"Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {

            // A slash is appended because Retrofit rejects a base URL that does not end in "/".
            String lsUrl=Util.fnGetUrlServer(ioContext)+"/";

            Log.i(getClass().getSimpleName(),"getConductoresCercanos URL: "+lsUrl+"api/service/wmConsultaConductores");
            Log.i(getClass().getSimpleName(),"wmConsultaConductores -> poBeanTracking ENVIADO: ["+BeanMapper.toJson(ioBeanTracking)+"]");

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(lsUrl)
                    .addConverterFactory(SDGsonConverterFactory.create()) //parsea objetos
                    .build();

            Call<BeanGeneric> l_response=retrofit.create(STLogicRetrofit.class).getConductoresCercanos(ioBeanTracking);

            Response<BeanGeneric> c= l_response.execute();

            // isSuccessful covers 200–299 but only exactly 200 stores the body, so a 204 records
            // "el servidor respondio 204".
            if (c.isSuccessful()) {
                if (c.code() == 200) {
                    setHttpResponseObject(c.body());
                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + c.code() );
                }
            } else {
                // Non-2xx statuses add the reason phrase, e.g. a 404 gives "Error HTTP: 404 Not
                // Found".
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + c.code() + " " + c.message());
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error.IOException: " + e.getMessage());
            // I/O failures during the call land here, and the general catch below takes anything
            // else, such as a malformed base URL, with the same message format.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error.Exception: "+ e.getMessage());
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+e.getMessage());
        }
    }
}
