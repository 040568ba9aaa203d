package com.fenlero.driver.bean;

import pe.com.sielibsdroid.bean.SDBean;

/**
 * Company choice for a form, pairing a numeric id with a trade name. It extends SDBean and adds a
 * getter and a setter for each of its two fields.
 */
public class BeanFormularioEmpresas extends SDBean {

    private int idEmpresa;
    private String nombreComercial;

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    /**
     * Returns null until setNombreComercial is called, so code that displays it must handle null.
     */
    public String getNombreComercial() {
        return nombreComercial;
    }

    public void setNombreComercial(String nombreComercial) {
        this.nombreComercial = nombreComercial;
    }
}
