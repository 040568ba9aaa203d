/*
 * Holds the id, name, description and lock-screen flag of a notification channel through plain
 * getters and setters. Nothing here checks the values or creates the channel, so the strings stay
 * null until set and secret defaults to false.
 */
package pe.com.sielibsdroid.bean;

/** Datos de un canal de notificaciones (Android 8+). */
public class BeanChannel {

    private String idChannel;
    private String nameChannel;
    private String descriptionChannel;
    /** true: el contenido no se muestra en la pantalla de bloqueo. */
    private boolean secret;

    public String getIdChannel() {
        return idChannel;
    }

    public void setIdChannel(String idChannel) {
        this.idChannel = idChannel;
    }

    public String getNameChannel() {
        return nameChannel;
    }

    public void setNameChannel(String nameChannel) {
        this.nameChannel = nameChannel;
    }

    public String getDescriptionChannel() {
        return descriptionChannel;
    }

    public void setDescriptionChannel(String descriptionChannel) {
        this.descriptionChannel = descriptionChannel;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }
}
