package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Base of BeanServicioDet.
 */
public class BeanServicioDetPrecio extends SDBean {
}
