/*
 * Sends a BeanVerificacionTelefono to an SMS service endpoint chosen by urlSMS. OnConnect makes
 * the blocking Retrofit call itself, and on an exception it stores a BeanVerificacionTelefono
 * carrying the error code and text as the response object. That lets OnPostConnect handle success
 * and exception the same way, by mapping the bean's idResultado and resultado. Non-200 replies
 * only set ERROR_MSG and leave the response object unset.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.renlerel.R;
import pe.com.renlerel.bean.BeanVerificacionTelefono;
import pe.com.renlerel.util.Enums;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpEnviarSMS extends HttpConexion {

    private BeanVerificacionTelefono poBeanServCalif;
    /**
     * Path segment appended after ServicioSMS/api/mensaje/, choosing which message endpoint
     * receives the bean.
     */
    private String urlSMS;

    public HttpEnviarSMS(Context poContext, BeanVerificacionTelefono paBeanServCalifParam,
                         ConfiguracionLib.EnumTypeActivity poParamEnumTypeActivity,
                         int piParamRequestCode, String urlSMS) {
        super(poContext, poContext.getString(R.string.ws_msg_conectando), poParamEnumTypeActivity, piParamRequestCode);
        // ioContext is not declared in this class, so this assigns the field inherited from
        // HttpConexion.
        this.ioContext = poContext;
        this.poBeanServCalif = paBeanServCalifParam;
        this.urlSMS = urlSMS;
    }


    @Override
    public void OnConnect() {
        BeanVerificacionTelefono poResult = new BeanVerificacionTelefono();

        try {
            String poUrlServer = Util.fnGetUrlServer(ioContext, Enums.ParamProperties.SERVER);
            // Retrofit requires a base URL ending in '/', hence the trailing slash; for example,
            // urlSMS enviar gives a base ending in ServicioSMS/api/mensaje/enviar/.
            poUrlServer += "ServicioSMS/api/mensaje/" + urlSMS + "/";
            Retrofit retrofit =
                    new Retrofit.Builder()
                            .baseUrl(poUrlServer)
                            .addConverterFactory(SDGsonConverterFactory.create())
                            .build();
            STLogicRetrofit STLogicRetrofit = retrofit.create(STLogicRetrofit.class);
            Call call = STLogicRetrofit.getEnviarSMS(poBeanServCalif);
            Response response = call.execute();
            // isSuccessful is true for any 2xx code, but only 200 stores the body; a 204, for
            // example, is reported as an error with its code.
            if (response.isSuccessful()) {
                if (response.code() == 200) {
                    // OnPostConnect casts this body to BeanVerificacionTelefono, so the converted
                    // body has to be of that type.
                    setHttpResponseObject(response.body());
                    Log.v("setHttpResponseObject", "Mensaje");

                } else {
                    subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
                }
            } else {
                subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.ERROR_MSG, "Error HTTP: el servidor respondio " + response.code());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // With no exception message, ERROR_NOMSG and the generic retry text are used;
            // otherwise the message is shown with ERROR_MSG.
            if (ex.getMessage() == null) {
                poResult.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue());
                poResult.setResultado(ioContext.getString(R.string.msg_lo_sentimos_intente_nuevamente));
            } else {
                poResult.setIdResultado(ConfiguracionLib.EnumServerResponse.ERROR_MSG.getValue());
                poResult.setResultado(ex.getMessage());
            }
            // Storing the error bean routes it through OnPostConnect just like a normal reply.
            setHttpResponseObject(poResult);

        }
    }


    @Override
    public void OnPostConnect() {
        // Null after any non-200 reply, which keeps the ERROR_MSG set in OnConnect.
        if (getHttpResponseObject() != null) {
            BeanVerificacionTelefono poCalificarConductor = (BeanVerificacionTelefono) getHttpResponseObject();
            subSetHttpResponseIdMessage(ConfiguracionLib.EnumServerResponse.get(poCalificarConductor.getIdResultado()), poCalificarConductor.getResultado());
        }
    }

    @Override
    public boolean OnPreConnect() {
        // Shows a toast instead of recording a message, then returns false.
        if (!SDPhone.fnVerSignal(ioContext)) {
            SDToast.showToastCustom(ioContext, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }
        return true;
    }


}
