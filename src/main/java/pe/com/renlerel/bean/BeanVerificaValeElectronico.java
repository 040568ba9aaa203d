package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmValeElectronicoCrear.
 */
public class BeanVerificaValeElectronico extends BeanHTTP {
}
