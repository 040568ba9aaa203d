package pe.com.renlerel.bean;

/**
 * Customer location request and reply.
 */
public class BeanLocalizacionCliente {
}
