package pe.com.renlerel.bean;

/**
 * Driver rating request (refactor).
 */
public class BeanServicioCalifRef {
}
