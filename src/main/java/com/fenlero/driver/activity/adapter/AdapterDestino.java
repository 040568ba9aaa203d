/*
 * Binds a list of BeanDestino objects to RecyclerView rows inflated from item_destino. Each row
 * shows the destination address and, only when it is non-empty, the reference text. RowViewHolder
 * looks up the two TextViews once per inflated row, and onBindViewHolder fills them for each
 * position. The list is held by reference, so changes to it appear after the adapter is notified.
 */
package com.fenlero.driver.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanHistorialServicioDet;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;

public class AdapterDestino extends RecyclerView.Adapter {
    private List<BeanDestino> beanDestino;
    public OnItemSelectedListener onItemSelectedListener;
    public int selected_item = -1;
    private SDCompactActivity context;

    public AdapterDestino(final List<BeanDestino> beanDestino, final OnItemSelectedListener onItemSelectedListenerCel,
                          SDCompactActivity context) {
        this.beanDestino = beanDestino;
        this.onItemSelectedListener = onItemSelectedListenerCel;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_destino, parent, false);
        return new RowViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        BeanDestino beanReg = beanDestino.get(position);
        // setDefaults runs on the list's own object on every bind, so it alters the shared beans
        // rather than copies.
        beanReg.setDefaults();
        rowViewHolder.item_d_destino.setText(beanReg.getDirDestino());
        // Both branches set visibility because rows are recycled. A row that was hidden for an
        // empty reference must be shown again when it is rebound to a destination that has one.
        if (beanReg.getReferencia().equals("")){
            rowViewHolder.item_d_referencia.setVisibility(View.GONE);
        } else{
            rowViewHolder.item_d_referencia.setVisibility(View.VISIBLE);
            rowViewHolder.item_d_referencia.setText(beanReg.getReferencia());
        }
    }


    @Override
    public int getItemCount() {
        return beanDestino.size();
    }


    /**
     * Caches the destination and reference views so each bind avoids calling findViewById.
     */
    private class RowViewHolder extends RecyclerView.ViewHolder {
        public BeanHistorialServicioDet bean;
        public TextView item_d_destino;
        public TextView item_d_referencia;

        public RowViewHolder(View itemView) {
            super(itemView);
            item_d_destino = itemView.findViewById(R.id.item_d_destino);
            item_d_referencia = itemView.findViewById(R.id.item_d_referencia);
        }
    }
}
