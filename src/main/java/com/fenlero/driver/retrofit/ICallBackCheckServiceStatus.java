package com.fenlero.driver.retrofit;

import com.fenlero.driver.bean.BeanMensajePush;

import java.util.List;

/**
 * Recibe el estado de los servicios de las alertas en pantalla (RequestCheckServiceStatus).
 */
public interface ICallBackCheckServiceStatus {

    void onCompleteCheckServiceStatus(List<BeanMensajePush> lstBeanMensajePush);
}
