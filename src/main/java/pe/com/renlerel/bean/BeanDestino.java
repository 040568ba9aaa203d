package pe.com.renlerel.bean;

/**
 * Destination of the service in progress.
 */
public class BeanDestino {
}
