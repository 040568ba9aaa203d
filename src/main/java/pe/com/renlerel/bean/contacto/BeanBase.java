package pe.com.renlerel.bean.contacto;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Panic report to the base, request and reply.
 */
public class BeanBase extends BeanHTTP {
}
