package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmVerificarEstadoServicio.
 */
public class BeanVerificarTerminoServicio extends BeanHTTP {
}
