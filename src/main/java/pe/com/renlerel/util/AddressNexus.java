/*
 * Copies the fields of an android.location.Address in the constructor, so the copy holds only
 * strings, a list of lines and boxed doubles.
 */
package pe.com.renlerel.util;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain copy of a geocoder Address (which Gson can't serialise: it holds a Locale and a Bundle),
 * used to log what the native geocoder returned.
 */
public class AddressNexus {

    private List<String> addressLines = new ArrayList<>();
    private String featureName;
    private String thoroughfare;
    private String subThoroughfare;
    private String subLocality;
    private String locality;
    private String subAdminArea;
    private String adminArea;
    private String postalCode;
    private String countryCode;
    private String countryName;
    /**
     * Boxed Double rather than double, so an address without coordinates keeps null instead of a
     * real-looking 0.
     */
    private Double latitude;
    private Double longitude;

    public AddressNexus(Address poAddress) {
        for (int i = 0; i <= poAddress.getMaxAddressLineIndex(); i++) {
            addressLines.add(poAddress.getAddressLine(i));
        }
        featureName = poAddress.getFeatureName();
        thoroughfare = poAddress.getThoroughfare();
        subThoroughfare = poAddress.getSubThoroughfare();
        subLocality = poAddress.getSubLocality();
        locality = poAddress.getLocality();
        subAdminArea = poAddress.getSubAdminArea();
        adminArea = poAddress.getAdminArea();
        postalCode = poAddress.getPostalCode();
        countryCode = poAddress.getCountryCode();
        countryName = poAddress.getCountryName();
        // Without the hasLatitude and hasLongitude checks, a missing position would be copied as
        // 0,0.
        latitude = poAddress.hasLatitude() ? poAddress.getLatitude() : null;
        longitude = poAddress.hasLongitude() ? poAddress.getLongitude() : null;
    }
}
