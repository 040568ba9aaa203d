/*
 * Fetches driving routes between two coordinates from the Google Directions web service in a
 * background task and reports them to a callback. doInBackground makes the blocking request and
 * turns HTTP errors, I/O failures and JSON parse errors into a DirectionResult whose status holds
 * the error text. onPostExecute passes the result to the callback only when its status equals OK,
 * ignoring case, and passes null otherwise. The API key is either a backup key from Parameters or
 * a string resource.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.R;
import pe.com.renlerel.async.CoroutinesAsyncTask;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Use this class for return especific DirectionPoints, implement CallBack and set properties DirectionRequest
 */
public class HttpDirectionPoints extends CoroutinesAsyncTask<String, Void, DirectionResult> {

    private IHttpDirectionCallBack ioCallBack;
    private DirectionRequest ioDirectionRequest;
    private Context ioContext;
    /**
     * Process tag returned to the callback unchanged; it is package-private and the constructor
     * leaves it at its default of 0.
     */
    int poProcess;

    public HttpDirectionPoints(Context context, DirectionRequest ioDirectionRequest, IHttpDirectionCallBack ioCallBack) {
        this.ioDirectionRequest = ioDirectionRequest;
        this.ioCallBack = ioCallBack;
        ioContext = context;

    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected DirectionResult doInBackground(String... strings) {
        return subConnectHttp();
    }

    @Override
    protected void onPostExecute(DirectionResult result) {
        // With no callback the result is only logged.
        if (ioCallBack == null) {
            Log.e(getClass().getSimpleName(), "CallBack not implement, please Implement, response message : " + result.status);
            return;
        }
        // The status is upper-cased before the check, so "ok" also counts. Error statuses such as
        // "403 - Forbidden" make the callback receive null.
        if (result != null && result.status != null && result.status.toUpperCase().equals("OK")) {
            ioCallBack.onCompleteRequestDirectionPoints(result, poProcess);
        } else {
            ioCallBack.onCompleteRequestDirectionPoints(null, poProcess);
        }
    }

    private DirectionResult subConnectHttp() {
        // Created up front so that each error path can return it with only the status filled in.
        DirectionResult directionResult = new DirectionResult();
        try {
            String Url = "https://maps.googleapis.com/";
            Retrofit locationRetrofit = new Retrofit.Builder()
                    .baseUrl(Url)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();
            STLogicRetrofit location = locationRetrofit.create(STLogicRetrofit.class);
            Map<String, Object> requestInsertLocation = new HashMap<>();
            // The query map is filled after creating the call; it is read when the call executes
            Call<ResponseBody> directionString = location.getDirectionString(requestInsertLocation);

            // Asks for alternative routes, driving mode and metric units. Origin and destination
            // are "lat,lng" strings, for example "-12.05,-77.04".
            requestInsertLocation.put("alternatives", "true");
            requestInsertLocation.put("mode", "driving");
            requestInsertLocation.put("units", "metric");
            requestInsertLocation.put("sensor", "true");
            requestInsertLocation.put("origin", ioDirectionRequest.latitudOrigen + "," + ioDirectionRequest.longitudOrigen);
            requestInsertLocation.put("destination", ioDirectionRequest.latitudDestino + "," + ioDirectionRequest.longitudDestino);
            // Parameters.usarDirectionsBackup decides the key: the backup key from Parameters, or
            // otherwise the google_maps_key_rute resource.
            if (Parameters.usarDirectionsBackup(ioContext)) {
                requestInsertLocation.put("key", Parameters.keyDirectionsBackup(ioContext));
            } else {
                requestInsertLocation.put("key", ioContext.getString(R.string.google_maps_key_rute));
            }

            Response<ResponseBody> execute = directionString.execute();

            // isSuccessful accepts any 2xx code, but only 200 is parsed. A 204 becomes a status
            // such as "204 - No Content", which onPostExecute treats as a failure.
            if (execute.isSuccessful()){
                if (execute.code() == 200) {

                    ResponseBody body = execute.body();
                    String string = body.string();
                    directionResult =  BeanMapper.fromJson(string, DirectionResult.class);
                    return directionResult;
                }
                directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                return directionResult;
            } else{
                directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                return directionResult;
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // Network failures and malformed JSON become an "Error : ..." status instead of
            // leaving the task with an exception.
            directionResult.status = "Error : " + e.getMessage();
            e.printStackTrace();
            return directionResult;
        } catch (JsonParseException e) {
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            directionResult.status = "Error : " + e.getMessage();
            return directionResult;
        }

    }


}
