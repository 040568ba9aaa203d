/*
 * Holds the single e-mail address to check; its format is not checked here.
 */
package pe.com.renlerel.bean;

/**
 * E-mail check request.
 */
public class BeanRequestEmail {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
