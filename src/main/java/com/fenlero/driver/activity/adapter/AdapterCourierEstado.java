package com.fenlero.driver.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * Estados de entrega de un courier; el llamador lee selected_item (-1 = ninguno).
 */
public class AdapterCourierEstado extends AdapterOpcionUnica<String> {

    public AdapterCourierEstado(Context poContext, List<String> poItems) {
        super(poItems, -1, null);
    }

    @Override
    protected String fnTexto(String poItem) {
        return poItem;
    }
}
