/*
 * Shows the details of one settlement chosen in ActLiquidacionV2. It reads the settlement passed
 * as JSON in the launching intent and fills the header fields from it at once, then requests the
 * full breakdown by id through HttpDetalleLiquidacion. The reply arrives in subAccDesMensaje,
 * which hands it to subFillResponse; that method splits it into the calculated totals, the refund
 * list and the driver discount, and paints each into its own section. Refund and discount rows are
 * inflated into container_reintegro and container_descuento, and two pairs of click controls
 * expand or collapse those containers.
 */
package com.fenlero.driver.activity.liquidacion;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.liquidacion.http.HttpDetalleLiquidacion;
import com.fenlero.driver.bean.liquidacion.BeanLiquidacion;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanDescuentoConductor;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanListDescuentoConductor;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanReintegro;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanRequestLiquidacion;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanResponseLiquidacion;
import com.fenlero.driver.bean.liquidacion.detalle_liquidacion.BeanTotalCalculado;
import com.fenlero.driver.util.UtilClient;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;

/**
 * Implements View.OnClickListener, but every click in use is handled by an anonymous listener
 * registered in subSetControles.
 */
public class ActDetallesLiquidacionV2 extends SDCompactActivity implements View.OnClickListener {

    @SDBindView(R.id.txv_id_detail_settlemtn)
    TextView txv_id_detail_settlemtn;

    @SDBindView(R.id.txv_start_date_detail)
    TextView txv_start_date_detail;

    @SDBindView(R.id.txv_final_date_detail)
    TextView txv_final_date_detail;

    @SDBindView(R.id.txv_total_detail)
    TextView txv_total_detail;

    @SDBindView(R.id.txv_totalTrip)
    TextView txv_totalTrip;

    @SDBindView(R.id.txv_commision)
    TextView txv_commision;

    @SDBindView(R.id.txv_calculeSubtotal)
    TextView txv_calculeSubtotal;

    @SDBindView(R.id.txv_parqueo)
    TextView txv_parqueo;

    @SDBindView(R.id.txv_peaje)
    TextView txv_peaje;

    @SDBindView(R.id.txv_total)
    TextView txv_total;


    @SDBindView(R.id.txv_efectivo)
    TextView txv_efectivo;

    @SDBindView(R.id.txv_porCobrar)
    TextView txv_porCobrar;


    @SDBindView(R.id.container_reintegro)
    LinearLayout container_reintegro;

    @SDBindView(R.id.container_descuento)
    LinearLayout container_descuento;

    @SDBindView(R.id.imgArrow)
    ImageButton imgArrow;

    //arrow reintegro
    @SDBindView(R.id.lyt_view_reintegro)
    LinearLayout lyt_view_reintegro;

    @SDBindView(R.id.lyt_gone_reintegro)
    LinearLayout lyt_gone_reintegro;


    @SDBindView(R.id.lyt_view_descuento)
    LinearLayout lyt_view_descuento;

    @SDBindView(R.id.lyt_gone_descuento)
    LinearLayout lyt_gone_descuento;

    @SDBindView(R.id.txv_totalReintegro)
    TextView txv_totalReintegro;

    @SDBindView(R.id.txv_totalDescuento)
    TextView txv_totalDescuento;

    @SDBindView(R.id.card_total_reintegro)
    CardView card_total_reintegro;

    @SDBindView(R.id.card_descuento)
    CardView card_descuento;

    /**
     * Running sum of parsed refund amounts, added to once per row in painRefund.
     */
    private double totalMontos = 0.00;
    /**
     * Set back to 0 on each successful reply.
     */
    private int cantIntentosErrorServer = 0;
    /**
     * Process key given to HttpDetalleLiquidacion and matched against getIiProcessKey in
     * subAccDesMensaje to route the reply here.
     */
    private final int PROCCES_CONFIGURACION_LIQUIDAICON = 1;

