package pe.com.renlerel.bean.courier;

/**
 * Courier detail of a service.
 */
public class BeanCourierDetalle {
}
