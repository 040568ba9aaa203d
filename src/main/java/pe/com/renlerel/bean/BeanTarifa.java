package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the price request.
 */
public class BeanTarifa extends BeanHTTP {
}
