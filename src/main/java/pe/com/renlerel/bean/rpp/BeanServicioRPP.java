package pe.com.renlerel.bean.rpp;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * RPP partner service of the customer.
 */
public class BeanServicioRPP extends BeanHTTP {
}
