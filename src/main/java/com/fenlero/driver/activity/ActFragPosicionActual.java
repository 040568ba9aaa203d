/*
 * Runs the driver's main map screen. It shows the driver's own marker, nearby free drivers, the
 * stored zones and an optional heat map on a Google map. It switches the shift state between free,
 * busy and ended, and its side drawer opens the other screens. Every state change is sent as a
 * command by subHttpRegistrarComando, and its reply returns to subAccDesMensaje under the same
 * process key, where configEstados and the subJornada methods repaint the buttons and the map.
 * Starting a shift first passes a chain of device checks, permission prompts and settings screens,
 * whose results come back through onRequestPermissionsResult and onActivityResult until subGo
 * picks the final step. Location updates come from a bound NotificarGps service, while the
 * jobHandler hook refreshes the zone and the heat map on each tick.
 */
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

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.http.HttpGetMapaCalor;
import com.fenlero.driver.util.Util;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import androidx.core.app.ActivityCompat;
import com.google.android.material.snackbar.Snackbar;
import com.fenlero.driver.activity.liquidacion.ActLiquidacionV2;
import com.fenlero.driver.alarma.Utils;
import com.fenlero.driver.listener.ObservableApp;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilNotification;
import pe.com.sielibsdroid.util.SDPreference;
import android.app.ActivityManager;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.fenlero.driver.util.Permission;
import android.content.ActivityNotFoundException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenlero.driver.bean.zona.BeanZona;
import com.fenlero.driver.bean.zona.BeanZonaPunto;
import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.http.HttpConsultarZona;
import com.fenlero.driver.http.HttpNuevoServicioCalle;
import java.util.Observable;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.view.statusbar.LightStatusBarUtils;
import android.view.LayoutInflater;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.mapa.BeanMapaCalor;
import com.fenlero.driver.bean.mapa.BeanZonaCalor;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.util.map.UtilMap;
import pe.com.sielibsdroid.location.LocationAssistant_v2;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.fenlero.driver.bean.BeanInfoApp;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import pe.com.sielibsdroid.util.CheckVersion;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;
import com.fenlero.driver.http.HttpEnviarFichaCovid;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.http.HttpActualizarTemperatura;
import com.fenlero.driver.http.HttpEnviarTemperatura;
import com.fenlero.driver.http.HttpValidarConductorXPlaca;
import com.fenlero.driver.util.Enums;
import android.os.Handler;
import com.fenlero.driver.bean.BeanDescMaestConduc;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.dao.DaoTopic;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.util.UtilOneSignal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.device.SDPhone;
import android.location.Address;
import android.location.Geocoder;
import pe.com.sielibsdroid.util.SDUtilGPS;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.NotificationManagerCompat;
import com.fenlero.driver.http.HttpController;

/**
 * The activity is its own listener for clicks, map readiness, push status, nearby-driver and zone
 * replies, and reason selection. Each callback therefore works directly on the fields below. As an
 * Observer it closes the app in update() whenever ObservableApp notifies it. onCreate adds it as
 * an observer and onDestroy removes it.
 */
public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {

    // Receives location broadcasts; the extracted location is not used further.
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            android.location.Location parcelableExtra = (android.location.Location) intent.getParcelableExtra("packageName.location");
        }
    }

    /**
     * Created and registered in onCreateActSearchDriver and unregistered in onDestroy. It receives
     * the shift-state broadcasts that drive configEstados from outside this screen.
     */
    private BroadcastListenerServicex broadcastListenerServicex;
    /**
     * Created in onCreate, registered with LocalBroadcastManager in onResume and unregistered in
     * onPause, so the two calls stay paired across each visible period.
     */
    private MyReceiver myReceiver;


    /**
     * Same text as the IntentFilter that onResume builds for myReceiver, which spells the string
     * out rather than using this constant. A change to one has to be made in the other as well.
     */
    static final String ACTION_BROADCAST = "packageName.broadcast";
    /**
     * Permission request codes that route onRequestPermissionsResult. On a grant, 101 leads to the
     * background-location check, while 102 and 103 lead back to requestPermissions for fine
     * location. A refusal under any of them shows the denied dialog.
     */
    public static int PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11 = 101;
    public static int PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11 = 102;
    public static int PERMISSION_REQUEST_LOCATION_ANDROID_10 = 103;
    /**
     * Request codes for system settings screens launched with startActivityForResult.
     * onActivityResult only tells them apart in its default branch, so they must differ from the
     * codes its switch names: 1 for a new service and 2 for the temperature photo.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    public static int OVERLAY_PERMISSION_NOTIFICATION = 1235;
    public static int OVERLAY_PERMISSION_BATERY = 1236;
    private static final int PERMISSION_REQUEST = 100;
    /**
     * requestPermissions passes 34 as a literal, equal to this value. No named branch in
     * onRequestPermissionsResult matches 34, so that result goes to the location assistant and
     * then starts updates on mService.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Holds the permission set the next request asks for, and it changes as the chain advances.
     * subSetControles replaces it by API level, checkBackgroundLocationPermissionAPI30 narrows it
     * to background location, and requestPermissionsLibre swaps in phone, storage, camera and
     * call. Its contents at any moment depend on which step ran last.
     */
    private static String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE
    };

    ///// PUSH
    private PushStatusReceiver pushStatusReceiver;

    //// LOCATION SERVICE
    // A reference to the service used to get location updates.
    private NotificarGps mService;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or the unbind in
     * onStop. onStop reads it so unbindService runs once per bind, because unbinding a connection
     * that is not bound throws.
     */
    private boolean mBound = false;
    /**
     * unbindService must get the same ServiceConnection object that bindService got, and because
     * the field is final it cannot be swapped between the two calls.
     */
    // Definir un ServiceConnection: establecer la conexion con el Servicio
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Runs after the bindService call in onCreate or onRestart. Updates start here only when
        // the end-of-shift button is visible, and only subJornadaLibre makes it visible. A driver
        // who comes back to the screen while free therefore resumes tracking as soon as the
        // service connects.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Objeto LocalBinder desde el servicio, cual llama el metodo
            // getService() que se ha definido en la clase LocalBinder
            NotificarGps.LocalBinder binder = (NotificarGps.LocalBinder) service;
            // Instancia de MyService, con fin de utilizar los metodos
            mService = binder.getService();
            mBound = true;
            if (btnPonerFinJornada.getVisibility() == View.VISIBLE) {
                mService.requestLocationUpdates();
            }
        }

        // The platform calls this when the service's process is lost, not after unbindService.
        // Setting mService to null makes the null test on logout skip removeLocationUpdates. Other
        // callers that call mService directly need the service bound by then.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            mBound = false;
        }
    };
    private LocationManager locationManager;

    private AdapterMotivoOcupado adapterMotivosOcupado;
    private RecyclerView lvMotivoOcupado;
    private Dialog dialogMotivoOcupado;
    /**
     * Last reason picked in the busy dialog, set by onItemSelected. It stays set between showings
     * of the dialog. Its id is sent as idEstadoDetalle with command 15, and
     * getDetalleMotivoPermiso reads the permit text only when that id is 2.
     */
    private BeanParametro itemMotivoOcupado;
    /**
     * Loaded from the local masters by subCargarListaMotivoOcupado when the busy dialog is built.
     * When the busy-reason parameter is on and this list is empty, the busy button sends command
     * 15 at once without opening the dialog.
     */
    private ArrayList<BeanParametro> itemsMotivoOcupado;
    private EditText dlgMotivoOcupadoEdtMotivoPermiso;
    private LinearLayout lytMotivoOtro;

    /**
     * Assigned in onMapReady. Code that runs earlier sees null, which is why the camera and marker
     * helpers test it first. cargarZonas, setListenerCameraChange and the marker factories are
     * only reached from onMapReady or later replies, and they use it directly.
     */
    private GoogleMap mMap;
    /**
     * Decoded once in subSetControles. subAddMarkerMapp reads only its width and height, which set
     * the crop and the quarter-size scaling of each driver icon.
     */
    private Bitmap mMarkerIcon;
    /**
     * Created on the first heat-map reply with points, then reused. Later replies call setData and
     * clear mOverlay's tile cache, so the map keeps a single heat overlay instead of stacking a
     * new one each time.
     */
    private HeatmapTileProvider mProvider;
    private TileOverlay mOverlay;
    /**
     * The driver's own marker. It is added on the first placement and then only moved with
     * setPosition, so its icon and driver number are drawn once.
     */
    private Marker markerConductor;

    /**
     * Temperature text in the temperature dialog. The plus and minus buttons rewrite it in steps
     * of 0.1, and the send and update requests parse it as a double.
     */
    private EditText dlgMA_edtTemperatura;
    private AlertDialog dlgTemperatura;

    /**
     * Bottom sheet with the photo and temperature steps that must be done before going free. It is
     * reopened after each accepted temperature so the driver can go on to the next step.
     */
    private SDDialogBottomSheet dialogMenuTemperatura;


    ////// BEANS
    private BeanFichaConductor beanFichaConductor = new BeanFichaConductor();
    /**
     * Pending offer read from the local database by subCargarServicio. Null means nothing is
     * stored, and an id of 0 means no service is in progress. subHttpVerificarEstadoServicio and
     * subTerminarServicio read its id.
     */
    private BeanServicioOferta beanServicioOferta;
    /**
     * Street ride being recorded. The start confirmation creates it with the origin, the finish
     * confirmation adds the destination, and after the destination-zone reply
     * HttpNuevoServicioCalle sends it whole. It has to be created by the start step before the
     * finish step writes to it.
     */
    private BeanServicioCalle beanServicioCalle;

    /**
     * Replaced by the server's copy after each accepted send or update. Later updates, the photo
     * screen and command 2 read its idTemperatura, so these need at least one accepted reading
     * first.
     */
    private BeanTemperatura beanTemperatura;

    /**
     * These identifiers are constants and stay fixed for the life of the instance. If two share a
     * value, no comparison against them can tell their results apart.
     */
    private final int PROCESS_ENVIAR_MENSAJE = 23;
    /**
     * Origin and destination lookups both go through HttpConsultarZona. Only this key tells
     * subAccDesMensaje whether the reply starts the ride or closes it.
     */
    private final int PROCESS_CONSULTAR_ZONA_ORIGEN = 31;
    private final int PROCESS_CONSULTAR_ZONA_DESTINO = 32;
    /**
     * The logout reply is handled before the result switch in subAccDesMensaje. Tracking stops and
     * services are cleared whatever the server answered.
     */
    private final int PROCESS_CERRAR_SESION = 21;
    private final int PROCESS_DESCARGAR_MAESTROS = 22;
    /**
     * Command ids 2, 3, 4 and 15 also serve as process keys, because subHttpRegistrarComando hands
     * idComando to the request as its key. None of these named constants may take one of those
     * values, or the reply would land in the wrong case.
     */
    private final int PROCESS_SERVICIO_CALLE = 30;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 25;
    private final int PROCESS_OBTENER_VERSION_APP = 24;
    private final int PROCESS_ZONA_CALOR = 26;
    private final int PROCESS_ENVIAR_TEMPERATURA = 27;
    /**
     * fnGoToFotoTemperatura passes the literal 2, which equals this value, so the photo result is
     * matched here in onActivityResult.
     */
    private final int REQUEST_ENVIAR_FOTO_TEMPERATURA = 2;
    private final int PROCESS_ACTUALIZAR_TEMPERATURA = 28;
    private final int PROCESS_ENVIAR_FICHA_COVID = 33;
    private final int PROCESS_VALIDAR_CONDUCTOR_X_PLACA = 35;
    /**
     * Request code for the new-service screen. If the driver cancels there, onActivityResult sends
     * command 2 to put the driver back to free.
     */
    private final int REQUEST_NUEVO_SERVICIO = 1;
    /**
     * fnGoToFormulario starts the end-of-shift form with the literal 6, equal to this value.
     * onActivityResult tests this name in its default branch to resend command 3.
     */
    private final int REQUEST_FORMULARIO_FIN_JORNADA = 6;
    private final int REQUEST_ACTUALIZAR_PUNTUACION = 3;

    /**
     * Centre of the map after a move the code did not start itself, recorded by onCameraIdle. When
     * either coordinate is 0, getConductoresCercanos searches around the best location instead.
     * The field is public and other classes can change it.
     */
    public double latOrigen, lngOrigen;
    /**
     * True only when the zone reply's crearServicio is exactly "1". verificarCrearServicio reads
     * it to decide whether the new-service menu entry appears.
     */
    private boolean flagCrearServicio;
    private boolean flagCrearServicioPlaza;
    /**
     * Starts true and is read from the launching intent's extras by getExtras. When false, a
     * masters check that finds today's date stops there and skips the pending-service check.
     */
    private boolean flagValidarEstadoServicio = true;
    /**
     * Shared by subUpdatePosConductorMapView and subActualizarMarker, which both increment it. In
     * subActualizarMarker a value of 15 or more resets it and drops that update. In the position
     * filter, 60 lets an unchanged fix through.
     */
    private int contadorIntentos;
    /**
     * Counts jobHandler ticks in the free state without a zone request. getZonaConductor resets it
     * on each request, so a still driver is re-queried every tenth call.
     */
    private int contadorZonaConductor;
    /**
     * Tick counter for the heat map. It is 0 only before the first request, and after that it runs
     * from 1 up to MAPA_CALOR_INTERVALO.
     */
    private int contadorMapaCalor;
    /**
     * Consecutive raw server errors. At 0 the next error is retried once, at 1 the next one shows
     * the error dialog and resets it. A successful reply and most handled errors reset it as well.
     */
    private int cantIntentosErrorServer;
    /**
     * Recomputed in subSetControles from the server parameter and the user's map setting.
     * jobHandler only requests heat data while it is true.
     */
    private boolean MAPA_CALOR = false;
    /**
     * True once the server has accepted a temperature. The temperature dialog then sends an update
     * instead of a new reading, and the continue button requires it when photo-temperature is on.
     * The replies to commands 3 and 15 clear it.
     */
    private boolean temperatura;
    /**
     * Set by a successful photo result and cleared by the command 2 reply. The continue button in
     * the temperature sheet refuses to go on while it is false.
     */
    private boolean fotoTemperatura = false;
    /**
     * Like the identifiers above, this is a constant. It cannot follow later configuration changes.
     */
    private final int MAPA_CALOR_ACTICADO = 0;
    /**
     * Number of jobHandler ticks between heat-map requests. The default 100 is replaced by the
     * parameter value in subSetControles.
     */
    private int MAPA_CALOR_INTERVALO = 100;
    /**
     * Holds a GoogleMap camera-move reason: 1 is a gesture and 3 a developer animation. The code
     * also writes 3 itself on the position button, so 3 means "follow the driver".
     * updateMoveCamera moves the camera only at 3, and onCameraIdle records the centre only at
     * other values.
     */
    private int mapReason = 3;
    /**
     * Refreshed by jobHandler from the stored shift state and true while busy. When true, command
     * 2 goes out without the temperature id.
     */
    private boolean flagComandoOcupado;
    /**
     * Reason id copied from the picked busy reason. It is sent with command 15 when the
     * busy-reason parameter is on.
     */
    private int idEstadoDetalle;




    /**
     * Kept in a field so a failed service-state check can dismiss the version dialog before it
     * restarts the masters check.
     */
    private AlertDialog dlgNuevaVersion;
    private AlertDialog dlgMinsa;
    private AlertDialog dlgCrearNuevoServicio;
    private Button dlg_btnCancelarDialog;
    private Button dlg_btnAceptarDialog;
    /**
     * Plate field of the plate dialog. It is cleared by a successful command 2 and by the dialog's
     * cancel button, so each new start asks for a plate again.
     */
    private EditText txvPlacaVehiculo;

    /**
     * Sent as flagValidarFormulario with every command. It is read from the parameter right before
     * command 3 and cleared when the form returns OK or on logout.
     */
    private boolean ValidarFormulario = false;
    /**
     * Assigned inside the end-of-shift condition in configEstados from the reply's form flag, and
     * only when that client check is true.
     */
    private boolean MostrarFormulario = false;

    /**
     * Photo step button. Its icon switches between check and close through statusButtonPicture.
     */
    private MaterialButton dlg_btnFoto;
    private MaterialButton dlg_btnTemperatura;
    private TextView dlg_txvTextoDetalle;
    private View dlg_cerrar;
    private CheckBox dlg_chkAceptar;
    private LinearLayout dlg_lyMedicamentos;
    private EditText dlg_edtMedicamentos;
    private TextView dlg_btnContinuar;



    /**
     * Fourteen yes/no groups filled in by subCreateDialogMinsa. getCheckedRadioButtonId returns -1
     * for an unanswered group, and the send button and the security check both test for that
     * value.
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

    /**
     * Shared dialog helper for the exit confirmation and the failed local clean-up. Logout builds
     * its own instance instead of using this one.
     */
    private DialogUniversal dialogUniversal = new DialogUniversal();

    /**
     * These confirmation and info dialogs are each built once and then shown again and again.
     * dlgConfiguracion is the exception: subCreateDialogConfiguracion rebuilds it before each
     * show.
     */
    private AlertDialog dlgConfirmarFinalizarCarrera;
    private AlertDialog dlgConfirmarIniciarCarrera;
    private AlertDialog dlgConfiguracion;
    private AlertDialog dlgValidarConductorXPlaca;
    private AlertDialog dlgPermissionWindowsManager;
    private AlertDialog dlgPermissionNotification;
    private AlertDialog dlgPermissionBackgroundLocation;

    /**
     * Panic sheet and its "sent" sheet. Accepting the first sends the emergency message and then
     * opens the second.
     */
    private SDDialogBottomSheet dialogAlerta;
    private SDDialogBottomSheet dialogAlertaEnviado;
    private View btnAlertaAceptar;
    private View btnAlertaAceptarEnviado;
    private TextView txtAlertaMensaje;
    private TextView txtAlertaMensajeEnviado;

    /**
     * Views below are bound by id through SDBindView. subSetControles sets their listeners and
     * visibility, so they must be bound before it runs.
     */
    @SDBindView(R.id.cs_lyLugarOrigen)
    LinearLayout lyLugarOrigen;
    @SDBindView(R.id.cs_txvLugarOrigen)
    TextView txvLugarOrigen;
       /**
        * subSetControles first sets the activity as its listener and then replaces it with one
        * that opens the finish confirmation. onClick has no branch for it.
        */
       @SDBindView(R.id.cs_btnFinalizarCarrera)
    Button btnFinalizarCarrera;
  /**
   * Same as the finish button: the later listener, which opens the start confirmation, replaces
   * the activity listener.
   */
  @SDBindView(R.id.cs_btnIniciarCarrera)
    Button btnIniciarCarrera;

    /**
     * Its own listener sends command 3 with the form flag and puts the position panel back.
     */
    @SDBindView(R.id.cs_lyFinJornada)
    View lyFinJornada;

    /**
     * Street-ride panel. Each ride step shows it and hides lyPosicionActual and viewButton, and
     * the free and end buttons inside it switch back.
     */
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

    /**
     * Panic button in the street panel. Its listener is replaced in subSetControles so that it
     * opens dialogAlerta.
     */
    @SDBindView(R.id.apad_servicio_calle_accesos_seguridad)
    View lyServicioCalleSeguridad;

    //// servicio calle
    @SDBindView(R.id.apad_servicio_calle_viewMensaje)
    View btnServicioCalleMensaje;

    /**
     * Destination label. It first shows the current zone in brackets and is rewritten with the
     * zone reply's description.
     */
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

    /**
     * Its visibility also serves as state. Only subJornadaLibre makes it visible, and
     * onServiceConnected reads VISIBLE as "free shift" before it starts updates.
     */
    @SDBindView(R.id.apa_btnPonerFinJornada)
    Button btnPonerFinJornada;

    /**
     * Listener sends command 2 and restores the position panel and bottom buttons.
     */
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

    /**
     * Push connection bar that notifyStatusPush colours from the push service's status.
     */
    @SDBindView(R.id.apac_lyInfoMqttStatus)
    LinearLayout lyInfoMqttStatus;
    @SDBindView(R.id.apac_lyInfoNetworkStatus)
    LinearLayout lyInfoNetworkStatus;
    @SDBindView(R.id.apac_txvOcupadoInfotitle)
    TextView txvOcupadoInfotitle;
    @SDBindView(R.id.apac_txvOcupadoInfoDescrip)
    TextView txvOcupadoInfoDescrip;
    /**
     * The free button and go() read this text back, and subGo matches it exactly against "OCUPADO"
     * and "FIN JORNADA". So the string resources that subJornadaOcupado and subJornadaFin put here
     * decide which start path runs.
     */
    @SDBindView(R.id.apac_txvMensajeEstado)
    TextView txvMensajeEstado;
    @SDBindView(R.id.apac_txvMensajeEstado_view)
    TextView txvMensajeEstadoView;

    /**
     * Bottom button strip. It is hidden during a street ride and slid down by its own height while
     * the detail sheet is expanded.
     */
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
    * This is empty until assigned. It is public, so other classes can read or set it directly.
    */
    public String mensajeSuspendidoCupon = "";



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


    /**
     * Suspension overlay. It is shown for state 0, for a coupon suspension, or when a reason text
     * arrives with the reason parameter on. Its button sends the end-of-shift command.
     */
    @SDBindView(R.id.apa_viewSuspendido)
    View viewSuspendido;

    @SDBindView(R.id.apa_viewPonerOcupado)
    View viewPonerOcupado;
    @SDBindView(R.id.apac_btnPonerOcupado)
    Button btnPonerOcupado;


    ////////////////////////////// GENERALES ///////////////////////////////

    @SDBindView(R.id.aau_imvLogo)
    ImageView imbLogo;
    /**
     * Body text of the suspension overlay. configSuspendido sets it at start-up and the state
     * broadcast rewrites it.
     */
    @SDBindView(R.id.aau_txvMensaje)
    TextView txvCuerpo;

    /**
     * Button on the suspension overlay. It shares the end-of-shift branch of onClick with
     * btnPonerFinJornada.
     */
    @SDBindView(R.id.aau_btnContinuar)
    Button btnAceptar;
    @SDBindView(R.id.aau_txvTitulo)
    TextView txvTitle;




    @SDBindView(R.id.dmenu_txv_title_id_movil)
    TextView txvTitleIdMovil;

    /// MENU
    @SDBindView(R.id.apam_txvCentral)
    TextView dMenuTxvSubTitleCentral;

    /**
     * Opens the side drawer unless the drawer is locked closed, which configEstados does for state
     * 0.
     */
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
    /**
     * configEstados locks it closed in state 0 and unlocks it for states 2, 3 and 15.
     */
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


    /**
     * Written only by subSetPosicionOrigen, with the part of an address before the first comma.
     */
    @SDBindView(R.id.apa_txvLugarActual)
    TextView txvLugarActual;

    /**
     * Disabled by subReconfigMap whenever the driver is not free. Clicking it returns to follow
     * mode and reloads nearby drivers.
     */
    @SDBindView(R.id.apa_btnPosicionActual)
    View btnPosicionActual;


    @SDBindView(R.id.apa_txvTitleOrigen)
    TextView txvTitleOrigen;
    @SDBindView(R.id.apa_txvOrden)
    TextView txvOrden;
    @SDBindView(R.id.apa_txvNombreCompleto)
    TextView txvNombreCompleto;
    /**
     * Zone name from the latest zone reply. Its text is copied into the new-service extras and the
     * street-ride labels, so it has to be loaded before those flows run.
     */
    @SDBindView(R.id.apa_txvZona)
    TextView txvZona;
    @SDBindView(R.id.apa_txvVersionApp)
    TextView txvVersionApp;

    @SDBindView(R.id.apa_txvIdMovil)
    TextView txvIdMovil;

    /**
     * Shows the mobile id. Only subObtenerFotoConductor writes it, and only for the client that
     * runs that method.
     */
    @SDBindView(R.id.apa_tvConductorMovilId)
    TextView tvConductorId;

    /**
     * Shown only while free. subReconfigMap toggles it together with lyt_quick_action.
     */
    @SDBindView(R.id.rlt_sniperAndPlaca)
    RelativeLayout rlt_sniperAndPlaca;

    /**
     * Shows the instance label from Util.validarInstanciaProduccion and is hidden when that label
     * is empty.
     */
    @SDBindView(R.id.apa_lytMenuDesarrollo)
    TextView lytMenuDesarrollo;

