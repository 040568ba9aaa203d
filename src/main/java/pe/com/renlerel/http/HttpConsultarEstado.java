/*
 * Asks the server for the current state of a service and hands a successful reply to an
 * OnAsyncVerifyService listener. doInBackground builds a Retrofit client, sends the BeanGeneric
 * given at construction and returns the reply body. It returns null when there is no signal, when
 * the status is not 200 or 201, or when any exception occurs. onPostExecute calls the listener
 * only for a non-null result, so failures are logged but never passed on.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.renlerel.async.CoroutinesAsyncTask;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.listener.OnAsyncVerifyService;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpConsultarEstado extends CoroutinesAsyncTask<Void, BeanGeneric, BeanGeneric> {
    private Context ioContext;
    private BeanGeneric ioBeanGeneric;
    private OnAsyncVerifyService onAsyncVerifyService;

    public HttpConsultarEstado(Context context, OnAsyncVerifyService onAsyncVerifyService, BeanGeneric beanGeneric) {
        this.ioContext = context;
        this.ioBeanGeneric = beanGeneric;
        this.onAsyncVerifyService = onAsyncVerifyService;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected BeanGeneric doInBackground(Void... params) {
        try {
            // With no signal the request is skipped and null is returned, with nothing logged.
            if (SDPhone.fnVerSignal(ioContext)) {
                String urlWebService = Util.fnGetUrlServer(ioContext);
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(urlWebService)
                        .addConverterFactory(SDGsonConverterFactory.create())
                        .build();

                STLogicRetrofit STLogicRetrofit = retrofit.create(STLogicRetrofit.class);
                Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.beanGeneric:[" + BeanMapper.toJson(ioBeanGeneric) + "]");
                Call<BeanGeneric> nexConsultarEstado = STLogicRetrofit.consultarEstado(ioBeanGeneric);
                // execute() blocks until the reply arrives; the URL is logged afterwards from the
                // call's request.
                Response<BeanGeneric> nexRepConsultarEstado = nexConsultarEstado.execute();
                Log.i(getClass().getSimpleName(), "URL: " + nexConsultarEstado.request().url().toString());
                if (nexRepConsultarEstado.isSuccessful()) {
                    Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + nexRepConsultarEstado.code() + "]");
                    // Both 200 and 201 count as success. The body may still be null, and
                    // onPostExecute then ignores it.
                    if (nexRepConsultarEstado.code() == 200 || nexRepConsultarEstado.code() == 201) {
                        BeanGeneric beanServicio = nexRepConsultarEstado.body();
                        Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.response:[" + BeanMapper.toJson(beanServicio) + "]");
                        return beanServicio;

                    } else {
                        Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.ErrorCode:[ " + nexRepConsultarEstado.code() + "]");
                    }
                } else {
                    Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.Error");
                    Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + nexRepConsultarEstado.code() + "]");

                }
            }
        } catch (Exception ex) {
            // Every exception is caught here, and the method falls through to return null.
            Log.e("Retrofit", "error exception" + ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(BeanGeneric beanServicio) {
        // Null stands for every failure, so the listener is called only with a parsed reply.
        if(beanServicio != null){
            onAsyncVerifyService.subValidarEstadoServicio_ex1(beanServicio);
        }
    }
}
