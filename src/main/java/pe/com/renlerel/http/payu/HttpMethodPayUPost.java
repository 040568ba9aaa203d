/*
 * Registers a card payment method by posting a BeanCardPaymentInfo through
 * IServicePayU.saveMethodPayment, with 60-second connect and read timeouts. suConnectHttp stores
 * the BeanGeneric body on HTTP 200 with an interim OK_NOMSG status, or sets ERROR_MSG for any
 * other code or exception. OnPostConnect then turns the stored body into the final status, and
 * only the result ids 1, 2, -1 and -2 pass through unchanged. OnPreConnect reports a missing
 * signal as ERROR_MSG.
 */
package pe.com.renlerel.http.payu;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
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

/*Clase para el  registro de metodo de pago de payu*/
public class HttpMethodPayUPost extends HttpConexion {

    /**
     * Hides the ioContext inherited from HttpConexion, and every method here reads this field.
     */
    private Context ioContext;
    /**
     * Card data posted as the request body, held by reference.
     */
    private BeanCardPaymentInfo beanCardPaymentInfo;

    public HttpMethodPayUPost(Context context, EnumTypeActivity ioType, int idLoader, BeanCardPaymentInfo mbeanCardPaymentInfo) {
        // The final true is passed to the base constructor with the registration loading text.
        super(context, context.getString(R.string.mp_metodo_pago_register_loading), ioType,idLoader, true);
        this.ioContext = context;
        this.beanCardPaymentInfo = mbeanCardPaymentInfo;
    }

    @Override
    public void OnConnect() {
       suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        // The catch turns any runtime failure in this method into a generic "Ocurrio un error"
        // toast. One such failure is the cast when the stored object is not a BeanGeneric.
        try {
            if (getHttpResponseObject() != null) {
                /*Obtiene La Respuesta*/
                BeanGeneric respuesta = (BeanGeneric) getHttpResponseObject();
                if (respuesta != null) {
                    // Only ids 1, 2, -1 and -2 reach the screen unchanged. Any other id, such as 0
                    // or 3, is reported as ERROR_MSG carrying the server's resultado text.
                    if(respuesta.getIdResultado() == 1 || respuesta.getIdResultado() == 2 || respuesta.getIdResultado() == -1 || respuesta.getIdResultado() == -2 ){
                        subSetHttpResponseIdMessage(respuesta.getIdResultado(), respuesta.getResultado());
                    }else{
                        subSetHttpResponseIdMessage(ERROR_MSG, respuesta.getResultado());
                    }
                } else {
                    subSetHttpResponseIdMessage(ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
                }
            } else {
                // With nothing stored, this "no data" message overwrites whatever suConnectHttp
                // set.
                subSetHttpResponseIdMessage(ERROR_MSG, "Servidor respondio: 'No se encontraron datos para Mostrar'");
            }
        }catch (Exception ex){
            SDToast.showToastCustom(ioContext, "Ocurrio un error");
        }
    }

    @Override
    public boolean OnPreConnect() {
        // No signal becomes ERROR_MSG with the out-of-coverage string, and the method returns
        // false.
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            subSetHttpResponseIdMessage(ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }else{
            return true;
        }
    }

    protected void suConnectHttp(){
        try {

            /*Obteniendo la Url del Servidor*/
            String serverUrl = Util.fnGetUrlServer(ioContext);
            // The path in this log line is only for logging. The request path is the one
            // IServicePayU declares for saveMethodPayment.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/payu/wmRegistrarTarjeta");

            // Both timeouts are 60 seconds, six times OkHttp's 10-second default. A reply slower
            // than that throws, and the catch below reports it as ERROR_MSG.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            IServicePayU iServicePayU = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .client(okHttpClient)
                    .build()
                    .create(IServicePayU.class);

            Call<BeanGeneric> tmpService = iServicePayU.saveMethodPayment(beanCardPaymentInfo);

            Response<BeanGeneric> response = tmpService.execute();

            // Only exactly 200 stores the body. Any other code, such as 400, sets "Error
            // code:400". The OK_NOMSG here is replaced once OnPostConnect reads the body.
            if (response.code() == 200) {
                setHttpResponseObject(response.body());
                Log.e(getClass().getSimpleName(), "Json Response = " + BeanMapper.toJson(response.body()));
                subSetHttpResponseIdMessage(OK_NOMSG, "");

            } else {
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception with no message produces "Error :null", because string concatenation
            // renders null that way.
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }
}
