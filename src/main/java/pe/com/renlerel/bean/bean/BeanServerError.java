package pe.com.renlerel.bean.bean;

/**
 * Error body of an HTTP 400 reply.
 */
public class BeanServerError {
}
