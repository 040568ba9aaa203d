/*
 * Adds a customer id and that customer's passenger list to the shared HTTP reply fields of
 * BeanHTTP.
 */
package pe.com.renlerel.bean;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Passenger list request and reply.
 */
public class BeanPasajero extends BeanHTTP {
    private int idCliente;
    private List<BeanClienteUsuario> listPasajero;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public List<BeanClienteUsuario> getListPasajero() {
        return listPasajero;
    }

    /**
     * The setter keeps the very list it is given, so later changes to that list show through this
     * bean.
     */
    public void setListPasajero(List<BeanClienteUsuario> listPasajero) {
        this.listPasajero = listPasajero;
    }
}
