/*
 * Fetches the current BeanClienteUsuario for one client id from the server and stores it on the
 * HttpConexion base. OnPreConnect stops the request when there is no signal, OnConnect runs
 * suConnectHttp synchronously, and OnPostConnect does nothing. On 200 the status and message come
 * from the body's own result fields. Other codes and exceptions record ERROR_NOMSG, while the
 * signal check records ERROR_MSG.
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Obtiene la información actualizada del cliente.
 *
 * @see BeanClienteUsuario
 */
public class HttpInformacionCliente extends HttpConexion {
  private Context ioContext;
  /**
   * The client id is passed unchanged to getInformacionCliente and ends up in the request URL.
   */
  private int idCliente;

  public HttpInformacionCliente(Context context, int id, ConfiguracionLib.EnumTypeActivity enuTypeActivity,
      int codeResponse) {
    // The base gets a fixed '...' message and a fifth argument of false, which the other request
    // constructors here do not pass.
    super(context, "...", enuTypeActivity, codeResponse,
        false);
    this.ioContext = context;
    this.idCliente = id;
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
      OkHttpClient okHttpClient =
          new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
              .build();

      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(sURLSite)
          .addConverterFactory(SDGsonConverterFactory.create())
          .client(okHttpClient)
          .build();

      // The Call is created before execution so that its full request URL, including the id, can
      // be logged first.
      Call<BeanClienteUsuario> call =
          retrofit.create(STLogicRetrofit.class).getInformacionCliente(idCliente);
      Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + call.request().url().toString());

      Response<BeanClienteUsuario> response = call.execute();
      if (response.code() == 200) {
        /*
         * Si la información del cliente se obtuvo con exito, se notifica.
         * */
        Log.i(getClass().getSimpleName(), "RESPONSE: " + BeanMapper.toJson(response.body()));
        BeanClienteUsuario usuario = response.body();
        // Status and message come from the body's getIdResultado and getResultado, so the server's
        // result decides the outcome even on 200.
        subSetHttpResponseIdMessage(usuario.getIdResultado(), usuario.getResultado());
        setHttpResponseObject(response.body());
      } else {
        Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null
            ? response.errorBody().string() : ""));
        // Non-200 replies use ERROR_NOMSG with an 'Error code:' message, for example 'Error
        // code:404', and set no response object.
        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
            "Error code:" + response.code());
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Exceptions are also recorded as ERROR_NOMSG rather than ERROR_MSG, with the exception text
      // as the message.
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,
          "Error :" + e.getMessage());
    }
  }
}
