package pe.com.renlerel.bean.googlemaps.apigeocode;

/**
 * Reply of the Google Geocoding API (the parts the app reads).
 */
public class BeanGoogleGeoCodeResponse {

    public Result[] results;

    public static class Result {
        public String formatted_address;
        public Geometry geometry;
        public address_component[] address_components;
    }

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }
}
