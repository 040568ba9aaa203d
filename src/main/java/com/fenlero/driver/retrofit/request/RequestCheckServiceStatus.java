/*
 * Posts a list of push-message beans to wmConsultarEstadoServicio and hands the returned list to
 * the listener given at construction. The request runs asynchronously through enqueue, so the
 * listener is called on Retrofit's callback, not inside checkServiceStatus. An exception thrown
 * while building or enqueuing the request is only logged, and in that case the listener is not
 * called.
 */
package com.fenlero.driver.retrofit.request;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.retrofit.ICallBackCheckServiceStatus;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import java.util.List;

import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RequestCheckServiceStatus {

    private Context ioContext;
    private List<BeanMensajePush> ioListBeanMsgPush;
    private ICallBackCheckServiceStatus iCallBackCheckServiceStatus;

    private String TAG = "RequestCheckServiceStatus";

    /**
     * Stores the list reference itself; changes made to that list before checkServiceStatus runs
     * are what gets sent.
     */
    public RequestCheckServiceStatus(Context poContext , List<BeanMensajePush> ioListPayloadKio,
                                     ICallBackCheckServiceStatus iCallbackCheckServiceStatus){

        ioContext = poContext;
        ioListBeanMsgPush = ioListPayloadKio;
        this.iCallBackCheckServiceStatus = iCallbackCheckServiceStatus;

    }

    public void checkServiceStatus(){
        try {

            // The trailing slash is required by Retrofit's baseUrl.
            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";
            STLogicRetrofit lsLogica = new Retrofit.Builder()
                    .baseUrl(lsUrl) // Base URL
                    .addConverterFactory(SDGsonConverterFactory.create()) // Utiliza la instancia de GSON, podemos agregar la nuestra si es necesario
                    .build()
                    .create(STLogicRetrofit.class);

            Call<List<BeanMensajePush>> call = lsLogica.wmConsultarEstadoServicio(ioListBeanMsgPush);

            // Building the request for logging does not send it; sending starts only with enqueue.
            Log.i(TAG, "wmConsultarEstadoServicio URL: " + call.request().url().toString() );

            call.enqueue(new Callback<List<BeanMensajePush>>() {
                @Override
                public void onResponse(Call<List<BeanMensajePush>> call, Response<List<BeanMensajePush>> response) {

                    // 2xx responses pass the body to the callback, even when null. On other codes
                    // or onFailure the callback receives null, so the caller always gets an answer.
                    if(response.isSuccessful()){

                        Log.i(TAG,"OK");
                        Log.i(TAG,"wmConsultarEstadoServicio.JSON RESPONSE: ["+ response.body() + "]");

                        iCallBackCheckServiceStatus.onCompleteCheckServiceStatus(response.body());

                    } else {

                        Log.i(TAG,"wmConsultarEstadoServicio.ERROR CODE: ["+ response.code() + "]");

                        iCallBackCheckServiceStatus.onCompleteCheckServiceStatus(null);

                    }

                }
                @Override
                public void onFailure(Call<List<BeanMensajePush>> call, Throwable t) {
                    Log.i(TAG,"ERROR");
                    t.printStackTrace();
                    iCallBackCheckServiceStatus.onCompleteCheckServiceStatus(null);
                }
            });

        } catch (Exception e) {

            // Reached only before the request is queued, for example when the server URL is
            // malformed; no listener call happens on this path.
            e.printStackTrace();

            Log.e(TAG, "ERROR EXCEPTION: ["+ e.getMessage() + "]");

        }
    }

}
