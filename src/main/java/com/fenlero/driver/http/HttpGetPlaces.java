/*
 * Calls IServicePlace.getPlaces with a map of request parameters against a fixed base address,
 * through a Retrofit instance that uses its default HTTP client. It extends HttpConexion rather
 * than HttpRetrofit. It can be built from a Context or a Fragment, each with a flag for the
 * progress display. suConnectHttp stores the raw body on a 200 reply and records ERROR_MSG
 * otherwise. OnPostConnect gives a stored body the status returned by EnumServerResponse.get(2)
 * and an empty message.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.fenlero.driver.R;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.retrofit.IServicePlace;

import java.util.HashMap;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetPlaces extends HttpConexion {

    private HashMap<String, String> mapParamsRequest;
    private Context ioContext;

    public HttpGetPlaces(Context poContext, HashMap<String, String> mapParamsRequest,ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process,boolean showProgress) {
        super(poContext,"Obteniendo lugares",poEnumTipActividad,process,showProgress);
        ioContext = poContext;
        this.mapParamsRequest = mapParamsRequest;
    }
    public HttpGetPlaces(Fragment poClass, HashMap<String, String> mapParamsRequest,ConfiguracionLib.EnumTypeActivity poEnumTipActividad, int process,boolean showProgress) {
        super(poClass,"Obteniendo lugares",poEnumTipActividad,process,showProgress);
        // Fragment.getContext() returns null when the fragment is not attached, so this
        // constructor needs an attached fragment; OnPreConnect later uses this context for the
        // signal check and the alert.
        ioContext = poClass.getContext();
        this.mapParamsRequest=mapParamsRequest;
    }
    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
        }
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

    protected void suConnectHttp() {

        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.20/wsnexusclientemovil_desarrollo/")
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            IServicePlace ws = retrofit.create(IServicePlace.class);

            // Call and Response are raw types here, so the body is stored as an untyped Object and
            // readers must cast it to the type getPlaces declares.
            Call callPlaces = ws.getPlaces(mapParamsRequest);
            Log.i(getClass().getSimpleName(),"suConnectHttp URL: "+callPlaces.request().url().toString());

            Response execute = callPlaces.execute();

            // Only exactly 200 counts as success; any other code, including other 2xx ones, is
            // logged and reported as ERROR_MSG with its number, e.g. 'Error code:404'.
            if (execute.code() == 200) {
                super.setHttpResponseObject(execute.body());

            } else {
                Log.e("Retrofit", "error code " + execute.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.code());
            }

        } catch (Exception e) {
            // Any exception, whether from I/O or parsing, is replaced by one fixed message, so its
            // cause is only in the stack trace.
            e.printStackTrace();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo obtener direccion");
        }
    }
}
