/*
 * Holds one list of BeanParametro. The list is stored and returned as the same reference, and it
 * is null until set.
 */
package pe.com.renlerel.bean;

import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmObtenerConfiguraciones.
 */
public class BeanConfig extends BeanHTTP {
    private List<BeanParametro> listParametro;

    public List<BeanParametro> getListParametro() {
        return listParametro;
    }

    public void setListParametro(List<BeanParametro> listParametro) {
        this.listParametro = listParametro;
    }
}
