/*
 * Sends an edited BeanClienteUsuario to the server's profile-edit call and stores the server's own
 * result code and message on the HttpConexion base. OnPreConnect stops the request when there is
 * no signal, OnConnect runs suConnectHttp synchronously, and OnPostConnect does nothing. On 200
 * the status comes from the body's getIdResultado and getResultado rather than from a fixed value,
 * and the body becomes the response object. Other codes and exceptions store only an ERROR_MSG
 * message.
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
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarPerfil extends HttpConexion {
  private Context ioContext;
  private BeanClienteUsuario ioEditarPerfil;

  public HttpActualizarPerfil(Context context, BeanClienteUsuario beanEditarPerfil,
      ConfiguracionLib.EnumTypeActivity enuTypeActivity, int codeResponse) {
    // The base message is fixed from a string resource; the context is kept for the signal check
    // and the server URL.
    super(context, context.getString(R.string.mp_editar_perfil_http_actualizar_perfil),
        enuTypeActivity, codeResponse);
    this.ioContext = context;
    this.ioEditarPerfil = beanEditarPerfil;
  }

  @Override public void OnConnect() {
    suConnectHttp();
  }

  @Override public boolean OnPreConnect() {

    // With no signal, the out-of-coverage string is stored as ERROR_MSG and false is returned
    // before any request.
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
      // A new client with 60-second connect and read timeouts is built for each call.
      OkHttpClient okHttpClient =
          new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
              .build();

      Log.i(getClass().getSimpleName(),
          "suConnectHttp URL: " + sURLSite + "api/usuario/wmEditarPerfil");
      Log.i(getClass().getSimpleName(), "ioEditarPerfil: " + BeanMapper.toJson(ioEditarPerfil));

      Response<BeanClienteUsuario> response = new Retrofit.Builder()
          .baseUrl(sURLSite)
          .addConverterFactory(SDGsonConverterFactory.create())
          .client(okHttpClient)
          .build()
          .create(STLogicRetrofit.class)
          .actualizarPerfil(ioEditarPerfil)
          .execute();

      if (response.code() == 200) {
        // The stored status is whatever id the body reports, so a 200 reply is not by itself
        // treated as success; the body is stored as the response object either way.
        subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());
        setHttpResponseObject(response.body());
      } else {
        Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null
            ? response.errorBody().string() : ""));
        // Non-200 replies log the error body, if present, and keep only an 'Error code:' message
        // such as 'Error code:404', with no response object.
        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
            "Error code:" + response.code());
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception, including a timeout, is reduced to an ERROR_MSG result with its message.
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
          "Error :" + e.getMessage());
    }
  }
}
