/*
 * Builds the driver's service history list in a RecyclerView. Each non-null
 * BeanHistorialServicioDet becomes a row showing the payment type, photo and liquidation
 * indicators, addresses, date, an optional service number and the price. A null entry becomes a
 * loading row instead. getItemViewType picks the row kind from the list entry, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only row holders. swap refills the held
 * list in place, and tapping a row stores its position in selected_item and hands the bound bean
 * to the OnItemSelectedListener.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public class AdapterHistorialServicio extends RecyclerView.Adapter {
    /**
     * The list object passed to the constructor is kept, and swap changes its contents in place,
     * so the caller's reference sees the same entries.
     */
    private List<BeanHistorialServicioDet> beanPlacesList;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * Position of the last tapped row. It is -1 until a row is tapped, and only the row click
     * handler writes it here.
     */
    public int selected_item = -1;
    private SDCompactActivity context;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder. Any type
     * other than VIEW_ITEM inflates the loading layout.
     */
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;

    public AdapterHistorialServicio(List<BeanHistorialServicioDet> beanPlacesList,
                                    OnItemSelectedListener mOnItemSelectedListener,
                                    SDCompactActivity context) {
        this.beanPlacesList = beanPlacesList;
        this.onItemSelectedListener = mOnItemSelectedListener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return beanPlacesList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if( holder instanceof RowViewHolder) {

            RowViewHolder rowHolder = (RowViewHolder) holder;
            BeanHistorialServicioDet item = beanPlacesList.get(position);

            // setDefaults runs on every bind, before any getter of the item is read.
            item.setDefaults();
            rowHolder.bean = item;
            // Holders are recycled, so the photo dot is hidden first. A row that showed it for an
            // earlier item starts hidden, and only the voucher or toll photo settings below turn
            // it on again.
            rowHolder.item_hs_photo.setVisibility(View.GONE);

            // 1 = vale, 6 = vale electronico
            if( item.getIdTipoPago() == 1 || item.getIdTipoPago() == 6 ) {
                rowHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_description);
                rowHolder.item_hs_tipo_pago.setVisibility(View.VISIBLE);
                // The dot is green when the item has a photo and red when it has none. Here it
                // shows only if either voucher photo setting is on.
                if (Parameters.tomarFotoVale(context) || Parameters.tomarFotoValeElectronico(context)) {
                    ColorDrawable color;
                    if (item.isHaveFoto()) {
                        color = new ColorDrawable(context.getColor(context, R.color.item_historial_green));
                    } else {
                        color = new ColorDrawable(context.getColor(context, R.color.item_historial_red));
                    }
                    rowHolder.item_hs_photo.setVisibility(View.VISIBLE);
                    rowHolder.item_hs_photo.setImageDrawable(color);
                } else {
                    rowHolder.item_hs_photo.setVisibility(View.GONE);
                }

                if (item.getIdTipoPago() == 1) {
                    rowHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_vale));
                }

                if (item.getIdTipoPago() == 6) {
                    rowHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_vale_electronico));
                }

            } else if( item.getIdTipoPago() == 3 ) {
                // Codes 3 and 7 get the same card icon and the same label.
                rowHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_visa);
                rowHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_tarjeta_credito));
            } else if( item.getIdTipoPago() == 7 ) {
                rowHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_visa);
                rowHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_tarjeta_credito));
            } else if( item.getIdTipoPago() == 26 ) {
                rowHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_yape);
                rowHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_yape));
            } else if( item.getIdTipoPago() == 2 ) {
                rowHolder.item_hs_tipo_pago.setImageResource(R.drawable.vector_ic_banknotes);
                rowHolder.item_hs_tipo.setText(context.getString(R.string.mp_act_frag_servicio_curso_adapter_efectivo));
            } else {
                // Payment codes not matched above clear both the icon and the label, so a recycled
                // row keeps no value from its previous item.
                rowHolder.item_hs_tipo_pago.setImageDrawable(null);
                rowHolder.item_hs_tipo.setText("");
            }

            // This check applies to every payment type and runs after the voucher block. When the
            // toll photo setting is on, the dot shows on all rows with the same green/red rule,
            // even where the voucher settings hid it.
            if (Parameters.tomarFotoPeaje(context)) {
                ColorDrawable color;
                if (item.isHaveFoto()) {
                    color = new ColorDrawable(context.getColor(context, R.color.item_historial_green));
                } else {
                    color = new ColorDrawable(context.getColor(context, R.color.item_historial_red));
                }
                rowHolder.item_hs_photo.setVisibility(View.VISIBLE);
                rowHolder.item_hs_photo.setImageDrawable(color);
            }

            rowHolder.item_hs_origen.setText(item.getDirOrigen());
            rowHolder.item_hs_destino.setText(item.getDirDestino());

            // For VETS clients, a value of 1 shows a green indicator and 2 a red one. Any other
            // value or client hides the indicator.
            switch (item.getLiquidacion()) {
                case 1:
                    rowHolder.item_hs_liquidacion.setVisibility(Client.isVETS(context) ? View.VISIBLE : View.GONE);
                    rowHolder.item_hs_liquidacion.setColorFilter(SDUtil.getColor(context, R.color.md_green_700));
                    break;
                case 2:
                    rowHolder.item_hs_liquidacion.setVisibility(Client.isVETS(context) ? View.VISIBLE : View.GONE);
                    rowHolder.item_hs_liquidacion.setColorFilter(SDUtil.getColor(context, R.color.md_red_700));
                    break;
                default:
                    rowHolder.item_hs_liquidacion.setVisibility(View.GONE);
                    break;
            }

            Log.i(getClass().getSimpleName(), "item.getDtfecha() = " + item.getDtfecha());

            rowHolder.item_hs_fecha.setText(UtilDatetime.getTime(context, item.getDtfecha(), "dd/MM/yyyy hh:mm:ss"));

            if (Parameters.mostrarNumeroServicioHistorial(context)) {
                rowHolder.item_hs_num_serv.setVisibility(View.VISIBLE);
                // For example, service id 1520 gives "N°1520".
                rowHolder.item_hs_num_serv.setText(String.valueOf("N°" + item.getIdServicio()));
            } else {
                rowHolder.item_hs_num_serv.setVisibility(View.GONE);
            }

            // The text is the currency prefix from getMoney followed by the total, formatted by
            // Utilitario with 2 decimals. An empty symbol falls back to the R.string.ms_type_money
            // text.
            rowHolder.item_hs_precio.setText(getMoney(context, item.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(item.getTotal(), 2)));

        } else if( holder instanceof ProgressViewHolder) {
            // Loading rows show no item data. The holder is cast, but nothing is bound to it.
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null entry selects the loading row. getItemCount counts that entry like any
        // other.
        return beanPlacesList.get(position) != null? VIEW_ITEM:VIEW_PROG;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if( viewType == VIEW_ITEM ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historial_servicios, parent, false);
            return new RowViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_historial_carreras_loading, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * A non-empty symbol is returned unchanged, for example "$" gives "$". An empty symbol is
     * replaced by the ms_type_money string resource.
     */
    private String getMoney(Context context, String currencySymbol) {
        String currency;

        if (!currencySymbol.isEmpty()) {
            currency = currencySymbol;
        } else {
            currency = context.getString(R.string.ms_type_money);
        }

        return currency;
    }

    // item row class.
    private class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView item_hs_origen;
        public TextView item_hs_destino;
        public TextView item_hs_fecha;
        public TextView item_hs_num_serv;
        public TextView item_hs_precio;
        public ImageView item_hs_tipo_pago;
        public TextView item_hs_tipo;
        public CircleImageView item_hs_photo;
        public CircleImageView item_hs_liquidacion;
        public BeanHistorialServicioDet bean;

        public RowViewHolder(View itemView) {
            super(itemView);

            item_hs_tipo_pago = itemView.findViewById(R.id.item_hs_tipo_pago);
            item_hs_photo = itemView.findViewById(R.id.item_hs_photo);
            item_hs_liquidacion = itemView.findViewById(R.id.item_estado_liquidacion);
            item_hs_origen = itemView.findViewById(R.id.item_hs_origen);
            item_hs_destino = itemView.findViewById(R.id.item_hs_destino);
            item_hs_fecha = itemView.findViewById(R.id.item_hs_fecha);
            item_hs_num_serv = itemView.findViewById(R.id.item_hs_num_serv);
            item_hs_precio = itemView.findViewById(R.id.item_hs_precio);
            item_hs_tipo = itemView.findViewById(R.id.item_hs_tipo);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no
                    // current adapter position, for example during a layout pass after a data
                    // change.
                    selected_item = getAdapterPosition();

                    // bean is the item stored at the latest bind, so the listener receives the
                    // same object held in the list, after setDefaults has run on it.
                    onItemSelectedListener.onItemSelected(bean);
                }
            });

            // This runs once when the holder is created, not on each bind. Bind shows the
            // liquidation indicator only for VETS clients.
            if (Client.isVETS(context)) {
                // onBindViewHolder never sets the origin text's visibility, so for VETS clients
                // the origin stays hidden for the holder's whole life.
                item_hs_origen.setVisibility(View.GONE);
            } else {
                item_hs_liquidacion.setVisibility(View.GONE);
            }
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }


    /**
     * clear runs before addAll on the held list, so the argument must be a different list object.
     * Passing the held list itself would leave it empty. notifyDataSetChanged then rebinds every
     * visible row.
     */
    public void swap(ArrayList<BeanHistorialServicioDet> itemsArrayList) {
        beanPlacesList.clear();
        beanPlacesList.addAll(itemsArrayList);
        notifyDataSetChanged();
    }
}
