/*
 * Shows a driver the available services grouped by zone or stop and lets the driver take one. On
 * setup, the zone list is fetched into a spinner. Each spinner selection, refresh tap or timer
 * expiry requests the per-zone service counts. Tapping a zone row fetches that zone's services
 * into a bottom sheet, and tapping one of those asks for confirmation before sending an assignment
 * request. Every HTTP reply comes back through subAccDesMensaje, which routes it by the process
 * key given when the request was built. For two client configurations, a panic button sends an
 * emergency message and a countdown timer reloads the counts.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterDetalleServiciosDisponibles;
import com.fenlero.driver.activity.adapter.AdapterServDisponibles;
import com.fenlero.driver.activity.adapter.ZonasAdapter;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanDisponiblePorZonasDet;
import com.fenlero.driver.bean.BeanDisponiblesPorZonas;
import com.fenlero.driver.bean.BeanDisponiblesPorZonasDetalle;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioDet;
import com.fenlero.driver.http.HttpObtenerServPorZona;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Acts as both the click listener for the sort tabs, refresh, chat and panic views and the item
 * listener for the detail list shown in the bottom sheet.
 */
public class ActServiciosDisponiblesPorZonas extends SDCompactActivity implements View.OnClickListener, OnItemSelectedListener {

    /**
     * Intent extra key whose value is stored in currentProcess, forwarded to every
     * HttpObtenerServPorZona request and compared with KEY_PROCESS_PARADERO.
     */
    public static String KEY_PROCESS = "PROCESS";
    public static String KEY_PROCESS_ZONA = "PROCESS_ZONA";
    public static String KEY_PROCESS_PARADERO = "PROCESS_PARADERO";
    /**
     * Process keys are handed to each HTTP helper and read back through getIiProcessKey in
     * subAccDesMensaje, so each value must stay distinct from the others.
     */
    private final int PROCESS_CONSULTAR_ZONA_SERVICIOS_DETALLE = 1;
    private final int PROCESS_CONSULTAR_ZONA_SERVICIOS = 2;
    private final int PROCESS_CONSULTAR_ZONA = 3;
    private final int PROCESS_ASIGNAR_SERVICIO_OFERTA = 4;
    /**
     * Sort modes kept in sortBy; on a refresh, adapter.swap receives the current mode so the list
     * keeps the order the driver last picked.
     */
    private final int MOVILES = 1;
    private final int SERVICIOS = 2;
    private final int ZONA = 3;
    private final int DISTANCIA = 4;
    /**
     * Key for the panic message request; no case in subAccDesMensaje matches it, so its reply
     * changes nothing on screen.
     */
    private final int PROCESS_ENVIAR_MENSAJE = 23;
    /**
     * Holds the KEY_PROCESS extra once subSetControles has read it; stays empty until then.
     */
    private String currentProcess = "";
    /**
     * Compared against BeanServicio.getResultado() to choose the assignment error text; any value
     * not listed falls into the default branch.
     */
    private final String RESULTADO_1 = "1";
    private final String RESULTADO_2 = "2";
    private final String RESULTADO_3 = "3";
    private final String RESULTADO_4 = "4";
    private final String RESULTADO_5 = "5";
    private final String RESULTADO_OTRO = "otro";
    private RecyclerView dialogListServDisponibles;
    private SDDialogBottomSheet dlgServiciosDisponibles;
    /**
     * Zone-summary adapter for the main list; it stays null until the first non-empty services
     * response, and the sort tabs do nothing while it is null.
     */
    private AdapterServDisponibles adapter;
    private TextView txtAlertaMensaje;
    private TextView txtAlertaMensajeEnviado;
    private View dlg_cerrar;
    private View btnAlertaAceptar;
    private View btnAlertaAceptarEnviado;
    private SDDialogBottomSheet dialogAlerta;
    private SDDialogBottomSheet dialogAlertaEnviado;
    /**
     * Holds the dialog most recently built by showAlertUniversal, so its accept button dismisses
     * whichever dialog was built last.
     */
    private AlertDialog alertNoService;
    @SDBindView(R.id.serv_c_pgb_loading)
    MaterialProgressBar progressBarLoading;
    @SDBindView(R.id.disponibles_spn_zonas)
    Spinner spnZonas;
    @SDBindView(R.id.disponibles_list)
    RecyclerView rcvZonasDisponibles;

