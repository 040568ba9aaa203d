package pe.com.renlerel.bean.indriver;

/**
 * Assignment by offer request.
 */
public class BeanAsignarPorOferta {
}
