/*
 * Fills the shared item_servicio_oferta row holder from AdapterOferta with a zone-detail bean. It
 * sets the four text views directly instead of calling FilaServicio.subMostrar, because that
 * method takes a BeanServicioOferta. A tap reads the row's position at click time, so a row
 * recycled or shifted after binding still reports the item it currently shows.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanDisponiblesPorZonasDetalle;

import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;

/**
 * Servicios libres de una zona: fecha, origen, destino y tarifa; al tocar, el listener recibe el
 * BeanDisponiblesPorZonasDetalle para asignarse el servicio.
 */
public class AdapterDetalleServiciosDisponibles extends RecyclerView.Adapter<AdapterOferta.FilaServicio> {

    private final List<BeanDisponiblesPorZonasDetalle> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterDetalleServiciosDisponibles(Context poContext, List<BeanDisponiblesPorZonasDetalle> poItems, OnItemSelectedListener poListener) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public AdapterOferta.FilaServicio onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterOferta.FilaServicio(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicio_oferta, parent, false));
    }

    @Override
    public void onBindViewHolder(final AdapterOferta.FilaServicio holder, int position) {
        BeanDisponiblesPorZonasDetalle loServicio = ioItems.get(position);
        holder.txvFecha.setText(loServicio.getDtfechaServicio());
        holder.txvOrigen.setText(loServicio.getDirOrigen());
        holder.txvDestino.setText(loServicio.getDirDestino());
        // The total is formatted to two decimals with no currency prefix, unlike rows bound
        // through subMostrar.
        holder.txvMonto.setText(Utilitario.fnFormatDecimal(loServicio.getTotalServicio(), 2));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is resolved when the click happens, not captured at bind time.
                // NO_POSITION, as for a row being removed, is skipped so the list is never indexed
                // with -1.
                int liPosicion = holder.getAdapterPosition();
                if (liPosicion != RecyclerView.NO_POSITION) ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and
        // onBindViewHolder is never called.
        return ioItems == null ? 0 : ioItems.size();
    }
}
