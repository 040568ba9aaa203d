/*
 * Fetches a client's payment methods by wrapping the client id in a BeanGeneric and sending it
 * through IServicePayment.getMethodPayment. suConnectHttp makes the blocking call, stores the
 * reply body and sets the status from the body's idResultado and resultado. OnPostConnect sets
 * that same status again from the stored body, or ERROR_NOMSG with a fixed apology when nothing
 * was stored. OnPreConnect reports a missing signal as ERROR_MSG.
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
import pe.com.renlerel.retrofit.IServicePayment;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_MSG;

public class HttpMethodPayUGet extends HttpConexion {

    /**
     * Hides the inherited ioContext. This class reads only this field.
     */
    private Context ioContext;
    /**
     * Client id sent as the request bean's value. It is logged as is, including when it is null.
     */
    private String idCliente;

    public HttpMethodPayUGet(Context context, String mIdCliente, EnumTypeActivity ioType, int idLoader, boolean showLoader ) {
        // showLoader is forwarded unchanged to the base constructor together with the loading
        // text.
        super(context, context.getString(R.string.mp_http_obteniendo_metodo_pagos), ioType,idLoader, showLoader);
        this.ioContext = context;
        this.idCliente = mIdCliente;
    }

    @Override
    public void OnConnect() {
         suConnectHttp();
    }

    @Override
    public void OnPostConnect() {
        if(getHttpResponseObject() != null){

            Log.e("HttpMethodPayUGet","Resultado : " + ((BeanGeneric)getHttpResponseObject()).getResultado());

            // Sets again the status suConnectHttp already took from the same body, so on a good
            // reply the outcome does not change.
            subSetHttpResponseIdMessage(((BeanGeneric)getHttpResponseObject()).getIdResultado(), ((BeanGeneric)getHttpResponseObject()).getResultado());
        }else {
            // With no stored body, this apology overwrites any error code or exception text that
            // suConnectHttp set.
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_NOMSG, "Lo sentimos, :'(");
        }
    }

    @Override
    public boolean OnPreConnect() {

        // A missing signal is reported as ERROR_MSG with the out-of-coverage text, and the request
        // is not attempted from here.
        if (!SDPhone.fnVerSignal(this.ioContext)) {
            subSetHttpResponseIdMessage(ERROR_MSG, ioContext.getString(R.string.sd_msg_fueracobertura));
            return false;
        }else{
            return true;
        }
    }

    protected void suConnectHttp() {
        try {
            /*Obteniendo la Url del Servidor*/
            String serverUrl = Util.fnGetUrlServer(ioContext);
            // The path in this log line is for logging only. The actual endpoint comes from
            // IServicePayment's declaration.
            Log.i(getClass().getSimpleName(), "suConnectHttp URL: " + serverUrl + "api/payment/wmGetPaymentInfo");
            Log.i(getClass().getSimpleName(), "idCliente: " + idCliente);

            IServicePayment iServicePayU = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(IServicePayment.class);

            BeanGeneric beanGeneric = new BeanGeneric();
            // The id travels in the value field. No other field of the request bean is set.
            beanGeneric.setValue(idCliente);

            Call<BeanGeneric> tmpService = iServicePayU.getMethodPayment(beanGeneric);

            Response<BeanGeneric> response = tmpService.execute();

            // Any 2xx is accepted here, while the other payment requests require exactly 200. A
            // non-2xx reply such as 401 sets ERROR_MSG "Error code:401".
            if(response.isSuccessful()){
                Log.i("Response", BeanMapper.toJson(response.body()));
                setHttpResponseObject(response.body());
                subSetHttpResponseIdMessage(response.body().getIdResultado(), response.body().getResultado());

            }else{
                Log.e("Retrofit", "error code " + response.code());
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error code:" + response.code());
            }
        }catch (Exception ex){
            ex.printStackTrace();
            // Exceptions, including JSON or connection failures, become ERROR_MSG "Error :" plus
            // the message, or "Error :null" when there is none.
            subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "Error :" + ex.getMessage());
        }
    }
}
