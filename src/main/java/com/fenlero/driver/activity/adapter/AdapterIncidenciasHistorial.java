/*
 * Shows a read-only history on item_dos_textos rows with its own holder. No click listener is
 * attached, so tapping a row does nothing.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanIncidencia;

import java.util.List;

/**
 * Incidencias ya reportadas de un servicio: fecha y categoria en el titulo, el detalle debajo.
 * Solo lectura.
 */
public class AdapterIncidenciasHistorial extends RecyclerView.Adapter<AdapterIncidenciasHistorial.FilaIncidencia> {

    private final List<BeanIncidencia> ioItems;

    public AdapterIncidenciasHistorial(Context poContext, List<BeanIncidencia> poItems) {
        this.ioItems = poItems;
    }

    @Override
    public FilaIncidencia onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaIncidencia(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_textos, parent, false));
    }

    @Override
    public void onBindViewHolder(FilaIncidencia holder, int position) {
        BeanIncidencia loIncidencia = ioItems.get(position);
        // Date and category are separated by two spaces only when a date exists. For example, a
        // null date with category "X" gives the title "X", while date "D" gives "D  X".
        String lsFecha = loIncidencia.getFecha() == null ? "" : loIncidencia.getFecha() + "  ";
        holder.txvTitulo.setText(lsFecha + loIncidencia.getCategoria());
        holder.txvDetalle.setText(loIncidencia.getDetalle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return ioItems == null ? 0 : ioItems.size();
    }

    public static class FilaIncidencia extends RecyclerView.ViewHolder {
        final TextView txvTitulo, txvDetalle;

        FilaIncidencia(View itemView) {
            super(itemView);
            txvTitulo = itemView.findViewById(R.id.item_dt_titulo);
            txvDetalle = itemView.findViewById(R.id.item_dt_detalle);
        }
    }
}
