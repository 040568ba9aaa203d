package pe.com.renlerel.bean.promocion;

/**
 * Promotion code to register.
 */
public class BeanPromocionSend {
}
