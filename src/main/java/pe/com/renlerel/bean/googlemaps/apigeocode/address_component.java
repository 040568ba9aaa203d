package pe.com.renlerel.bean.googlemaps.apigeocode;

/**
 * One address component of a Google Geocoding result.
 */
public class address_component {
    public String long_name;
    public String[] types;
}
