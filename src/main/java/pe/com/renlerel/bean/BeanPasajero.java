package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Passenger list request and reply.
 */
public class BeanPasajero extends BeanHTTP {
}
