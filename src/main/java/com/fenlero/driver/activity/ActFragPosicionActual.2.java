package com.fenlero.driver.activity;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.NotificarGps;
import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanFichaConductor;
import com.fenlero.driver.bean.BeanTemperatura;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpGetMapaCalor;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.map.CustomArrayList;
import java.util.HashMap;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

/**
 * This map screen reacts to the outcome of each HTTP process by its process key. It polls the
 * conductor state and heat map through jobHandler and binds to NotificarGps for location updates.
 */
public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, AsyncHttpGetDrivers.OnGetDriversCallback, OnMapReadyCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {

    public static int  OVERLAY_PERMISSION_REQ_CODE = 1234;
    public static int  OVERLAY_PERMISSION_NOTIFICATION = 1235;
    public static int  OVERLAY_PERMISSION_BATERY = 1236;


    private MaterialButton dlg_btnTemperatura;

    private MaterialButton dlg_btnFoto;

    @SDBindView(R.id.apac_lyInfoMqttStatus)
    LinearLayout lyInfoMqttStatus;


    private final int MAPA_CALOR_ACTICADO = 0;
    private final int PROCESS_CERRAR_SESION = 21;
    private final int PROCESS_CONSULTAR_ZONA_DESTINO = 32;
    private final int PROCESS_CONSULTAR_ZONA_ORIGEN = 31;
    private final int PROCESS_DESCARGAR_MAESTROS = 22;
    private final int PROCESS_ENVIAR_MENSAJE = 23;
    private final int PROCESS_OBTENER_VERSION_APP = 24;
    private final int PROCESS_SERVICIO_CALLE = 30;
    private final int PROCESS_VALIDAR_ESTADO_SERVICIO = 25;
    private final int PROCESS_ZONA_CALOR = 26;
    private final int PROCESS_ENVIAR_TEMPERATURA = 27;
    private final int PROCESS_ACTUALIZAR_TEMPERATURA = 28;
    private final int PROCESS_ENVIAR_FICHA_COVID = 33;
    private final int PROCESS_VALIDAR_CONDUCTOR_X_PLACA = 35;

    private final int REQUEST_NUEVO_SERVICIO = 1;
    private final int REQUEST_ENVIAR_FOTO_TEMPERATURA = 2;
    private final int REQUEST_FORMULARIO_FIN_JORNADA = 6;
    private final int REQUEST_ACTUALIZAR_PUNTUACION = 3;

    public String mensajeSuspendidoCupon = "";

    private boolean MAPA_CALOR = false;
    /**
     * Measured in jobHandler ticks.
     */
    private int MAPA_CALOR_INTERVALO = 100;

    private int cantIntentosErrorServer = 0;
    private int contadorIntentos = 0;
    private int contadorMapaCalor = 0;
    private int contadorZonaConductor = 0;
    private boolean flagCrearServicio = false;
    private boolean flagCrearServicioPlaza = false;
    private boolean flagValidarEstadoServicio = true;
    private boolean flagComandoOcupado = false;
    private HashMap<String, CustomArrayList<BeanTracking>> hashMapCustom = new HashMap<>();
    private int mapReason = 3;
    @SDBindView(R.id.apa_txvZona)
    TextView txvZona;

    @SDBindView(R.id.apa_btnPonerFinJornada)
    Button btnPonerFinJornada;

    private SDDialogBottomSheet dialogMenuTemperatura;
    private BeanTemperatura beanTemperatura;
    private boolean temperatura = false;

    private EditText txvPlacaVehiculo;

    private AlertDialog dlgMinsa;

    private boolean fotoTemperatura = false;

    private BeanFichaConductor beanFichaConductor = new BeanFichaConductor();
    private NotificarGps mService = null; //declaracion para el servicio
    private boolean mBound = false;//declaracion para el servicio

    private boolean ValidarFormulario = false;
    private boolean MostrarFormulario = false;

    private DialogUniversal dialogUniversal = new DialogUniversal();

    /**
     * Called with the result of each HTTP process. The process key selects the follow-up step.
     */
    @Override
    public void subAccDesMensaje(long IiProceso) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "getIdHttpResultado()" + getIdHttpResultado(IiProceso));
        // Closing the session is checked before the result code, so location updates stop and
        // services are cleared even when the request fails.
        if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_CERRAR_SESION) {
            // The service may not be bound yet.
            if (mService != null) mService.removeLocationUpdates();
            Util.subBorrarYDetenerServicios();
        } else {
            switch (getIdHttpResultado(IiProceso)) {
                case OK_NOMSG:
                case OK_MSG:
                    cantIntentosErrorServer = 0;
                    Log.e(this.getClass().getSimpleName(), " <entro>");
                    switch (getHttpConexion(IiProceso).getIiProcessKey()) {
                        // These literal process keys lie outside the 21 to 35 range of the
                        // PROCESS_ constants. New keys must not collide with either set.
                        case 2:
                            configEstados(getHttpConexion(IiProceso).getIiProcessKey(), null);
                            statusButtonPicture(false);
                            fotoTemperatura = false;
                            resetDataFichaCovid();
                            txvPlacaVehiculo.setText("");
                            break;
                        case 3:
                            BeanComando
                                    beanComando = (BeanComando) getHttpConexion
                                    (IiProceso).getHttpResponseObject();
                            configEstados(getHttpConexion(IiProceso).getIiProcessKey(), beanComando);
                            temperatura = false;
                            break;
                        case 4: {
                            // Both extras are read from the same txvZona text, so origin and
                            // address always carry the same value.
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
                        case 15:
                            configEstados(getHttpConexion(IiProceso).getIiProcessKey(), null);
                            temperatura = false;
                            break;
                        case PROCESS_OBTENER_VERSION_APP:
                            subCompararVersion(IiProceso);
                            break;
                        case PROCESS_DESCARGAR_MAESTROS:
                            subGuardarDataMaestra(IiProceso);
                            break;
                        case PROCESS_VALIDAR_ESTADO_SERVICIO:
                            subValidarRespBeanVerifServ(IiProceso);
                            break;
                        case PROCESS_SERVICIO_CALLE:
                            subFinalizarCarreraCalle(IiProceso);
                            break;
                        // After the form is accepted, command 2 is registered and location updates
                        // start. Permissions are requested first if they are missing.
                        case PROCESS_ENVIAR_FICHA_COVID:
                            subHttpRegistrarComando(2);
                            if (!checkPermissions()) {
                                requestPermissions();
                            }else mService.requestLocationUpdates();
                            break;
                        // The street-service total is shown before the new street service is
                        // created.
                        case PROCESS_CONSULTAR_ZONA_DESTINO:
                            subMostrarTotalServicioCalle(IiProceso);
                            HttpNuevoServicioCalle();
                            break;
                        case PROCESS_CONSULTAR_ZONA_ORIGEN:
                            subIniciarCarreraCalle(IiProceso);
                            break;
                        case PROCESS_ZONA_CALOR:
                            postZonaCalor(IiProceso);
                            break;
                        case PROCESS_ENVIAR_TEMPERATURA:
                            // The server's response replaces the local temperature bean. The
                            // dialog reopens with the temperature marked as done.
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
                    // restarts.
                    cantIntentosErrorServer = 0;
                    // A failed version check goes through the same error counter as a server
                    // error.
                    if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_OBTENER_VERSION_APP) {
                        validarContadorError(getHttpConexion(IiProceso).getIiProcessKey(), getHttpResultado(IiProceso));
                    } else if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_VALIDAR_ESTADO_SERVICIO) {
                        subVolverAVerificarEstadoServicio(IiProceso);
                    } else if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_ENVIAR_FICHA_COVID) {

                        // A rejected form reopens the same dialog so it can be sent again.
                        dlgMinsa.show();
                    } else if (getHttpConexion(IiProceso).getIiProcessKey() == PROCESS_VALIDAR_CONDUCTOR_X_PLACA) {
                        SDDialog.showAlertDialog(this,getHttpResultado(IiProceso));
                    }

                    Log.e(TAG, " ERROR_NOMSG: " + getHttpResultado(IiProceso));
                    break;
                case ERROR_MSG:
                    cantIntentosErrorServer = 0;
                    Log.e(TAG, " ERROR_MSG: " + getHttpResultado(IiProceso));
                    break;
                // The counter is not reset here, so consecutive server errors add up inside
                // validarContadorError. Any other result resets it to zero.
                case ERROR_SERVER:
                    Log.e(TAG, " ERROR_SERVER: " + getHttpResultado(IiProceso));
                    validarContadorError(getHttpConexion(IiProceso).getIiProcessKey(), getHttpResultado(IiProceso));
                    break;
            }
        }
    }

    @Override
    protected void jobHandler() {
        String estado = ApplicationClass.getInstance().getEstadoConductor();
        Log.i(this.getClass().getSimpleName(), "INFO <subValidarJornada> : ESTADO_JORNADA " +
                estado);

        // A switch on a String requires estado to be non-null.
        switch (estado) {
            case "ocupadoJornada":
                flagComandoOcupado = true;
                break;
            // This state queries the conductor's zone on every tick and leaves flagComandoOcupado
            // unchanged.
            case "inicioJornada":
                getZonaConductor();
                break;
            // Any state other than the two above clears the busy flag.
            default:
                flagComandoOcupado = false;
        }

        // Heat-map polling: the first tick fetches at once and sets the counter to 1. After that a
        // fetch runs when the counter reaches MAPA_CALOR_INTERVALO, and the counter resets to 1.
        // With an interval of 100, that is one fetch every 99 ticks.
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

    @Override
    public void notifyStatusPush(PushStatusReceiver.StatusUpdate tipoUpdate, int currentStatus) {
        Log.i("notifyStatusPush", "PushStatusReceiver.StatusUpdate -> " + tipoUpdate +
                " - currentStatus -> " + currentStatus);

        if (PushStatusReceiver.StatusUpdate.PUSH == tipoUpdate) {
            // Status codes 0 and 2 show red and 1 shows green. Any other code leaves the colour
            // unchanged.
            if (currentStatus == 0)
                lyInfoMqttStatus.setBackgroundColor(getColor(this, R.color.nt_color_red_press));
            else if (currentStatus == 1)
                lyInfoMqttStatus.setBackgroundColor(getColor(this, R.color.nt_color_green_press));
            else if (currentStatus == 2)
                lyInfoMqttStatus.setBackgroundColor(getColor(this, R.color.nt_color_red_press));
        } else if (PushStatusReceiver.StatusUpdate.GPS == tipoUpdate) {
            // A GPS update recentres the map on the current position.
            subPosicionarUbicacionActual();
        }
    }

    /**
     * Shows a check icon when the photo was sent and a close icon otherwise. A null argument would
     * throw on unboxing.
     */
    private void statusButtonPicture(Boolean isFlag) {
        if (isFlag) {
            dlg_btnFoto.setIcon(getResources().getDrawable(R.drawable.ic_check));
        } else {
            dlg_btnFoto.setIcon(getResources().getDrawable(R.drawable.ic_close));
        }
    }

    /**
     * Shows a check icon when the temperature was sent and a close icon otherwise. A null argument
     * would throw on unboxing.
     */
    private void statusButtonTemperature(Boolean isFlag) {
        if (isFlag) {
            dlg_btnTemperatura.setIcon(getResources().getDrawable(R.drawable.ic_check));
        } else {
            dlg_btnTemperatura.setIcon(getResources().getDrawable(R.drawable.ic_close));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        switch (requestCode) {
            case REQUEST_NUEVO_SERVICIO:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, data.getStringExtra("result"), Toast.LENGTH_SHORT).show();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // If the new-service screen is cancelled, command 2 is registered.
                    subHttpRegistrarComando(2);
                }
                break;
            case REQUEST_ENVIAR_FOTO_TEMPERATURA:
                // A successful photo upload marks the photo as done.
                if (resultCode == Activity.RESULT_OK) {
                    statusButtonPicture(true);
                    fotoTemperatura = true;
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    SDToast.showToastCustom(context, String.valueOf("Debe subir la foto porfavor."));
                }
                break;
            default:
                // The overlay, notification and battery codes are static but not final, so they
                // cannot be case labels and are compared here instead. The REQUEST_ constants are
                // final with constant values, which is what lets them serve as case labels.
                if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
                    // Whether the permission was granted is read from Settings, not from
                    // resultCode.
                    if (!Settings.canDrawOverlays(this)) { // Comprobamos si el usuario concedio los permisos
                        // Permisos no otorgados por el usuario.
                        permissionsDenied();
                    } else {
                        // Permisos otorgador por el usuario
                        validadPermisoNotification();
                    }
                } else if (requestCode == OVERLAY_PERMISSION_BATERY) {
                    go();
                } else if (requestCode == OVERLAY_PERMISSION_NOTIFICATION) {
                    // Notification-policy access is read from the NotificationManager, not from
                    // resultCode.
                    if (!notificationManager.isNotificationPolicyAccessGranted()) { // Comprobamos si el usuario concedio los permisos
                        // Permisos no otorgados por el usuario.
                        permissionsDenied();
                    } else {
                        // Permisos otorgador por el usuario
                        go();
                    }
                } else if (requestCode != REQUEST_FORMULARIO_FIN_JORNADA) {
                    ApplicationClass.getInstance().subServicioGpsIniciar(context);
                    assistant.onActivityResult(requestCode, resultCode);
                } else if (resultCode == Activity.RESULT_OK) {
                    ValidarFormulario = false;
                    subHttpRegistrarComando(3);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    SDToast.showToastCustom(context, String.valueOf("Debe enviar el formulario" +
                            " por favor."));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        subCerrarApp();
    }


    // Definir un ServiceConnection: establecer la conexion con el Servicio
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Objeto LocalBinder desde el servicio, cual llama el metodo
            // getService() que se ha definido en la clase LocalBinder
            NotificarGps.LocalBinder binder = (NotificarGps.LocalBinder) service;
            // Instancia de MyService, con fin de utilizar los metodos
            mService = binder.getService();
            mBound = true;
            // Location updates start on bind only when the end-of-day button is visible. Otherwise
            // they wait for a later request.
            if (btnPonerFinJornada.getVisibility() == View.VISIBLE) {
                mService.requestLocationUpdates();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mService is null until binding completes and after a disconnect, so callers check it
            // before use.
            mService = null;
            mBound = false;
        }
    };

}
