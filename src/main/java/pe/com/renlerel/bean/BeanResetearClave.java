package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmResetearClaveUser.
 */
public class BeanResetearClave extends BeanHTTP {
}
