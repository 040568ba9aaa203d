/*
 * Lists BeanLiquidacion items in a RecyclerView, one item_dos_textos row each, and passes the
 * tapped item to an OnItemSelectedListener. FilaLiquidacion looks up the row's two TextViews once
 * per inflated view. onBindViewHolder fills the title with the date range and the detail with the
 * total, then sets a click handler that reads the holder's current position.
 */
package com.fenlero.driver.activity.liquidacion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.liquidacion.BeanLiquidacion;

import java.util.List;

/**
 * Liquidaciones del conductor: rango de fechas y total liquidado; al tocar, el listener recibe el
 * BeanLiquidacion para abrir su detalle.
 */
public class AdapterObtenerLiquidacion extends RecyclerView.Adapter<AdapterObtenerLiquidacion.FilaLiquidacion> {

    private final List<BeanLiquidacion> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterObtenerLiquidacion(List<BeanLiquidacion> poItems, OnItemSelectedListener poListener) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public FilaLiquidacion onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaLiquidacion(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_textos, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilaLiquidacion holder, int position) {
        BeanLiquidacion loLiquidacion = ioItems.get(position);
        BeanLiquidacion.RangoFechas loRango = loLiquidacion.getRangoFechas();
        // A missing range leaves the title blank instead of failing. Otherwise start and end are
        // joined as "inicio - fin".
        holder.txvRango.setText(loRango == null ? "" : loRango.getFechaInicio() + " - " + loRango.getFechaFin());
        holder.txvTotal.setText(loLiquidacion.getTotalLiquidado());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at tap time keeps the item in step with inserts or removals
                // made after binding. NO_POSITION drops the tap.
                int liPosicion = holder.getAdapterPosition();
                if (liPosicion != RecyclerView.NO_POSITION) ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return ioItems == null ? 0 : ioItems.size();
    }

    /**
     * Caches the row's two text views so that rebinding doesn't repeat findViewById.
     */
    public static class FilaLiquidacion extends RecyclerView.ViewHolder {
        final TextView txvRango, txvTotal;

        FilaLiquidacion(View itemView) {
            super(itemView);
            txvRango = itemView.findViewById(R.id.item_dt_titulo);
            txvTotal = itemView.findViewById(R.id.item_dt_detalle);
        }
    }
}
