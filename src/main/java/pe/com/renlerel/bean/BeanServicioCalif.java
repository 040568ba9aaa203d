package pe.com.renlerel.bean;

/**
 * Driver rating request.
 */
public class BeanServicioCalif {
}
