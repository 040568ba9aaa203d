package com.fenlero.driver.retrofit.request;

import com.fenlero.driver.bean.BeanGeneric;

/**
 * Recibe la respuesta del envio de tracking (HttpSendTracking).
 */
public interface IHttpSeandTracking {

    void onCompleteSendTracking(BeanGeneric loResultado);
}
