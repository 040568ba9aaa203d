package pe.com.renlerel.bean.conductor;

/**
 * Driver of the service in progress.
 */
public class BeanConductor {
}
