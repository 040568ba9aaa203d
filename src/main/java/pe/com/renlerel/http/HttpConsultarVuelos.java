/*
 * Posts a JSON string from the caller to a flight-information endpoint with a plain OkHttp client
 * and keeps the raw response text as the HttpConexion response object. The endpoint is picked on
 * each request: one URL when Client.isTaxiAlo45 is true, another otherwise. Errors go straight
 * into the id/message pair. A stored response text makes OnPostConnect set a fixed id with an
 * empty message.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.util.Client;

public class HttpConsultarVuelos extends HttpConexion {

    private Context ioContext;
    private String json;
    /**
     * Used when Client.isTaxiAlo45 reports false.
     */
    private String url = "http://203.0.113.10/airport/api/airport/informacion";
    private String urlTaxiAlo45 = "http://203.0.113.20/wsnexusclientemovil_desarrollo/api/airport/informacion";

    /**
     * Holds the last response text read from the body.
     */
    private String respEntity;

    public HttpConsultarVuelos(Context context, String strJson, ConfiguracionLib.EnumTypeActivity eTypeActivity, int idDialogLayout) {
        super(context,
                "",
                eTypeActivity,
                idDialogLayout, false);
        this.ioContext = context;
        this.json = strJson;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {
            // The id is the fixed value 2, looked up through EnumServerResponse.get, and the
            // message is empty; the text itself stays in the response object for the caller.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2), "");
        }
    }

    @Override
    public boolean OnPreConnect() {
        // With no signal, the request is refused after a toast.
        if (SDPhone.fnVerSignal(ioContext) == false) {
            SDToast.showToastCustom(ioContext, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
            return false;
        }
        return true;
    }

    protected void onPostExecute()
    {
        if (getHttpResponseObject() != null) {
            String nexRes = (String) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
        }
    }

    protected void suConnectHttp()
    {
        try {
            OkHttpClient client = new OkHttpClient();
            // The URL is chosen on every call, so a change in the brand check takes effect on the
            // next request.
            String urlTemp = (Client.isTaxiAlo45(ioContext))?urlTaxiAlo45:url;

            Log.v(getClass().getSimpleName(), "URL : "+urlTemp);
            Log.v(getClass().getSimpleName(), "JSON : "+json);

            RequestBody body = RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
            Request request = new Request.Builder()
                    .url(urlTemp)
                    .post(body)
                    .build();
            Response response = client.newCall(request).execute();

            // Any status outside 2xx records ERROR_MSG with the code, e.g. "Error HTTP: 503", and
            // stores no response object, so OnPostConnect leaves the result as it is.
            if (!response.isSuccessful()) {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: " + response.code());
            } else if (response.body() != null) {

                // string() reads the whole body into memory and can be called only once per
                // response.
                respEntity = response.body().string();

                Log.v(getClass().getSimpleName(), "xxxxxxxrespEntityxxxxxxxxx"+respEntity);

                setHttpResponseObject(respEntity);
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Respuesta vacía del servidor");
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: "+ex.getMessage());
            // Exceptions such as a timeout end in ERROR_MSG with the exception text.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: "+ ex.getMessage());
        }
    }
}
