/*
 * Callback that receives a single BeanLocationPlaces argument.
 */
package com.fenlero.driver.activity.listener;

import com.fenlero.driver.bean.BeanLocationPlaces;

/**
 * Direccion encontrada por AsyncSearchAddressPlacePre.
 */
public interface OnAsyncSearchAddressPlace {

    void onAsyncSearchAddressPlace(BeanLocationPlaces ioBeanLocationPlaces);
}
