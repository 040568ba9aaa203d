package com.fenlero.driver.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.material.button.MaterialButton;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.adapter.AdapterMotivoOcupado;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.NotificarGps;
import com.fenlero.driver.bean.BeanFichaConductor;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.bean.BeanServicioCalle;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTemperatura;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.map.CustomArrayList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

/**
 * This map screen is its own listener for preference changes, Observer updates, clicks, push
 * status, map readiness, the driver and driver-zone async results, and item selection. All of
 * those sources call back into this one instance.
 */
public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {

    // Receives location broadcasts; the extracted location is not used further.
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The key uses the same literal prefix as ACTION_BROADCAST. getParcelableExtra returns
            // null when the intent has no extra under this exact key.
            android.location.Location parcelableExtra = (android.location.Location) intent.getParcelableExtra("packageName.location");
        }
    }

    private BroadcastListenerServicex broadcastListenerServicex;
    /**
     * The receiver is kept in a field because unregisterReceiver must be given the same instance
     * that was registered.
     */
    private MyReceiver myReceiver;


    /**
     * The action string is used literally; "packageName" is not replaced by the app's package
     * name. A sender and any intent filter must use exactly this text, or the broadcast will not
     * match.
     */
    static final String ACTION_BROADCAST = "packageName.broadcast";
    /**
     * These are request codes. The current values are 101, 102, 103, 1234, 1235 and 1236 here,
     * plus 100 and 34 below. They are all distinct, and a new code must avoid them so that a
     * returned code identifies exactly one request. They are not final, so the value in effect is
     * whatever was last assigned.
     */
    public static int PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11 = 101;
    public static int PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11 = 102;
    public static int PERMISSION_REQUEST_LOCATION_ANDROID_10 = 103;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    public static int OVERLAY_PERMISSION_NOTIFICATION = 1235;
    public static int OVERLAY_PERMISSION_BATERY = 1236;
    private static final int PERMISSION_REQUEST = 100;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Background location is not part of this group and has its own request code above. The array
     * is static, so one set is shared by every instance.
     */
    private static String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE
    };

    ///// PUSH
    private PushStatusReceiver pushStatusReceiver;

    //// LOCATION SERVICE
    private NotificarGps mService;
    /**
     * This starts false, so any check on it treats the location service as unbound until it is set
     * to true.
     */
    private boolean mBound = false;
    /**
     * Java requires this blank final to be assigned exactly once in every constructor.
     * unbindService must get the same ServiceConnection object that bindService got, and because
     * the field is final it cannot be swapped between the two calls.
     */
    private final ServiceConnection mServiceConnection;
    private LocationManager locationManager;

    private AdapterMotivoOcupado adapterMotivosOcupado;
    private RecyclerView lvMotivoOcupado;
    private Dialog dialogMotivoOcupado;
    private BeanParametro itemMotivoOcupado;
    /**
     * The list is not created at declaration and stays null until assigned.
     */
    private ArrayList<BeanParametro> itemsMotivoOcupado;
    private EditText dlgMotivoOcupadoEdtMotivoPermiso;
    private LinearLayout lytMotivoOtro;

    /**
     * This is null until a map instance is assigned, and for GoogleMap that happens in onMapReady.
     * A call made before then has no map to act on.
     */
    private GoogleMap mMap;
    private Bitmap mMarkerIcon;
    /**
     * After the provider's data changes, clearTileCache() must be called on the overlay before the
     * map redraws the heatmap. The overlay is the handle that addTileOverlay returned, and
     * remove() on it takes the layer off the map.
     */
    private HeatmapTileProvider mProvider;
    private TileOverlay mOverlay;
    /**
     * This is null until a marker is added to the map.
     */
    private Marker markerConductor;

    private EditText dlgMA_edtTemperatura;
    private AlertDialog dlgTemperatura;

    private SDDialogBottomSheet dialogMenuTemperatura;


    ////// BEANS
    private BeanFichaConductor beanFichaConductor;
    private BeanServicioOferta beanServicioOferta;
    private BeanServicioCalle beanServicioCalle;

    private BeanTemperatura beanTemperatura;

    /**
     * These identifiers are blank finals, so each must be assigned once in every constructor and
     * stays fixed for the life of the instance. If two share a value, no comparison against them
     * can tell their results apart.
     */
    private final int PROCESS_ENVIAR_MENSAJE;
    private final int PROCESS_CONSULTAR_ZONA_ORIGEN;
    private final int PROCESS_CONSULTAR_ZONA_DESTINO;
    private final int PROCESS_CERRAR_SESION;
    private final int PROCESS_DESCARGAR_MAESTROS;
    private final int PROCESS_SERVICIO_CALLE;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO;
    private final int PROCESS_OBTENER_VERSION_APP;
    private final int PROCESS_ZONA_CALOR;
    private final int PROCESS_ENVIAR_TEMPERATURA;
    private final int REQUEST_ENVIAR_FOTO_TEMPERATURA;
    private final int PROCESS_ACTUALIZAR_TEMPERATURA;
    private final int PROCESS_ENVIAR_FICHA_COVID;
    private final int PROCESS_VALIDAR_CONDUCTOR_X_PLACA;
    private final int REQUEST_NUEVO_SERVICIO;
    private final int REQUEST_FORMULARIO_FIN_JORNADA;
    private final int REQUEST_ACTUALIZAR_PUNTUACION;

    /**
     * Both hold 0.0 until assigned. Latitude 0, longitude 0 is a valid point on the globe, so
     * these values alone cannot tell an unset origin from a real one.
     */
    public double latOrigen, lngOrigen;
    private boolean flagCrearServicio;
    private boolean flagCrearServicioPlaza;
    private boolean flagValidarEstadoServicio;
    /**
     * The counters start at 0 on each instance, so a recreated activity counts again from 0.
     */
    private int contadorIntentos;
    private int contadorZonaConductor;
    private int contadorMapaCalor;
    private int cantIntentosErrorServer;
    /**
     * The heatmap starts disabled. The explicit false is the same as the Java default.
     */
    private boolean MAPA_CALOR = false;
    private boolean temperatura;
    private boolean fotoTemperatura = false;
    /**
     * Like the identifiers above, this is a blank final. It is set once per constructor and cannot
     * follow later configuration changes.
     */
    private final int MAPA_CALOR_ACTICADO;
    /**
     * The interval stays 0 until something assigns it.
     */
    private int MAPA_CALOR_INTERVALO;
    private int mapReason = 0;
    private boolean flagComandoOcupado;
    private int idEstadoDetalle;




    private AlertDialog dlgNuevaVersion;
    private AlertDialog dlgMinsa;
    private AlertDialog dlgCrearNuevoServicio;
    private Button dlg_btnCancelarDialog;
    private Button dlg_btnAceptarDialog;
    private EditText txvPlacaVehiculo;

    /**
     * Both flags start false on every new instance.
     */
    private boolean ValidarFormulario = false;
    private boolean MostrarFormulario = false;

    private MaterialButton dlg_btnFoto;
    private MaterialButton dlg_btnTemperatura;
    private TextView dlg_txvTextoDetalle;
    private View dlg_cerrar;
    private CheckBox dlg_chkAceptar;
    private LinearLayout dlg_lyMedicamentos;
    private EditText dlg_edtMedicamentos;
    private TextView dlg_btnContinuar;



    /**
     * There are fourteen yes/no questions, each with its own RadioGroup, and the group keeps its
     * two buttons mutually exclusive. For a question left unanswered, getCheckedRadioButtonId()
     * returns -1.
     */
    private RadioGroup dlg_rgPregunta1;
    private RadioButton dlg_rbtPregunta1Si;
    private RadioButton dlg_rbtPregunta1No;

    private RadioGroup dlg_rgPregunta2;
    private RadioButton dlg_rbtPregunta2Si;
    private RadioButton dlg_rbtPregunta2No;

    private RadioGroup dlg_rgPregunta3;
    private RadioButton dlg_rbtPregunta3Si;
    private RadioButton dlg_rbtPregunta3No;

    private RadioGroup dlg_rgPregunta4;
    private RadioButton dlg_rbtPregunta4Si;
    private RadioButton dlg_rbtPregunta4No;

    private RadioGroup dlg_rgPregunta5;
    private RadioButton dlg_rbtPregunta5Si;
    private RadioButton dlg_rbtPregunta5No;

    private RadioGroup dlg_rgPregunta6;
    private RadioButton dlg_rbtPregunta6Si;
    private RadioButton dlg_rbtPregunta6No;

    private RadioGroup dlg_rgPregunta7;
    private RadioButton dlg_rbtPregunta7Si;
    private RadioButton dlg_rbtPregunta7No;

    private RadioGroup dlg_rgPregunta8;
    private RadioButton dlg_rbtPregunta8Si;
    private RadioButton dlg_rbtPregunta8No;

    private RadioGroup dlg_rgPregunta9;
    private RadioButton dlg_rbtPregunta9Si;
    private RadioButton dlg_rbtPregunta9No;

    private RadioGroup dlg_rgPregunta10;
    private RadioButton dlg_rbtPregunta10Si;
    private RadioButton dlg_rbtPregunta10No;

    private RadioGroup dlg_rgPregunta11;
    private RadioButton dlg_rbtPregunta11Si;
    private RadioButton dlg_rbtPregunta11No;

    private RadioGroup dlg_rgPregunta12;
    private RadioButton dlg_rbtPregunta12Si;
    private RadioButton dlg_rbtPregunta12No;

    private RadioGroup dlg_rgPregunta13;
    private RadioButton dlg_rbtPregunta13Si;
    private RadioButton dlg_rbtPregunta13No;

    private RadioGroup dlg_rgPregunta14;
    private RadioButton dlg_rbtPregunta14Si;
    private RadioButton dlg_rbtPregunta14No;

    private DialogUniversal dialogUniversal;

    private AlertDialog dlgConfirmarFinalizarCarrera;
    private AlertDialog dlgConfirmarIniciarCarrera;
    private AlertDialog dlgConfiguracion;
    private AlertDialog dlgValidarConductorXPlaca;
    private AlertDialog dlgPermissionWindowsManager;
    private AlertDialog dlgPermissionNotification;
    private AlertDialog dlgPermissionBackgroundLocation;

    private SDDialogBottomSheet dialogAlerta;
    private SDDialogBottomSheet dialogAlertaEnviado;
    private View btnAlertaAceptar;
    private View btnAlertaAceptarEnviado;
    private TextView txtAlertaMensaje;
    private TextView txtAlertaMensajeEnviado;

    /**
     * Fields marked with SDBindView have no initializer, so each one is null until it is assigned.
     */
    @SDBindView(R.id.cs_lyLugarOrigen)
    LinearLayout lyLugarOrigen;
    @SDBindView(R.id.cs_txvLugarOrigen)
    TextView txvLugarOrigen;
       @SDBindView(R.id.cs_btnFinalizarCarrera)
    Button btnFinalizarCarrera;
  @SDBindView(R.id.cs_btnIniciarCarrera)
    Button btnIniciarCarrera;

    @SDBindView(R.id.cs_lyFinJornada)
    View lyFinJornada;

    @SDBindView(R.id.apad_servicio_calle)
    View lyServicioCalle;
    @SDBindView(R.id.apad_servicio_calle_accesos)
    View lyServicioCalleAccessos;
    /// servicio calle
    @SDBindView(R.id.apad_servicio_calle_accesos_mensaje)
    View lyServicioCalleMensaje;

    @SDBindView(R.id.apad_posicion_actual)
    View lyPosicionActual;

    //// servicio calle
    @SDBindView(R.id.apad_servicio_calle_viewPanico)
    View btnServicioCalleSeguridad;

    @SDBindView(R.id.apad_servicio_calle_accesos_seguridad)
    View lyServicioCalleSeguridad;

    //// servicio calle
    @SDBindView(R.id.apad_servicio_calle_viewMensaje)
    View btnServicioCalleMensaje;

    @SDBindView(R.id.cs_txvLugarDestino)
    TextView txvLugarDestino;
    @SDBindView(R.id.cs_lyLugarDestino)
    LinearLayout lyLugarDestino;

    @SDBindView(R.id.cs_txvHoraServicio)
    TextView txvHoraServicio;
    @SDBindView(R.id.cs_lyHoraServicio)
    LinearLayout lyHoraServicio;

    @SDBindView(R.id.cs_txvTotalServicio)
    TextView txvTotalServicio;
    @SDBindView(R.id.cs_lyTotalServicio)
    LinearLayout lyTotalServicio;
    @SDBindView(R.id.cs_btnLimpiarDatos)
    Button btnLimpiarDatos;

    @SDBindView(R.id.apam_btnMenuNuevoServicio)
    LinearLayout btnMenuNuevoServicio;
    @SDBindView(R.id.apam_btnMenuCrearServicio)
    LinearLayout btnMenuCrearServicio;

    @SDBindView(R.id.apa_btnPonerFinJornada)
    Button btnPonerFinJornada;

    @SDBindView(R.id.cs_lyDisponible)
    View lyDisponible;
    /////////////////////////////// NUEVOS BOTONES POR ESTADOS ///////////////////////////////

    @SDBindView(R.id.apac_lytLibreInfo)
    LinearLayout lytLibreInfo;
    @SDBindView(R.id.apac_lytLibreContent)
    LinearLayout lytLibreContent;
    @SDBindView(R.id.apac_lytOcupadoInfo)
    LinearLayout lytOcupadoInfo;
    @SDBindView(R.id.apac_lytOcupadoContent)
    LinearLayout lytOcupadoContent;

    @SDBindView(R.id.apac_lyInfoMqttStatus)
    LinearLayout lyInfoMqttStatus;
    @SDBindView(R.id.apac_lyInfoNetworkStatus)
    LinearLayout lyInfoNetworkStatus;
    @SDBindView(R.id.apac_txvOcupadoInfotitle)
    TextView txvOcupadoInfotitle;
    @SDBindView(R.id.apac_txvOcupadoInfoDescrip)
    TextView txvOcupadoInfoDescrip;
    @SDBindView(R.id.apac_txvMensajeEstado)
    TextView txvMensajeEstado;
    @SDBindView(R.id.apac_txvMensajeEstado_view)
    TextView txvMensajeEstadoView;

    @SDBindView(R.id.apa_viewButton)
    View viewButton;
    @SDBindView(R.id.apa_viewPonerLibre)
    View viewPonerLibre;
    @SDBindView(R.id.apac_btnPonerLibre)
    Button btnPonerLibre;




    //// LOCATION
    private Location mCurrentLocation;

    ////////////////////////////// SERVICIO ZONA ///////////////////////////////
    @SDBindView(R.id.apam_lyServicioZona)
    View lyServicioZona;
    @SDBindView(R.id.apam_viewServicioZona)
    View viewServicioZona;

