/*
 * Gives AdapterOpcionUnica each parameter's value as the radio text. It starts selected_item at
 * -1, so no reason is checked until the courier driver taps one.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;

import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanParametro;

import java.util.List;

/**
 * Motivos de no entrega de un courier; empieza sin ninguno marcado.
 */
public class AdapterNoEntrega extends AdapterOpcionUnica<BeanParametro> {

    public AdapterNoEntrega(Context poContext, List<BeanParametro> poItems, OnItemSelectedListener poListener) {
        super(poItems, -1, poListener);
    }

    @Override
    protected String fnTexto(BeanParametro poItem) {
        return poItem.getValorParametro();
    }
}
