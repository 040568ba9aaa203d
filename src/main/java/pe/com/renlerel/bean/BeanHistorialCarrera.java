package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the trip history and reservation lists.
 */
public class BeanHistorialCarrera extends BeanHTTP {
}
