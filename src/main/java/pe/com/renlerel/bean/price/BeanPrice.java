package pe.com.renlerel.bean.price;

/**
 * Price detail of a service.
 */
public class BeanPrice {
}
