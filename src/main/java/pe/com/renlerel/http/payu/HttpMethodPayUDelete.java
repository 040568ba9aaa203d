/*
 * Asks the server, through IServicePayU.deleteMethodPayment, to remove the card payment method
 * described by a BeanCardPaymentInfo, and reports the outcome as a status id and message.
 * OnConnect delegates to suConnectHttp. That method makes the blocking call and, on HTTP 200,
 * stores the BeanGeneric body with an interim OK_NOMSG status. OnPostConnect then replaces that
 * status with the body's idResultado and resultado, or with an ERROR_MSG "no data" text when
 * nothing was stored. OnPreConnect reports a missing signal as ERROR_MSG.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.payu.BeanCardPaymentInfo;
import pe.com.renlerel.retrofit.IServicePayU;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_MSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.OK_NOMSG;

public class HttpMethodPayUDelete extends HttpConexion {
    /**
     * Declared here, so it hides the ioContext that HttpConexion exposes to subclasses. All code
     * in this class reads this field.
     */
    private Context ioContext;
    /**
     * Card data sent as the delete request body. It is held by reference, not copied.
     */
    private BeanCardPaymentInfo beanCardPaymentInfo;

    public HttpMethodPayUDelete(Context context, EnumTypeActivity ioType, int idLoader,BeanCardPaymentInfo mBeanCardPaymentInfo) {
        super(context, context.getString(R.string.mp_metodo_pago_delete_loading), ioType,idLoader);
        this.ioContext = context;
        this.beanCardPaymentInfo = mBeanCardPaymentInfo;
    }

    @Override
    public void OnConnect() {
        suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if (getHttpResponseObject() != null) {

            /*Obtiene La Respuesta*/
            BeanGeneric respuesta = (BeanGeneric) getHttpResponseObject();
            if (respuesta != null) {
                // The int overload forwards the server's idResultado without mapping it through
                // EnumServerResponse.get, unlike the passenger requests.
                subSetHttpResponseIdMessage(respuesta.getIdResultado(), respuesta.getResultado());
            } else {
                subSetHttpResponseIdMessage(ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
            }
        } else {
            // With no stored body, this "no data" message overwrites whatever status suConnectHttp
            // set.
            subSetHttpResponseIdMessage(ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
        }
    }

    @Override
    public boolean OnPreConnect() {

        // Unlike the passenger requests, a missing signal becomes an ERROR_MSG status instead of a
        // toast.
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            subSetHttpResponseIdMessage(ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        } else {
            return true;
        }
    }

    protected void suConnectHttp() {
        try {

            /*Obteniendo la Url del Servidor*/
            String serverUrl = Util.fnGetUrlServer(ioContext);
            // The path in this log line is only concatenated for logging. The real request path is
            // whatever IServicePayU declares for deleteMethodPayment.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/payment/wmRevokePaymentInfo");

            IServicePayU iServicePayU = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(IServicePayU.class);

            Call<BeanGeneric> tmpService = iServicePayU.deleteMethodPayment(beanCardPaymentInfo);

            Response<BeanGeneric> response = tmpService.execute();

            // Only exactly 200 counts as success. Any other code, for example 500, sets ERROR_MSG
            // "Error code:500". The OK_NOMSG set here is interim until OnPostConnect reads the
            // body.
            if (response.code() == 200) {
                setHttpResponseObject(response.body());
                Log.e(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));
                subSetHttpResponseIdMessage(OK_NOMSG, "");

            } else {
                Log.e("Retrofit", "error code " + response.code());
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure ends here, including a bad base URL, a timeout or unreadable JSON. A
            // null exception message yields "Error :null".
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }

}
