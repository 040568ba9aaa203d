package com.fenlero.driver.activity.adapter;

import android.content.Context;

import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanParametro;

import java.util.List;

/**
 * Motivos de cierre de un desplazamiento. Empieza con el primero marcado, que es el que el
 * llamador toma por defecto.
 */
public class AdapterCierreDesplazamiento extends AdapterOpcionUnica<BeanParametro> {

    public AdapterCierreDesplazamiento(List<BeanParametro> poItems, OnItemSelectedListener poListener, Context poContext) {
        super(poItems, 0, poListener);
    }

    @Override
    protected String fnTexto(BeanParametro poItem) {
        return poItem.getValorParametro();
    }
}
