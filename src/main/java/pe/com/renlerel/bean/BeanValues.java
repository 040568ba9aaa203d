/*
 * Holds two strings, a flow value and an activation code, through plain getters and setters; both
 * are null until set.
 */
package pe.com.renlerel.bean;

public class BeanValues {

    private String Flujo, CodigoActivacion;

    public String getFlujo() {
        return Flujo;
    }

    public void setFlujo(String flujo) {
        Flujo = flujo;
    }

    public String getCodigoActivacion() {
        return CodigoActivacion;
    }

    public void setCodigoActivacion(String codigoActivacion) {
        CodigoActivacion = codigoActivacion;
    }


}
