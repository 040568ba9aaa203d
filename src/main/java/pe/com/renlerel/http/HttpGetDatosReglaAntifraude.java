/*
 * Fetches anti-fraud rule data for a client user from a fixed gateway base URL through
 * STLogicRetrofit, and reports the result id and text. On status 200, suConnectHttp stores the
 * BeanGeneric body and sets a message from it right away. OnPostConnect later reads the stored
 * body again and sets the message once more, mapping negative ids to their enum value and any
 * other id to OK_NOMSG. When no body was stored, OnPostConnect sets ERROR_NOMSG with a fixed
 * apology text.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.bean.BeanGeneric;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpGetDatosReglaAntifraude extends HttpConexion {
    private String TAG = "HttpGetDatosReglaAntifraude";
    private BeanClienteUsuario ioBeanClienteUsuario;
    private Context ioContext;

    public HttpGetDatosReglaAntifraude(Context f_context, BeanClienteUsuario f_oBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity f_oEnumTypeActivity, int f_idSubmenu) {
        super(f_context, f_context.getString( R.string.ws_msg_conectando), f_oEnumTypeActivity, f_idSubmenu, false);
        this.ioBeanClienteUsuario = f_oBeanClienteUsuario;
        this.ioContext = f_context;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject()!=null) {
            String lsGson = ((BeanGeneric)getHttpResponseObject()).getResultado();
            int liIdResultado = ((BeanGeneric)getHttpResponseObject()).getIdResultado();
            // Example: an id of -3 goes through EnumServerResponse.get(-3), while ids 0 and 5 both
            // become OK_NOMSG; the body's text is the message in every case.
            subSetHttpResponseIdMessage(liIdResultado < 0 ? ConfiguracionLib.EnumServerResponse.get(liIdResultado) : ConfiguracionLib.EnumServerResponse.OK_NOMSG,lsGson);
        }else{
            // No body means the status was not 200 or suConnectHttp threw before storing one.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG,"Lo sentimos, :'(" );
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

            // The base URL is fixed here rather than read from Util.fnGetUrlServer, and it ends in
            // "/" as Retrofit requires.
            String urlGetVersion = "https://gateway.example/PASARELA_VISA/";

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(urlGetVersion)
                    .addConverterFactory(SDGsonConverterFactory.create()) //parsea objetos
                    .build();

            Call<BeanGeneric> l_response=retrofit.create(STLogicRetrofit.class).getDatosReglaAntifraude(ioBeanClienteUsuario);

            // request() builds the URL without sending, so it is logged even if execute then
            // fails.
            Log.i(getClass().getSimpleName(), "URL: "+ l_response.request().url().toString());
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: "+ BeanMapper.toJson(ioBeanClienteUsuario));

            Response<BeanGeneric> c= l_response.execute();

            // Only exactly 200 stores the body; its id and text are recorded immediately, before
            // OnPostConnect maps them again.
            if (c.code() == 200) {
                setHttpResponseObject(c.body());
                subSetHttpResponseIdMessage(c.body().getIdResultado(), c.body().getResultado());
            }else if(c.code() == 401){
                Log.e("Retrofit", "error code "+c.code() +" - "+ c.errorBody().string());
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            }else {
                Log.e("Retrofit", "error code "+c.code() +" - "+
                        (c.errorBody() != null ? c.errorBody().string() : ""));
                // Other statuses show the HTTP reason phrase, e.g. "Error code:Internal Server
                // Error" for a 500.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + c.message());
            }

        }catch(Exception e) {
            // Exceptions are only printed and set no message here; the null branch of
            // OnPostConnect then supplies the ERROR_NOMSG text.
            e.printStackTrace();
        }
    }

}
