/*
 * Downloads a list of query strings for a client user from the server and runs them as one batch
 * in the local database through DaoMaestros. suConnectHttp posts the user bean through a Retrofit
 * service and leaves its outcome in the fields queryList, isContentData and inicioSesion.
 * OnPostConnect reads those fields, so its result is only meaningful after suConnectHttp has run.
 * OnPreConnect returns false with an out-of-coverage message when the phone reports no signal.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanClienteUsuario;
import pe.com.renlerel.dao.DaoMaestros;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDescMaestCliente extends HttpConexion {

    private BeanClienteUsuario ioBeanClienteUsuario;
    private Context ioContext;

    /**
     * Set true only when the server answered 200 with a non-empty list; it selects the
     * batch-insert branch in OnPostConnect.
     */
    private boolean isContentData = false;
    /**
     * Set true when the server answered 401, so OnPostConnect reports a silent ERROR_NOMSG instead
     * of the download error.
     */
    private boolean inicioSesion = false;
    /**
     * Body of the 200 response; it stays null for any other status code.
     */
    private List<String> queryList;

    public HttpDescMaestCliente(Context context, BeanClienteUsuario ioBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int idMessage) {
        // Passes true in the position the second constructor fills with its isProgress argument.
        super(context, context.getString(R.string.ws_msg_conectando), enumTypeActivity, idMessage, true);
        ioContext = context;
        this.ioBeanClienteUsuario = ioBeanClienteUsuario;
    }

    public HttpDescMaestCliente(Context context, BeanClienteUsuario ioBeanClienteUsuario, ConfiguracionLib.EnumTypeActivity enumTypeActivity, int idMessage, boolean isProgress) {
        super(context, context.getString(R.string.ws_msg_conectando), enumTypeActivity, idMessage, isProgress);
        ioContext = context;
        this.ioBeanClienteUsuario = ioBeanClienteUsuario;

    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // Three outcomes: data present gives the batch insert, a 401 gives ERROR_NOMSG, anything
        // else gives the generic download error. An empty 200 list also ends in the download
        // error, because isContentData stays false.
        if (isContentData){
            DaoMaestros daoMaestros = new DaoMaestros(ioContext);

            // The whole list goes in as one batch; a false return means the statements were not
            // saved and produces ERROR_MSG.
            if ((daoMaestros.fnExecuteSqlBatch(queryList, null))){
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "Insertado Correctamente");
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error : No se pudo guardar las configuraciones en el equipo.");
            }
        } else {
            if (inicioSesion) {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "inicio de sesion");
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error : No se pudo descargar las configuraciones");
            }
        }

    }

    @Override
    public boolean OnPreConnect() {
        // Without signal the request is skipped and only the out-of-coverage message is stored.
        if (!SDPhone.fnVerSignal(ioContext)) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }

    protected void suConnectHttp() {
        try {
            String Url = Util.fnGetUrlServer(ioContext);
            // Read and connect timeouts of 60 seconds each; execute() below is synchronous, so the
            // calling thread waits for the whole exchange.
            OkHttpClient oauthClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();
            Retrofit oauthRetrofit = new Retrofit.Builder()
                    .baseUrl(Url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(oauthClient)
                    .build();
            STLogicRetrofit oauthService = oauthRetrofit.create(STLogicRetrofit.class);

            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + Url + "api/usuario/wmDescMaestCliente" );
            Log.i(getClass().getSimpleName(), "ioBeanClienteUsuario: " + BeanMapper.toJson(ioBeanClienteUsuario) );

            Call<List<String>> descMaestrosCliente = oauthService.desMaestrosCliente(ioBeanClienteUsuario);
            Response<List<String>> execute = descMaestrosCliente.execute();
            // Only 200 and 401 get their own handling. Any other code stores ERROR_MSG with the
            // code, for example 500 gives "Error code:500". OnPostConnect afterwards calls
            // subSetHttpResponseIdMessage again with the generic download error.
            if (execute.code()==200){
                queryList = execute.body();
                isContentData = (queryList.size() > 0);
            } else if (execute.code()==401){
                inicioSesion = true;
            } else {
                Log.e("Retrofit", "error code " + execute.code() + " - " + (execute.errorBody() != null ? execute.errorBody().string() : ""));
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error code:" + execute.code());
            }

        } catch (Exception e) {
            // Exceptions are only printed; both flags stay false, so OnPostConnect reports the
            // download error.
            e.printStackTrace();
        }
    }

}
