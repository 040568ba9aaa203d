/*
 * The layout is chosen per holder from ibMarcarSeleccion, and both layouts are bound through the
 * same TextView cast. In marking mode iiSeleccionado is the only selection state: a tap stores the
 * position and redraws every row so the old radio unchecks, then notifies the listener. Without
 * marking mode, a tap only notifies the listener.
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
import com.fenlero.driver.bean.BeanMsgPred;

import java.util.List;

/**
 * Mensajes predeterminados. Con pbMarcarSeleccion cada fila es una opcion y la elegida queda
 * marcada (se usa donde el texto elegido no se ve en otro campo); sin el, la fila es solo texto.
 */
public class AdapterMensajePred extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BeanMsgPred> ioItems;
    private final OnItemSelectedListener ioListener;
    private final boolean ibMarcarSeleccion;
    /**
     * -1 matches no row, so all radios start unchecked. It holds a position, not an item, so it
     * keeps pointing at the same index if the list contents change.
     */
    private int iiSeleccionado = -1;

    public AdapterMensajePred(Context poContext, List<BeanMsgPred> poItems, OnItemSelectedListener poListener, boolean pbMarcarSeleccion) {
        this.ioItems = poItems;
        this.ioListener = poListener;
        this.ibMarcarSeleccion = pbMarcarSeleccion;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View loView = LayoutInflater.from(parent.getContext())
                .inflate(ibMarcarSeleccion ? R.layout.item_opcion : R.layout.item_texto, parent, false);
        return new RecyclerView.ViewHolder(loView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // item_opcion (RadioButton) e item_texto tienen un TextView como raiz.
        TextView loTexto = (TextView) holder.itemView;
        loTexto.setText(ioItems.get(position).getDescripcion());
        // The RadioButton cast holds only because item_opcion was inflated under this same flag.
        // The flag is final, so holder creation and binding always agree.
        if (ibMarcarSeleccion) {
            ((android.widget.RadioButton) loTexto).setChecked(position == iiSeleccionado);
        }
        loTexto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int liPosicion = holder.getAdapterPosition();
                if (liPosicion == RecyclerView.NO_POSITION) return;
                if (ibMarcarSeleccion) {
                    iiSeleccionado = liPosicion;
                    // A full refresh is used because the previously marked index isn't kept, so
                    // only a global rebind can uncheck it.
                    notifyDataSetChanged();
                }
                // The listener fires on every tap, including a repeat tap on the row already
                // marked.
                ioListener.onItemSelected(ioItems.get(liPosicion));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ioItems == null ? 0 : ioItems.size();
    }
}
