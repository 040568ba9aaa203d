package pe.com.renlerel.bean.oferta;

/**
 * Driver offer the customer accepts.
 */
public class BeanOferta {

    private int idOfertaDetalle;

    public void setIdOfertaDetalle(int idOfertaDetalle) {
        this.idOfertaDetalle = idOfertaDetalle;
    }
}
