/*
 * Talks to the server over Retrofit. It offers a blocking status request, a fire-and-forget upload
 * of tracking points to a separately configured GPS address, and stopping the push service. Each
 * request method builds its own Retrofit instance from the Context stored at construction. Results
 * and errors are only logged, and nothing is returned to the caller. Because nexReqConsultarEstado
 * uses call.execute(), it blocks whichever thread calls it.
 */
package com.fenlero.driver.retrofit.request;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NexusRequest {

    private String TAG = "NexusRequest";
    // Entrada
    private Context ioContext;

    private static  String KEY_NOTIFICATION = "KEY_NOTIFICATION";

    public NexusRequest(Context poContext ){
        ioContext = poContext;
    }

    public void nexReqConsultarEstado(BeanGeneric poBeanGeneric){
        try {
            // When fnVerSignal reports false, the method returns without sending anything and
            // without logging.
            if( SDPhone.fnVerSignal(ioContext) ) {

                // Retrofit rejects a base URL that does not end in "/", so the slash is appended
                // to the configured server address.
                String lsUrl = Util.fnGetUrlServer(ioContext) + "/";

                Log.i(TAG ,"nexReqConsultarEstado URL: "+lsUrl+"api/service/wmRetirarServicio");

                STLogicRetrofit lsLogica = new Retrofit.Builder()
                        .baseUrl(lsUrl) // Base URL
                        .addConverterFactory(SDGsonConverterFactory.create()) // Utiliza librería GSON
                        .build()
                        .create(STLogicRetrofit.class);

                Call<BeanGeneric> call = lsLogica.retirarServicio(poBeanGeneric);

                // execute() waits for the full response on this thread; network failures surface
                // as exceptions handled by the catch below.
                Response<BeanGeneric> response  = call.execute();

                // isSuccessful covers every 2xx code, but only 200 and 201 reach the body read;
                // another 2xx such as 204 is logged as an error code.
                if(response.isSuccessful()) {

                    Log.i(TAG, " code " + response.code());
                    if (response.code() == 200 || response.code() == 201) {

                        BeanGeneric loUltraTrack = response.body();

                    } else {
                        Log.e(TAG, "error code " + response.code());
                    }
                }
                else
                { Log.e(TAG , "error");}



            }
        }
        catch (Exception e)
        {
            // Every failure, including IO errors from execute(), ends here, so the caller cannot
            // tell success from failure.
            Log.e(TAG , "error exception"+e.getMessage());
            e.printStackTrace();

        }
    }

    public void sendRequestTrackingExtraInfoComunidad(final List<BeanTracking> locListTracking)
    {
        try {
            // A blank or whitespace-only configured URL falls back to the fixed address below; a
            // null value would throw and be caught by the outer handler.
            String lsUrl = Parameters.urlGpsComunidad(ioContext);

            if(lsUrl.trim().isEmpty()){

                lsUrl = "http://203.0.113.10/CENTRALTAXI/wsnexusconductormovil_2_2_3/";

            }

            // This client waits up to 120 seconds to connect and to read, far longer than the
            // default client used by the other requests.
            OkHttpClient lsOkClient = new OkHttpClient.Builder()
                        .readTimeout(120, TimeUnit.SECONDS)
                        .connectTimeout(120, TimeUnit.SECONDS)
                        .build();

            STLogicRetrofit lsLogica = new Retrofit.Builder()
                    .baseUrl(lsUrl) // Base URL
                    .client(lsOkClient)
                    .addConverterFactory(SDGsonConverterFactory.create()) // Utiliza la instancia de GSON, podemos agregar la nuestra si es necesario
                    .build()
                    .create(STLogicRetrofit.class);

            Call<BeanGeneric> call = lsLogica.sendTrackingSavingExtraInfo(locListTracking);

            // call.request() builds the outgoing request without sending it, so the URL can be
            // logged before enqueue.
            Log.i(TAG, "sendRequestTracking URL: " + call.request().url().toString() );

            Log.i(TAG, "sendRequestTrackingExtraInfo-request : " + BeanMapper.toJson(locListTracking));

            // enqueue returns at once and the response arrives on a background callback; whatever
            // the code, the list is neither retried nor stored.
            call.enqueue(new Callback<BeanGeneric>() {
                @Override
                public void onResponse(Call<BeanGeneric> call, Response<BeanGeneric> response) {

                    Log.d(TAG, "CODE RESPONSE : "+ response.code());

                }
                @Override
                public void onFailure(Call<BeanGeneric> call, Throwable t) {

                    t.printStackTrace();
                    Log.e(TAG, "TRACKING-ON FRAIURE: "+ t.getMessage() );
                }
            });

        } catch (Exception e) {

            e.printStackTrace();

            Log.e(TAG, "TRACKING-ERROR EXCEPTION: ["+ e.getMessage() + "]");

        }
    }

    /**
     * Stops PushServicePaho through the application context, so the stop does not depend on the
     * lifetime of the stored Context; the ".STOP" action is carried on the intent.
     */
    public void subDetenerServicioPush() {
        Intent i = new Intent(ioContext, PushServicePaho.class);
        i.setAction(".STOP");
        ioContext.getApplicationContext().stopService(i);
    }

}
