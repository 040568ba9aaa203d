/*
 * Base for single-choice lists: subclasses supply only fnTexto, and the starting selection comes
 * from the constructor. selected_item is the only selection state. Each bind checks the radio
 * whose position equals it. A tap overwrites it, rebinds all rows so the previous radio clears,
 * then notifies the listener if one was given.
 */
package com.fenlero.driver.activity.adapter;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;

import java.util.List;

/**
 * Lista de opciones de las que se marca una sola (motivos, estados, instancias). Cada fila es un
 * RadioButton; al tocarla queda marcada, se desmarca la anterior y el listener recibe el item.
 */
public abstract class AdapterOpcionUnica<T> extends RecyclerView.Adapter<AdapterOpcionUnica.FilaOpcion> {

    /**
     * Not final, so a subclass can swap in a new list. The selection is kept by index, not by
     * item.
     */
    protected List<T> ioItems;
    private final OnItemSelectedListener ioListener;
    /**
     * Posicion marcada; -1 cuando no hay ninguna.
     */
    public int selected_item;

    /**
     * piSeleccionado is used as given; a value outside 0..size-1 matches no row and leaves every
     * radio unchecked.
     */
    protected AdapterOpcionUnica(List<T> poItems, int piSeleccionado, OnItemSelectedListener poListener) {
        this.ioItems = poItems;
        this.selected_item = piSeleccionado;
        this.ioListener = poListener;
    }

    protected abstract String fnTexto(T poItem);

    @Override
    public FilaOpcion onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaOpcion(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opcion, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilaOpcion holder, int position) {
        holder.rbOpcion.setText(fnTexto(ioItems.get(position)));
        holder.rbOpcion.setChecked(position == selected_item);
        holder.rbOpcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int liPosicion = holder.getAdapterPosition();
                if (liPosicion == RecyclerView.NO_POSITION) return;
                selected_item = liPosicion;
                // A full refresh is needed because the old marked position was just overwritten
                // and can't be notified on its own.
                notifyDataSetChanged();
                // The listener is optional; without one, a tap still marks the row.
                if (ioListener != null) ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ioItems == null ? 0 : ioItems.size();
    }

    public static class FilaOpcion extends RecyclerView.ViewHolder {
        final RadioButton rbOpcion;
        final ColorStateList ioColorTexto;

        FilaOpcion(View itemView) {
            super(itemView);
            rbOpcion = itemView.findViewById(R.id.item_op_radio);
            // The layout's text colors are captured at creation so a subclass that recolors the
            // radio can restore them when a recycled row is bound again.
            ioColorTexto = rbOpcion.getTextColors();
        }
    }
}
