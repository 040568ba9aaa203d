/*
 * Binds each offer through FilaServicio.subMostrar. The same holder is shared with the
 * multiple-service list and the zone-detail list, so changing its fields or the
 * item_servicio_oferta ids affects all three. A tap resolves the row's current position and hands
 * that BeanServicioOferta to the listener.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanServicioOferta;

import java.util.List;

import pe.com.sielibsdroid.util.Utilitario;

/**
 * Ofertas de servicio guardadas: fecha, origen, destino y tarifa; al tocar, el listener recibe
 * el BeanServicioOferta para tomarla.
 */
public class AdapterOferta extends RecyclerView.Adapter<AdapterOferta.FilaServicio> {

    private final List<BeanServicioOferta> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterOferta(Activity poActivity, List<BeanServicioOferta> poItems, OnItemSelectedListener poListener) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public FilaServicio onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaServicio(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_servicio_oferta, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilaServicio holder, int position) {
        // Text filling lives in the holder so AdapterServicioMultiple, which shows the same bean
        // type, binds identically.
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
        return ioItems == null ? 0 : ioItems.size();
    }

    /**
     * Fila de item_servicio_oferta; tambien la usa AdapterServicioMultiple.
     */
    public static class FilaServicio extends RecyclerView.ViewHolder {
        /**
         * Package-private so other adapters in this package can set these views directly, as the
         * zone-detail adapter does for its own bean type.
         */
        final TextView txvFecha, txvOrigen, txvDestino, txvMonto;

        FilaServicio(View itemView) {
            super(itemView);
            txvFecha = itemView.findViewById(R.id.item_so_fecha);
            txvOrigen = itemView.findViewById(R.id.item_so_origen);
            txvDestino = itemView.findViewById(R.id.item_so_destino);
            txvMonto = itemView.findViewById(R.id.item_so_monto);
        }

        void subMostrar(BeanServicioOferta poServicio) {
            txvFecha.setText(poServicio.getDtfechaServicio());
            txvOrigen.setText(poServicio.getDirOrigen());
            txvDestino.setText(poServicio.getDirDestino());
            // The symbol and a space are prefixed only when a symbol is present. For example, "$"
            // gives "$ " followed by the total at two decimals, while a null symbol leaves the
            // bare formatted number.
            String lsMoneda = poServicio.getCurrencySymbol() == null ? "" : poServicio.getCurrencySymbol() + " ";
            txvMonto.setText(lsMoneda + Utilitario.fnFormatDecimal(poServicio.getTotalServicio(), 2));
        }
    }
}
