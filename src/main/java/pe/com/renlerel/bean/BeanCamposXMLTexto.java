/*
 * Plain holder of one dynamic text field, with a getter and setter for each value and no logic.
 */
package pe.com.renlerel.bean;

/**
 * Dynamic text field.
 */
public class BeanCamposXMLTexto {

    private String codigoTexto;
    private String nombre;
    /**
     * valorDefault and valorTexto are kept apart. Nothing here copies one into the other, so
     * valorTexto stays null even when a default has been set.
     */
    private String valorDefault;
    private String valorTexto;
    /**
     * false until setRequerido runs.
     */
    private boolean requerido;

    public String getCodigoTexto() {
        return codigoTexto;
    }

    public void setCodigoTexto(String codigoTexto) {
        this.codigoTexto = codigoTexto;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getValorDefault() {
        return valorDefault;
    }

    public void setValorDefault(String valorDefault) {
        this.valorDefault = valorDefault;
    }

    public String getValorTexto() {
        return valorTexto;
    }

    public void setValorTexto(String valorTexto) {
        this.valorTexto = valorTexto;
    }

    public boolean isRequerido() {
        return requerido;
    }

    public void setRequerido(boolean requerido) {
        this.requerido = requerido;
    }
}
