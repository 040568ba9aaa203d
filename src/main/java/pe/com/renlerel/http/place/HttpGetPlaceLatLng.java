/*
 * Requests a place's coordinates from the app's server through a synchronous Retrofit call, fitted
 * into the base class's pre-connect, connect and post-connect hooks. OnPreConnect stops early with
 * an out-of-coverage message when the device reports no signal. OnConnect sends the parameter map
 * and stores the body only on HTTP 200. OnPostConnect reads that stored object back, so a failed
 * request leaves it unset and only the error message set in OnConnect remains.
 */
package pe.com.renlerel.http.place;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.retrofit.IServicePlace;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetPlaceLatLng extends HttpConexion {

    /**
     * Used for the signal check, string resources and the server URL; from the fragment
     * constructor it is the fragment's context at construction time, which Android returns as null
     * when the fragment is not attached.
     */
    private Context ioContext;
    /**
     * Held by reference and passed unchanged to the service call, so entries the caller changes
     * before the request runs are the ones sent.
     */
    private HashMap<String, String> mapParamsRequest;


    public HttpGetPlaceLatLng(Context context, HashMap<String, String> mapParamsRequest, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int seconds, boolean cancelable) {
        super(context, "Obteniendo coordenadas", enumTypeActivity, seconds, cancelable);
        ioContext = context;
        this.mapParamsRequest = mapParamsRequest;
    }

    public HttpGetPlaceLatLng(Fragment fragment, HashMap<String, String> mapParamsRequest, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int seconds, boolean cancelable) {
        super(fragment, "Obteniendo coordenadas", enumTypeActivity, seconds, cancelable);
        ioContext = fragment.getContext();
        this.mapParamsRequest = mapParamsRequest;
    }



    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Only a stored body counts as success; the status is looked up from the number 2 and
        // carries an empty message.
        if (getHttpResponseObject() != null) {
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

            String url = Util.fnGetUrlServer(ioContext);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();


            IServicePlace objRetrofit = retrofit.create(IServicePlace.class);


            Call<?> call = objRetrofit.getPlaceLatLng(mapParamsRequest);

            // call.request() builds the request without sending it, so this logs the full URL the
            // call will use.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());

            Response<?> response = call.execute();
            // Only exactly 200 stores the body; any other code, including other 2xx codes, becomes
            // an error such as "Error code:404" for a 404, with no body stored.
            if (response.code() == 200) {
                Object responseHttp;
                responseHttp = response.body();
                setHttpResponseObject(responseHttp);
            } else {
                Log.e("Retrofit", "error code " + response.code());

                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());

            }


        } catch (Exception e) {
            // Any failure, from building Retrofit with the configured URL through the network call
            // and body conversion, lands here with one fixed message and no stored body.
            e.printStackTrace();

            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Lo sentimos, no se pudo obtener direccion");

        }

    }


}
