/*
 * Holds one cancellation reason as an id and its text.
 */
package pe.com.renlerel.bean;

/**
 * Cancellation reason (TRMotivoCancelacion).
 */
public class BeanMotivoCancelacion {

    /**
     * The id is 0 until set, so an unset reason reports id 0.
     */
    private int idMotivoCancel;
    private String descripcion;

    public int getIdMotivoCancel() {
        return idMotivoCancel;
    }

    public void setIdMotivoCancel(int idMotivoCancel) {
        this.idMotivoCancel = idMotivoCancel;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
