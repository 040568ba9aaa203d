package pe.com.renlerel.listener;

import pe.com.renlerel.bean.BeanLocationPlaces;

/** Receives the address that AsyncSearchAddressPlacePre resolved for the map position. */
public interface OnAsyncSearchAddressPlace {
    void onAsyncSearchAddressPlace(BeanLocationPlaces beanLocationPlaces);
}
