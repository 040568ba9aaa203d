/*
 * Holds one read-only toll amount as a double.
 */
package com.fenlero.driver.bean.montosadicionales;

public class BeanPeaje {

    private double monto;

    public double getMonto() {
        return monto;
    }
}
