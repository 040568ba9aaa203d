/*
 * Body and reply of rucListar, and the reply of rucRegistrar and rucEliminar. The caller sets
 * idCliente, and listFactura carries the records.
 */
package pe.com.renlerel.bean.contacto;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Invoice RUC list request and reply.
 */
public class BeanMisRuc extends BeanHTTP {
    private int idCliente;
    /**
     * Starts null; nothing here replaces it with an empty list.
     */
    private List<BeanFactura> listFactura;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public List<BeanFactura> getListFactura() {
        return listFactura;
    }

    public void setListFactura(List<BeanFactura> listFactura) {
        this.listFactura = listFactura;
    }
}
