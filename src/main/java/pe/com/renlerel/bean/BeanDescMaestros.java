/*
 * Groups four lists (parameters, payment types, service types and cancellation reasons) and one
 * BeanClienteUsuario in a single BeanHTTP subclass. Each getter returns the stored reference
 * itself, and every field is null until its setter runs, so callers must check for null before
 * iterating.
 */
package pe.com.renlerel.bean;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of the SOAP wmDescMaestCliente.
 */
public class BeanDescMaestros extends BeanHTTP {
    private List<BeanParametro> listParametro;
    private List<BeanTipoPago> listTipoPago;
    private List<BeanTipoServicio> listTipoServicio;
    /**
     * Unlike the other lists, this field name carries the Bean prefix, and its getter and setter
     * follow that name.
     */
    private List<BeanMotivoCancelacion> listBeanMotivoCancelacion;
    /**
     * Uses the full BeanClienteUsuario, not the narrower BeanClienteUsuarioV2.
     */
    private BeanClienteUsuario beanCliente;

    public List<BeanParametro> getListParametro() {
        return listParametro;
    }

    public void setListParametro(List<BeanParametro> listParametro) {
        this.listParametro = listParametro;
    }

    public List<BeanTipoPago> getListTipoPago() {
        return listTipoPago;
    }

    public void setListTipoPago(List<BeanTipoPago> listTipoPago) {
        this.listTipoPago = listTipoPago;
    }

    public List<BeanTipoServicio> getListTipoServicio() {
        return listTipoServicio;
    }

    public void setListTipoServicio(List<BeanTipoServicio> listTipoServicio) {
        this.listTipoServicio = listTipoServicio;
    }

    public List<BeanMotivoCancelacion> getListBeanMotivoCancelacion() {
        return listBeanMotivoCancelacion;
    }

    public void setListBeanMotivoCancelacion(List<BeanMotivoCancelacion> listBeanMotivoCancelacion) {
        this.listBeanMotivoCancelacion = listBeanMotivoCancelacion;
    }

    public BeanClienteUsuario getBeanCliente() {
        return beanCliente;
    }

    public void setBeanCliente(BeanClienteUsuario beanCliente) {
        this.beanCliente = beanCliente;
    }
}
