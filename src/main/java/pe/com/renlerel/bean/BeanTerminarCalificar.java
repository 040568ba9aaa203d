package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmTerminarCalificar.
 */
public class BeanTerminarCalificar extends BeanHTTP {
}
