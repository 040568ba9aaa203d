/*
 * Adds the customer id to the shared HTTP reply fields of BeanHTTP; the id is 0 until set.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the sign-up calls.
 */
public class BeanResSuscriptor extends BeanHTTP {
    private int idCliente;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }
}
