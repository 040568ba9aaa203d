/*
 * Zone record: an id, a name, a district, and the colours, stroke width and transparency used to
 * draw it. It has setters only, so its values are read back only through reflection or
 * serialisation.
 */
package pe.com.renlerel.bean.zona;

/**
 * Zone (GRZona).
 */
public class BeanZona {

    private int idZona;
    private String descripcion;
    /**
     * Both colours stay as unparsed Strings.
     */
    private String fillColor;
    private String strokeColor;
    private int strokeSize;
    /**
     * alpha is a float with no range check.
     */
    private float alpha;
    private String distrito;

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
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

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDistrito(String distrito) {
        this.distrito = distrito;
    }
}
