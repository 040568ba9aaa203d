/*
 * Lets a driver pick a start and end day, each today or later, and request as many coupons as
 * there are days in that inclusive range. Each date picker writes into its calendar (cInicio or
 * cFin) and into a yyyy-MM-dd string (fechaInicio or fechaFin), then runs calculateDays to refresh
 * the count label. The redeem button checks the order of those strings and sends them, with the
 * driver id and the count, through HttpCanjearCupon. The result comes back in subAccDesMensaje,
 * which opens either the success sheet or an error sheet. Accepting the success sheet resets both
 * dates to today.
 */
package com.fenlero.driver.activity.cupon;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.cupones.CanjearCuponRequest;
import com.fenlero.driver.bean.cupones.CuponesResponse;
import com.fenlero.driver.http.cupon.HttpCanjearCupon;
import com.fenlero.driver.util.UtilClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActCanjearCuponesSos extends SDCompactActivity implements View.OnClickListener {

    /**
     * Process key passed to HttpCanjearCupon; subAccDesMensaje matches it to route the request's
     * result.
     */
    private final int PROCESS_CANJEAR_CUPONES = 1;
    private final int PROCESS_CUPONES_SOS = 2;
    public DatePickerDialog datePickerDialogFin;
    public DatePickerDialog datePickerDialogInicio;
    @SDBindView(R.id.item_toolbar_imb_back)
    View btnBack;
    @SDBindView(R.id.item_fecha_inicio_cupon)
    Button btnFechaInicioCupon;
    @SDBindView(R.id.item_fecha_fin_cupon)
    Button btnFechaFinCupon;
    @SDBindView(R.id.item_btn_canjear_cupon)
    View btnCanjearCupon;
    @SDBindView(R.id.item_fecha_actual_solicitada)
    TextView itemFechaActualSolicitada;
    @SDBindView(R.id.item_total_cupones_solicitados)
    TextView itemTotalCupones_Solicitados;
    private CuponesResponse cuponesResponse;
    private SDDialogBottomSheet dialogCanjearBuilder;
    private SDDialogBottomSheet dialogCanjearInvalidaBuilder;
    /**
     * Each picker opens on its own calendar's date; volverdefecto replaces both calendars with the
     * current time.
     */
    private Calendar cFin = Calendar.getInstance();
    private Calendar cInicio = Calendar.getInstance();
    /**
     * These only carry a calendar's day, month and year into the DatePickerDialog constructor.
     */
    private int dia, mes, ano;
    /**
     * fechaBotones sets both strings to today before any click, so calculateDays can always parse
     * them; they are also the values sent in the request.
     */
    private String fechaInicio = "";
    private String fechaFin = "";

    @Override
    public void onClick(View v) {

        if (v == btnFechaInicioCupon) {
            dialogInicio();
        } else if (v == btnFechaFinCupon) {
            dialogFin();
        } else if (v == btnCanjearCupon) {
            // Zero-padded year-month-day strings sort in date order, so compareTo <= 0 means the
            // start is on or before the end; equal days pass and count one coupon.
            if (fechaInicio.compareTo(fechaFin) <= 0) {
                subHttpCanjearCupon();
            } else {
                // A reversed range zeroes the label and sends nothing.
                itemTotalCupones_Solicitados.setText("0");
                Toast.makeText(context, "La fecha inicio debe ser menor a la fecha fin", Toast.LENGTH_SHORT).show();
            }
        } else if (v == btnBack) {
            onFinish(Activity.RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();

    }

    @Override
    protected void subAccDesMensaje(final long process) {

        int iiProcessKey = getHttpConexion(process).getIiProcessKey();
        super.subAccDesMensaje(process);

        switch (this.getIdHttpResultado(process)) {
            case ERROR_NOMSG:
            case ERROR_MSG:
                if (iiProcessKey == PROCESS_CANJEAR_CUPONES) {
                    // On error, the response body is read as BeanGeneric and its resultado goes to
                    // mensajeRespuesta, which shows the fixed invalid-date message when that text
                    // is empty.
                    mensajeRespuesta(((BeanGeneric) getHttpConexion(process).getHttpResponseObject()).getResultado());

                }
                break;
            case OK_MSG:
            case OK_NOMSG:
                if (iiProcessKey == PROCESS_CANJEAR_CUPONES) {
                    // dialogExitosamente builds this sheet in subSetControles, so it exists before
                    // any request can be sent.
                    dialogCanjearBuilder.show();
                }

                break;
        }
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_canjear_cupones_sos);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        // fechaSolicitud and fechaBotones write into the layout's views, so they run after
        // setContentView; the click listeners are attached last.
        dialogExitosamente();
        fechaSolicitud();
        fechaBotones();
        btnFechaInicioCupon.setOnClickListener(this);
        btnFechaFinCupon.setOnClickListener(this);
        btnCanjearCupon.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    public int calculateDays() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both days are parsed in UTC, so consecutive days are exactly 86,400,000 ms apart with no
        // daylight-saving shift, and the integer division below gives the whole-day gap.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date strDate1 = null;
        Date strDate2 = null;
        long difference = 0;

        try {
            strDate1 = simpleDateFormat.parse(fechaInicio);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            strDate2 = simpleDateFormat.parse(fechaFin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        difference = (strDate2.getTime() - strDate1.getTime()) / (1000 * 60 * 60 * 24);
        // The increment counts both end days: a start on day 10 and an end on day 12 of the same
        // month are 2 days apart, giving 3 coupons; the same day gives 1.
        ++difference;
        itemTotalCupones_Solicitados.setText(difference + "");
        // The parsed days are compared here, not the calendars; a start after the end forces the shown
        // and returned count to 0.
        if (strDate1.getTime() > strDate2.getTime()) {
            Toast.makeText(context, "La fecha inicio debe ser menor a la fecha fin", Toast.LENGTH_SHORT).show();
            difference = 0;
            itemTotalCupones_Solicitados.setText("0");
        }
        return (int) difference;
    }

    public void dialogExitosamente() {

        // Built once and reused; its accept button resets the dates through volverdefecto before
        // dismissing.
        dialogCanjearBuilder = new SDDialogBottomSheet(this, R.layout.dialog_cupones_canjear);
        View view = dialogCanjearBuilder.findViewById(R.id.dlg_alerta_aceptar);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volverdefecto();
                dialogCanjearBuilder.dismiss();
            }
        });

    }

    public void dialogFin() {

        dia = cFin.get(Calendar.DAY_OF_MONTH);
        mes = cFin.get(Calendar.MONTH);
        ano = cFin.get(Calendar.YEAR);

        // The date-set callback is left empty because the chosen date is read from the picker in
        // the positive-button handler below.
        datePickerDialogFin = new DatePickerDialog(ActCanjearCuponesSos.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            }
        }, ano, mes, dia);
        datePickerDialogFin.setTitle("");


        datePickerDialogFin.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {


                    DatePicker picker = datePickerDialogFin.getDatePicker();
                    // Only year, month and day are set; the time of day left by
                    // Calendar.getInstance stays, but neither format below prints it.
                    cFin.set(Calendar.YEAR, picker.getYear());
                    cFin.set(Calendar.MONTH, picker.getMonth());
                    cFin.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());

                    // The button shows a "dd MMM yyyy" label, while fechaFin gets the yyyy-MM-dd
                    // form that calculateDays parses and the request sends.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    String format = sdf.format(cFin.getTime());

                    btnFechaFinCupon.setText(format);

                    SimpleDateFormat sdf_sp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String format2 = sdf_sp.format(cFin.getTime());
                    fechaFin = format2;
                    calculateDays();
                }
            }
        });
        // Setting the minimum date to now keeps past days from being picked.
        datePickerDialogFin.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialogFin.show();
    }

    /**
     * Mirrors dialogFin, but for the start day, writing cInicio, the start button and fechaInicio.
     */
    public void dialogInicio() {
        dia = cInicio.get(Calendar.DAY_OF_MONTH);
        mes = cInicio.get(Calendar.MONTH);
        ano = cInicio.get(Calendar.YEAR);

        datePickerDialogInicio = new DatePickerDialog(ActCanjearCuponesSos.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            }
        }, ano, mes, dia);
        datePickerDialogInicio.setTitle("");


        datePickerDialogInicio.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.dialog_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {


                    DatePicker picker = datePickerDialogInicio.getDatePicker();
                    cInicio.set(Calendar.YEAR, picker.getYear());
                    cInicio.set(Calendar.MONTH, picker.getMonth());
                    cInicio.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());

                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    String format = sdf.format(cInicio.getTime());
                    btnFechaInicioCupon.setText(format);

                    SimpleDateFormat sdf_sp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String format2 = sdf_sp.format(cInicio.getTime());
                    fechaInicio = format2;
                    calculateDays();
                }
            }
        });
        datePickerDialogInicio.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialogInicio.show();
    }

    public void fechaBotones() {
        // Both buttons and both strings are set to today, so the calculateDays call afterwards
        // shows 1.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String format = sdf.format(new Date());
        SimpleDateFormat sdf_sp = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String spFormat = sdf_sp.format(new Date());
        btnFechaInicioCupon.setText(format);
        btnFechaFinCupon.setText(format);
        fechaFin = spFormat;
        fechaInicio = spFormat;
        calculateDays();
    }

    public void fechaSolicitud() {
        // "MMMM" prints the full month name, unlike the abbreviated "MMM" on the date buttons.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        String format = sdf.format(new Date());

        itemFechaActualSolicitada.setText("Fecha de solicitud " + format);

    }

    public void mensajeRespuesta(String rpt) {

        // The sheet is created on the first call and reused afterwards; if it is still showing, it
        // is dismissed before its contents change and it is shown again.
        if (dialogCanjearInvalidaBuilder == null) {
            dialogCanjearInvalidaBuilder = new SDDialogBottomSheet(this, R.layout.dialog_cupones_canjear_fecha_invalida);
        } else if (dialogCanjearInvalidaBuilder.isShowing()) {
            dialogCanjearInvalidaBuilder.dismiss();
        }

        final View view = dialogCanjearInvalidaBuilder.findViewById(R.id.dlg_alerta_volver);
        final View dlg_mensaje_fecha_invalida = dialogCanjearInvalidaBuilder.findViewById(R.id.dlg_mensaje_fecha_invalida);
        final View dlg_mensaje_respuesta = dialogCanjearInvalidaBuilder.findViewById(R.id.dlg_mensaje_respuesta);
        final TextView dlg_txv_mensaje_respuesta = (TextView) dialogCanjearInvalidaBuilder.findViewById(R.id.dlg_txv_mensaje_respuesta);

        // An empty reply shows the fixed invalid-date block; any other text replaces it with the
        // server's message.
        if (rpt.isEmpty()) {
            dlg_mensaje_fecha_invalida.setVisibility(View.VISIBLE);
            dlg_mensaje_respuesta.setVisibility(View.GONE);
        } else {
            dlg_mensaje_fecha_invalida.setVisibility(View.GONE);
            dlg_mensaje_respuesta.setVisibility(View.VISIBLE);

            dlg_txv_mensaje_respuesta.setText(rpt);
        }
        // The listener is set again on each call and only dismisses the sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCanjearInvalidaBuilder.dismiss();
            }
        });
        dialogCanjearInvalidaBuilder.show();
    }

    private void onFinish(int resultCode) {
        // The back button returns RESULT_OK with an empty Intent before closing.
        setResult(resultCode, new Intent());
        finish();
    }

    public void subHttpCanjearCupon() {

        CanjearCuponRequest dataCanjearCupon = new CanjearCuponRequest();
        dataCanjearCupon.setFechaInicio(fechaInicio);
        dataCanjearCupon.setFechaTermino(fechaFin);
        dataCanjearCupon.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
        // The order check in onClick has already passed, so this count is at least 1;
        // calculateDays also refreshes the on-screen count.
        dataCanjearCupon.setCantCupones(calculateDays());


        HttpCanjearCupon mCanjearCupon = new HttpCanjearCupon(this, dataCanjearCupon, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_CANJEAR_CUPONES);
        mCanjearCupon.execute();
    }

    public void volverdefecto() {
        // Fresh calendars make the next pickers open on today, matching the values fechaBotones
        // writes.
        cFin = Calendar.getInstance();
        cInicio = Calendar.getInstance();
        fechaBotones();
    }
}
