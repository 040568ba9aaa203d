/*
 * Sends a BeanUpdatePass to the server's password-update call through Retrofit and records the
 * outcome on the HttpConexion base through subSetHttpResponseIdMessage and setHttpResponseObject.
 * OnPreConnect checks for signal first, OnConnect delegates to suConnectHttp, and OnPostConnect
 * does nothing. The request runs synchronously with execute(), so the result is on the base object
 * as soon as suConnectHttp returns. Status 200 stores the response body and 400 stores a parsed
 * BeanServerError. Every other code, and any thrown exception, stores only an error message.
 */
package pe.com.renlerel.http.cliente;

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
import pe.com.renlerel.bean.BeanUpdatePass;
import pe.com.renlerel.bean.bean.BeanServerError;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarClave extends HttpConexion {
  private Context ioContext;
  private BeanUpdatePass ioEditarPerfil;

  /**
   * The message and codeResponse go unchanged to HttpConexion; the context is also kept for the
   * signal check, string lookups and the server URL.
   */
  public HttpActualizarClave(Context context, BeanUpdatePass param, String sMessage,
      ConfiguracionLib.EnumTypeActivity enuTypeActivity, int codeResponse) {
    super(context, sMessage, enuTypeActivity, codeResponse);
    this.ioContext = context;
    this.ioEditarPerfil = param;
  }

  @Override public void OnConnect() {
    suConnectHttp();
  }

  @Override public boolean OnPreConnect() {
    // With no signal, the out-of-coverage string is stored as an ERROR_MSG result and false is
    // returned before any network call is made.
    if (!SDPhone.fnVerSignal(ioContext)) {
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
          ioContext.getString(R.string.sd_msg_fueracobertura));

      return false;
    }
    return true;
  }

  @Override public void OnPostConnect() {

  }

  protected void suConnectHttp() {
    try {
      String sURLSite = Util.fnGetUrlServer(ioContext);
      // A new client with 60-second connect and read timeouts is built on every call, so nothing
      // is shared between requests.
      OkHttpClient okHttpClient =
          new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
              .build();

      Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + sURLSite + "api/service/wmVerUpdContrasena");
      Log.i(getClass().getSimpleName(), "ioEditarPerfil: " + ioEditarPerfil);

      // The base URL comes from Util.fnGetUrlServer; Retrofit requires it to end in '/', and if
      // build() throws, the catch below records the error.
      Response response = new Retrofit.Builder()
          .baseUrl(sURLSite)
          .addConverterFactory(SDGsonConverterFactory.create())
          .client(okHttpClient)
          .build()
          .create(STLogicRetrofit.class)
          .actualizarClave(ioEditarPerfil)
          .execute();

      switch (response.code()) {
        case 200: {
          Log.i(getClass().getSimpleName(), "Json Response 200 = " + BeanMapper.toJson(response.body()));
          subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "OK");
          setHttpResponseObject(response.body());
          break;
        }
        case 400: {
          // The error body can be read only once, so it is kept in err and used both for the log
          // and for mapping into BeanServerError. That parsed bean becomes the response object in
          // place of a body.
          final String err = response.errorBody().string();
          Log.i(getClass().getSimpleName(), "Json Response 400 = " + err);
          subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "OK");
          BeanServerError beanError = (BeanServerError) BeanMapper.fromJson(err, BeanServerError.class);
          setHttpResponseObject(beanError);
          break;
        }
        default: {
          // Any other status stores only a message built from the code, for example 'Error
          // code:500', and sets no response object.
          Log.e(getClass().getSimpleName(), "error code " + response.code() + " - " + (response.errorBody() != null ? response.errorBody().string() : ""));
          subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Network failures, timeouts and parse errors end here as an ERROR_MSG result that carries
      // the exception message.
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error :" + e.getMessage());
    }
  }
}
