/*
 * The same bean goes out as the body of registrarToken and comes back as its reply. The card
 * fields are what is sent, and id is what the reply fills in. Gson annotations map the camelCase
 * fields onto the snake_case keys of the JSON.
 */
package pe.com.renlerel.bean.culqui;

import com.google.gson.annotations.SerializedName;

/**
 * Card tokenised with Culqi: the card sent, and the token (id) Culqi returns for it.
 */
public class BeanCulquiCard {

    @SerializedName("card_number")
    private String cardNumber;
    /**
     * cvv and email carry no annotation, so their Java names are used as the keys.
     */
    private String cvv;
    /**
     * Month and year are Strings, so a value such as "05" keeps its leading zero.
     */
    @SerializedName("expiration_month")
    private String expirationMonth;
    @SerializedName("expiration_year")
    private String expirationYear;
    private String email;
    /**
     * Unannotated, so its key is plain id.
     */
    private String id;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public void setExpirationMonth(String expirationMonth) {
        this.expirationMonth = expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    public void setExpirationYear(String expirationYear) {
        this.expirationYear = expirationYear;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
