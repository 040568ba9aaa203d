package com.fenlero.driver.retrofit;

import com.fenlero.driver.bean.direction.DirectionResult;

/**
 * Recibe la ruta que devuelve HttpDirectionPoints.
 */
public interface IHttpDirectionCallBack {

    void onCompleteRequestDirectionPoints(DirectionResult result);

    void onErrorRequestDirectionPoints(String result);
}
