/*
 * Reply extending SDBean with a list of heat-zone positions, an integer result id and a result
 * string.
 */
package com.fenlero.driver.bean.mapa;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class BeanMapaCalor extends SDBean {

    private int idResultado;
    /**
     * Null until filled from outside.
     */
    private List<BeanZonaCalor> posiciones;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public List<BeanZonaCalor> getPosiciones() {
        return posiciones;
    }

    public String getResultado() {
        return resultado;
    }
}
