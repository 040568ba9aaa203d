package pe.com.renlerel.bean.actualizarDestino;

/**
 * Destination change request.
 */
public class BeanActualizarDestinoResquest {
}
