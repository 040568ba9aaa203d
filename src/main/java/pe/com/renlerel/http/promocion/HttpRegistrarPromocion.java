/*
 * Sends a BeanPromocionSend to register a promotion and turns the reply into one of three outcomes
 * on HttpConexion's state. OnPreConnect stops on missing signal with an out-of-coverage ERROR_MSG.
 * OnConnect runs suConnectHttp, which sends the bean through Retrofit over a 60-second OkHttp
 * client. HTTP 200 stores the body with OK_NOMSG, HTTP 400 stores a BeanServerError parsed from
 * the error body with ERROR_NOMSG, and other codes or exceptions record only an ERROR_MSG text.
 * Callers therefore tell a server-side error from success by the status and by the type of the
 * stored object.
 */
package pe.com.renlerel.http.promocion;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.promocion.BeanPromocionSend;
import pe.com.renlerel.bean.promocion.BeanServerError;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * URL: api/promocion/wmRegistrarPromocion
 * Nombre: Registrar Promocion
 */
public class HttpRegistrarPromocion extends HttpConexion {
    private Context ioContext;
    private BeanPromocionSend beanPromocionSend;

    public HttpRegistrarPromocion(Context iContext, BeanPromocionSend beanPromocionSend,
                                  ConfiguracionLib.EnumTypeActivity ioTypeActivity, int iIdSeccion) {
        super(iContext, iContext.getString(R.string.mp_promociones_http_registrar), ioTypeActivity, iIdSeccion, true);
        this.ioContext = iContext;
        this.beanPromocionSend = beanPromocionSend;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
                    ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    @Override
    public void OnPostConnect() {
    }

    protected void suConnectHttp() {
        try {
            String url = Util.fnGetUrlServer(ioContext);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + url + "api/promocion/wmRegistrarPromocion");
            Log.i(getClass().getSimpleName(), "REQUEST: " + BeanMapper.toJson(beanPromocionSend));
            Response response = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(STLogicRetrofit.class)
                    .subRegistrarPromocion(beanPromocionSend)
                    .execute();
            // Only 200 and 400 get their own handling; every other status, including 2xx codes
            // other than 200, falls to default.
            switch (response.code()) {
                case 200:
                    Log.i(getClass().getSimpleName(), "Json Response 200 = " + BeanMapper.toJson(response.body()));
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
                    setHttpResponseObject(response.body());
                    break;
                case 400:
                    // string() consumes the error body, so it is read once into jsonError, and
                    // that copy serves both the log and the parse.
                    String jsonError = response.errorBody().string();
                    Log.i(getClass().getSimpleName(), "Json Response 400 = " + jsonError);
                    // The status is ERROR_NOMSG while the text is 'OK'; the server's error detail
                    // travels in the BeanServerError object, not in the message.
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "OK");
                    setHttpResponseObject((BeanServerError)BeanMapper.fromJson(jsonError, BeanServerError.class));
                    break;
                default:
                    Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());

            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception without a message yields the text 'Error :null'.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :"+e.getMessage());
        }
    }
}
