/*
 * Reply that extends SDBean and carries the coupon history list together with an integer result id
 * and a result string.
 */
package com.fenlero.driver.bean.cupones;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class CuponesHistorialResponse extends SDBean {

    private int idResultado;
    /**
     * Null when nothing has filled it.
     */
    private List<CuponesHistorial> list;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public List<CuponesHistorial> getList() {
        return list;
    }

    public String getResultado() {
        return resultado;
    }
}
