/*
 * Groups a BeanConductor, a result code and text, and lists of BeanMotivoCancelacion, BeanMsgPred,
 * BeanParametro, BeanTipoPago, BeanTipoServicio, BeanFormularioEmpresas, BeanMaestro,
 * BeanModalidadTrabajo, BeanGrupoIncidencia, topic strings, BeanZona and BeanZonaPunto. Only
 * idResultado and resultado have setters; the other fields have getters alone. Each list getter
 * returns the stored list itself, so a caller that changes it changes this object's list. A list
 * that was never set reads as null.
 */
package com.fenlero.driver.bean;

import com.fenlero.driver.bean.zona.BeanZona;
import com.fenlero.driver.bean.zona.BeanZonaPunto;
import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class BeanDescMaestConduc extends SDBean {

    private BeanConductor beanConductor;
    private int idResultado;
    private List<BeanMotivoCancelacion> listBeanMotivoCancelacion;
    /**
     * Both fields hold BeanMsgPred but stay separate. Nothing here merges them or checks for
     * overlap.
     */
    private List<BeanMsgPred> listBeanMsgPredBase;
    private List<BeanMsgPred> listBeanMsgPredCliente;
    private List<BeanParametro> listParametro;
    private List<BeanTipoPago> listTipoPago;
    private List<BeanTipoServicio> listTipoServicio;
    private List<BeanFormularioEmpresas> lstEmpresa;
    private List<BeanMaestro> lstMaestro;
    private List<BeanModalidadTrabajo> lstModalidadTrabajo;
    private List<BeanGrupoIncidencia> lstTipoIncidencia;
    /**
     * The topics are plain strings, not beans.
     */
    private List<String> lstTopics;
    private List<BeanZona> lstZona;
    private List<BeanZonaPunto> lstZonaPunto;
    private String resultado;

    public BeanConductor getBeanConductor() {
        return beanConductor;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    /**
     * Returns the stored reference, not a copy, and returns null if the list was never set.
     */
    public List<BeanMotivoCancelacion> getListBeanMotivoCancelacion() {
        return listBeanMotivoCancelacion;
    }

    public List<BeanMsgPred> getListBeanMsgPredBase() {
        return listBeanMsgPredBase;
    }

    public List<BeanMsgPred> getListBeanMsgPredCliente() {
        return listBeanMsgPredCliente;
    }

    public List<BeanParametro> getListParametro() {
        return listParametro;
    }

    public List<BeanTipoPago> getListTipoPago() {
        return listTipoPago;
    }

    public List<BeanTipoServicio> getListTipoServicio() {
        return listTipoServicio;
    }

    public List<BeanFormularioEmpresas> getLstEmpresa() {
        return lstEmpresa;
    }

    public List<BeanMaestro> getLstMaestro() {
        return lstMaestro;
    }

    public List<BeanModalidadTrabajo> getLstModalidadTrabajo() {
        return lstModalidadTrabajo;
    }

    public List<BeanGrupoIncidencia> getLstTipoIncidencia() {
        return lstTipoIncidencia;
    }

    public List<String> getLstTopics() {
        return lstTopics;
    }

    public List<BeanZona> getLstZona() {
        return lstZona;
    }

    public List<BeanZonaPunto> getLstZonaPunto() {
        return lstZonaPunto;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
