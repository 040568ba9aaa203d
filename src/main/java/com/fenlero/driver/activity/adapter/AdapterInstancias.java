package com.fenlero.driver.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * Instancias del servidor (PRODUCCION, CERTIFICACION, DESARROLLO); empieza en la guardada.
 */
public class AdapterInstancias extends AdapterOpcionUnica<String> {

    public AdapterInstancias(List<String> poItems, int piSeleccionado, Context poContext) {
        super(poItems, piSeleccionado, null);
    }

    @Override
    protected String fnTexto(String poItem) {
        return poItem;
    }

    /**
     * Instancia marcada, o "" si no hay ninguna.
     */
    public String getValue() {
        return selected_item < 0 || selected_item >= ioItems.size() ? "" : ioItems.get(selected_item);
    }
}
