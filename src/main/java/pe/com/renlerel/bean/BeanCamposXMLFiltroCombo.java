/*
 * Has the same five fields as BeanCamposXMLCombo but only setters. Values can be written through
 * this class but not read back through it.
 */
package pe.com.renlerel.bean;

/**
 * Dynamic filter-combo field.
 */
public class BeanCamposXMLFiltroCombo {

    private String codigoCombo;
    /**
     * 0 and false are the defaults until the setters run.
     */
    private int itemSelected;
    private String nombre;
    private String valorCombo;
    private boolean requerido;

    public void setCodigoCombo(String codigoCombo) {
        this.codigoCombo = codigoCombo;
    }

    public void setItemSelected(int itemSelected) {
        this.itemSelected = itemSelected;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setValorCombo(String valorCombo) {
        this.valorCombo = valorCombo;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }
}
