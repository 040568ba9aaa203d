/*
 * Posts a prepared JSON string to a fixed parameters endpoint with the Apache client from
 * Util.fnHttpClient, and parses the reply text into a BeanRespuesta. suConnectHttp stores whatever
 * the parse returns as the response object. When that object is present, OnPostConnect records
 * result code EnumServerResponse.get(2) with an empty message. A failure anywhere in the call
 * records the try-again text from resources. The HTTP status is not checked, so any reply body
 * that parses is kept.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanRespuesta;
import pe.com.renlerel.util.Util;

public class HttpGetParameters extends HttpConexion {

    /**
     * JSON request body supplied by the caller and sent unchanged as UTF-8.
     */
    private String ioJsonData;
    private Context ioContext;

    /**
     * Raw reply text from the last call, logged before it is parsed.
     */
    private String respEntity;

    public HttpGetParameters(Context f_context, String f_oBeanRespuesta, ConfiguracionLib.EnumTypeActivity f_activity, int f_idSubmenu) {
        super(f_context, "Sincronizando datos",f_activity,f_idSubmenu);
        ioContext = f_context;
        ioJsonData = f_oBeanRespuesta;

    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject()!=null) {

                // The code is fixed at 2 whatever the BeanRespuesta holds; the parsed bean is only
                // tested for null.
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(2),"");

        }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(ioContext)) {
            // Without signal this shows a toast directly and records no result code.
            SDToast.showToastCustom(ioContext, "En estos momentos su equipo no tiene buena señal, vuelva a intentar");
            return false;
        }
        return true;
    }

    protected void onPostExecute() {
        if (getHttpResponseObject() != null) {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.OK_NOMSG, "");
        }
        else {
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG, "Lo sentimos, no se pudo obtener acceso a los parametros");
        }
    }

    protected void suConnectHttp() {

        try {
            HttpClient por = Util.fnHttpClient();
            HttpPost postRequest = new HttpPost("http://203.0.113.10/wsrestfcomunidad/api/parametroEX1");
            // UTF-8 is set both in the entity encoding and in the content-type header, so the
            // bytes and the declared charset agree.
            StringEntity input = new StringEntity(ioJsonData, HTTP.UTF_8);
            input.setContentType("application/json; charset=UTF-8");
            postRequest.setEntity(input);

            HttpResponse response = por.execute(postRequest);
            HttpEntity repuesta = response.getEntity();

            // Reads the whole entity into a string, which consumes the response stream.
            respEntity = EntityUtils.toString(repuesta);

            Log.v(getClass().getSimpleName(), "xxxxxxxrespEntityxxxxxxxxx" + respEntity);
            BeanRespuesta webServiceReply = new BeanRespuesta();

            webServiceReply = (BeanRespuesta) BeanMapper.fromJson(respEntity, BeanRespuesta.class);
            // The value from fromJson is stored as is, so the null check in OnPostConnect is what
            // separates a parsed reply from none.
            setHttpResponseObject(webServiceReply);


        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // Any failure, from building the entity to parsing the reply, gets the same generic
            // try-again message.
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
        }
    }
}
