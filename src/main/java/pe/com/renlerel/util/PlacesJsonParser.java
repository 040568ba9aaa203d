/*
 * Fetches address data from the Google Maps geocoding and place-autocomplete web services and
 * turns the JSON replies into the app's beans. autocompleteGmapApiGeocode sends a free-text
 * address to the geocoder, maps the reply with BeanMapper and copies each result's formatted
 * address, location and selected address components into a BeanGoogleMapsResponseApis.
 * autocompleteGmapApiPlaces builds the same beans from autocomplete predictions, reading each
 * prediction's terms from the end. doGet returns the raw geocode reply as a JSONObject, which
 * getLocationFromJson reduces to the first result's coordinates, address and street number, so
 * callers pass the output of the first into the second.
 */
package pe.com.renlerel.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.renlerel.bean.BeanGoogleMapsResponseApis;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.bean.googlemaps.apigeocode.BeanGoogleGeoCodeResponse;
import pe.com.renlerel.bean.googlemaps.apigeocode.address_component;

public class PlacesJsonParser {

	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";
	private final static String PLACES_TYPE_AUTOCOMPLETE = "/autocomplete";
	private final static String PLACES_OUT_JSON = "/json";
	private final static String RESULT_KEY = "results";
	private final static String GEOMETRY_KEY = "geometry";
	private final static String LOCATION_KEY = "location";
	private final static String LATITUDE_KEY = "lat";
	private final static String LONGITUDE_KEY = "lng";
	private final static String ADDRESS_FORMATTED_KEY = "formatted_address";
	private final static String ADDRESS_COMPONENTS_KEY = "address_components";
	private static final String STATUS_KEY = "status";
	private static final String GEOCODE_API_BASE = "https://maps.google.com/maps/api/geocode";
	private static final String GEOCODE_OUT_JSON = "/json";
	private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";

	/**
	 * Appended to each request URL; the log calls replace it with *** before writing the URL.
	 */
	private static final String API_KEY = "YOUR_GOOGLE_MAPS_API_KEY";
	
	/**
	 * Builds the geocode URL with the address URL-encoded as UTF-8, runs it through the client
	 * from Util.fnHttpClient and deserializes the body into BeanGoogleGeoCodeResponse. One bean is
	 * added per result, in reply order. A ClientProtocolException or IOException ends the method
	 * and returns the list as built so far, usually empty.
	 */
	public static ArrayList<BeanGoogleMapsResponseApis> autocompleteGmapApiGeocode(
			String referer) {
		Log.v("PlacesJsonParser", "autocompleteGmapApiGeocode");
		ArrayList<BeanGoogleMapsResponseApis> result = new ArrayList<BeanGoogleMapsResponseApis>();
		try {
			String url = "https://maps.google.com/maps/api/geocode/json?address="
					+ URLEncoder.encode(referer, "UTF-8")
					+ "&sensor=false&key=" + API_KEY;
			Log.v("ZZZZZZ", "url=" + url.toString().replace(API_KEY, "***"));
			HttpGet httpGet = new HttpGet(url.toString());
			HttpClient client = Util.fnHttpClient();
			StringBuilder builder = new StringBuilder();
			HttpResponse response = client.execute(httpGet);
			builder.append(EntityUtils.toString(response.getEntity(), "UTF-8"));

			Log.v("ZZZZZZ", "json=" + builder.toString());

			BeanGoogleGeoCodeResponse googleMapsResponseApi = BeanMapper
					.fromJson(builder.toString(),
							BeanGoogleGeoCodeResponse.class);
			int sizeGmapApiResponse = googleMapsResponseApi.results.length;
			for (int i = 0; i < sizeGmapApiResponse; i++) {
				BeanGoogleMapsResponseApis jsonPlace = new BeanGoogleMapsResponseApis();
				jsonPlace.setDireccion(googleMapsResponseApi.results[i].formatted_address);
				jsonPlace.setLocation(googleMapsResponseApi.results[i].geometry.location);
				address_component[] listaComponent = googleMapsResponseApi.results[i].address_components;
				// Each component fills at most one field: the first of its types that matches a
				// branch decides which, then break moves on to the next component. Later
				// components overwrite earlier ones, so when both an administrative_area_level_2
				// and an administrative_area_level_1 component appear, whichever comes later in
				// the array ends up as departamento. Matching uses contains, so a type such as
				// sublocality_level_1 also lands in localidad.
				for (int j = 0; j < listaComponent.length; j++) {
					String[] listTypes = listaComponent[j].types;
					for (int k = 0; k < listTypes.length; k++) {
						if (listTypes[k].contains("route")) {
							jsonPlace.setCalle(listaComponent[j].long_name);
							break;
						} else if (listTypes[k].contains("neighborhood")) {
							jsonPlace
									.setBarrioUrbanizacion(listaComponent[j].long_name);
							break;
						} else if (listTypes[k].contains("locality")
								|| listTypes[k].contains("sublocality")) {
							jsonPlace
									.setLocalidad(listaComponent[j].long_name);
							break;
						} else if (listTypes[k]
								.contains("administrative_area_level_2")
								|| listTypes[k]
										.contains("administrative_area_level_1")) {
							jsonPlace
									.setDepartamento(listaComponent[j].long_name);
							break;
						} else if (listTypes[k].contains("country")) {
							jsonPlace.setPais(listaComponent[j].long_name);
							break;
						}
					}
				}
				result.add(jsonPlace);
			}

		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		}

		return result;
	}

