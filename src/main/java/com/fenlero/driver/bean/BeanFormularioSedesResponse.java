package com.fenlero.driver.bean;

import java.util.List;

/**
 * Holds a result code, a message and a list of BeanFormularioSedes entries. idEmpresa has only a
 * setter, while the other three fields have only getters.
 */
public class BeanFormularioSedesResponse {

    private int idResultado;
    private List<BeanFormularioSedes> lstSede;
    private String resultado;
    private int idEmpresa;

    public int getIdResultado() {
        return idResultado;
    }

    public List<BeanFormularioSedes> getLstSede() {
        return lstSede;
    }

    public String getResultado() {
        return resultado;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }
}
