/*
 * Shows a timeline of past services with their earnings in a RecyclerView, one card per
 * BeanServicioHistorial, each drawn in one of two layouts. A Boolean list parallel to the items
 * holds one flag per position. onBindViewHolder reads that flag to switch text sizes, detail
 * visibility and the total card, and isCollapseListItem and setIsCollapseList read and write it by
 * position. Tapping a card's content forwards the holder and its bound item to the
 * OnItemClickListener given at construction. Date strings are parsed and reformatted on every
 * bind, and a parse failure yields empty text.
 */
package com.fenlero.driver.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioHistorial;
import com.fenlero.driver.estados.TipoPago;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.Utilitario;

public class AdapterHistorialServicioGanancia extends RecyclerView.Adapter<AdapterHistorialServicioGanancia.HistorialServicioViewHolder> {

    /**
     * Receives the tapped view, its holder (whose iiPosition and isCollapse were filled at bind)
     * and the item bound to that holder.
     */
    public interface OnItemClickListener {
        void onClick(View v, AdapterHistorialServicioGanancia.HistorialServicioViewHolder holder, BeanServicioHistorial item);
    }

    public class HistorialServicioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These are copies of the position and flag taken at bind time. They do not follow later
         * changes to the flag list until the row is rebound.
         */
        public int iiPosition;
        public boolean isCollapse;
        public BeanServicioHistorial actualBeanServicioHistorial;
        public LinearLayout ly_total_card;
        public TextView tv_total_card;

        public TextView txvHoraServicio;
        public TextView txvAnio;
        public TextView txvMes;
        public TextView txvDia;
        public LinearLayout lytContent;
        public LinearLayout lytLineTop;
        public LinearLayout lytLineCenter;
        public LinearLayout lytLineBottom;
        public LinearLayout lytMonto;
        public TextView txvIdServicio;
        public TextView txvOrigen;
        public TextView txvDestino;
        public ImageView imvDestino;
        public ImageView imvTipoPago;
        public TextView txvTipoPago;
        public TextView txvMonto;

