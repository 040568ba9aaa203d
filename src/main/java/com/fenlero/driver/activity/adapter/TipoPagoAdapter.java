/*
 * Adapts a list of BeanTipoPago to an AdapterView, with each row an item_texto TextView showing
 * getDescripcion. getItem returns the bean at a position and getItemId returns its getIdTipoPago,
 * so the id the view reports for a selection is the payment type id.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanTipoPago;

import java.util.List;

/**
 * Tipos de pago que acepta la empresa del servicio; muestra la descripcion. La posicion tocada
 * indexa la misma lista en el llamador.
 */
public class TipoPagoAdapter extends BaseAdapter {

    private final Activity ioActivity;
    private final List<BeanTipoPago> ioItems;

    public TipoPagoAdapter(Activity poActivity, List<BeanTipoPago> poItems) {
        this.ioActivity = poActivity;
        this.ioItems = poItems;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the view never asks getItem or getView for a position.
        return ioItems == null ? 0 : ioItems.size();
    }

    @Override
    public Object getItem(int position) {
        return ioItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ioItems.get(position).getIdTipoPago();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as given, which relies on every view offered back being
        // the TextView inflated here.
        TextView loView = (TextView) (convertView != null ? convertView
                : ioActivity.getLayoutInflater().inflate(R.layout.item_texto, parent, false));
        loView.setText(ioItems.get(position).getDescripcion());
        return loView;
    }
}
