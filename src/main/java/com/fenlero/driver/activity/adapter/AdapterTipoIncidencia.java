package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanGrupoIncidencia;

import java.util.List;

/**
 * Tipos de incidencia que se pueden reportar (TRTIPOINCIDENCIA): nombre y descripcion; al tocar,
 * el listener recibe el BeanGrupoIncidencia.
 */
public class AdapterTipoIncidencia extends RecyclerView.Adapter<AdapterTipoIncidencia.FilaTipo> {

    private final List<BeanGrupoIncidencia> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterTipoIncidencia(Context poContext, List<BeanGrupoIncidencia> poItems, OnItemSelectedListener poListener) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public FilaTipo onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaTipo(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_textos, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilaTipo holder, int position) {
        BeanGrupoIncidencia loTipo = ioItems.get(position);
        holder.txvNombre.setText(loTipo.getNombre());
        holder.txvDescripcion.setText(loTipo.getDescripcion());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int liPosicion = holder.getAdapterPosition();
                if (liPosicion != RecyclerView.NO_POSITION) ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ioItems == null ? 0 : ioItems.size();
    }

    public static class FilaTipo extends RecyclerView.ViewHolder {
        final TextView txvNombre, txvDescripcion;

        FilaTipo(View itemView) {
            super(itemView);
            txvNombre = itemView.findViewById(R.id.item_dt_titulo);
            txvDescripcion = itemView.findViewById(R.id.item_dt_detalle);
        }
    }
}
