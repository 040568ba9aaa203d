/*
 * Shows one line per toll using item_texto, whose root view is cast straight to TextView. That
 * root must stay a TextView or binding throws ClassCastException.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.montosadicionales.BeanPeaje;

import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;

/**
 * Peajes de un destino, cada uno con su monto a dos decimales. Solo lectura.
 */
public class AdapterListaPeajes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BeanPeaje> ioItems;

    public AdapterListaPeajes(Context poContext, List<BeanPeaje> poItems) {
        this.ioItems = poItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. No
        // view lookups are needed since the root itself is the text.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texto, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(Utilitario.fnFormatDecimal(ioItems.get(position).getMonto(), 2));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ioItems == null ? 0 : ioItems.size();
    }
}
