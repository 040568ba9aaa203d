package pe.com.renlerel.bean;

/**
 * Position sent to find nearby drivers.
 */
public class BeanTracking {
}
