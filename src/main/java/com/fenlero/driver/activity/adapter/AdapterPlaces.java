package com.fenlero.driver.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanPlaces;

import java.util.List;

/**
 * Lugares hallados por la busqueda de direcciones: nombre y direccion; al tocar, el listener
 * recibe el BeanPlaces.
 */
public class AdapterPlaces extends RecyclerView.Adapter<AdapterPlaces.FilaLugar> {

    private final List<BeanPlaces> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterPlaces(List<BeanPlaces> poItems, OnItemSelectedListener poListener) {
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public FilaLugar onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaLugar(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_textos, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilaLugar holder, int position) {
        BeanPlaces loLugar = ioItems.get(position);
        holder.txvNombre.setText(loLugar.getNombre());
        holder.txvDireccion.setText(loLugar.getDireccion());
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

    public static class FilaLugar extends RecyclerView.ViewHolder {
        final TextView txvNombre, txvDireccion;

        FilaLugar(View itemView) {
            super(itemView);
            txvNombre = itemView.findViewById(R.id.item_dt_titulo);
            txvDireccion = itemView.findViewById(R.id.item_dt_detalle);
        }
    }
}