////////////////////////////// SERVICIO CALLE ///////////////////////////////

    @SDBindView(R.id.lyt_quick_action)
    LinearLayout lyt_quick_action;



    ////////////////////////////// SERVICIO OFERTA ///////////////////////////////

    // Lista de botones activos
    public List<String> itemsEstados;
    public List<BeanGeneric> itemsGenericP; //estados del conductor


   /**
    * This is null until assigned. It is public, so other classes can read or set it directly.
    */
   public String mensajeSuspendidoCupon;



    @SDBindView(R.id.txv_estrellas_conductor)
    TextView txv_estrellas_conductor;
    @SDBindView(R.id.view_estrellas)
    View view_estrellas;


    ///// MENU IZQUIERDA
    @SDBindView(R.id.lyt_service_offers)
    LinearLayout lyt_service_offers;
    @SDBindView(R.id.lyt_messages)
    LinearLayout lyt_messages;
    @SDBindView(R.id.lyt_profits)
    LinearLayout lyt_profits;


    @SDBindView(R.id.apa_viewSuspendido)
    View viewSuspendido;

    @SDBindView(R.id.apa_viewPonerOcupado)
    View viewPonerOcupado;
    @SDBindView(R.id.apac_btnPonerOcupado)
    Button btnPonerOcupado;


    ////////////////////////////// GENERALES ///////////////////////////////

    @SDBindView(R.id.aau_imvLogo)
    ImageView imbLogo;
    @SDBindView(R.id.aau_txvMensaje)
    TextView txvCuerpo;

    @SDBindView(R.id.aau_btnContinuar)
    Button btnAceptar;
    @SDBindView(R.id.aau_txvTitulo)
    TextView txvTitle;




    @SDBindView(R.id.dmenu_txv_title_id_movil)
    TextView txvTitleIdMovil;

    /// MENU
    @SDBindView(R.id.apam_txvCentral)
    TextView dMenuTxvSubTitleCentral;

    @SDBindView(R.id.apa_imbMenu)
    ImageButton imbMenu;


    @SDBindView(R.id.apam_btnMenuServicioCurso)
    LinearLayout btnMenuServicioCurso;
    @SDBindView(R.id.apam_btnMenuServicioCursoMultiple)
    LinearLayout btnMenuServicioCursoMultiple;


    @SDBindView(R.id.apam_btnMenuMensajeria)
    LinearLayout btnMenuMensajeria;
    @SDBindView(R.id.apam_btnMenuCuponesSos)
    LinearLayout btnMenuCuponesSos;
    @SDBindView(R.id.apam_btnMenuTutorial)
    LinearLayout btnMenuTutorial;
    @SDBindView(R.id.apam_btnMenuVideos)
    LinearLayout btnMenuVideos;
    @SDBindView(R.id.apam_btnMenuAlianzas)
    LinearLayout btnAlianzas;
    @SDBindView(R.id.apam_btnMenuTerminosDeUso)
    LinearLayout btnMenuTerminosDeUso;
    @SDBindView(R.id.apam_btnMenuPreguntasFrecuentes)
    LinearLayout btnMenuPreguntasFrecuentes;


    @SDBindView(R.id.apam_btnMenuListarRutinas)
    LinearLayout btnMenuListarRutina;
    @SDBindView(R.id.apam_btnMenuEstablecerRutina)
    LinearLayout btnMenuEstablecerRutina;

    @SDBindView(R.id.apam_btnMenuCerrarSesion)
    LinearLayout btnMenuCerrarSesion;

    @SDBindView(R.id.apam_btnMenuServicioOferta)
    LinearLayout btnMenuServicioOferta;

    @SDBindView(R.id.apam_btnMenuServicioDisponible)
    LinearLayout btnMenuServicioDisponibles;
    @SDBindView(R.id.apam_btnMenuServicioPreasignado)
    LinearLayout btnMenuServicioPreasignado;

    @SDBindView(R.id.apam_btnMenuCobranzas)
    LinearLayout btnCobranzas;

    @SDBindView(R.id.apam_btnMenuComentario)
    LinearLayout btnMenuComentario;
    @SDBindView(R.id.apam_btnMenuConfiguracion)
    LinearLayout btnMenuConfiguracion;
    @SDBindView(R.id.apa_drwLayout)
    DrawerLayout drwLayout;
    @SDBindView(R.id.apam_btnMenuPerfil)
    LinearLayout apamLytMenuPerfil;
    @SDBindView(R.id.apam_btnMenuServicioPorParadero)
    LinearLayout btnMenuServicioPorParadero;
    @SDBindView(R.id.apam_btnMenuEscaneaQR)
    LinearLayout btnMenuEscaneaQR;

    @SDBindView(R.id.apam_btnMenuNotificaciones)
    LinearLayout btnMenuNotificaciones;
    @SDBindView(R.id.apam_btnMenuHistorialServicios)
    LinearLayout btnMenuHistorialServicios;
    @SDBindView(R.id.apam_btnMenuInformeVuelos)
    LinearLayout btnMenuInformeVuelos;
    @SDBindView(R.id.apam_btnMenuReportarIncidencia)
    LinearLayout btnMenuReportarIncidencia;
    @SDBindView(R.id.apam_btnMenuInformacionEmpresa)
    LinearLayout btnMenuInformacionEmpresa;
    @SDBindView(R.id.apam_btnMenuReportesFinJornada)
    LinearLayout btnMenuReportesFinJornada;
    @SDBindView(R.id.apam_btnMenuHistorialAsistencia)
    LinearLayout btnMenuHistorialAsistencia;
    @SDBindView(R.id.apam_btnMenuGanancias)
    LinearLayout btnMenuGanancias;
    @SDBindView(R.id.apam_btnMenuLiquidacion)
    LinearLayout btnLiquidacion;
    @SDBindView(R.id.apam_btnMenuReporteErrores)
    LinearLayout btnMenuReporteErrores;


    @SDBindView(R.id.apa_txvLugarActual)
    TextView txvLugarActual;

    @SDBindView(R.id.apa_btnPosicionActual)
    View btnPosicionActual;


    @SDBindView(R.id.apa_txvTitleOrigen)
    TextView txvTitleOrigen;
    @SDBindView(R.id.apa_txvOrden)
    TextView txvOrden;
    @SDBindView(R.id.apa_txvNombreCompleto)
    TextView txvNombreCompleto;
    @SDBindView(R.id.apa_txvZona)
    TextView txvZona;
    @SDBindView(R.id.apa_txvVersionApp)
    TextView txvVersionApp;

    @SDBindView(R.id.apa_txvIdMovil)
    TextView txvIdMovil;

    @SDBindView(R.id.apa_tvConductorMovilId)
    TextView tvConductorId;

    @SDBindView(R.id.rlt_sniperAndPlaca)
    RelativeLayout rlt_sniperAndPlaca;

    @SDBindView(R.id.apa_lytMenuDesarrollo)
    TextView lytMenuDesarrollo;

////////////////////////////// ZONA CONDUCTOR ///////////////////////////////

    @SDBindView(R.id.mostrar_orden_zona)
    LinearLayout mostrar_orden_zona;

    /**
     * The map is not created here, so it is null until assigned. Once it exists, get() on a key
     * that was never put returns null rather than an empty list, and HashMap keeps no key order.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom;

}
