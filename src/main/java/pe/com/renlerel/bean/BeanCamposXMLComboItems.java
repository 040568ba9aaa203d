/*
 * Plain holder of one item of a dynamic combo, with getters and setters and no checks.
 */
package pe.com.renlerel.bean;

/**
 * Item of a dynamic combo field.
 */
public class BeanCamposXMLComboItems {

    private String codigoCombo;
    /**
     * An int id, 0 until setIdCombo runs.
     */
    private int idCombo;
    private String nombre;

    public String getCodigoCombo() {
        return codigoCombo;
    }

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public int getIdCombo() {
        return idCombo;
    }

    public void setIdCombo(int idCombo) {
        this.idCombo = idCombo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
