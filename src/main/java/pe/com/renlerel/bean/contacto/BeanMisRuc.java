package pe.com.renlerel.bean.contacto;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Invoice RUC list request and reply.
 */
public class BeanMisRuc extends BeanHTTP {
}
