package pe.com.renlerel.bean.indriver.response;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmObtenerMetrajePuntos.
 */
public class BeanMetrajePuntosResponse extends BeanHTTP {
}
