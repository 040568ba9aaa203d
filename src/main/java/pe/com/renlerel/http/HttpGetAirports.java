/*
 * Requests the airport list from the server, sending a BeanGeneric as the parameter, and keeps the
 * raw Retrofit body as the response object on HTTP 200. It can be started from a Context or from a
 * Fragment; both constructors set ioContext, which the signal check and the URL lookup need.
 * OnPostConnect sets the EnumServerResponse.get(2) status with an empty message when a body was
 * stored. Non-200 codes and exceptions record ERROR_MSG with details.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetAirports extends HttpConexion {

    private Context ioContext;
    /**
     * Set only by the Fragment constructor, and null when the object is built from a Context.
     */
    private Fragment ioFragment;
    private String respEntity;
    private BeanGeneric ioBeanGeneric;
    public HttpGetAirports(Context poContext, BeanGeneric poBeanGenericParam, ConfiguracionLib.EnumTypeActivity poParamEnumTypeActivity, int piParamRequestCode) {
        super(poContext, poContext.getString(R.string.mp_solicicar_servicio_obteniendo_aeropuertos), poParamEnumTypeActivity, piParamRequestCode);
        this.ioContext = poContext;
        this.ioBeanGeneric = poBeanGenericParam;
    }
    /**
     * Hands the Fragment to the base class and takes the context from it; getContext returns null
     * while the fragment is detached, and ioContext is then null.
     */
    public HttpGetAirports(Fragment poFragment, BeanGeneric poBeanGenericParam, ConfiguracionLib.EnumTypeActivity poParamEnumTypeActivity, int piParamRequestCode) {
        super(poFragment, poFragment.getString(R.string.mp_solicicar_servicio_obteniendo_aeropuertos), poParamEnumTypeActivity, piParamRequestCode);
        this.ioFragment = poFragment;
        this.ioContext = poFragment.getContext();
        this.ioBeanGeneric = poBeanGenericParam;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // Skipped when no body was stored, so the error from suConnectHttp remains.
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
            // The logged path is fixed text; the call itself is built from the getAirports
            // declaration.
            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + (poUrlServer + "api/airport/getAirPorts"));
            Log.i(this.getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(ioBeanGeneric));
            Retrofit retrofit =
                    new Retrofit.Builder()
                            .baseUrl(poUrlServer)
                            .addConverterFactory(SDGsonConverterFactory.create())
                            .build();

            STLogicRetrofit STLogicRetrofit = retrofit.create(STLogicRetrofit.class);
            // The raw Call and Response types mean the body arrives untyped, and callers cast it
            // after reading it from getHttpResponseObject.
            Call call = STLogicRetrofit.getAirports(ioBeanGeneric);
            Response response = call.execute();

            // Any code other than 200, including other 2xx codes, is treated as an error.
            if (response.code() == 200) {

                setHttpResponseObject(response.body());
            } else {
                Log.e("Retrofit", "error code " + response.code());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception text is appended to the message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

}
