/*
 * Looks up the zone of one driver id on the app server and reports it to a callback.
 * doInBackground makes the blocking request and leaves its result in beanGeneric, which
 * onPostExecute reads after it, so that field is the hand-off between the request step and the
 * callback.
 */
package com.fenlero.driver.activity.Async;

import android.content.Context;
import android.util.Log;

import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;

import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncGetZonaConductor extends CoroutinesAsyncTask<Void, Void, Void> {

    private Context ioContext;
    private BeanGeneric beanGeneric;
    private OnGetZonaConductorCallback onGetZonaConductorCallback;
    private String idConductor;

    public AsyncGetZonaConductor(Context poContext, OnGetZonaConductorCallback callback, String idConductor) {
        this.ioContext = poContext;
        this.idConductor = idConductor;
        this.onGetZonaConductorCallback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            String loBaseUrl = Util.fnGetUrlServer(ioContext) + "/";
            Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor URL: " + loBaseUrl + "api/conductor/obtenerZonaConductor/{id}");
            Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor -> idConductor ENVIADO: [" + this.idConductor + "]");
            Response<BeanGeneric> loResponse = new Retrofit.Builder()
                    .baseUrl(loBaseUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build()
                    .create(STLogicRetrofit.class)
                    .getZonaConductor(this.idConductor)
                    .execute();

            // A non-2xx status leaves beanGeneric null. So does any exception thrown while
            // building or running the call, because the catch below swallows it.
            if(loResponse.isSuccessful()){
                beanGeneric = loResponse.body();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The callback gets a non-null bean in every case: on failure it receives a freshly built
        // BeanGeneric, so callers must inspect its contents rather than test for null.
        if(beanGeneric != null){
            Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.onPostExecute -> NO ES NULL");
            onGetZonaConductorCallback.onGetZonaConductor(beanGeneric);
        }else{
            Log.e(getClass().getSimpleName(), "AsyncGetZonaConductor.onPostExecute -> NULL");
            beanGeneric = new BeanGeneric();
            onGetZonaConductorCallback.onGetZonaConductor(beanGeneric);
        }

    }

    public interface OnGetZonaConductorCallback{
        void onGetZonaConductor(BeanGeneric beanGeneric);
    }

}
