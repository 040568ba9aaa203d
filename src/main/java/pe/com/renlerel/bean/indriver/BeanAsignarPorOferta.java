/*
 * Request body that pairs a service with the chosen offer detail. Both fields are ints that
 * default to 0, so each must be set before the bean is sent.
 */
package pe.com.renlerel.bean.indriver;

/**
 * Assignment by offer request.
 */
public class BeanAsignarPorOferta {
    private int idServicio;
    private int idOfertaDetalle;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getIdOfertaDetalle() {
        return idOfertaDetalle;
    }

    public void setIdOfertaDetalle(int idOfertaDetalle) {
        this.idOfertaDetalle = idOfertaDetalle;
    }
}
