/*
 * Has the same three fields as BeanServicioCalif (a service id, a score and a comment), but the
 * two are separate types with no link between them.
 */
package pe.com.renlerel.bean;

/**
 * Driver rating request (refactor).
 */
public class BeanServicioCalifRef {
    private int idServicio;
    /**
     * The score is not range checked, and comentario stays null until set.
     */
    private int calificacion;
    private String comentario;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(int calificacion) {
        this.calificacion = calificacion;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }
}
