/*
 * Holds one filter-combo item with the same three fields as BeanCamposXMLComboItems. It has
 * setters only.
 */
package pe.com.renlerel.bean;

/**
 * Item of a dynamic filter-combo field.
 */
public class BeanCamposXMLFiltroComboItems {

    private String codigoCombo;
    private int idCombo;
    private String nombre;

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public void setIdCombo(int idCombo) {
        this.idCombo = idCombo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
