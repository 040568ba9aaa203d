/*
 * Sends a destination update through Retrofit's actualizarDestino call using the default client,
 * and stores the String body as the response object on HTTP 200. OnPostConnect turns a stored body
 * into the EnumServerResponse.get(2) status with an empty message. A non-200 reply records its
 * status code, and an exception records a fixed apology message. OnPreConnect sets the
 * out-of-coverage message and returns false when there is no signal.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEditarDestino extends HttpConexion {

    private Context ioContext;
    private BeanActualizarDestinoResquest mapParamsRequest;

    /**
     * isProgress is forwarded to HttpConexion together with the fixed progress text.
     */
    public HttpEditarDestino(Context ioContext, BeanActualizarDestinoResquest mapParamsRequest, ConfiguracionLib.EnumTypeActivity poParamEnumTypeActivity, int piParamRequestCode, boolean isProgress) {
        super(ioContext, "Actualizando destino", poParamEnumTypeActivity, piParamRequestCode, isProgress);
        this.ioContext = ioContext;
        this.mapParamsRequest = mapParamsRequest;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }


    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // Only a stored body sets this status; otherwise the error set in suConnectHttp
            // remains.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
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
            String poUrlServer = Util.fnGetUrlServer(ioContext);

            // No custom OkHttp client is given here, so Retrofit uses its default client and
            // timeouts.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(poUrlServer)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit STLogicRetrofit = retrofit.create(STLogicRetrofit.class);
            // The request bean is passed unchanged to the endpoint.
            Call<String> call = STLogicRetrofit.actualizarDestino(mapParamsRequest);

            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());

            Response response = call.execute();
            if (response.code() == 200) {
                // The body is stored raw, and callers read it back through getHttpResponseObject.
                setHttpResponseObject(response.body());

            } else {
                Log.e("Retrofit", "error code " + response.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception text is only printed; the user sees a fixed message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo actualizar su destino");

        }
    }
}
