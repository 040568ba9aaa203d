/*
 * Shows the driver's earnings summary for one week or one month. A Calendar marks the selected
 * period: the next and previous buttons move it by seven days or by one month, refresh the title
 * and request that period's data. Each request sends the driver id, the date and the report type.
 * The reply returns through subAccDesMensaje, which fills the counts and amounts from the first
 * BeanGanancia in the response, or shows a Snackbar with a retry action when the list is empty.
 * The item click callback switches a history row between a compact layout and a full layout.
 */
package com.fenlero.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterHistorialServicioGanancia;
import com.fenlero.driver.bean.BeanGanancia;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanServicioHistorial;
import com.fenlero.driver.http.HttpDescargaHistorialServicioGanancia;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.util.UtilDatetime;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;

public class ActHistorialServiciosGanancia extends SDCompactActivity implements AdapterHistorialServicioGanancia.OnItemClickListener {

    @SDBindView(R.id.ahsg_imbNext)
    View imbNext;
    @SDBindView(R.id.ahsg_imbPrevious)
    View imbPrevious;

    @SDBindView(R.id.ahsg_txvTotalServicios)
    TextView txvTotalServicios;
    @SDBindView(R.id.ahsg_txvCantEfectivo)
    TextView txvCantEfectivo;
    @SDBindView(R.id.ahsg_txvCantVale)
    TextView txvCantVale;
    @SDBindView(R.id.ahsg_txvCantCredito)
    TextView txvCantCredito;

    @SDBindView(R.id.ahsg_txvGananciaEfectivo)
    TextView txvGananciaEfectivo;
    @SDBindView(R.id.ahsg_txvGananciaVale)
    TextView txvGananciaVale;
    @SDBindView(R.id.ahsg_txvGananciaCredito)
    TextView txvGananciaCredito;
    @SDBindView(R.id.ahsg_txvGananciaComision)
    TextView txvGananciaComision;
    @SDBindView(R.id.ahsg_txvTotalProducido)
    TextView txvTotalProducido;


    @SDBindView(R.id.ahsg_txvMonth)
    TextView txvMonth;

    /**
     * Key used both when starting the download and when matching its reply.
     */
    private final int PROCESS_DESCARGA_HISTORIAL_SERVICIO = 1;
    /**
     * Created by subSetCalendarTittle(true), which subSetControles calls before the first
     * download. A download started before that would fail inside its try block and only be logged.
     */
    private Calendar ioCalendar;

    /**
     * Holds the last non-empty list received. It is cleared when a new list arrives or when a
     * result comes back empty.
     */
    private List<BeanGanancia> listHistory;
    private View ioView;
    /**
     * Appended after the weekly date range in the title. It is reset to an empty string when no
     * services are found.
     */
    private String monto = "";

