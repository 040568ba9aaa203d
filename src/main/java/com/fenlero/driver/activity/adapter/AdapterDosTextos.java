/*
 * Generic base for two-line lists: subclasses supply only fnTitulo and fnDetalle, and this class
 * owns inflation, binding and click dispatch. Each bind passes the item through both hooks and
 * writes the results to the row's title and detail views. A tap resolves the live adapter position
 * and hands the item at that index to the listener.
 */
package com.fenlero.driver.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;

import java.util.List;

/**
 * Base de las listas de filas con un titulo y un detalle (item_dos_textos); al tocar una fila,
 * el listener recibe su bean.
 */
public abstract class AdapterDosTextos<T> extends RecyclerView.Adapter<AdapterDosTextos.Fila> {

    private final List<T> ioItems;
    private final OnItemSelectedListener ioListener;

    protected AdapterDosTextos(List<T> poItems, OnItemSelectedListener poListener) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    /**
     * Called on every bind, including rebinds of recycled rows, and its returned text is set as
     * is.
     */
    protected abstract String fnTitulo(T poItem);

    protected abstract String fnDetalle(T poItem);

    @Override
    public Fila onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Fila(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_textos, parent, false));
    }

    @Override
    public void onBindViewHolder(final Fila holder, int position) {
        T loItem = ioItems.get(position);
        holder.txvTitulo.setText(fnTitulo(loItem));
        holder.txvDetalle.setText(fnDetalle(loItem));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int liPosicion = holder.getAdapterPosition();
                // NO_POSITION is skipped so a tap on a row being removed doesn't index the list
                // with -1.
                if (liPosicion != RecyclerView.NO_POSITION) ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ioItems == null ? 0 : ioItems.size();
    }

    /**
     * Looks up the two views by id once per inflated row, so later binds reuse them.
     */
    public static class Fila extends RecyclerView.ViewHolder {
        final TextView txvTitulo, txvDetalle;

        Fila(View itemView) {
            super(itemView);
            txvTitulo = itemView.findViewById(R.id.item_dt_titulo);
            txvDetalle = itemView.findViewById(R.id.item_dt_detalle);
        }
    }
}
