package pe.com.renlerel.bean.contacto;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Trusted contacts request and reply.
 */
public class BeanContactoPanico extends BeanHTTP {
}
