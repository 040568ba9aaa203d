package pe.com.renlerel.bean;

/**
 * Child seat of a service.
 */
public class BeanCarseat {
}
