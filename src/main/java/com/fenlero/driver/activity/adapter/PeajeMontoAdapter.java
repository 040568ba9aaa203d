package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenlero.driver.R;

/**
 * Montos de parqueo o peaje de un spinner; cada item es el monto como texto, que el llamador
 * copia al campo de monto.
 */
public class PeajeMontoAdapter extends ArrayAdapter<String> {

    public PeajeMontoAdapter(Context poContext) {
        super(poContext, R.layout.item_texto);
    }
}
