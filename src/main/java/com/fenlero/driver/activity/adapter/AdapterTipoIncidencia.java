package com.fenlero.driver.activity.adapter;

import android.content.Context;

import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanGrupoIncidencia;

import java.util.List;

/**
 * Tipos de incidencia que se pueden reportar (TRTIPOINCIDENCIA): nombre y descripcion; al tocar,
 * el listener recibe el BeanGrupoIncidencia.
 */
public class AdapterTipoIncidencia extends AdapterDosTextos<BeanGrupoIncidencia> {

    public AdapterTipoIncidencia(Context poContext, List<BeanGrupoIncidencia> poItems, OnItemSelectedListener poListener) {
        super(poItems, poListener);
    }

    @Override
    protected String fnTitulo(BeanGrupoIncidencia poItem) {
        return poItem.getNombre();
    }

    @Override
    protected String fnDetalle(BeanGrupoIncidencia poItem) {
        return poItem.getDescripcion();
    }
}
