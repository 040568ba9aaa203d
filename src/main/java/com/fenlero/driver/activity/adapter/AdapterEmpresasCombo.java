package com.fenlero.driver.activity.adapter;

import android.app.Activity;

import com.fenlero.driver.bean.BeanFormularioEmpresas;

import java.util.List;

/**
 * Combo de empresas del formulario de fin de jornada; muestra el nombre comercial. La posicion
 * elegida indexa la misma lista en el llamador.
 */
public class AdapterEmpresasCombo extends AdapterCombo<BeanFormularioEmpresas> {

    public AdapterEmpresasCombo(Activity poActivity, List<BeanFormularioEmpresas> poItems) {
        super(poActivity, poItems);
    }

    @Override
    protected long fnId(BeanFormularioEmpresas poItem) {
        return poItem.getIdEmpresa();
    }

    @Override
    protected String fnTexto(BeanFormularioEmpresas poItem) {
        return poItem.getNombreComercial();
    }
}
