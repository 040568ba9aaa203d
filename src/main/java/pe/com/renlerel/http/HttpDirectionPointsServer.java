/*
 * Requests a route between two coordinates from a configurable direction-service URL in a
 * background task and returns it to a callback. subConnectHttp fills the placeholders @ORIGEN,
 * @DESTINO and @APP in the template from Parameters.urlDirectionService. It sends the result
 * through a Retrofit service built on a fixed base URL and decodes the body into a
 * DirectionResult. The branch depends on Client.isSatelital3222222 and Client.isSatelital3550000,
 * but all three branches build the same request; only the first one also requires
 * Parameters.ocultarPolyline to be true. onPostExecute gives the callback the result and a process
 * tag, or null when the status is not OK.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutinesAsyncTask;
import pe.com.renlerel.bean.direction.DirectionRequest;
import pe.com.renlerel.bean.direction.DirectionResult;
import pe.com.renlerel.util.Client;
import pe.com.renlerel.util.Parameters;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Use this class for return especific DirectionPoints, implement CallBack and set properties DirectionRequest
 */
public class HttpDirectionPointsServer extends CoroutinesAsyncTask<String, Void, DirectionResult> {

    private IHttpDirectionCallBack ioCallBack;
    private DirectionRequest ioDirectionRequest;
    private Context ioContext;
    /**
     * Tag returned to the callback with every result; it is 0 unless the four-argument constructor
     * sets it.
     */
    private int poProcess  = 0;

    public HttpDirectionPointsServer(Context context, DirectionRequest ioDirectionRequest, IHttpDirectionCallBack ioCallBack) {
        this.ioDirectionRequest = ioDirectionRequest;
        this.ioCallBack = ioCallBack;
        ioContext = context;

    }

    /**
     * Same as the three-argument constructor, but the given process value is echoed back in
     * onCompleteRequestDirectionPoints.
     */
    public HttpDirectionPointsServer(Context context, DirectionRequest ioDirectionRequest, IHttpDirectionCallBack ioCallBack, int process) {
        this.ioDirectionRequest = ioDirectionRequest;
        this.ioCallBack = ioCallBack;
        ioContext = context;
        this.poProcess = process;
    }

    @Override
    protected DirectionResult doInBackground(String... strings) {
        return subConnectHttp();
    }

