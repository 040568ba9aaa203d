/*
 * Groups the payment types for one company and extends SDBean. The caller sets the company id, and
 * the list of BeanTipoPago entries is read back with an integer result id and result text.
 */
package com.fenlero.driver.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class BeanTipoPagoPorEmpresa extends SDBean {

    private int idResultado;
    /**
     * Null until filled from outside, since this class has no setter for it.
     */
    private List<BeanTipoPago> listTipoPago;
    private String resultado;
    private int idEmpresa;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public List<BeanTipoPago> getListTipoPago() {
        return listTipoPago;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }
}
