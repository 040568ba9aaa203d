/*
 * Holds a map position with its address text, an extra description and a street number. It is
 * built either empty or through a four-value constructor.
 */
package pe.com.renlerel.bean;

/**
 * Address found for a map position: street, locality and street number.
 */
public class BeanLocationPlaces {

    private double latitude;
    private double longitude;
    private String mAddress;
    private String mAddressDesc;
    /**
     * The street number is a String, so it can hold any text, not only digits.
     */
    private String mNumber;

    public BeanLocationPlaces() {
    }

    /**
     * This constructor leaves mAddressDesc null; call setmAddressDesc afterwards when a
     * description is needed.
     */
    public BeanLocationPlaces(double latitude, double longitude, String mAddress, String mNumber) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mAddress = mAddress;
        this.mNumber = mNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Getters drop the m prefix while setters keep it, so each accessor pair must be called by its
     * names exactly as written.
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

    public String getNumber() {
        return mNumber;
    }

    public void setmNumber(String mNumber) {
        this.mNumber = mNumber;
    }
}
