/*
 * Subclasses supply only fnId and fnTexto; the base maps each position onto the shared list for
 * the count, the item, its id and the row text.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.driver.R;

import java.util.List;

/**
 * Base de los combos (spinner) de una lista de beans: una fila con el texto de cada bean;
 * getItem devuelve el bean y getItemId su id.
 */
public abstract class AdapterCombo<T> extends BaseAdapter {

    private final Activity ioActivity;
    private final List<T> ioItems;

    protected AdapterCombo(Activity poActivity, List<T> poItems) {
        this.ioActivity = poActivity;
        this.ioItems = poItems;
    }

    protected abstract long fnId(T poItem);

    protected abstract String fnTexto(T poItem);

    @Override
    public int getCount() {
        // A null list reports zero rows, so the spinner asks for no position.
        return ioItems == null ? 0 : ioItems.size();
    }

    @Override
    public Object getItem(int position) {
        return ioItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fnId(ioItems.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one, otherwise inflates spinner_empresa. With no
        // getDropDownView override, BaseAdapter uses this same view for the dropdown rows.
        View loView = convertView != null ? convertView
                : ioActivity.getLayoutInflater().inflate(R.layout.spinner_empresa, parent, false);
        ((TextView) loView.findViewById(R.id.spinner_txv_descripcion)).setText(fnTexto(ioItems.get(position)));
        return loView;
    }
}
