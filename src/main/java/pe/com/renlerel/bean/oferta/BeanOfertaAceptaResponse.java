package pe.com.renlerel.bean.oferta;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of accepting a driver's offer.
 */
public class BeanOfertaAceptaResponse extends BeanHTTP {
}
