/*
 * Fetches driving routes between two coordinates from the Google Maps Directions web service in
 * the background and hands the result to a callback. doInBackground runs subConnectHttp, which
 * builds its own Retrofit client on maps.googleapis.com with 120-second timeouts. It sends origin,
 * destination, mode and API key as query parameters and parses the raw JSON with Gson into a
 * DirectionResult. On failure subConnectHttp does not throw; it returns a DirectionResult whose
 * status holds the HTTP code or the exception text. onPostExecute calls
 * onCompleteRequestDirectionPoints when the status is OK and onErrorRequestDirectionPoints with
 * the status otherwise.
 */
package com.fenlero.driver.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.CoroutinesAsyncTask;
import com.fenlero.driver.bean.direction.DirectionRequest;
import com.fenlero.driver.bean.direction.DirectionResult;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.retrofit.STLogicRetrofit;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpDirectionPoints extends CoroutinesAsyncTask<String, Void, DirectionResult> {

    private DirectionRequest ioDirectionRequest;
    /**
     * May be null; onPostExecute then only logs the status.
     */
    private IHttpDirectionCallBack ioCallBack;
    private Context ioContext;

    public HttpDirectionPoints(Context poContext, DirectionRequest pioDirectionRequest, IHttpDirectionCallBack poCallBack) {
        super();

        ioDirectionRequest = pioDirectionRequest;
        ioCallBack = poCallBack;
        ioContext = poContext;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected DirectionResult doInBackground(String... params) {
        return subConnectHttp();
    }

    @Override
    protected void onPostExecute(DirectionResult directionResult) {
        Log.e("TAG", "onPostExecute direction : " + BeanMapper.toJson(directionResult));
        if (ioCallBack == null) {
            Log.e(getClass().getSimpleName(), "CallBack not implement, please Implement, response message : " + directionResult.status);
            return;
        }

        // The comparison ignores case, so "ok" and "OK" both count as success. Any other status
        // goes to the error callback, including the error strings built in subConnectHttp such as
        // "404 - Not Found".
        if (directionResult.status.toUpperCase().equals("OK")) {
            ioCallBack.onCompleteRequestDirectionPoints(directionResult);
        } else {
            ioCallBack.onErrorRequestDirectionPoints(directionResult.status);
        }
    }

    protected DirectionResult subConnectHttp() {

        // Default result returned when the request fails before parsing; the error paths fill in
        // its status.
        DirectionResult dirResult = new DirectionResult();
        try {
            // Built on every call, with read and connect timeouts of 120 seconds each.
            OkHttpClient httpClient = new OkHttpClient.Builder().
                    readTimeout(120, TimeUnit.SECONDS).
                    connectTimeout(120, TimeUnit.SECONDS).
                    build();

            STLogicRetrofit client = new Retrofit.Builder()
                    .baseUrl("https://maps.googleapis.com/")
                    .client(httpClient)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build().create(STLogicRetrofit.class);

            // This map object is passed to getDirectionString and then filled in by the lines
            // below.
            HashMap<String, String> data = new HashMap<>();

            Call<ResponseBody> ioResponse = client.getDirectionString(data);
            data.put("alternatives", "true");
            data.put("mode", "driving");
            data.put("units", "metric");
            data.put("sensor", "true");
            // Coordinates are joined as "latitude,longitude": latitude -12.05 and longitude -77.04
            // give "-12.05,-77.04".
            data.put("origin", ioDirectionRequest.latitudOrigen + "," + ioDirectionRequest.longitudOrigen);
            data.put("destination", ioDirectionRequest.latitudDestino + "," + ioDirectionRequest.longitudDestino);
            // The API key comes from a string resource and is stripped from the logged URLs below.
            data.put("key", ioContext.getString(R.string.google_maps_key_rute));

            Log.i(getClass().getSimpleName(), "URL_directions:[https://maps.googleapis.com/maps/api/directions/json]");
            // La clave del API no se escribe en el log
            Log.i(getClass().getSimpleName(), "URL RESPONSE:[" + ioResponse.request().url().newBuilder().removeAllQueryParameters("key").build().toString() + "]");
            // Response Calldata
            Log.i(getClass().getSimpleName(), "URL RESPONSE:[" + ioResponse.request().url().newBuilder().removeAllQueryParameters("key").build().toString() + "]");
            Response<ResponseBody> ioResponseHttp = ioResponse.execute();
            if (!ioResponseHttp.isSuccessful()) {
                dirResult.status = ioResponseHttp.code() + " - " + (ioResponseHttp.message() != null ? ioResponseHttp.message() : "Sin mensaje de error");
                return dirResult;
            }

            // isSuccessful() has already passed, so this catches the other 2xx codes. A 204 with
            // reason "No Content" becomes status "204 - No Content".
            if (ioResponseHttp.code() != 200) {
                dirResult.status = ioResponseHttp.code() + " - " + (ioResponseHttp.message() != null ? ioResponseHttp.message() : "Sin mensaje de error");
                return dirResult;
            }

            String resJson = ioResponseHttp.body().string();
            Log.i(getClass().getSimpleName(), "resJson:[" + resJson + "]");
            // Replaces the default result. A Gson parse error is not an IOException and is
            // caught separately below.
            dirResult = new Gson().fromJson(resJson, DirectionResult.class);

            // The logging has its own try, so a failure to serialise the parsed result does not
            // discard it.
            try {
                Log.i(getClass().getSimpleName(), "resultado[" + BeanMapper.toJson(dirResult) + "]");
            } catch (Exception ioException) {
                ioException.printStackTrace();
                Log.i(getClass().getSimpleName(), "excepcion[" + ioException.getMessage() + "]");
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + ioException.getMessage());
            // The status "Error : <message>" is not "OK", so onPostExecute routes it to the error
            // callback.
            dirResult.status = "Error : " + ioException.getMessage();
            ioException.printStackTrace();
        } catch (JsonParseException parseException) {
            Log.e(getClass().getSimpleName(), "Error: " + parseException.getMessage());
            dirResult.status = "Error : " + parseException.getMessage();
        }
        return dirResult;
}

}
