package com.fenlero.driver.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.zona.BeanZona;
import com.fenlero.driver.bean.zona.BeanZonaPunto;
import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.http.HttpConsultarZona;
import com.fenlero.driver.http.HttpNuevoServicioCalle;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.statusbar.LightStatusBarUtils;

public class ActFragPosicionActual extends SDMapActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, Observer,
        View.OnClickListener, PushStatusReceiver.INotifyStatusPush,
        OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback,
        AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {

    // Botón para abrir Perfil en menú
    @SDBindView(R.id.apam_btnMenuPerfil)
    LinearLayout apamLytMenuPerfil;
    // layout de menú
    @SDBindView(R.id.apam_btnMenuCerrarSesion)
    LinearLayout btnMenuCerrarSesion;
    @SDBindView(R.id.apam_btnMenuConfiguracion)
    LinearLayout btnMenuConfiguracion;
    @SDBindView(R.id.apam_btnMenuNotificaciones)
    LinearLayout btnMenuNotificaciones;
    @SDBindView(R.id.apam_btnMenuServicioCurso)
    LinearLayout btnMenuServicioCurso;
    @SDBindView(R.id.apam_btnMenuServicioCursoMultiple)
    LinearLayout btnMenuServicioCursoMultiple;
    @SDBindView(R.id.apam_btnMenuNuevoServicio)
    LinearLayout btnMenuNuevoServicio;
    @SDBindView(R.id.apam_btnMenuServicioPreasignado)
    LinearLayout btnMenuServicioPreasignado;
    @SDBindView(R.id.apam_btnMenuListarRutinas)
    LinearLayout btnMenuListarRutina;
    @SDBindView(R.id.apam_btnMenuEstablecerRutina)
    LinearLayout btnMenuEstablecerRutina;
    @SDBindView(R.id.apam_btnMenuInformacionEmpresa)
    LinearLayout btnMenuInformacionEmpresa;
    @SDBindView(R.id.apam_btnMenuHistorialServicios)
    LinearLayout btnMenuHistorialServicios;
    @SDBindView(R.id.apam_btnMenuComentario)
    LinearLayout btnMenuComentario;
    @SDBindView(R.id.apam_btnMenuHistorialAsistencia)
    LinearLayout btnMenuHistorialAsistencia;
    @SDBindView(R.id.apam_btnMenuPreguntasFrecuentes)
    LinearLayout btnMenuPreguntasFrecuentes;
    @SDBindView(R.id.apam_btnMenuTerminosDeUso)
    LinearLayout btnMenuTerminosDeUso;
    @SDBindView(R.id.apam_btnMenuGanancias)
    LinearLayout btnMenuGanancias;
    @SDBindView(R.id.apam_btnMenuEscaneaQR)
    LinearLayout btnMenuEscaneaQR;
    @SDBindView(R.id.apam_btnMenuServicioOferta)
    LinearLayout btnMenuServicioOferta;
    @SDBindView(R.id.apam_btnMenuInformeVuelos)
    LinearLayout btnMenuInformeVuelos;
    @SDBindView(R.id.apam_btnMenuCuponesSos)
    LinearLayout btnMenuCuponesSos;
    @SDBindView(R.id.apam_btnMenuTutorial)
    LinearLayout btnMenuTutorial;
    @SDBindView(R.id.apam_btnMenuVideos)
    LinearLayout btnMenuVideos;
    @SDBindView(R.id.apam_btnMenuAlianzas)
    LinearLayout btnAlianzas;
    @SDBindView(R.id.apam_btnMenuLiquidacion)
    LinearLayout btnLiquidacion;
    @SDBindView(R.id.apam_btnMenuCobranzas)
    LinearLayout btnCobranzas;
    @SDBindView(R.id.apam_btnMenuServicioDisponible)
    LinearLayout btnMenuServicioDisponibles;
    @SDBindView(R.id.apam_btnMenuServicioPorParadero)
    LinearLayout btnMenuServicioPorParadero;
    @SDBindView(R.id.apam_btnMenuReportarIncidencia)
    LinearLayout btnMenuReportarIncidencia;
    @SDBindView(R.id.apam_btnMenuReportesFinJornada)
    LinearLayout btnMenuReportesFinJornada;
    @SDBindView(R.id.apam_btnMenuReporteErrores)
    LinearLayout btnMenuReporteErrores;
    @SDBindView(R.id.apam_btnMenuMensajeria)
    LinearLayout btnMenuMensajeria;
    @SDBindView(R.id.apam_btnMenuCrearServicio)
    LinearLayout btnMenuCrearServicio;
    @SDBindView(R.id.apac_btnPonerLibre)
    Button btnPonerLibre;
    @SDBindView(R.id.apac_btnPonerOcupado)
    Button btnPonerOcupado;
    @SDBindView(R.id.apa_btnPonerFinJornada)
    Button btnPonerFinJornada;
    @SDBindView(R.id.cs_btnIniciarCarrera)
    Button btnIniciarCarrera;
    @SDBindView(R.id.cs_btnFinalizarCarrera)
    Button btnFinalizarCarrera;
    @SDBindView(R.id.cs_btnLimpiarDatos)
    Button btnLimpiarDatos;
    private boolean MAPA_CALOR;
    /**
     * Initial permission list. It is replaced in subSetControles according to the API level.
     */
    private static String[] PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
    };

    @Override
    protected void subSetControles() {
        // The layout must be set first, because every view touched below belongs to it.
        setContentView(R.layout.activity_posicion_actual);
        // On API 30 and above only fine location is requested. Below that, background location is
        // requested with it. The static array is overwritten on every call, so the initial list
        // above is replaced before this screen goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PERMISSIONS = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            String[] PERMISSIONSNew = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            PERMISSIONS = PERMISSIONSNew;
        }
        LightStatusBarUtils.setLightStatusBar(this, false);
        // Initializes the Maps SDK so its factory classes can be used before the map is ready.
        MapsInitializer.initialize(this.getApplicationContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so mMap is null until then and code run from
        // here must not draw on it.
        mapFragment.getMapAsync(this);
        subCreateDialogMinsa();
        subCreateDialogValidarPlaca();
        // Hidden even though a click listener is attached further down, so the item cannot be
        // tapped.
        btnMenuPreguntasFrecuentes.setVisibility(View.GONE);
        btnMenuCerrarSesion.setOnClickListener(this);
        lyInfoNetworkStatus.setVisibility(View.GONE);
        btnMenuServicioCurso.setOnClickListener(this);
        btnPosicionActual.setOnClickListener(this);
        imbMenu.setOnClickListener(this);
        btnMenuNuevoServicio.setOnClickListener(this);
        btnMenuServicioPreasignado.setOnClickListener(this);
        btnMenuEscaneaQR.setOnClickListener(this);
        btnMenuServicioCursoMultiple.setOnClickListener(this);
        btnMenuListarRutina.setOnClickListener(this);
        btnMenuEstablecerRutina.setOnClickListener(this);
        btnMenuInformacionEmpresa.setOnClickListener(this);
        btnMenuHistorialServicios.setOnClickListener(this);
        btnMenuComentario.setOnClickListener(this);
        btnMenuReportesFinJornada.setOnClickListener(this);
        btnMenuHistorialAsistencia.setOnClickListener(this);
        btnMenuTerminosDeUso.setOnClickListener(this);
        btnMenuServicioOferta.setOnClickListener(this);
        btnMenuInformeVuelos.setOnClickListener(this);
        btnMenuCuponesSos.setOnClickListener(this);
        btnMenuMensajeria.setOnClickListener(this);
        btnMenuReportarIncidencia.setOnClickListener(this);
        btnServicioCalleMensaje.setOnClickListener(this);
        btnServicioCalleSeguridad.setOnClickListener(this);
        btnMenuServicioDisponibles.setOnClickListener(this);
        btnMenuServicioPorParadero.setOnClickListener(this);
        btnMenuConfiguracion.setOnClickListener(this);
        btnMenuNotificaciones.setOnClickListener(this);
        btnMenuReporteErrores.setOnClickListener(this);
        btnMenuTutorial.setOnClickListener(this);
        btnMenuVideos.setOnClickListener(this);
        viewServicioZona.setOnClickListener(this);
        btnAlianzas.setOnClickListener(this);
        btnCobranzas.setOnClickListener(this);
        btnLiquidacion.setOnClickListener(this);
        btnMenuPreguntasFrecuentes.setOnClickListener(this);
        btnMenuGanancias.setOnClickListener(this);
        btnPonerLibre.setOnClickListener(this);
        btnPonerOcupado.setOnClickListener(this);
        viewPonerLibre.setOnClickListener(this);
        viewPonerOcupado.setOnClickListener(this);
        btnPonerFinJornada.setOnClickListener(this);
        btnMenuCrearServicio.setOnClickListener(this);
        btnIniciarCarrera.setOnClickListener(this);
        btnFinalizarCarrera.setOnClickListener(this);
        btnLimpiarDatos.setOnClickListener(this);
        lyDisponible.setOnClickListener(this);
        lyFinJornada.setOnClickListener(this);
        lyServicioCalleAccessos.setVisibility(View.GONE);
        lyt_profits.setOnClickListener(this);
        lyt_service_offers.setOnClickListener(this);
        lyt_messages.setOnClickListener(this);
        // The rating view is shown and made clickable only when the parameter enables it.
        // Otherwise it keeps its layout visibility.
        if (Parameters.mostrarPuntuacionMenu(context)) {
            view_estrellas.setVisibility(View.VISIBLE);
            view_estrellas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drwLayout.closeDrawer(GravityCompat.START);
                    subGotoCalificaciones();
                }
            });
        }
        // This replaces the activity-wide listener set above for this button, since a view keeps
        // only its last click listener. A tap therefore opens the confirmation dialog and never
        // reaches onClick(View); the same holds for the finish and clear buttons below.
        btnIniciarCarrera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgConfirmarIniciarCarrera.show();
            }
        });
        btnFinalizarCarrera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgConfirmarFinalizarCarrera.show();
            }
        });
        btnLimpiarDatos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subLimpiarDatos();
            }
        });
        // Sends command 2, then returns from the street-service panel to the position view with
        // the bottom buttons visible.
        lyDisponible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpRegistrarComando(2);
                lyPosicionActual.setVisibility(View.VISIBLE);
                lyServicioCalle.setVisibility(View.GONE);
                viewButton.setVisibility(View.VISIBLE);
            }
        });
        lyFinJornada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every tap, so a change to the form setting takes effect without
                // reopening the screen. It is stored before command 3 is sent.
                ValidarFormulario = Parameters.mostrarFormularioFinJornada(context);
                subHttpRegistrarComando(3);
                lyPosicionActual.setVisibility(View.VISIBLE);
                lyServicioCalle.setVisibility(View.GONE);
                viewButton.setVisibility(View.VISIBLE);
            }
        });
        apamLytMenuPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drwLayout.closeDrawer(GravityCompat.START);
                subGoToPerfilConductor();
            }
        });
        if (Parameters.mostrarBotonCrearServicio(getContext())) {
            btnMenuCrearServicio.setVisibility(View.VISIBLE);
        } else {
            btnMenuCrearServicio.setVisibility(View.GONE);
        }
        // Intent extras are read only when the back button parameter is on.
        if (Parameters.mostrarBotonRegresar(context)) {
            getExtras();
        }
        btnServicioCalleSeguridad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlerta.show();
            }
        });
        // The AloTaxi client gets the videos, alliances and collections entries. All other clients
        // have them hidden.
        if (Client.isAloTaxi(context)) {
            btnMenuVideos.setVisibility(View.VISIBLE);
        } else {
            btnMenuVideos.setVisibility(View.GONE);
        }
        if (Client.isAloTaxi(context)) {
            btnAlianzas.setVisibility(View.VISIBLE);
            btnCobranzas.setVisibility(View.VISIBLE);
        } else {
            btnAlianzas.setVisibility(View.GONE);
            btnCobranzas.setVisibility(View.GONE);
        }
        if (Parameters.mostrarBotonLiquidacion(context)) {
            btnLiquidacion.setVisibility(View.VISIBLE);
        } else {
            btnLiquidacion.setVisibility(View.GONE);
        }
        // Both items are always hidden on this screen, whatever the parameters say.
        btnMenuReporteErrores.setVisibility(View.GONE);
        btnMenuTutorial.setVisibility(View.GONE);

        LinearLayout bottomSheet = findViewById(R.id.bottomSheetDetail);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // Only the fully expanded and collapsed states move the buttons. Dragging, settling and
        // hidden states leave them where they are.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet,
                                       int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // Oculta los botones inferiores mientras el detalle está expandido
                        viewButton.animate().translationY(viewButton.getHeight());
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        viewButton.animate().translationY(0);
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // Fades the notification background with the sheet, from fully transparent when
                // collapsed (offset 0) to opaque when expanded (offset 1).
                findViewById(R.id.apad_notifications_background).setAlpha(slideOffset);

                Log.e(this.getClass().getSimpleName(), "INFO : slideOffset = " + slideOffset);
            }
        });
        // Decoded once here and reused as the driver marker image.
        mMarkerIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_driver_auto_top);
        // Hidden unconditionally after its listener is set, so this entry never shows here.
        btnMenuNuevoServicio.setVisibility(View.GONE);
        subConfigStrings();
        subConfigForCompany();
        obtenerDatosconductor();
        subHttpObtenerVersionApp();
        configDrawer();
        // The driver id label is filled only for the TaxiDirecto client.
        if (Client.isTaxiDirecto(context)) {
            subObtenerFotoConductor();
        }
        subCreateAlertDialog();
        onCreateActSearchDriver();
        configSuspendido();
        subCreateDialogInformarBase();
        subCreateDialogInformarBaseEnviado();
        subCreateDialogMenuTemperatura();
        subCreateDialogTemperatura();
        subCreateDialogDetalleOcupado();
        subCreateDialogIniciarCarrera();
        subCreateDialogFinalizarCarrera();
        // Exactly one of the two in-progress entries is shown, depending on whether multiple
        // services are enabled.
        if (Parameters.mostrarServiciosEnCursoMultiples(context)) {
            btnMenuServicioCurso.setVisibility(View.GONE);
            btnMenuServicioCursoMultiple.setVisibility(View.VISIBLE);
        } else {
            btnMenuServicioCurso.setVisibility(View.VISIBLE);
            btnMenuServicioCursoMultiple.setVisibility(View.GONE);
        }
        // These two items are only ever made visible here. When the parameter is off, the layout's
        // default visibility stands.
        if (Parameters.mostrarListarRutina(context))
            btnMenuListarRutina.setVisibility(View.VISIBLE);
        if (Parameters.mostrarEstablecerRutinaMenu(context))
            btnMenuEstablecerRutina.setVisibility(View.VISIBLE);
        if (Parameters.mostrarCuponesSOS(context))
            btnMenuCuponesSos.setVisibility(View.VISIBLE);
        else
            btnMenuCuponesSos.setVisibility(View.GONE);
        if (Parameters.mostrarMenuScannerQR(context)) {
            btnMenuEscaneaQR.setVisibility(View.VISIBLE);
        } else {
            btnMenuEscaneaQR.setVisibility(View.GONE);
        }
        if (Parameters.mostrarMenuReporteIncidencia(context)) {
            btnMenuReportarIncidencia.setVisibility(View.VISIBLE);
        } else {
            btnMenuReportarIncidencia.setVisibility(View.GONE);
        }
        // The heat-map switch and interval are read once per setup. A later parameter change needs
        // this method to run again.
        MAPA_CALOR = Parameters.mapaCalorActivo(context);
        MAPA_CALOR_INTERVALO = Parameters.mapaCalorIntervalo(context);

        // The parameter is negated: true hides the zone order view.
        if (Parameters.ocultar_orden_zona(context)) {
            mostrar_orden_zona.setVisibility(View.GONE);
        } else {
            mostrar_orden_zona.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The base server comes from preferences when the connection parameters validate, and from the
     * bundled properties otherwise. The driver's backup flag picks backup or main in both cases.
     * Any exception, such as having no current driver, is logged, and the id label is left
     * unchanged.
     */
    private void subObtenerFotoConductor() {

        try {
            String storage;
            if (Util.fnValidarParameterConnection(this.getApplicationContext())) {
                if (ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()) {
                    storage = SDPreference.fnRead(context, "key_ServerBackup");
                } else {
                    storage = SDPreference.fnRead(context, "key_Server");
                }
            } else {
                if (ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()) {
                    storage = Utilitario.fnReadParamProperty(this, "SERVER_BACKUP");
                } else {
                    storage = Utilitario.fnReadParamProperty(this, "SERVER");
                }
            }
            // Appends the driver id and ".jpg" to the photo base URL. For example, id 42 gives
            // <base>42.jpg.
            String sUrl = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, storage) +
                    ApplicationClass.getInstance().getCurrentConductor().getIdConductor() +
                    ".jpg";

            // Shows the mobile id, not the driver id used in the photo URL.
            tvConductorId.setText(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(),
                    "ERROR <subObtenerFotoConductor>: " + e.getMessage());
        }

    }

    /**
     * Any notification from an observed Observable shuts the whole app down, whatever the source
     * or argument.
     */
    @Override
    public void update(Observable o, Object arg) {
        SDApp.destroyApp(this);
    }

    /**
     * The process value is passed through unchanged to the request.
     */
    private void HttpConsultarZona(double latitud, double longitud, int process) {
        new HttpConsultarZona(this, latitud, longitud, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, process).execute();
    }

    private void HttpNuevoServicioCalle() {
        new HttpNuevoServicioCalle(context, beanServicioCalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 30).execute();
    }

    /**
     * Tries the store app's market scheme first. If no app handles it, the same listing opens as a
     * web page.
     */
    private void SubGoToPlaystore() {
        String appPackageName = getPackageName();
        Log.i(this.getClass().getSimpleName(), "INFO appPackageName: " + appPackageName);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Until a first fix arrives, a toast is shown and the camera does not move. Zoom 16 is a
     * street-level view.
     */
    private void _subCurrentPosition() {
        if (mCurrentLocation == null) {
            SDToast.showToastCustom(context, "Estamos buscando su ubicación...");
            return;
        }
        LatLng position = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(16)
                .build();

        // A local copy keeps the null check and the camera call on the same reference.
        GoogleMap mMap = this.mMap;
        if (mMap != null)
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Requires mMap to be set, so call this only after onMapReady. A zone with no stored points
     * draws nothing. Points are added as vertices in the order the DAO returns them.
     * Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, which
     * stops the rest of the zones from being drawn.
     */
    private void cargarZonas() {
        ArrayList<BeanZona> listaZonas = new DaoZona(context).fnAllZonas();

        for (BeanZona itemZona : listaZonas) {
            ArrayList<BeanZonaPunto> zonaPuntos = new DaoZona(context).fnAllZonasPuntos(itemZona.getIdZona());
            if (!zonaPuntos.isEmpty()) {
                PolygonOptions po = new PolygonOptions();
                for (BeanZonaPunto puntoGeografico : zonaPuntos) {
                    po.add(new LatLng(puntoGeografico.getLatitud(), puntoGeografico.getLongitud()));
                }
                po.strokeColor(Color.parseColor(itemZona.getStrokeColor()));
                po.fillColor(Color.parseColor(itemZona.getFillColor()));
                po.strokeWidth(itemZona.getStrokeSize());
                mMap.addPolygon(po);

            }

        }
    }
}
