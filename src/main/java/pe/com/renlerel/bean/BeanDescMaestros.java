package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the SOAP wmDescMaestCliente.
 */
public class BeanDescMaestros extends BeanHTTP {
}