	/**
	 * Sends the text as the input parameter to the place autocomplete endpoint and reads the whole
	 * body before parsing it. A bad URL or a connection error is logged and returns an empty list.
	 */
	public static ArrayList<BeanGoogleMapsResponseApis> autocompleteGmapApiPlaces(
			String referer) {
		ArrayList<BeanGoogleMapsResponseApis> resultPlaces = new ArrayList<BeanGoogleMapsResponseApis>();
		HttpURLConnection conn = null;
		StringBuilder jsonResults = new StringBuilder();
		try {
			StringBuilder sb = new StringBuilder(PLACES_API_BASE
					+ PLACES_TYPE_AUTOCOMPLETE + PLACES_OUT_JSON
					+ "?sensor=true&key=" + API_KEY);
			sb.append("&input=" + URLEncoder.encode(referer, "utf8"));
			Log.v("URL places", "ulr=" + sb.toString().replace(API_KEY, "***"));
			URL url = new URL(sb.toString());

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("Content-Type",
					"application/x-json;charset=UTF-8");

			InputStreamReader in = new InputStreamReader(conn.getInputStream());

			// Load the results into a StringBuilder
			int read;
			char[] buff = new char[1024];
			// read returns how many chars it filled, so only that many from buff are appended; -1
			// marks the end of the stream.
			while ((read = in.read(buff)) != -1) {
				jsonResults.append(buff, 0, read);
			}
		} catch (MalformedURLException e) {
			Log.e("placeAPI", "Error processing Places API URL", e);
			return resultPlaces;
		} catch (IOException e) {
			Log.e("placeAPI",
					"Error connecting to Places API", e);
			return resultPlaces;
		} finally {
			// Also runs on the early returns in the catch blocks, so the connection is released on
			// every exit path before any parsing starts.
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			// Create a JSON object hierarchy from the results
			JSONObject jsonObj = new JSONObject(jsonResults.toString());
			JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
			// Replaces the empty list with one sized to the prediction count; if a JSONException
			// occurs mid-loop, the predictions already added are returned.
			resultPlaces = new ArrayList<BeanGoogleMapsResponseApis>(
					predsJsonArray.length());
			for (int i = 0; i < predsJsonArray.length(); i++) {
				BeanGoogleMapsResponseApis jsonPlace = new BeanGoogleMapsResponseApis();
				jsonPlace.setDireccion(predsJsonArray.getJSONObject(i)
						.getString("description"));
				JSONArray jsonReddit = predsJsonArray.getJSONObject(i)
						.getJSONArray("terms");
				// Example: terms [A, B, C, D] start with size 3 and give pais D, departamento C
				// and localidad B, then size reaches 0 and A is never read. barrioUrbanizacion is
				// set only when there are at least five terms, and with six terms the one at index
				// 1 gets no field.
				int size = jsonReddit.length() - 1;
				int indice = 1;
				// Terms are read from the last one backwards; the first term is skipped
				while (size > 0) {	
					if ( indice ==1){
						jsonPlace.setPais(jsonReddit.getJSONObject(size).getString("value"));
					}else if ( indice ==2){
						jsonPlace.setDepartamento(jsonReddit.getJSONObject(size).getString("value"));
					}else if ( indice ==3){
						jsonPlace.setLocalidad(jsonReddit.getJSONObject(size).getString("value"));
					}else if ( indice ==4){
						jsonPlace.setBarrioUrbanizacion(jsonReddit.getJSONObject(size).getString("value"));
					}	
					size--;
					indice++;
				}

				resultPlaces.add(jsonPlace);
			}
		} catch (JSONException e) {
			Log.e("placeAPI", "Cannot process JSON results", e);
		}

		return resultPlaces;
	}

