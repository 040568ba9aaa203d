/*
 * Registers card data with an external payment service on a background coroutine task and hands
 * the returned BeanCulquiCard, or null, to a callback. doInBackground builds a Retrofit client for
 * url_base and sends the card with a JSON content type and a Bearer header carrying the key read
 * from Parameters. It returns the body only for 200 or 201. Every other outcome, including non-2xx
 * statuses, other 2xx codes and exceptions, is logged and yields null. onPostExecute passes that
 * result to OnAsyncRegistrarToken.subRegistrarToken, so the listener must treat null as failure.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import pe.com.renlerel.async.CoroutinesAsyncTask;
import pe.com.renlerel.bean.culqui.BeanCulquiCard;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRegistrarToken extends CoroutinesAsyncTask<Void, BeanCulquiCard, BeanCulquiCard> {
    /**
     * Called in onPostExecute without a null check, so it must be non-null.
     */
    private OnAsyncRegistrarToken onAsyncRegistrarToken;
    private Context ioContext;
    private BeanCulquiCard ioCard;
    /**
     * Base URL for the token call; Retrofit requires it to end with "/".
     */
    public String url_base = "https://secure.culqi.com/";

    public HttpRegistrarToken(Context poContext, OnAsyncRegistrarToken poOnAsyncRegistrarToken, BeanCulquiCard poBeanCulquiCard) {
        this.ioContext = poContext;
        this.ioCard = poBeanCulquiCard;
        this.onAsyncRegistrarToken = poOnAsyncRegistrarToken;
    }

    @Override
    protected BeanCulquiCard doInBackground(Void... params) {
        try {
            Log.v("XXX", "BeanCulquiCard");

            // Uses the stock Gson converter instead of SDGsonConverterFactory, and the default
            // client with its default timeouts.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url_base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            STLogicRetrofit fb = retrofit.create(STLogicRetrofit.class);

            // The key is read on every run and sent after "Bearer " in the Authorization header.
            String publicKey = Parameters.getCulquiKeyEnterprise(ioContext);

            Call<BeanCulquiCard> qvctConsultarEstado;

            // Card data is not written to the log
            Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.Card");

            // The headers go to registrarToken as a map, so they apply only to this call.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            headers.put("Authorization", "Bearer " + publicKey);

            qvctConsultarEstado = fb.registrarToken(headers, ioCard);

            Response<BeanCulquiCard> response;
            response = qvctConsultarEstado.execute();
            if (response.isSuccessful()) {
                Log.i(getClass().getSimpleName(), "ifnexReqConsultarEstado.code:[ " + response.code() + "]");
                // Within 2xx, only 200 and 201 return the body; a 202, for example, is logged and
                // falls through to null.
                if (response.code() == 200 || response.code() == 201) {
                    BeanCulquiCard payResponse = response.body();
                    Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.response");

                    return payResponse;
                } else {
                    Log.i(getClass().getSimpleName(), "nexReqConsultarEstado.ErrorCode:[ " + response.code() + "]");
                }
            } else {
                Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.Error");
                Log.e(getClass().getSimpleName(), "nexReqConsultarEstado.code:[ " + response.code() + "]");
            }

        } catch (Exception e) {
            Log.e("Retrofit", "catchnexReqConsultarEstado.error exception" + e.getMessage());
            e.printStackTrace();
        }
        // Single failure value for every path that does not return a body.
        return null;
    }

    @Override
    protected void onPostExecute(BeanCulquiCard result) {
        onAsyncRegistrarToken.subRegistrarToken(result);
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface OnAsyncRegistrarToken {
        /**
         * Takes Object, so the listener receives the card or null and must cast it itself.
         */
        void subRegistrarToken(Object object);
    }

}
