/*
 * Binds each CuponesProgramados to an item_cupon row, hides the status and wires the cancel button
 * to the listener given in the constructor. swap replaces the whole list and redraws; before that
 * the adapter shows nothing. FilaCupon, nested here, looks up its four views once per inflated row
 * and is shared with AdapterCuponesHistorial.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.cupones.CuponesProgramados;

import java.util.ArrayList;
import java.util.List;

/**
 * Cupones SOS programados: fechas y cantidad, con un boton Cancelar que pasa el cupon al listener
 * (el llamador confirma y envia la cancelacion). La lista llega despues, por swap.
 */
public class AdapterCuponesProgramados extends RecyclerView.Adapter<AdapterCuponesProgramados.FilaCupon> {

    private final Context ioContext;
    private final OnItemSelectedListener ioListener;
    /**
     * Empty until the first swap.
     */
    private List<CuponesProgramados> ioItems = new ArrayList<>();

    public AdapterCuponesProgramados(Context poContext, OnItemSelectedListener poListener, int piProcess) {
        this.ioContext = poContext;
        this.ioListener = poListener;
    }

    public void swap(List<CuponesProgramados> poItems) {
        // A null list becomes empty; a non-null list is kept by reference, not copied.
        ioItems = poItems == null ? new ArrayList<CuponesProgramados>() : poItems;
        notifyDataSetChanged();
    }

    @Override
    public FilaCupon onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaCupon(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilaCupon holder, int position) {
        CuponesProgramados loCupon = ioItems.get(position);
        holder.txvFechas.setText(ioContext.getString(R.string.item_cupon_fechas, loCupon.getFechaInicio(), loCupon.getFechaTermino()));
        holder.txvCantidad.setText(ioContext.getString(R.string.item_cupon_cantidad, loCupon.getCantCupones()));
        // Status hidden and button shown on every bind, so a recycled row never depends on the
        // layout's defaults or on an earlier bind.
        holder.txvEstado.setVisibility(View.GONE);
        holder.btnCancelar.setVisibility(View.VISIBLE);
        // Each bind sets a new listener in place of the old one.
        holder.btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than fixed at bind time, so after the
                // list changes the click still maps to the current item; NO_POSITION, as during a
                // removal or just after a data change, is ignored.
                int liPosicion = holder.getAdapterPosition();
                if (liPosicion != RecyclerView.NO_POSITION) ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ioItems.size();
    }

    /**
     * Fila de item_cupon; tambien la usa AdapterCuponesHistorial.
     */
    public static class FilaCupon extends RecyclerView.ViewHolder {
        /**
         * Package-private, so both adapters in this package set text and visibility directly.
         */
        final TextView txvFechas, txvCantidad, txvEstado;
        /**
         * Kept as a plain View, so it is only shown, hidden and given a click listener.
         */
        final View btnCancelar;

        FilaCupon(View itemView) {
            super(itemView);
            txvFechas = itemView.findViewById(R.id.item_cu_fechas);
            txvCantidad = itemView.findViewById(R.id.item_cu_cantidad);
            txvEstado = itemView.findViewById(R.id.item_cu_estado);
            btnCancelar = itemView.findViewById(R.id.item_cu_btn_cancelar);
        }
    }
}
