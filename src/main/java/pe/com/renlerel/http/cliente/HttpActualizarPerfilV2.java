/*
 * Sends an edited BeanClienteUsuarioV2 to the V2 profile-edit call and stores the server's own
 * result code and message on the HttpConexion base. OnPreConnect stops the request when there is
 * no signal, OnConnect runs suConnectHttp synchronously, and OnPostConnect does nothing. On 200
 * the body's getIdResultado and getResultado become the status and message, and the body becomes
 * the response object. Other codes and exceptions store only an ERROR_MSG message.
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
import pe.com.renlerel.bean.BeanClienteUsuarioV2;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarPerfilV2 extends HttpConexion {
  private Context ioContext;
  private BeanClienteUsuarioV2 ioEditarPerfil;

  public HttpActualizarPerfilV2(Context context, BeanClienteUsuarioV2 beanEditarPerfil,
      ConfiguracionLib.EnumTypeActivity enuTypeActivity, int codeResponse) {
    // It reuses the same profile-update resource message as the non-V2 request; the context is
    // kept for the signal check and the server URL.
    super(context, context.getString(R.string.mp_editar_perfil_http_actualizar_perfil),
        enuTypeActivity, codeResponse);
    this.ioContext = context;
    this.ioEditarPerfil = beanEditarPerfil;
  }

  @Override public void OnConnect() {
    suConnectHttp();
  }

  @Override public boolean OnPreConnect() {

    // With no signal, the out-of-coverage string is recorded as ERROR_MSG and false is returned
    // without a network call.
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
      // Each call builds its own client with 60-second connect and read timeouts.
      OkHttpClient okHttpClient =
          new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
              .build();

      Log.i(getClass().getSimpleName(),
          "suConnectHttp URL: " + sURLSite + "api/usuario/wmEditarPerfilV2");
      Log.i(getClass().getSimpleName(), "ioEditarPerfil_V2: " + BeanMapper.toJson(ioEditarPerfil));

      Response<BeanClienteUsuarioV2> response = new Retrofit.Builder()
          .baseUrl(sURLSite)
          .addConverterFactory(SDGsonConverterFactory.create())
          .client(okHttpClient)
          .build()
          .create(STLogicRetrofit.class)
          .actualizarPerfil_V2(ioEditarPerfil)
          .execute();

      if (response.code() == 200) {
        // The server's result id decides the outcome even on HTTP 200, because it becomes the
        // stored status together with getResultado as the message.
        subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());
        setHttpResponseObject(response.body());
      } else {
        Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null
            ? response.errorBody().string() : ""));
        // Non-200 replies log any error body and store an 'Error code:' message with the number,
        // for example 'Error code:500'; no response object is set.
        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
            "Error code:" + response.code());
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Exceptions from the call or from conversion become an ERROR_MSG result carrying the
      // exception message.
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
          "Error :" + e.getMessage());
    }
  }
}
