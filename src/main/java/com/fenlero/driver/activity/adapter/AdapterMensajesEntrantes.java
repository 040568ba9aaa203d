/*
 * Renders incoming messages on item_dos_textos rows, with the timestamp in the title view and the
 * body in the detail view. Each bind picks a color resource from the message type and resolves it
 * against the stored activity. Because the color is set on every bind, recycled rows never keep a
 * previous row's color. A tap passes the item at the row's current position to the listener.
 */
package com.fenlero.driver.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMensajeEntrante;

import java.util.List;

/**
 * Mensajes recibidos: fecha y cuerpo. El urgente sin responder (tipo 2) lleva la fecha en rojo y
 * el ya respondido (tipo 3) en gris. Al tocar, el listener recibe el BeanMensajeEntrante.
 */
public class AdapterMensajesEntrantes extends RecyclerView.Adapter<AdapterMensajesEntrantes.FilaMensaje> {

    /**
     * Used only to resolve color resources through ContextCompat.
     */
    private final Activity ioActivity;
    private final List<BeanMensajeEntrante> ioItems;
    private final OnItemSelectedListener ioListener;

    public AdapterMensajesEntrantes(Activity poActivity, List<BeanMensajeEntrante> poItems, OnItemSelectedListener poListener) {
        this.ioActivity = poActivity;
        this.ioItems = poItems;
        this.ioListener = poListener;
    }

    @Override
    public FilaMensaje onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilaMensaje(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dos_textos, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilaMensaje holder, int position) {
        BeanMensajeEntrante loMensaje = ioItems.get(position);
        holder.txvFecha.setText(loMensaje.getFechaHora());
        holder.txvCuerpo.setText(loMensaje.getCuerpoMensaje());
        // Holds a color resource id, not a color value; it is converted in setTextColor.
        int liColor;
        switch (loMensaje.getTipoMensaje()) {
            case 2:
                liColor = R.color.md_red_700;
                break;
            case 3:
                liColor = R.color.colorTextGray;
                break;
            // Any other type, such as 0 or 1, falls back to black.
            default:
                liColor = R.color.md_black_1000;
                break;
        }
        // Applied on every bind, including the default branch, because holders are recycled.
        // Without the black reset, a reused row could keep a red or gray date.
        holder.txvFecha.setTextColor(ContextCompat.getColor(ioActivity, liColor));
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
     * The title view serves as the date and the detail view as the message body.
     */
    public static class FilaMensaje extends RecyclerView.ViewHolder {
        final TextView txvFecha, txvCuerpo;

        FilaMensaje(View itemView) {
            super(itemView);
            txvFecha = itemView.findViewById(R.id.item_dt_titulo);
            txvCuerpo = itemView.findViewById(R.id.item_dt_detalle);
        }
    }
}
