/*
 * Feeds an Android list widget with place descriptions fetched from the Google Places Autocomplete
 * web service. The widget's filter calls autocomplete(), which performs a blocking HTTP GET and
 * parses the returned predictions. publishResults then swaps the parsed list into the resultList
 * field, which getCount and getItem read. The parent ArrayAdapter's own item storage is left
 * unused.
 */
package com.fenlero.driver.util;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String LOG_TAG = "ExampleApp";
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * This field is replaced wholesale in publishResults. It is null before the first query and
     * after a failed one, and getCount reports that as 0.
     */
    private ArrayList<String> resultList;
    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }
    @Override
    public int getCount() {
        return resultList == null ? 0 : resultList.size();
    }
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    ArrayList<String> list = autocomplete(constraint.toString());
                    // Assign the data to the FilterResults
                    if (list != null) {
                        filterResults.values = list;
                        filterResults.count = list.size();
                    }
                }
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With a non-null constraint the field is overwritten even when values is null, so
                // a failed lookup clears the earlier suggestions. A count of 0 then invalidates
                // the view instead of refreshing it.
                if (constraint != null && results != null) {
                    resultList = (ArrayList<String>) results.values;
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
    @Override
    public String getItem(int position) {
        // This assumes getCount returned a positive size first, because resultList may be null.
        return resultList.get(position);
    }
    /**
     * Returns null if the URL or connection fails. If JSON parsing throws partway through the
     * loop, it returns the entries built so far. If parsing fails before the predictions array is
     * read, it returns null.
     */
    private ArrayList<String> autocomplete(String input) {
        ArrayList<String> resultList = null;
        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            String sensor = "sensor=false";
            String key = "&key=" + API_KEY;
            String components = "&components=country:uk";
            // Encoding keeps spaces and symbols from breaking the query string; for example, "st
            // pauls" becomes "st+pauls". The components value restricts predictions to the given
            // country.
            String input2 = "&input=" + URLEncoder.encode(input, "utf8");
            StringBuilder sb = new StringBuilder(PLACES_API_BASE + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?" + sensor);
            sb.append(key);
            sb.append(components);
            sb.append(input2);
            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());
            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            // The whole response body is buffered in 1024-char chunks before any parsing starts.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing Places API URL", e);
            return resultList;
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to Places API", e);
            return resultList;
        } finally {
            // Disconnecting also runs on success; this is fine because the body is already in
            // jsonResults.
            if (conn != null) {
                conn.disconnect();
            }
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            // Each prediction contributes its description string, in the order the response lists
            // them.
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            resultList = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Cannot process JSON results", e);
        }
        return resultList;
    }
}
