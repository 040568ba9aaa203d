/*
 * Holds a cost centre as an int id and two strings. The values are written through setters, and
 * there are no getters, so nothing in this class reads them back.
 */
package pe.com.renlerel.bean;

/**
 * Cost centre (GRCentroCosto).
 */
public class BeanCentroCosto {

    private int idCentroCosto;
    private String codigo;
    private String descripcion;

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