	/**
	 * URL-encodes the address, fetches the geocode reply and parses it. Request errors are caught
	 * here and leave the builder empty, so a failed request surfaces as a JSONException from the
	 * parse.
	 */
	public static JSONObject doGet(String referer) throws IOException,
			JSONException {
		Log.v("PlacesJsonParser", "doGet");
		referer = URLEncoder.encode(referer, "UTF-8");
		String url = "https://maps.google.com/maps/api/geocode/json?address="
				+ referer + "&sensor=false&key=" + API_KEY;
		HttpGet httpGet = new HttpGet(url);
		HttpClient client = Util.fnHttpClient();
		StringBuilder builder = new StringBuilder();
		JSONObject resultObject;

		try {
			HttpResponse response = client.execute(httpGet);
			builder.append(EntityUtils.toString(response.getEntity(), "UTF-8"));

		} catch (ClientProtocolException e) {

		} catch (IOException e) {
		}

		resultObject = new JSONObject();
		resultObject = new JSONObject(builder.toString());

		return resultObject;
	}

	/**
	 * Returns null unless status equals ok ignoring case, results is non-empty, and the first
	 * result has geometry with a location; later results are ignored. Once geometry is present,
	 * address_components must exist and be non-empty, or getJSONArray or getJSONObject throws
	 * JSONException.
	 */
	public static BeanLocationPlaces getLocationFromJson(JSONObject object)
			throws JSONException {
		JSONArray resultJsonArray;
		BeanLocationPlaces gmapApiGeocodeLocation = null;

		if (object.has(STATUS_KEY)
				&& object.getString(STATUS_KEY).equalsIgnoreCase("ok")) {

			resultJsonArray = object.getJSONArray(RESULT_KEY);
			if (resultJsonArray.length() > 0) {
				JSONObject resultObject = resultJsonArray.getJSONObject(0);

				if (resultObject.has(GEOMETRY_KEY)) {
					String formattedAddresss = null;
					if (resultObject.has(ADDRESS_FORMATTED_KEY)) {
						formattedAddresss = resultObject
								.getString(ADDRESS_FORMATTED_KEY);
					}
					JSONArray addressComponentsArray = resultObject
							.getJSONArray(ADDRESS_COMPONENTS_KEY);

					String numero = null;
					// Only the first type of the first component is checked: a reply whose
					// components start with {types:["street_number"], long_name:"123"} gives
					// numero "123", while one whose first component is a route gives no number.
					if (addressComponentsArray.getJSONObject(0)
							.getJSONArray("types").optString(0).equals("street_number"))
						numero = addressComponentsArray.getJSONObject(0)
								.getString("long_name");
					// Null becomes the empty string, so BeanLocationPlaces always receives a
					// non-null number.
					numero = numero == null ? "" : numero;
					JSONObject geometryObject = resultObject
							.getJSONObject(GEOMETRY_KEY);
					if (geometryObject.has(LOCATION_KEY)) {
						JSONObject locationObject = geometryObject
								.getJSONObject(LOCATION_KEY);
						gmapApiGeocodeLocation = new BeanLocationPlaces(
								locationObject.getDouble(LATITUDE_KEY),
								locationObject.getDouble(LONGITUDE_KEY),
								formattedAddresss, numero);

					}
				}
			}
		}
		return gmapApiGeocodeLocation;
	}

}
