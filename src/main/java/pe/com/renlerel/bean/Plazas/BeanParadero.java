/*
 * Holds one stop with its own id, the id of its plaza, a name, a description and an image URL,
 * written through setters.
 */
package pe.com.renlerel.bean.Plazas;

/**
 * Stop of a plaza (GRParaderos).
 */
public class BeanParadero {

    private int idParadero;
    /**
     * idPlaza is a plain int; the bean keeps no reference to a plaza object.
     */
    private int idPlaza;
    private String nombre;
    private String descripcion;
    private String urlImagen;

    public void setIdParadero(int idParadero) {
        this.idParadero = idParadero;
    }

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setUrlImagen(String urlImagen) {
        this.urlImagen = urlImagen;
    }
}
