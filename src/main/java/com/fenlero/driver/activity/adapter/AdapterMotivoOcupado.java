/*
 * Gives AdapterOpcionUnica each parameter's value as the radio text. It starts selected_item at
 * -1, so no radio is checked until the driver taps one.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;

import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanParametro;

import java.util.List;

/**
 * Motivos para pasar a ocupado; empieza sin ninguno marcado.
 */
public class AdapterMotivoOcupado extends AdapterOpcionUnica<BeanParametro> {

    public AdapterMotivoOcupado(List<BeanParametro> poItems, OnItemSelectedListener poListener, Context poContext) {
        super(poItems, -1, poListener);
    }

    @Override
    protected String fnTexto(BeanParametro poItem) {
        return poItem.getValorParametro();
    }
}
