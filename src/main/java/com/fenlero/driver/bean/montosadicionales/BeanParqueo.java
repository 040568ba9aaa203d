/*
 * Holds one read-only parking amount as a double.
 */
package com.fenlero.driver.bean.montosadicionales;

public class BeanParqueo {

    private double monto;

    public double getMonto() {
        return monto;
    }
}
