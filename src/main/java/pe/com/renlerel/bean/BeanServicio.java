package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the rate, cancel and annul calls.
 */
public class BeanServicio extends BeanHTTP {
}
