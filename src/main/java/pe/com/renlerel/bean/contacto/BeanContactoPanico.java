/*
 * Request and reply of contactoListar: the caller sets idCliente, and the reply's list holds that
 * client's contacts. Register and delete also reply with this type.
 */
package pe.com.renlerel.bean.contacto;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Trusted contacts request and reply.
 */
public class BeanContactoPanico extends BeanHTTP {
    private int idCliente;
    /**
     * Null until set.
     */
    private List<BeanContacto> listContacto;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public List<BeanContacto> getListContacto() {
        return listContacto;
    }

    public void setListContacto(List<BeanContacto> listContacto) {
        this.listContacto = listContacto;
    }
}
