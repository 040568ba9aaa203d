/*
 * Runs as a foreground Android service that turns each GPS fix into a tracking row in the local
 * database and posts the pending rows to the server. An intent with the start action calls
 * subActionStart, which sets the notification, takes a wake lock, starts location updates and
 * shows the widget. Each fix then goes through onNewLocationAvailable, a mock-location check,
 * subGuardarPosicion and subActionEnvio to subEnviarPosiciones, and the HTTP reply comes back in
 * onCompleteSendTracking. That reply refreshes the notification, applies driver state changes sent
 * by the server and relays any pushed message. The end-of-day check isFinJornada is repeated at
 * several of these steps, and whenever it is true subActionStop shuts the whole chain down.
 */
package com.fenlero.driver.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Comandos;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver._push.util.LoggerPush;
import com.fenlero.driver.activity.Async.broadcast.FakeGPSBroadcast;
import com.fenlero.driver.activity.Async.broadcast.GPSServiceBroadcastReceiver;
import com.fenlero.driver.alarma.NotificarGps;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoPushService;
import com.fenlero.driver.http.HttpSendTracking;
import com.fenlero.driver.ipc.GPSBroadcastReceiver;
import com.fenlero.driver.retrofit.request.IHttpSeandTracking;
import com.fenlero.driver.retrofit.request.NexusRequest;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilNotification;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.location.LocationAssistant_v2;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.DateUtils;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.device.SDPhone;

public class GpsService extends GpsServiceWidget  implements IHttpSeandTracking {
    static final String TAG = "GpsService_Services";
    private static final String KEY_NOTIFICATION = "KEY_NOTIFICATION";
    private static final String KEY_ESTADO = "Estado";
    private static final String KEY_SUSPENDIDO_MENSAJE = "Mensaje";
    /**
     * Speed in km/h of the latest fix, as a whole-number string; subGuardarPosicion sets it before
     * copying it into the tracking row.
     */
    String velocidad = "";
    /**
     * Created lazily by subAbrirWakeLock and reused afterwards, so the service holds at most one
     * partial wake lock of its own.
     */
    private PowerManager.WakeLock ioWakeLock;
    private LocationCallback mLocationCallback;
    /**
     * Read again in onCreate and on every onStartCommand; when true, positions flagged as mock are
     * still accepted.
     */
    private boolean conductorPrueba = false;
    /**
     * Gets this service so it can react to the location-provider changes registered in onCreate.
     */
    private final GPSBroadcastReceiver ioGpsReceiver = new GPSBroadcastReceiver(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only driven through startService
        // intents.
        return null;
    }

