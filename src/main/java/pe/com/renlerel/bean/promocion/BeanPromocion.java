package pe.com.renlerel.bean.promocion;

/**
 * Promotion of the customer.
 */
public class BeanPromocion {
}
