package pe.com.renlerel.bean.promocion;

/**
 * Error body of an HTTP 400 reply to a promotion.
 */
public class BeanServerError {
}