    @Override
    protected void subSetControles() {
        // The layout is set first, before any bound view field below is read.
        this.setContentView(R.layout.activity_act_detalles_liquidacion);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

        // JSON written by ActLiquidacionV2.onItemSelected under this same key; the getters below
        // assume it yields a settlement with a date range.
        String strExtraLiquidacion = getIntent().getStringExtra("EXTRA_KEY_LIQUIDACION");
        BeanLiquidacion objLiquidacion = BeanMapper.fromJson(strExtraLiquidacion, BeanLiquidacion.class);

        Log.e("Luis_sebas", "subSetControles: " + BeanMapper.toJson(strExtraLiquidacion));

        txv_start_date_detail.setText(objLiquidacion.getRangoFechas().getFechaInicio());
        txv_final_date_detail.setText(objLiquidacion.getRangoFechas().getFechaFin());
        txv_total_detail.setText(objLiquidacion.getTotalLiquidado());
        // The id is an int, so it is turned into text first; TextView.setText(int) would treat the
        // number as a string resource id.
        txv_id_detail_settlemtn.setText(String.valueOf(objLiquidacion.getIdLiquidacion()));

        // Header fields are already filled from the intent; the remaining sections are filled only
        // when this request's reply reaches subAccDesMensaje.
        subHttpLiquidacion(objLiquidacion.getIdLiquidacion());

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The four listeners form two toggle pairs: the view control shows its container and is
        // swapped for the hide control, and the hide control reverses that, so after any click
        // exactly one control of each pair is visible.
        lyt_view_descuento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container_descuento.setVisibility(View.VISIBLE);
                lyt_view_descuento.setVisibility(View.GONE);
                lyt_gone_descuento.setVisibility(View.VISIBLE);
            }
        });

        lyt_gone_descuento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container_descuento.setVisibility(View.GONE);
                lyt_view_descuento.setVisibility(View.VISIBLE);
                lyt_gone_descuento.setVisibility(View.GONE);
            }
        });

        lyt_view_reintegro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container_reintegro.setVisibility(View.VISIBLE);
                lyt_view_reintegro.setVisibility(View.GONE);
                lyt_gone_reintegro.setVisibility(View.VISIBLE);
            }
        });

        lyt_gone_reintegro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container_reintegro.setVisibility(View.GONE);
                lyt_view_reintegro.setVisibility(View.VISIBLE);
                lyt_gone_reintegro.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Left empty; the clicks on this screen go to the anonymous listeners above.
     */
    @Override
    public void onClick(View view) {
    }


    /**
     * Wraps the id in a request bean and starts the call tagged with
     * PROCCES_CONFIGURACION_LIQUIDAICON; nothing is returned here, the result comes later through
     * subAccDesMensaje with the same process id.
     */
    private void subHttpLiquidacion(int idLiquidacion) {
        BeanRequestLiquidacion objRequestLiquidacion = new BeanRequestLiquidacion();
        objRequestLiquidacion.setIdLiquidacion(idLiquidacion);

        new HttpDetalleLiquidacion(this, objRequestLiquidacion,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCCES_CONFIGURACION_LIQUIDAICON).
                execute();
    }


    /**
     * Callback for finished HTTP processes: only an OK_NOMSG result whose process key is the
     * detail request reaches the painting code; ERROR_SERVER is only logged and any other result
     * does nothing.
     */
    @Override
    protected void subAccDesMensaje(final long idProcess) {
        switch (getIdHttpResultado(idProcess)) {
            case OK_NOMSG:
                cantIntentosErrorServer = 0;//reiniciamos y comprobamos cual fue el proceso que se hizo llamar
                switch (getHttpConexion(idProcess).getIiProcessKey()) {
                    case PROCCES_CONFIGURACION_LIQUIDAICON:
                        subFillResponse(idProcess);
                        break;
                }
                break;
            case ERROR_SERVER:
                Log.e("crisAngel", "error server");
                break;
        }
    }

    /**
     * Casts the stored response to BeanResponseLiquidacion, so it must only run for the detail
     * process. Sections are painted in the order totals, refunds, discounts; paintDescuento has no
     * try block, so an exception there leaves the first two sections already painted.
     */
    private void subFillResponse(final long idProcess) {
        BeanResponseLiquidacion objResponse = (BeanResponseLiquidacion)
                getHttpConexion(idProcess).getHttpResponseObject();

        Log.e("crisAngel", "subFillResponse: -->" + BeanMapper.toJson(objResponse));

        BeanTotalCalculado objCalculado = objResponse.getDetalleLiquidacion();
        List<BeanReintegro> listReintegro = objResponse.getListReintegroConductor();
        BeanDescuentoConductor objDescuento = objResponse.getDescuentoConductor();

        paintDetalle(objCalculado, objResponse.getTotal());
        painRefund(listReintegro);
        paintDescuento(objDescuento);
    }

    /**
     * Every discount row is inflated from the same item layout and colored red. With more than one
     * discount the rows go into a collapsed container, the total card is shown and its text is the
     * server's getTotalMonto. With zero or one discount the row is added without changing the
     * container's visibility and the total card is hidden. For example, three discounts give three
     * rows behind the expand control plus a total card, while one discount gives a single row and
     * no card.
     */
    private void paintDescuento(BeanDescuentoConductor objDescuento) {
        List<BeanListDescuentoConductor> listConductor = objDescuento.getListDescuento();

        if (listConductor.size() > 1) {
            for (BeanListDescuentoConductor itemDescuento : listConductor) {
                // Inflar el diseño XML para un solo descuento
                View item = getLayoutInflater().inflate(R.layout.item_dinamic_settlement_discount, null);

                // Obtener referencias a las vistas dentro del diseño del descuento
                TextView textViewObservacion = item.findViewById(R.id.textViewObservacion);
                TextView textViewTotal = item.findViewById(R.id.textViewTotal);
                TextView txv_guion = item.findViewById(R.id.txv_guion);
                txv_guion.setTextColor(ContextCompat.getColor(this, R.color.sd_color_Red));
                textViewObservacion.setTextColor(ContextCompat.getColor(this, R.color.sd_color_Red));
                textViewTotal.setTextColor(ContextCompat.getColor(this, R.color.sd_color_Red));

                textViewObservacion.setText(itemDescuento.getObservacion());
                textViewTotal.setText(itemDescuento.getMonto());

                // Agregar la vista del descuento al contenedor
                container_descuento.addView(item);
                // Runs inside the loop, so it repeats for each row with the same effect; the list
                // stays collapsed until lyt_view_descuento is tapped.
                container_descuento.setVisibility(View.GONE);
                card_descuento.setVisibility(View.VISIBLE);
            }
            txv_totalDescuento.setText(objDescuento.getTotalMonto());
        } else {
            for (BeanListDescuentoConductor itemDescuento : listConductor) {
                // Inflar el diseño XML para un solo descuento
                View item = getLayoutInflater().inflate(R.layout.item_dinamic_settlement_discount, null);

                // Obtener referencias a las vistas dentro del diseño del descuento
                TextView textViewObservacion = item.findViewById(R.id.textViewObservacion);
                TextView textViewTotal = item.findViewById(R.id.textViewTotal);
                TextView txv_guion = item.findViewById(R.id.txv_guion);

                txv_guion.setTextColor(ContextCompat.getColor(this, R.color.sd_color_Red));
                textViewObservacion.setTextColor(ContextCompat.getColor(this, R.color.sd_color_Red));
                textViewTotal.setTextColor(ContextCompat.getColor(this, R.color.sd_color_Red));

                textViewObservacion.setText(itemDescuento.getObservacion());
                textViewTotal.setText(itemDescuento.getMonto());

                item.setVisibility(View.VISIBLE);
                // Agregar la vista del descuento al contenedor
                container_descuento.addView(item);
            }
            card_descuento.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors paintDescuento for refunds, but the total is computed on the device: each amount
     * string loses its "S/." prefix and thousands commas, is parsed as a double and added to
     * totalMontos. Any exception, such as a non-numeric amount or a null list, is caught and
     * logged; rows added before it stay and the remaining rows are skipped.
     */
    private void painRefund(List<BeanReintegro> listReintegro) {
        try {
            if (listReintegro.size() > 1) {
                for (BeanReintegro itemReintegro : listReintegro) {
                    // Inflar el diseño XML para un solo reintegro
                    View item = getLayoutInflater().inflate(R.layout.item_dinamic_settlement_discount, null);

                    // Obtener referencias a las vistas dentro del diseño del reintegro
                    TextView textViewObservacion = item.findViewById(R.id.textViewObservacion);
                    TextView textViewTotal = item.findViewById(R.id.textViewTotal);

                    textViewObservacion.setText(itemReintegro.getObservacion());
                    textViewTotal.setText(itemReintegro.getMonto());

                    // Quitar el símbolo de moneda y las comas
                    String montoTexto = itemReintegro.getMonto().replace("S/.", "").replace(",", "").trim();
                    double monto = Double.parseDouble(montoTexto);

                    totalMontos += monto;
                    // Formatear el total para mostrar dos decimales
                    DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                    double totalFormateado = Double.parseDouble(decimalFormat.format(totalMontos));

                    // Agregar la vista del reintegro al contenedor
                    container_reintegro.addView(item);
                    container_reintegro.setVisibility(View.GONE);
                    // Rewritten on every pass, so after the last row it shows the running sum of
                    // all refunds.
                    txv_totalReintegro.setText("S/." + totalFormateado);
                    card_total_reintegro.setVisibility(View.VISIBLE);
                }

            } else {
                for (BeanReintegro itemReintegro : listReintegro) {
                    // Inflar el diseño XML para un solo reintegro
                    View item = getLayoutInflater().inflate(R.layout.item_dinamic_settlement_discount, null);

                    // Obtener referencias a las vistas dentro del diseño del reintegro
                    TextView textViewObservacion = item.findViewById(R.id.textViewObservacion);
                    TextView textViewTotal = item.findViewById(R.id.textViewTotal);

                    textViewObservacion.setText(itemReintegro.getObservacion());
                    textViewTotal.setText(itemReintegro.getMonto());

                    item.setVisibility(View.VISIBLE);

                    // Agregar la vista del reintegro al contenedor
                    container_reintegro.addView(item);
                }
                // With zero or one refund no total card is shown; the single row's own amount
                // already serves as the total.
                card_total_reintegro.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Log.e("Exception", "Cause -->: " + ex.getMessage());
        }
    }


    /**
     * Copies the server's preformatted strings into the summary fields unchanged; the grand total
     * comes from the response root, not from objData.
     */
    private void paintDetalle(BeanTotalCalculado objData, String total) {
        txv_totalTrip.setText(objData.getTotalProducido());
        txv_commision.setText(objData.getTotalComision());
        txv_calculeSubtotal.setText(objData.getSubTotal());

        txv_parqueo.setText(objData.getTotalParqueo());
        txv_peaje.setText(objData.getTotalPeaje());
        txv_efectivo.setText(objData.getTotalEfectivo());

        txv_porCobrar.setText(objData.getTotalPorCobrar());
        txv_total.setText(total);
    }
}
