package com.fenlero.driver.activity.adapter;

import android.content.Context;

import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMotivoCancelacion;

import java.util.List;

/**
 * Motivos de cancelacion del resumen final. Empieza con el primero marcado, que es el que el
 * llamador toma por defecto.
 */
public class AdapterMotivoCancel extends AdapterOpcionUnica<BeanMotivoCancelacion> {

    public AdapterMotivoCancel(List<BeanMotivoCancelacion> poItems, OnItemSelectedListener poListener, Context poContext) {
        super(poItems, 0, poListener);
    }

    @Override
    protected String fnTexto(BeanMotivoCancelacion poItem) {
        return poItem.getDescripcion();
    }
}
