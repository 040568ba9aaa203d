/*
 * Holds the styling of one zone: its id, fill color, stroke color and stroke size, each with a
 * getter and a setter.
 */
package com.fenlero.driver.bean.zona;

public class BeanZona {

    /**
     * Colors are strings, and this class neither parses nor validates them.
     */
    private String fillColor;
    private int idZona;
    private String strokeColor;
    /**
     * A float with no range check, which reads 0 when never set.
     */
    private float strokeSize;

    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public int getIdZona() {
        return idZona;
    }

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeSize() {
        return strokeSize;
    }

    public void setStrokeSize(float strokeSize) {
        this.strokeSize = strokeSize;
    }
}
