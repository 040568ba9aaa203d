/*
 * Binds a list of service-history entries to RecyclerView rows, all using one row layout.
 * onCreateViewHolder inflates the row, and RowViewHolder looks up its views once and sets a click
 * handler that records the clicked position in selected_item and passes the bound entry to the
 * listener. onBindViewHolder fills a row from the entry at its position: payment-type icon and
 * label, photo marker, settlement marker, addresses, formatted date, optional service number and
 * price. The list is shared with the caller by reference, and swap replaces its contents in place
 * and then redraws every row.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanHistorialServicioDet;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilDatetime;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.util.Utilitario;

public class AdapterHistorialServicioNew extends RecyclerView.Adapter {

    /**
     * -1 means no row has been clicked yet; after a click it holds the position the holder
     * reported at that moment.
     */
    public int selected_item = -1;
    /**
     * Kept by reference, not copied, so swap's clear and addAll also change the list the caller
     * passed in.
     */
    private List<BeanHistorialServicioDet> beanPlacesList;
    private SDCompactActivity context;
    public OnItemSelectedListener onItemSelectedListener;

    public AdapterHistorialServicioNew(List<BeanHistorialServicioDet> beanPlacesList, OnItemSelectedListener onItemSelectedListener, SDCompactActivity context) {
        this.beanPlacesList = beanPlacesList;
        this.onItemSelectedListener = onItemSelectedListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beanPlacesList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        RowViewHolder itemHolder = (RowViewHolder) holder;

        BeanHistorialServicioDet item = beanPlacesList.get(position);
        // Runs on every bind, before any getter below is read.
        item.setDefaults();

        // Rows are recycled, so the photo marker is hidden first and shown again only by the
        // branches below that need it; without this, a marker left from an earlier entry could
        // stay visible.
        itemHolder.item_hs_photo.setVisibility(View.GONE);

        // Payment codes 1 and 6 share an icon and the optional photo marker and differ only in
        // label. Codes 3 and 7 share the card icon and label. Any unlisted code clears both icon
        // and label, so a recycled row does not keep the previous entry's payment type.
        if (item.getIdTipoPago() == 1 || item.getIdTipoPago() == 6) {
            itemHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_description);
            itemHolder.item_hs_tipo_pago.setVisibility(View.VISIBLE);

            // The marker is a solid colour fill, green when the entry has a photo and red when it
            // does not, and is shown if either voucher-photo setting is on.
            if (Parameters.tomarFotoVale(context) || Parameters.tomarFotoValeElectronico(context)) {
                ColorDrawable number = item.isHaveFoto() ? new ColorDrawable(context.getColor(context, R.color.item_historial_green)) : new ColorDrawable(context.getColor(context, R.color.item_historial_red));
                itemHolder.item_hs_photo.setVisibility(View.VISIBLE);
                itemHolder.item_hs_photo.setImageDrawable(number);
            } else {
                itemHolder.item_hs_photo.setVisibility(View.GONE);
            }

            if (item.getIdTipoPago() == 1) {
                itemHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_vale));
            }
            if (item.getIdTipoPago() == 6) {
                itemHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_vale_electronico));
            }
        } else if (item.getIdTipoPago() == 2) {
            itemHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_banknotes);
            itemHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_efectivo));
        } else if (item.getIdTipoPago() == 3) {
            itemHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_visa);
            itemHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_tarjeta_credito));
        }  else if (item.getIdTipoPago() == 7) {
            itemHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_visa);
            itemHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_tarjeta_credito));
        } else if (item.getIdTipoPago() == 26) {
            itemHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_yape);
            itemHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_yape));
        } else {
            itemHolder.item_hs_tipo_pago.setImageDrawable(null);
            itemHolder.item_hs_tipo.setText("");
        }

        // This check does not depend on the payment type, so when the toll-photo setting is on the
        // marker appears with the same green/red rule even for cash or card rows that were hidden
        // above.
        if (Parameters.tomarFotoPeaje(context)) {
            ColorDrawable number = item.isHaveFoto() ? new ColorDrawable(context.getColor(context, R.color.item_historial_green)) : new ColorDrawable(context.getColor(context, R.color.item_historial_red));
            itemHolder.item_hs_photo.setVisibility(View.VISIBLE);
            itemHolder.item_hs_photo.setImageDrawable(number);
        }

        itemHolder.item_hs_origen.setText(item.getDirOrigen());
        itemHolder.item_hs_destino.setText(item.getDirDestino());

        // For VETS clients, a settlement value of 1 shows a green marker and 2 shows a red one.
        // Any other value or client hides it.
        switch (item.getLiquidacion()) {
            case 1:
                itemHolder.item_hs_liquidacion.setVisibility(Client.isVETS(context) ? View.VISIBLE : View.GONE);
                itemHolder.item_hs_liquidacion.setColorFilter(SDUtil.getColor(context, R.color.md_green_700));
                break;
            case 2:
                itemHolder.item_hs_liquidacion.setVisibility(Client.isVETS(context) ? View.VISIBLE : View.GONE);
                itemHolder.item_hs_liquidacion.setColorFilter(SDUtil.getColor(context, R.color.md_red_700));
                break;
            default:
                itemHolder.item_hs_liquidacion.setVisibility(View.GONE);
                break;
        }
        Log.i(getClass().getSimpleName(), "item.getDtfecha() = " + item.getDtfecha());

        // The date is formatted by UtilDatetime.getTime with a day/month/year pattern followed by
        // the time.
        itemHolder.item_hs_fecha.setText(UtilDatetime.getTime(context, item.getDtfecha(), "dd/MM/yyyy hh:mm:ss"));

        if (Parameters.mostrarNumeroServicioHistorial(context)) {

            itemHolder.item_hs_num_serv.setVisibility(View.VISIBLE);
            // For example, service id 1532 shows as N°1532.
            itemHolder.item_hs_num_serv.setText(String.valueOf("N°" + item.getIdServicio()));

        } else {
            itemHolder.item_hs_num_serv.setVisibility(View.GONE);
        }

        // The prefix is the entry's currency symbol, or the ms_type_money string when that symbol
        // is empty, followed by the total formatted with 2 as the decimal count.
        itemHolder.item_hs_precio.setText(getMoney(context, item.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(item.getTotal(), 2)));

        // Stored on the holder so the click handler passes the entry bound to this row most
        // recently, not the one bound when the holder was created.
        itemHolder.bean = item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historial_servicios, parent, false);
        return new RowViewHolder(itemView);
    }

    /**
     * An inner, non-static class, so its click handler can write selected_item and reach the
     * adapter's listener and context.
     */
    private class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView item_hs_origen;
        public CircleImageView item_hs_liquidacion;
        public TextView item_hs_destino;
        public TextView item_hs_fecha;
        public TextView item_hs_num_serv;
        public TextView item_hs_precio;
        public TextView item_hs_tipo;
        public CircleImageView item_hs_photo;
        public ImageView item_hs_tipo_pago;

        public BeanHistorialServicioDet bean;

        public RowViewHolder(View itemView) {
            super(itemView);

            item_hs_tipo_pago = (ImageView) itemView.findViewById(R.id.item_hs_tipo_pago);
            item_hs_photo = (CircleImageView) itemView.findViewById(R.id.item_hs_photo);
            item_hs_liquidacion = (CircleImageView) itemView.findViewById(R.id.item_estado_liquidacion);
            item_hs_origen = (TextView) itemView.findViewById(R.id.item_hs_origen);
            item_hs_destino = (TextView) itemView.findViewById(R.id.item_hs_destino);
            item_hs_fecha = (TextView) itemView.findViewById(R.id.item_hs_fecha);
            item_hs_num_serv = (TextView) itemView.findViewById(R.id.item_hs_num_serv);
            item_hs_precio = (TextView) itemView.findViewById(R.id.item_hs_precio);
            item_hs_tipo = (TextView) itemView.findViewById(R.id.item_hs_tipo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the click arrives
                    // while the adapter is being updated.
                    selected_item = getAdapterPosition();
                    onItemSelectedListener.onItemSelected(bean);
                }
            });
            // Decided once per holder, not on each bind. onBindViewHolder never sets the origin's
            // visibility, so the origin stays hidden for VETS clients. For other clients the
            // settlement marker starts hidden, and the bind step keeps it hidden because it shows
            // the marker only when isVETS is true.
            if (Client.isVETS(context)) {
                item_hs_origen.setVisibility(View.GONE);
            } else {
                item_hs_liquidacion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns simbol unless it is empty; simbol must not be null, because isEmpty is called on it
     * directly.
     */
    private String getMoney(Context context, String simbol) {
        if (!simbol.isEmpty()) {
            return simbol;
        }
        return context.getString(R.string.ms_type_money);
    }

    /**
     * If servicioDets is the same list object as beanPlacesList, clear empties it before addAll
     * runs and the list ends up empty. selected_item is left unchanged.
     */
    public void swap(ArrayList<BeanHistorialServicioDet> servicioDets) {
        beanPlacesList.clear();
        beanPlacesList.addAll(servicioDets);
        notifyDataSetChanged();
    }
}
