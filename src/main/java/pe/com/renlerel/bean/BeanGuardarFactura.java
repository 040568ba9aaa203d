package pe.com.renlerel.bean;

/**
 * Invoice request of a service.
 */
public class BeanGuardarFactura {
}
