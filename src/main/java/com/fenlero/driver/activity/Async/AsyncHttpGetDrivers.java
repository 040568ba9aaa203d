/*
 * Builds a new Retrofit client on each run and makes the call synchronously inside doInBackground.
 * It keeps the body in a field that onPostExecute then reads on the main thread. An exception, a
 * non-2xx status or an empty body all leave that field null, and onPostExecute turns each of those
 * into the same empty result.
 */
package com.fenlero.driver.activity.Async;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Pide al servidor los conductores cercanos a la posicion de beanTracking (REST
 * api/service/wmConsultaConductores) fuera del hilo principal y entrega la respuesta al callback
 * una sola vez; si falla, entrega un BeanGeneric vacio.
 */
public class AsyncHttpGetDrivers extends CoroutinesAsyncTask<Void, Void, Void> {

    private Context ioContext;
    private BeanGeneric beanGeneric;
    private OnGetDriversCallback onGetDriversCallback;
    private BeanTracking beanTracking;

    public AsyncHttpGetDrivers(Context poContext, OnGetDriversCallback callback, BeanTracking beanTracking) {
        this.ioContext = poContext;
        this.onGetDriversCallback = callback;
        this.beanTracking = beanTracking;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The trailing slash is needed because Retrofit rejects a base URL that doesn't end in
            // '/'.
            String loBaseUrl = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "AsyncHttpGetDrivers URL: " + loBaseUrl + "api/service/wmConsultaConductores");
            Log.i(getClass().getSimpleName(), "AsyncHttpGetDrivers -> beanTracking ENVIADO: [" + BeanMapper.toJson(beanTracking) + "]");
            Response<BeanGeneric> loResponse = new Retrofit.Builder()
                    .baseUrl(loBaseUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class)
                    .getConductoresCercanos(beanTracking)
                    .execute();

            // A non-2xx response leaves beanGeneric null, the same as an exception.
            if (loResponse.isSuccessful()) {
                beanGeneric = loResponse.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Covers an exception, an error status and a successful response with no body.
        if (beanGeneric == null) {
            Log.e(getClass().getSimpleName(), "AsyncHttpGetDrivers.onPostExecute -> NULL");
            beanGeneric = new BeanGeneric();
        }
        // If the task was cancelled, CoroutinesAsyncTask never calls onPostExecute, so the
        // callback is never called.
        onGetDriversCallback.onGetDrivers(beanGeneric);
    }

    public interface OnGetDriversCallback {
        void onGetDrivers(BeanGeneric beanGeneric);
    }
}
