package pe.com.renlerel.bean.tarifav2;

/**
 * Price request.
 */
public class BeanSolicitarTarifa {
}
