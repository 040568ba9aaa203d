package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Phone check and SMS request and reply.
 */
public class BeanVerificacionTelefono extends BeanHTTP {
}
