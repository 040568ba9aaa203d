package pe.com.renlerel.bean.rpp;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * RPP partner service request and reply.
 */
public class BeanRPP extends BeanHTTP {
}
