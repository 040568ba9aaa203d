/*
 * Holds one plaza's id and name and how to draw it: fill colour, stroke colour and stroke size,
 * written through setters.
 */
package pe.com.renlerel.bean.Plazas;

/**
 * Plaza (GRPlazas).
 */
public class BeanPlazas {

    private int idPlaza;
    private String nombre;
    /**
     * The colours are kept as text and strokeSize as an int; no format or range is checked here.
     */
    private String fillColor;
    private String strokeColor;
    private int strokeSize;

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }
}
