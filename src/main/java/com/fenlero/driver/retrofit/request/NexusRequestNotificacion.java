/*
 * Downloads a notification and then confirms it to the server, using two chained asynchronous
 * calls. The constructor captures the request bean, topic and listener; nexNotificacionDescargar
 * posts the bean and, on a 200 with a body, hands that body's value string to
 * nexNotificacionActualizarByID. That second call posts the same bean again and, on a 200, calls
 * subAccNotification with the bean's idNotificacion, the downloaded string and the topic. The
 * listener therefore fires only after both calls return 200. Any failure along the way is only
 * logged, and the listener is never told.
 */
package com.fenlero.driver.retrofit.request;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.retrofit.IDownloadNotification;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NexusRequestNotificacion {

    private String TAG = "NexusRequest";
    // Entrada
    private Context ioContext;
    private BeanGeneric poBeanGeneric;
    private String poTopic;
    private IDownloadNotification iDownloadNotification;

    public NexusRequestNotificacion(Context poContext, BeanGeneric poBeanGeneric, String poTopic, IDownloadNotification iDownloadNotification){

        this.ioContext = poContext;
        this.poBeanGeneric = poBeanGeneric;
        this.poTopic = poTopic;
        this.iDownloadNotification = iDownloadNotification;
        // Logs the bean as JSON when the object is created, before any request is made.
        Log.i(TAG,"-> poBeanGeneric ENVIADO: ["+ BeanMapper.toJson(poBeanGeneric)+"]");

    }

    /**
     * Reached only from the download callback, and jsonNotification is the downloaded value passed
     * through untouched to the listener.
     */
    private void nexNotificacionActualizarByID(final String jsonNotification){
        try {

            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";
            STLogicRetrofit lsLogica = new Retrofit.Builder()
                    .baseUrl(lsUrl) // Base URL
                    .addConverterFactory(SDGsonConverterFactory.create()) // Utiliza la instancia de GSON, podemos agregar la nuestra si es necesario
                    .build()
                    .create(STLogicRetrofit.class);

            // The confirmation body is the original request bean, not the downloaded JSON.
            Call<BeanGeneric> call = lsLogica.sendRecivedNotification(poBeanGeneric);

            Log.i(TAG, "nexNotificacionActualizarByID URL: " + call.request().url().toString() );


            // Parsed before enqueue, so a missing id (parseInt(null)), a non-numeric string or a
            // non-String value throws here, and the outer catch logs it without sending the
            // confirmation; "42" yields 42.
            final int valueNotification = Integer.parseInt(
                    (String) poBeanGeneric.getValues().get("idNotificacion") );

            Log.i(TAG,"VALUENOTIFICATION[:"+ valueNotification + "]"+
                    ", JSONNOTIFICATION[" + jsonNotification + "]" +
                    ", TOPIC[" + poTopic + "]");


            call.enqueue(new Callback<BeanGeneric>() {
                @Override
                public void onResponse(Call<BeanGeneric> call, Response<BeanGeneric> response) {

                    // Only exactly 200 notifies the listener; 201 or any other code is just
                    // logged.
                    if( response.code() == 200 ) {

                        try {

                            // Re-reads the id from the same bean inside the callback; a parse
                            // failure here is caught locally and the listener is skipped.
                            final int valueNotification = Integer.parseInt((String) poBeanGeneric.getValues().get("idNotificacion"));
                            iDownloadNotification.subAccNotification(valueNotification, jsonNotification, poTopic);

                        }catch (Exception e){
                            e.printStackTrace();
                            Log.e(TAG,"Error Exception -> onResponse: " + e.getMessage() );
                        }

                    }
                    else{
                        Log.e(TAG, "error code " + response.code() );
                    }

                }
                @Override
                public void onFailure(Call<BeanGeneric> call, Throwable t) {
                    // Network failure only prints the stack trace; the listener is not called.
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {

            e.printStackTrace();

            Log.e(TAG, "ERROR EXCEPTION: ["+ e.getMessage() + "]");

        }

    }

    public void nexNotificacionDescargar(){

        try {

            String lsUrl = Util.fnGetUrlServer(ioContext) + "/";
            STLogicRetrofit lsLogica = new Retrofit.Builder()
                    .baseUrl(lsUrl) // Base URL
                    .addConverterFactory(SDGsonConverterFactory.create()) // Utiliza la instancia de GSON, podemos agregar la nuestra si es necesario
                    .build()
                    .create(STLogicRetrofit.class);

            Call<BeanGeneric> lsLogicaSol = lsLogica.getValuesNotification(poBeanGeneric);

            Log.i(TAG, "wmObtenerNotificacionById URL: " + lsLogicaSol.request().url().toString() );


            lsLogicaSol.enqueue(new Callback<BeanGeneric>() {
                @Override
                public void onResponse(Call<BeanGeneric> call, Response<BeanGeneric> response) {

                    // Only exactly 200 continues the chain; any other code logs the code and
                    // message and stops.
                    if( response.code() == 200 ) {

                        Log.i(TAG,"OK");
                        Log.i(TAG,"JSON DESCARGADO: ["+ response.body() + "]");

                        final BeanGeneric resp = response.body();

                        // A 200 with an empty body ends the chain silently, without a confirmation
                        // request.
                        if(resp == null) return;

                        // getValue() may be null, and it is forwarded as is as the JSON later
                        // given to the listener.
                        nexNotificacionActualizarByID( resp.getValue() );

                    } else{
                        Log.e(TAG, "error code " + response.code() );
                        Log.e(TAG, "Mensaje_error " + response.message() );
                    }

                }
                @Override
                public void onFailure(Call<BeanGeneric> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {

            e.printStackTrace();

            Log.e(TAG, "ERROR EXCEPTION: ["+ e.getMessage() + "]");

        }

    }

}
