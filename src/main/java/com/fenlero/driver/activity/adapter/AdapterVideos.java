/*
 * Shows a list of BeanMaestro as one text row each in a RecyclerView and hands the tapped item to
 * an OnItemSelectedListener. onCreateViewHolder inflates item_texto into an anonymous holder,
 * onBindViewHolder puts getDescription in the row and attaches a click handler, and getItemCount
 * sets how many positions exist. The list and listener are stored by reference when the adapter is
 * built and used for its whole life.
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
import com.fenlero.driver.bean.BeanMaestro;

import java.util.List;

/**
 * Videos tutoriales (GRMaestro TBL_URL_TUTORIAL): muestra la descripcion; al tocar, el listener
 * recibe el BeanMaestro con su url.
 */
public class AdapterVideos extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BeanMaestro> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterVideos(List<BeanMaestro> poItems, OnItemSelectedListener poListener, Context poContext) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_texto, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(ioItems.get(position).getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so a row
                // that moved since binding still maps to its current item. NO_POSITION means the
                // row is being removed, and the tap is then dropped.
                int liPosicion = holder.getAdapterPosition();
                if (liPosicion != RecyclerView.NO_POSITION) ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound and the list is never read.
        return ioItems == null ? 0 : ioItems.size();
    }
}
