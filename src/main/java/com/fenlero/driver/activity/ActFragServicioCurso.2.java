package com.fenlero.driver.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Polyline;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.broadcast.FakeGPSBroadcast;
import com.fenlero.driver.alarma.AlarmaTiempo;
import com.fenlero.driver.alarma.ServiceAlarm;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.bean.BeanPlaces;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.direction.DirectionResult;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.view.ViewCierreDesplazamiento;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanLocationLite;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDMath;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback,
        ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

    List<BeanDestino> destinos = new ArrayList<>();
    Handler handler = new Handler();
    private final int EMPRESA_RPP = 30;
    private final int PROCESS_ACTUALIZAR_DESTINO = 17;
    private final int PROCESS_ACTUALIZAR_ESTADO = 15;
    /**
     * Shares the value 17 with PROCESS_ACTUALIZAR_DESTINO, so a switch on the process key sees
     * both as the same request.
     */
    private final int PROCESS_ENVIAR_MENSAJE = 17;
    private final int PROCESS_PAUSAR_SERVICIO = 1;
    private final int PROCESS_RESULT_FOTO_COURIER_INICIO = 2;
    private final int PROCESS_RESULT_ENVIAR_UBICACION_REAL = 4;
    private final int PROCESS_LISTAR_PEAJE = 25;
    private final int PROCESS_COBRAR_DESPLAZAMIENTO = 51;
    private final int PROCESS_RESETEAR_DESTINOS = 52;
    private final int PROCESS_SERVICIO_VERIFICADO = 53;
    public String dialogObservCliente = "";
    public String dialogObservCourier = "";
    public int contadorSegundos;
    AlarmaTiempo alarm = new AlarmaTiempo();
    @SDBindView(R.id.serv_c_btn_inicio)
    View btnInicio;
    private int DISTANCIA_LLEGO_DESTINO_AUTOMATICO = 10, DISTANCIA_INICIO = 100, DISTANCIA_INICIO_AUTOMATICO = 2500, DISTANCIA_UBICADO_ACTIVO = 1000, DISTANCIA_UBICADO_AUTOMATICO = 100, INTENTOS_INICIO_TIMER = 5, TIEMPO_INICIO_TIMER = 20;
    private BeanServicioOferta beanServicioOferta;
    private String calleDestino = "";
    private int cantIntentosErrorServer = 0;
    private int cantidadDestinos = 0;
    private int contador = 1;
    private Context context = this;
    private boolean count = true, conductorPrueba;
    private boolean delcorpDistanciaPunto = false;
    private boolean dialogInicio = false;
    private SDDialogBottomSheet dialogGPS;
    private GoogleMap mMap;
    private double destinoFinalLatitud = 0.0;
    private double destinoFinalLongitud = 0.0;
    private String dirDestinoFinal = null;
    private boolean estado = true;
    private boolean flagClick = false;
    private boolean gpsHabilitado = false, gpsIniciado = false;
    private int iconMovil = R.drawable.ic_driver_auto_top;
    private ArrayList<BeanMsgPred> itemsMsgPred = new ArrayList<>();
    private List<BeanGeneric> lstUsuariosDespachar = new ArrayList<>();
    private Context mContext = this;
    private int mapReason = 3;
    private double newMontoTarifa = 0.0;
    private int numeroDestinoActual = 0;
    private String obsCliente = "";
    private Polyline polylineRoute = null;
    private int progressBarValue = 0;
    private boolean tiempoInicio = false;
    private boolean fotoEnviada;
    private boolean keyDel = false;
    private int currentSelectedItemPeaje = 0;
    private int currentSelectedItemParqueo = 0;
    private boolean servicioIniciado = false;
    @SDBindView(R.id.ascc_txvCordenadasConductor)
    TextView txvCordenadasConductor;
    private ViewCierreDesplazamiento viewCierreDesplazamiento;
    private int tiempoEsperaCliente;

    // Checks every second whether the travel alarm time has been reached
    private Runnable alarmaDesplazamiento = new Runnable() {
        @Override
        public void run() {
            contadorSegundos++;

            // The loop keeps itself alive by reposting every 1000 ms while the preference is "1"
            // or "0". "2" calls stopRepeating. Any other value simply ends the loop without
            // reposting.
            String widgetGps = SDPreference.fnRead(context, "PREFERENCE_KEY_WIDGET_GPS");
            if (widgetGps.equals("1")) {
                Log.e(getClass().getSimpleName(), "<servicioDemora> Actualizando: segundo " + contadorSegundos);
                String horaActual = obtenerHoraString(new Date().getTime());
                String horaAlarma = SDPreference.fnRead(context, "PREFERENCE_KEY_ALARMA_DESPLAZAMIENTO_HORA");
                // The times are compared as strings, so the alarm fires on every tick whose
                // formatted time equals the stored one. The loop keeps reposting after it fires.
                if (horaActual.equals(horaAlarma)) {
                    Log.e(getClass().getSimpleName(), "<servicioDemora> hora actual: " + horaActual + ", hora alarma: " + horaAlarma);
                    Log.e(getClass().getSimpleName(), "<servicioDemora> alarma sonara");
                    // This local copy reads the outer field of the same name.
                    int tiempoEsperaCliente = ActFragServicioCurso.this.tiempoEsperaCliente;
                    // The alarm service starts only for the AloTaxi client and only when a
                    // positive client wait time is set.
                    if (Client.isAloTaxi(context) && tiempoEsperaCliente > 0) {
                        Intent intent = new Intent(context, ServiceAlarm.class);
                        startService(intent);
                    }

                    handler.postDelayed(this, 1000);
                } else {
                    Log.e(getClass().getSimpleName(), "<servicioDemora> hora actual: " + horaActual + ", hora alarma: " + horaAlarma);
                    handler.postDelayed(this, 1000);
                }

            } else if (widgetGps.equals("0")) {
                handler.postDelayed(this, 1000);
            } else if (widgetGps.equals("2")) {
                stopRepeating();
            }

        }
    };

    public ActFragServicioCurso() {
    }

    @Override
    protected void changeGPSState() {
        // assistant.reset runs only when the GPS dialog was actually showing, meaning GPS has just
        // come back on.
        if (isLocationEnabled()) {
            if (dialogGPS.isShowing()) {
                dialogGPS.dismiss();
                assistant.reset();
            }
        } else {
            if (!dialogGPS.isShowing()) {
                dialogGPS.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The GPS service is restarted on every returned result, whatever the request code.
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        assistant.onActivityResult(requestCode, resultCode);
        if (requestCode == PROCESS_RESULT_FOTO_COURIER_INICIO) {
            if (resultCode == RESULT_OK) {
                // The start button is revealed only when the opening photo is mandatory for this
                // service type. Otherwise RESULT_OK changes nothing here.
                if (Parameters.tomarFotoCourierInicioObligatoria(context) && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                    btnInicio.setVisibility(View.VISIBLE);
                    btnInicio.setEnabled(true);
                    fotoEnviada = true;
                    clickShowBallowWindow(false);
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (Parameters.tomarFotoCourierInicioObligatoria(context) && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio()))
                    if (!fotoEnviada) SDToast.showToastCustom(this, getString(R.string.mp_act_servicio_curso_inicio));
            }
        }
        // -1 is Activity.RESULT_OK.
        if (requestCode == PROCESS_RESULT_ENVIAR_UBICACION_REAL && resultCode == -1 && data != null) {
            BeanPlaces beanPlaces = BeanMapper.fromJson(data.getStringExtra("destinoFinal"), BeanPlaces.class);
            destinoFinalLatitud = beanPlaces.getLatitud();
            destinoFinalLongitud = beanPlaces.getLongitud();
            dirDestinoFinal = beanPlaces.getDireccion();
            Log.i("DESTINO_ENVIADO", "ENVIAR DESTINO" + beanPlaces.getDireccion());

            // While the service is paused, the chosen destination is kept but state 14 is not
            // sent. flagClick is reset so the driver can try again.
            if (beanServicioOferta.isFlagPausarServicio()) {
                Toast.makeText(context, "Servicio en pausa.", Toast.LENGTH_SHORT).show();
                flagClick = false;
            } else {
                subHttpActualizarEstado(14);
            }
        }
    }

    @Override
    public void onCompleteRequestDirectionPoints(DirectionResult result) {

        Log.i(getClass().getSimpleName(), "onCompleteRequestDirectionPoints: result [" + result + "]");
        String pool = result.getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR);
        Log.i(getClass().getSimpleName(), "pool:[" + pool + "]");

        // The previous route is removed first so only one polyline stays on the map.
        if (polylineRoute != null) {
            polylineRoute.remove();
        }
        polylineRoute = SDUtilMap.drawOverviewPolyAndZoomWithOrigin(this, mMap,
                new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()),
                polylineRoute, pool, getColor(this, R.color.sd_color_custom), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("CREATE");
        conductorPrueba = Parameters.conductorPrueba(this);
        gpsHabilitado = Util.verificaGPSActivoActivity(this);
        subIniciarGPS();
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        configGPS();
        addGpsListener();
        super.onCreate(savedInstanceState);
        // The screen stays on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // After this call, this activity is the only one left open in the activity manager.
        SDActivityGestor.getInstance().killActivityAllButThis(this);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
    }

    @Override
    public void onErrorRequestDirectionPoints(String result) {
        Log.i(getClass().getSimpleName(), "onErrorRequestDirectionPoints: result [" + result + "]");
    }

    @Override
    public void onExplainLocationPermission() {
        assistant.requestLocationPermission();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap is assigned before the null check, so after the early return it still holds null.
        mMap = googleMap;

        if (googleMap == null) {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_posicion_actual_no_position));
            return;
        }

        MapStyleOptions mapStyleOptions;
        if (ApplicationClass.getInstance().isMapDark()) {
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json_dark);
        } else {
            mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
        }

        // Styling and UI settings are applied before the markers and route are placed.
        mMap.setMapStyle(mapStyleOptions);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);

        setListenerCameraChange();

        subPosicionarUbicacionActual();

        subValidarEstadoParaPolilinea();
        subMostrarPosicionClienteOrigen();
        subMostrarPosicionClienteDestino();
        subValidarEstadoActual();
    }

    private void subShowCurrentActivity() {
        Intent intent = new Intent(ApplicationClass.getContext(), FakeGPSBroadcast.class);
        sendBroadcast(intent);
    }

    private void validarFakeGPS(android.location.Location location) {
        // Test drivers skip the mock-location check. A mock fix stops the GPS service and
        // broadcasts to FakeGPSBroadcast.
        if (location != null && !conductorPrueba)
            if (SDUtilGPS.checkMockGPS(location)) {
                ApplicationClass.getInstance().subServicioGpsDetener(context);
                subShowCurrentActivity();
            }
    }

    @Override
    public void onNewLocationAvailable(android.location.Location location) {
        // A null fix is ignored. Any exception below is only printed, so one failing step skips
        // the remaining steps for that fix.
        if (location == null) return;
        try {
            validarFakeGPS(location);
            BeanLocationLite beanLatLong = new BeanLocationLite();
            beanLatLong.setLatitude(location.getLatitude());
            beanLatLong.setLongitude(location.getLongitude());
            // The stored time is the device clock at receipt, not the time of the fix.
            beanLatLong.setTime(System.currentTimeMillis());
            String localizationBeanInString = BeanMapper.toJson(beanLatLong);
            SDPreference.fnWrite(mContext, "PREFERENCE_KEY_LAST_POSITION", localizationBeanInString);

            // Example: latitude -12.04637412 is shown as -12.046374.
            String cords = "Coordenadas : " + SDMath.round(location.getLatitude(), 6) + " , " + SDMath.round(location.getLongitude(), 6);
            txvCordenadasConductor.setText(cords);

            subActualizarMarker(new Location(location.getLatitude(), location.getLongitude()));
            // Distance checks run only when enabled by parameters, so without them state changes
            // are not driven by position.
            if (Parameters.validarDistanciaConductorEstados(context) || Parameters.validarDistanciaConductorEstadosComunidad(context)) {
                validatePosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            if (Parameters.validarDistanciaConductorEstadoUbicado(context)) {
                validatePositionDelcorp(new LatLng(location.getLatitude(), location.getLongitude()));
            }

            boolean isCerrarDesplazamiento = beanServicioOferta.isCerrarDesplazamiento();
            subValidarNoRecojoActivado(beanServicioOferta.getFlagEstado(), isCerrarDesplazamiento);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        assistant.onPermissionsUpdated(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        subIniciarGPS();
        startLocation();
        subValidarDatosServicio();
        Util.fnVerifyPendingNotificationsPriorityService(context);
        super.onResume();
    }

    @Override
    public void subAccDesMensaje(long process) {

        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        // Every response clears flagClick, so the action button can be used again whatever the
        // outcome.
        flagClick = false;
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                // A successful response resets the server-error retry count. ERROR_SERVER leaves
                // that count to validarContadorError.
                cantIntentosErrorServer = 0;
                switch (getHttpConexion(process).getIiProcessKey()) {
                    case PROCESS_PAUSAR_SERVICIO:
                        subActualizarPausarServicio();
                        subValidarPausado();
                        SDToast.showToastCustom(context, "Se envio correctamente.");
                        break;
                    case 5:
                    case 6:
                    case PROCESS_RESULT_ENVIAR_UBICACION_REAL:
                    // For these keys the process key is also the new service state code: a
                    // successful request 14 sets flagEstado to 14.
                    case 14:
                        if (getHttpConexion(process).getIiProcessKey() == 14)
                            SDPreference.fnWrite(this, "key_NumeroDNIValue", ""); //Limpio el numero del dni
                        beanServicioOferta.setFlagEstado(getHttpConexion(process).getIiProcessKey());
                        subValidarRespBeanVerifServ(process);
                        break;
                    case PROCESS_LISTAR_PEAJE:
                        subObtenerMontosFijoPeajeParqueo(process);
                        break;
                    case 16: // Cancelar Servicio
                        SDDialog.showAlertDialogListener(context, "Su servicio fue cancelado", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancellation clears all stored parking, toll, voucher and DNI
                                // values before returning to ActFragPosicionActual.
                                // FLAG_ACTIVITY_CLEAR_TOP removes activities above it on the
                                // stack.
                                SDPreference.fnWrite(context, "key_ParqueoValue", "");
                                SDPreference.fnWrite(context, "key_PeajeValue", "");
                                SDPreference.fnWrite(context, "keyParqueoPeajeIndiceValue", "");
                                SDPreference.fnWrite(context, "key_ParqueoExtras", "");
                                SDPreference.fnWrite(context, "key_NumeroValeValue", "");
                                SDPreference.fnWrite(context, "key_NumeroDNIValue", "");
                                SDPreference.fnWrite(context, "key_NumeroDNIArrayValue", "");

                                Intent intent = new Intent(getApplicationContext(), ActFragPosicionActual.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            }
                        });
                        break;
                    case PROCESS_SERVICIO_VERIFICADO:
                        // The displacement charge is sent before leaving for the current-position
                        // screen.
                        viewCierreDesplazamiento.fnCobrarDesplazamiento();
                        fnGoToPosicionActual();
                        break;
                    case PROCESS_RESETEAR_DESTINOS:
                        viewCierreDesplazamiento.fnGoToResumenServicioDesplazamiento();
                        break;
                    default:
                        break;
                }
                break;
            case ERROR_SERVER:
                validarContadorError(getHttpConexion(process).getIiProcessKey(), getHttpResultado(process));
                break;
            case ERROR_NOMSG:
                // A failure without a message also resets the retry count. Unknown keys fall
                // through to a generic retry prompt.
                cantIntentosErrorServer = 0;
                switch (getHttpConexion(process).getIiProcessKey()) {
                    // This case also catches PROCESS_ACTUALIZAR_DESTINO, since both have the value
                    // 17.
                    case PROCESS_ENVIAR_MENSAJE:
                        SDToast.showToastCustom(context, "Ocurrió un error al enviar el mensaje a Base");
                        break;
                    case PROCESS_ACTUALIZAR_ESTADO:
                        subVolverActualizarEstadoLeido(process);
                        break;
                    default:
                        subInformarVolverIntentar(process);
                }
                break;

        }
    }
}