    /**
     * Obtiene respuesta Http para tracking y redirecciona el resultado a sus servicios
     *
     * @param loResultado BeanGeneric
     */
    @Override
    public void onCompleteSendTracking(BeanGeneric loResultado) {
        if (loResultado != null) {

            // Any positive result id counts as a successful send; the ERROR_NOMSG value ends the
            // session on this device; any other result is only logged here.
            Log.d(TAG, "resultado.getIdResultado()  : " + loResultado.getIdResultado());

            if (loResultado.getIdResultado() > 0) {
                // Rewrites the foreground notification with the time of this successful send.
                showNotification("com.fenlero.driver.gps.action.envio");

                // procesa estado
                configEstados(loResultado);
                //contando notificaciones
                if (loResultado.getValues().containsKey(KEY_NOTIFICATION)) {
                    // A pushed message can arrive inside the tracking reply under KEY_NOTIFICATION
                    // as a JSON string.
                    BeanMensajePush beanMensajePush;
                    try {
                        beanMensajePush = BeanMapper.fromJson(loResultado.getValues().get(KEY_NOTIFICATION), BeanMensajePush.class);

                        if (beanMensajePush != null) {
                            Log.d(TAG, "idNotificacion:" + beanMensajePush.getIdNotificacion());
                            DaoPushService oDaoPushService = new DaoPushService(getApplicationContext());

                            // The message is kept only if its id is not stored yet and the DAO
                            // accepts it for the current service, so a message repeated in later
                            // replies is shown once.
                            if (!oDaoPushService.fnPushMensajeExiste(beanMensajePush.getIdNotificacion())
                                    && oDaoPushService.fnPushMensajeValidarServicioV2(beanMensajePush)) {

                                // The message is saved before the broadcast goes out, so receivers
                                // can find it in the database.
                                guardarMensaje(getApplicationContext(), beanMensajePush);
                                notificarMensaje(getApplicationContext(), loResultado.getValues().get(KEY_NOTIFICATION), beanMensajePush.getTopic(), String.valueOf(beanMensajePush.getTipoMensaje()));
                            }
                        }
                    } catch (Exception e) {
                        // A JSON mapping failure lands here and only drops this message; the
                        // tracking result itself is already handled.
                        LoggerPush.v("error al generar notification :'c whyy nnt iny");
                        e.printStackTrace();
                    }

                } else {
                    Log.v(TAG, "nay notificaciones pendientes :C ");
                }

                Log.v(TAG, "TRACKING-ENVIO SATISFACTORIO: ");
            } else if (loResultado.getIdResultado() == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG.getValue()) {
                // Stops GPS, the wake lock and the widget; the next lines also stop the
                // NotificarGps service and call the Util cleanup with a false flag.
                subActionStop("GPS_INICIO_SESION_EN_OTRO_EQUIPO");
                Log.e(TAG, "TRACKING-ENVIO INICIO SESION OTRO EQUIPO: " + loResultado.getIdResultado());
                getApplicationContext().stopService(new Intent(getApplicationContext(), NotificarGps.class));
                Util.subBorrarYDetenerServiciosWhitFlag(getApplicationContext(), false);
            }

        }
    }

    /**
     * Inicializa
     */
    @Override
    public void onCreate() {
        // The receiver must be registered here because onDestroy unregisters it without checking.
        super.onCreate();
        // Listens for the system broadcast sent when a location provider is switched on or off.
        registerReceiver(ioGpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION), Context.RECEIVER_EXPORTED);

        // Location settings are prepared here but updates only begin when the start action calls
        // startLocation.
        configGPS();
        // widget gps
        crearWidget();
        // Inicializamos la variable de clase.
        conductorPrueba = Parameters.conductorPrueba(this);

