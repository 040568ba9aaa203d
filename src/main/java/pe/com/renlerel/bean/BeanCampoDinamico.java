package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Survey request and reply (api/Encuesta/GetEncuesta).
 */
public class BeanCampoDinamico extends BeanHTTP {
}
