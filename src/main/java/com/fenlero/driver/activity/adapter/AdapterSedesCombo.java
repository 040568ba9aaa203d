package com.fenlero.driver.activity.adapter;

import android.app.Activity;

import com.fenlero.driver.bean.BeanFormularioSedes;

import java.util.List;

/**
 * Combo de sedes de la empresa elegida en el formulario de fin de jornada; muestra el nombre de
 * la sede.
 */
public class AdapterSedesCombo extends AdapterCombo<BeanFormularioSedes> {

    public AdapterSedesCombo(Activity poActivity, List<BeanFormularioSedes> poItems) {
        super(poActivity, poItems);
    }

    @Override
    protected long fnId(BeanFormularioSedes poItem) {
        return poItem.getIdSede();
    }

    @Override
    protected String fnTexto(BeanFormularioSedes poItem) {
        return poItem.getNombreSede();
    }
}
