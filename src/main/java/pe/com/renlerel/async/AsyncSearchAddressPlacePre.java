/*
 * Resolves a map camera's target coordinates to a street address on a background task and hands
 * the filled location bean to a listener. doInBackground copies the target latitude and longitude
 * into the fields and the bean, then subConsultarGeocoder runs. That method tries the device
 * Geocoder first and falls back to a web geocoding request if it throws. When no usable street
 * name comes back, obtenerZona asks the app server for a zone description instead. Every path
 * writes into the shared ioBeanLocationPlaces, which onPostExecute passes to the listener once the
 * background work ends.
 */
package pe.com.renlerel.async;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.gson.Gson;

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
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanLocationPlaces;
import pe.com.renlerel.http.STLogicRetrofit;
import pe.com.renlerel.listener.OnAsyncSearchAddressPlace;
import pe.com.renlerel.util.AddressNexus;
import pe.com.renlerel.util.Parameters;
import pe.com.renlerel.util.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AsyncSearchAddressPlacePre extends CoroutinesAsyncTask<CameraPosition, String, Boolean> {

	/**
	 * Copied from the camera target in doInBackground and read by every lookup helper, so those
	 * helpers must run only after that copy.
	 */
	double latitud = 0;
	double longitud = 0;
	String tag = "Search_Place";
	private Context ioContext;
	private OnAsyncSearchAddressPlace onAsyncSearchAddressPlace;
	private BeanLocationPlaces ioBeanLocationPlaces;

	/**
	 * Kept so the web fallback in subConsultarGeocoder can rebuild its request from the same
	 * camera position.
	 */
	private CameraPosition cameraPosition = null;

	public AsyncSearchAddressPlacePre(Context context, OnAsyncSearchAddressPlace onAsyncSearchAddressPlace, BeanLocationPlaces beanLocationPlaces) {
		ioContext = context;
		this.ioBeanLocationPlaces = beanLocationPlaces;
		this.onAsyncSearchAddressPlace = onAsyncSearchAddressPlace;
	}

	/**
	 * Only the first camera position is used. The result is always true, because each failure is
	 * caught further down and simply leaves the bean less filled in.
	 */
	@Override
	protected Boolean doInBackground(CameraPosition... cameraPosition) {
		this.cameraPosition = cameraPosition[0];
		this.latitud = this.cameraPosition.target.latitude;
		this.longitud = this.cameraPosition.target.longitude;
		ioBeanLocationPlaces.setLatitude(latitud);
		ioBeanLocationPlaces.setLongitude(longitud);

		subConsultarGeocoder();

		return true;
	}

	/**
	 * Runs after doInBackground, so the listener gets the same bean instance with whatever address
	 * fields the lookups managed to set.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		onAsyncSearchAddressPlace.onAsyncSearchAddressPlace(ioBeanLocationPlaces);
	}

	private void debug_printAddres(List<Address> addressList) {
		for (int i = 0; i < addressList.size(); i++) {
			System.out.println(addressList.get(i));
		}
	}

	private void getAddress(Address address) {
		String street = address.getAddressLine(0);
		String street_ = splitDirecction(street);
		if (street_.trim().isEmpty() || street_.equalsIgnoreCase("Unnamed Road") || isNumeric(street_)) {
			obtenerZona(latitud, longitud);
		}
        else {
			Log.e("DIRECCICON ", " DIRECCION SIN FORMATO SIN FORMATO -->" + street);
			// The doubled "#" is collapsed so the stored street text shows a single one.
			ioBeanLocationPlaces.setmAddress(splitDirecction2(street).replace("##", "#"));
			ioBeanLocationPlaces.setmAddressDesc(splitDirecction(address.getLocality()));
			ioBeanLocationPlaces.setmNumber(address.getSubThoroughfare() == null ? "" : address.getSubThoroughfare());
		}
	}

	/**
	 * A value of "A, B" gives address "A", description "B" and number "0". A value with no comma
	 * gives an empty description.
	 */
	private void getAddressGeneric(BeanGeneric beanGeneric) {
		String[] direccion = beanGeneric.getValue().split(",");
		// String.split drops trailing empty strings, so a value made only of commas yields a
		// zero-length array and leaves the bean untouched.
		if (direccion.length > 0) {
			ioBeanLocationPlaces.setmAddress(direccion[0].trim());
			ioBeanLocationPlaces.setmAddressDesc(direccion.length > 1 ? direccion[1].trim() : "");
			ioBeanLocationPlaces.setmNumber("0");
		}
	}

	@Deprecated
	private JSONObject getLocationInfo(CameraPosition cameraPosition) {

		StringBuilder stringBuilder = new StringBuilder();
		// A network failure is swallowed here, which leaves the builder empty. The empty text then
		// fails JSON parsing below, and an empty JSONObject is returned.
		try {
			String url = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + cameraPosition.target.latitude + "," + cameraPosition.target.longitude;
			try {
				Log.e("error url", "url-->" + url);
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpPost httppost = new HttpPost(url);

			HttpClient client = Util.fnHttpClient();
			HttpResponse response;
			stringBuilder = new StringBuilder();

			response = client.execute(httppost);
			stringBuilder.append(EntityUtils.toString(response.getEntity(), "UTF-8"));
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		String responseFinal = stringBuilder.toString();
		// The raw response is sent to the server log before parsing, so even an empty reply gets
		// recorded.
		saveLog("URL REQUEST lat:" + cameraPosition.target.latitude + " long: " + cameraPosition.target.longitude + " json : " + responseFinal);
		JSONObject json = new JSONObject();
		try {
			json = new JSONObject(responseFinal);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private boolean isNumeric(String str) {
		try {
			Double.parseDouble(str);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Makes a synchronous Retrofit call, which works here because it runs on the background
	 * thread. Only a 200 reply with a non-null body changes the bean. Any exception is printed and
	 * the fields keep their earlier values.
	 */
	private void obtenerZona(double latitud, double longitud) {
		try {
			String url = Util.fnGetUrlServer(ioContext) + "/";
			Retrofit retrofit = new Retrofit.Builder().baseUrl(url).
					addConverterFactory(SDGsonConverterFactory.create()).build();
			STLogicRetrofit tmpSDChofer = retrofit.create(STLogicRetrofit.class);
			Call<BeanGeneric> call = tmpSDChofer.recuperarZona(latitud, longitud);
			Log.i(tag, "URL: " + call.request().url().toString());
			Response<BeanGeneric> result = call.execute();
			if (result.isSuccessful()) {
				if (result.code() == 200) {
					BeanGeneric response = result.body();
					if (response != null) {
						getAddressGeneric(response);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private String splitDirecction(String line) {
		String resultado = "";
		int res2 = 0;

		// A null line becomes "". Splitting "" gives [""], so part[0] always exists.
		line = line == null ? "" : line;
		String[] part = line.split(",");
		resultado = part[res2];
		return resultado;
	}

	/**
	 * Returns the first comma segment, with adjustments. If that segment is exactly "Calle", "Jr"
	 * or "Cuadra", the next segment is appended. If the second segment contains "+", the third
	 * segment is appended instead. If the first segment contains "+", the second segment replaces
	 * it. For "Jr, X, Y" the result is "Jr  X", with two spaces because the segments are not
	 * trimmed.
	 */
	private String splitDirecction2(String line) {
		String resultado = "";
		int res2 = 0;

		line = line == null ? "" : line;
		String[] part = line.split(",");
		resultado = part[res2];
		try {
			// With fewer than two segments this index throws. The catch then returns the first
			// segment unchanged, skipping the blank check below.
			String part2 = line.split(",")[1];
			if (!resultado.trim().isEmpty()) {
				if (resultado.trim().equals("Calle") || resultado.trim().equals("Jr") || resultado.trim().equals("Cuadra")) {
					if (part2.contains("+")) {
						resultado += " " + line.split(",")[2];
					} else {
						resultado += " " + part2;
					}
				} else {
					if (resultado.contains("+")) {
						resultado = part2;
					}
				}
			} else {
				resultado = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return resultado;
	}

	private String[] splitDirecctionArray(String line) {
		String[] resultado;
		line = line == null ? "" : line;
		resultado = line.split(",");
		return resultado;
	}

	private void saveLog(String stringLog) {
		try {
			// Nothing is sent unless geocode logging is switched on in Parameters. The call is
			// synchronous, and its failures are only printed.
			if (Parameters.isActiveLogGeocode(ioContext)) {
				String url = Util.fnGetUrlServer(ioContext) + "/";
				Retrofit retrofit = new Retrofit.Builder().baseUrl(url).
						addConverterFactory(SDGsonConverterFactory.create()).build();
				STLogicRetrofit tmpSDChofer = retrofit.create(STLogicRetrofit.class);
				Call<?> call = tmpSDChofer.saveLog(stringLog);
				Log.i(tag, "saveLog URL: " + call.request().url().toString());
				Response<?> result = call.execute();
				if (result.isSuccessful()) {
					Log.e("saveLog", "GUARDADO LOG CORRECTO");
				} else {
					Log.e("saveLog", "GUARDADO LOG ERROR");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void subConsultarGeocoder() {
		// Geocoder nativo
		try {
			Log.e(tag, "## CONSULTA GEOCODER");
			Geocoder geocoder = new Geocoder(ioContext, Locale.getDefault());
			// Asks for up to 10 candidates. The AddressNexus wrappers below exist only to build
			// the JSON text that is logged.
			List<Address> addressList = geocoder.getFromLocation(latitud, longitud, 10);
			List<AddressNexus> addressNexusList = new ArrayList<>();
			for (Address address : addressList) {
				addressNexusList.add(new AddressNexus(address));
			}

			Gson gson = new Gson();
			String sourceLocad = "NATIVO lat:" + latitud + " long: " + longitud + " json : " + gson.toJson(addressNexusList);
			String resultado = BeanMapper.toJson(addressList);
			Log.d(tag, resultado);

			if (addressList.isEmpty()) {
				sourceLocad += " pinta ciudad ";
				saveLog(sourceLocad);
				obtenerZona(latitud, longitud);
			} else {
				Address resultadoBean = null;
				// A single result is used as is. With more than one, the second entry is chosen
				// rather than the first.
				if (addressList.size() == 1) {
					resultadoBean = addressList.get(0);
				} else if (addressList.size() > 1) {
					resultadoBean = addressList.get(1);
				}
				sourceLocad += " el que pinta : " + BeanMapper.toJson(resultadoBean);
				saveLog(sourceLocad);
				Log.d(tag, BeanMapper.toJson(resultadoBean));
				getAddress(resultadoBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(tag, "ERROR GEOCODER Exception" + e.getMessage());

			// Fallback to the web geocoder
			Log.e(tag, "POOL AQUI TA DEMORANDO WE TnT");
			// The web lookup runs only when the device Geocoder threw an exception. An empty web
			// result list falls through to the server zone lookup.
			try {
				Log.e(tag, "## CONSULTA WEB");
				List<Address> addressListWEB = subConsultarGeocoderWEB(getLocationInfo(cameraPosition));
				if (!addressListWEB.isEmpty()) {
					getAddress(addressListWEB.get(0));
				} else {
					obtenerZona(latitud, longitud);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				Log.e(tag, "ERROR WEB Exception" + ex.getMessage());
			}
		}
	}

	private BeanGeneric subConsultarGeocoderNexus(String pUri) {
		StringBuilder result = new StringBuilder();
		HttpURLConnection urlConnection = null;
		try {
			// The "@COORDENADA" placeholder in the URI is replaced with "latitude,longitude" taken
			// from the fields. The body is read one character at a time and mapped to a
			// BeanGeneric. Any failure returns null, and the connection is closed in every case.
			pUri = pUri.replace("@COORDENADA", latitud+","+longitud);
			Log.i(tag, "URL: coordenada ="+pUri);
			URL url = new URL(pUri);
			urlConnection = (HttpURLConnection) url.openConnection();
			InputStream in = urlConnection.getInputStream();
			InputStreamReader reader = new InputStreamReader(in);
			int data = reader.read();
			while (data != -1) {
				result.append((char)data);
				data = reader.read();
			}
			BeanGeneric beanGeneric = BeanMapper.fromJson(result.toString(), BeanGeneric.class);
			return beanGeneric;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return null;
	}

	@Deprecated
	private List<Address> subConsultarGeocoderWEB(JSONObject jsonObject) {
		List<Address> listaLugares = new ArrayList<>();
		String lat = "lat";
		String lng = "lng";
		try {
			if (jsonObject != null) {
				JSONArray jsonArray = (JSONArray) jsonObject.get("results");

				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						Double longitude = jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location")
								.getDouble(lng);
						Double latitude = jsonArray.getJSONObject(i).getJSONObject("geometry").getJSONObject("location")
								.getDouble(lat);

						// Components 0, 1 and 2 are read as number, street and city. A result with
						// fewer components throws a JSONException and is skipped, while the other
						// results are still added.
						String numero = jsonArray.getJSONObject(i).getJSONArray("address_components").getJSONObject(0).getString("short_name");
						String calle = jsonArray.getJSONObject(i).getJSONArray("address_components").getJSONObject(1).getString("short_name");
						String ciudad = jsonArray.getJSONObject(i).getJSONArray("address_components").getJSONObject(2).getString("short_name");
						Address address = new Address(Locale.getDefault());
						address.setLatitude(latitude);
						address.setLongitude(longitude);
						// The line is built as "street number", so getAddress later sees the
						// street name before any comma.
						address.setAddressLine(0, calle + " " + numero);
						address.setLocality(ciudad);
						address.setSubThoroughfare(numero);
						listaLugares.add(address);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listaLugares;
	}

}
