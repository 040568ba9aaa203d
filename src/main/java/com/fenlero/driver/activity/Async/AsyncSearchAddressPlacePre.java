/*
 * Turns the map camera's centre into an address held in a BeanLocationPlaces that the caller
 * supplies. subConsultarGeocoder asks the platform Geocoder first and falls back to a web
 * geocoding JSON request if that throws. When no usable street name results, it uses the app
 * server's zone lookup instead; getAddress and getAddressGeneric both write into the same bean.
 * doInBackground must run before these helpers because it sets cameraPosition, latitud and
 * longitud, which they read. onPostExecute returns the bean to the listener whether or not any
 * field was filled.
 */
package com.fenlero.driver.activity.Async;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.Gson;
import com.fenlero.driver.activity.listener.OnAsyncSearchAddressPlace;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanLocationPlaces;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.util.AddressNexus;
import com.fenlero.driver.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncSearchAddressPlacePre extends CoroutinesAsyncTask<CameraPosition, String, Boolean> {

    String tag = "Search_Place";
    /**
     * Kept for the web fallback, which needs the whole camera position and not just the two
     * coordinates.
     */
    private CameraPosition cameraPosition = null;
    private OnAsyncSearchAddressPlace onAsyncSearchAddressPlace;
    /**
     * Supplied by the caller and changed in place. The listener receives this same object, so when
     * every lookup fails it sees whatever values the bean already held.
     */
    private BeanLocationPlaces ioBeanLocationPlaces;

    /**
     * Copied from the camera target in doInBackground. The Geocoder call reads these fields, and
     * obtenerZona receives them as arguments.
     */
    double latitud =0;
    double longitud = 0;
    private Context ioContext;

    public AsyncSearchAddressPlacePre(Context context, OnAsyncSearchAddressPlace poOnAsyncSearchAddressPlace, BeanLocationPlaces beanLocationPlaces) {
        ioContext = context;
        this.ioBeanLocationPlaces = beanLocationPlaces;
        onAsyncSearchAddressPlace = poOnAsyncSearchAddressPlace;
    }

    @Override
    protected Boolean doInBackground(CameraPosition... params) {

        // Only the first camera position passed to execute is used.
        cameraPosition = params[0];
        latitud =  cameraPosition.target.latitude;
        longitud =  cameraPosition.target.longitude;

        subConsultarGeocoder();

        // Always true, even when every lookup failed, and onPostExecute ignores the value.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean b) {
        onAsyncSearchAddressPlace.onAsyncSearchAddressPlace(ioBeanLocationPlaces);
    }


    private void debug_printAddres(List<Address> addresses) {
        for (int i = 0; i <addresses.size() ; i++) {
            System.out.println(addresses.get(i));
        }
    }

    private void getAddress(Address city){

        // The first comma segment of the first address line is taken as the street; for example
        // "Main St 45, Springfield, Region" gives "Main St 45".
        String addr = city.getAddressLine(0);

        final String l_direction = splitDirecction(addr);
        // A blank segment, the placeholder "Unnamed Road" or a bare number such as "1250" is not
        // accepted as a street, so the server's zone name is used instead.
        if(l_direction.trim().isEmpty() || l_direction.equalsIgnoreCase("Unnamed Road") || isNumeric(l_direction)){
            obtenerZona(latitud, longitud);
        }else{
            // The street is split again from addr with any "##" collapsed to "#". The description
            // takes the first segment of the locality, and the number becomes "" when the geocoder
            // gives none.
            ioBeanLocationPlaces.setmAddress( splitDirecction(addr).replace("##","#") );
            ioBeanLocationPlaces.setmAddressDesc( splitDirecction( city.getLocality() ));
            ioBeanLocationPlaces.setmNumber( city.getSubThoroughfare() == null ? "" : city.getSubThoroughfare());
        }

    }

    private void getAddressGeneric(BeanGeneric beanGeneric) {
        // The server value is read as "name, description"; for example "Zone A, North" gives
        // address "Zone A", description "North" and number "0". A value such as "," splits to an
        // empty array, so nothing is set.
        String[] split = beanGeneric.getValue().split(",");
        if(split.length > 0){
            ioBeanLocationPlaces.setmAddress(split[0].trim());
            ioBeanLocationPlaces.setmAddressDesc(split.length > 1 ? split[1].trim() : "");
            ioBeanLocationPlaces.setmNumber("0");
        }
    }

    /**
     * Fetches reverse-geocoding JSON with a POST to the public geocode endpoint. Protocol and I/O
     * errors are swallowed and leave the body empty. An empty or malformed body fails to parse, so
     * the caller then gets an empty JSONObject rather than an exception.
     */
    @Deprecated
    private JSONObject getLocationInfo(CameraPosition mCameraPosition) {

        HttpPost httppost;
        HttpResponse response;
        HttpClient httpclient;

        StringBuilder stringBuilder = new StringBuilder();
        try {
            String address = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" +
                    mCameraPosition.target.latitude + "," + mCameraPosition.target.longitude ;

            httppost = new HttpPost(address);
            httpclient = pe.com.renlerel.util.Util.fnHttpClient();
            response = null;
            stringBuilder = new StringBuilder();



                response = httpclient.execute(httppost);
                stringBuilder.append(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }

        String json = stringBuilder.toString();

        String tag = "URL REQUEST lat:" + mCameraPosition.target.latitude + " long: " + mCameraPosition.target.longitude + " json : " + json;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Any string that Double.parseDouble accepts counts as numeric, for example "12", "-3.5" or
     * "1e3"; "12A" does not.
     */
    private boolean isNumeric(String zone) {

        boolean resultado;

        try {
            Double.parseDouble(zone);
            resultado = true;
        } catch (Exception e) {
            resultado = false;
        }

        return resultado;
    }

    /**
     * Asks the app server for the zone at these coordinates. Only a 200 reply with a non-null body
     * reaches getAddressGeneric; any other status, an empty body or an exception leaves the bean
     * unchanged.
     */
    private void obtenerZona(double latitud, double longitud){
        try{
            String loUrl = Util.fnGetUrlServer(ioContext)+ "/";
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(loUrl)
                    .addConverterFactory(SDGsonConverterFactory.create())
                    .build();

            Call loCallParwCar_sy01= retrofit.create(STLogicRetrofit.class).recuperarZona(latitud, longitud);

            Log.i(tag, "URL: " + loCallParwCar_sy01.request().url().toString());

            Response loExecuteParwCar_sy01 = loCallParwCar_sy01.execute();

            if(loExecuteParwCar_sy01.isSuccessful()){
                if(loExecuteParwCar_sy01.code() == 200){
                    final BeanGeneric loBeanGeneric = (BeanGeneric)loExecuteParwCar_sy01.body();
                    if(loBeanGeneric != null){
                        getAddressGeneric(loBeanGeneric);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null input becomes "", which splits into one empty segment. The result is then "", and the
     * blank check in getAddress sends that case to the server lookup.
     */
    private String splitDirecction(String direction) {
        direction = direction == null ? "" : direction;
        String[] address = direction.split(",");
        return address[0];
    }

    private String[] splitDirecctionArray(String direction) {
        direction = direction == null ? "" : direction;
        String[] address = direction.split(",");
        return address;
    }

    private void subConsultarGeocoder() {
        try{
              /* --------------------------------------------------------------------------------------------------------------
                   *  FORMA NATIVA : QUE PIDE DATOS LA CON LAS APIS DE ANDROIS
                   *  --------------------------------------------------------------------------------------------------------------
                   *  */
            Log.e(tag, "## CONSULTA GEOCODER");
            // Up to ten results are requested. The call blocks and can throw, for example an
            // IOException when the geocoding service is unreachable, which sends control to the
            // web fallback in the catch.
            List<Address> totalAddress = new Geocoder(ioContext, Locale.getDefault()).getFromLocation(latitud, longitud, 10);
            List<AddressNexus> addressSunExpese = new ArrayList<>();
            for (Address add : totalAddress) {
                addressSunExpese.add(new AddressNexus(add));
            }

            Gson gson = new Gson();
            String toJson = gson.toJson(addressSunExpese);
            String totalJson = BeanMapper.toJson(totalAddress);

            Log.d(tag, totalJson);

            String debugText = "NATIVO lat:" + latitud + " long: " + longitud + " json : " + toJson;

            if (!totalAddress.isEmpty()) {

                Address city = null;
                // With exactly one result that result is used; with several, the second is chosen
                // over the first.
                if (totalAddress.size() == 1) {
                    city = totalAddress.get(0);
                } else if (totalAddress.size() > 1) {
                    city = totalAddress.get(1);
                }

                toJson = BeanMapper.toJson(city);

                debugText += " el que pinta : " + toJson;

                Log.d(tag, toJson);

                getAddress(city);

            } else {
                // The platform returned no results, so the server zone lookup fills the bean
                // directly.
                debugText += " pinta ciudad ";
                obtenerZona(latitud, longitud);
            }

        }catch (Exception e) {
            e.printStackTrace();

            Log.e(tag, "ERROR GEOCODER Exception" + e.getMessage());

            Log.e(tag, "POOL AQUI TA DEMORANDO WE TnT");
            try {

                  /* --------------------------------------------------------------------------------------------------------------
                    *  FORMA QUE LO HACE CON LOS JSON
                    *  --------------------------------------------------------------------------------------------------------------
                    *  */
                Log.e(tag, "## CONSULTA WEB");
                // From an empty JSONObject, subConsultarGeocoderWEB finds no "results" key and
                // returns an empty list, so this path also ends in obtenerZona.
                JSONObject jsonObject = getLocationInfo(cameraPosition);
                List<Address> addresses = subConsultarGeocoderWEB(jsonObject);

                if (!addresses.isEmpty()) {
                    getAddress(addresses.get(0));
                } else {
                    obtenerZona(latitud, longitud);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                Log.e(tag, "ERROR WEB Exception" + ee.getMessage());
            }
        }
    }

    private BeanGeneric subConsultarGeocoderNexus(String urlGeocoder) {
        HttpURLConnection urlConnection = null;
        URL url = null;
        BeanGeneric beanGeneric = null;
        try {
            StringBuilder result = new StringBuilder();
            String coordenada = latitud + "," + longitud;
            String fixUrl = urlGeocoder.replace("@COORDENADA", coordenada);
            Log.i(tag, "URL: coordenada =" + fixUrl);
            url = new URL(fixUrl);

            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = urlConnection.getInputStream();
            InputStreamReader isw = new InputStreamReader(in);

            int data = isw.read();
            while (data != -1) {
                char current = (char) data;
                data = isw.read();
                result.append(current);
            }

            beanGeneric = BeanMapper.fromJson(result.toString(), BeanGeneric.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(urlConnection != null)
                urlConnection.disconnect();
        }
        return beanGeneric;
    }

    /**
     * Builds one Address per "results" entry from its location and the short names of its first
     * three address_components. The address line is the second name followed by the first, the
     * locality is the third, and the street number is the first. For example, components "45",
     * "Main St" and "Springfield" give the line "Main St 45" and the number "45". An entry with
     * fewer than three components throws and only that entry is skipped; a missing "results" key
     * yields an empty list.
     */
    @Deprecated
    private List<Address> subConsultarGeocoderWEB(JSONObject jsonObject) {

        List<Address> addresses = new ArrayList<>();
        try {
            JSONArray jsonArray = (JSONArray) jsonObject.get("results");


                    for (int j = 0; j < jsonArray.length(); j++) {
                        try {
                            Double lon = new Double(0);
                            Double lat = new Double(0);

                            String address_1 = "", address_2 = "", address_3 = "";
                            lon = ((JSONArray) jsonObject.get("results")).getJSONObject(j)
                                    .getJSONObject("geometry").getJSONObject("location")
                                    .getDouble("lng");
                            lat = ((JSONArray) jsonObject.get("results")).getJSONObject(j)
                                    .getJSONObject("geometry").getJSONObject("location")
                                    .getDouble("lat");

                            address_1 = ((JSONArray) jsonObject.get("results")).getJSONObject(j)
                                    .getJSONArray("address_components").getJSONObject(0)
                                    .getString("short_name");
                            address_2 = ((JSONArray) jsonObject.get("results")).getJSONObject(j)
                                    .getJSONArray("address_components").getJSONObject(1)
                                    .getString("short_name");
                            address_3 = ((JSONArray) jsonObject.get("results")).getJSONObject(j)
                                    .getJSONArray("address_components").getJSONObject(2)
                                    .getString("short_name");

                            Address addressFin = new Address(Locale.getDefault());
                            addressFin.setLatitude(lat);
                            addressFin.setLongitude(lon);
                            addressFin.setAddressLine(0, address_2 + " " + address_1);
                            addressFin.setLocality(address_3);
                            addressFin.setSubThoroughfare(address_1);
                            addresses.add(addressFin);

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return addresses;
    }
}