        public HistorialServicioViewHolder(View v) {
            super(v);
            // TOTAL CARD
            ly_total_card = v.findViewById(R.id.ly_total_card);
            tv_total_card = v.findViewById(R.id.tv_total_card);
            // INFO CARD
            lytContent = v.findViewById(R.id.card_hs_lyt_content);
            txvHoraServicio = v.findViewById(R.id.card_hs_txv_hora);
            txvAnio = v.findViewById(R.id.card_hs_txv_anio);
            txvMes = v.findViewById(R.id.card_hs_txv_mes);
            txvDia = v.findViewById(R.id.card_hs_txv_dia);
            lytLineTop = v.findViewById(R.id.card_hs_view_line_top);
            lytLineCenter = v.findViewById(R.id.card_hs_view_line_center);
            lytLineBottom = v.findViewById(R.id.card_hs_view_line_bottom);
            lytMonto = v.findViewById(R.id.card_hs_lyt_monto);
            txvIdServicio = v.findViewById(R.id.card_hs_txv_id_servicio);
            txvOrigen = v.findViewById(R.id.card_hs_txv_origen);
            txvDestino = v.findViewById(R.id.card_hs_txv_destino);
            txvTipoPago = v.findViewById(R.id.card_hs_txv_tipo_pago);
            txvMonto = v.findViewById(R.id.card_hs_txv_monto);
            imvDestino = v.findViewById(R.id.card_hs_imv_destino);
            imvTipoPago = v.findViewById(R.id.card_hs_imv_tipo_pago);
            // Only the content layout listens for taps, not the whole card view.
            lytContent.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            Log.e(getClass().getSimpleName(), "CLICK ONCLICK:");
            // The listener is used without a null check, so the constructor must be given a
            // non-null escucha.
            escucha.onClick(v, HistorialServicioViewHolder.this, actualBeanServicioHistorial);
        }
    }

    private OnItemClickListener escucha;
    private List<BeanServicioHistorial> items;
    /**
     * Holds one flag per item at the same index. No method here grows or shrinks it, so it must
     * stay the same length as items, or get(position) in onBindViewHolder throws
     * IndexOutOfBoundsException.
     */
    private List<Boolean> listIsCollapseItems;
    private Context ioContext;

    public AdapterHistorialServicioGanancia(Context poContext, List<BeanServicioHistorial> items, OnItemClickListener escucha) {
        this.items = items;
        this.ioContext = poContext;
        this.escucha = escucha;

        // Arrays.asList over a new Boolean[n] holds n nulls. Copying it into an ArrayList allows
        // set, and fill turns every null into false so unboxing in bind never meets null. For
        // example, 3 items give [false, false, false].
        List<Boolean> booleans = new ArrayList<>(Arrays.asList(new Boolean[items.size()]));
        Collections.fill(booleans, false);

        listIsCollapseItems = booleans;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(final HistorialServicioViewHolder viewHolder, final int position) {
        viewHolder.actualBeanServicioHistorial = items.get(position);
        viewHolder.isCollapse = listIsCollapseItems.get(position);
        viewHolder.iiPosition = position;

        //INFO CARD
        viewHolder.txvHoraServicio.setText(subGetHourDate(items.get(position).getFecha()));
        viewHolder.txvAnio.setText(subGetFecha(items.get(position).getFecha(), "yyyy"));
        viewHolder.txvMes.setText(subGetFecha(items.get(position).getFecha(), "MMM"));
        viewHolder.txvDia.setText(subGetFecha(items.get(position).getFecha(), "dd"));

        // Timeline segment colors: the first row gets a transparent top, the last row a
        // transparent bottom, and middle rows both colored. With a single item the first branch
        // wins, so its bottom segment stays colored.
        if (position == 0) {
            viewHolder.lytLineTop.setBackgroundColor(ioContext.getResources().getColor(R.color.sd_card_hs_top_transparent));
            viewHolder.lytLineCenter.setBackground(ioContext.getResources().getDrawable(R.drawable.shape_hs_items_full, ioContext.getTheme()));
            viewHolder.lytLineBottom.setBackgroundColor(ioContext.getResources().getColor(R.color.sd_card_hs_bottom));
        } else if (position == items.size() - 1) {
            viewHolder.lytLineTop.setBackgroundColor(ioContext.getResources().getColor(R.color.sd_card_hs_top));
            viewHolder.lytLineCenter.setBackground(ioContext.getResources().getDrawable(R.drawable.shape_hs_items_full, ioContext.getTheme()));
            viewHolder.lytLineBottom.setBackgroundColor(ioContext.getResources().getColor(R.color.sd_transparent));
        } else {
            viewHolder.lytLineTop.setBackgroundColor(ioContext.getResources().getColor(R.color.sd_card_hs_top));
            viewHolder.lytLineCenter.setBackground(ioContext.getResources().getDrawable(R.drawable.shape_hs_items, ioContext.getTheme()));
            viewHolder.lytLineBottom.setBackgroundColor(ioContext.getResources().getColor(R.color.sd_card_hs_bottom));
        }

        viewHolder.txvIdServicio.setText(String.valueOf(items.get(position).getIdServicio()));
        viewHolder.txvOrigen.setText(items.get(position).getOrigen());
        viewHolder.txvDestino.setText(items.get(position).getDestino());

        // The payment label comes from TipoPago, looked up by the item's payment code.
        String metodoPago = TipoPago.subMetodoPagoName(ioContext, items.get(position).getIdTipoPago());
        viewHolder.txvTipoPago.setText(metodoPago);

        // The currency prefix from getMoney is followed by the total formatted with 2 decimals.
        viewHolder.txvMonto.setText(getMoney(ioContext, items.get(position).getCurrencySymbol()) + Utilitario.fnFormatDecimal(items.get(position).getTotal(), 2));

        //TOTAL CARD
        viewHolder.tv_total_card.setText(Utilitario.fnFormatDecimal(items.get(position).getTotal(), 2));

        // Both branches below replace the center background chosen above, so the drawable that
        // shows depends only on the flag. A false flag gives the compact form: smaller text,
        // details and amount hidden, total card shown. A true flag shows the details and hides the
        // total card. Every view set in one branch is also set in the other, so recycled holders
        // keep no state from an earlier item.
        if (!viewHolder.isCollapse) {
            viewHolder.txvMes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            viewHolder.txvDia.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            viewHolder.txvOrigen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.txvDestino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            viewHolder.lytMonto.setVisibility(View.GONE);
            viewHolder.txvAnio.setVisibility(View.GONE);
            viewHolder.txvHoraServicio.setVisibility(View.GONE);
            viewHolder.txvIdServicio.setVisibility(View.GONE);
            viewHolder.imvTipoPago.setVisibility(View.GONE);
            viewHolder.txvTipoPago.setVisibility(View.GONE);
            viewHolder.txvMonto.setVisibility(View.GONE);
            viewHolder.lytLineCenter.setBackground(ioContext.getResources().getDrawable(R.drawable.shape_hs_items, ioContext.getTheme()));
            viewHolder.ly_total_card.setVisibility(View.VISIBLE);


        } else {
            viewHolder.txvMes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.txvDia.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.txvOrigen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            viewHolder.txvDestino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            viewHolder.lytMonto.setVisibility(View.VISIBLE);
            viewHolder.txvAnio.setVisibility(View.VISIBLE);
            viewHolder.txvHoraServicio.setVisibility(View.VISIBLE);
            viewHolder.txvIdServicio.setVisibility(View.VISIBLE);
            viewHolder.imvTipoPago.setVisibility(View.VISIBLE);
            viewHolder.txvTipoPago.setVisibility(View.VISIBLE);
            viewHolder.txvMonto.setVisibility(View.VISIBLE);
            viewHolder.lytLineCenter.setBackground(ioContext.getResources().getDrawable(R.drawable.shape_hs_items_full, ioContext.getTheme()));
            viewHolder.ly_total_card.setVisibility(View.GONE);

        }

    }

    @Override
    public AdapterHistorialServicioGanancia.HistorialServicioViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_historial_servicio, viewGroup, false);
        return new HistorialServicioViewHolder(view);
    }

    private String getMoney(Context context, String currencySymbol) {
        String currency;

        if (!currencySymbol.isEmpty()) {
            currency = currencySymbol;
        } else {
            currency = context.getString(R.string.ms_type_money);
        }

        return currency;
    }

    /**
     * Reads the flag by adapter position. A change shows on screen only after that row is rebound.
     */
    public boolean isCollapseListItem(int position) {
        return listIsCollapseItems.get(position);
    }

    /**
     * Replaces the flag at an existing index. The position must be within the list built at
     * construction.
     */
    public void setIsCollapseList(int position, boolean isCollapse) {
        listIsCollapseItems.set(position, isCollapse);
    }

    /**
     * Parses the string with SDDateTime's MILITAR_DATE_HOUR_POOL format, formats it with the given
     * pattern in the default locale and uppercases the result. For example, "MMM" in an English
     * locale gives "JAN". Any exception is logged and "" is returned.
     */
    private String subGetFecha(String poStringDate, String patternDate) {
        String loResultado = "";
        try {
            Date loDate = SDDateTime.convertToDate(poStringDate, SDDateTime.FORMAT.MILITAR_DATE_HOUR_POOL);
            Calendar loCalendar = Calendar.getInstance();
            loCalendar.setTime(loDate);
            loResultado = new SimpleDateFormat(patternDate, Locale.getDefault()).format(loDate);

            return loResultado.toUpperCase();
        } catch (Exception loE) {
            loE.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "subGetHourDate.Exception:[" + loE.getMessage() + "]");
        }
        return loResultado;
    }

    /**
     * Uses the same parse as subGetFecha, with a fixed 24-hour "HH:mm" pattern and no uppercasing.
     * For example, a service at 14:05 gives "14:05". Returns "" on failure.
     */
    private String subGetHourDate(String poStringDate) {
        try {
            Date loDate = SDDateTime.convertToDate(poStringDate, SDDateTime.FORMAT.MILITAR_DATE_HOUR_POOL);
            Calendar loCalendar = Calendar.getInstance();
            loCalendar.setTime(loDate);

            return new SimpleDateFormat("HH:mm").format(loDate);
        } catch (Exception loE) {
            loE.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "subGetHourDate.Exception:[" + loE.getMessage() + "]");
        }
        return "";
    }



}