////////////////////////////// ZONA CONDUCTOR ///////////////////////////////

    @SDBindView(R.id.mostrar_orden_zona)
    LinearLayout mostrar_orden_zona;

    /**
     * Markers of other free drivers, keyed by idConductor; every entry put here carries a
     * driverMarker, which subDriversHideAll relies on.
     * get() on a key that was never put returns null rather than an empty list, and HashMap keeps
     * no key order.
     */
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom = new HashMap<>();

    /**
     * Single callback for every HTTP request this screen starts. The process key given when the
     * request was built selects the handler, and the result kind decides whether it runs at all.
     * Success resets the error streak and dispatches by key. A handled error runs a recovery step
     * for some keys, and raw server errors go through the retry counter.
     */
    @Override
    public void subAccDesMensaje(long IiProceso) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado()" + getIdHttpResultado(IiProceso));
        // Logout ends tracking and clears services before the result is looked at, so a failed
        // logout call still leaves the device signed out locally.
        if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_CERRAR_SESION) {
            if (mService != null) mService.removeLocationUpdates();
            Util.subBorrarYDetenerServicios();
        } else {
            switch (getIdHttpResultado(IiProceso)) {
                case OK_NOMSG:
                case OK_MSG:
                    cantIntentosErrorServer = 0;
                    Log.e(this.getClass().getSimpleName(), " <entro>");
                    switch (getHttpConexion(IiProceso).getIiProcessKey()) {
                        // Free command accepted: repaint as free, reset the photo mark and the
                        // health form, and clear the plate field. The next start then asks for
                        // photo, answers and plate again.
                        case 2:
                            configEstados(getHttpConexion(IiProceso).getIiProcessKey(), null);
                            statusButtonPicture(false);
                            fotoTemperatura = false;
                            resetDataFichaCovid();
                            txvPlacaVehiculo.setText("");
                            break;
                        // The end-of-shift reply carries a BeanComando. configEstados reads its
                        // form flag to choose between opening the form and showing the ended
                        // state.
                        case 3:
                            BeanComando
                                    beanComando = (BeanComando) getHttpConexion
                                    (IiProceso).getHttpResponseObject();
                            configEstados(getHttpConexion(IiProceso).getIiProcessKey(), beanComando);
                            temperatura = false;
                            break;
                        // New-service command accepted. Both the origin and the address extras
                        // take the same zone text, the best location goes along as coordinates,
                        // and the screen's result returns under REQUEST_NUEVO_SERVICIO.
                        case 4: {
                            String zonaOrigen = txvZona.getText().toString().trim();
                            String zonaDireccion = txvZona.getText().toString().trim();
                            Intent intent = new Intent(getContext(), ActNuevoServicio.class);
                            intent.putExtra(Configuracion.KEY_ZONA_ORIGEN, zonaOrigen);
                            intent.putExtra(Configuracion.KEY_ZONA_DIRECCION, zonaDireccion);
                            android.location.Location bestLocation = getBestLocation();
                            intent.putExtra(Configuracion.KEY_LATITUD, bestLocation.getLatitude());
                            intent.putExtra(Configuracion.KEY_LONGITUD, bestLocation.getLongitude());
                            startActivityForResult(intent, REQUEST_NUEVO_SERVICIO);
                            break;
                        }
                        // Busy command accepted: repaint as busy and drop the accepted-temperature
                        // mark, so the temperature is asked again on the next start.
                        case 15:
                            configEstados(getHttpConexion(IiProceso).getIiProcessKey(), null);
                            temperatura = false;
                            break;
                        // Start-up chain: the version reply leads to the version check, which
                        // opens the update dialog or moves on to the masters date check.
                        case PROCESS_OBTENER_VERSION_APP:
                            subCompararVersion(IiProceso);
                            break;
                        case PROCESS_DESCARGAR_MAESTROS:
                            subGuardarDataMaestra(IiProceso);
                            break;
                        // Service-state reply: "1" opens the running service and the finished
                        // codes clear the local record.
                        case PROCESS_VALIDAR_ESTADO_SERVICIO:
                            subValidarRespBeanVerifServ(IiProceso);
                            break;
                        case PROCESS_SERVICIO_CALLE:
                            subFinalizarCarreraCalle(IiProceso);
                            break;
                        // Health form stored: command 2 follows at once. Tracking starts here when
                        // fine location is already granted, and otherwise the permission prompt
                        // comes first.
                        case PROCESS_ENVIAR_FICHA_COVID:
                            subHttpRegistrarComando(2);
                            if (!checkPermissions()) {
                                requestPermissions();
                            }else mService.requestLocationUpdates();
                            break;
                        // Destination zone known: label it and send the whole street ride. That
                        // reply comes back as PROCESS_SERVICIO_CALLE and shows the fare.
                        case PROCESS_CONSULTAR_ZONA_DESTINO:
                            subMostrarTotalServicioCalle(IiProceso);
                            HttpNuevoServicioCalle();
                            break;
                        // Origin zone known: show the running ride with its start time and origin
                        // label.
                        case PROCESS_CONSULTAR_ZONA_ORIGEN:
                            subIniciarCarreraCalle(IiProceso);
                            break;
                        case PROCESS_ZONA_CALOR:
                            postZonaCalor(IiProceso);
                            break;
                        // Both temperature replies store the server's bean so its id is available
                        // to later updates, the photo screen and command 2. They then reopen the
                        // menu sheet with the temperature step marked done.
                        case PROCESS_ENVIAR_TEMPERATURA:
                            beanTemperatura = (BeanTemperatura) getHttpConexion(IiProceso).getHttpResponseObject();


                            Log.e(TAG, "enviarTermperatura Response = " + BeanMapper.toJson(beanTemperatura));
                            dialogMenuTemperatura.show();
                            statusButtonTemperature(true);
                            temperatura = true;
                            break;
                        case PROCESS_ACTUALIZAR_TEMPERATURA:
                            beanTemperatura = (BeanTemperatura) getHttpConexion(IiProceso).getHttpResponseObject();

                            Log.e(TAG, "actualizarTemperatura Response = " + BeanMapper.toJson(beanTemperatura));
                            dialogMenuTemperatura.show();
                            statusButtonTemperature(true);
                            temperatura = true;
                            break;
                        case PROCESS_VALIDAR_CONDUCTOR_X_PLACA:
                            subActualizarDatosConductor(IiProceso);
                            break;
                    }
                    break;
                case ERROR_NOMSG:
                    // A handled error still counts as a server reply, so the retry counter
                    // restarts, except for the version check, which keeps counting.
                    if (getHttpConexion(IiProceso).getIiProcessKey() != PROCESS_OBTENER_VERSION_APP) cantIntentosErrorServer = 0;
                    if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_OBTENER_VERSION_APP) {
                        validarContadorError(getHttpConexion(IiProceso).getIiProcessKey(), getHttpResultado(IiProceso));
                    } else if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_VALIDAR_ESTADO_SERVICIO) {
                        subVolverAVerificarEstadoServicio(IiProceso);
                    } else if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_ENVIAR_FICHA_COVID) {

                        // The health form is reopened with its answers still in place so the
                        // driver can resend it.
                        dlgMinsa.show();
                    } else if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_VALIDAR_CONDUCTOR_X_PLACA) {
                        SDDialog.showAlertDialog(this,getHttpResultado(IiProceso));
                    }

                    Log.e(TAG, " ERROR_NOMSG: " + getHttpResultado(IiProceso));
                    break;
                case ERROR_MSG:
                    // An error that came with a message is final, so the retry counter goes back
                    // to 0 and nothing is retried.
                    cantIntentosErrorServer = 0;
                    Log.e(TAG, " ERROR_MSG: " + getHttpResultado(IiProceso));
                    break;
                // Raw server error: the first one for a streak retries the same operation, and the
                // next shows the error dialog.
                case ERROR_SERVER:
                    Log.e(TAG, " ERROR_SERVER: " + getHttpResultado(IiProceso));
                    validarContadorError(getHttpConexion(IiProceso).getIiProcessKey(), getHttpResultado(IiProceso));
                    break;
            }
        }
    }

    /**
     * Per-tick hook. It reads the stored shift state, asks for the zone only when free, and
     * throttles the heat map. With MAPA_CALOR_INTERVALO at 100, the first tick requests and sets
     * the counter to 1, the next ticks count up, and the tick that reaches 100 requests again and
     * resets it to 1, so requests repeat every 99 ticks.
     */
    @Override
    protected void jobHandler() {
        String estado = ApplicationClass.getInstance().getEstadoConductor();
        Log.i(this.getClass().getSimpleName(), "INFO <subValidarJornada> : ESTADO_JORNADA " +
                estado);

        // The states are the strings that the subJornada methods store. Busy sets
        // flagComandoOcupado, free refreshes the zone, and any other value, empty included, clears
        // the flag.
        switch (estado) {
            case "ocupadoJornada":
                flagComandoOcupado = true;
                break;
            case "inicioJornada":
                getZonaConductor();
                break;
            default:
                flagComandoOcupado = false;
        }

        if (MAPA_CALOR) {
            if (contadorMapaCalor == 0) {
                contadorMapaCalor += 1;
                new HttpGetMapaCalor(context, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                        PROCESS_ZONA_CALOR).execute();
            } else {
                contadorMapaCalor += 1;
                if (contadorMapaCalor >= MAPA_CALOR_INTERVALO) {
                    contadorMapaCalor = 1;
                    new HttpGetMapaCalor(context, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                            PROCESS_ZONA_CALOR).execute();
                }
            }
        }
    }

    /**
     * Push status 1 paints the bar green, while 0 and 2 paint it red and other values leave the
     * colour as it is. A GPS update re-centres the driver's marker through
     * subPosicionarUbicacionActual.
     */
    @Override
    public void notifyStatusPush(PushStatusReceiver.StatusUpdate tipoUpdate, int currentStatus) {
        Log.i("notifyStatusPush", "PushStatusReceiver.StatusUpdate -> " + tipoUpdate +
                " - currentStatus -> " + currentStatus);

        if (PushStatusReceiver.StatusUpdate.PUSH == tipoUpdate) {
            if (currentStatus == 0)
                lyInfoMqttStatus.setBackgroundColor(getColor(this, R.color.nt_color_red_press));
            else if (currentStatus == 1)
                lyInfoMqttStatus.setBackgroundColor(getColor(this, R.color.nt_color_green_press));
            else if (currentStatus == 2)
                lyInfoMqttStatus.setBackgroundColor(getColor(this, R.color.nt_color_red_press));
        } else if (PushStatusReceiver.StatusUpdate.GPS == tipoUpdate) {
            subPosicionarUbicacionActual();
        }
    }

    /**
     * Marks the photo step done (check icon) or pending (close icon) on the temperature sheet.
     */
    private void statusButtonPicture(Boolean isFlag) {
        if (isFlag) {
            dlg_btnFoto.setIcon(getResources().getDrawable(R.drawable.ic_check));
        } else {
            dlg_btnFoto.setIcon(getResources().getDrawable(R.drawable.ic_close));
        }
    }

    /**
     * Marks the temperature step done or pending on the temperature sheet.
     */
    private void statusButtonTemperature(Boolean isFlag) {
        if (isFlag) {
            dlg_btnTemperatura.setIcon(getResources().getDrawable(R.drawable.ic_check));
        } else {
            dlg_btnTemperatura.setIcon(getResources().getDrawable(R.drawable.ic_close));
        }
    }

    /**
     * Routes each result by request code. Codes outside the switch fall through an if-chain: the
     * overlay and notification results re-check their setting, the battery result calls go again,
     * and the form result resends command 3. Any other code restarts GPS and is handed to the
     * location assistant.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        switch (requestCode) {
            case REQUEST_NUEVO_SERVICIO:
                if (resultCode == Activity.RESULT_OK) {
                    // On success the new-service screen returns a "result" text in its data, and
                    // it is shown as a toast.
                    Toast.makeText(this, data.getStringExtra("result"), Toast.LENGTH_SHORT).show();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling the new service sends command 2 so the driver goes back to free.
                    subHttpRegistrarComando(2);
                }
                break;
            case REQUEST_ENVIAR_FOTO_TEMPERATURA:
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed photo ticks the step. The continue button checks
                    // fotoTemperatura, not the icon.
                    statusButtonPicture(true);
                    fotoTemperatura = true;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    SDToast.showToastCustom(context, String.valueOf("Debe subir la foto porfavor."));
                }
                break;
            default:
                // The overlay screen gives no reliable result code, so the setting is read again.
                // If granted, the chain moves on to the notification-policy check.
                if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
                    if (!Settings.canDrawOverlays(this)) { // Comprobamos si el usuario concedio los permisos
                        // Permisos no otorgados por el usuario.
                        permissionsDenied();
                    } else {
                        // Permisos otorgador por el usuario
                        validadPermisoNotification();
                    }
                } else if (requestCode == OVERLAY_PERMISSION_BATERY) {
                    // The battery screen's answer is not read here. go() checks the exemption
                    // again and asks once more if it is still missing.
                    go();
                } else if (requestCode == OVERLAY_PERMISSION_NOTIFICATION) {
                    // The notification-policy screen is judged the same way, by reading the
                    // current grant rather than the result code.
                    if (!notificationManager.isNotificationPolicyAccessGranted()) { // Comprobamos si el usuario concedio los permisos
                        // Permisos no otorgados por el usuario.
                        permissionsDenied();
                    } else {
                        // Permisos otorgador por el usuario
                        go();
                    }
                } else if (requestCode != REQUEST_FORMULARIO_FIN_JORNADA) {
                    // Any other request code restarts the GPS service before the location
                    // assistant handles the result.
                    ApplicationClass.getInstance().subServicioGpsIniciar(context);
                    assistant.onActivityResult(requestCode, resultCode);
                } else if (resultCode == Activity.RESULT_OK) {
                    // Form sent: clear the flag and resend command 3 so the shift can end without
                    // the form being asked again.
                    ValidarFormulario = false;
                    subHttpRegistrarComando(3);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    SDToast.showToastCustom(context, String.valueOf("Debe enviar el formulario" +
                            " por favor."));
                }
                break;
        }
    }

    /**
     * Back asks for confirmation and leaves the app instead of closing only this screen.
     */
    @Override
    public void onBackPressed() {
        subCerrarApp();
    }

    /**
     * One handler for the menu and state buttons. Branches that return early do their own work,
     * and the rest only build an Intent, which is launched at the end if it is non-null. Views
     * whose listener subSetControles replaced later never reach this method.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        if (v == btnPosicionActual) {
            // Setting 3 puts the camera back in follow mode, and onCameraIdle then ignores the
            // move this animation starts.
            mapReason = 3;
            _subCurrentPosition();

            getConductoresCercanos();
            return;
        }else if (v == btnMenuCerrarSesion) {
            subCerrarSession();
            return;
        }else if (v == btnMenuNuevoServicio) {
            dlgCrearNuevoServicio.show();
            return;
        }else if (v == btnMenuGanancias || v == lyt_profits) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(this, ActHistorialServicios.class);
        } else if (v == imbMenu) {
            drwLayout.openDrawer(Gravity.START);
            return;
        } else if (v == btnMenuServicioCursoMultiple) {
            drwLayout.closeDrawer(Gravity.START);
            // Running services need the shift state to be exactly "inicioJornada". A busy or ended
            // driver gets a toast and the screen stays open.
            if(!validarInicioJornada()) {
                SDToast.showToastCustom(this.context,this.getString(R.string.mp_posicion_actual_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServiciosCursoMultiple.class);
        } else if (v == btnMenuServicioPreasignado) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActServiciosPreAsig.class);
        } else if (v == btnMenuListarRutina) {
            // A missing or empty stored routine shows a sheet asking the driver to set one instead
            // of opening the routine list.
            String  rt = SDPreference.fnRead(this.context,"key_RutinaConductor");
            if(rt == null || rt.isEmpty())
            {
                final SDDialogBottomSheet dialogBottomSheet = new SDDialogBottomSheet(this.context,
                        "Usted no cuenta con un punto de rutina establecido. Por favor, asignese uno.");
                dialogBottomSheet.setPositiveButton("Aceptar", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBottomSheet.dismiss();
                    }
                });
                dialogBottomSheet.show();
                return;

            }else{
                intent = new Intent(context, ActListarRutinas.class);
            }
        }    else if (v == btnMenuEstablecerRutina) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActEstablecerDireccionRutina.class);
        }else if (v == btnMenuEscaneaQR) {
                drwLayout.closeDrawer(Gravity.START);
                intent = new Intent(context, ActLectorQR.class);
        } else if (v == btnMenuInformacionEmpresa) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActInfoEmpresa.class);
        } else if (v == btnMenuHistorialServicios) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActHistorialServicios.class);
        } else if (v == btnMenuComentario) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActComentario.class);
        } else if (v == btnMenuReportesFinJornada) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActReportesFinJornada.class);
        } else if (v == btnMenuHistorialAsistencia) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActHistorialAsistencia.class);
        } else if (v == btnMenuTerminosDeUso) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActTerminosDeUSo.class);
        } else if (v == btnMenuServicioOferta || v == lyt_service_offers) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActOfertas.class);
        } else if (v == btnMenuInformeVuelos) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActVuelos.class);
        } else if (v == btnMenuCuponesSos) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActCuponesSos.class);
        } else if (v == btnMenuMensajeria || v == btnServicioCalleMensaje || v == lyt_messages) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActChat.class);
        }  else if (v == btnMenuReportarIncidencia) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActReportarIncidencia.class);
        } else if (v == btnMenuConfiguracion) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActConfiguracion.class);
        } else if (v == btnMenuServicioCurso) {
            drwLayout.closeDrawer(Gravity.START);
            if(!validarInicioJornada()) {
                SDToast.showToastCustom(this.context,this.getString(R.string.mp_posicion_actual_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServicioCurso.class);
        }else if (v == btnMenuNotificaciones) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActNotification.class);
            intent.putExtra("EXTRA_KEY_IsSHOW_ARROW", true);
        }else if(v == btnMenuReporteErrores) {
            drwLayout.closeDrawer(Gravity.START);
            final String url_reporte_incidencias = Parameters.urlReporteIncidencias(context);
            intent = new Intent(context, ActWebView.class);
            intent.putExtra(Configuracion.KEY_URL_REPORTE_ERROR, url_reporte_incidencias);
            intent.putExtra(Configuracion.KEY_TITLE, "Incidencias");
        }else if (v == btnMenuTutorial) {
            drwLayout.closeDrawer(Gravity.START);
            final String url = Parameters.urlTutorial(context);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }  else if (v == btnMenuVideos) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActVideos.class);
        } else if (v == btnMenuCrearServicio) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActCrearServicio.class);
            android.location.Location location = this.getBestLocation();
            intent.putExtra(Configuracion.KEY_LATITUD, location.getLatitude());
            intent.putExtra(Configuracion.KEY_LONGITUD, location.getLongitude());
        } else if (v == btnMenuPreguntasFrecuentes) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActPreguntasFrecuentes.class);
        } else if (v == btnMenuServicioDisponibles || v == viewServicioZona) {
            drwLayout.closeDrawer(Gravity.START);
            final String InicioFinJornada = ApplicationClass.getInstance().getEstadoConductor();
            Log.i(getClass().getSimpleName(), "Aplication InicioFinJornada:" + InicioFinJornada);
            // Unlike validarInicioJornada, this check names the blocked states: ended, busy and
            // empty. Any other stored value lets the zone list open.
            if (InicioFinJornada.equals("finJornada") || InicioFinJornada.equals("ocupadoJornada") ||InicioFinJornada.equals("")){
                Util.showToastCustom(this,this,getString(R.string.mp_posicion_actual_no_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServiciosDisponiblesPorZonas.class);
            intent.putExtra(ActServiciosDisponiblesPorZonas.KEY_PROCESS, ActServiciosDisponiblesPorZonas.KEY_PROCESS_ZONA);
        } else if (v == btnMenuServicioPorParadero) {
            drwLayout.closeDrawer(Gravity.START);
            final String InicioFinJornada = ApplicationClass.getInstance().getEstadoConductor();
            Log.i(getClass().getSimpleName(), "Aplication InicioFinJornada:" + InicioFinJornada);
            if (InicioFinJornada.equals("finJornada") || InicioFinJornada.equals("ocupadoJornada")||InicioFinJornada.equals("")){
                Util.showToastCustom(this,this,getString(R.string.mp_posicion_actual_no_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServiciosDisponiblesPorZonas.class);
            intent.putExtra(ActServiciosDisponiblesPorZonas.KEY_PROCESS, ActServiciosDisponiblesPorZonas.KEY_PROCESS_PARADERO);
        } else if (v == btnAlianzas){
            // Alliance and collection links open in the browser at URLs read from parameters.
            final String url = Parameters.urlAlianzas(context);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (v == btnCobranzas) {
            final String url = Parameters.urlCobranzas(context);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (v == btnLiquidacion) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActLiquidacionV2.class);
        } else if (v == btnPonerLibre || v == viewPonerLibre) {

            // When the free-configuration check is off, subGo runs straight from the status text.
            // Otherwise every device check must pass; they run left to right, stop at the first
            // failure, and each failing one shows its own dialog before the permission chain
            // starts.
            if(!Parameters.validarConfiguracionLibre(this.context)) {
               this.subGo(txvMensajeEstado.getText().toString());
            }else

            {
                if(isNetworkEnabled() && isGpsEnabled() && isBatterySaverDisabled() &&
                        isDoNotDisturbDisabled() && isAirplaneModeDisabled() && isNotificationEnabled()){
                    validatePermission();
                }
            }
            return;
        } else if (v == btnPonerOcupado || v == viewPonerOcupado) {
            // With the reason dialog on, an empty reason list sends busy at once. For the client
            // checked by Client.isCargui the dialog opens only in working mode 4, and other
            // clients get it whenever reasons exist.
            if(Parameters.mostrarDialogOcupado(context)){
                if(itemsMotivoOcupado.size() == 0){
                    subHttpRegistrarComando(15);
                }else {
                    if(!Client.isCargui(context)) {
                        dialogMotivoOcupado.show();
                    }else{
                        if(getCurrentConductor().getI019_ModalidadTrabajo() == 4) {
                            dialogMotivoOcupado.show();
                        }else
                            subHttpRegistrarComando(15);
                    }
                }
            }else{
                subHttpRegistrarComando(15);
            }
            return;
        } else if (v == btnPonerFinJornada || v == btnAceptar) {
            // The form flag is read before the command so the request carries it. Location updates
            // stop as soon as the request is sent, without waiting for its reply.
            ValidarFormulario = Parameters.mostrarFormularioFinJornada(context);

            subHttpRegistrarComando(3);

            mService.removeLocationUpdates();
            return;
        }


        // Branches that only chose a screen end here, and branches that returned early never set
        // an intent.
        if (intent != null) {
            startActivity(intent);
        }


    }

    /**
     * Set-up order matters. GPS starts and this screen registers as an observer before the
     * location assistant is configured. It then clears the notification that opened the screen,
     * starts push, and binds NotificarGps; the connection callback decides whether updates begin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        ApplicationClass.getInstance().subServicioGpsIniciar(this);

        // Any notification from ObservableApp ends the app through update(). onDestroy removes
        // this observer again.
        ObservableApp.getInstance().addObserver(this);

        this.configGPS();

        UtilNotification.clearNotification(getContext(),getIntent());

        this.subIniciarServicioPush();
        // key_TTSEnable is written empty on every creation of this screen.
        SDPreference.fnWrite(this.getApplicationContext(),"key_TTSEnable","");

        // Mantener pantalla activa
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only asks for fine location when NotificarGps's stored preference says updates were
        // running before.
        if (Utils.requestingLocationUpdates(this)) {

            if (!checkPermissions()) {
                requestPermissions();
            }

        }

        // Each bind here or in onRestart is matched by the unbind in onStop, which the mBound flag
        // guards.
        bindService(new Intent(this, NotificarGps.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
        // Only created here. onResume registers it and onPause unregisters it.
        myReceiver = new MyReceiver();

    }

    /**
     * Checks fine location alone. Background location is handled separately by the start-of-shift
     * chain.
     */
    private boolean checkPermissions() {
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Both branches ask with code 34. onRequestPermissionsResult has no named branch for it, so
     * the grant goes to the location assistant and then starts updates on mService.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            Snackbar.make(
                    findViewById(R.id.apa_btnPosicionActual),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(ActFragPosicionActual.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    })
                    .show();
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * the call is wrapped and the error only logged.
     */
    @Override
    protected void onDestroy() {
        stopLocation();

        try {
            unregisterReceiver(broadcastListenerServicex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ObservableApp.getInstance().deleteObserver(this);

        super.onDestroy();
    }

    @Override
    public void onExplainLocationPermission() {
        // The location assistant asks for the permission itself once it has explained why.
        assistant.requestLocationPermission();
    }

    /**
     * The drivers callback may arrive off the main thread, and map markers must be changed on the
     * UI thread, so the work is posted there.
     */
    @Override
    public void onGetDrivers(final BeanGeneric poBeanGeneric) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                subDrivers(poBeanGeneric);
            }
        });
    }

    /**
     * Missing keys become empty strings, so the labels go blank and both flags end false. Only the
     * exact text "1" enables service creation.
     */
    @Override
    public void onGetZonaConductor(BeanGeneric poBeanGeneric) {
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.toJson [" + BeanMapper.toJson(poBeanGeneric) + "]");
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.subUpdateZonaAndOrden: zona [" + (String) poBeanGeneric.getValues().get("zona") + "]");
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.subUpdateZonaAndOrden orden[" + (String) poBeanGeneric.getValues().get("orden") + "]");
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.subUpdateZonaAndOrden crearServicio[" + (String) poBeanGeneric.getValues().get("crearServicio") + "]");

        String zona = poBeanGeneric.getValues().get("zona") == null ? "" : (String) poBeanGeneric.getValues().get("zona");
        String orden = poBeanGeneric.getValues().get("orden") == null ? "" : (String) poBeanGeneric.getValues().get("orden");
        String crearServicio = poBeanGeneric.getValues().get("crearServicio") == null ? "" : (String) poBeanGeneric.getValues().get("crearServicio");
        String crearServicioPlaza = poBeanGeneric.getValues().get("crearServicioPlaza") == null ? "" : (String) poBeanGeneric.getValues().get("crearServicioPlaza");

        this.flagCrearServicio = crearServicio.equals("1");
        this.flagCrearServicioPlaza = crearServicioPlaza.equals("1");

        txvZona.setText(zona);
        txvOrden.setText(orden);

        // Re-evaluated here because the zone reply can change whether creation is allowed.
        this.verificarCrearServicio();
    }

    @Override
    public void onItemSelected(Object object) {
        // The list is redrawn so the adapter can mark the new pick, and the bean is stored for the
        // accept button.
        lvMotivoOcupado.getAdapter().notifyDataSetChanged();
        itemMotivoOcupado = (BeanParametro)object;
    }

    /**
     * Only fromDialog is used: it becomes the positive button of a cancelable dialog.
     */
    @Override
    public void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this);
        builder.setMessage( "Write your message here.");
        builder.setCancelable( true);

        builder.setPositiveButton(
                "okay",
                fromDialog);
        builder.create().show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the null test. On null it stays null, the screen shows a sheet,
        // and the rest of the map set-up is skipped.
        mMap = googleMap;
        if(googleMap== null){
            SDDialog.showDialogBottomSheet(this.context,this.getString(R.string.mp_posicion_actual_no_position));
            return;
        }
        MapStyleOptions style;
        // Dark or light style from the app setting. Both styles are raw resources loaded at this
        // point.
        if (ApplicationClass.getInstance().isMapDark()){
            style = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json_dark);
        }else{
            style = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
        }
        mMap.setMapStyle(style);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        // The toolbar flag is set twice, and this later true is the one that stays in effect.
        mMap.getUiSettings().setMapToolbarEnabled(true);
        // Returning true consumes the click, so the map's default info window and centring do not
        // run. mapReason 1 leaves follow mode until the position button sets 3 again.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16.0f));
                mapReason = 1;
                return true;
            }
        });
        mMap.setMyLocationEnabled(false);
        // Order matters here: the first camera jump and marker, then the current fix, then the
        // camera listeners, nearby drivers and zone polygons, all of which need mMap set.
        subPosicionarDriverINIT();
        subPosicionarUbicacionActual();
        setListenerCameraChange();
        getConductoresCercanos();
        cargarZonas();
    }

    @Override
    public void onNeedLocationSettingsChange()
    {
        // Confirming lets the location assistant open the location settings. The result returns
        // through onActivityResult's fall-through branch.
        new AlertDialog.Builder(this).setMessage("Activar el gps").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                assistant.changeLocationSettings();
            }
        }).show();
    }

    @Override
    public void onNewLocationAvailable(android.location.Location poLocation)
    {
        // Every fix from the location assistant goes through the three-decimal filter in
        // subUpdatePosConductorMapView before the marker moves.
        subUpdatePosConductorMapView(poLocation);
    }

    @Override
    protected void onPause() {
        Log.e(getClass().getSimpleName(),"##################################### onPause");
        // Releases the push status receiver and pauses the job handler, so no status or tick
        // reaches a hidden screen.
        registarReceiverPushStatus(false);
        pauseHandler();
        // The foreground check compares this activity's class name with the running services'
        // class names. Tracking is requested only on a match that the widget preference also
        // allows.
        if(serviceIsRunningInForeground(this)){
            SDToast.showToastCustom(this.context,"entro");
            if (!checkPermissions()) {
                requestPermissions();
            } else {
                SDToast.showToastCustom(this.context,"inicia servicio gps fake :'v");
                mService.requestLocationUpdates();
            }
        }
        // Paired with the registration in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        super.onPause();

    }

    @Override
    protected void onStop() {
        // Unbinds only when bound. onRestart binds again when the screen returns.
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Steps the permission chain: a grant under 103 or 102 asks for fine location again, 101
        // moves to the background check, and 100 moves to the overlay check. Any refusal shows the
        // denied dialog. Other codes, 34 included, go to the location assistant and then start
        // updates.
        if (requestCode == PERMISSION_REQUEST_LOCATION_ANDROID_10) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                requestPermissions();
            }
        }else if (requestCode == PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                checkBackgroundLocationPermissionAPI30();
            }
        }else if (requestCode == PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                requestPermissions();
            }
        } else if (requestCode == 100) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                validadPermisoSobrePosicion();
            }
        } else {
            assistant.onPermissionsUpdated(requestCode, grantResults);
            mService.requestLocationUpdates();
        }
    }

    @Override
    protected void onRestart() {
        Log.e(getClass().getSimpleName()
,"##################################### onRestart");
        Log.v(getClass().getSimpleName(),"onRestart");
        super.onRestart();
        // Restart repeats the GPS start, label refresh, location start and bind that onStop undid.
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        obtenerDatosconductor();
        this.startLocation();
        bindService(new Intent(this, NotificarGps.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        Log.e(getClass().getSimpleName()
,"##################################### onResume");
        // Each resume clears key_Mockup, restarts GPS, refreshes labels, checks pending priority
        // notifications, and registers the push status receiver that onPause releases. The job
        // handler then runs at the GPS interval in milliseconds.
        super.onResume();

        startLocation();
        SDPreference.fnWrite(ApplicationClass.getContext(),"key_Mockup","");
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        obtenerDatosconductor();
        Util.fnVerifyPendingNotificationsPriorityService(context);
        this.registarReceiverPushStatus(true);

        this.startHandler(getIntervalGPS());
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, new IntentFilter("packageName.broadcast"));
    }

    /**
     * Asks for every running service (Integer.MAX_VALUE) and matches by this class's own name. A
     * match counts only when isWidgetGPS allows it.
     */
    public boolean serviceIsRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (isWidgetGPS()){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An empty stored value counts as enabled. Otherwise only the exact text "1" does.
     */
    public boolean isWidgetGPS(){
        String lsEstadoWidget = SDPreference.fnRead(this,"PREFERENCE_KEY_WIDGET_GPS");
        if (lsEstadoWidget.isEmpty()){
            return true;
        }
        return lsEstadoWidget.equals("1");
    }

    /**
     * Builds the whole screen once: layout, map fragment, dialogs, listeners and the visibility
     * that parameters and client checks decide. Dialogs are built here so they exist before any
     * click or reply shows them.
     */
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_posicion_actual);
        // From API 30 only fine location is asked first, because the platform wants background
        // location in its own request, which checkBackgroundLocationPermissionAPI30 makes. Below
        // that, both are asked together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PERMISSIONS = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        } else {
            String[] PERMISSIONSNew = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            PERMISSIONS = PERMISSIONSNew;
        }
        LightStatusBarUtils.setLightStatusBar(this, false);
        MapsInitializer.initialize(this.getApplicationContext());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady. Until then mMap is null.
        mapFragment.getMapAsync(this);
        // The health form and the plate dialog are built before the listener set-up, since
        // start-of-shift replies and subGo can show them.
        subCreateDialogMinsa();
        subCreateDialogValidarPlaca();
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
        // These listeners replace the activity listener set above them, so the last
        // setOnClickListener call is the one that takes effect.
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
        // Going free from the street panel sends command 2 and restores the position panel and
        // bottom buttons right away, before the reply.
        lyDisponible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpRegistrarComando(2);
                lyPosicionActual.setVisibility(View.VISIBLE);
                lyServicioCalle.setVisibility(View.GONE);
                viewButton.setVisibility(View.VISIBLE);
            }
        });
        // Ending from the street panel reads the form flag first so command 3 carries it, then
        // restores the normal panels.
        lyFinJornada.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The intent's service-check flag is read only when the back-button parameter is on.
        // Otherwise the default true stays.
        if (Parameters.mostrarBotonRegresar(context)) {
            getExtras();
        }
        btnServicioCalleSeguridad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAlerta.show();
            }
        });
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
        btnMenuReporteErrores.setVisibility(View.GONE);
        btnMenuTutorial.setVisibility(View.GONE);

        LinearLayout bottomSheet = findViewById(R.id.bottomSheetDetail);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // An expanded detail sheet slides the bottom buttons down by their own height, and
        // collapsing brings them back to 0.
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

                // The background fades with the slide: offset 0 is collapsed and 1 is fully
                // expanded.
                findViewById(R.id.apad_notifications_background).setAlpha(slideOffset);

                Log.e(this.getClass().getSimpleName(), "INFO : slideOffset = " + slideOffset);
            }
        });
        // Decoded once; subAddMarkerMapp takes its size when it scales each driver icon.
        mMarkerIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_driver_auto_top);
        // Hidden here. verificarCrearServicio shows it later if the zone and the shift allow.
        btnMenuNuevoServicio.setVisibility(View.GONE);
        subConfigStrings();
        subConfigForCompany();
        obtenerDatosconductor();
        // Starts the start-up chain: the version reply, then the version check, then the update
        // dialog or the masters date check, then a masters download or the pending-service check.
        subHttpObtenerVersionApp();
        configDrawer();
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
        if (Parameters.mostrarServiciosEnCursoMultiples(context)) {
            btnMenuServicioCurso.setVisibility(View.GONE);
            btnMenuServicioCursoMultiple.setVisibility(View.VISIBLE);
        } else {
            btnMenuServicioCurso.setVisibility(View.VISIBLE);
            btnMenuServicioCursoMultiple.setVisibility(View.GONE);
        }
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
        // this method to run again. The server offers the heat map; the settings' switch turns it on.
        MAPA_CALOR = Parameters.mapaCalorActivo(context) && ApplicationClass.getInstance().isMapaCalor();
        MAPA_CALOR_INTERVALO = Parameters.mapaCalorIntervalo(context);

        if (Parameters.ocultar_orden_zona(context)) {
            mostrar_orden_zona.setVisibility(View.GONE);
        } else {
            mostrar_orden_zona.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the storage base from the stored server keys when fnValidarParameterConnection
     * passes, otherwise from the packaged properties, taking the backup server when the driver is
     * flagged for it. The photo URL appends the driver id and ".jpg". Any exception is logged and
     * the id label keeps its old text.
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
            String sUrl = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, storage) +
                    ApplicationClass.getInstance().getCurrentConductor().getIdConductor() +
                    ".jpg";

            tvConductorId.setText(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(),
                    "ERROR <subObtenerFotoConductor>: " + e.getMessage());
        }

    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification from ObservableApp closes the app, whatever its argument.
        SDApp.destroyApp(this);
    }

    /**
     * The process key decides whether the reply is handled as the ride's origin or its
     * destination.
     */
    private void HttpConsultarZona(double latitud, double longitud, int process) {
        new HttpConsultarZona(this, latitud, longitud, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, process).execute();
    }

    private void HttpNuevoServicioCalle() {
        // The reply comes back as PROCESS_SERVICIO_CALLE, which shows the finished ride and its
        // fare.
        new HttpNuevoServicioCalle(context, beanServicioCalle, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_SERVICIO_CALLE).execute();
    }

    /**
     * Tries the store app's market scheme first. If no activity can handle it,
     * ActivityNotFoundException leads to the store's web page.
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

    private void _subCurrentPosition() {
        // mCurrentLocation is set only by updateMoveCamera. Until the first fix the button just
        // shows a toast.
        if (mCurrentLocation == null) {
            SDToast.showToastCustom(context, "Estamos buscando su ubicación...");
            return;
        }
        LatLng position = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(16)
                .build();

        GoogleMap mMap = this.mMap;
        if (mMap != null)
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void cargarZonas() {
        // One polygon per stored zone that has points, drawn in point order, with stroke, fill and
        // width from the zone row. Zones without points are skipped. Color.parseColor throws
        // IllegalArgumentException on text it cannot read.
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

    /**
     * Hides or shows drawer entries and the car info block by parameter. Any exception is logged
     * and leaves the remaining entries as the layout set them.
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

            // The client check and the parameter check fill different label pairs, and both read
            // the same locally stored driver row.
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
     * Applies a state code: 0 suspended, 15 busy, 2 free and 3 ended; other codes change nothing.
     * It is called from command replies with the reply bean and from the state broadcast with
     * null.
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
                // The assignment inside the condition stores the reply's form flag, but only when
                // Client.isCargui is true, because && skips the right side otherwise. For that
                // client beanComando must be non-null here.
                if (Client.isCargui(context) && (MostrarFormulario = beanComando.isFlagMostrarFormulario())) {
                    fnGoToFormulario();
                } else {
                    drwLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    viewSuspendido.setVisibility(View.GONE);
                    subJornadaFin();
                    // With plate login, ending the shift wipes the driver data, stops GPS and the
                    // wake-up alarm, and relaunches the app from its launcher entry.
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
        // High accuracy at the parameter interval in milliseconds, with logging on. initLocation
        // hands this configuration to the base map activity's location assistant.
        LocationAssistant_v2.AssistantConf conf = new LocationAssistant_v2.AssistantConf();
        conf.setAccuracy(LocationAssistant_v2.Accuracy.HIGH);
        conf.setInterval(getIntervalGPS());
        conf.setLog(true);
        conf.setMockup(true);
        initLocation(conf);
    }

    private void configSuspendido() {
        // Fills the suspension overlay with its default texts and wires its button to onClick's
        // end-of-shift branch.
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
     * Skipped when the parameter hides nearby drivers. It searches around the last recorded map
     * centre or, when none is stored, the best location, and returns quietly when there is
     * neither. The reply reaches onGetDrivers.
     */
    private void getConductoresCercanos() {

        if (!Parameters.ocultarConductoresCercanosConductor(context)) {
            try {
                BeanTracking beanTracking = new BeanTracking();
                beanTracking.setIdConductor("0");
                if (latOrigen == 0.0d || lngOrigen == 0.0d) {
                    android.location.Location lastLocation = getBestLocation();
                    Log.i(getClass().getSimpleName(),"INFO <subHttpObtenerConductoresCercanos> lastLocation :[" + BeanMapper.toJson(lastLocation) + "]");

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
     * When no driver is loaded it asks SDApp to close the app and still returns null to the
     * caller.
     */
    private BeanConductor getCurrentConductor() {
        BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
        if (beanConductor == null) SDApp.destroyApp(this);
        return beanConductor;
    }

    /**
     * The parameter is in seconds. Multiplying by 1000 gives milliseconds, so 5 becomes 5000.
     */
    private int getIntervalGPS() {
        int interval = Parameters.intervaloGPS(context) * 1000;
        Log.i("getIntervalGPS", "getIntervalGPS    : " + interval);
        return interval;
    }

    /**
     * With no previous fix the zone is requested at once. Otherwise each call counts: a driver who
     * moves 4 m per tick is re-queried on the tenth call, and a 12 m move triggers a request
     * straight away and restarts the count.
     */
    private void getZonaConductor() {

        if (getBestLocationPre() == null) {
            Log.v("ZONAS", "Posiciones Inicial");
            new AsyncGetZonaConductor(this, this, getCurrentConductor().getIdConductor()).execute();
        } else if (getBestLocation() != null) {
            contadorZonaConductor++;
            android.location.Location pre = getBestLocationPre();
            android.location.Location act = getBestLocation();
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

    /**
     * CLEAR_TASK with NEW_TASK empties the current task before the launcher activity starts, so
     * this screen does not stay behind it.
     */
    public void goRestartApplication() {
        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
    }

    /**
     * Refreshes the drawer labels from the current driver. One client check shows brand and plate,
     * and the others show the mobile id. The stars text falls back to empty.
     */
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

    /**
     * Since API 33 registerReceiver takes an export flag. RECEIVER_NOT_EXPORTED limits delivery to
     * broadcasts from this app.
     */
    private void onCreateActSearchDriver() {
        broadcastListenerServicex = new BroadcastListenerServicex();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Configuracion.broadCastEstados);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastListenerServicex, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastListenerServicex, intentFilter);
        }

    }

    /**
     * setDefaults runs before the positions are read. An empty list or a null map changes nothing.
     * The heat layer uses the default gradient, 0.7 opacity and a 20-pixel radius.
     */
    private void postZonaCalor(long idAsync) {
        BeanMapaCalor beanMapaCalor = (BeanMapaCalor) getHttpConexion(idAsync).getHttpResponseObject();

        if (beanMapaCalor != null) {
            beanMapaCalor.setDefaults();
            ArrayList<LatLng> lstLatLng = new ArrayList<>();
            for (BeanZonaCalor beanZonaCalor : beanMapaCalor.getPosiciones()) {
                LatLng latLng = new LatLng(beanZonaCalor.getPosOrigenLatitud(), beanZonaCalor.getPosOrigenLongitud());
                lstLatLng.add(latLng);
            }
            if (lstLatLng.size() != 0 && mMap != null) {
                if (mProvider == null) {
                    mProvider = new HeatmapTileProvider.Builder().data(lstLatLng).build();
                    mProvider.setGradient(HeatmapTileProvider.DEFAULT_GRADIENT);
                    mProvider.setOpacity(0.7);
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
     * Passing true registers once and then asks the push service for its status. A true while
     * already registered falls to the else branch and unregisters, so calls must alternate the way
     * onResume and onPause do.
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

            // Sends the same request-status action that the receiver's filter listens for to the
            // push service.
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

    /**
     * Tracks who moved the camera and, once it stops, whether nearby drivers need reloading.
     */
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
                // Only moves the code did not start in follow mode count. The new centre becomes
                // the search origin. For every client except one, a centre 5 km or more from the
                // driver reloads nearby drivers.
                if (mapReason != 3) {
                    latOrigen = mMap.getCameraPosition().target.latitude;
                    lngOrigen = mMap.getCameraPosition().target.longitude;

                    if (Client.isMiTaxi(context) == Boolean.FALSE) {
                        // With GPS off or no stored fix the reference point is 0,0, so the
                        // distance is measured from there.
                        LatLng latLngCurrent = new LatLng(isGpsEnabled() == Boolean.FALSE || mCurrentLocation == null ? 0.0 : mCurrentLocation.getLatitude(),
                                isGpsEnabled() == Boolean.FALSE || mCurrentLocation == null ? 0.0 : mCurrentLocation.getLongitude());

                        double distanceInKm = SDUtilMap.getDistanceInKm(mMap.getCameraPosition().target, latLngCurrent);
                        if (distanceInKm >= 5) getConductoresCercanos();
                    }
                }
            }
        });
    }

    /**
     * Keeps the text before the first comma; null becomes empty, and text without a comma comes
     * back whole. For example, "Main St 12, Town" gives "Main St 12".
     */
    private String splitDirecction(String direccion) {
        if (direccion == null) direccion = "";
        String[] direccionSplithComa = direccion.split(",");
        return direccionSplithComa[0];
    }

    /**
     * Adds or moves the driver's marker and, in follow mode, the camera. Because it increments the
     * shared counter, the call that finds it at 15 is dropped. subPosicionarUbicacionActual sets
     * the counter to 0 first to avoid this.
     */
    private void subActualizarMarker(final Location location) {
        try {
            // on the 15th attempt the counter is reset and this update is skipped
            if (contadorIntentos >= 15) {
                contadorIntentos = 0;
                return;
            } else {
                contadorIntentos++;
            }
            // The counter was already incremented, so a null location still counts as an attempt.
            if (location == null) return;

            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

            subAddCurrentDriverMarker(latLng);

            updateMoveCamera(location);

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * The custom layout is inflated and drawn on every call, but its bitmap is only used when the
     * marker is first added; later calls only move the marker. zIndex 1 keeps it above the driver
     * markers, which have the default 0.
     */
    private void subAddCurrentDriverMarker(LatLng latLng) {

        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View marker = inflater.inflate(R.layout.custom_marker, null);
            TextView txvNumero = marker.findViewById(R.id.num_txt);
            txvNumero.setText(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());


            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);

            markerOptions.zIndex(1.0f);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(UtilMap.createDrawableFromView(this, marker)));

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
     * Decodes the car drawable again, crops it from the top-left to markerAuto's size, and scales
     * it to a quarter, so a 200×160 icon becomes 50×40. The 0.5, 0.5 anchor centres the image on
     * the position.
     */
    private Marker subAddMarkerMapp(Bitmap markerAuto, LatLng latLng) {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.anchor(0.5f, 0.5f);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
                Bitmap.createScaledBitmap(
                        Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_driver_auto_top),
                                0, 0, markerAuto.getWidth(), markerAuto.getHeight()), markerAuto.getWidth() / 4, markerAuto.getHeight() / 4, false)));

        Marker marker = mMap.addMarker(markerOptions);

        return marker;
    }

    /**
     * Draws the mobile id into the drivers' marker layout and centres the result on the position.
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

    /**
     * A missing offer also clears BEAN_ORIGEN, so no stale origin remains once the local service
     * is gone.
     */
    private void subCargarServicio() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);
            this.beanServicioOferta = daoMaestros.fnAllServicio_ex1();
            if (beanServicioOferta == null) {
                SDPreference.fnWrite(this, "BEAN_ORIGEN", "");
            }
            Log.i(getClass().getSimpleName(), "beanServicioOferta-subCargarServicio" + BeanMapper.toJson(this.beanServicioOferta));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + e.getMessage());
        }
    }

    /**
     * Confirming exits the whole application through SDActivityGestor, and cancelling does
     * nothing.
     */
    private void subCerrarApp() {
        String message = String.format(getString(R.string.mp_posicion_actual_salir_app), getString(R.string.app_name));
        dialogUniversal.showAlertUniversal(context, message, true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                new SDActivityGestor().exitApplication(ActFragPosicionActual.this, false);
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {
            }
        });
    }

    /**
     * Confirming sends the logout command. Its reply clears services whatever the result.
     */
    private void subCerrarSession() {
        String message = String.format(getString(R.string.mp_editar_perfil_confirm_logout), getString(R.string.app_name));
        DialogUniversal dialogUniversal = new DialogUniversal();
        dialogUniversal.showAlertUniversal(this, message, true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                subHttpCerrarSesion();
            }
        }, null);
    }

    //Lee la respuesta de InfoApp, aplica el estado del turno y compara las versiones
    private void subCompararVersion(long process) {
        // estadoConductor "0" wipes local data and stops services with no version check. Otherwise
        // shift state 1 or 2 shows free, 3 ended and 15 busy, and any other value keeps the
        // current screen. The version check then continues the start-up chain.
        final BeanInfoApp beanInfoApp = (BeanInfoApp) getHttpConexion(process).getHttpResponseObject();

        try {

            Log.i(getClass().getSimpleName(), "INFO APP: " + BeanMapper.toJson(beanInfoApp));

            Log.i(getClass().getSimpleName(), "INFO VERSION APP INSTALADA: 2.6.3.5");

            String estadoConductor = beanInfoApp.getEstadoConductor();

            if (estadoConductor.equals("0")) {
                Util.subBorrarYDetenerServiciosWhitFlag(this, true);
            } else {

                Log.e(getClass().getSimpleName(), "ESTADO : " + beanInfoApp.getEstadoTurno());

                int estadoTurno = beanInfoApp.getEstadoTurno();

                switch (estadoTurno) {
                    case 1:
                    case 2:
                        subJornadaLibre();
                        break;

                    case 3:
                        subJornadaFin();
                        break;

                    case 15:
                        subJornadaOcupado();
                        break;

                    default:
                        break;
                }

                CheckVersion checkVersion = new CheckVersion(this);
                checkVersion.setOnTaskCompleteListener(new CheckVersion.ITaskComplete() {
                    @Override
                    public void onTaskComplete(CheckVersion.Result result) {
                        // A newer version opens the update dialog. Otherwise the masters date
                        // check runs.
                        if (result.hasNewVersion()) {
                            Log.e(getClass().getSimpleName(), "subResponseDescargaMaestra [V APP ES MAYOR A LA VERSION]");
                            subMostrarDialogInfo();
                        } else {
                            Log.e(getClass().getSimpleName(), "subResponseDescargaMaestra [V APP ES IGUAL A LA VERSION]");
                            subValidarFechaDescargaMaestros();
                        }
                    }
                });
                checkVersion.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "ERROR: <subCompararVersion>:" + e.getMessage());
        }
    }

    /**
     * Hides the company-info and messaging entries by parameter and the flight report for some
     * clients or by parameter. Each rule only hides, so a later one cannot show an entry again.
     */
    private void subConfigForCompany() {
        Util.fnGetCodNexusClientProperties(this);

        if (Parameters.ocultarMenuInformacionEmpresa(context)) {
            btnMenuInformacionEmpresa.setVisibility(View.GONE);
        }

        if (Parameters.ocultarMenuMensajeria(context)) {
            btnMenuMensajeria.setVisibility(View.GONE);
        }

        if (Client.isDelcorpExpress(this)) {
            btnMenuInformeVuelos.setVisibility(View.GONE);
            btnMenuInformacionEmpresa.setVisibility(View.GONE);
        }

        if (Client.isMovicab(context)) {
            btnMenuInformeVuelos.setVisibility(View.GONE);
        }


        if (Parameters.ocultarInformeVuelos(context)) {
            btnMenuInformeVuelos.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty instance label marks a non-production instance and stays visible. An empty one
     * hides the label.
     */
    private void subConfigStrings() {
        String labelCentral = String.format(getString(R.string.mp_posicion_actual_comp_central), getString(R.string.mg_title_company_name));
        this.dMenuTxvSubTitleCentral.setText(labelCentral);

        String m = Util.validarInstanciaProduccion(context);
        if (!m.isEmpty()) {
            lytMenuDesarrollo.setText(m);
        } else {
            lytMenuDesarrollo.setVisibility(View.GONE);
        }
    }

    private void getExtras() {

        try {
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // getBoolean yields false when the key is absent. Without extras the flag keeps
                // its default of true.
                flagValidarEstadoServicio = bundle.getBoolean("booleanValidarEstadoServicio");
            }
        } catch (Exception e) {
            Log.e(TAG, "ERROR:<getExtras>: " + e.getMessage());
        }
    }

    /**
     * Confirming sends command 4, whose accepted reply opens the new-service screen.
     */
    private void subCreateAlertDialog() {
        SDDialogBuilder dlgCreateService = new SDDialogBuilder(this);
        dlgCreateService.setMessage("¿Está seguro de crear  un nuevo servicio?");
        dlgCreateService.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCrearNuevoServicio.dismiss();
                subHttpRegistrarComando(4);

            }
        });

        dlgCreateService.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCrearNuevoServicio.dismiss();
            }
        });
        dlgCrearNuevoServicio = dlgCreateService.getAlertDialog();
    }

    /**
     * Builds the busy-reason dialog once. The accept button needs a picked reason and, if the
     * permit box is showing, non-empty text. It then sends command 15 with that reason and closes.
     */
    private void subCreateDialogDetalleOcupado() {

        SDDialogBuilder dlgVoucher = new SDDialogBuilder(getContext(), R.layout.dialog_ocupado, R.string.mp_dlg_serv_cancel_motivo);
        dlgVoucher.setTitleEmpty(true);

        MaterialButton dlgDetOcupadoBtnAceptar = (MaterialButton) dlgVoucher.findViewById(R.id.btn_aceptar);
        MaterialButton dlgDetOcupadoBtnCancelar = (MaterialButton) dlgVoucher.findViewById(R.id.btn_cancel);

        if (Client.isTaxi24Horas(context) || Client.isLeveltaxi(context)) {
            dlgDetOcupadoBtnCancelar.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        }

        dlgDetOcupadoBtnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMotivoOcupado.dismiss();
            }
        });

        dlgDetOcupadoBtnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason picked, a toast shows and the dialog stays open.
                if (itemMotivoOcupado == null) {
                    SDToast.showToastCustom(getContext(), getString(R.string.mp_servicio_curso_seleccione_motivo));
                } else {
                    idEstadoDetalle = itemMotivoOcupado.getIdParametro();

                    if (dlgMotivoOcupadoEdtMotivoPermiso.getVisibility() == View.VISIBLE) {
                        if (getDetalleMotivoPermiso().trim().isEmpty()) {
                            SDToast.showToastCustom(getContext(), "Ingrese el motivo del permiso");
                            return;
                        } else {
                            subHttpRegistrarComando(15);
                            dialogMotivoOcupado.dismiss();
                        }
                    } else {
                        subHttpRegistrarComando(15);
                        dialogMotivoOcupado.dismiss();
                    }
                }
            }
        });

        dialogMotivoOcupado = dlgVoucher.getAlertDialog();
        // A transparent window background lets the layout's own card shape show.
        dialogMotivoOcupado.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlgMotivoOcupadoEdtMotivoPermiso = (EditText) dlgVoucher.findViewById(R.id.dlg_do_edt_motivo_permiso);

        lvMotivoOcupado = (RecyclerView) dlgVoucher.findViewById(R.id.dlg_dts_cancel_list);
        lvMotivoOcupado.setLayoutManager(new LinearLayoutManager(getActivity()));

        subCargarListaMotivoOcupado();

        dlgMotivoOcupadoEdtMotivoPermiso.setVisibility(View.GONE);
    }

    /**
     * A failed load is only logged. The list and its adapter then stay unset.
     */
    private void subCargarListaMotivoOcupado() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsMotivoOcupado = daoMaestros.fnAllMotivoOcupado();
            adapterMotivosOcupado = new AdapterMotivoOcupado(itemsMotivoOcupado, this, this);
            lvMotivoOcupado.setAdapter(adapterMotivosOcupado);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarListaMotivoOcupado>: " + e.getMessage());
        }
    }

    /**
     * Only one client's reason 2 carries text, taken from the permit box and trimmed. Every other
     * case returns an empty string.
     */
    private String getDetalleMotivoPermiso() {
        if (!Client.isCargui(context)) {
            return "";
        }
        if (itemMotivoOcupado != null) {
            if (itemMotivoOcupado.getIdParametro() == 2) {
                return dlgMotivoOcupadoEdtMotivoPermiso.getText().toString().trim();
            }
        }
        return "";
    }

    /**
     * True only when the security block is on and at least one of questions 6 to 14 is unanswered.
     * With the block off it returns false, so those questions never block sending.
     */
    public boolean NoSeRespondioAlgunaDelasPreguntasDeSeguridad() {
        return Parameters.mostrarPreguntarSeguridadForm(context) && (
                dlg_rgPregunta6.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta7.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta8.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta9.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta10.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta11.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta12.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta13.getCheckedRadioButtonId() == -1 ||
                        dlg_rgPregunta14.getCheckedRadioButtonId() == -1);
    }

    //endregion

    //region Other Function
    private void subCreateDialogMinsa(){
        // Send requires questions 1 to 5, the security questions when shown, the accepted terms,
        // and medication text when question 5 is yes. The form then closes and the request goes
        // out. Its success reply sends command 2.
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_minsa,  "Por favor, responde las siguientes preguntas:");
        sdDialogBuilder.setPositiveButton(getString(R.string.mp_dlg_serv_cancel_enviar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texto_medicacion = dlg_edtMedicamentos.getText().toString();
                if(dlg_rgPregunta1.getCheckedRadioButtonId() != -1
                    && dlg_rgPregunta2.getCheckedRadioButtonId() != -1
                    && dlg_rgPregunta3.getCheckedRadioButtonId() != -1
                        && dlg_rgPregunta4.getCheckedRadioButtonId() != -1 && dlg_rgPregunta5.getCheckedRadioButtonId() != -1 && !ActFragPosicionActual.this.NoSeRespondioAlgunaDelasPreguntasDeSeguridad()){
                if (dlg_chkAceptar.isChecked()){
                    if (dlg_lyMedicamentos.getVisibility() == View.VISIBLE){
                        if (!texto_medicacion.isEmpty()) {
                            dlgMinsa.dismiss();
                            ActFragPosicionActual.this.HttpEnviarFichaCovid(texto_medicacion);
                        }else{
                            SDToast.showToastCustom(getContext(), "Detallar Medicación.");
                        }
                    }else{
                        dlgMinsa.dismiss();
                        ActFragPosicionActual.this.HttpEnviarFichaCovid(texto_medicacion);
                    }
                }else{
                    SDToast.showToastCustom(getContext(), "Debe aceptar los terminos para iniciar jornada.");
                }
            }else{
                    SDToast.showToastCustom(getContext(), "Responder todas las preguntas.");
                }
            }

        });

        // Going back only warns and closes. The answers stay in place for the next showing.
        sdDialogBuilder.setNegativeButton(getString(R.string.mp_dlg_serv_cancel_regresar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDToast.showToastCustom(getContext(), "Recuerde que no podra iniciar jornada sin llenar el formulario.");
                dlgMinsa.dismiss();
            }
        });

        this.dlgMinsa = sdDialogBuilder.getAlertDialog();

        LinearLayout view_preguntasSeguridad = (LinearLayout) sdDialogBuilder.findViewById(R.id.view_preguntasSeguridad);

        // Only made visible here. Otherwise the layout's own visibility for the security block
        // stays.
        if (Parameters.mostrarPreguntarSeguridadForm(context)) {
            view_preguntasSeguridad.setVisibility(View.VISIBLE);
        }

        /**
         * R.id.dlg_minsa_radioGroupPregunta1
         */
        dlg_rgPregunta1 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta1);
        dlg_rbtPregunta1Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta1Si);
        dlg_rbtPregunta1No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta1No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta2
         */
        dlg_rgPregunta2 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta2);
        dlg_rbtPregunta2Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta2Si);
        dlg_rbtPregunta2No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta2No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta3
         */
        dlg_rgPregunta3 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta3);
        dlg_rbtPregunta3Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta3Si);
        dlg_rbtPregunta3No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta3No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta4
         */
        dlg_rgPregunta4 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta4);
        dlg_rbtPregunta4Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta4Si);
        dlg_rbtPregunta4No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta4No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta5
         */
        dlg_rgPregunta5 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta5);
        dlg_rbtPregunta5Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta5Si);
        dlg_rbtPregunta5No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta5No);

        /**
         * R.id.dlg_minsa_lyDetalleMedicacion
         */
        dlg_lyMedicamentos = (LinearLayout) sdDialogBuilder.findViewById(R.id.dlg_minsa_lyDetalleMedicacion);
        dlg_edtMedicamentos = (EditText) sdDialogBuilder.findViewById(R.id.dlg_minsa_edtDetalleMedicacion);

        /**
         * R.id.dlg_minsa_chbAceptarterminos
         */
        dlg_chkAceptar = (CheckBox) sdDialogBuilder.findViewById(R.id.dlg_minsa_chbAceptarterminos);
        // The medication box stays hidden until question 5 is answered yes.
        dlg_lyMedicamentos.setVisibility(View.GONE);

        /**
         * R.id.dlg_minsa_radioGroupPregunta6
         */
        dlg_rgPregunta6 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta6);
        dlg_rbtPregunta6Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta6Si);
        dlg_rbtPregunta6No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta6No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta7
         */
        dlg_rgPregunta7 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta7);
        dlg_rbtPregunta7Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta7Si);
        dlg_rbtPregunta7No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta7No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta8
         */
        dlg_rgPregunta8 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta8);
        dlg_rbtPregunta8Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta8Si);
        dlg_rbtPregunta8No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta8No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta9
         */
        dlg_rgPregunta9 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta9);
        dlg_rbtPregunta9Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta9Si);
        dlg_rbtPregunta9No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta9No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta10
         */
        dlg_rgPregunta10 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta10);
        dlg_rbtPregunta10Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta10Si);
        dlg_rbtPregunta10No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta10No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta11
         */
        dlg_rgPregunta11 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta11);
        dlg_rbtPregunta11Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta11Si);
        dlg_rbtPregunta11No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta11No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta12
         */
        dlg_rgPregunta12 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta12);
        dlg_rbtPregunta12Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta12Si);
        dlg_rbtPregunta12No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta12No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta13
         */
        dlg_rgPregunta13 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta13);
        dlg_rbtPregunta13Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta13Si);
        dlg_rbtPregunta13No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta13No);

        /**
         * R.id.dlg_minsa_radioGroupPregunta14
         */
        dlg_rgPregunta14 = (RadioGroup) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioGroupPregunta14);
        dlg_rbtPregunta14Si = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta14Si);
        dlg_rbtPregunta14No = (RadioButton) sdDialogBuilder.findViewById(R.id.dlg_minsa_radioPregunta14No);

        // Each listener copies its group's answer into beanFichaConductor. clearCheck fires this
        // with -1, which matches no case and leaves the bean's earlier answer in place.
        this.dlg_rgPregunta1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta1Si:
                        beanFichaConductor.setRespuesta1(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta1No:
                        beanFichaConductor.setRespuesta1(false);
                        break;
                }
                Log.e(TAG, "Respuesta1 " + BeanMapper.toJson(beanFichaConductor.isRespuesta1()));
            }
        });

        this.dlg_rgPregunta2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta2Si:
                        beanFichaConductor.setRespuesta2(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta2No:
                        beanFichaConductor.setRespuesta2(false);
                        break;
                }
                Log.e(TAG, "Respuesta2 " + BeanMapper.toJson(beanFichaConductor.isRespuesta2()));
            }
        });

        this.dlg_rgPregunta3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta3Si:
                        beanFichaConductor.setRespuesta3(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta3No:
                        beanFichaConductor.setRespuesta3(false);
                        break;
                }
                Log.e(TAG, "Respuesta3 " + BeanMapper.toJson(beanFichaConductor.isRespuesta3()));
            }
        });

        this.dlg_rgPregunta4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta4Si:
                        beanFichaConductor.setRespuesta4(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta4No:
                        beanFichaConductor.setRespuesta4(false);
                        break;
                }
                Log.e(TAG, "Respuesta4 " + BeanMapper.toJson(beanFichaConductor.isRespuesta4()));
            }
        });

        // Question 5 also shows or hides the medication box that send checks.
        this.dlg_rgPregunta5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta5Si:
                        dlg_lyMedicamentos.setVisibility(View.VISIBLE);
                        beanFichaConductor.setRespuesta5(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta5No:
                        dlg_lyMedicamentos.setVisibility(View.GONE);
                        beanFichaConductor.setRespuesta5(false);
                        break;
                }
                Log.e(TAG, "Respuesta5 " + BeanMapper.toJson(beanFichaConductor.isRespuesta5()));
            }
        });

        this.dlg_rgPregunta6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta6Si:
                        beanFichaConductor.setRespuesta6(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta6No:
                        beanFichaConductor.setRespuesta6(false);
                        break;
                }
                Log.e(TAG, "Respuesta6 " + BeanMapper.toJson(beanFichaConductor.isRespuesta6()));
            }
        });

        this.dlg_rgPregunta7.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta7Si:
                        beanFichaConductor.setRespuesta7(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta7No:
                        beanFichaConductor.setRespuesta7(false);
                        break;
                }
                Log.e(TAG, "Respuesta7 " + BeanMapper.toJson(beanFichaConductor.isRespuesta7()));
            }
        });

        this.dlg_rgPregunta8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta8Si:
                        beanFichaConductor.setRespuesta8(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta8No:
                        beanFichaConductor.setRespuesta8(false);
                        break;
                }
                Log.e(TAG, "Respuesta8 " + BeanMapper.toJson(beanFichaConductor.isRespuesta8()));
            }
        });

        this.dlg_rgPregunta9.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta9Si:
                        beanFichaConductor.setRespuesta9(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta9No:
                        beanFichaConductor.setRespuesta9(false);
                        break;
                }
                Log.e(TAG, "Respuesta9 " + BeanMapper.toJson(beanFichaConductor.isRespuesta9()));
            }
        });

        this.dlg_rgPregunta10.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta10Si:
                        beanFichaConductor.setRespuesta10(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta10No:
                        beanFichaConductor.setRespuesta10(false);
                        break;
                }
                Log.e(TAG, "Respuesta10 " + BeanMapper.toJson(beanFichaConductor.isRespuesta10()));
            }
        });

        this.dlg_rgPregunta11.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta11Si:
                        beanFichaConductor.setRespuesta11(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta11No:
                        beanFichaConductor.setRespuesta11(false);
                        break;
                }
                Log.e(TAG, "Respuesta11 " + BeanMapper.toJson(beanFichaConductor.isRespuesta11()));
            }
        });

        this.dlg_rgPregunta12.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta12Si:
                        beanFichaConductor.setRespuesta12(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta12No:
                        beanFichaConductor.setRespuesta12(false);
                        break;
                }
                Log.e(TAG, "Respuesta12 " + BeanMapper.toJson(beanFichaConductor.isRespuesta12()));
            }
        });

        this.dlg_rgPregunta13.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta13Si:
                        beanFichaConductor.setRespuesta13(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta13No:
                        beanFichaConductor.setRespuesta13(false);

                        break;
                }
                Log.e(TAG, "Respuesta13 " + BeanMapper.toJson(beanFichaConductor.isRespuesta13()));
            }
        });

        this.dlg_rgPregunta14.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dlg_minsa_radioPregunta14Si:
                        beanFichaConductor.setRespuesta14(true);
                        break;
                    case R.id.dlg_minsa_radioPregunta14No:
                        beanFichaConductor.setRespuesta14(false);
                        break;
                }
                Log.e(TAG, "Respuesta14 " + BeanMapper.toJson(beanFichaConductor.isRespuesta14()));
            }
        });
    }

    /**
     * Clears the text and all fourteen groups after a free command. The bean keeps its last
     * answers until new ones are checked.
     */
    private void resetDataFichaCovid() {
        dlg_edtMedicamentos.setText("");
        dlg_rgPregunta1.clearCheck();
        dlg_rgPregunta2.clearCheck();
        dlg_rgPregunta3.clearCheck();
        dlg_rgPregunta4.clearCheck();
        dlg_rgPregunta5.clearCheck();
        dlg_rgPregunta6.clearCheck();
        dlg_rgPregunta7.clearCheck();
        dlg_rgPregunta8.clearCheck();
        dlg_rgPregunta9.clearCheck();
        dlg_rgPregunta10.clearCheck();
        dlg_rgPregunta11.clearCheck();
        dlg_rgPregunta12.clearCheck();
        dlg_rgPregunta13.clearCheck();
        dlg_rgPregunta14.clearCheck();
    }

    /**
     * An empty plate shows a toast. Otherwise the dialog closes, the keyboard hides and the plate
     * check goes out, and its reply replaces the stored driver.
     */
    private void subCreateDialogValidarPlaca() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_validar_placa, R.string.mg_validar_placa);
        txvPlacaVehiculo = (EditText) dialogBuilder.findViewById(R.id.dlg_vp_edt_placa);
        dialogBuilder.setPositiveButton(getString(R.string.mp_enviar_mensaje_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strPlaca = txvPlacaVehiculo.getText().toString();
                if (strPlaca.isEmpty()) {
                    Util.showToastCustom(ActFragPosicionActual.this, ActFragPosicionActual.this.context, getString(R.string.mg_codigo_activacion_placa_empty));
                } else {

                    dlgValidarConductorXPlaca.dismiss();

                    ActFragPosicionActual.this.keyboardHideForce();

                    subHttpValidarConductorXPlaca(strPlaca);
                }
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgValidarConductorXPlaca.dismiss();
                txvPlacaVehiculo.setText("");
            }
        });
        dlgValidarConductorXPlaca = dialogBuilder.getAlertDialog();
    }

    /**
     * Confirm takes the best location as destination, labels it with the current zone and asks for
     * its zone. The dialog stays open until subMostrarTotalServicioCalle dismisses it on the
     * reply. subCreateDialogIniciarCarrera reuses the same dlg_* fields afterwards, so these
     * listeners are attached before that happens.
     */
    private void subCreateDialogFinalizarCarrera() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_confirmacion);

        dlg_btnAceptarDialog = (Button) builder.findViewById(R.id.dlg_alerta_aceptar);
        dlg_btnCancelarDialog = (Button) builder.findViewById(R.id.dlg_alerta_cancelar);
        dlg_txvTextoDetalle = (TextView) builder.findViewById(R.id.dlg_txvTextoDetalle);
        dlgConfirmarFinalizarCarrera = builder.getAlertDialog();

        dlg_txvTextoDetalle.setText("¿Seguro desea finalizar esta nueva carrera?");

        dlg_btnAceptarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Obtener ubicacion actual
                Location beanLocation;
                android.location.Location locationNew = getBestLocation();
                beanLocation = new Location(locationNew.getLatitude(), locationNew.getLongitude());

                subObtenerGeoCoder(beanLocation);
                txvLugarDestino.setText("[" + txvZona.getText().toString().trim() + "]");

                // Only adds the destination. The start confirmation must already have created
                // beanServicioCalle.
                beanServicioCalle.setLatitudDestino(locationNew.getLatitude());
                beanServicioCalle.setLongitudDestino(locationNew.getLongitude());

                HttpConsultarZona(locationNew.getLatitude(), locationNew.getLongitude(), PROCESS_CONSULTAR_ZONA_DESTINO);

            }
        });

        dlg_btnCancelarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgConfirmarFinalizarCarrera.dismiss();
            }
        });

    }

    /**
     * Accepting closes the sheet, sends the parameter's panic text as an emergency message, and
     * opens the "sent" sheet without waiting for the reply.
     */
    private void subCreateDialogInformarBase() {
        dialogAlerta = new SDDialogBottomSheet(this.getContext(), R.layout.dialog_alerta);
        dialogAlerta.setCancelable(true);

        txtAlertaMensaje = (TextView) dialogAlerta.findViewById(R.id.dlg_alerta_mensaje);
        dlg_cerrar = (View) dialogAlerta.findViewById(R.id.dlg_cerrar);
        btnAlertaAceptar = (View) dialogAlerta.findViewById(R.id.dlg_alerta_aceptar);
        btnAlertaAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlerta.dismiss();
                // Obtener mensaje panico.
                String mensaje = Parameters.mensajePanico(context);
                // Enviar mensaje
                subHttpEnviarMensaje(mensaje);
                // Alerta mensaje enviado.
                dialogAlertaEnviado.show();

            }
        });
        dlg_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlerta.dismiss();
            }
        });
    }

    private void subCreateDialogInformarBaseEnviado() {
        // Cancelable sheet with a single button that closes it.
        dialogAlertaEnviado = new SDDialogBottomSheet(this.getContext(), R.layout.dialog_alerta_2);
        dialogAlertaEnviado.setCancelable(true);

        txtAlertaMensajeEnviado = (TextView) dialogAlertaEnviado.findViewById(R.id.dlg_alerta_mensaje_enviado);

        btnAlertaAceptarEnviado = (View) dialogAlertaEnviado.findViewById(R.id.dlg_alerta_aceptar_enviado);
        btnAlertaAceptarEnviado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlertaEnviado.dismiss();
            }
        });
    }

    /**
     * Continue sends a new reading the first time and an update once the server has accepted one,
     * which temperatura records.
     */
    private void subCreateDialogTemperatura() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_temperatura, "Temperatura");
        builder.setPositiveButton(getString(R.string.mp_res_servicio_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgTemperatura.dismiss();
                if (temperatura) HttpActualizarTemperatura();
                else HttpEnviarTemperatura();
            }
        });
        builder.findViewById(R.id.dma_btnDeleteTemperatura).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subConfigTemperatura(false);
            }
        });

        builder.findViewById(R.id.dma_btnAddTemperatura).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subConfigTemperatura(true);
            }
        });
        dlgMA_edtTemperatura = (EditText) builder.findViewById(R.id.dma_edtTemperatura);
        dlgTemperatura = builder.getAlertDialog();
    }

    /**
     * Steps by 0.1 and never goes below 0; empty text counts as 0. For example 36.5 becomes 36.6
     * with plus, and 0.05 becomes 0 with minus. Non-numeric text makes parseDouble throw.
     */
    private void subConfigTemperatura(boolean isAdd) {

        String strValue = dlgMA_edtTemperatura.getText().toString();

        double value = strValue.equals("") ? 0d : Double.parseDouble(strValue);

        double finalValue = 0d;

        if (isAdd) {
            finalValue = value + 0.1d;
        } else {
            finalValue = value - 0.1d;
            if (finalValue <= 0d)
                finalValue = 0d;
        }

        strValue = Utilitario.fnFormatDecimal(finalValue, 1);

        dlgMA_edtTemperatura.setText(strValue);
    }

    /**
     * Writes the entered plate and the device id into the cached driver bean before sending it for
     * validation.
     */
    private void subHttpValidarConductorXPlaca(String strCodigoActivacion) {
        try {
            BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
            beanConductor.setPlaca(strCodigoActivacion);
            beanConductor.setCodigoIMEI(UtilitarioPush.fnNumIMEITopicPush(this));

            new HttpValidarConductorXPlaca(
                    context,
                    beanConductor,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    PROCESS_VALIDAR_CONDUCTOR_X_PLACA).execute();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "ERROR <subHttpValidarPlaca>: " + e.getMessage());
        }
    }

    /**
     * Each answer is read and written back unchanged, so the bean sends what the radio listeners
     * stored. Only the driver id and the medication text are set here.
     */
    private void HttpEnviarFichaCovid(String detalleMedicamento) {
        beanFichaConductor.setIdConductor(getCurrentConductor().getIdConductor());
        beanFichaConductor.setRespuesta1(beanFichaConductor.isRespuesta1());
        beanFichaConductor.setRespuesta2(beanFichaConductor.isRespuesta2());
        beanFichaConductor.setRespuesta3(beanFichaConductor.isRespuesta3());
        beanFichaConductor.setRespuesta4(beanFichaConductor.isRespuesta4());
        beanFichaConductor.setRespuesta5(beanFichaConductor.isRespuesta5());
        beanFichaConductor.setDetalleMedicamento(detalleMedicamento);
        beanFichaConductor.setRespuesta6(beanFichaConductor.isRespuesta6());
        beanFichaConductor.setRespuesta7(beanFichaConductor.isRespuesta7());
        beanFichaConductor.setRespuesta8(beanFichaConductor.isRespuesta8());
        beanFichaConductor.setRespuesta9(beanFichaConductor.isRespuesta9());
        beanFichaConductor.setRespuesta10(beanFichaConductor.isRespuesta10());
        beanFichaConductor.setRespuesta11(beanFichaConductor.isRespuesta11());
        beanFichaConductor.setRespuesta12(beanFichaConductor.isRespuesta12());
        beanFichaConductor.setRespuesta13(beanFichaConductor.isRespuesta13());
        beanFichaConductor.setRespuesta14(beanFichaConductor.isRespuesta14());

        String strJsonBeanFichaCovid = BeanMapper.toJson(beanFichaConductor);
        Log.e(TAG, "beanFichaCovid: " + strJsonBeanFichaCovid);

        new HttpEnviarFichaCovid(this, beanFichaConductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_ENVIAR_FICHA_COVID).execute();


    }

    /**
     * Empty or non-numeric text makes Double.valueOf throw NumberFormatException before any
     * request is built.
     */
    private void HttpEnviarTemperatura() {
        beanTemperatura = new BeanTemperatura();
        double temperatura = Double.valueOf(dlgMA_edtTemperatura.getText().toString());
        beanTemperatura.setTemperatura(temperatura);
        beanTemperatura.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        new HttpEnviarTemperatura(this, beanTemperatura, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_ENVIAR_TEMPERATURA).execute();
    }

    /**
     * Reuses the bean from the last accepted reply so its idTemperatura carries over.
     * setIdTemperatura writes back the value it just read.
     */
    private void HttpActualizarTemperatura() {
        double temperatura = Double.valueOf(dlgMA_edtTemperatura.getText().toString());
        beanTemperatura.setTemperatura(temperatura);
        beanTemperatura.setIdTemperatura(beanTemperatura.getIdTemperatura());
        beanTemperatura.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        new HttpActualizarTemperatura(this, beanTemperatura, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_ACTUALIZAR_TEMPERATURA).execute();
    }

    /**
     * Continue needs the accepted temperature when photo-temperature is on, and the photo in every
     * case. It then closes the sheet, sends command 2 and starts tracking once fine location is
     * granted.
     */
    private void subCreateDialogMenuTemperatura() {
        dialogMenuTemperatura = new SDDialogBottomSheet(this.getContext(), R.layout.dialog_foto_temperatura);
        dialogMenuTemperatura.setCancelable(true);

        dlg_btnFoto = (MaterialButton) dialogMenuTemperatura.findViewById(R.id.dlg_temperatura_btnFoto);
        dlg_btnTemperatura = (MaterialButton) dialogMenuTemperatura.findViewById(R.id.dlg_temperatura_btnTemperatura);
        dlg_btnContinuar = (TextView) dialogMenuTemperatura.findViewById(R.id.dlg_temperatura_btnContinuar);

        // The temperature button shows only with photo-temperature on. Without it the sheet asks
        // only for the photo.
        if (Parameters.activarFotoTemperatura(context)) {
            dlg_btnTemperatura.setVisibility(View.VISIBLE);
        }

        dlg_btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToFotoTemperatura();
            }
        });

        dlg_btnTemperatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgTemperatura.show();
            }
        });


        dlg_btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Parameters.activarFotoTemperatura(context)) {
                    if (!temperatura) {
                        SDToast.showToastCustom(context, "Porfavor ingresar su temperatura.");
                        return;
                    }
                }
                if (!fotoTemperatura) {
                    SDToast.showToastCustom(context, "Porfavor ingresar subir la foto.");
                    return;
                }

                dialogMenuTemperatura.dismiss();

                subHttpRegistrarComando(2);

                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    mService.requestLocationUpdates();
                }

            }
        });
    }

    /**
     * Uses the literal 6, which equals REQUEST_FORMULARIO_FIN_JORNADA, so onActivityResult resends
     * command 3 on OK.
     */
    private void fnGoToFormulario() {
        Intent intent = new Intent(this, ActFinJornadaFormulario.class);
        startActivityForResult(intent, 6);
    }

    /**
     * With photo-temperature on, the photo is linked to the accepted reading's id, so
     * beanTemperatura must be set by then. Otherwise it sends 0.
     */
    private void fnGoToFotoTemperatura() {

        Intent intent = new Intent(this, ActFotoVale.class);

        if (Parameters.activarFotoTemperatura(context)) {
            intent.putExtra("idTemperatura", beanTemperatura.getIdTemperatura());
        } else {
            intent.putExtra("idTemperatura", 0);
        }

        intent.putExtra("booleanTemperatura", true);

        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_TEMPERATURA);

        startActivityForResult(intent, 2);
    }

    /**
     * Confirm starts a new beanServicioCalle with the best location as origin and asks for its
     * zone. The reply under PROCESS_CONSULTAR_ZONA_ORIGEN shows the running ride.
     */
    private void subCreateDialogIniciarCarrera() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_confirmacion);

        dlg_btnAceptarDialog = (Button) builder.findViewById(R.id.dlg_alerta_aceptar);
        dlg_btnCancelarDialog = (Button) builder.findViewById(R.id.dlg_alerta_cancelar);
        dlg_txvTextoDetalle = (TextView) builder.findViewById(R.id.dlg_txvTextoDetalle);
        dlgConfirmarIniciarCarrera = builder.getAlertDialog();

        dlg_txvTextoDetalle.setText("¿Seguro desea iniciar esta nueva carrera?");

        dlg_btnAceptarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Obtener ubicacion actual
                Location beanLocation;
                android.location.Location locationNew = getBestLocation();
                beanLocation = new Location(locationNew.getLatitude(), locationNew.getLongitude());

                subObtenerGeoCoder(beanLocation);
                txvLugarOrigen.setText("[" + txvZona.getText().toString().trim() + "]");

                beanServicioCalle = new BeanServicioCalle();
                beanServicioCalle.setLatitudOrigen(locationNew.getLatitude());
                beanServicioCalle.setLongitudOrigen(locationNew.getLongitude());

                HttpConsultarZona(locationNew.getLatitude(), locationNew.getLongitude(), PROCESS_CONSULTAR_ZONA_ORIGEN);
                dlgConfirmarIniciarCarrera.dismiss();
            }
        });

        dlg_btnCancelarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgConfirmarIniciarCarrera.dismiss();
            }
        });

    }

	/**
	 * Sends an unsubscribe action to the push service.
	 */
	private void subDesuscribirPush() {
		Intent intent = new Intent(this.context, PushServicePaho.class);
		intent.setAction(".UNSUBSCRIBE");
		getApplication().getApplicationContext().startService(intent);
	}

	/**
	 * Clears every driver marker, then draws each free driver. Rows with a service id above 0 are
	 * only logged, and the driver's own row is skipped. A timer clears the markers 120000 ms (2 ×
	 * 60 × 1000) later, including any that a newer reply has drawn by then.
	 */
	public void subDrivers(BeanGeneric driversObject) {
		try {

			subDriversHideAll();
			if (driversObject != null) {
				List<Object> list = driversObject.getList();
				if (list != null && list.size() > 0) {
					for (Object object : list) {
						// A round trip through JSON turns each generic list entry into a
						// BeanTracking.
						BeanTracking beanTracking =
								BeanMapper.fromJson(BeanMapper.toJson(object), BeanTracking.class);

						if (beanTracking.getIdServicio() > 0) {
							Log.i(getClass().getSimpleName(), "ID_CONDUCTOR_CONSERVICIO:[" + beanTracking.getIdConductor() + "]["
									+ beanTracking.getIdServicio() + "]");
						} else {

							Log.i(getClass().getSimpleName(), "ID_CONDUCTOR:[" + beanTracking.getIdConductor() + "]");

							CustomArrayList<BeanTracking> mPath = new CustomArrayList<>();
							mPath.contVisibleDriver = 1;
							mPath.addNewPosition(beanTracking);
							mPath.idConductor = beanTracking.getIdConductor();

							if (beanTracking.getIdConductor().equals(getCurrentConductor().getIdConductor())) {
								Log.e(getClass().getSimpleName(), "ES ELCONDUCTOR");
								continue;
							}


							LatLng latLng = new LatLng(beanTracking.getLatitud(), beanTracking.getLongitud());


							// Marcador con el id del movil o con el icono, segun parametro
							if (Parameters.mostrarMarkerIdMovil(this)){
								// The marker shows the mobile id or the plain car icon, as the
								// parameter decides.
								mPath.driverMarker = subAddMarkerMappCustom(latLng, String.valueOf(beanTracking.getIdMovil()));
							} else {
								mPath.driverMarker = subAddMarkerMapp(mMarkerIcon, latLng);
							}
							hashMapCustom.put(mPath.idConductor, mPath);
						}
					}
					// Runs only when the reply had rows, after all driver markers are added.
					subSetMarkerDriverToFront();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "subGetDrivers.Exception:[" + e.getMessage() + "]");
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				subDriversHideAll();

			}
		}, 2 * 60 * 1000);
	}

	/**
	 * Removes each stored marker from the map, then replaces the map with a new empty one instead
	 * of clearing it in place.
	 */
	private void subDriversHideAll() {

		Iterator<Map.Entry<String, CustomArrayList<BeanTracking>>> iterator =
				hashMapCustom.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry<String, CustomArrayList<BeanTracking>> next = iterator.next();
			next.getValue().driverMarker.remove();
		}


		hashMapCustom = new HashMap<>();

	}

	/**
	 * Compares the last stored point with the new one using exact double equality. mPath must not
	 * be empty.
	 */
	private boolean subEqualsPosition(CustomArrayList<BeanTracking> mPath, BeanTracking beanTracking) {

		BeanTracking lastBeanTracking = mPath.get(mPath.size() - 1);

		if (lastBeanTracking.getLatitud() == beanTracking.getLatitud()
				&& lastBeanTracking.getLongitud() == beanTracking.getLongitud()) {

			Log.i(getClass().getSimpleName(), "POSICION IGUAL EN EL CONDUCTOR :[" + mPath.idConductor + "]");
			return true;
		} else {
			Log.i(getClass().getSimpleName(), "POSICION DISTINTA EN EL CONDUCTOR :[" + mPath.idConductor + "]");
			return false;
		}
	}

	/**
	 * Shows the finished ride: only the clear button, with all four rows and the fare from the
	 * reply.
	 */
	public void subFinalizarCarreraCalle(long id) {

		BeanServicioCalle beanServicioCalle = (BeanServicioCalle) getHttpConexion(id).getHttpResponseObject();


		lyServicioCalle.setVisibility(View.VISIBLE);
		lyPosicionActual.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);

		btnIniciarCarrera.setVisibility(View.GONE);
		btnFinalizarCarrera.setVisibility(View.GONE);
		btnLimpiarDatos.setVisibility(View.VISIBLE);
		lyHoraServicio.setVisibility(View.VISIBLE);
		lyLugarOrigen.setVisibility(View.VISIBLE);
		lyLugarDestino.setVisibility(View.VISIBLE);
		lyTotalServicio.setVisibility(View.VISIBLE);

		txvTotalServicio.setText(String.valueOf(beanServicioCalle.getTarifa()));
	}

	/**
	 * Stores today's date in the "Actual" preferences under the same key that
	 * subValidarFechaDescargaMaestros reads. It returns false when the write throws.
	 */
	private boolean subFnGrabarFechaDescargaMaestros() {
		try {
			SharedPreferences sharedPreferencesHoraEnvio = this.getSharedPreferences("Actual",
					MODE_PRIVATE);

			SharedPreferences.Editor editorHoraEnvio = sharedPreferencesHoraEnvio.edit();
			String pcsFechaDescargaMaestros = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
			Log.i(getClass().getSimpleName(), "INFO <subFnGrabarFechaDescargaMaestros>: fechaDescargaMaestros " + pcsFechaDescargaMaestros);
			editorHoraEnvio.putString("", pcsFechaDescargaMaestros);
			editorHoraEnvio.commit();

		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "ERROR <subFnGrabarFechaDescargaMaestros>: " + e.getMessage());
			return false;
		}
		return true;
	}

	private void subGoToPerfilConductor() {
		Intent intentPerfilConductor = new Intent(this.context,
				ActPerfilConductor.class);
		startActivity(intentPerfilConductor);
	}

	private void subGotoCalificaciones() {
		Intent intent = new Intent(this.context, ActCalificacionEstrellas.class);
		intent.putExtra("consultar_Servicio", true);
		startActivity(intent);

	}

	/**
	 * The "idMensajePush" extra goes with the intent, and finish() takes this screen off the
	 * stack.
	 */
	private void subGoToServicioCursoActivity() {
		Intent intentServicioCursoActivity = new Intent(ActFragPosicionActual.this.context,
				ActFragServicioCurso.class);
		intentServicioCursoActivity.putExtra("idMensajePush", "10");
		startActivity(intentServicioCursoActivity);
		finish();
	}

	private void subGuardaPreferenciaConductorInactivo() {
		SDPreference.fnWrite(this, "RetiroConductor", "ConductorRetirado");
	}

	/**
	 * Deletes local masters and offers first, then stores each list in order. && stops at the
	 * first failed save, leaving the later tables empty. The date is written only after all lists
	 * succeed, so a partial save makes the next check download again.
	 */
	private void subGuardarDataMaestra(long id) {
		Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");

		BeanDescMaestConduc objBeanDescMaestConduc = (BeanDescMaestConduc) getHttpConexion(id).getHttpResponseObject();

		DaoMaestros objDaoMaestros = new DaoMaestros(ActFragPosicionActual.this.context);
		DaoZona objDaoZona = new DaoZona(ActFragPosicionActual.this.context);
		DaoMensaje objDaoMensaje = new DaoMensaje(ActFragPosicionActual.this.context);

		objDaoMaestros.fnBorrarDatosBD();
		objDaoMaestros.fnEliminarOferta();

		// Se detiene en el primer maestro que no se pudo grabar
		if (objDaoMaestros.fnGrabarParametro(objBeanDescMaestConduc
				.getListParametro())
				&& objDaoMensaje.fnGrabarMsgPred(
				objBeanDescMaestConduc.getListBeanMsgPredBase(), 1)
				&& objDaoMensaje.fnGrabarMsgPred(
				objBeanDescMaestConduc.getListBeanMsgPredCliente(), 2)
				&& objDaoMaestros.fnGrabarTipoPago(objBeanDescMaestConduc
				.getListTipoPago())
				&& objDaoMaestros.fnGrabarTipoServicio(objBeanDescMaestConduc
				.getListTipoServicio())
				&& objDaoMaestros.fnGrabarMotivoCancelacion(objBeanDescMaestConduc
				.getListBeanMotivoCancelacion())
				&& objDaoZona.fnGrabarZonas(objBeanDescMaestConduc
				.getLstZona())
				&& objDaoZona.fnGrabarZonasPuntos(objBeanDescMaestConduc
				.getLstZonaPunto())
				&& objDaoMaestros.fnGrabarGrMaestro(objBeanDescMaestConduc.getLstMaestro())
				&& objDaoMaestros.fnGrabarEmpresa(objBeanDescMaestConduc.getLstEmpresa())
				&& objDaoMaestros.fnGrabarTiposIncidencia(objBeanDescMaestConduc.getLstTipoIncidencia())
				&& new DaoTopic(ActFragPosicionActual.this.context).insert(objBeanDescMaestConduc.getLstTopics())
				&& subFnGrabarFechaDescargaMaestros()) {
			Log.i(getClass().getSimpleName(), "INFO: <subGuardarDataMaestra>: DATOS ACTUALIZADOS CORRECTAMENTE");
		} else {
			Util.showToastCustom(this, this, "Sucedio algun inconveniente, intente en otra vez");
		}
	}

	/**
	 * Sends command 3 under the PROCESS_CERRAR_SESION key so subAccDesMensaje treats the reply as
	 * a logout. Without a location it sends 0, 0.
	 */
	public void subHttpCerrarSesion() {
		try {
			ValidarFormulario = false;
			BeanConductor beanConductor = getCurrentConductor();
			BeanComando beanComandoJson = new BeanComando();
			beanComandoJson.setIdConductor(beanConductor.getIdConductor());
			beanComandoJson.setIdMovil(beanConductor.getIdMovil());
			beanComandoJson.setI019_ModalidadTrabajo(beanConductor.getI019_ModalidadTrabajo());
			beanComandoJson.setIdComando(3);
			beanComandoJson.setLatitud(getBestLocation() == null ? 0 : getBestLocation().getLatitude());
			beanComandoJson.setLongitud(getBestLocation() == null ? 0 : getBestLocation().getLongitude());

			String jsonObjRequestComandos = BeanMapper.toJson(beanComandoJson);
			Log.v("ActComandos", "<subHttpRegistrarComando> beanComandoJson : " + jsonObjRequestComandos);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, PROCESS_CERRAR_SESION, beanConductor.isUseServerBackup());
			wsServiciosConductor.subRegistrarComando(jsonObjRequestComandos, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("ActComandos", "Error <subHttpRegistrarComando>: " + e.getMessage());
		}
	}

	/**
	 * Asks for the driver's masters with the app version and push id. flagIsDelivery is true when
	 * the product property contains "DELIVERY".
	 */
	public void subHttpDescargarMaestros() {
		try {

			BeanConductor beanConductor = getCurrentConductor();
			final String idConductor = beanConductor.getIdConductor();
			Log.e(getClass().getSimpleName(), "idConductor yyyyy: " + beanConductor.getIdConductor());
			String oneSignalID = UtilOneSignal.fnOneSignalID(this.context);
			final String versionApp = "2.6.3.5";

			boolean flagIsDelivery = UtilitarioPush.fnGetCodNexusProductProperties(context).contains("DELIVERY");

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, PROCESS_DESCARGAR_MAESTROS,
					beanConductor.isUseServerBackup());
			wsServiciosConductor.subDescMaestConduc(idConductor, versionApp, oneSignalID, flagIsDelivery,
					ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "Error <subHttpDescargarMaestros>: " + e.getMessage());
		}

	}

	/**
	 * Sends the panic text as an emergency message from the current driver and mobile.
	 */
	public void subHttpEnviarMensaje(String mensaje) {
		try {
			BeanMensajeEntrante beanMensajeEntrante = new BeanMensajeEntrante();
			beanMensajeEntrante.setIdConductor(((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdConductor());
			beanMensajeEntrante.setCuerpoMensaje(mensaje);
			beanMensajeEntrante.setEmergencia(true);
			beanMensajeEntrante.setIdMovil(((ApplicationClass)getActivity().getApplication()).getCurrentConductor().getIdMovil());
			String jsonObjRequestMensaje = BeanMapper.toJson(beanMensajeEntrante);

			Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : "
					+ jsonObjRequestMensaje);
			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					PROCESS_ENVIAR_MENSAJE,
					ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());

			wsServiciosConductor.subEnviarMensaje(jsonObjRequestMensaje, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
		}

	}

	/**
	 * Reports the app version, device, SDK level and device id. The reply drives the start-up
	 * chain in subCompararVersion.
	 */
	public void subHttpObtenerVersionApp() {
		try {
			BeanInfoApp beanInfoApp = new BeanInfoApp();
			beanInfoApp.setIdConductor(getCurrentConductor().getIdConductor());
			beanInfoApp.setVersionName("2.6.3.5");
			beanInfoApp.setVersionCode(235);
			beanInfoApp.setDeviceName(SDPhone.getDeviceName());
			beanInfoApp.setVersionSDK(Build.VERSION.SDK_INT);
			beanInfoApp.setImei(UtilitarioPush.fnNumIMEITopicPush(this.context));
			beanInfoApp.setUpdateImei(Util.fnIsUpdateImei(this.context));

			String jsonBeanInfoApp = BeanMapper.toJson(beanInfoApp);
			Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerVersionApp> jsonBeanInfoApp :" + jsonBeanInfoApp);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					PROCESS_OBTENER_VERSION_APP,
					getCurrentConductor().isUseServerBackup());
			wsServiciosConductor.subObtenerVersionApp(jsonBeanInfoApp, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + e.getMessage());
		}
	}

	/**
	 * Builds a BeanComando from the cached driver and the best location and sends it with
	 * idComando as the process key, so the reply returns under that number. The temperature id
	 * goes only with command 2 when photo-temperature is on and the driver is not busy. The reason
	 * id and text go only with 15.
	 */
	public void subHttpRegistrarComando(final int idComando) {
		try {

			BeanConductor beanConductor = getCurrentConductor();
			BeanComando beanComandoJson = new BeanComando();

			beanComandoJson.setIdConductor(beanConductor.getIdConductor());
			beanComandoJson.setIdMovil(beanConductor.getIdMovil());
			beanComandoJson.setI019_ModalidadTrabajo(beanConductor.getI019_ModalidadTrabajo());
			beanComandoJson.setIdComando(idComando);
            // A null best location throws here and ends in the restart dialog in the catch.
            beanComandoJson.setLatitud(getBestLocation().getLatitude());
			beanComandoJson.setLongitud(getBestLocation().getLongitude());

			if (Parameters.activarFotoTemperatura(ActFragPosicionActual.this.context) &&  idComando == 2 && !flagComandoOcupado) {
				Log.e("BEANTEMPRATURA", BeanMapper.toJson(beanTemperatura));
				beanComandoJson.setIdTemperatura(beanTemperatura.getIdTemperatura());
            }

			if (Parameters.mostrarDialogOcupado(ActFragPosicionActual.this.context) && idComando == 15) {  // 15 es el id comando ocupado
				beanComandoJson.setIdEstadoDetalle(idEstadoDetalle);
				beanComandoJson.setDetalleMotivoOcupado(getDetalleMotivoPermiso());
			}
            beanComandoJson.setFlagCerrarSesion(false);
			beanComandoJson.setFlagValidarFormulario(ValidarFormulario);

			String jsonObjRequestComandos = BeanMapper.toJson(beanComandoJson);
			Log.v("ActComandos", "<subHttpRegistrarComando> beanComandoJson : " + jsonObjRequestComandos);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					idComando, beanConductor.isUseServerBackup());
			wsServiciosConductor.subRegistrarComando(jsonObjRequestComandos, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e("ActComandos", "Error <subHttpRegistrarComando>: " + e.getMessage());
			// Any failure while building or sending shows a dialog that asks to restart the app.
			subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
					"Reinicie la aplicaci\u00f3n para que se efect\u00faen las configuraciones y permisos.");
			dlgConfiguracion.show();
		}
	}

	/**
	 * Runs only in the free state and needs beanServicioOferta loaded, which subValidarServicio
	 * does first.
	 */
	public void subHttpVerificarEstadoServicio() {
		try {
			if (!validarInicioJornada()) {
				return;
			}
			BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
			beanVerificarTerminoServicio.setIdServicio(beanServicioOferta.getIdServicio());
			beanVerificarTerminoServicio.setIdConductor(getCurrentConductor().getIdConductor());

			String jsonObjRequestBeanVerificarEstadoServicio = BeanMapper
					.toJson(beanVerificarTerminoServicio);

			WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,
					PROCESS_VALIDAR_ESTADO_SERVICIO, getCurrentConductor().isUseServerBackup());
			wsServiciosConductor.subVerificarEstadoServicio(
					jsonObjRequestBeanVerificarEstadoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Log.e(getClass().getSimpleName(), "Error <subHttpObtenerVersionApp>: " + e.getMessage());
		}
	}

	/**
	 * Shows the running ride: the start time as HH:mm, the origin label from the reply, and only
	 * the finish button.
	 */
	public void subIniciarCarreraCalle(long id) {

		BeanServicioCalle beanServicioCalle = (BeanServicioCalle) getHttpConexion(id).getHttpResponseObject();

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
		String currentDateandTime = sdf.format(new Date());
		txvHoraServicio.setText(currentDateandTime);

		lyServicioCalle.setVisibility(View.VISIBLE);
		lyPosicionActual.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);

		btnIniciarCarrera.setVisibility(View.GONE);
		btnFinalizarCarrera.setVisibility(View.VISIBLE);
		btnLimpiarDatos.setVisibility(View.GONE);
		lyHoraServicio.setVisibility(View.VISIBLE);
		lyLugarOrigen.setVisibility(View.VISIBLE);
		lyLugarDestino.setVisibility(View.GONE);
		lyTotalServicio.setVisibility(View.GONE);

		txvLugarOrigen.setText("[" + beanServicioCalle.getDescripcion() + "]");
	}

	/**
	 * Opens the street panel at its first step, with only the start button shown.
	 */
	public void subIniciarServicioCalle() {

		lyServicioCalle.setVisibility(View.VISIBLE);
		lyPosicionActual.setVisibility(View.GONE);
		viewButton.setVisibility(View.GONE);

		btnIniciarCarrera.setVisibility(View.VISIBLE);
		btnFinalizarCarrera.setVisibility(View.GONE);
		btnLimpiarDatos.setVisibility(View.GONE);
		lyHoraServicio.setVisibility(View.GONE);
		lyLugarOrigen.setVisibility(View.GONE);
		lyLugarDestino.setVisibility(View.GONE);
		lyTotalServicio.setVisibility(View.GONE);
	}

	/**
	 * Sends the fast-start action to the push service.
	 */
	public void subIniciarServicioPush() {
		Intent intent = new Intent(this.context, PushServicePaho.class);
		intent.setAction(".FASTSTART");
		getApplication().getApplicationContext().startService(intent);
	}

    /**
     * Actualiza los botones y textvies para cambiar el estado de jornada a fin de jornada
     */
    private void subJornadaFin() {
        ApplicationClass.getInstance().setJornada("finJornada");
        btnPonerLibre.setVisibility(View.VISIBLE);
        lytOcupadoInfo.setVisibility(View.VISIBLE);
        btnPonerOcupado.setVisibility(View.GONE);
        btnPonerFinJornada.setVisibility(View.GONE);
        lytLibreInfo.setVisibility(View.GONE);
        txvMensajeEstado.setText(getResources().getString(R.string.mp_posicion_actual_fin_jornada));
        txvMensajeEstadoView.setText(getResources().getString(R.string.mp_posicion_actual_fin_jornada_view));
        btnPonerLibre.setBackground(getDrawable(this, R.drawable.selector_button_estados_map_fin_jor));
        btnPonerLibre.setTextColor(Color.WHITE);
        txvOcupadoInfotitle.setTextColor(Color.WHITE);
        txvOcupadoInfoDescrip.setTextColor(Color.WHITE);
        txvOcupadoInfotitle.setText(getResources().getString(R.string.mp_posicion_actual_fin_jornada));
        lytOcupadoContent.setBackgroundColor(getColor(this, R.color.md_black_1000));
        lytLibreContent.setBackgroundColor(getColor(this, R.color.md_black_1000));

        ApplicationClass.getInstance().setJornada("finJornada");
        btnMenuNuevoServicio.setVisibility(View.GONE);
        // Ended and busy states turn off map scrolling and the position button.
        subReconfigMap(false);
    }

    /**
     * Cambia botones, textviews a estado de inicio de jornada
     * Habilita verificación de servicios
     * Inicia el servicio GPS del conductor
     */
    private void subJornadaLibre() {
        ApplicationClass.getInstance().setJornada("inicioJornada");
        // Busy stays hidden when the parameter says so, even in the free state.
        if (Parameters.ocultarPonerOcupado(context)) {
            btnPonerOcupado.setVisibility(View.GONE);
        } else {
            btnPonerOcupado.setVisibility(View.VISIBLE);
        }
        btnPonerFinJornada.setVisibility(View.VISIBLE);
        lytLibreInfo.setVisibility(View.VISIBLE);
        lytOcupadoInfo.setVisibility(View.GONE);
        btnPonerLibre.setVisibility(View.GONE);

        lytLibreContent.setBackgroundColor(getColor(this, R.color.sd_color_libre));
        lytOcupadoContent.setBackground(getDrawable(this, R.drawable.bg_gradient_libre));

        ApplicationClass.getInstance().setJornada("inicioJornada");
        // Re-evaluated because the create button depends on the free state just stored.
        verificarCrearServicio();
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        subReconfigMap(true);
    }

    private void subJornadaOcupado() {
        ApplicationClass.getInstance().setJornada("ocupadoJornada");
        btnPonerLibre.setVisibility(View.VISIBLE);
        lytOcupadoInfo.setVisibility(View.VISIBLE);
        btnPonerOcupado.setVisibility(View.GONE);
        lytLibreInfo.setVisibility(View.GONE);
        txvOcupadoInfotitle.setText(getResources().getString(R.string.mp_posicion_actual_ocupado));
        txvMensajeEstado.setText(getResources().getString(R.string.mp_posicion_actual_ocupado));
        txvMensajeEstadoView.setText(getResources().getString(R.string.mp_posicion_actual_ocupado_view));
        btnPonerLibre.setBackground(getDrawable(this, R.drawable.selector_button_estados_map));
        btnPonerLibre.setTextColor(Color.WHITE);
        txvOcupadoInfotitle.setTextColor(Color.BLACK);
        txvOcupadoInfoDescrip.setTextColor(Color.BLACK);
        lytOcupadoContent.setBackgroundColor(getColor(this, R.color.sd_color_ocupado));
        lytLibreContent.setBackground(getDrawable(this, R.drawable.bg_gradient_ocupado));

        ApplicationClass.getInstance().setJornada("ocupadoJornada");
        btnMenuNuevoServicio.setVisibility(View.GONE);
        subReconfigMap(false);
    }

    /**
     * Setea los botones para crear un nuevo servicio.
     */
    public void subLimpiarDatos() {

        lyServicioCalle.setVisibility(View.VISIBLE);
        lyPosicionActual.setVisibility(View.GONE);
        viewButton.setVisibility(View.GONE);

        btnIniciarCarrera.setVisibility(View.VISIBLE);
        btnFinalizarCarrera.setVisibility(View.GONE);
        btnLimpiarDatos.setVisibility(View.GONE);
        lyHoraServicio.setVisibility(View.GONE);
        lyLugarOrigen.setVisibility(View.GONE);
        lyLugarDestino.setVisibility(View.GONE);
        lyTotalServicio.setVisibility(View.GONE);
    }

    /**
     * Muestra el dialogo de nueva version del app con sus notas de version.
     */
    private void subMostrarDialogInfo() {
        // Update writes an old masters date so masters download on the next start, ends all local
        // services, opens the store and exits. Skip continues with the masters date check.
        String message = String.format(getString(R.string.mp_posicion_actual_msg_new_vers), getString(R.string.app_name));
        SDDialogBuilder dlgBuilder = new SDDialogBuilder(context, R.layout.dialog_update_app);

        LinearLayout lyNotasVersion = (LinearLayout) dlgBuilder.findViewById(R.id.dlg_nv_ly_notas_version);
        TextView txtmessage = (TextView) dlgBuilder.findViewById(R.id.dlg_update_app_msg);
        txtmessage.setText(message);
        getNotasVersion(lyNotasVersion);

        dlgBuilder.setPositiveButton(getString(R.string.mp_posicion_actual_msg_new_vers_actualizar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fecha antigua para que se vuelvan a descargar los maestros
                SharedPreferences sharedPreferences = getSharedPreferences("Actual", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorPreferences = sharedPreferences.edit();
                editorPreferences.putString("", "14/08/2015");
                editorPreferences.commit();
                dlgNuevaVersion.dismiss();

                DaoMaestros daoMaestros = new DaoMaestros(ActFragPosicionActual.this);

                daoMaestros.fnTerminarAllServicios();
                SubGoToPlaystore();

                // cerrar el aplicativo
                SDActivityGestor.getInstance().exitApplication(ActFragPosicionActual.this, false);
            }
        });

        dlgBuilder.setNegativeButton(getString(R.string.mp_posicion_actual_msg_new_vers_omitir), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgNuevaVersion.dismiss();
                subValidarFechaDescargaMaestros();
            }
        });

        dlgNuevaVersion = dlgBuilder.getAlertDialog();
        dlgNuevaVersion.show();
    }

    /**
     * Comma-separated notes become one trimmed row each, so "a, b" gives rows "a" and "b". Empty
     * notes hide the block.
     */
    private void getNotasVersion(LinearLayout lyNotasVersion) {
        String notasVersion = Parameters.getNotasVersionApp(context);
        if(!notasVersion.isEmpty()){
            String[] arrNotasVersion = notasVersion.split(",");
            if(arrNotasVersion.length > 0){
                for(String item : arrNotasVersion){
                    View myView = getLayoutInflater().inflate(R.layout.item_notas_version_app, null);
                    TextView txtItem = (TextView) myView.findViewById(R.id.item_nv_tv_version_notes);
                    txtItem.setText(item.trim());
                    lyNotasVersion.addView(myView);
                    lyNotasVersion.invalidate();
                }
            }
        }else{
            lyNotasVersion.setVisibility(View.GONE);
        }
    }

    /**
     * Muestra la descripcion del servicio calle y cierra el dialogo de confirmacion
     *
     * @param idHttpConexion
     */
    private void subMostrarTotalServicioCalle(long idHttpConexion) {
        // The zone reply's description replaces the provisional destination label, and the finish
        // confirmation closes.
        BeanServicioCalle beanServicioCalle = (BeanServicioCalle) getHttpConexion(idHttpConexion).getHttpResponseObject();
        dlgConfirmarFinalizarCarrera.dismiss();
        txvLugarDestino.setText("[" + beanServicioCalle.getDescripcion() + "]");
    }

    /**
     * Obtiene la calle de la ubicacion indicada
     */
    public String subObtenerGeoCoder(final Location location) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> direcciones = null;
        try {
            direcciones = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
        } catch (Exception e) {
        }

        if (direcciones != null && direcciones.size() > 0) {
            return direcciones.get(0).getThoroughfare();
        } else {
            return "";
        }
    }

    /**
     * Without a fix nothing happens. Otherwise the camera jumps without animation to zoom 16 and
     * the driver's marker is placed.
     */
    private void subPosicionarDriverINIT(){
        try {
            android.location.Location location = getBestLocation();
            if (location == null) {
                return;
            }
            LatLng locationOrigen = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition googlePlex = new CameraPosition.Builder()
                    .target(locationOrigen)
                    .zoom(16)
                    .build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
            subAddCurrentDriverMarker(locationOrigen);
            return;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subPosicionarDriverINIT>: " + e.getMessage());
        }


    }

    /**
     * Actualiza el marcador con la ubicacion actual del conductor
     */
    @Deprecated
    private void subPosicionarUbicacionActual() {
        try {
            android.location.Location location = getBestLocation();
            Location locationOrigen;
            if (location != null) {
                locationOrigen = new Location(location.getLatitude(), location.getLongitude());
            } else {
                locationOrigen = new Location(SDUtilGPS.getCurrentLatitud(), SDUtilGPS.getCurrentLongitud());
            }
            // Resetting the counter to 0 makes subActualizarMarker move the marker and the camera
            // on this call instead of taking its skip branch.
            contadorIntentos = 0;

            subActualizarMarker(locationOrigen);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacionActual>: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Habilita botones interactivos de inicio jornada y deshabilita botones interactivos de fin jornada y ocupado
     *
     * @param is true para habilitar el mapa y sus acciones
     */
    private void subReconfigMap(boolean is) {
            // The marker is refreshed on every state change, which also sets contadorIntentos back
            // to 0.
            subPosicionarUbicacionActual();
            if (mMap != null) {
                mMap.getUiSettings().setScrollGesturesEnabled(is);
            }
            btnPosicionActual.setEnabled(is);
            if (is) {

                try {
                    // The zone and order labels come back only when the parameter allows them, and
                    // the order can still be hidden on its own.
                    if (Parameters.mostranZonaPosicion(context)) {
                        if (Parameters.ocultarOrden(context)) {
                            findViewById(R.id.apa_viewOrden).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.apa_viewOrden).setVisibility(View.VISIBLE);
                        }

                        txvTitleOrigen.setVisibility(View.GONE);
                        txvZona.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                findViewById(R.id.apad_ocupado_mask).setVisibility(View.GONE);
                rlt_sniperAndPlaca.setVisibility(View.VISIBLE);
                lyt_quick_action.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.apa_viewOrden).setVisibility(View.GONE);
                txvZona.setVisibility(View.GONE);
                txvTitleOrigen.setVisibility(View.VISIBLE);
                findViewById(R.id.apad_ocupado_mask).setVisibility(View.VISIBLE);
                rlt_sniperAndPlaca.setVisibility(View.GONE);
                lyt_quick_action.setVisibility(View.GONE);
            }
    }

    /**
     * Re-sets the driver's marker to its own position after the driver markers are added. With no
     * marker yet it does nothing.
     */
    private void subSetMarkerDriverToFront() {
        if (markerConductor != null) {
            markerConductor.setPosition(markerConductor.getPosition());
        }
    }

    /**
     * Ubica la posicion origen
     */
    private void subSetPosicionOrigen(Address address) {
        String direccion = address.getAddressLine(0);
        txvLugarActual.setText(splitDirecction(direccion));
    }

    /**
     * Marks the local offer with state 7 and "S" and clears the in-course id. && skips the second
     * write when the first fails. On failure an info dialog shows and false is returned.
     */
    private boolean subTerminarServicio() {
        DaoMaestros daoMaestros = new DaoMaestros(this);
        if (daoMaestros.fnActualizarEstadoServicioUOferta(beanServicioOferta.getIdServicio(), 7, "S") &&
                daoMaestros.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO)) {
            return true;
        } else {
            dialogUniversal.showAlertUniversal(context, getString(R.string.mp_poscion_actual_no_delete_service), false, new OnDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                }
            }, new onDialogNegativeClickListener() {
                @Override
                public void onNegativeButtonClick() {
                }
            });
        }

        return false;
    }

    /**
     * Positions are compared at three decimals, truncated: 12.34567 and 12.34512 both give 12345
     * and count as the same. Same fixes are dropped until the shared counter reaches 60. Since
     * subActualizarMarker also counts and drops at 15, a passing fix can still be skipped there.
     */
    public void subUpdatePosConductorMapView(android.location.Location location) {
        try {
            contadorIntentos++;
            if (mCurrentLocation == null) {
                subActualizarMarker(new Location(location.getLatitude(), location.getLongitude()));
                return;
            }

            if ((int) (location.getLatitude() * 1000) == (int) (mCurrentLocation.getLatitude() * 1000) &&
                    (int) (location.getLongitude() * 1000) == (int) (mCurrentLocation.getLongitude() * 1000) &&
                    contadorIntentos < 60) {
                Log.v(getClass().getSimpleName(), "Posiciones iguales");
                return;
            } else {
                Log.v(getClass().getSimpleName(), "Posiciones diferentes");
            }
            subActualizarMarker(new Location(location.getLatitude(), location.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no stored date an early fixed date is used, so masters download. A stored date before
     * today downloads. Today's date moves on to the pending-service check when the extra flag
     * allows. Both dates use the DATE format.
     */
    private void subValidarFechaDescargaMaestros() {
        Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: INGRESO");
        try {
            SharedPreferences prefs = getSharedPreferences("Actual", Context.MODE_PRIVATE);
            String fechaDescargaMaestros = prefs.getString("", "");

            Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: fechaDescargaMaestros: " + fechaDescargaMaestros);
            if (fechaDescargaMaestros.isEmpty()) {
                fechaDescargaMaestros = "01/01/1999";
                Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: FECHA VACIO");
            }

            // la fecha de descarga de maestros es anterior a la fecha de hoy
            if (SDDateTime.compareDate(fechaDescargaMaestros, SDDateTime.FORMAT.DATE, SDDateTime.getCurrentStringDate(), SDDateTime.FORMAT.DATE) < 0) {
                Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: LA FECHA ES DISTINTA");

                subHttpDescargarMaestros();
            } else {
                Log.e(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: YA SE DESCARGO EN EL DIA LOS MAESTROS");
                Log.e(getClass().getSimpleName(), "INFO: flagValidarEstadoServicio: " + flagValidarEstadoServicio);
                if (flagValidarEstadoServicio)
                {
                    subValidarServicio();
                }
            }
            return;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR: <subValidarFechaDescargaMaestros>:" + e.getMessage());
            return;
        }
    }

    /**
     * Procesa la respuesta de la verificacion del servicio en curso
     */
    private void subValidarRespBeanVerifServ(long idHttpConexion) {
        BeanVerificarTerminoServicio beanVerifServTerminado = (BeanVerificarTerminoServicio) getHttpConexion(idHttpConexion).getHttpResponseObject();
        switch (beanVerifServTerminado.getResultado()) {
            case "1": {// servicio activo
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGoToServicioCursoActivity();
                break;
            }
            case "2": {// servicio terminado
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                if (subTerminarServicio()) {
                    Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                } else {
                    Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                }
                break;
            }
            case "3": {// servicio terminado
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                if (subTerminarServicio()) {
                    Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                } else {
                    Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                }
                break;
            }

        }
    }

    /**
     * Valida el estado del servicio en curso
     */
    private void subValidarServicio() {
        // Loads the local offer and checks it with the server only when its id is not 0.
        Log.e(getClass().getSimpleName(), "INFO ACTIVIDAD: POSICION ACTUAL ");
        try {
            subCargarServicio();
            if (beanServicioOferta == null) {
                Log.i(getClass().getSimpleName(), "INFO <subValidarServicio> NO EXISTE REGISTRO DEL SERVICIO EN SU EQUIPO");
                return;
            }

            if (beanServicioOferta.getIdServicio() != 0) {
                Log.i(getClass().getSimpleName(), "INFO <subValidarServicio> TIENE SERVICIO IDSERVICIO:" + beanServicioOferta.getIdServicio());
                subHttpVerificarEstadoServicio();

            } else {
                Log.i(getClass().getSimpleName(), "INFO <subValidarServicio> NO TIENE SERVICIO ");
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subValidarServicio>: " + e.getMessage());
        }
    }

    /**
     * BROADCASTS
     */
    public class BroadcastListenerServicex extends BroadcastReceiver {
        /**
         * Applies a state pushed by broadcast. EXTRA_KEY_ESTADO must parse as an int, and
         * configEstados gets a null bean. A suspension text, when present, sets the overlay body:
         * empty uses the default text, "Cupon_Activo" uses the coupon text and shows the overlay,
         * and with the reason parameter on any non-empty text is shown as it is.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(Configuracion.broadCastEstados)) {
                Bundle extras = intent.getExtras();
                String keyEstado = extras.getString("EXTRA_KEY_ESTADO");
                String keyMensajeSuspension = extras.getString("EXTRA_KEY_MENSAJE_SUSPENSION");
                Log.d(TAG, "keyEstado:2 " + keyEstado);
                int comando = Integer.parseInt(keyEstado);
                mensajeSuspendidoCupon = keyMensajeSuspension;
                configEstados(comando, null);
                if (keyMensajeSuspension != null) {
                    StringBuilder sMensaje = new StringBuilder();
                    if (keyMensajeSuspension.isEmpty()) {
                        sMensaje.append(getString(R.string.mp_mensaje_suspendido));
                    } else {
                        if (mensajeSuspendidoCupon.equals("Cupon_Activo")) {
                            sMensaje.append("Su cuenta fue suspendida por tener un cupon activo.");
                            viewSuspendido.setVisibility(View.VISIBLE);
                        } else {
                            sMensaje.append(getString(R.string.mp_mensaje_suspendido));
                        }
                    }
                    txvCuerpo.setText(sMensaje.toString());
                    if (Parameters.mostrarMotivoSuspencion(context) && !keyMensajeSuspension.isEmpty()) {
                        viewSuspendido.setVisibility(View.VISIBLE);
                        txvCuerpo.setText(keyMensajeSuspension);
                    }
                }
            }

        }
    }

    /**
     * True only for the exact stored state "inicioJornada".
     */
    private boolean validarInicioJornada() {
        return ApplicationClass.getInstance().getEstadoConductor().equals("inicioJornada");
    }

    /**
     * Shows the button only when the zone allowed creation, the parameter allows it and the shift
     * is free. When the flag is true but another check fails, the current visibility is left
     * unchanged.
     */
    private void verificarCrearServicio() {
        if (flagCrearServicio) {
            if (Parameters.crearServicio(context))
                if (validarInicioJornada()) {
                    btnMenuNuevoServicio.setVisibility(View.VISIBLE);
                }
        } else {
            btnMenuNuevoServicio.setVisibility(View.GONE);
        }
    }

    /**
     * The error reply's text is shown, and confirming it closes any version dialog and re-runs the
     * masters date check.
     */
    private void subVolverAVerificarEstadoServicio(long codigoTx) {
        BeanConductor beanConductor = (BeanConductor) getHttpConexion(codigoTx).getHttpResponseObject();
        SDDialog.showAlertDialogListener(context, beanConductor.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dlgNuevaVersion != null) dlgNuevaVersion.dismiss();
                subValidarFechaDescargaMaestros();
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    }

    //Mueve la camara a la ubicacion del conductor
    private void updateMoveCamera(Location mLastLocation) {
        // The fix is stored even when the camera stays put. The camera jumps only in follow mode.
        mCurrentLocation = mLastLocation;
        if (mCurrentLocation != null) {
            LatLng mPosition = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(mPosition).zoom(16f).build();
            if (mMap != null && mapReason == 3) {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * At 0 the operation is retried and the counter set to 1. The next error shows the dialog and
     * resets it to 0.
     */
    private void validarContadorError(int operacionHttp, String httpError) {
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer = cantIntentosErrorServer + 1;
            HttpController.fnVolverConsultarPorErrorServidor(context, operacionHttp);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, httpError);
        }
    }

    /**
     * Keeps the backup-server choice across the swap, clears the cached driver, and stores the
     * reply as the driver with no running service. On success it reloads the labels, sends command
     * 2 and starts tracking.
     */
    private void subActualizarDatosConductor(long codigoTx) {
        try {
            boolean useServerBackup = ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup();
            ApplicationClass.getInstance().setCurrentConductor(null);
            BeanConductor conductorNuevo = (BeanConductor) getHttpConexion(codigoTx).getHttpResponseObject();
            conductorNuevo.setIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
            conductorNuevo.setUseServerBackup(useServerBackup);
            boolean insert = new DaoMaestros(this).fnConductorActualizar(conductorNuevo);
            if (insert) {
                Log.i(getClass().getSimpleName(), "INFO <subActualizarDatosConductor>: SE ACTUALIZARON LOS DATOS DEL CONDUCTOR CORRECTAMENTE ");
                obtenerDatosconductor();
                subHttpRegistrarComando(2);
                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    mService.requestLocationUpdates();
                }
            } else {
                Log.e(getClass().getSimpleName(), "Error <subActualizarDatosConductor>: no se pudo grabar los datos del conductor ");
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_final_error_volver_intentar));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subActualizarDatosConductor>: " + e.getMessage());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // VALIDACION DE CONDICIONES
    ///////////////////////////////////////////////////////////////////////////

    public boolean isNetworkEnabled() {
        // Needs an active, connected network. Any failure or exception returns false, and a plain
        // failure also shows the settings dialog.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name), "La conexión a internet se encuentra deshabilitada, por favor habilite la conexión a internet para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isNetworkEnabled:", e.toString());
        }
        return false;
    }

    public boolean isGpsEnabled() {
        // Checks only the GPS provider. onCameraIdle also calls it, so a map move with GPS off
        // opens this dialog.
        try {
            android.location.LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            if (gpsEnabled) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El GPS se encuentra deshabilitado, por favor habilite el GPS para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isGpsEnabled:", e.toString());
        }
        return false;
    }

    public boolean isBatterySaverDisabled() {
        // Fails while battery saver is on.
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isPowerSaveMode())
                return true;
            else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El ahorrador de batería se encuentra habilitado, por favor deshabilite el ahorrador de batería para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isBatterySaverDisabled:", e.toString());
        }
        return false;
    }

    public boolean isDoNotDisturbDisabled() {
        // Reads the global zen_mode setting, where 0 means off. Without a default, getInt throws
        // SettingNotFoundException when the setting is missing, and that counts as a failure.
        try {
            int zen_mode = Settings.Global.getInt(getContentResolver(), "zen_mode");
            if (zen_mode == 0) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El modo \"No interrumpir\" se encuentra habilitado, por favor deshabilite el modo \"No interrumpir\" para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isDoNotDisturbEnabled:", e.toString());
        }
        return false;
    }

    private boolean isAirplaneModeDisabled() {
        // Reads the airplane setting through Settings.System with the Global key name, using 0 as
        // the default.
        try {
            int airplane_mode_on = Settings.System.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
            if (airplane_mode_on == 0) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El \"Modo avión\" se encuentra habilitado, por favor deshabilite el \"Modo avión\" para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isAirplaneModeDisabled:", e.toString());
        }
        return false;
    }

    private boolean isNotificationEnabled() {
        // Fails when the app's notifications are blocked.
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            if (areNotificationsEnabled) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "Las notificaciones se encuentra deshabilitadas, por favor habilite las notificaciones para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isNotificationEnabled:", e.toString());
        }
        return false;
    }

    /**
     * Builds a new dialog for each message and replaces the field, so its OK button cancels the
     * latest one.
     */
    private void subCreateDialogConfiguracion(String titulo, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setPositiveButton(getString(R.string.dialog_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dlgConfiguracion.cancel();
            }
        });
        dlgConfiguracion = builder.create();
    }

    ///////////////////////////////////////////////////////////////////////////
    // GO
    ///////////////////////////////////////////////////////////////////////////
    private void go() {
        // Asks for the battery-optimization exemption first. If that screen cannot be opened, the
        // flow goes straight on to subGo.
        if (!checkRequestBattery()) {
            try {
                requestBatery();
            } catch (Exception e) {
                e.printStackTrace();
                subGo(txvMensajeEstado.getText().toString());
            }
        } else {
            subGo(txvMensajeEstado.getText().toString());
        }
    }

    private boolean checkRequestBattery() {
        // True when the app is already exempt from battery optimization.
        boolean isIgnoringBatteryOptimizations;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        return isIgnoringBatteryOptimizations;
    }

    private void requestBatery() {
        // The result returns under OVERLAY_PERMISSION_BATERY, and onActivityResult calls go()
        // again.
        final String packageName = getPackageName();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivityForResult(intent, OVERLAY_PERMISSION_BATERY);
    }

    /**
     * Chooses the next step from the status text. "OCUPADO" sends free directly. "FIN JORNADA"
     * goes through the temperature dialog, the plate dialog or the photo sheet as parameters say.
     * Any other text opens the photo sheet, except for one client, which sends free directly.
     */
    private void subGo(String mensaje) {
        switch (mensaje) {
            case "OCUPADO":
                subHttpRegistrarComando(2);
                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    mService.requestLocationUpdates();
                }
                break;
            case "FIN JORNADA":
                Log.e("TEMPERATURA", String.valueOf(Parameters.activarFotoTemperatura(context)));
                if (Parameters.activarFotoTemperatura(context)) {
                    dlgTemperatura.show();
                } else {
                    if (Parameters.opcionUsarVariasPlacas(context)) {
                        dlgValidarConductorXPlaca.show();
                    } else {
                        if (Client.isTaxi24Horas(context)) {
                            subHttpRegistrarComando(2);
                            if (!checkPermissions()) {
                                requestPermissions();
                            } else {
                                mService.requestLocationUpdates();
                            }
                        } else {
                            dialogMenuTemperatura.show();
                        }
                    }
                }
                break;
            default:
                if (Client.isTaxi24Horas(context)) {
                    subHttpRegistrarComando(2);
                    if (!checkPermissions()) {
                        requestPermissions();
                    } else {
                        mService.requestLocationUpdates();
                    }
                } else {
                    dialogMenuTemperatura.show();
                }
                break;
        }
    }

    private void validatePermission() {
        // From API 30, fine location is asked first under 101 and then background. Below 30,
        // missing permissions open the explanation dialog and ask for both under 103. Once
        // granted, phone, storage, camera and call follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Permission.verifyPermissions(ActFragPosicionActual.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(),
                        PERMISSIONS,
                        PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11);
            } else {
                checkBackgroundLocationPermissionAPI30();
            }
        } else {
            if (!Permission.verifyPermissions(ActFragPosicionActual.this, PERMISSIONS)) {
                requestPermissionBackgroundLocation();
            } else {
                requestPermissionsLibre();
            }
        }
    }

    private void checkBackgroundLocationPermissionAPI30() {
        // Narrows PERMISSIONS to background location, and the dialog's later request reads this
        // same field.
        PERMISSIONS = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        if (!Permission.verifyPermissions(ActFragPosicionActual.this, PERMISSIONS)) {
            requestPermissionBackgroundLocation();
        } else {
            requestPermissionsLibre();
        }
    }

    /**
     * Explains before asking. From API 30 the button asks under 102, otherwise 103, and a grant
     * under either leads back to requestPermissions.
     */
    public void requestPermissionBackgroundLocation() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_info_permiso_ubicacion_segundo_plano);
        dialogBuilder.setTitleEmpty(true);
        AppCompatButton btn_continuar = (AppCompatButton) dialogBuilder.findViewById(R.id.dlg_btn_continuar);
        AppCompatTextView txv_message = (AppCompatTextView) dialogBuilder.findViewById(R.id.dlg_txv_message);
        btn_continuar.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? "Ir a Configuración" : "Continuar");
        txv_message.setText(messagePermissionDialog(), TextView.BufferType.SPANNABLE);
        dlgPermissionBackgroundLocation = dialogBuilder.getAlertDialog();
        btn_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgPermissionBackgroundLocation.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ActivityCompat.requestPermissions(getActivity(),
                            PERMISSIONS,
                            PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11);
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            PERMISSIONS,
                            PERMISSION_REQUEST_LOCATION_ANDROID_10);
                }
            }
        });
        dlgPermissionBackgroundLocation.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dlgPermissionBackgroundLocation.show();
    }

    private Spannable messagePermissionDialog() {
        // Dots are removed from the app name. The second string is found in the formatted message
        // and made bold, and if it is missing, indexOf gives -1 and setSpan throws.
        String s1 = getString(R.string.app_name).replace(".", "");
        String s2 = getString(R.string.mp_message_permission);
        String message = String.format(getString(R.string.mp_message_info_permission_segundo_plano), s1, s2);
        Spannable spannable = new SpannableString(message);
        int indexBoldS1 = message.indexOf(s2);
        int indexBoldS2 = message.indexOf(s2) + s2.length();
        spannable.setSpan(new StyleSpan(Typeface.BOLD), indexBoldS1, indexBoldS2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void requestPermissionsLibre() {
        // Last permission step, asked under 100. A grant leads to the overlay check.
        PERMISSIONS = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE
        };
        ActivityCompat.requestPermissions(getActivity(),
                PERMISSIONS,
                100);
    }

    public void validadPermisoSobrePosicion() {
        // Overlay permission missing: explain and open its settings screen. Otherwise move on to
        // the notification-policy check.
        boolean sobreponer = Settings.canDrawOverlays(this);
        if (!sobreponer) {
            requestPermissionWindowsManager();
        } else {
            validadPermisoNotification();
        }
    }

    public void requestPermissionWindowsManager() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_cloud_sync_no_permisos_sobreponer));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_ir_configurar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back under OVERLAY_PERMISSION_REQ_CODE and is judged by reading
                // the setting again.
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, OVERLAY_PERMISSION_REQ_CODE);
                dlgPermissionWindowsManager.dismiss();
            }
        });
        dlgPermissionWindowsManager = dialogBuilder.getAlertDialog();
        dlgPermissionWindowsManager.show();
    }

    public void validadPermisoNotification() {
        // Notification-policy access, or a low-memory device, lets the flow go on to go().
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        boolean sobreponer = notificationManager.isNotificationPolicyAccessGranted();
        if (sobreponer || checkIfAndroidGO()) {
            go();
        } else {
            requestPermissionNotification();
        }
    }

    //Verifica si se tiene Android Go
    private boolean checkIfAndroidGO() {
        // totalMem / 0x100000 turns bytes into MiB, and 1024 MiB or less counts, so 1,073,741,824
        // bytes gives 1024 and true. A failed read leaves -1 and returns false.
        boolean androidGO = false;
        double totalRam = -1;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            totalRam = mi.totalMem / 0x100000L;
        } catch (Exception ignored) {
        }
        if (totalRam >= 0) {
            if (totalRam <= 1024) {
                androidGO = true;
            }
        }
        return androidGO;
    }

    public void requestPermissionNotification() {
        // The settings screen's result returns under OVERLAY_PERMISSION_NOTIFICATION.
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_cloud_sync_no_permisos_notificar));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_ir_configurar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivityForResult(myIntent, OVERLAY_PERMISSION_NOTIFICATION);
                dlgPermissionNotification.dismiss();
            }
        });
        dlgPermissionNotification = dialogBuilder.getAlertDialog();
        dlgPermissionNotification.show();
    }

    public void permissionsDenied() {
        // Common refusal message for every step of the permission chain.
        SDDialog.showAlertDialog(context, getString(R.string.mp_cloud_sync_no_permisos));
    }

}
