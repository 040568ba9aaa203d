/*
 * Updates a stored card payment method by sending a BeanCardPaymentInfo through
 * IServicePayment.updateMethodPayment. suConnectHttp makes the blocking call and, on HTTP 200,
 * stores the BeanGeneric body with an interim OK_NOMSG status. On any other code or on an
 * exception it sets ERROR_MSG with the code or the exception message. OnPostConnect replaces the
 * interim status with the server's own result. onPostExecute gives a simpler outcome based only on
 * whether a body was stored.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.retrofit.IServicePayment;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_MSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_NOMSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.OK_NOMSG;

public class HttpMethodPayUUpdate extends HttpConexion {

    /**
     * Hides the inherited ioContext. Both the signal check and the URL lookup use this field.
     */
    private Context ioContext;
    private BeanCardPaymentInfo beanCardPaymentInfo;

    public HttpMethodPayUUpdate(Context context, EnumTypeActivity ioType, int idLoader,BeanCardPaymentInfo mBeanCardPaymentInfo) {
        // Uses the registration loading text, the same string the registration request shows.
        super(context, context.getString(R.string.mp_metodo_pago_register_loading), ioType,idLoader);
        this.ioContext = context;
        this.beanCardPaymentInfo = mBeanCardPaymentInfo;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    /**
     * A stored body yields the server's idResultado and resultado, and no body keeps the error
     * set in suConnectHttp.
     */
    @Override
    public void OnPostConnect() {
      if(getHttpResponseObject() != null){
          BeanGeneric respuesta = (BeanGeneric) getHttpResponseObject();
          // The cast expects the BeanGeneric stored by suConnectHttp. The int overload forwards
          // idResultado without mapping it through EnumServerResponse.get.
          subSetHttpResponseIdMessage(respuesta.getIdResultado(), respuesta.getResultado());
      }
    }

    @Override
    public boolean OnPreConnect() {
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            // No signal is reported as ERROR_MSG with the out-of-coverage text.
            subSetHttpResponseIdMessage(ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }else{
            return true;
        }
    }

    /**
     * Gives OK_NOMSG with an empty message whenever any body was stored, whatever its idResultado.
     * It gives ERROR_NOMSG with a fixed apology otherwise.
     */
    protected void onPostExecute() {
        if(getHttpResponseObject() != null){
            subSetHttpResponseIdMessage(OK_NOMSG, "");
        }else{
            subSetHttpResponseIdMessage(ERROR_NOMSG, "Lo sentimos, ocurrio un error");
        }
    }

    protected void suConnectHttp() {
        try {

            /*Obteniendo la Url del Servidor*/
            String serverUrl = Util.fnGetUrlServer(ioContext);
            // The path in this log line is for logging only. The endpoint comes from
            // IServicePayment's declaration for updateMethodPayment.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/payu/wmActualizarTarjeta");
            IServicePayment iServicePayU = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(IServicePayment.class);

            Call<BeanGeneric> tmpService = iServicePayU.updateMethodPayment(beanCardPaymentInfo);

            Response<BeanGeneric> response = tmpService.execute();

            // Only exactly 200 stores the body. Other codes, 2xx included, set ERROR_MSG, for
            // example "Error code:502".
            if (response.code() == 200) {
                setHttpResponseObject(response.body());
                subSetHttpResponseIdMessage(OK_NOMSG, "");

            } else {
                Log.e("Retrofit", "error code " + response.code());
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Connection, timeout and JSON failures all end here as ERROR_MSG "Error :" followed
            // by the message, or by null when there is none.
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }
}
