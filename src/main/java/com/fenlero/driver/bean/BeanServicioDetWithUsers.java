/*
 * Adds to the service detail a total to pay and one nested state-change record carrying a user
 * list; both can only be written.
 */
package com.fenlero.driver.bean;

public class BeanServicioDetWithUsers extends BeanServicioDet {

    private double totalPagar;
    private BeanServActEstadoWithUsers usuarios;

    public void setTotalPagar(double totalPagar) {
        this.totalPagar = totalPagar;
    }

    public void setUsuarios(BeanServActEstadoWithUsers usuarios) {
        this.usuarios = usuarios;
    }
}
