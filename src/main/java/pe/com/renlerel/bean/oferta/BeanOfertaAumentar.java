package pe.com.renlerel.bean.oferta;

/**
 * Fare raise request.
 */
public class BeanOfertaAumentar {
}
