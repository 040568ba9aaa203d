/*
 * Shows a driver's past services as a list, summary totals and a cumulative earnings chart, in one
 * of two modes picked by a server parameter: a paged search over a chosen date range with infinite
 * scroll, or a week or month view stepped by previous and next buttons. subSetControles wires the
 * screen and starts a download; the result returns through subAccDesMensaje to
 * subLlenarAdapterHistorialServicio, then setAdapter and paintData. In paged mode the scroll
 * listener, the search button and the response handlers share data, isLoading and currentPage, and
 * a trailing null in data marks a page in flight.
 */
package com.fenlero.driver.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterHistorialServicio;
import com.fenlero.driver.activity.adapter.AdapterHistorialServicioNew;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanHistorialServicio;
import com.fenlero.driver.bean.BeanHistorialServicioDet;
import com.fenlero.driver.bean.BeanRequestHistorial;
import com.fenlero.driver.chartview.ChartData;
import com.fenlero.driver.chartview.NXChartView;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpDescargaHistorialServicio;
import com.fenlero.driver.http.HttphistorialServiciosV2;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.util.UtilDatetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

/**
 * Implements OnItemSelectedListener and hands itself to both adapter constructors; onItemSelected
 * receives the tapped service row, and download results arrive in the subAccDesMensaje override.
 */
public class ActHistorialServicios extends SDCompactActivity implements OnItemSelectedListener {
    /**
     * Key given to both download classes, so the two modes share it; subAccDesMensaje fills the
     * list only when a finished request carries this key.
     */
    private final int PROCESS_DESCARGA_HISTORIAL_SERVICIO = 1;

    @SDBindView(R.id.ahc_imb_previous) View viewPrevious;
    @SDBindView(R.id.ahc_imb_next) View viewNext;
    @SDBindView(R.id.ahc_layout_main) View viewMain;
    @SDBindView(R.id.ahc_layout_loading) View viewLoading;
    @SDBindView(R.id.ahc_layout_empty) View viewEmpty;
    @SDBindView(R.id.ahsg_txvMonth) TextView txvMonth;
    @SDBindView(R.id.ahc_listHistorial) RecyclerView rvListHistorial;
    @SDBindView(R.id.txt_numberOfTrip) TextView txt_numberOfTrip;
    @SDBindView(R.id.txt_mount_vale) TextView txt_mount_vale;
    @SDBindView(R.id.txv_total) TextView txv_total;
    @SDBindView(R.id.txt_mount_cash) TextView txt_mount_cash;

    @SDBindView(R.id.txv_StartDate) TextView txv_StartDate;
    @SDBindView(R.id.txv_finalDate) TextView txv_finalDate;

    @SDBindView(R.id.lyt_start_Date) LinearLayout lyt_start_Date;
    @SDBindView(R.id.lyt_final_Date) LinearLayout lyt_final_Date;

    @SDBindView(R.id.lyt_rango_fecha) LinearLayout lyt_rango_fecha;
    @SDBindView(R.id.lyt_fecha_semana)LinearLayout lyt_fecha_semana;
    @SDBindView(R.id.lyt_container) LinearLayout lyt_container;
    @SDBindView(R.id.btn_search) Button btn_search;


    @SDBindView(R.id.fe_cvEarning) NXChartView fe_cvEarning;

    @SDBindView(R.id.imgArrow) ImageView imgArrow;

    /**
     * Bottom-sheet detail dialog built once in subSetControles; every dlgDServicio and
     * lytDServicio view below is looked up inside it, so they stay null until that method has run.
     */
    private SDDialogBottomSheet dialogDetalleServicioBuilder;

    private LinearLayout lytDServicioTxvDirOrigen;
    private LinearLayout lytDServicioTxvDirDestino;
    private TextView lytDServicioTxvNombreEmpresa;


    private TextView dlgDServicioTxvDirOrigen;
    private TextView dlgDServicioTxvDirDestino;
    private LinearLayout dlgDServicioLyNombre;
    private TextView dlgDServicioTxvNombre;
    private TextView dlgDServicioTxvFechaServicio;
    private TextView dlgDServicioTxvTipoServicio;
    private TextView dlgDServicioTxvTotalServicio;
    private TextView dlgDServicioTxvMetodoPago;
    private LinearLayout dlgDServicioLytMetodoPago;
    private TextView dlgDServicioTxvNombreEmpresa;
    private LinearLayout dlgDServicioLytNombreEmpresa;
    private TextView dlgDServicioTxvRuc;
    private TextView dlgDServicioTxvRazonSocial;
    private TextView dlgDServicioTxvNroTicket;
    private LinearLayout dlgDServicioLytNroTicket;
    private TextView dlgDServicioTxvEstatusLiquidacion;
    private LinearLayout dlgDServicioLytEstatusLiquidacion;
    private LinearLayout lytDServicioTarifaPLana;
    private LinearLayout lytDServicioPromocion;
    private LinearLayout lytDServicioFactura;
    private LinearLayout lytDServicioRuc;
    private LinearLayout lytDServicioRazonSocial;

    private TextView dlgDServicioTxvPromocion;

    private TextView dlgDServicioTxvPasajero;
    private TextView dlgDServicioTxvObservacion;
    private TextView dlgDServicioTxvTiempoEspera;
    private TextView dlgDServicioTxvTarifa;
    private TextView dlgDServicioTxvParqueo;
    private TextView dlgDServicioTxvPeaje;
    private TextView dlgDServicioTxvTotalOtros;
    private TextView dlgDServicioTxvTotalEspera;
    private TextView dlgDServicioTxvTotalAireAcond;
    private TextView dlgDServicioTxvTotalCarga;
    private TextView dlgDServicioTxvTotalCourier;
    private TextView dlgDServicioTxvTotalDesvio;
    private TextView dlgDServicioTxvMotivoNoEntrega;
    private TextView dlgDServicioTxvMotivoCierreDesplazamiento;
    private TextView dlgDServicioTxvTotalDescuento;

    /**
     * Photo button inside the detail dialog; onItemSelected shows or hides it and a tap opens the
     * voucher photo screen.
     */
    private View dhs_viewFotoVale;
    private RatingBar dlgDServicioRatingBar;
    private LinearLayout dlgDServicioLyDestinos;
    /**
     * The activity itself, kept as a Context for the HttpController calls in validarContadorError.
     */
    private Context thisContext = this;
    /**
     * Row last tapped, set by onItemSelected; the photo launchers and verDetalleServPreAsig read
     * it, so they need a tap first or they fail on null.
     */
    private BeanHistorialServicioDet itemSelectedHistServDet;
    /**
     * Consecutive server errors already retried: at 0 the next ERROR_SERVER is retried once, at 1
     * it shows the error dialog. Success and both message error results reset it.
     */
    private int cantIntentosErrorServer = 0;

    private int tipoReporte = 1; // 1: Semana, 2: Mes
    /**
     * Passed to both download classes; turned on in subSetControles when the server parameter for
     * split destinations and totals is set.
     */
    boolean downloadServiceDestines = false;

