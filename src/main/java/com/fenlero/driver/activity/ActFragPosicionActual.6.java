package com.fenlero.driver.activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.bean.mapa.BeanMapaCalor;
import com.fenlero.driver.bean.mapa.BeanZonaCalor;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.map.UtilMap;
import java.util.ArrayList;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.location.LocationAssistant_v2;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.util.map.SDUtilMap;

/**
 * Map screen for the driver: own position marker, heat map of zones, nearby drivers and the side
 * menu. It implements the push status, preference, async result and click callbacks itself.
 */
public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback ,
        OnItemSelectedListener {

    private Marker markerConductor;
    private HeatmapTileProvider mProvider;
    private TileOverlay mOverlay;
    private GoogleMap mMap;
    private Location mCurrentLocation;
    private BroadcastListenerServicex broadcastListenerServicex;
    private PushStatusReceiver pushStatusReceiver;

    /**
     * Camera target from the last idle after a move not started by the app's own animation. A
     * value of 0.0 counts as unset in getConductoresCercanos.
     */
    public double latOrigen ;
    public double lngOrigen ;

    @SDBindView(R.id.apa_viewSuspendido)
    View viewSuspendido;

    @SDBindView(R.id.apa_txvTitleOrigen)
    TextView txvTitleOrigen ;

    @SDBindView(R.id.apa_txvZona)
    TextView txvZona ;

    @SDBindView(R.id.txv_estrellas_conductor)
    TextView txv_estrellas_conductor;

    @SDBindView(R.id.apa_drwLayout)
    DrawerLayout drwLayout;

    @SDBindView(R.id.aau_btnContinuar)
    Button btnAceptar;

    @SDBindView(R.id.apam_btnMenuServicioPorParadero)
    LinearLayout btnMenuServicioPorParadero;

    @SDBindView(R.id.apam_btnMenuServicioDisponible)
    LinearLayout btnMenuServicioDisponibles;

    @SDBindView(R.id.apam_btnMenuGanancias)
    LinearLayout btnMenuGanancias;

    @SDBindView(R.id.apam_btnMenuServicioOferta)
    LinearLayout btnMenuServicioOferta;

    @SDBindView(R.id.apam_btnMenuServicioPreasignado)
    LinearLayout btnMenuServicioPreasignado;

    @SDBindView(R.id.apam_btnMenuTerminosDeUso)
    LinearLayout btnMenuTerminosDeUso;

    @SDBindView(R.id.apam_btnMenuReportesFinJornada)
    LinearLayout btnMenuReportesFinJornada;

    @SDBindView(R.id.apam_btnMenuHistorialAsistencia)
    LinearLayout btnMenuHistorialAsistencia;

    @SDBindView(R.id.apam_btnMenuComentario)
    LinearLayout btnMenuComentario;

    @SDBindView(R.id.aau_txvMensaje)
    TextView txvCuerpo ;

    @SDBindView(R.id.aau_imvLogo)
    ImageView imbLogo ;

    @SDBindView(R.id.aau_txvTitulo)
    TextView txvTitle ;

    @SDBindView(R.id.apa_txvNombreCompleto)
    TextView txvNombreCompleto ;

    @SDBindView(R.id.view_estrellas)
    View view_estrellas ;

    @SDBindView(R.id.dmenu_txv_title_id_movil)
    TextView txvTitleIdMovil ;

    @SDBindView(R.id.apa_txvIdMovil)
    TextView txvIdMovil ;

    @SDBindView(R.id.apa_txvVersionApp)
    TextView txvVersionApp ;

    @SDBindView(R.id.apac_btnPonerOcupado)
    Button btnPonerOcupado ;


    /**
     * Counts calls to subActualizarMarker; every 16th call is skipped.
     */
    private int contadorIntentos;
    /**
     * Counts zone checks since the last zone request; reset to 0 whenever a request is sent.
     */
    private int contadorZonaConductor;
    private boolean MostrarFormulario;
    /**
     * Reason code of the last camera move start, read when the camera goes idle.
     */
    private int mapReason ;

    /**
     * Shows or hides menu entries and vehicle info according to Parameters. Any exception is only
     * logged, so views handled before the failure keep their new state.
     */
    private void configDrawer() {
        try {

            if (!Parameters.mostrarZonaPosicion(context)) {
                Log.i(getClass().getSimpleName(), "subSetControles.fnObtnerParametroBoolean [NO SE TIENE QUE MOSTRAR LA POSICION]");
                findViewById(R.id.apa_viewOrden).setVisibility(View.GONE);
                txvZona.setVisibility(View.GONE);
                txvTitleOrigen.setVisibility(View.VISIBLE);

            }

            //region Inicializando Menu
            if (Parameters.ocultarMenuServicioPorZona(context)) {
                btnMenuServicioDisponibles.setVisibility(View.GONE);
            }

            if (Parameters.ocultarMenuServicioOferta(context)) {
                btnMenuServicioOferta.setVisibility(View.GONE);
            }

            if (Parameters.ocultarMenuServicioParadero(context)) {
                btnMenuServicioPorParadero.setVisibility(View.GONE);
            }

            if (Parameters.ocultarMenuServicioPreasignado(context)) {
                btnMenuServicioPreasignado.setVisibility(View.GONE);
            }

            if (Parameters.ocultarEstadoOcupado(context)) {
                btnPonerOcupado.setVisibility(View.GONE);
            }

            if (Parameters.ocultarMenuGanancia(context)) {
                btnMenuGanancias.setVisibility(View.GONE);
            }

            if (Parameters.mostrarMenuTerminosDeUso(context)) {
                btnMenuTerminosDeUso.setVisibility(View.VISIBLE);
            } else {
                btnMenuTerminosDeUso.setVisibility(View.GONE);
            }

            if (Parameters.mostrarMenuComentario(context)) {
                btnMenuComentario.setVisibility(View.VISIBLE);
            } else {
                btnMenuComentario.setVisibility(View.GONE);
            }

            if (Parameters.mostrarMenuReportesFinJornada(context)) {
                btnMenuReportesFinJornada.setVisibility(View.VISIBLE);
            } else {
                btnMenuReportesFinJornada.setVisibility(View.GONE);
            }

            if(Parameters.mostrarMenuHistorialAsistencia(context)){
                btnMenuHistorialAsistencia.setVisibility(View.VISIBLE);
            }else {
                btnMenuHistorialAsistencia.setVisibility(View.GONE);
            }
            //endregion

            BeanConductor beanConductor = new DaoMaestros(this).fnBeanConductor();

            // These views carry a trailing underscore and are filled independently of the vehicle
            // info block below.
            if(Client.isBlackCab(this) && beanConductor != null){
                TextView txtmarca=findViewById(R.id.txtmarcacarroestado_);
                txtmarca.setText(beanConductor.getMarca());

                TextView txtplaca=findViewById(R.id.txtplacacarroestado_);
                txtplaca.setText(beanConductor.getPlaca());
            }



            if (Parameters.mostrarInformacionAuto(context)) {
                findViewById(R.id.apa_viewInfoCarro).setVisibility(View.VISIBLE);

                if (beanConductor != null) {
                    TextView txtmarca=findViewById(R.id.txtmarcacarroestado);
                    txtmarca.setText(beanConductor.getMarca());

                    TextView txtplaca=findViewById(R.id.txtplacacarroestado);
                    txtplaca.setText(beanConductor.getPlaca());


                }
            } else {
                findViewById(R.id.apa_viewInfoCarro).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "subSetControles.fnObtnerParametroBoolean.ERROR[" + e.getMessage() + "]");
        }
    }

    /**
     * Applies a driver state. 0 locks the drawer closed and shows the suspended view; 15, 2 and 3
     * unlock it and set the shift state. Any other value changes nothing.
     */
    private void configEstados(int status, BeanComando beanComando) {
        Log.e("marta_ruiz", "configEstados: " + status + "Bean :" + BeanMapper.toJson(beanComando));
        switch (status) {
            case 0:
                drwLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                viewSuspendido.setVisibility(View.VISIBLE);
                break;
            case 15:
                drwLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                viewSuspendido.setVisibility(View.GONE);
                subJornadaOcupado();
                break;
            case 2:
                drwLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                viewSuspendido.setVisibility(View.GONE);
                subJornadaLibre();
                break;
            case 3://termina jornada
                // Short-circuit: beanComando is read, and MostrarFormulario assigned, only for the
                // Cargui client. Otherwise the field keeps its previous value. For that client
                // beanComando must not be null here.
                if (Client.isCargui(context) && (MostrarFormulario = beanComando.isFlagMostrarFormulario())) {
                    fnGoToFormulario();
                } else {
                    drwLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    viewSuspendido.setVisibility(View.GONE);
                    subJornadaFin();
                    // With plate login the shift end also wipes the stored driver, stops GPS and
                    // the wakeup alarm, then relaunches. The data is cleared before the restart so
                    // the new task starts without it.
                    if (Parameters.inicioSesionConPlaca(context)) {
                        DaoMaestros daoMaestros = new DaoMaestros(this);
                        daoMaestros.fnBorrarDatosWithConductorBD();
                        ApplicationClass.getInstance().subServicioGpsDetener(this);
                        Util.detenerAlarmaWakeup(this);
                        goRestartApplication();
                    }

                }
                break;
        }

    }

    private void configGPS() {
        LocationAssistant_v2.AssistantConf conf = new LocationAssistant_v2.AssistantConf();
        conf.setAccuracy(LocationAssistant_v2.Accuracy.HIGH);
        conf.setInterval(getIntervalGPS());
        conf.setLog(true);
        conf.setMockup(true);
        initLocation(conf);
    }

    private void configSuspendido() {
        try {
            imbLogo.setImageResource(R.drawable.vector_logo_driver);
            btnAceptar.setOnClickListener(this);
            btnAceptar.setText(getString(R.string.mp_posicion_actual_fin_jornada));
            txvCuerpo.setText(getString(R.string.mp_mensaje_suspendido));
            txvTitle.setText("Conductor suspendido");
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Asks the server for drivers near the camera target, or near the best known location while
     * the target is unset. Does nothing when the parameter hides nearby drivers.
     */
    private void getConductoresCercanos() {

        if (!Parameters.ocultarConductoresCercanosConductor(context)) {
            try {
                BeanTracking beanTracking = new BeanTracking();
                beanTracking.setIdConductor("0");
                // Either coordinate being exactly 0.0 is treated as no camera target yet.
                if (latOrigen == 0.0d || lngOrigen == 0.0d) {
                    android.location.Location lastLocation = getBestLocation();
                    Log.i(getClass().getSimpleName(),"INFO <subHttpObtenerConductoresCercanos> lastLocation :[" + BeanMapper.toJson(lastLocation) + "]");

                    // No location at all: no request is sent.
                    if (lastLocation == null) return;

                    double latitude = lastLocation.getLatitude();
                    beanTracking.setLatitud(latitude);
                    double longitude = lastLocation.getLongitude();
                    beanTracking.setLongitud(longitude);
                } else {
                    beanTracking.setLatitud(latOrigen);
                    beanTracking.setLongitud(lngOrigen);
                }
                Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerConductoresCercanos> beanTracking :[" + BeanMapper.toJson(beanTracking) + "]");

                new AsyncHttpGetDrivers(this, this, beanTracking).execute();

            } catch (Exception exception) {
                exception.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(exception);
                Log.e(getClass().getSimpleName(), "Error <subUpdatePosConductor>: " + exception.getMessage());
            }
        }
    }

    /**
     * Calls destroyApp when no driver is loaded and still returns that null to the caller.
     */
    private BeanConductor getCurrentConductor() {
        BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
        if (beanConductor == null) SDApp.destroyApp(this);
        return beanConductor;
    }

    private int getIntervalGPS() {
        // The parameter is in seconds; the location assistant takes milliseconds, e.g. 5 becomes
        // 5000.
        int interval = Parameters.intervaloGPS(context) * 1000;
        Log.i("getIntervalGPS", "getIntervalGPS    : " + interval);
        return interval;
    }

    /**
     * Requests the driver's zone on the first fix, then only after a move or a run of calls.
     * Nothing happens while the current location is null.
     */
    private void getZonaConductor() {

        if (getBestLocationPre() == null) {
            Log.v("ZONAS", "Posiciones Inicial");
            new AsyncGetZonaConductor(this, this, getCurrentConductor().getIdConductor()).execute();
        } else if (getBestLocation() != null) {
            contadorZonaConductor++;
            android.location.Location pre = getBestLocationPre();
            android.location.Location act = getBestLocation();
            // Distance in metres between the previous and the current best location.
            float distance = act.distanceTo(pre);

            Log.v("ZONAS", "Posiciones distancia = " + distance + " - ContadorZonas = " + contadorZonaConductor);
            // the zone is requested again after a move of more than 10 m or every 10th call
            if (distance > 10f || contadorZonaConductor >= 10) {
                Log.v("ZONAS", "Posiciones diferentes o búsqueda forzada");
                contadorZonaConductor = 0;
                new AsyncGetZonaConductor(this, this, getCurrentConductor().getIdConductor()).execute();
            } else {
                Log.v("ZONAS", "Posiciones iguales");
            }
            Log.v("ZONAS", "########################");
        }
    }

    public void goRestartApplication() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // CLEAR_TASK with NEW_TASK discards the whole current task, so the launcher activity
        // starts in a fresh stack.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    private void obtenerDatosconductor() {
        BeanConductor beanConductor = getCurrentConductor();
        txvNombreCompleto.setText(beanConductor.getNombreCompleto() == null ? "" : beanConductor.getNombreCompleto());
        txv_estrellas_conductor.setText(Parameters.estrellasConductor(getContext()) != null ? Parameters.estrellasConductor(getContext()) : "");

        if(Parameters.mostrarPuntuacionMenu(context)){view_estrellas.setVisibility(View.VISIBLE);}

        if (Client.isTaxiDirecto(context)) {
            txvTitleIdMovil.setText(beanConductor.getMarca() + " - ");
            txvIdMovil.setText(beanConductor.getPlaca());
        } else {
            txvIdMovil.setText(beanConductor.getIdMovil());
        }
        txvVersionApp.setText("2.6.3.5");
    }


    private void onCreateActSearchDriver() {
        broadcastListenerServicex = new BroadcastListenerServicex();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Configuracion.broadCastEstados);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, limiting it to
        // broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastListenerServicex, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastListenerServicex, intentFilter);
        }

    }

    private void postZonaCalor(long idAsync) {
        BeanMapaCalor beanMapaCalor = (BeanMapaCalor) getHttpConexion(idAsync).getHttpResponseObject();

        if (beanMapaCalor != null) {
            beanMapaCalor.setDefaults();
            ArrayList<LatLng> lstLatLng = new ArrayList<>();
            for (BeanZonaCalor beanZonaCalor : beanMapaCalor.getPosiciones()) {
                LatLng latLng = new LatLng(beanZonaCalor.getPosOrigenLatitud(), beanZonaCalor.getPosOrigenLongitud());
                lstLatLng.add(latLng);
            }
            // HeatmapTileProvider rejects an empty point list in both build and setData. An empty
            // response therefore leaves the existing overlay unchanged.
            if (lstLatLng.size() != 0) {
                // The provider and overlay are created once. Later responses replace the data and
                // clear the tile cache so tiles are redrawn with the new points.
                if (mProvider == null) {
                    mProvider = new HeatmapTileProvider.Builder().data(lstLatLng).build();
                    mProvider.setGradient(HeatmapTileProvider.DEFAULT_GRADIENT);
                    mProvider.setOpacity(0.7);
                    // Radius is in pixels.
                    mProvider.setRadius(20);
                    // Add a tile overlay to the map, using the heat map tile provider.
                    mOverlay = mMap.addTileOverlay(new TileOverlayOptions().tileProvider(mProvider));
                } else {
                    mProvider.setData(lstLatLng);
                    mOverlay.clearTileCache();
                }
            }
        }
    }

    /**
     * Passing true registers only when no receiver is held. Any other call, including true while a
     * receiver is already held, unregisters and clears it.
     */
    public void registarReceiverPushStatus(boolean onOff) {
        if (onOff && pushStatusReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.push.service.receiver.requeststatus");
            intentFilter.addAction("com.fenlero.driver.action.update.status.gps");

            pushStatusReceiver = new PushStatusReceiver();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(pushStatusReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(pushStatusReceiver, intentFilter);
            }

            // The service is started with the same action string the receiver filters on.
            Intent intent = new Intent(this, PushServicePaho.class);
            intent.setAction("action.push.service.receiver.requeststatus");
            getApplication().getApplicationContext().startService(intent);
        } else {
            if (pushStatusReceiver != null) {
                unregisterReceiver(pushStatusReceiver);
                pushStatusReceiver = null;
            }
        }
    }

    private void setListenerCameraChange() {
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                mapReason = reason ;
            }

        });

        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // 3 is REASON_DEVELOPER_ANIMATION. Camera moves animated by the app itself do not
                // change the origin or trigger a driver search.
                if (mapReason != 3) {
                    latOrigen = mMap.getCameraPosition().target.latitude;
                    lngOrigen = mMap.getCameraPosition().target.longitude;

                    if (Client.isMiTaxi(context) == Boolean.FALSE) {
                        // With GPS off the reference point is 0,0, so the distance is measured
                        // from there.
                        LatLng latLngCurrent = new LatLng(isGpsEnabled() == Boolean.FALSE ? 0.0 : mCurrentLocation.getLatitude(),
                                isGpsEnabled() == Boolean.FALSE ? 0.0 : mCurrentLocation.getLongitude());

                        double distanceInKm = SDUtilMap.getDistanceInKm(mMap.getCameraPosition().target, latLngCurrent);
                        // Nearby drivers are refetched only when the camera target is 5 km or more
                        // from the reference point.
                        if (distanceInKm >= 5) getConductoresCercanos();
                    }
                }
            }
        });
    }

    /**
     * Keeps the text before the first comma, e.g. "Street 1, City" gives "Street 1". Null gives
     * "", since splitting "" yields one empty element.
     */
    private String splitDirecction(String direccion) {
        if (direccion == null) direccion = "";
        String[] direccionSplithComa = direccion.split(",");
        return direccionSplithComa[0];
    }

    /**
     * Moves the driver marker and the camera to the new location, skipping one call in every 16.
     */
    private void subActualizarMarker(final Location location) {
        try {
            // on the 15th attempt the counter is reset and this update is skipped
            if (contadorIntentos >= 15) {
                contadorIntentos = 0;
                return;
            } else {
                // The counter advances before the null check, so null locations also count toward
                // the skip.
                contadorIntentos++;
            }
            if (location == null) return;

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            subAddCurrentDriverMarker(latLng);

            updateMoveCamera(location);

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Adds the driver marker on the first call. Afterwards only its position changes; the icon
     * built here from the driver id is used only when the marker is first added.
     */
    private void subAddCurrentDriverMarker(LatLng latLng) {

        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View marker = inflater.inflate(R.layout.custom_marker, null);
            TextView txvNumero = marker.findViewById(R.id.num_txt);
            txvNumero.setText(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());


            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);

            // Above markers with the default zIndex of 0.
            markerOptions.zIndex(1.0f);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createDrawableFromView(this, marker)));

            // Before the map is ready nothing is drawn, and the marker is created on a later call.
            if (mMap != null) {
                if (markerConductor == null)
                    markerConductor = mMap.addMarker(markerOptions);
                else
                    markerConductor.setPosition(latLng);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION[" + ex.getMessage() + "]");
        }

    }

    /**
     * markerAuto is used only for its size. The drawable is cropped from its top-left corner to
     * that size, then scaled to a quarter, e.g. 200x120 gives a 50x30 icon. The drawable must be
     * at least that large for the crop.
     */
    private Marker subAddMarkerMapp(Bitmap markerAuto, LatLng latLng) {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        // Centres the icon on the position instead of the default bottom-centre anchor.
        markerOptions.anchor(0.5f, 0.5f);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(
                        Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_driver_auto_top),
                                0, 0, markerAuto.getWidth(), markerAuto.getHeight()), markerAuto.getWidth() / 4, markerAuto.getHeight() / 4, false)));

        Marker marker = mMap.addMarker(markerOptions);

        return marker;
    }

    /**
     * Adds a marker for another driver, labelled with numMovil and centred on latLng.
     */
    private Marker subAddMarkerMappCustom(LatLng latLng, String numMovil) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.custom_marker_drivers, null);
        TextView txvNumero = marker.findViewById(R.id.num_txt);
        txvNumero.setText(numMovil);

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createDrawableFromView(this, marker)));

        Marker markerFinal = mMap.addMarker(markerOptions);

        return markerFinal;
    }
}