    @SDBindView(R.id.adpz_toolbar_title)
    TextView txvToolbarTitle;
    @SDBindView(R.id.adpz_txvZona)
    TextView txvZonaTitle;

    @SDBindView(R.id.adpz_viewZona)
    View viewZona;
    @SDBindView(R.id.adpz_viewKilometro)
    View viewKilometro;
    @SDBindView(R.id.adpz_viewMoviles)
    View viewMoviles;
    @SDBindView(R.id.adpz_viewServicios)
    View viewServicios;
    @SDBindView(R.id.adpz_viewPanico)
    View viewPanico;
    @SDBindView(R.id.adpz_viewMensaje)
    View viewMensaje;
    @SDBindView(R.id.disponibles_btn_refrescar)
    View btnRefrescar;
    @SDBindView(R.id.adpz_txvZona)
    TextView txvZona;
    @SDBindView(R.id.adpz_imvKilometro)
    SDImageViewCompat imvKilometro;
    @SDBindView(R.id.adpz_imvMoviles)
    SDImageViewCompat imvMoviles;
    @SDBindView(R.id.adpz_imvServicios)
    SDImageViewCompat imvServicios;
    @SDBindView(R.id.adpz_txvKilometro)
    TextView txvKilometro;
    @SDBindView(R.id.adpz_lyBanner)
    View lyBanner;
    @SDBindView(R.id.adpz_lyOscuro)
    View adpz_lyOscuro;
    

    /**
     * Created only for the two clients that show the panic button; null otherwise, which is how
     * the refresh and teardown code tell whether a timer exists.
     */
    private CountDownTimer mCountDownTimer = null;
    /**
     * Counts elapsed timer ticks; it is reset to 0 whenever the countdown finishes or is restarted
     * after a reload.
     */
    private int progressBarValue = 0;
    /**
     * Starts as ZONA, so a swap before any tab is tapped keeps zone order.
     */
    private int sortBy = ZONA;

