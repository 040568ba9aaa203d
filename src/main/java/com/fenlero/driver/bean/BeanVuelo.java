/*
 * Wraps the list of flight detail rows, which is null until filled from outside.
 */
package com.fenlero.driver.bean;

import java.util.ArrayList;

public class BeanVuelo {

    private ArrayList<BeanVueloDet> resultados;

    public ArrayList<BeanVueloDet> getResultados() {
        return resultados;
    }
}
