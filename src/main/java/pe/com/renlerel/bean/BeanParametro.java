/*
 * Holds one named parameter with an id and its value as text; the fields have getters but no
 * setters.
 */
package pe.com.renlerel.bean;

/**
 * Parameter (TRParametro).
 */
public class BeanParametro {

    private int idParametro;
    private String nombreParametro;
    private String valorParametro;

    public int getIdParametro() {
        return idParametro;
    }

    public String getNombreParametro() {
        return nombreParametro;
    }

    public String getValorParametro() {
        return valorParametro;
    }
}