        // This callback only forwards to the base class; fixes reach the service through
        // onNewLocationAvailable.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
            }
        };
        // The service goes into the foreground at once with a placeholder text; showNotification
        // later replaces it under the same id.
        startForeground(ApplicationClass.getInstance().getUniqueIntApp(), UtilNotification.subShowNotificationNoClear(getApplicationContext(), "Solucion bug porfa"));
    }

    /**
     * Cierra servicio
     */
    @Override
    public void onDestroy() {
        Log.v(TAG, "GpsLoggingService:onDestroy");
        // After the base cleanup the receiver is removed, GPS is stopped with the reason
        // GPS_DESTROY, and an explicit broadcast tells GPSServiceBroadcastReceiver that the
        // service is gone.
        super.onDestroy();
        unregisterReceiver(ioGpsReceiver);
        subActionStop("GPS_DESTROY");
        Intent intent = new Intent(this, GPSServiceBroadcastReceiver.class);
        sendBroadcast(intent);
    }

    /**
     * Dispara envio de posiciones segun respuesta GPS
     *
     * @param location Location
     */
    @Override
    public void onNewLocationAvailable(Location location) {
        Log.v(TAG, "onLocationChanged");
        // A null fix is only logged and nothing is stored or sent.
        if (location == null) {
            Log.e(TAG, "poLocation = null");
        } else if (isFinJornada()) {
            Log.v(TAG, "onNewLocationAvailable = isFinJornada");
            subActionStop("GPS_STOP");
        } else {
            // For any driver not flagged as a test driver, a mock fix stops tracking and tells
            // FakeGPSBroadcast, and the fix is neither stored nor sent.
            if (!conductorPrueba && SDUtilGPS.checkMockGPS(location)) {
                subActionStop("GPS_STOP");
                subShowCurrentActivity();
                return;
            }
            // The fix is stored first and subActionEnvio then sends every pending row, including
            // this new one.
            subGuardarPosicion(location);
            subActionEnvio();
        }

    }

    /**
     * Servicio startService ---
     *
     * @param loIntent Intent
     * @param flags    int
     * @param startId  int
     * @return int
     */
    @Override
    public int onStartCommand(Intent loIntent, int flags, int startId) {

        // startForeground is called on every start request, before the action is read.
        startForeground(ApplicationClass.getInstance().getUniqueIntApp(), UtilNotification.subShowNotificationNoClear(getApplicationContext(), ""));

        Log.v(TAG, "GpsLoggingService.onStartCommand");
        conductorPrueba = Parameters.conductorPrueba(this);

        // Because of START_STICKY the system can restart the service with a null intent; then only
        // the foreground notification and the test flag are refreshed.
        if (loIntent != null) {
            Log.v(TAG, "subEjecutarAction: " + loIntent.getClass().getSimpleName());
            Log.v(TAG, "Ejecutando accion en el servicio: " + loIntent.getAction());

            if (loIntent.getAction() != null) {
                switch (loIntent.getAction()) {
                    case "com.fenlero.driver.gps.action.start":
                        // A start request made after the end of the working day is turned into a
                        // stop.
                        if (isFinJornada()) {
                            subActionStop("finJornada");
                        } else {
                            Log.e("WIDGET_GPS", " #6");
                            subActionStart();
                        }
                        break;
                    case "com.fenlero.driver.gps.action.stop":
                        subActionStop("GPS_STOP");
                        break;
                    case "ACTION_MOSTRAR_WIDGET":
                        showWidget();
                        break;
                    case "ACTION_WIDGET_OCULTAR":
                        Log.e("WIDGET_GPS", " #3");
                        finishWidget();
                        break;
                    default:
                        Log.e(TAG, " Servicio recibio action desconocido");
                        break;
                }
            }
        }
        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    private int getIntervalGPS() {
        // The parameter is in seconds and the location settings take milliseconds, so 10 becomes
        // 10000.
        int time = Parameters.intervaloGPS(this) * 1000;
        Log.i("getIntervalGPS", "getIntervalGPS    : " + time);
        return time;
    }

    /**
     * Envia tracking
     *
     * @param lstTrackings List<BeanTracking>
     */
    private void sendRequestTrackingExtraInfo(List<BeanTracking> lstTrackings) {
        try {
            // This service is passed both as context and as the IHttpSeandTracking listener, so
            // the reply comes back to onCompleteSendTracking.
            new HttpSendTracking(this, lstTrackings, this).execute();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance()
                    .recordException(e);
            Log.e(TAG, "TRACKING-ERROR EXCEPTION: [" + e.getMessage() + "]");
        } finally {
            // The finally block clears the tracking table whether or not the request could be
            // started, so rows are not kept for a retry here.
            DaoMaestros oDaoMaestros = new DaoMaestros(this);
            oDaoMaestros.fnDelTracking();
        }
    }

    /**
     * Static so other components can store a pushed message without a service instance.
     */
    public static void guardarMensaje(Context ctx, BeanMensajePush beanMensajePush) {
        DaoPushService oDaoPushService = new DaoPushService(ctx);
        oDaoPushService.fnPushMensajeGuardar(beanMensajePush);
    }

    /**
     * Packs the raw JSON, topic and message code into extras bunMensaje, bunTopicName and
     * bunCodMensaje and hands the intent to sendImplicitBroadcast; any failure is only logged.
     */
    public static void notificarMensaje(Context ctx, String keyJSON, String topicName, String codMensaje) {

        try {
            LoggerPush.v("Enviando broadcast desde Tracking: " + "com.fenlero.driver.action.message" + ", topicName: " + topicName);
            final Intent explicitIntent = new Intent();
            explicitIntent.setAction("com.fenlero.driver.action.message");
            Bundle bundle = new Bundle();
            bundle.putString("bunMensaje", keyJSON);
            bundle.putString("bunTopicName", topicName);
            bundle.putString("bunCodMensaje", codMensaje);
            explicitIntent.putExtras(bundle);
            sendImplicitBroadcast(ctx, explicitIntent);

        } catch (Exception e) {
            LoggerPush.e("Error notificarMensaje()");
            LoggerPush.e(e);
        }
    }

    /**
     * Resolves every receiver declared for the intent's action, then sends an explicit copy to
     * each one whose package equals one fixed package name; receivers in other packages get
     * nothing.
     */
    private static void sendImplicitBroadcast(Context ctx, Intent intent) {
        PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> queryBroadcastReceivers = pm.queryBroadcastReceivers(intent, 0);
        for (ResolveInfo resolveInfo : queryBroadcastReceivers) {
            // Each receiver gets its own copy so setting the component does not change the intent
            // used in the lookup.
            Intent explicitIntent = new Intent(intent);
            ComponentName cn =
                    new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                            resolveInfo.activityInfo.name);
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals("com.fenlero.driver.taxi24horas")) {
                explicitIntent.setComponent(cn);
                ctx.sendBroadcast(explicitIntent);
            }
        }
    }

    /**
     * comprobamos estado
     *
     * @param keyEstado int
     */
    private void configEstados(int keyEstado) {

        // Codes 2, 3 and 15 are the same ones subGuardarPosicion writes for the driver state; any
        // other code changes nothing.
        switch (keyEstado) {
            case 2:
                ApplicationClass.getInstance().setJornada("inicioJornada");
                // Code 2 marks the day as started and asks the application class to start the GPS
                // service.
                ApplicationClass.getInstance().subServicioGpsIniciar(this);
                break;
            case 3:
                ApplicationClass.getInstance().setJornada("finJornada");

                // When the session was opened with a plate, ending the day also wipes the driver
                // data and stops GPS and the wake-up alarm; otherwise only the state string
                // changes.
                if (Parameters.inicioSesionConPlaca(this)) {
                    DaoMaestros oDaoMaestros = new DaoMaestros(this);
                    oDaoMaestros.fnBorrarDatosWithConductorBD();
                    ApplicationClass.getInstance().subServicioGpsDetener(this);
                    Util.detenerAlarmaWakeup(this);
                }

                break;
            case 15:
                ApplicationClass.getInstance().setJornada("ocupadoJornada");
                break;
        }

    }

    /**
     * Comprueba estado actual[para supender conductor] inicio, final o ocupado jornada
     *
     * @param loResultado BeanGeneric
     */
    private void configEstados(BeanGeneric loResultado) {
        int keyEstadoConductorServer;
        String estadoActual;
        String estadoServer;

        // Parsing errors, such as a non-numeric Estado value, end up in the catch below and leave
        // the state unchanged.
        try {
            // validar servicio en curso.
            if (new DaoMaestros(this).fnAllServicio_ex1() == null) {

                if (loResultado.getValues().containsKey(KEY_ESTADO)) {

                    keyEstadoConductorServer = Integer.parseInt(loResultado.getValues().get(KEY_ESTADO));
                    Log.d(TAG + "-", "resultado.KEY_ESTADO()  : " + keyEstadoConductorServer);

                    //se compara los estados actuales y cambiados
                    estadoActual = ApplicationClass.getInstance().getEstadoConductor();
                    // The server text is taken before the 13 to 3 mapping, so the comparison uses
                    // the state for 13 while the broadcast and configEstados get 3.
                    estadoServer = Configuracion.EstadoConductor.getEstado(keyEstadoConductorServer);

                    // el estado 13 (suspension del conductor) se trata como fin de jornada
                    if (keyEstadoConductorServer == 13) {
                        keyEstadoConductorServer = 3;
                    }

                    Log.d(TAG + "-", "estadoActual = " + estadoActual + " - estadoServer = " + estadoServer);

                    // A broadcast goes out only when the server state differs from the local one,
                    // ignoring case; equal states cause nothing.
                    if (!estadoActual.equalsIgnoreCase(estadoServer)) {

                        String mensaje = "";
                        Log.d(TAG + "-", "estadoActual = " + Configuracion.broadCastEstados);
                        Intent intentEstadoConductor = new Intent(Configuracion.broadCastEstados);

                        Log.d(TAG + "-", "keyEstado ramiro:  " + keyEstadoConductorServer);

                        // enviamos dato
                        intentEstadoConductor.putExtra("EXTRA_KEY_ESTADO", keyEstadoConductorServer + "");
                        // The suspension message is sent as an empty string when the reply has no
                        // Mensaje key.
                        intentEstadoConductor.putExtra("EXTRA_KEY_MENSAJE_SUSPENSION", loResultado.getValues().containsKey(KEY_SUSPENDIDO_MENSAJE) ? loResultado.getValues().get(KEY_SUSPENDIDO_MENSAJE) : mensaje);

                        sendBroadcast(intentEstadoConductor);

                        // Applies the code after the broadcast, which for 2 or 3 may start or stop
                        // the GPS service.
                        configEstados(keyEstadoConductorServer);

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inicia GPS
     */
    private void configGPS() {
        LocationAssistant_v2.AssistantConf conf = new LocationAssistant_v2.AssistantConf();
        conf.setAccuracy(LocationAssistant_v2.Accuracy.HIGH);
        // The interval comes from getIntervalGPS, which converts the seconds parameter to
        // milliseconds.
        conf.setInterval(getIntervalGPS());
        conf.setLog(true);
        conf.setMockup(true);

        initLocation(conf);
    }

    public void showNotification(String actionId) {
        // Even a notification refresh is turned into a full stop once the day has ended.
        if (isFinJornada()) {
            subActionStop("finJornada");
        } else {
            String trama = "";
            switch (actionId) {
                case "com.fenlero.driver.gps.action.start":
                    // comando de envio gps
                    Comandos.sendNotification(16, "GPS_START");
                    trama = getString(R.string.mp_gps_service_inicio);
                    break;
                case "com.fenlero.driver.gps.action.envio":
                    trama = getString(R.string.mp_gps_service_envio);
                    break;
                default:
                    trama = "Servicio recibio action desconocido";
                    break;
            }
            java.util.Date dt = Calendar.getInstance().getTime();
            // The time uses a 12-hour clock with an AM/PM marker, so the hour alone is ambiguous
            // without the marker.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
            String fecha = sdf.format(dt);
            String mensaje = trama + " : " + fecha;

            // Posts the text under the same id used by onCreate and onStartCommand, so the one
            // notification is updated in place.
            startForeground(ApplicationClass.getInstance().getUniqueIntApp(), UtilNotification.subShowNotificationNoClear(this, mensaje));
        }

    }

    /**
     * Obtiene wakeLock
     */
    @SuppressLint("WakelockTimeout")
    private void subAbrirWakeLock() {
        Log.v(TAG, "subAbrirWakeLock");

        try {
            if (ioWakeLock == null) {
                Log.i(TAG, "Inicio acquire wakelock");

                // The wake lock is partial and tagged with the app name.
                ioWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getString(R.string.app_name));
            } else {
                Log.i(TAG, "No se creo WakeLock: ya existia.");
            }

            // Acquiring only when not held keeps repeated start requests from adding more acquire
            // counts than subCerrarWakeLock releases.
            if (!ioWakeLock.isHeld()) {
                // It is acquired with no timeout and stays held until subCerrarWakeLock releases
                // it.
                ioWakeLock.acquire();
                Log.i(TAG, "Fin acquire wakelock");
            } else {
                Log.i(TAG, "Wake lock no estaba liberado.");
            }
        } catch (Exception loEx) {
            Log.e(TAG, " Error al abrir WakeLock");
            Log.e(TAG, loEx.toString());
        }

    }

    /**
     * Inicia envio de posiciones
     */
    public void subActionEnvio() {
        // Sending is skipped and tracking stopped once the day has ended, even if pending rows
        // exist.
        if (isFinJornada()) {
            subActionStop("finJornada");
        } else {
            subEnviarPendientes();
        }
    }

    /**
     * Enciende GPS
     */
    public void subActionStart() {
        // Order matters: the foreground notification is shown before the wake lock and location
        // updates start.
        showNotification("com.fenlero.driver.gps.action.start");
        subAbrirWakeLock();
        startLocation();
        showWidget();
    }

    /**
     * Apaga gps
     */
    public void subActionStop(String action) {
        // Every stop sends command 16 with the caller's reason, such as GPS_STOP, finJornada or
        // GPS_DESTROY.
        Comandos.sendNotification(16, action);
        // Passing true also removes the foreground notification.
        stopForeground(true);
        subCerrarWakeLock();
        stopLocation();

        Log.e("WIDGET_GPS", " #4");
        finishWidget();
    }

    /**
     * Cierra WakeLock
     */
    private void subCerrarWakeLock() {
        Log.v(TAG, "subCerrarWakeLock");

        try {
            // If subAbrirWakeLock never ran, ioWakeLock is null here and the resulting exception
            // is caught and logged by the outer catch.
            if (!ioWakeLock.isHeld()) {
                Log.d(getClass().getName(), "Wakelock ya estaba liberado.");
            } else {
                Log.i(TAG, "Inicio release wakelock");
                try {
                    ioWakeLock.release();
                } catch (Throwable th) {
                    // ignoring this exception
                    Log.e(TAG, th.toString());
                }
                Log.i(TAG, "Fin release wakelock");
            }
        } catch (Exception loEx) {
            Log.e(TAG, " Error al liberar WakeLock");
            Log.e(TAG, loEx.toString());
        }

    }

    /**
     * Realiza lectura de datos pendientes en BD
     */
    public void subEnviarPendientes() {
        Log.d(TAG, "subEnviarPendientes");

        try {
            Log.d(TAG, "GpsLoggingService.subEnviarCoordenadas()");
            DaoMaestros loDaoMaestros = new DaoMaestros(this);
            // This read only checks whether any row is pending; subEnviarPosiciones reads the list
            // again before sending.
            List<BeanTracking> loLstPendientes = loDaoMaestros.fnSelPendientesTracking();
            Log.d(TAG, "GpsLoggingService.loLstPendientes.size = " + loLstPendientes.size());
            if (loLstPendientes.size() > 0) {
                subEnviarPosiciones();
            }
        } catch (Exception e) {
            Log.e(TAG, " Error enviar coordenadas:" + e);
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Prepara y envia tracking por HTTP
     */
    private void subEnviarPosiciones() {
        try {
            // Rows stay in the database until the next fix when the signal check fails.
            if (SDPhone.fnVerSignal(this)) {
                // cargamos trackings pendientes
                DaoMaestros loDaoMaestros = new DaoMaestros(this);
                List<BeanTracking> loLstPendientes = loDaoMaestros.fnSelPendientesTracking();
                Log.v(TAG, " Cantidad pendientes: " + loLstPendientes.size());

                Log.v(TAG, " Cadena Envio ->" + BeanMapper.toJson(loLstPendientes));

                // enviando al servidor
                sendRequestTrackingExtraInfo(loLstPendientes);


                // When the parameter is enabled the same rows are also sent through NexusRequest.
                if (Parameters.enviarGPSCentral(this)) {
                    new NexusRequest(this).sendRequestTrackingExtraInfoComunidad(loLstPendientes);
                }
            } else {
                Log.e(TAG, "SDPhone.fnVerSignal(this) = false");
            }
        } catch (Exception e) {
            // verificando excepciones
            FirebaseCrashlytics.getInstance().recordException(e);

            Log.e(TAG, "Error al enviar HTTP: " + e);
            Log.e(TAG, e.toString());
        }

    }

    /**
     * Prepara elementos para capturar posicion GPS (datos tales como velocidad visibilidad etc).
     *
     * @param loLocation Location
     */
    private void subGuardarPosicion(Location loLocation) {
        Log.e(TAG, "subGuardarPosicion SPEED " + (int) (loLocation.getSpeed() * 3.6));
        Log.v(TAG, "subGuardarPosicion");

        BeanTracking loTracking = new BeanTracking();
        // Speed is in m/s and is multiplied by 3.6 and truncated, so 10 m/s becomes 36 km/h.
        setVelocidad(String.valueOf((int) (loLocation.getSpeed() * 3.6))); // converting
        // m/s to
        // km/hr
        velocidad = String.valueOf((int) (loLocation.getSpeed() * 3.6));
        Log.i(getClass().getSimpleName(), "AutoVelocidad   : " + velocidad);

        loTracking.setDtfecha(Configuracion.ioFormatoFechaCompleta.format(loLocation.getTime()));

        // Marks the row when the current destination is the last one of the running service.
        boolean loActualizacionSincronizada = isUltimoDestino();
        if (loActualizacionSincronizada) {
            Log.i(getClass().getSimpleName(), "GAAAAAAAAAAAAAAAA   : GAA");
            loTracking.setUltimoLlamado(true);
        }

        BeanConductor beanConductor = subObtenerDatosConductor();
        // Without driver data no row can be built, so tracking stops with reason
        // COMANDO_GPS_CONDUCTOR_NULL.
        if (beanConductor == null) {
            Log.e(TAG, "subGuardarPosicion <beanConductor>: NULL ");
            subActionStop("COMANDO_GPS_CONDUCTOR_NULL");
            return;
        }

        try {
            BeanServicioOferta lServicioData = new DaoMaestros(this).fnAllServicio_ex1();
            if (lServicioData != null) {
                // A running service found in the database overrides the service id kept on the
                // driver record.
                beanConductor.setIdServicioEnCurso(lServicioData.getIdServicio());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loTracking.setIdConductor(beanConductor.getIdConductor());
        loTracking.setIdServicio(beanConductor.getIdServicioEnCurso());

        // A 0.0, 0.0 position is only logged; the row is still built and stored.
        if (loLocation.getLatitude() == 0.0D && loLocation.getLongitude() == 0.0D) {

            Log.e(TAG, "subGuardarPosicion CurrentLatitud: " + loLocation.getLatitude() + ", CurrentLongitud: " + loLocation.getLongitude());
        }

        Log.i(TAG, "subGuardarPosicion LATITUD, LONGITUD DIFERENTE DE  0.0 ");
        java.util.Date fecha = Calendar.getInstance().getTime();

        loTracking.setLatitud(loLocation.getLatitude());
        loTracking.setLongitud(loLocation.getLongitude());

        // This overwrites the date set earlier from the fix time with today's date in dd/MM/yyyy
        // format.
        loTracking.setDtfecha(DateUtils.fnGetFechaHoraActualWithDate("dd/MM/yyyy", fecha));

        loTracking.setSenial(SDPhone.fnSignalState(this).getSignalLevel(this));
        loTracking.setBateria(SDPhone.fnBattery(this));

        // la velocidad del conductor
        loTracking.setVelocidad(velocidad);

        // The mock flag is recorded on the row; for non-test drivers such fixes were already
        // rejected in onNewLocationAvailable.
        loTracking.setMockup(SDUtilGPS.checkMockGPS(loLocation));

        int estadoConductor;
        // The driver's state text is turned into the numeric code the server uses; unknown or
        // other states send -1.
        switch (beanConductor.getEstado()) {
            case "inicioJornada":
                estadoConductor = 2;
                break;
            case "ocupadoJornada":
                estadoConductor = 15;
                break;
            case "finJornada":
                estadoConductor = 3;
                break;
            default:
                // para colocar un valor -1
                estadoConductor = -1;
                break;
        }

        loTracking.setEstadoConductor(estadoConductor);

        // compara con el ultimo tracking pendiente
        DaoMaestros loDaoMaestros = new DaoMaestros(getApplicationContext());
        BeanTracking loTrackingAnterior = null;

        try {
            List<BeanTracking> lstPendientes = loDaoMaestros.fnSelPendientesTracking();
            if (lstPendientes.size() > 0) {
                // The first pending row is used as the reference for the jump check.
                loTrackingAnterior = lstPendientes.get(0);

                // The stored date is parsed with the same dd/MM/yyyy pattern it was written with.
                java.util.Date tfecha = DateUtils.fnGetDateWithStringFormat("dd/MM/yyyy", loTrackingAnterior.getDtfecha());
                long tsegundos = (fecha.getTime() - tfecha.getTime()) / 1000;
                long minutos = tsegundos / 60;

                Location startPoint = new Location("gps");
                startPoint.setLatitude(loTracking.getLatitud());
                startPoint.setLongitude(loTracking.getLongitud());

                Location endPoint = new Location("gps");
                endPoint.setLatitude(loTrackingAnterior.getLatitud());
                endPoint.setLongitude(loTrackingAnterior.getLongitud());

                if (minutos < 1) {
                    // distanceTo returns metres, so dividing by 1000 gives km; 800 m gives 0.8.
                    float distance = endPoint.distanceTo(startPoint) / 1000;
                    // With less than a whole minute between rows, a jump above 0.5 km, such as 0.8
                    // km, drops the new row.
                    if (distance > 0.5) {
                        loTracking = null;// descarta saltos de mas de 0.5 km en menos de un minuto
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A row is stored when there was no previous row to compare with or when the jump check
        // kept it.
        if (loTrackingAnterior == null || loTracking != null) {
            try {
                String tracking = BeanMapper.toJson(loTracking);
                // The last stored row is also kept as JSON under PREF_ULTIMO_TRACKING.
                SDPreference.fnWrite(getApplicationContext(), "PREF_ULTIMO_TRACKING", tracking);

                loDaoMaestros.fnGrabarTracking(loTracking);
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance()
                        .recordException(e);
            }
        }
    }

    /**
     * Obtiene datos de conductor con BD
     *
     * @return BeanConductor
     */
    private BeanConductor subObtenerDatosConductor() {
        // Returns null when the DAO throws, and subGuardarPosicion then stops tracking.
        try {
            DaoMaestros loDaoMaestros = new DaoMaestros(getApplicationContext());
            BeanConductor lConductor = loDaoMaestros.fnBeanConductor();
            return lConductor;
        } catch (Exception e) {
            Log.e(TAG, "error <subValidarServicio>: " + e.getMessage());
            return null;
        }
    }

    /**
     * Notifica deteccion de Fake GPS
     */
    private void subShowCurrentActivity() {
        // Sent as an explicit intent to FakeGPSBroadcast after tracking has been stopped for a
        // mock position.
        sendBroadcast(new Intent(ApplicationClass.getContext(), FakeGPSBroadcast.class));
    }

    /**
     * Indica si el destino actual es el ultimo destino del servicio en curso
     */
    private boolean isUltimoDestino() {
        boolean result = false;
        try {
            // Returns false when no service is running, when the ids differ, or when any step
            // throws.
            BeanServicioOferta loServicioActualizado = new DaoMaestros(this).fnAllServicio_ex1();
            int idUltimoDestino = -1;
            if (loServicioActualizado != null) {
                idUltimoDestino = new DaoMaestros(this).fnObtenerUltimoIDDestino(loServicioActualizado
                        .getIdServicio());

                Log.i(getClass().getSimpleName(), "Servicio   : " + BeanMapper.toJson(loServicioActualizado));
                Log.e(getClass().getSimpleName(), "TAG :" + BeanMapper.toJson(loServicioActualizado));

                Log.i(getClass().getSimpleName(), "idUltimoDestino   : " + idUltimoDestino);

                // True only when the current destination id equals the last destination id stored
                // for that service.
                if (loServicioActualizado.getIdDestino() == idUltimoDestino) {
                    result = true;
                }

            } else {
                Log.e("TAG", "No services");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", String.valueOf(e.getMessage()), e);
        }

        Log.i(getClass().getSimpleName(), "idUltimoDestino   : " + result);

        return result;
    }
}
