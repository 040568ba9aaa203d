/*
 * Plain holder of one dynamic combo field, with a getter and setter for each value and no logic.
 */
package pe.com.renlerel.bean;

/**
 * Dynamic combo field.
 */
public class BeanCamposXMLCombo {

    /**
     * Items in BeanCamposXMLComboItems carry a field with the same name.
     */
    private String codigoCombo;
    /**
     * An int that is 0 until setItemSelected runs. No range is checked here.
     */
    private int itemSelected;
    private String nombre;
    private String valorCombo;
    /**
     * Defaults to false until it is set.
     */
    private boolean requerido;

    public String getCodigoCombo() {
        return codigoCombo;
    }

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValorCombo() {
        return valorCombo;
    }

    public void setValorCombo(String valorCombo) {
        this.valorCombo = valorCombo;
    }

    public boolean isRequerido() {
        return requerido;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }
}
