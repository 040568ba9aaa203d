package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmActualizarCampoXml.
 */
public class BeanCamposXMLActualizados extends BeanHTTP {
}
