package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmObtenerConfiguraciones.
 */
public class BeanConfig extends BeanHTTP {
}
