/*
 * Lists the driver's concurrent services with the same holder and subMostrar binding as
 * AdapterOferta. Both lists therefore render a BeanServicioOferta identically, including the
 * optional currency prefix. A tap resolves the live adapter position and passes that bean to the
 * listener.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanServicioOferta;

import java.util.List;

/**
 * Servicios en curso del conductor (varios a la vez): fecha, origen, destino y tarifa; al tocar,
 * el listener recibe el BeanServicioOferta para abrirlo.
 */
public class AdapterServicioMultiple extends RecyclerView.Adapter<AdapterOferta.FilaServicio> {

    private final List<BeanServicioOferta> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterServicioMultiple(List<BeanServicioOferta> poItems, OnItemSelectedListener poListener, Context poContext) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public AdapterOferta.FilaServicio onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterOferta.FilaServicio(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicio_oferta, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdapterOferta.FilaServicio holder, int position) {
        holder.subMostrar(ioItems.get(position));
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
        // A null list counts as empty, so the adapter can exist before services are loaded.
        return ioItems == null ? 0 : ioItems.size();
    }
}
