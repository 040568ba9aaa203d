package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the sign-up calls.
 */
public class BeanResSuscriptor extends BeanHTTP {
}