    //1 semanal, 2 mensual
    private int tipoReporte = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void subAccDesMensaje(long iiProcessKey) {
        Log.i(getClass().getSimpleName(), "subAccDesMensaje.process:[" + iiProcessKey + "] .IdHttpResultado:[" + getIdHttpResultado(iiProcessKey) + "]");
        // Every listed result (OK_MSG, OK_NOMSG, ERROR_NOMSG, ERROR_MSG, ERROR_SERVER) with this
        // process key takes the same loading path. Any other result only refreshes the title.
        if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_DESCARGA_HISTORIAL_SERVICIO) {
                subCargarHistorialServicio(iiProcessKey);
            }
        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_DESCARGA_HISTORIAL_SERVICIO) {
                subCargarHistorialServicio(iiProcessKey);
            }
        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_MSG) {
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_DESCARGA_HISTORIAL_SERVICIO) {
                subCargarHistorialServicio(iiProcessKey);
            }
        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_SERVER) {
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_DESCARGA_HISTORIAL_SERVICIO) {
                subCargarHistorialServicio(iiProcessKey);
            }
        }

        // Refreshes the title after every reply, using the current calendar without resetting it
        // to today.
        subSetCalendarTittle(false);
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_historial_servicios_ganancia);
        setCompactToolbar(R.id.ag_toolbar, true);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));

        imbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves forward one week or one month, updates the title, then downloads the new
                // period.
                if (tipoReporte == 1) {//SEMANAL
                    subNextPrevWeek(1);
                    ioView = imbNext;
                    subHttpDescargaHistorialServicio();
                } else {//MENSUAL
                    subNextPrevMonth(1);
                    ioView = imbNext;
                    subHttpDescargaHistorialServicio();
                }
            }
        });
        imbPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tipoReporte == 1) {//SEMANAL
                    subNextPrevWeek(-1);
                    // The previous button also anchors to imbNext, so the empty-result Snackbar
                    // attaches to the same view whichever button was pressed.
                    ioView = imbNext;
                    subHttpDescargaHistorialServicio();
                } else {//MENSUAL
                    subNextPrevMonth(-1);
                    ioView = imbNext;
                    subHttpDescargaHistorialServicio();
                }

            }
        });
        // Must run before the first download because it creates ioCalendar, so the first period
        // shown is the one containing today.
        subSetCalendarTittle(true);
        ioView = imbNext;
        subHttpDescargaHistorialServicio();
    }

    /**
     * An empty symbol falls back to the ms_type_money string resource.
     */
    private String getMoney(String money) {

        if (!money.isEmpty()) {
            return money;
        } else {
            return getString(R.string.ms_type_money);
        }
    }


    /*-----------------------------------------------------------------------------------------------
    #   MÉTODOS PROPIOS
    ------------------------------------------------------------------------------------------------*/
    private void subCargarHistorialServicio(long iiProcessKey) {

        try {
            BeanGeneric beanGeneric = ((BeanGeneric) getHttpConexion(iiProcessKey).getHttpResponseObject());
            Log.i(getClass().getSimpleName(), "subCargarHistorialServicio.BeanGeneric:[" + BeanMapper.toJson(beanGeneric) + "]");
            // The response's generic list is converted into BeanGanancia items before it is read.
            List<BeanGanancia> list = (List<BeanGanancia>) Util.getListGenericCast(beanGeneric.getList(), BeanGanancia.class);
            if (list != null && list.size() > 0) {
                if (listHistory != null)
                    listHistory.clear();
                listHistory = list;

                // Only the first element is shown, and setDefaults runs on it before any of its
                // values are read.
                BeanGanancia ganancia = list.get(0);
                ganancia.setDefaults();

                //DATOS PARA MOSTRAR
                String simbolo = getMoney(ganancia.getCurrencySymbol());
                // Amounts appear as symbol, a space, then the value rounded up to two decimals;
                // symbol "X" and 12.341 give "X 12.35". Commission and total produced are joined
                // to the symbol without a space.
                String getTotalEfectivo = simbolo.concat(" ").concat(toString(ganancia.getTotalEfectivo()));
                String getTotalVale = simbolo.concat(" ").concat(toString(ganancia.getTotalVale()));
                String getTotalCredito = simbolo.concat(" ").concat(toString(ganancia.getTotalCredito()));

                //SETEOS DE LA VISTA
                txvTotalServicios.setText(String.valueOf(ganancia.getTotalServicios()));
                txvCantEfectivo.setText(String.valueOf(ganancia.getEfectivo()));
                txvCantVale.setText(String.valueOf(ganancia.getVale()));
                txvCantCredito.setText(String.valueOf(ganancia.getCredito()));

                txvGananciaEfectivo.setText(getTotalEfectivo);
                txvGananciaVale.setText(getTotalVale);
                txvGananciaCredito.setText(getTotalCredito);
                txvGananciaComision.setText(simbolo.concat(toString(ganancia.getComision())));
                txvTotalProducido.setText(simbolo.concat(toString(ganancia.getTotalProducido())));

            } else {
                if (listHistory != null)
                    listHistory.clear();

                // The retry action asks again for the same calendar date and report type.
                Snackbar snackbar = Snackbar.make(ioView, "No se encontraron servicios para esta fecha", Snackbar.LENGTH_LONG).setActionTextColor(ContextCompat.getColor(ActHistorialServiciosGanancia.this, R.color.background_white)).setAction("Reintentar", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subHttpDescargaHistorialServicio();
                    }
                });
                snackbar.getView().setBackgroundColor(getColor(ActHistorialServiciosGanancia.this, R.color.background_black));
                snackbar.show();
                // The cleared amount appears in the title when subAccDesMensaje calls
                // subSetCalendarTittle right after this method.
                this.monto = "";
            }
        } catch (Exception e) {
            // On any failure the exception is reported to Crashlytics and logged, and the views
            // keep their previous values.
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "subCargarHistorialServicio.Exception:[" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    private void subHttpDescargaHistorialServicio() {

        try {
            Log.e("fecha", "" + ioCalendar.getTime());

            BeanGeneric beanGeneric = new BeanGeneric();
            HashMap<String, String> mapPost = new HashMap<>();
            mapPost.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

            // Sends the current calendar instant in the library's date-hour format, along with a
            // page value of "-1" and the report type.
            mapPost.put("fecha", SDDateTime.convertToString(ioCalendar.getTime(), SDDateTime.FORMAT.MILITAR_DATE_HOUR_POOL));
            mapPost.put("pagina", "-1");
            mapPost.put("tipo", String.valueOf(tipoReporte));
            beanGeneric.setValues(mapPost);
            // Runs asynchronously, and its result is delivered to subAccDesMensaje under
            // PROCESS_DESCARGA_HISTORIAL_SERVICIO.
            new HttpDescargaHistorialServicioGanancia(this, beanGeneric, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_HISTORIAL_SERVICIO).execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "subHttpDescargaHistorialServicio.Exception:[" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    private void subNextPrevMonth(int cantMonthAddOfRest) {
        // Calendar.add carries across years, so adding -1 to January gives December of the
        // previous year.
        ioCalendar.add(Calendar.MONTH, cantMonthAddOfRest);
        subSetCalendarTittle(false);
    }

    private void subNextPrevWeek(int cantWeekAddOfRest) {
        // Moves by seven days per step, so -1 goes back exactly one week from the current day.
        ioCalendar.add(Calendar.DATE, 7 * cantWeekAddOfRest);
        subSetCalendarTittle(false);
    }

    /**
     * Only a first-time call resets the calendar to now; later calls redraw the title from the
     * date already held.
     */
    private void subSetCalendarTittle(boolean isFirstTime) {

        if (isFirstTime) {
            ioCalendar = Calendar.getInstance();
        }

        if (tipoReporte == 1) {//SEMANAL
            String dateFormattedString = "%s%s";

            SimpleDateFormat df = new SimpleDateFormat("dd MMM", Locale.getDefault());
            // The weekly title is the first and last day returned for the calendar's week,
            // formatted as "dd MMM - dd MMM" in the default locale and followed by monto, for
            // example "03 Mar - 09 Mar".
            List<Calendar> daysWeek = UtilDatetime.getDaysFromNumberWeekDate(ioCalendar.getTime());
            txvMonth.setText(String.format(dateFormattedString, df.format(daysWeek.get(0).getTime()) + " - " + df.format(daysWeek.get(daysWeek.size() - 1).getTime()), monto));

        } else if (tipoReporte == 2) {//MENSUAL
            // The monthly title is the full month name in the default locale, upper-cased, and it
            // does not include monto.
            SimpleDateFormat df = new SimpleDateFormat("MMMM", Locale.getDefault());
            String get = df.format(ioCalendar.getTime());
            get = get.toUpperCase();
            txvMonth.setText(get);
        }
    }

    @Override
    public void onClick(View v, AdapterHistorialServicioGanancia.HistorialServicioViewHolder viewHolder, BeanServicioHistorial beanServicioHistorial) {

        // A click on lytContent makes the row compact: smaller text, the year, hour, id, payment
        // and amount views hidden, the total card shown and the shape_hs_items background. A click
        // on any other view restores the full sizes, visibilities and background.
        if (v == viewHolder.lytContent) {

            Log.e(getClass().getSimpleName(), "PRESIONO IR lytContent");

            viewHolder.txvMes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            viewHolder.txvDia.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            viewHolder.txvOrigen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.txvDestino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            viewHolder.txvAnio.setVisibility(View.GONE);
            viewHolder.txvHoraServicio.setVisibility(View.GONE);

            viewHolder.txvIdServicio.setVisibility(View.GONE);
            viewHolder.imvTipoPago.setVisibility(View.GONE);
            viewHolder.txvTipoPago.setVisibility(View.GONE);
            viewHolder.txvMonto.setVisibility(View.GONE);
            viewHolder.lytMonto.setVisibility(View.GONE);

            viewHolder.ly_total_card.setVisibility(View.VISIBLE);

            viewHolder.lytLineCenter.setBackground(getResources().getDrawable(R.drawable.shape_hs_items, getTheme()));

        } else {
            viewHolder.txvMes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.txvDia.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            viewHolder.txvOrigen.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            viewHolder.txvDestino.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            viewHolder.txvAnio.setVisibility(View.VISIBLE);
            viewHolder.txvHoraServicio.setVisibility(View.VISIBLE);

            viewHolder.txvIdServicio.setVisibility(View.VISIBLE);
            viewHolder.imvTipoPago.setVisibility(View.VISIBLE);
            viewHolder.txvTipoPago.setVisibility(View.VISIBLE);
            viewHolder.txvMonto.setVisibility(View.VISIBLE);
            viewHolder.lytMonto.setVisibility(View.VISIBLE);

            viewHolder.ly_total_card.setVisibility(View.GONE);
            viewHolder.lytLineCenter.setBackground(getResources().getDrawable(R.drawable.shape_hs_items_full, getTheme()));


        }

    }

    /**
     * CEILING rounds toward positive infinity, so 12.341 becomes 12.35 and -12.349 becomes -12.34.
     * A null argument throws, and that exception is caught by the caller's try block.
     */
    private String toString(BigDecimal bd) {
        return bd.setScale(2, RoundingMode.CEILING).toString();
    }
}
