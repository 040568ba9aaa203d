/*
 * Copies the fields of an Android Address into plain fields that Gson can serialize. Every value
 * is taken once in the constructor, and the class offers no getters or setters.
 */
package com.fenlero.driver.util;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * Copia simple de un Address del geocoder (Gson no puede serializar Address) para el log.
 */
public class AddressNexus {

    private List<String> addressLines = new ArrayList<>();
    private String featureName;
    private String thoroughfare;
    private String subThoroughfare;
    private String locality;
    private String adminArea;
    private String countryName;
    private double latitude;
    private double longitude;

    public AddressNexus(Address poAddress) {
        for (int i = 0; i <= poAddress.getMaxAddressLineIndex(); i++) {
            addressLines.add(poAddress.getAddressLine(i));
        }
        featureName = poAddress.getFeatureName();
        thoroughfare = poAddress.getThoroughfare();
        subThoroughfare = poAddress.getSubThoroughfare();
        locality = poAddress.getLocality();
        adminArea = poAddress.getAdminArea();
        countryName = poAddress.getCountryName();
        // A missing coordinate is stored as 0, which cannot be told apart from a real 0.
        latitude = poAddress.hasLatitude() ? poAddress.getLatitude() : 0;
        longitude = poAddress.hasLongitude() ? poAddress.getLongitude() : 0;
    }
}
