/*
 * Holds a customer id with the current and the new password for a change.
 */
package pe.com.renlerel.bean;

/**
 * Password change request.
 */
public class BeanUpdatePass {
    private int idCliente;
    /**
     * Both passwords are plain Strings kept as given; no rule on their length or on whether they
     * match or differ is checked here.
     */
    private String claveActual;
    private String claveNueva;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getClaveActual() {
        return claveActual;
    }

    public void setClaveActual(String claveActual) {
        this.claveActual = claveActual;
    }

    public String getClaveNueva() {
        return claveNueva;
    }

    public void setClaveNueva(String claveNueva) {
        this.claveNueva = claveNueva;
    }
}
