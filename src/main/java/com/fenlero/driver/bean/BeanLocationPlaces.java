package com.fenlero.driver.bean;

/**
 * A map point with coordinates that are required at construction and optional address texts.
 */
public class BeanLocationPlaces {

    private double latitude;
    private double longitude;
    private String mAddress;
    private String mAddressDesc;
    /**
     * Written by setmNumber but never read: no getter exists.
     */
    private String mNumber;

    /**
     * Coordinates are fixed here. There are no setters for latitude or longitude.
     */
    public BeanLocationPlaces(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Getter names drop the m prefix while setter names keep it (getAddress and setmAddress), so
     * search for both spellings when renaming.
     */
    public String getAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getAddressDesc() {
        return mAddressDesc;
    }

    public void setmAddressDesc(String mAddressDesc) {
        this.mAddressDesc = mAddressDesc;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }
}
