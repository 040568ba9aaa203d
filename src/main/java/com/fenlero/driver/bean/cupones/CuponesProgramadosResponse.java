/*
 * Reply that extends SDBean and carries the list of scheduled coupons with an integer result id
 * and a result string.
 */
package com.fenlero.driver.bean.cupones;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class CuponesProgramadosResponse extends SDBean {

    private int idResultado;
    /**
     * Null until filled from outside, as this class has no setter.
     */
    private List<CuponesProgramados> list;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public List<CuponesProgramados> getList() {
        return list;
    }

    public String getResultado() {
        return resultado;
    }
}
