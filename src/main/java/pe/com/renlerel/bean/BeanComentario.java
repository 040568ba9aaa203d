package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Comment on a service, sent and returned by wmGuardarComentario.
 */
public class BeanComentario extends BeanHTTP {
}
