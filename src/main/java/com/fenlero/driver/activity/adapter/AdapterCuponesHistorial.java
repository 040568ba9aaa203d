/*
 * Reuses AdapterCuponesProgramados.FilaCupon and item_cupon, but binds each row the other way
 * round: status shown, cancel button hidden. The list starts empty, and swap replaces it whole and
 * redraws every row.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.cupones.CuponesHistorial;

import java.util.ArrayList;
import java.util.List;

/**
 * Cupones SOS ya usados o cancelados: fechas, cantidad y estado ("Finalizado" si el servidor no
 * manda uno). Solo lectura: las filas no se tocan, porque el listener del historial espera otro
 * tipo de item. La lista llega despues, por swap.
 */
public class AdapterCuponesHistorial extends RecyclerView.Adapter<AdapterCuponesProgramados.FilaCupon> {

    private final Context ioContext;
    /**
     * Starts as an empty list so getItemCount works before the first swap.
     */
    private List<CuponesHistorial> ioItems = new ArrayList<>();

    public AdapterCuponesHistorial(Context poContext, OnItemSelectedListener poListener, int piProcess) {
        this.ioContext = poContext;
    }

    public void swap(List<CuponesHistorial> poItems) {
        // A null list becomes empty; a non-null list is kept by reference, not copied.
        ioItems = poItems == null ? new ArrayList<CuponesHistorial>() : poItems;
        notifyDataSetChanged();
    }

    @Override
    public AdapterCuponesProgramados.FilaCupon onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterCuponesProgramados.FilaCupon(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cupon, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterCuponesProgramados.FilaCupon holder, int position) {
        CuponesHistorial loCupon = ioItems.get(position);
        // Both dates go into item_cupon_fechas as the bean holds them, with no formatting here.
        holder.txvFechas.setText(ioContext.getString(R.string.item_cupon_fechas, loCupon.getFechaInicio(), loCupon.getFechaTermino()));
        holder.txvCantidad.setText(ioContext.getString(R.string.item_cupon_cantidad, loCupon.getCantCupones()));
        String lsEstado = loCupon.getEstado();
        holder.txvEstado.setText(lsEstado == null || lsEstado.isEmpty() ? ioContext.getString(R.string.item_cupon_finalizado) : lsEstado);
        // Both visibilities are set on every bind, so a recycled row never keeps state from an
        // earlier bind.
        holder.txvEstado.setVisibility(View.VISIBLE);
        holder.btnCancelar.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return ioItems.size();
    }
}