    /**
     * Sort tabs only re-sort when an adapter already exists, but viewClick still runs for every
     * click, so a tab can be highlighted even before any data has loaded.
     */
    @Override
    public void onClick(final View v) {

        if (v == btnRefrescar) {
            subHttpListarZonasServicios();
        } else if (v == viewMoviles) {
            if (adapter != null){
                sortBy = MOVILES;
                adapter.sortByCantidadMoviles();
            }
        } else if (v == viewServicios) {
            if (adapter != null){
                sortBy = SERVICIOS;
                adapter.sortByCantidadServicios();
            }
        } else if (v == viewZona) {
            if (adapter != null){
                sortBy = ZONA;
                adapter.sortByZona();
            }
        } else if (v == viewKilometro) {
            if (adapter != null){
                sortBy = DISTANCIA;
                adapter.sortByDistancia();
            }
        } else if (v == viewMensaje) {
            // Panic and message views are only visible for the clients chosen in subSetControles,
            // so only those clients can reach these branches.
            startActivity(new Intent(context, ActChat.class));
        } else if (v == viewPanico) {
            // dialogAlerta is built in subSetControles before the panic listener is attached, so
            // it is not null here.
            dialogAlerta.show();
        }
        viewClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the driver watches the board, because it refreshes on its
        // own through the timer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from firing after teardown; otherwise it would start a new
        // HTTP request for a dead activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the panic confirmation sheet. Accepting dismisses it, sends the emergency text and
     * opens the "sent" sheet, so subCreateDialogInformarBaseEnviado must also have run before the
     * driver can accept.
     */
    private void subCreateDialogInformarBase() {

        dialogAlerta = new SDDialogBottomSheet(getContext(), R.layout.dialog_alerta);
        dialogAlerta.setCancelable(true);

        txtAlertaMensaje = (TextView) dialogAlerta.findViewById(R.id.dlg_alerta_mensaje);
        dlg_cerrar = dialogAlerta.findViewById(R.id.dlg_cerrar);
        btnAlertaAceptar = dialogAlerta.findViewById(R.id.dlg_alerta_aceptar);


        btnAlertaAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlerta.dismiss();
                String mensaje = Parameters.mensajePanico(context);
                subHttpEnviarMensaje(mensaje);
                // The sent sheet appears as soon as the request is started, not when the server
                // replies, because the reply for PROCESS_ENVIAR_MENSAJE is never handled.
                dialogAlertaEnviado.show();
            }
        });

        dlg_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlerta.dismiss();
            }
        });
    }

    private void subCreateDialogInformarBaseEnviado() {
        dialogAlertaEnviado = new SDDialogBottomSheet(getContext(), R.layout.dialog_alerta_2);
        dialogAlertaEnviado.setCancelable(true);

        txtAlertaMensajeEnviado = (TextView) dialogAlertaEnviado.findViewById(R.id.dlg_alerta_mensaje_enviado);
        btnAlertaAceptarEnviado = dialogAlertaEnviado.findViewById(R.id.dlg_alerta_aceptar_enviado);

        btnAlertaAceptarEnviado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlertaEnviado.dismiss();
            }
        });
    }

    /**
     * Builds an emergency BeanMensajeEntrante from the current driver and vehicle ids, serializes
     * it to JSON and posts it through WSServiciosConductor, which uses the backup server if the
     * driver's flag says so. Any exception, including a missing current driver, is sent to
     * Crashlytics and logged, and the method returns silently.
     */
    public void subHttpEnviarMensaje(String mensaje) {
        try {
            BeanMensajeEntrante beanMensajeUsuario = new BeanMensajeEntrante();
            beanMensajeUsuario.setIdConductor(((ApplicationClass) getActivity().getApplication()).getCurrentConductor().getIdConductor());
            beanMensajeUsuario.setCuerpoMensaje(mensaje) ;
            beanMensajeUsuario.setEmergencia(true);
            beanMensajeUsuario.setIdMovil(((ApplicationClass) getActivity().getApplication()).getCurrentConductor().getIdMovil());

            String beanMensajeJson = BeanMapper.toJson(beanMensajeUsuario);
            Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : " + beanMensajeJson);

            new WSServiciosConductor(this, PROCESS_ENVIAR_MENSAJE,ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup())
                    .subEnviarMensaje(beanMensajeJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
        }
    }

    /**
     * Called by AdapterDetalleServiciosDisponibles, which receives this activity as its listener
     * when the detail sheet is filled. When the configured parameter marks zone services as not
     * clickable, the tap is ignored; otherwise a confirmation sheet runs the assignment.
     */
    @Override
    public void onItemSelected(Object object) {

        if (Parameters.noClicleableServiciosZonas(this)) {
            return;
        }

        final BeanDisponiblesPorZonasDetalle itemDetalleServiciosPorZonas = (BeanDisponiblesPorZonasDetalle) object;
        SDDialog.showDialogBottomSheetListenerWithCancel(context, getString(R.string.mp_disponible_zona_tomar_servicio), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpAsignarServicio(itemDetalleServiciosPorZonas);
            }
        });
    }

    /**
     * Single callback for every HTTP request started here. Success results fill the matching view,
     * or close the screen after a successful assignment. ERROR_NOMSG shows an alert for detail,
     * services and assignment failures but does nothing for the zone list. ERROR_MSG and
     * ERROR_SERVER are only logged.
     */
    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_OK_MSG");
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_CONSULTAR_ZONA_SERVICIOS_DETALLE:
                        subLlenarAdapterZonasServiciosDetalle(process);
                        break;
                    case PROCESS_CONSULTAR_ZONA_SERVICIOS:
                        subLlenarAdapterZonasServicios(process);
                        break;
                    case PROCESS_CONSULTAR_ZONA:
                        subLlenarAdapterZonas(process);
                        break;
                    case PROCESS_ASIGNAR_SERVICIO_OFERTA:
                        // A successful assignment ends this screen.
                        finish();
                        break;
                }
                break;
            case ERROR_NOMSG:
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_NOMSG");
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_CONSULTAR_ZONA_SERVICIOS_DETALLE:
                        showAlertUniversal(getString(R.string.mp_ofertas_no_servicios));
                        break;
                    case PROCESS_CONSULTAR_ZONA_SERVICIOS:
                        showAlertUniversal(getString(R.string.mp_disponible_zona_no_disponible));
                        break;
                    // An assignment that fails without a message is turned into a readable reason
                    // from the response's result code.
                    case PROCESS_ASIGNAR_SERVICIO_OFERTA:
                        subMostrarMensajeErrorAsignacion(process);
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_MSG:
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_MSG");

                break;
            case ERROR_SERVER:
                Log.v(getClass().getSimpleName(), "subAccDesMensaje_ERROR_SERVER");
                break;

        }
    }

    /**
     * Shows a one-button dialog with the given text on a transparent window. Accepting finishes
     * the activity, so each caller uses it only for outcomes that end this screen.
     */
    private void showAlertUniversal(String text){
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_universal);
        builder.setTitleEmpty(true);

        MaterialButton btnAceptar = (MaterialButton) builder.findViewById(R.id.btn_aceptar);
        TextView myText = (TextView) builder.findViewById(R.id.txv_body);
        myText.setText(text);

        btnAceptar.setOnClickListener(v -> {
            finish();
            alertNoService.dismiss();
        });

        alertNoService = builder.getAlertDialog();
        alertNoService.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertNoService.show();
    }

    @Override
    protected void subSetControles() {

        // The launching intent must carry extras with KEY_PROCESS; without them getExtras()
        // returns null and setup fails here, and a missing key leaves currentProcess null, which
        // fails at the equals check further down.
        currentProcess = getIntent().getExtras().getString(KEY_PROCESS);

        // The layout must be set before the bound views below are used.
        setContentView(R.layout.activity_disponibles_por_zona);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.adpz_toolbar, true);

        if (Client.isTaxiDirecto(context)){
            setTitle("");
            txvToolbarTitle.setVisibility(View.VISIBLE);
        }else {
            txvToolbarTitle.setVisibility(View.GONE);
        }


        // Dialogs are created before any listener or request can need them, since HTTP replies and
        // clicks use them without null checks.
        subCreateDialogServDispoibles();

        viewKilometro.setOnClickListener(this);
        viewZona.setOnClickListener(this);
        viewMoviles.setOnClickListener(this);
        viewServicios.setOnClickListener(this);
        viewMensaje.setOnClickListener(this);
        viewPanico.setOnClickListener(this);

        if (Client.isTaxiAlo45(context) || Client.isMiTaxi(context)){
            viewPanico.setVisibility(View.VISIBLE);
            viewMensaje.setVisibility(View.VISIBLE);
        } else {
            viewPanico.setVisibility(View.GONE);
            viewMensaje.setVisibility(View.GONE);
        }

        rcvZonasDisponibles.setLayoutManager(new LinearLayoutManager(this));

        if (ApplicationClass.getInstance().isOfertaDark()) {
            adpz_lyOscuro.setBackgroundColor(
                    context.getResources().getColor(R.color.background_black));
            lyBanner.setBackgroundColor(
                    context.getResources().getColor(R.color.md_grey_800));
        } else {
            adpz_lyOscuro.setBackgroundColor(
                    context.getResources().getColor(R.color.background_white));
        }

        subCreateDialogInformarBase();
        subCreateDialogInformarBaseEnviado();

        rcvZonasDisponibles.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The zone request runs asynchronously; its reply fills the spinner, and the spinner's
        // selection listener then starts the services query.
        subHttpListarZonas();

        // For the stop mode, only the column header changes here; the other difference is that
        // tapping a row in the services list does not open a detail sheet.
        if(currentProcess.equals(KEY_PROCESS_PARADERO)){
            txvZonaTitle.setText(R.string.mp_disponibles_zona_paradero);
        }

        // Every selection, including the first one the spinner reports once its adapter is set,
        // reloads the counts for the selected zone.
        spnZonas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                subHttpListarZonasServicios();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btnRefrescar.setOnClickListener(this);

        // The timer runs for timeTimer seconds and ticks once per second, and the bar's maximum is
        // set to the same value. For example, with 30 the bar advances one step per tick toward
        // 30, then onFinish resets it and requests the counts again. The countdown only restarts
        // after a successful services reply, in subLlenarAdapterZonasServicios.
        if (Client.isTaxiAlo45(context) || Client.isMiTaxi(context)){
            int timeTimer = Parameters.tiempoRefrescarServicioZonas(this);
            progressBarLoading.setMax(timeTimer);
            mCountDownTimer = new CountDownTimer(1000 * timeTimer, 1000) {

                public void onFinish() {
                    progressBarValue = 0;
                    progressBarLoading.setProgress(progressBarValue, true);
                    // Clears the services tab highlight before reloading; for one client, the
                    // reply clicks that tab again.
                    viewServicios.setBackground(null);
                    subHttpListarZonasServicios();
                }

                public void onTick(long millisUntilFinished) {
                    progressBarValue ++;
                    progressBarLoading.setProgress(progressBarValue, true);
                }
            }.start();
        }else{
            // Clients without the timer hide the progress bar, so the list only refreshes through
            // the spinner or the refresh button.
            progressBarLoading.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the zone id of the spinner's selected entry, 0 for the prepended "Todas" entry.
     * Before the zone list arrives the spinner has no selection, so the cast value is null and the
     * call throws. The calling method catches that and reports it.
     */
    private int getIdZonaSpinner() {
        BeanDisponiblePorZonasDet item = (BeanDisponiblePorZonasDet)spnZonas.getSelectedItem();
        return item.getZona();
    }

    /**
     * Builds the reusable bottom sheet whose list is refilled each time a zone's detail arrives;
     * its positive button only closes it.
     */
    private void subCreateDialogServDispoibles() {
        dlgServiciosDisponibles = new SDDialogBottomSheet(this, R.layout.dialog_servicios_disponibles, getString(R.string.mp_disponible_zona_disponibles));
        dialogListServDisponibles = (RecyclerView) dlgServiciosDisponibles.findViewById(R.id.dlg_serv_disponibles_list);

        dialogListServDisponibles.setLayoutManager(new LinearLayoutManager(this));

        dlgServiciosDisponibles.setPositiveButton(getString(R.string.dialog_cerrar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgServiciosDisponibles.dismiss();
            }
        });
    }

    /**
     * Builds the assignment request from the tapped service's service, client and company ids plus
     * the current driver and vehicle, and asks for both the client and the driver to be notified.
     * The reply arrives under PROCESS_ASIGNAR_SERVICIO_OFERTA: success finishes the activity, and
     * ERROR_NOMSG shows the mapped error.
     */
    private void subHttpAsignarServicio(BeanDisponiblesPorZonasDetalle itemDetalleServiciosPorZonas) {
        BeanServicioDet detBServicio = new BeanServicioDet();

        try {
            detBServicio.setIdServicio(itemDetalleServiciosPorZonas.getIdServicio());
            detBServicio.setIdCliente(itemDetalleServiciosPorZonas.getIdCliente());
            detBServicio.setIdEmpresa(itemDetalleServiciosPorZonas.getIdEmpresa());
            detBServicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            detBServicio.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            detBServicio.setNotificarCliente(true);
            detBServicio.setNotificarConductor(true);

            String detBServicioJson = BeanMapper.toJson(detBServicio);

            Log.e(getClass().getSimpleName(), "<subHttpAsignarServicio>, detBServicioJson : " + detBServicioJson);

            new WSServiciosConductor(context, PROCESS_ASIGNAR_SERVICIO_OFERTA,ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup())
                    .subAsignarServicio(detBServicioJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpAsignarServicio>: " + e.getMessage());
        }
    }

    private void subHttpListarZonas() {
        try {
            BeanGeneric beanGeneric = new BeanGeneric();
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            values.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            beanGeneric.setValues(values);

            new HttpObtenerServPorZona(context, PROCESS_CONSULTAR_ZONA, beanGeneric,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    HttpObtenerServPorZona.TypeQuery.TODOS, currentProcess).execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpListarZonas>: " + e.getMessage());
        }
    }

    /**
     * Asks for the service counts of the zone selected in the spinner; the reply is handled by
     * subLlenarAdapterZonasServicios.
     */
    private void subHttpListarZonasServicios() {
        try {
            BeanGeneric beanGeneric = new BeanGeneric();
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            values.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            values.put("idZona", String.valueOf(getIdZonaSpinner()));
            beanGeneric.setValues(values);

            new HttpObtenerServPorZona(context, PROCESS_CONSULTAR_ZONA_SERVICIOS, beanGeneric,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    HttpObtenerServPorZona.TypeQuery.UNA_ZONA_ESPECIFICA, currentProcess).execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpListarZonasServicios>: " + e.getMessage());
        }
    }

    /**
     * Asks for the individual services of one zone, with the id taken from the tapped row rather
     * than the spinner; the reply opens the detail sheet.
     */
    private void subHttpListarZonasServiciosDetalle(int idZona) {
        try {
            BeanGeneric beanGeneric = new BeanGeneric();
            HashMap<String, String> values = new HashMap<String, String>();
            values.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            values.put("idMovil", ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            values.put("idZona", String.valueOf(idZona));
            beanGeneric.setValues(values);

            new HttpObtenerServPorZona(context, PROCESS_CONSULTAR_ZONA_SERVICIOS_DETALLE, beanGeneric,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    HttpObtenerServPorZona.TypeQuery.LISTAR_SERVICIOS_DE_ZONA, currentProcess).execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpListarZonasServiciosDetalle>: " + e.getMessage());
        }
    }

    /**
     * Sorts the zone list in place, copies it and puts a synthetic "Todas" entry with zona 0 at
     * index 0, so the spinner starts on that entry. For example, zones [5, 2] become [Todas(0), 2,
     * 5], assuming the beans compare by zone. A null response shows an alert that closes the
     * activity.
     */
    private void subLlenarAdapterZonas(long process) {
        try {
            BeanDisponiblesPorZonas beanServicio = (BeanDisponiblesPorZonas) getHttpConexion(process).getHttpResponseObject();

            if (beanServicio != null) {
                Collections.sort(beanServicio.getListDisponiblePorZonas());
                List<BeanDisponiblePorZonasDet> newList = new ArrayList<>();
                newList.addAll(beanServicio.getListDisponiblePorZonas());

                BeanDisponiblePorZonasDet mZonaVacia = new BeanDisponiblePorZonasDet();
                mZonaVacia.setZona(0);
                mZonaVacia.setNombreZona("Todas");
                newList.add(0, mZonaVacia);

                // This local adapter is separate from the adapter field, which stays reserved for
                // the services list.
                ZonasAdapter adapter = new ZonasAdapter(this, newList);
                spnZonas.setAdapter(adapter);
            } else {
                SDDialog.showAlertDialogListener(context, getString(R.string.mp_disponible_zona_incoveniente), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterZonas>: " + e.getMessage());
        }
    }

    /**
     * Copies the returned counts. The first non-empty reply creates the adapter, whose row taps
     * open a zone detail. Later replies swap the data and keep the current sortBy order. An empty
     * or null reply only shows a notice and keeps the previous rows. For the timer clients, the
     * countdown then restarts from zero.
     */
    private void subLlenarAdapterZonasServicios(long process) {
        try {
            BeanDisponiblesPorZonas beanServicio = (BeanDisponiblesPorZonas) getHttpConexion(process).getHttpResponseObject();

            if (beanServicio != null) {
                ArrayList<BeanDisponiblePorZonasDet> arrayServicios = new ArrayList<BeanDisponiblePorZonasDet>(beanServicio.getListDisponiblePorZonas());

                if (arrayServicios.size() > 0) {
                    if (adapter == null){
                        adapter = new AdapterServDisponibles(this, arrayServicios, new OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(Object object) {
                                // Paradero items do not open the zone detail
                                if (!currentProcess.equals(KEY_PROCESS_PARADERO)){
                                    BeanDisponiblePorZonasDet zonasItem = (BeanDisponiblePorZonasDet) object;
                                    subHttpListarZonasServiciosDetalle(zonasItem.getZona());
                                }
                            }
                        });

                        rcvZonasDisponibles.setAdapter(adapter);
                    } else {
                        adapter.swap(arrayServicios, sortBy);
                    }

                } else {
                    Log.e(getClass().getSimpleName(), "INFO <subLlenarAdapterZonasServicios>: La cantidad de items de la lista es menor a 0 ");
                    SDDialog.showDialogBottomSheet(context, getString(R.string.mp_disponible_zona_no_datos));
                }
            } else {
                Log.e(getClass().getSimpleName(), "INFO <subLlenarAdapterZonasServicios>: La lista es NULL");
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_disponible_zona_no_datos));
            }

            if (mCountDownTimer != null) {
                progressBarValue = 0;
                progressBarLoading.setProgress(0);
                // cancel() before start() makes the countdown begin again from its full duration
                // instead of continuing from the time left.
                mCountDownTimer.cancel();
                mCountDownTimer.start();
            }

            // For this client, every reload is sorted by service count: performClick runs onClick,
            // which sets sortBy to SERVICIOS, sorts the list and highlights the tab. Sound effects
            // are then turned off for that view.
            if (Client.isTaxiAlo45(context)){
                viewServicios.performClick();
                viewServicios.setSoundEffectsEnabled(false);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterZonasServicios>: " + e.getMessage());
        }
    }

    /**
     * Fills the detail bottom sheet with a new adapter that reports taps back to onItemSelected,
     * then shows the sheet. An empty or null list shows a notice instead and leaves the sheet
     * closed.
     */
    private void subLlenarAdapterZonasServiciosDetalle(long process) {
        try {
            BeanDisponiblesPorZonas beanServicio = (BeanDisponiblesPorZonas) getHttpConexion(process).getHttpResponseObject();
            ArrayList<BeanDisponiblesPorZonasDetalle> arrayServiciosDet = new ArrayList<BeanDisponiblesPorZonasDetalle>();

            if (beanServicio != null) {
                arrayServiciosDet.addAll(beanServicio.getListDetalleServiciosPorZonas());

                if (arrayServiciosDet.size() > 0) {
                    AdapterDetalleServiciosDisponibles adapterDetServDisp = new AdapterDetalleServiciosDisponibles(context, arrayServiciosDet, this);
                    dialogListServDisponibles.setAdapter(adapterDetServDisp);
                    subShowDialog();
                } else {
                    Log.e(getClass().getSimpleName(), "INFO <subLlenarAdapterZonasServiciosDetalle>: La cantidad de items de la lista es menor a 0 ");
                    SDDialog.showDialogBottomSheet(context, getString(R.string.mp_disponible_zona_no_datos));
                }
            } else {
                Log.e(getClass().getSimpleName(), "INFO <subLlenarAdapterZonasServiciosDetalle>: La lista es NULL");
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_disponible_zona_no_datos));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subLlenarAdapterZonasServiciosDetalle>: " + e.getMessage());
        }
    }

    /**
     * Maps the server's result code to a message and shows it in the universal dialog, which
     * closes the screen when accepted. For example, "3" selects mp_ofertas_mssg_error_3 with the
     * company name inserted, and any code outside "1" to "5", including "otro", selects the
     * generic text with that name.
     */
    private void subMostrarMensajeErrorAsignacion(long process) {
        BeanServicio servicio = (BeanServicio) getHttpConexion(process).getHttpResponseObject();
        String mensajeError;

        String resultado = servicio.getResultado();
        switch (resultado) {
            case RESULTADO_1:
                mensajeError = getString(R.string.mp_ofertas_mssg_error1);
                break;
            case RESULTADO_2:
                mensajeError = getString(R.string.mp_ofertas_mssg_error2);
                break;
            case RESULTADO_3:
                mensajeError = String.format(getString(R.string.mp_ofertas_mssg_error_3), getString(R.string.mg_title_company_name));
                break;
            case RESULTADO_4:
                mensajeError = getString(R.string.mp_ofertas_mssg_error_4);
                break;
            case RESULTADO_5:
                mensajeError = getString(R.string.mp_ofertas_mssg_error_5);
                break;
            case RESULTADO_OTRO:
            default:
                mensajeError = String.format(getString(R.string.mp_ofertas_mssg_error_otro),
                        getString(R.string.mg_title_company_name));
                break;
        }
        showAlertUniversal(mensajeError);
    }

    /**
     * Opens the detail sheet that subLlenarAdapterZonasServiciosDetalle has just filled.
     */
    private void subShowDialog() {
        dlgServiciosDisponibles.show();
    }


    /**
     * Highlights the tapped sort tab with the primary button color and resets the other tabs'
     * backgrounds, icon tints and label colors to white. Views other than the four sort tabs leave
     * the highlight unchanged.
     */
    private void viewClick(View view){
        if (view == viewMoviles){
            viewMoviles.setBackgroundColor(getColor(context,R.color.colorButtonPrimary));
            imvMoviles.setTint(R.color.colorButtonPrimaryText);
            viewServicios.setBackground(null);
            viewZona.setBackground(null);
            viewKilometro.setBackground(null);
            imvServicios.setTint(R.color.md_white_1000);
            imvKilometro.setTint(R.color.md_white_1000);
            txvZona.setTextColor(getColor(context, R.color.md_white_1000));
            txvKilometro.setTextColor(getColor(context, R.color.md_white_1000));
        }else if (view == viewServicios){
            viewServicios.setBackgroundColor(getColor(context,R.color.colorButtonPrimary));
            imvServicios.setTint(R.color.colorButtonPrimaryText);
            viewMoviles.setBackground(null);
            viewZona.setBackground(null);
            viewKilometro.setBackground(null);
            imvMoviles.setTint(R.color.md_white_1000);
            imvKilometro.setTint(R.color.md_white_1000);
            txvZona.setTextColor(getColor(context, R.color.md_white_1000));
            txvKilometro.setTextColor(getColor(context, R.color.md_white_1000));

        }else if (view == viewZona){
            viewZona.setBackgroundColor(getColor(context,R.color.colorButtonPrimary));
            txvZona.setTextColor(getColor(context,R.color.colorButtonPrimaryText));
            viewMoviles.setBackground(null);
            viewServicios.setBackground(null);
            viewKilometro.setBackground(null);
            imvMoviles.setTint(R.color.md_white_1000);
            imvKilometro.setTint(R.color.md_white_1000);
            imvServicios.setTint(R.color.md_white_1000);
            txvKilometro.setTextColor(getColor(context, R.color.md_white_1000));
        }else if (view == viewKilometro){
            viewKilometro.setBackgroundColor(getColor(context,R.color.colorButtonPrimary));
            txvKilometro.setTextColor(getColor(context,R.color.colorButtonPrimaryText));
            imvKilometro.setTint(R.color.colorButtonPrimaryText);
            viewMoviles.setBackground(null);
            viewServicios.setBackground(null);
            viewZona.setBackground(null);
            imvMoviles.setTint(R.color.md_white_1000);
            imvServicios.setTint(R.color.md_white_1000);
            txvZona.setTextColor(getColor(context, R.color.md_white_1000));
        }
    }
}