    @Override
    protected void onPostExecute(DirectionResult result) {
        // Exceptions raised while logging or inside the callback are caught and printed, so they
        // do not escape onPostExecute.
        try {
            if (ioCallBack == null) {
                Log.e(getClass().getSimpleName(), "CallBack not implement, please Implement, response message : " + result.status);
                return;
            }
            // The comparison ignores case, so "ok" counts too. Empty, "Error" and "code - message"
            // statuses all make the callback receive null.
            if (result != null && result.status != null && result.status.toUpperCase().equals("OK")) {
                ioCallBack.onCompleteRequestDirectionPoints(result, poProcess);
            } else {
                ioCallBack.onCompleteRequestDirectionPoints(null, poProcess);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Failure paths return a DirectionResult with only the status set: an empty string for an
     * empty template, "Error" when the first branch finds polylines not hidden, "code - message"
     * for HTTP errors and "Error : ..." for I/O failures.
     */
    private DirectionResult subConnectHttp() {
        DirectionResult directionResult = new DirectionResult();
        try {

            // First client variant: a request is made only when ocultarPolyline is on.
            if (Client.isSatelital3222222(ioContext)) {
                if (Parameters.ocultarPolyline(ioContext)) {
                    Log.e("ocuocultarPolylineltar", "subConnectHttp: "+Parameters.ocultarPolyline(ioContext) );
                    String urlServer = Parameters.urlDirectionService(ioContext);

                    // An empty configured URL ends with an empty status, which onPostExecute turns
                    // into a null result for the callback.
                    if (urlServer.isEmpty()) {
                        directionResult.status = "";
                        return directionResult;
                    }

                    // Coordinates are joined as "lat,lng". With origin -12.05,-77.04 and a
                    // template ending in "o=@ORIGEN", the string becomes "o=-12.05,-77.04", and
                    // each @APP becomes A_CLIENTE.
                    String origen = ioDirectionRequest.latitudOrigen + "," + ioDirectionRequest.longitudOrigen;
                    String destino = ioDirectionRequest.latitudDestino + "," + ioDirectionRequest.longitudDestino;
                    urlServer = urlServer.replace("@ORIGEN", origen).replace("@DESTINO", destino).replace("@APP", "A_CLIENTE");

                    // Retrofit.Builder needs a base URL even though the call itself receives the
                    // substituted template string.
                    String Url = "https://www.google.com/";
                    Retrofit locationRetrofit = new Retrofit.Builder()
                            .baseUrl(Url)
                            .addConverterFactory(SDGsonConverterFactory.create())
                            .build();
                    STLogicRetrofit location = locationRetrofit.create(STLogicRetrofit.class);
                    Call<ResponseBody> directionString = location.getDirectionStringSatelital(urlServer);
                    Response<ResponseBody> execute = directionString.execute();
                    // Only 200 is parsed; another 2xx code or an error code becomes a "code -
                    // message" status, with "Sin mensaje de error" when the message is null.
                    if (execute.isSuccessful()) {
                        if (execute.code() == 200) {
                            ResponseBody body = execute.body();
                            String string = body.string();
                            directionResult = BeanMapper.fromJson(string, DirectionResult.class);
                            return directionResult;
                        }
                        directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                        return directionResult;
                    } else {
                        directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                        return directionResult;
                    }

                } else {
                    // With ocultarPolyline off no request is sent, and the status "Error" makes
                    // onPostExecute pass null.
                    Log.e("ocuocultarPolylineltar", "subConnectHttp: "+Parameters.ocultarPolyline(ioContext) );
                    directionResult.status = "Error";
                    return directionResult;
                }
            }else if (Client.isSatelital3550000(ioContext)) {
                String urlServer = Parameters.urlDirectionService(ioContext);

                if (urlServer.isEmpty()) {
                    directionResult.status = "";
                    return directionResult;
                }

                String origen = ioDirectionRequest.latitudOrigen + "," + ioDirectionRequest.longitudOrigen;
                String destino = ioDirectionRequest.latitudDestino + "," + ioDirectionRequest.longitudDestino;
                urlServer = urlServer.replace("@ORIGEN", origen).replace("@DESTINO", destino).replace("@APP", "A_CLIENTE");

                String Url = "https://www.google.com/";
                Retrofit locationRetrofit = new Retrofit.Builder()
                        .baseUrl(Url)
                        .addConverterFactory(SDGsonConverterFactory.create())
                        .build();
                STLogicRetrofit location = locationRetrofit.create(STLogicRetrofit.class);
                Call<ResponseBody> directionString = location.getDirectionStringSatelital(urlServer);
                Response<ResponseBody> execute = directionString.execute();
                if (execute.isSuccessful()) {
                    if (execute.code() == 200) {
                        ResponseBody body = execute.body();
                        String string = body.string();
                        directionResult = BeanMapper.fromJson(string, DirectionResult.class);
                        return directionResult;
                    }
                    directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                    return directionResult;
                } else {
                    directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                    return directionResult;
                }

            } else {

                // Default for any other client: the same template substitution and request flow as
                // above.
                String urlServer = Parameters.urlDirectionService(ioContext);

                if (urlServer.isEmpty()) {
                    directionResult.status = "";
                    return directionResult;
                }

                String origen = ioDirectionRequest.latitudOrigen + "," + ioDirectionRequest.longitudOrigen;
                String destino = ioDirectionRequest.latitudDestino + "," + ioDirectionRequest.longitudDestino;
                urlServer = urlServer.replace("@ORIGEN", origen).replace("@DESTINO", destino).replace("@APP", "A_CLIENTE");

                String Url = "https://www.google.com/";
                Retrofit locationRetrofit = new Retrofit.Builder()
                        .baseUrl(Url)
                        .addConverterFactory(SDGsonConverterFactory.create())
                        .build();
                STLogicRetrofit location = locationRetrofit.create(STLogicRetrofit.class);
                Call<ResponseBody> directionString = location.getDirectionStringSatelital(urlServer);
                Response<ResponseBody> execute = directionString.execute();
                if (execute.isSuccessful()) {
                    if (execute.code() == 200) {
                        ResponseBody body = execute.body();
                        String string = body.string();
                        directionResult = BeanMapper.fromJson(string, DirectionResult.class);
                        return directionResult;
                    }
                    directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                    return directionResult;
                } else {
                    directionResult.status = execute.code() + " - " + (execute.message() != null ? execute.message() : "Sin mensaje de error");
                    return directionResult;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Error: " + e.getMessage());
            // Only IOException is caught, so network failures become an "Error : ..." status.
            directionResult.status = "Error : " + e.getMessage();
            e.printStackTrace();
            return directionResult;
        }

    }


}