    /**
     * Last response body, stored by subLlenarAdapterHistorialServicio; paintData reads its totals
     * and record count for the summary labels.
     */
    public BeanHistorialServicio historialCarreras;
    /**
     * Holds the moment the activity object was created; it seeds the date picker and the default
     * text of both date fields.
     */
    private Calendar calendar =  Calendar.getInstance();
    /**
     * Reference date of the week or month mode: subSetCalendarTittle(true) sets it to now, the
     * next and previous buttons move it, and subHttpDescargaHistorialServicio sends it to the
     * server.
     */
    private Calendar ioCalendar;
    private AdapterHistorialServicioNew adapterHistorialCarrerasNew;
    /**
     * Last liquidation status color chosen in verDetalleServPreAsig.
     */
    int color;

    /**
     * Set to true by the search button and back to false on every scroll callback.
     */
    public  boolean flag_search = false;
    /**
     * Request code 1 belongs to both photo screens opened from this activity; when one returns
     * RESULT_OK the week/month download runs again to refresh the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            subHttpDescargaHistorialServicio();
        }
    }

    /**
     * Casts the adapter's item to a service row, fills its defaults and opens the detail screen
     * with the row serialized to JSON. The detail dialog's photo button is then set: hidden when
     * the server parameter hides it, otherwise hidden only for payment type 2 and shown for every
     * other type.
     */
    @Override
    public void onItemSelected(Object bean) {

        itemSelectedHistServDet = (BeanHistorialServicioDet) bean;
        Log.e(TAG ,"itemSelectedHistServDet: "+BeanMapper.toJson(itemSelectedHistServDet));
        itemSelectedHistServDet.setDefaults();
        goToServiceDetalle();

        if (!Parameters.ocultarBotonTomarFotoVale(context)) {
            // Con el tipo de pago 2 el boton de foto se oculta
            if (itemSelectedHistServDet.getIdTipoPago() == 2) {
                dhs_viewFotoVale.setVisibility(View.GONE);
            } else {
                dhs_viewFotoVale.setVisibility(View.VISIBLE);
            }
        } else {
            dhs_viewFotoVale.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the whole selected row as a JSON string extra named beanServicio, so the detail screen
     * rebuilds it from that text.
     */
    public void goToServiceDetalle(){
        Intent intent = new Intent(this, ActDetalleServicio.class);
        intent.putExtra("beanServicio", BeanMapper.toJson(itemSelectedHistServDet));
        startActivity(intent);
    }


    /**
     * Dispatches a finished request by its result. Success clears the retry count and fills the
     * list for this screen's process key. Both message errors drop the trailing loading row of a
     * paged request, and ERROR_NOMSG also shows a no-services alert whose button closes the
     * activity. ERROR_SERVER drops the loading row whatever the key and then retries once through
     * validarContadorError. Every result ends by redrawing the week or month title from ioCalendar
     * without resetting it.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(process)) {

            case OK_MSG:
            case OK_NOMSG:
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_OK_MSG");

                if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGA_HISTORIAL_SERVICIO) {
                    subLlenarAdapterHistorialServicio(process);
                }
                break;

            case ERROR_NOMSG:
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_NOMSG");

                SDDialog.showAlertDialogListener(context, getString(R.string.mp_histo_servicios_no_servicio), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                // removeLoadingItemIfNeeded only removes while isLoading is true, so the flag is
                // cleared after the call and not before.
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGA_HISTORIAL_SERVICIO && isLoading) {
                    removeLoadingItemIfNeeded();
                    isLoading = false;
                }

                break;
            case ERROR_MSG:
                cantIntentosErrorServer = 0;
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_MSG");

                if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGA_HISTORIAL_SERVICIO && isLoading) {
                    removeLoadingItemIfNeeded();
                    isLoading = false;
                }
                break;

            case ERROR_SERVER:
                if (isLoading) {
                    removeLoadingItemIfNeeded();
                    isLoading = false;
                }

                validarContadorError(getHttpConexion(process).getIiProcessKey(), getHttpResultado(process));
                break;

            default:
                break;
        }

        // Needs ioCalendar to be set, which subSetCalendarTittle(true) does during
        // subSetControles.
        subSetCalendarTittle(false);
    }

    /**
     * Opens a date picker preset to the activity's creation date, not to the text already in the
     * field, and writes the pick back as dd/MM/yyyy, the pattern that the search button and
     * subHttpDescargaHistorialServicioV2 parse.
     */
    private void showDatePickerDialog(final TextView textView) {
        int anio = calendar.get(Calendar.YEAR);
        int mes = calendar.get(Calendar.MONTH);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1: dayOfMonth 5 and monthOfYear 2
                // give 05/03/ followed by the four-digit year.
                String fechaSeleccionada = String.format("%02d/%02d/%d", dayOfMonth, monthOfYear + 1, year);
                textView.setText(fechaSeleccionada);
            }
        }, anio, mes, dia).show();
    }

    /**
     * Builds the screen and picks the mode from NUEVA_LOGICA_HISTORIAL: the paged mode shows the
     * date-range bar, attaches AdapterHistorialServicio over data and adds the infinite-scroll
     * listener, while the other mode shows the week bar and loads by ioCalendar. It then builds
     * the detail dialog, looks up its views, wires the date, search and navigation controls,
     * resets the period title and requests the first load.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_historial_servicios);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.ahs_toolbar, true);
        rvListHistorial.setLayoutManager(new LinearLayoutManager(this));
        Log.e("xxx","parametro: "+Parameters.NUEVA_LOGICA_HISTORIAL(context));
        if(Parameters.NUEVA_LOGICA_HISTORIAL(context)) {
            lyt_rango_fecha.setVisibility(View.VISIBLE);
            lyt_fecha_semana.setVisibility(View.GONE);
            subHttpDescargaHistorialServicioV2(false);
            adapterHistorialCarreras = new AdapterHistorialServicio(data, this, this);
            rvListHistorial.setAdapter(adapterHistorialCarreras);
            rvListHistorial.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    flag_search = false;
                    // A scroll that ends with the last row fully visible asks for the next page,
                    // and the isLoading check stops repeat requests while one is in flight. With
                    // data empty both sides are -1, since no item is visible, so the request also
                    // fires.
                    if (!isLoading) {
                        if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == data.size() - 1) {
                            subHttpDescargaHistorialServicioV2(true);
                            isLoading = true;

                        }
                    }
                }
            });
        } else {
            lyt_rango_fecha.setVisibility(View.GONE);
            lyt_fecha_semana.setVisibility(View.VISIBLE);
            subHttpDescargaHistorialServicio();
        }
        lyt_start_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(txv_StartDate);
            }
        });
        lyt_final_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog(txv_finalDate);
            }
        });
        // Both fields start at today's date in the same dd/MM/yyyy pattern, so a search without
        // picking dates covers one day.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateAndTime = sdf.format(calendar.getTime());
        txv_StartDate.setText(currentDateAndTime);
        txv_finalDate.setText(currentDateAndTime);


        // The dialog's general photo area is hidden once here; only the voucher photo button is
        // toggled later.
        dialogDetalleServicioBuilder = new SDDialogBottomSheet(this, R.layout.dialog_historial_servicio, getString(R.string.mp_dlg_historial_serv_title));
        dialogDetalleServicioBuilder.findViewById(R.id.dhs_viewFoto).setVisibility(View.GONE);

        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Closing clears the destination rows so the next cargarListaDestinos call does not append
        // to the previous service's rows.
        dialogDetalleServicioBuilder.setPositiveButton(getString(R.string.mp_histo_servicios_cerrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDetalleServicioBuilder.dismiss();
                dlgDServicioLyDestinos.removeAllViews();
            }
        });

        // The negative button opens the voucher photo screen; subValidatePhotoVale shows or hides
        // it per service.
        dialogDetalleServicioBuilder.setNegativeButton(getString(R.string.mp_histo_servicios_tomar_foto),new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                fnGoToFotoVale();
            }
        });

        lytDServicioTxvDirOrigen = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_lyt_dir_o);
        lytDServicioTxvDirDestino = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_lyt_dir_d);
        lytDServicioTxvNombreEmpresa = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_title_nombre_empresa);
        dlgDServicioLyNombre = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_lyt_nombre);

        dlgDServicioTxvNombre = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_nombre);
        dlgDServicioTxvDirOrigen = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_dir_o);
        dlgDServicioTxvDirDestino = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_dir_d);
        dlgDServicioTxvFechaServicio = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_fserv);
        dlgDServicioTxvTipoServicio = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_tserv);
        dlgDServicioTxvTotalServicio = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_totals);
        dlgDServicioTxvMetodoPago = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_metodo_pago);
        dlgDServicioLytMetodoPago = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_metodo_pago);
        dlgDServicioTxvNombreEmpresa = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_nombre_empresa);
        dlgDServicioTxvRuc = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ruc);
        dlgDServicioTxvRazonSocial = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_razon_social);
        dlgDServicioLytNombreEmpresa = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_nombre_empresa);
        dlgDServicioTxvNroTicket = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_nro_ticket);
        dlgDServicioLytNroTicket = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_nro_ticket);
        dlgDServicioTxvEstatusLiquidacion = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_stu_liquidacion);
        dlgDServicioLytEstatusLiquidacion = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_stu_liquidacion);
        lytDServicioTarifaPLana = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_tarifa_plana);
        lytDServicioPromocion = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_carr_promocion);
        lytDServicioFactura = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_factura);
        lytDServicioRuc = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_ruc);
        lytDServicioRazonSocial = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_razon_social);

        dlgDServicioTxvPromocion = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_carr_txv_promocion);

        dhs_viewFotoVale = dialogDetalleServicioBuilder.findViewById(R.id.dhs_viewFotoVale);

        lytDServicionombrecliente = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_lyt_nombre);
        lytDServicioPasajero = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_pasajero);
        lytDServicioObservacion = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_observacion);
        lytDServicioTiempoEspera = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_tiempo_espera);
        lytDServicioTarifa = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_tarifa);
        lytDServicioParqueo = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_parqueo);
        lytDServicioPeaje = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_peaje);

        lytDServicioTotalOtros = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_total_otro);
        lytDServicioTotalEspera = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_total_espera);
        lytDServicioTotalAireAcond = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_total_aire_acondicionado);
        lytDServicioTotalCarga = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_total_carga);
        lytDServicioTotalCourier = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_total_courier);
        lytDServicioTotalDesvio = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_total_desvio);

        lytDServicioTotalDescuento = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_total_descuento);
        lytDServicioNoEntrega = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_motivo_no_entrega);
        lytDServicioCierreDesplazamiento = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_ly_motivo_cierre_desplazamiento);

        dlgDServicioTxvPasajero = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_pasajero);
        dlgDServicioTxvObservacion = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_observacion);
        dlgDServicioTxvTiempoEspera = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_tiempo_espera);
        dlgDServicioTxvTarifa = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_tarifa);
        dlgDServicioTxvParqueo = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_parqueo);
        dlgDServicioTxvPeaje = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_peaje);

        dlgDServicioTxvTotalOtros = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_total_otro);
        dlgDServicioTxvTotalEspera = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_total_espera);
        dlgDServicioTxvTotalAireAcond = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_total_aire_acondicionado);
        dlgDServicioTxvTotalCarga = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_total_carga);
        dlgDServicioTxvTotalCourier = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_total_courier);
        dlgDServicioTxvTotalDesvio = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_total_desvio);
        dlgDServicioTxvTotalDescuento = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_total_descuento);

        dlgDServicioTxvMotivoNoEntrega = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_motivo_no_entrega);
        dlgDServicioTxvMotivoCierreDesplazamiento = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_motivo_cierre_desplazamiento);

        lytDServicioCalificacion = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_calificacion);
        dlgDServicioRatingBar = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_rtb_stars);

        dlgDServicioLyDestinos = dialogDetalleServicioBuilder.findViewById(R.id.dlg_hist_serv_lyt_detalle_destinos);

        dhs_viewFotoVale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToFotoVale();
            }
        });

        // Hidden by default; the NOM token check further down decides its final state.
        dlgDServicioLyNombre.setVisibility(View.GONE);

        // Moves ioCalendar one week or one month forward depending on tipoReporte, which also
        // redraws the title, then downloads that period.
        viewNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipoReporte == 1) {
                    subNextPrevWeek(1);
                    subHttpDescargaHistorialServicio();
                } else {
                    subNextPrevMonth(1);
                    subHttpDescargaHistorialServicio();
                }
            }
        });

        // Same steps as the next button, one period back.
        viewPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipoReporte == 1) {
                    subNextPrevWeek(-1);
                } else {
                    subNextPrevMonth(-1);
                }
                subHttpDescargaHistorialServicio();
            }
        });

        // Resets ioCalendar to now; this must run before any week/month download or title redraw
        // reads it.
        subSetCalendarTittle(true);

        if (Parameters.mostrarDestinosYTotalServicioDesglosado(context)) {
            downloadServiceDestines = true;
        }
        if(Parameters.NUEVA_LOGICA_HISTORIAL(context)) {
            subHttpDescargaHistorialServicioV2(false);
        } else {
            subHttpDescargaHistorialServicio();
        }

        // The VETS client hides the origin and destination blocks and shows the payment method;
        // any other client hides the payment method and the company name.
        if (Client.isVETS(context)) {
            lytDServicioTxvDirOrigen.setVisibility(View.GONE);
            lytDServicioTxvDirDestino.setVisibility(View.GONE);
            dlgDServicioLytMetodoPago.setVisibility(View.VISIBLE);
        } else {
            dlgDServicioLytNombreEmpresa.setVisibility(View.GONE);
            dlgDServicioLytMetodoPago.setVisibility(View.GONE);
        }

        // The parameter is a dash-separated token list: NOM shows the customer name and EMP the
        // company name. split always returns at least one element, so these lines always run and
        // replace the company-name visibility set above; for example NOM-EMP shows both and an
        // empty value hides both.
        String dataHistSeviciosSplit[] = Parameters.mostrarDatosHistorialServicios(context).split("-");
        if(dataHistSeviciosSplit.length>0){
            dlgDServicioLyNombre.setVisibility(searchInList(dataHistSeviciosSplit,"NOM")?View.VISIBLE:View.GONE);
            dlgDServicioLytNombreEmpresa.setVisibility(searchInList(dataHistSeviciosSplit,"EMP")?View.VISIBLE:View.GONE);
        }
        // Validates the range before a new paged search. The day count is the millisecond
        // difference divided by one day and truncated: from the 1st to the 8th of a month gives 7,
        // and the same date gives 0, which is allowed. A negative count or one above
        // PARAMETER_RANGO_FECHA only shows a toast. A valid range empties the list and restarts at
        // page 1 with isLoading cleared, so the answer is handled as a first page.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag_search = true;
                String startDateStr = txv_StartDate.getText().toString();
                String finalDateStr = txv_finalDate.getText().toString();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date startDate = dateFormat.parse(startDateStr);
                    Date finalDate = dateFormat.parse(finalDateStr);

                    long diff = finalDate.getTime() - startDate.getTime();
                    long diffDays = diff / (24 * 60 * 60 * 1000);

                    if (diffDays < 0) {
                        Toast.makeText(getApplicationContext(), "La fecha fin no puede ser menor a la fecha inicio", Toast.LENGTH_SHORT).show();
                    } else if (diffDays > Parameters.PARAMETER_RANGO_FECHA(context)) {
                        Toast.makeText(getApplicationContext(), "El rango de fechas no puede ser mayor a " +
                                Parameters.PARAMETER_RANGO_FECHA(context) + " días", Toast.LENGTH_SHORT).show();
                    } else {
                        data.clear();
                        adapterHistorialCarreras.swap(new ArrayList<>());
                        currentPage = 1;
                        isLoading = false;
                        subHttpDescargaHistorialServicioV2(false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Formato de fecha inválido", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
        /**
         * Exact, case-sensitive match of a whole token, so NOMBRE does not match NOM.
         */
        private boolean searchInList(String[] list, String param){
            return Arrays.asList(list).contains(param);
    }

    /**
     * Abre la activity de la toma de foto peaje.
     */
    private void fnGoToFotoPeaje() {
        // Opens the photo screen for a toll photo of the tapped service with validation turned
        // off. Request code 1 makes onActivityResult reload the list when it returns OK;
        // itemSelectedHistServDet must already be set.
        Intent intent =  new Intent(ActHistorialServicios.this, ActFotoVale.class);
        intent.putExtra("idServicio", itemSelectedHistServDet.getIdServicio());
        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_PEAJE);
        intent.putExtra("EXTRA_PROCESS_FOTO_USAR_VALIDACION", false);
        startActivityForResult(intent, 1);
    }

    /**
     * Abre la activity de la toma de foto vale.
     */
    private void fnGoToFotoVale()
    {
        // Same launch as the toll photo, but the Cargui client takes the final courier photo and
        // every other client the voucher photo; no validation extra is sent.
        Intent intent =  new Intent(ActHistorialServicios.this, ActFotoVale.class);
        intent.putExtra("idServicio", itemSelectedHistServDet.getIdServicio());

        if (Client.isCargui(context)) {
            Log.i("FOTO_COURRIER","VOY_A_TOMAR_FOTO_COURIER");
            intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_COURIER_FINAL);
        } else {
            intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_VALE);
        }
        startActivityForResult(intent, 1);
    }


    /**
     * Returns the given currency symbol, or the app's default money string when it is empty; a
     * null symbol throws.
     */
    private String getMoney(String symbol){
        if (!symbol.isEmpty()) return symbol;
        else return getString(R.string.ms_type_money);
    }

    /**
     * Switches among three mutually exclusive views: loading, the main content or the empty state.
     * When loading ends, a positive tamanio picks the main content and zero picks the empty state.
     */
    private void loading(boolean visible, int tamanio) {
        if (visible) {
            viewLoading.setVisibility(View.VISIBLE);
            viewMain.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.GONE);
        } else {
            viewLoading.setVisibility(View.GONE);
            if (tamanio > 0) {
                viewMain.setVisibility(View.VISIBLE);
                viewEmpty.setVisibility(View.GONE);
            }else {
                viewMain.setVisibility(View.GONE);
                viewEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    //region Listado de historial
    private AdapterHistorialServicio adapterHistorialCarreras;
    /**
     * True while a page request is in flight in paged mode; it blocks the scroll listener and
     * tells the handlers that data ends with a null placeholder.
     */
    boolean isLoading =  false;
    /**
     * Next page number to request; starts at 1 and goes back to 1 on each search.
     */
    int currentPage =  1;

    /**
     * Rows of the paged mode; it may end with one null placeholder while a page loads.
     */
    private ArrayList<BeanHistorialServicioDet> data = new ArrayList<>();
    /**
     * Drops the trailing null placeholder added by subHttpDescargaHistorialServicioV2 and tells
     * the adapter that the row at the old last index is gone. It does nothing unless isLoading is
     * set and data has rows, and it leaves isLoading for the caller to clear.
     */
    private void removeLoadingItemIfNeeded() {
        if(isLoading && data.size() > 0){
            data.remove(data.size() -1);
            adapterHistorialCarreras.notifyItemRemoved(data.size());
        }
    }
    /**
     * In the paged mode data is the list read by the attached adapter, so each
     * page is added to it rather than replacing it. When isLoading is set, the last entry is the
     * null loading row and it is removed first. Removing from an empty list throws, so the flag
     * must only be set together with that row. currentPage grows by one per non-empty page: after
     * pages 1 and 2 arrive it is 3. In the week/month mode the RecyclerView gets a new adapter
     * only when there are rows; with none, the old adapter stays but loading() switches to the
     * empty view.
     */
    private void setAdapter(ArrayList<BeanHistorialServicioDet> listadoServicios){
        boolean flag = Parameters.NUEVA_LOGICA_HISTORIAL(context);
        if (flag) {
            // A missing page is handled as an empty one.
            if (listadoServicios == null) {
                listadoServicios = new ArrayList<>();
            }
            int tamanio = listadoServicios.size();
            Log.e("size",String.valueOf(tamanio));
            try {
                String beanLogServicio = BeanMapper.toJson(listadoServicios);
                Log.e(getClass().getSimpleName(), "BeanHistorialServicio  - " + beanLogServicio);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "BeanHistorialServicio  - " + e.getMessage());
            }

            // A non-empty page installs a fresh layout manager and a new adapter over the same
            // data list before the rows are added.
            if (tamanio> 0) {
                rvListHistorial.setLayoutManager(new LinearLayoutManager(this));
                adapterHistorialCarreras = new AdapterHistorialServicio(data,this, this);
                rvListHistorial.setAdapter(adapterHistorialCarreras);
                Log.e("xxx","xxx11");
                if(isLoading) {
                    data.remove(data.size() - 1);
                    int scrollPosition = data.size();
                    adapterHistorialCarreras.notifyItemRemoved(scrollPosition);
                }
                // Appended after the placeholder is gone, so the new rows follow the last real
                // row; notifyDataSetChanged then redraws every row.
                data.addAll(listadoServicios);
                adapterHistorialCarreras.notifyDataSetChanged();
                currentPage = currentPage + 1;
                isLoading = false;
            } else {
                Log.e("xxx","xxx22");
                if(isLoading) {
                    data.remove(data.size() - 1);
                    int scrollPosition = data.size();
                    adapterHistorialCarreras.notifyItemRemoved(scrollPosition);
                }
            }
            if (isLoading){
                isLoading =  false;
            }
            // Only this page's services reach paintData, so the chart reflects the latest page
            // while the summary labels come from the response totals in historialCarreras.
            paintData(listadoServicios);
        } else {
        // Week/month mode builds a fresh AdapterHistorialServicioNew over the response list for
        // each non-empty answer.
        int tamanio = listadoServicios.size();
        if (tamanio > 0) {
            AdapterHistorialServicioNew adapterHistorialCarrers = new AdapterHistorialServicioNew(listadoServicios,this, this);
            rvListHistorial.setAdapter(adapterHistorialCarrers);
        }
        paintData(listadoServicios);
        // Hides the spinner and shows the main or the empty view by the row count.
        loading(false, tamanio);
        }
    }

    /**
     * The first value given to each ChartData is the running sum of the totals up to that
     * service, not its own total. For example, totals 10, 20 and 5 give values 10, 30 and 35, while
     * each label still shows the service's own total after "S/". Dates arrive as dd/MM/yyyy
     * HH:mm:ss and are reformatted and parsed again as MM/dd/yyyy only to drop the time of day. A
     * bar is enabled when its weekday equals today's. Any exception, such as a bad date or a null
     * historialCarreras, skips the summary labels and the chart together.
     */
    private void paintData(ArrayList<BeanHistorialServicioDet> listadoServicios) {
        try{
            Calendar calendario2 = Calendar.getInstance();

            SimpleDateFormat model = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            SimpleDateFormat model2 = new SimpleDateFormat("E",Locale.getDefault());
            SimpleDateFormat model5 = new SimpleDateFormat("dd MMM",Locale.getDefault());

            // Today's weekday, 1 for Sunday through 7 for Saturday, compared with each service's
            // weekday to mark its bar.
            int dayWeekToday = calendario2.get(Calendar.DAY_OF_WEEK);
            ArrayList<ChartData> listTmp = new ArrayList<>();

            double totalAtScale = 0;
            for (BeanHistorialServicioDet servicio : listadoServicios) {
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());

                Date date = sdf1.parse(servicio.getDtfecha());
                String dateFormatted = sdf2.format(date);

                date = model.parse(dateFormatted);
                if(date == null) date = new Date();
                // The bar letter is the first character of the locale's short weekday name,
                // uppercased; the second label is the day and short month.
                String day= model2.format(date);
                String day1= model5.format(date);
                calendario2.setTime(date);

                int dayNumber = calendario2.get(Calendar.DAY_OF_WEEK);

                boolean enabledDay = dayWeekToday == dayNumber;
                totalAtScale+=servicio.getTotal();

                Log.e("DAYMONTH", day1);

                listTmp.add(new ChartData(
                        totalAtScale,
                        String.valueOf(day.charAt(0)).toUpperCase(),
                        day1,
                        String.format("%s %s", "S/", Utilitario.fnFormatDecimal(servicio.getTotal(), 2)),
                        enabledDay
                ));
            }

            // The summary labels come from the response totals, each prefixed with the S/. symbol
            // through getMoney and shown with two decimals.
            txt_mount_vale.setText(getMoney("S/.").concat(Utilitario.fnFormatDecimal(historialCarreras.getMontosHistorialServicio().totalVale ,2)));
            txt_mount_cash.setText(getMoney("S/.").concat(Utilitario.fnFormatDecimal(historialCarreras.getMontosHistorialServicio().totalEfectivo ,2)));
            // Shows the response's record count followed by Viajes.
            txt_numberOfTrip.setText(String.valueOf(historialCarreras.getTotalRegistros() + " Viajes"));
            txv_total.setText(getMoney("S/.").concat(Utilitario.fnFormatDecimal(historialCarreras.getMontosHistorialServicio().totalServicio ,2)));
            // The chart data is set before cargarDatos so the redraw uses this list.
            fe_cvEarning.setData(listTmp);
            fe_cvEarning.cargarDatos();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Requests the week or month containing ioCalendar, sending the current driver and mobile ids,
     * the date in the library's MILITAR_DATE_HOUR_POOL format, page -1 and tipoReporte as the
     * report type. The answer comes back through subAccDesMensaje under
     * PROCESS_DESCARGA_HISTORIAL_SERVICIO. An exception before the request starts, such as a null
     * ioCalendar or no current driver, is only logged and nothing is sent.
     */
    public void subHttpDescargaHistorialServicio() {
        try {
            Log.e("fecha",""+ioCalendar.getTime());
            BeanGeneric stuTmp = new BeanGeneric();
            HashMap<String, String> bundle = new HashMap<>();
            bundle.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            bundle.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            bundle.put("fecha",SDDateTime.convertToString(ioCalendar.getTime(), SDDateTime.FORMAT.MILITAR_DATE_HOUR_POOL));
            bundle.put("pagina","-1");
            bundle.put("tipo", String.valueOf(tipoReporte));
            stuTmp.setValues(bundle);

            new HttpDescargaHistorialServicio(this, stuTmp, downloadServiceDestines, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_HISTORIAL_SERVICIO).execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "subHttpDescargaHistorialServicio.Exception:[" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }
    /**
     * Requests page currentPage, ten rows long, for the date range in the two fields. With
     * usePagination it first appends a null placeholder row and sets isLoading, so scrolling
     * cannot ask again until the answer is handled.
     */
    public void subHttpDescargaHistorialServicioV2(boolean usePagination) {
        try {
            if(usePagination) {
                isLoading = true;
                data.add(null);
                adapterHistorialCarreras.notifyItemInserted(data.size() -1);
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

            // Field text dd/MM/yyyy becomes yyyyMMdd for the request, so 05/03/ plus a year
            // becomes that year followed by 0305. If either field fails to parse, the exception is
            // logged and no request is sent, while a placeholder added above stays and isLoading
            // remains true.
            String startDate = formatter.format(dateFormat.parse(txv_StartDate.getText().toString()));
            String finalDate = formatter.format(dateFormat.parse(txv_finalDate.getText().toString()));

            BeanRequestHistorial historial = new BeanRequestHistorial();

            historial.setIdconductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            historial.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            historial.setPagina(currentPage);
            historial.setPaginaTamanio(10);
            historial.setFechaInicio(startDate);
            historial.setFechaFin(finalDate);
            new HttphistorialServiciosV2(this, historial, downloadServiceDestines, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_DESCARGA_HISTORIAL_SERVICIO).execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "subHttpDescargaHistorialServicio.Exception:[" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Handles the response of both the week/month download and the paged download, because both
     * use the same process key. In the paged mode an empty first page clears the rows and shows
     * the empty view, an empty later page only drops the loading row, while a non-empty result is
     * appended. This branch clears isLoading after a non-empty page, so scrolling to the last row
     * can ask for the next page; an empty page leaves it set until the search button resets it.
     */
    private void subLlenarAdapterHistorialServicio(long process) {
        // Starts empty so a null response or a failed cast is handled as a page with no services;
        // the failure is reported to Crashlytics.
        ArrayList<BeanHistorialServicioDet> listadoServicios = new ArrayList<>();
        try {
            historialCarreras = (BeanHistorialServicio) getHttpConexion(process).getHttpResponseObject();

            if (historialCarreras != null) {
                listadoServicios = historialCarreras.getListBeanHistServ();
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterHistCarreras>: " + ex.getMessage());
        }
       boolean flag = Parameters.NUEVA_LOGICA_HISTORIAL(context);
       if(flag) {
           if (!listadoServicios.isEmpty()) {
               setAdapter(listadoServicios);
               lyt_container.setVisibility(View.VISIBLE);
               viewMain.setVisibility(View.VISIBLE);
               viewEmpty.setVisibility(View.GONE);
           } else if (currentPage > 1) {
               removeLoadingItemIfNeeded();
           } else {
               // An empty first page: the list is cleared and the empty view shown.
               data.clear();
               adapterHistorialCarreras.swap(new ArrayList<>());
               loading(false, listadoServicios.size());
           }
           // Assigned after the branches, so removeLoadingItemIfNeeded above still sees the flag
           // that the scroll request set.
           isLoading = listadoServicios.isEmpty();

       }else{
           setAdapter(listadoServicios);
       }
    }

    /**
     * Avanza o retrocede meses en el calendario de historial y actualiza el título.
     * @param cantMonthAddOfRest cantidad de meses a agregar (positivo) o quitar (negativo)
     */
    private void subNextPrevMonth(int cantMonthAddOfRest){
        // Calendar.add keeps the day of month when it exists in the target month and otherwise
        // uses that month's last day, so the 31st plus one month lands on the last day of the next
        // month; the year rolls over as needed.
        ioCalendar.add(Calendar.MONTH, cantMonthAddOfRest);
        subSetCalendarTittle(false);
    }

    /**
     * Avanza o retrocede semanas en el calendario de historial y actualiza el título.
     * @param cantWeekAddOfRest cantidad de semanas a agregar (positivo) o quitar (negativo)
     */
    private void subNextPrevWeek(int cantWeekAddOfRest){
        // Seven days per step, so a week crossing a month or year end moves the month and year
        // with it.
        ioCalendar.add(Calendar.DATE, cantWeekAddOfRest*7);
        subSetCalendarTittle(false);
    }

    /**
     * Muestra en el título el rango de la semana o el mes del calendario de historial.
     * @param inicio true para reiniciar el calendario a la fecha actual
     */
    private void subSetCalendarTittle(boolean inicio){
        // With inicio true ioCalendar is reset to now. Week mode shows the first and last day
        // returned by UtilDatetime.getDaysFromDayParameters for ioCalendar and the configured
        // start day, which needs that list to be non-empty; month mode shows the uppercased full
        // month name. Any other tipoReporte leaves the title as it was.
        if(inicio){
            ioCalendar = Calendar.getInstance();
        }
        if (tipoReporte == 1) {
            Log.e("xxx","reporte 1 ");
            Log.e("xxx","parameter: "+Parameters.getDiaInicioHistorialServicios(context));
            SimpleDateFormat sdf =  new SimpleDateFormat("dd MMM", Locale.getDefault());
            List<Calendar> dateList = UtilDatetime.getDaysFromDayParameters(ioCalendar.getTime(),Parameters.getDiaInicioHistorialServicios(context));
            String rangoFecha = sdf.format(dateList.get(0).getTime()) + " - " + sdf.format(dateList.get(dateList.size() - 1).getTime());
            txvMonth.setText(rangoFecha);
        } else if(tipoReporte == 2) {
            Log.e("xxx","reporte 2 ");
            SimpleDateFormat sdf =  new SimpleDateFormat("MMMM", Locale.getDefault());
            final String month = sdf.format(ioCalendar.getTime());
            txvMonth.setText(month.toUpperCase());
        }
    }

    /**
     * Muestra u oculta el botón para tomar la foto del vale según parametros (VARIABLE PARAMETROS SERVIDOR)
     */
    private void subValidatePhotoVale() {
        // With none of the voucher, toll or electronic voucher photo parameters on, the photo
        // button is hidden. Otherwise it shows for payment types 1 and 6 only, and the toll
        // parameter then forces it on for any type: payment type 2 shows it when the toll photo is
        // enabled and hides it when only the voucher photo is.
        if (!Parameters.tomarFotoVale(context) && !Parameters.tomarFotoPeaje(context) && !Parameters.tomarFotoValeElectronico(context)) {
            dialogDetalleServicioBuilder.hideNegativeButton();
        } else {
            if (itemSelectedHistServDet.getIdTipoPago() == 1 || itemSelectedHistServDet.getIdTipoPago() == 6) {
                dialogDetalleServicioBuilder.showNegativeButton();
            } else {
                dialogDetalleServicioBuilder.hideNegativeButton();
            }

            if (Parameters.tomarFotoPeaje(context)) {
                dialogDetalleServicioBuilder.showNegativeButton();
            }
        }
    }

    /**
     * valida el contador de error. Si es mayor a cero muestra el mensaje de error, de lo contrario vuelve a mandar la request
     */
    private void validarContadorError(int process, String resultado) {
        // Allows one automatic retry per run of server errors: the first error raises the count to
        // 1 and repeats the request for this process key, and the next consecutive one resets the
        // count and shows the error dialog with the response text. Success and the two message
        // error results in subAccDesMensaje also reset it.
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(thisContext, process);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, resultado);
        }
    }

    /**
     * Row containers inside the detail dialog, looked up in subSetControles; verDetalleServPreAsig
     * shows or hides each one from the selected service's data.
     */
    private LinearLayout lytDServicionombrecliente;
    private LinearLayout lytDServicioPasajero;
    private LinearLayout lytDServicioObservacion;
    private LinearLayout lytDServicioTiempoEspera;
    private LinearLayout lytDServicioTarifa;
    private LinearLayout lytDServicioParqueo;
    private LinearLayout lytDServicioPeaje;
    private LinearLayout lytDServicioTotalOtros;
    private LinearLayout lytDServicioTotalEspera;
    private LinearLayout lytDServicioTotalAireAcond;
    private LinearLayout lytDServicioTotalCarga;
    private LinearLayout lytDServicioTotalCourier;
    private LinearLayout lytDServicioTotalDesvio;
    private LinearLayout lytDServicioNoEntrega;
    private LinearLayout lytDServicioCierreDesplazamiento;
    private LinearLayout lytDServicioTotalDescuento;
    private LinearLayout lytDServicioCalificacion;

    /**
     * Fills the detail dialog from the selected row and shows it, titled with the service id. Most
     * rows appear only when their value is present or above zero, with amounts shown as currency
     * symbol plus two decimals, and client checks decide the flat-rate, liquidation and rating
     * rows. Several destinations are listed as separate rows, and the photo button is set last by
     * subValidatePhotoVale.
     */
    private void verDetalleServPreAsig() {

        dlgDServicioTxvNombre.setText(String.valueOf(itemSelectedHistServDet.getNombreCompleto()));
        dlgDServicioTxvDirOrigen.setText(String.valueOf(itemSelectedHistServDet.getDirOrigen()));
        dlgDServicioTxvDirDestino.setText(String.valueOf(itemSelectedHistServDet.getDirDestino()));

        // The flat-rate row exists only for the AloTaxi client, and then only when the service's
        // flag is 1.
        if (Client.isAloTaxi(context)) {
            // Tarifa plana
            if (itemSelectedHistServDet.getFlagTarifaPlana() == 1) {
                lytDServicioTarifaPLana.setVisibility(View.VISIBLE);
            } else {
                lytDServicioTarifaPLana.setVisibility(View.GONE);
            }

        }else{
            lytDServicioTarifaPLana.setVisibility(View.GONE);

        }



        try {
            // Turns dd/MM/yyyy HH:mm:ss into HH:mm dd/MM/yyyy by splitting on the space and
            // keeping five characters of the time: 05/03/YYYY 14:30:45 becomes 14:30 05/03/YYYY. A
            // value without a space or with a shorter time throws, and the raw text is shown
            // instead.
            String dtfecha[] = String.valueOf(itemSelectedHistServDet.getDtfecha()).split(" ");

            String horaFecha = dtfecha[1].substring(0,5) +" "+ dtfecha[0];

            Log.i(getClass().getSimpleName(), "INFO AL CONVERTIR LA FECHA :" + horaFecha);

            dlgDServicioTxvFechaServicio.setText(horaFecha);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR AL CONVERTIR LA FECHA :" + e.getMessage());
            dlgDServicioTxvFechaServicio.setText(itemSelectedHistServDet.getDtfecha());
        }

        dlgDServicioTxvMetodoPago.setText(TipoPago.subMetodoPagoName(context, itemSelectedHistServDet.getIdTipoPago()));
        dlgDServicioTxvTipoServicio.setText(String.valueOf(itemSelectedHistServDet.getTipoServicio()));
        dlgDServicioTxvTotalServicio.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotal(), 2)));
        dlgDServicioTxvNombreEmpresa.setText(itemSelectedHistServDet.getNombreEmpresa());

        // Si no hay un numero de vale en los datos del servicio se oculta el campo (Nro. ticket), de lo contrario
        // se muestra el valor
        if (itemSelectedHistServDet.getNroVale().trim().isEmpty()) {
            dlgDServicioLytNroTicket.setVisibility(View.GONE);
        } else {
            dlgDServicioLytNroTicket.setVisibility(View.VISIBLE);
            dlgDServicioTxvNroTicket.setText(itemSelectedHistServDet.getNroVale());
        }

        // For VETS, liquidation 0 hides the status row, 1 shows it in green as pending and 2 in
        // red as settled; any other value leaves the row as the previous service set it.
        if (Client.isVETS(context)) {
            switch (itemSelectedHistServDet.getLiquidacion()){
                case 0:
                    dlgDServicioLytEstatusLiquidacion.setVisibility(View.GONE);
                    break;
                case 1://Liquidacion pendiente
                    color = getColor(context, R.color.md_green_700);
                    dlgDServicioTxvEstatusLiquidacion.setTextColor(color);
                    dlgDServicioLytEstatusLiquidacion.setVisibility(View.VISIBLE);
                    dlgDServicioTxvEstatusLiquidacion.setText("Liquidacion pendiente");
                    break;
                case 2://Liquidado
                    color = getColor(context, R.color.md_red_700);
                    dlgDServicioTxvEstatusLiquidacion.setTextColor(color);
                    dlgDServicioLytEstatusLiquidacion.setVisibility(View.VISIBLE);
                    dlgDServicioTxvEstatusLiquidacion.setText("Liquidado");

                    break;
            }
        }else{
            dlgDServicioLytEstatusLiquidacion.setVisibility(View.GONE);
        }

        // show() runs before the remaining rows are set, so they update in the already open
        // dialog.
        dialogDetalleServicioBuilder.show();
        dialogDetalleServicioBuilder.setTitle(getString(R.string.mp_dlg_historial_serv_title) + " - " + itemSelectedHistServDet.getIdServicio());

        if (itemSelectedHistServDet.isFlagPromocion()) {
            lytDServicioPromocion.setVisibility(View.VISIBLE);
            dlgDServicioTxvPromocion.setText(String.format(getString(R.string.mp_historial_carreras_promocion), itemSelectedHistServDet.getNombrePromocion()));
        } else {
            lytDServicioPromocion.setVisibility(View.GONE);
        }

        // A service billed with an invoice shows the invoice, RUC and business name rows together.
        if (itemSelectedHistServDet.isFactura()) {
            lytDServicioFactura.setVisibility(View.VISIBLE);
            lytDServicioRuc.setVisibility(View.VISIBLE);
            lytDServicioRazonSocial.setVisibility(View.VISIBLE);

            dlgDServicioTxvRuc.setText(itemSelectedHistServDet.getRuc());
            dlgDServicioTxvRazonSocial.setText(itemSelectedHistServDet.getRazonSocial());

        } else {
            lytDServicioFactura.setVisibility(View.GONE);
            lytDServicioRuc.setVisibility(View.GONE);
            lytDServicioRazonSocial.setVisibility(View.GONE);
        }

        // The -space- marker is removed before the emptiness check, so an observation made only of
        // markers and blanks hides the row.
        String observacion = itemSelectedHistServDet.getObservacion().replace("-space-","");
        if(!observacion.trim().equals("")) {
            lytDServicioObservacion.setVisibility(View.VISIBLE);
            dlgDServicioTxvObservacion.setText(observacion.trim());
        } else {
            lytDServicioObservacion.setVisibility(View.GONE);
        }

        if(!itemSelectedHistServDet.getNombreCompleto().equals("")) {
            lytDServicionombrecliente.setVisibility(View.VISIBLE);
            dlgDServicioTxvNombre.setText(itemSelectedHistServDet.getNombreCompleto());
        } else {
            lytDServicionombrecliente.setVisibility(View.VISIBLE);
        }

        if(!itemSelectedHistServDet.getPasajero().equals("")) {
            lytDServicioPasajero.setVisibility(View.GONE);
            dlgDServicioTxvPasajero.setText(itemSelectedHistServDet.getPasajero());
        } else {
            lytDServicioPasajero.setVisibility(View.GONE);
        }

        if(itemSelectedHistServDet.getTiempoEspera() > 0){
            lytDServicioTiempoEspera.setVisibility(View.VISIBLE);
            dlgDServicioTxvTiempoEspera.setText(String.valueOf(itemSelectedHistServDet.getTiempoEspera()));
        } else {
            lytDServicioTiempoEspera.setVisibility(View.GONE);
        }

        // Each amount row from here on follows one rule: shown only when its value is above zero,
        // with the service's currency symbol or the default one.
        if (itemSelectedHistServDet.getTarifa() > 0){
            lytDServicioTarifa.setVisibility(View.VISIBLE);
            dlgDServicioTxvTarifa.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTarifa(), 2)));
        } else {
            lytDServicioTarifa.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalParqueo() > 0) {
            lytDServicioParqueo.setVisibility(View.VISIBLE);
            dlgDServicioTxvParqueo.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalParqueo(), 2)));
        } else {
            lytDServicioParqueo.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalPeaje() > 0){
            lytDServicioPeaje.setVisibility(View.VISIBLE);
            dlgDServicioTxvPeaje.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalPeaje(), 2)));
        } else {
            lytDServicioPeaje.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalOtro() > 0){
            lytDServicioTotalOtros.setVisibility(View.VISIBLE);
            dlgDServicioTxvTotalOtros.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalOtro(), 2)));
        } else {
            lytDServicioTotalOtros.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalEspera() > 0) {
            lytDServicioTotalEspera.setVisibility(View.VISIBLE);
            dlgDServicioTxvTotalEspera.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalEspera(), 2)));
        } else {
            lytDServicioTotalEspera.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalAireAcondicionado() > 0) {
            lytDServicioTotalAireAcond.setVisibility(View.VISIBLE);
            dlgDServicioTxvTotalAireAcond.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalAireAcondicionado(), 2)));
        } else {
            lytDServicioTotalAireAcond.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalCarga() > 0){
            lytDServicioTotalCarga.setVisibility(View.VISIBLE);
            dlgDServicioTxvTotalCarga.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalCarga(), 2)));
        } else {
            lytDServicioTotalCarga.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalCourier() > 0) {
            lytDServicioTotalCourier.setVisibility(View.VISIBLE);
            dlgDServicioTxvTotalCourier.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalCourier(), 2)));
        } else {
            lytDServicioTotalCourier.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getTotalDesvio() > 0) {
            lytDServicioTotalDesvio.setVisibility(View.VISIBLE);
            dlgDServicioTxvTotalDesvio.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalDesvio(), 2)));
        } else {
            lytDServicioTotalDesvio.setVisibility(View.GONE);
        }


        if (itemSelectedHistServDet.getTotalDescuento() > 0) {
            lytDServicioTotalDescuento.setVisibility(View.VISIBLE);
            dlgDServicioTxvTotalDescuento.setText(getMoney(itemSelectedHistServDet.getCurrencySymbol()).concat(Utilitario.fnFormatDecimal(itemSelectedHistServDet.getTotalDescuento(), 2)));
        } else {
            lytDServicioTotalDescuento.setVisibility(View.GONE);
        }



        // With more than one destination the single destination text is replaced by one inflated
        // row per destination; the close button removes those rows again.
        if (itemSelectedHistServDet.getListBeanDestino().size() > 1) {
            cargarListaDestinos();
            dlgDServicioLyDestinos.setVisibility(View.VISIBLE);
            dlgDServicioTxvDirDestino.setVisibility(View.GONE);
        } else {
            dlgDServicioLyDestinos.setVisibility(View.GONE);
            dlgDServicioTxvDirDestino.setVisibility(View.VISIBLE);
        }

        // A null reason and a blank one both hide the row.
        if (itemSelectedHistServDet.getMotivoNoEntrega() != null) {
            if(!itemSelectedHistServDet.getMotivoNoEntrega().trim().equals("")) {
                lytDServicioNoEntrega.setVisibility(View.VISIBLE);
                dlgDServicioTxvMotivoNoEntrega.setText(itemSelectedHistServDet.getMotivoNoEntrega());
            } else {
                lytDServicioNoEntrega.setVisibility(View.GONE);
            }
        } else {
            lytDServicioNoEntrega.setVisibility(View.GONE);
        }

        if (itemSelectedHistServDet.getMotivoCierreDesplazamiento() != null) {
            if (!itemSelectedHistServDet.getMotivoCierreDesplazamiento().trim().equals("")){
                lytDServicioCierreDesplazamiento.setVisibility(View.VISIBLE);
                dlgDServicioTxvMotivoCierreDesplazamiento.setText(itemSelectedHistServDet.getMotivoCierreDesplazamiento());
            } else {
                lytDServicioCierreDesplazamiento.setVisibility(View.GONE);
            }
        } else {
            lytDServicioCierreDesplazamiento.setVisibility(View.GONE);
        }

        // The rating goes through its text form to a double and then to a float for the bar; it is
        // filled for every client, but only the TaxiAlo45 client shows the row.
        dlgDServicioRatingBar.setRating((float) Double.parseDouble(String.valueOf(itemSelectedHistServDet.getCalificacion())));
        if(Client.isTaxiAlo45(context)) {
            lytDServicioCalificacion.setVisibility(View.VISIBLE);
        } else {
            lytDServicioCalificacion.setVisibility(View.GONE);
        }

        subValidatePhotoVale();
    }
    //endregion Listado de historial

    private void cargarListaDestinos() {
        // Appends one row per destination to the dialog's destination container, showing the
        // address and the destination name after each BeanDestino fills its defaults. Rows are
        // only added here, so they build up until the close button clears them. Inflating with a
        // null parent drops the row layout's own layout parameters.
        if (itemSelectedHistServDet.getListBeanDestino() != null) {

            int size = itemSelectedHistServDet.getListBeanDestino().size();
            for (int index = 0; index < size; index++) {
                BeanDestino destino = (BeanDestino) itemSelectedHistServDet.getListBeanDestino().get(index);
                destino.setDefaults();

                View view = this.getLayoutInflater().inflate(R.layout.item_destinos_historial_servicio_detalle, null);

                TextView dlgDServicioTxvDirDestino = view.findViewById(R.id.dlg_hist_serv_dir_destino);
                TextView dlgDServicioTxvTipoDestino = view.findViewById(R.id.dlg_hist_serv_dir_destino_distrito);

                dlgDServicioTxvDirDestino.setText(destino.getDirDestino());

                String tipoNombreDestino = destino.getDestino();

                dlgDServicioTxvTipoDestino.setText(tipoNombreDestino);

                dlgDServicioLyDestinos.addView(view);

                dlgDServicioLyDestinos.invalidate();
            }


        }

    }
}
