/*
 * Uploads a BeanFotoPerfil to the server's photo-update call through Retrofit and records the
 * result on the HttpConexion base. OnPreConnect blocks the request when there is no signal.
 * OnConnect runs suConnectHttp synchronously, and OnPostConnect then replaces the status if a
 * response object was stored. Only status 200 stores the body; any other code or an exception
 * stores an ERROR_MSG message.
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
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpActualizarFotoPerfil extends HttpConexion {

  private Context ioContext;
  private BeanFotoPerfil ioActualizarPerfil;

  public HttpActualizarFotoPerfil(Context context, BeanFotoPerfil beanFotoPerfil,
      ConfiguracionLib.EnumTypeActivity enuTypeActivity, int codeResponse) {
    // The base receives a fixed message from the mp_editar_perfil_http_actualizar_foto resource
    // instead of one supplied by the caller.
    super(context, context.getString(R.string.mp_editar_perfil_http_actualizar_foto),
        enuTypeActivity, codeResponse);
    this.ioContext = context;
    this.ioActualizarPerfil = beanFotoPerfil;
  }

  @Override public void OnConnect() {
    suConnectHttp();
  }

  @Override public void OnPostConnect() {
    // A response object is stored only after a 200 reply, so only that case gets the status from
    // EnumServerResponse.get(2) with an empty message. Error results keep the message set in
    // suConnectHttp.
    if (getHttpResponseObject() != null) {
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
    }
  }

  @Override public boolean OnPreConnect() {

    // With no signal, the out-of-coverage string is recorded as ERROR_MSG and false is returned
    // without sending anything.
    if (!SDPhone.fnVerSignal(ioContext)) {
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
          ioContext.getString(R.string.sd_msg_fueracobertura));

      return false;
    }

    return true;
  }

  protected void suConnectHttp() {
    try {
      String sURLSite = Util.fnGetUrlServer(ioContext);
      OkHttpClient okHttpClient =
          new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).connectTimeout(60, TimeUnit.SECONDS)
              .build();

      // The bean is serialized here only for the log line below.
      String sJsonAux = BeanMapper.toJson(ioActualizarPerfil, false);
      Log.i(getClass().getSimpleName(),
          "suConnectHttp URL: " + sURLSite + "api/service/wmActualizarFotoPerfil");
      Log.i(getClass().getSimpleName(), "ioActualizarPerfil: " + sJsonAux);

      Response response = new Retrofit.Builder()
          .baseUrl(sURLSite)
          .addConverterFactory(SDGsonConverterFactory.create())
          .client(okHttpClient)
          .build()
          .create(STLogicRetrofit.class)
          .actualizarFoto(ioActualizarPerfil)
          .execute();

      if (response.code() == 200) {
        // No status is set on success here; OnPostConnect sets it afterwards because the response
        // object is then non-null.
        setHttpResponseObject(response.body());
      } else {
        Log.e("Retrofit", "error code " + response.code() + " - " + (response.errorBody() != null
            ? response.errorBody().string() : ""));
        // Non-200 replies log the error body, if there is one, and store an 'Error code:' message
        // with no response object, so OnPostConnect leaves this status in place.
        subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
            "Error code:" + response.code());
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Timeouts, I/O failures and conversion errors become an ERROR_MSG result with the exception
      // text.
      subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG,
          "Error :" + e.getMessage());
    }
  }
}
