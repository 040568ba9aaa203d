/*
 * Sets up the driver app once, in its main process only: Firebase, notification channels,
 * OneSignal push, Crashlytics, the shared UI library's name and colours, and a connectivity
 * receiver. It then exposes itself through a static instance that the rest of the app uses as a
 * hub. It also observes the whole process's lifecycle, so that GpsService shows its widget while
 * the app is in the background and hides it on return. Other methods start and stop GpsService
 * with action intents, read and update the stored conductor through DaoMaestros, and read on/off
 * flags from SDPreference.
 */
package com.fenlero.driver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.ipc.NetworkBroadcastReceiver;
import com.fenlero.driver.room.NexusDatabase;
import com.fenlero.driver.service.AppStatusService;
import com.fenlero.driver.service.GpsService;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import java.util.concurrent.atomic.AtomicInteger;

import pe.com.sielibsdroid.GlideApp;
import pe.com.sielibsdroid.SieMultiDexApplication;
import pe.com.sielibsdroid.bean.BeanChannel;
import pe.com.sielibsdroid.notification.SDNotificationManager;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtil;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.app.SDApp;

public class ApplicationClass extends SieMultiDexApplication implements LifecycleObserver {
    /**
     * Cache of the last conductor read from the database; getCurrentConductor overwrites it on
     * every call, so a value given to setCurrentConductor lasts only until the next read.
     */
    private BeanConductor currentConductor;
    /**
     * Assigned only inside onCreate and only in the main process, so getInstance, getContext and
     * getDatabase return null in any other process of the app.
     */
    private static ApplicationClass instance;
    private static boolean activityVisible;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before any class from them is loaded, which is why it
        // sits in attachBaseContext rather than onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // An application can run in more than one process, and each of them calls onCreate. Setup
        // runs only when the current process name equals the package name, meaning the default
        // process. If the name cannot be found, the result is null and all setup is skipped.
        String processName = getProcessName(this);//Get current process
        String packageName = getPackageName();//Get current packageName

        // = Config only one x process =
        if (processName != null && processName.equals(packageName)) {
            // Set before the config calls because configOneSignal reaches the context through the
            // static getContext.
            instance = this;//Backup instance

            // Initializes Firebase only if no app exists yet, so a repeated call does not throw.
            // This must come before configCrashlitycs, since FirebaseCrashlytics.getInstance needs
            // the default FirebaseApp.
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this);
            }
            configNotification();
            configOneSignal();
            configCrashlitycs();
            configSielib();

            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context for the life of the process, and flagged as
            // not exported so other apps cannot send to it.
            registerReceiver(new NetworkBroadcastReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);

            // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP
            // shortly after the last one stops, so the two handlers below track the app as a
            // whole, not single screens.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }

    }

    /**
     * On return to the foreground, tells GpsService to hide the widget. This happens only when the
     * widget preference is on (true when never set) and both location permissions are granted.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        Log.e("WIDGET_X", "3");
        if (isWidgetGPS()
                && checkLocationPermission()
        ) {
            Log.e("WIDGET_X", "4");
            this.GPSServicesComandos(ApplicationClass.this, "ACTION_WIDGET_OCULTAR");
        }
    }

    /**
     * Mirror of onEnterForeground: when the app leaves the foreground, GpsService is asked to show
     * the widget, under the same two checks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        Log.e("WIDGET_X", "1");
        if (isWidgetGPS()
                && checkLocationPermission()
        ) {
            Log.e("WIDGET_X", "2");
            this.GPSServicesComandos(ApplicationClass.this, "ACTION_MOSTRAR_WIDGET");
        }
    }


    public static Context getContext() {
        return instance;
    }

    public static ApplicationClass getInstance() {
        return instance;
    }

    /**
     * Sends an arbitrary action string to GpsService.
     */
    public void GPSServicesComandos(Context context, String accion) {
        Log.v("ApplicationClass", "ApplicationClass.GPSServicesComandos = " + accion);
        Intent i = new Intent(context, GpsService.class);
        i.setAction(accion);

        // ContextCompat uses startForegroundService on API 26 and above and startService below. On
        // newer APIs GpsService must therefore call startForeground soon after receiving any
        // action sent this way.
        ContextCompat.startForegroundService(context, i);

        Log.e("crisangel", "1");
    }

    /**
     * Starts AppStatusService with the given action only when Parameters.mostrarWidget allows it.
     * It uses a plain startService, not a foreground start.
     */
    public void alertaWidget(String accion) {
        if (Parameters.mostrarWidget(this)) {
            Intent intent = new Intent(this, AppStatusService.class);
            intent.setAction(accion);
            startService(intent);
        }
    }

    //Get current process name
    private String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager aManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (aManager != null) {
            // Returns the name of the first running process whose pid matches this one, or null if
            // the manager or a match is missing.
            for (ActivityManager.RunningAppProcessInfo processInfo : aManager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    private void configCrashlitycs() {
        try {
            FirebaseCrashlytics mFirebaseCrashLytics = FirebaseCrashlytics.getInstance();
            // Tags crash reports with a device identifier from UtilitarioPush. Any exception here
            // is printed and swallowed, so Crashlytics trouble cannot stop startup.
            mFirebaseCrashLytics.setUserId("DeviceLog : " + UtilitarioPush.fnNumIMEITopicPush(this));
            mFirebaseCrashLytics.setCrashlyticsCollectionEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates every notification channel at startup: a secret foreground channel for GPS, plus
     * numbered channels for base messages, offers, service reports, cancellations, removal and
     * workday status. Other code must post with these same channel ids.
     */
    private void configNotification() {
        SDNotificationManager pool = new SDNotificationManager(this);

        BeanChannel mEntityForegroundService = new BeanChannel();
        mEntityForegroundService.setIdChannel(String.valueOf("GPS_CHANNEL"));
        mEntityForegroundService.setNameChannel("Servicio GPS");
        mEntityForegroundService.setDescriptionChannel("Muestar el estado del envio del GPS del conductor");
        mEntityForegroundService.setSecret(true);
        pool.creatNotificationChannelForeground(mEntityForegroundService);

        BeanChannel mEntityGame = new BeanChannel();
        mEntityGame.setIdChannel(String.valueOf(1));
        mEntityGame.setNameChannel("Mensajes desde Base");
        mEntityGame.setDescriptionChannel("Informa al conductor sobre los mensajes desde base");
        pool.creatNotificationChannel(mEntityGame);

        BeanChannel mEntityNew = new BeanChannel();
        mEntityNew.setIdChannel(String.valueOf(3));
        mEntityNew.setNameChannel("Servicios de oferta");
        mEntityNew.setDescriptionChannel("Informa al conductor sobre los servicios oferta");
        pool.creatNotificationChannel(mEntityNew);

        BeanChannel mEntityOffer = new BeanChannel();
        mEntityOffer.setIdChannel(String.valueOf(2));
        mEntityOffer.setNameChannel("Informe de Servicios");
        mEntityOffer.setDescriptionChannel("Informa al conductor sobre los servicios");
        pool.creatNotificationChannel(mEntityOffer);

        BeanChannel mEntityCancel = new BeanChannel();
        mEntityCancel.setIdChannel(String.valueOf(4));
        mEntityCancel.setNameChannel("Servicio cancelado");
        mEntityCancel.setDescriptionChannel("Informa al conductor si el servicio fue cancelado");
        pool.creatNotificationChannel(mEntityCancel);

        BeanChannel beanChannelSuspendido = new BeanChannel();
        beanChannelSuspendido.setIdChannel(String.valueOf(8));
        beanChannelSuspendido.setNameChannel("Retiro del condcutor");
        beanChannelSuspendido.setDescriptionChannel("Informa al conductor cuando es retirado de la empresa");
        pool.creatNotificationChannel(beanChannelSuspendido);

        BeanChannel channelJornada = new BeanChannel();
        channelJornada.setIdChannel(String.valueOf(9));
        channelJornada.setNameChannel("Jornada del conductor");
        channelJornada.setDescriptionChannel("Informa del estado de la jornada del conductor");
        pool.creatNotificationChannel(channelJornada);
    }


    /**
     * Initializes OneSignal with the application context and picks the app id by client. If no
     * client check matches, no app id is set here.
     */
    private void configOneSignal() {
        // Inicializa OneSignal con el contexto correcto (Application Context).
        OneSignal.initWithContext(this); // Asegúrate de usar el contexto de la aplicación.
        // Client checks are tried in order and the first match wins.
        if (Client.isLeveltaxi(this.getContext()))
            OneSignal.setAppId("ONESIGNAL_APP_ID_1");
        else if (Client.isTaxi24Horas(this.getContext()))
            OneSignal.setAppId("ONESIGNAL_APP_ID_2");
        else if (Client.isRemisseSanBorja(this.getContext()))
            OneSignal.setAppId("ONESIGNAL_APP_ID_3");

        // Configura OneSignal para que se desuscriba automáticamente si las notificaciones son desactivadas.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);

        // Enviar etiquetas personalizadas.
        OneSignal.sendTag("Product", Utilitario.readProperties(this).getProperty("COD_NEXUS_CLIENT") + "_TAXI");

        // Obtiene el estado del dispositivo y almacena el ID del usuario si está disponible.
        OSDeviceState status = OneSignal.getDeviceState();
        // Saves the player id now if the device is already registered, since the observer below
        // fires only on later subscription changes.
        if (status != null && status.getUserId() != null) {
            saveOneSignalId(status.getUserId());
        }

        // Observa cambios en la suscripción
        OneSignal.addSubscriptionObserver(stateChanges -> {
            // Saves the id only when the new state is subscribed and has a non-null id, so
            // unsubscribing leaves the last stored id in place.
            if (stateChanges.getTo().isSubscribed()) {
                String playerId = stateChanges.getTo().getUserId();
                if (playerId != null) {
                    saveOneSignalId(playerId);  // Aquí se almacena el playerId
                }
            }
        });

    }

    // Guarda el ID de OneSignal en las preferencias de la aplicación
    private void saveOneSignalId(String playerId) {
        // Stores the id under ONESIGNAL_ID in the private APP_PREFS file, where
        // UtilOneSignal.fnOneSignalID reads it. apply writes asynchronously.
        SharedPreferences prefs = getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        prefs.edit().putString("ONESIGNAL_ID", playerId).apply();
    }

    /**
     * Reads the id written by saveOneSignalId and returns an empty string when none has been saved
     * yet.
     */
    public class UtilOneSignal {
        public static String fnOneSignalID(Context mContext) {
            SharedPreferences prefs = mContext.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
            return prefs.getString("ONESIGNAL_ID", "");
        }
    }

    /**
     * Passes the company name and the primary and accent colours, as hex strings, to the base
     * application for the shared library's screens.
     */
    private void configSielib() {
        String mAppName = this.getString(R.string.mg_title_company_name);
        String mColor = SDUtil.getColorHEX(this, R.color.colorPrimary);
        String mColorAccent = SDUtil.getColorHEX(this, R.color.colorAccentLib);
        this.setNameApp(mAppName);
        this.setColorPrimary(mColor);
        this.setColorAccent(mColorAccent);
        Log.e("ApplicationClass", "AppName = " + mAppName);
        Log.e("ApplicationClass", "Color = " + mColor);
    }


    /**
     * Builds the photo URL from the configured server base plus the client id. For example, id 42
     * gives <server>/api/cliente/wmDescargarFotoPerfil?id=42.
     */
    public void downloadFotoCliente(int idCliente, ImageView imgPhotoContacto) {
        String urlPhoto = Enums.ParamProperties.URL_SERVER.getProperty(this) + "/api/cliente/wmDescargarFotoPerfil?id=" + idCliente;
        Log.e("downloadFotoPerfil", "urlPhoto = " + urlPhoto);
        // Glide shows the holder drawable while loading and again if the download fails.
        GlideApp.with(this)
                .load(urlPhoto)
                .error(R.drawable.vector_client_holder)
                .placeholder(R.drawable.vector_client_holder)
                .into(imgPhotoContacto);
    }

    /**
     * Reloads the conductor from the database, sets the in-progress service id, and writes the row
     * back. getCurrentConductor returns null when the DAO read throws, so this needs a readable
     * conductor row.
     */
    public void fnUpdateIdServicioEnCurso(int idServicioWM) {
        currentConductor = getCurrentConductor();
        currentConductor.setIdServicioEnCurso(idServicioWM);
        new DaoMaestros(this.getApplicationContext()).fnConductorActualizar(currentConductor);
    }

    /**
     * Always re-reads from the database rather than returning the cached field.
     */
    public BeanConductor getCurrentConductor() {
        currentConductor = subObtenerDatosConductor();
        return currentConductor;
    }

    public void setCurrentConductor(BeanConductor currentConductor) {
        this.currentConductor = currentConductor;
    }

    public String getEstadoConductor() {
        return new DaoMaestros(this).fnGetEstadoConductor();
    }

    /**
     * On the first call the preference is empty, so a fresh counter starting at 0 is incremented
     * to 1, stored as "1" and returned. Later calls parse and return the stored value unchanged.
     */
    public int getUniqueIntApp() {
        String countRead = SDPreference.fnRead(this, "UNIQUE_ID");
        if (countRead.isEmpty()) {
            AtomicInteger c = new AtomicInteger(0); // Generate unique for alert
            int newCount = c.incrementAndGet();
            SDPreference.fnWrite(this, "UNIQUE_ID", String.valueOf(newCount));
            return newCount;
        }
        return Integer.parseInt(countRead);
    }

    /**
     * Each theme flag counts as on only when the stored value is exactly "1"; an empty or any
     * other value means off.
     */
    public boolean isMapDark() {
        return SDPreference.fnRead(this, "PREFERENCE_KEY_THEME_MAP_DARK").equals("1");
    }

    public boolean isOfertaDark() {
        return SDPreference.fnRead(this, "PREFERENCE_KEY_THEME_OFERTA_DARK").equals("1");
    }

    public boolean isMapaCalor() {
        return SDPreference.fnRead(this, "PREFERENCE_KEY_THEME_MAPA_CALOR").equals("1");
    }

    /**
     * Unlike the theme flags, the widget defaults to on when the preference was never written.
     * Once written, only "1" means on.
     */
    public boolean isWidgetGPS() {
        Log.e("WIDGET_X", "1.1");
        String widgetGps = SDPreference.fnRead(this, "PREFERENCE_KEY_WIDGET_GPS");
        if (widgetGps.isEmpty()) {
            Log.e("WIDGET_X", "1.2");
            return true;
        } else {
            Log.e("WIDGET_X", "1.3");
            return widgetGps.equals("1");
        }
    }

    /**
     * Left empty; background handling is done by the ProcessLifecycleOwner callbacks above.
     */
    @Override
    public void onAppBackgrounded() {
    }

    @Override
    public void onAppForegrounded() {
    }

    /**
     * Writes the workday start or end state for the conductor through DaoMaestros.
     */
    public void setJornada(String inicioFinJornada) {
        new DaoMaestros(this).fnUpdEstadoConductor(inicioFinJornada);
        Log.i(getClass().getSimpleName(), "REGISTRANDO JORNADA = " + inicioFinJornada);
    }

    public void stopApp() {
        SDApp.destroyApp(this);
    }

    public boolean subGPSServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true on the first running service whose class name matches GpsService. On newer
        // Android versions getRunningServices lists only this app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (GpsService.class.getName().equals(service.service.getClassName())) {
                Log.i("Service already", "running");
                return true;
            }
        }
        Log.i("Service not", "running");
        return false;
    }


    /**
     * Returns null instead of throwing when the DAO read fails, and logs the message.
     */
    private BeanConductor subObtenerDatosConductor() {
        BeanConductor mEntityConductor = null;
        try {
            mEntityConductor = new DaoMaestros(getApplicationContext()).fnBeanConductor();

        } catch (Exception e) {
            Log.e("ApplicacionClass", "error <subObtenerDatosConductor>: " + e.getMessage());
        }
        return mEntityConductor;
    }

    /**
     * The intent is built with the caller's context but started from the application context. The
     * stop action also goes through startForegroundService, so GpsService is held to the
     * foreground-start rule for it too.
     */
    public void subServicioGpsDetener(Context poContext) {
        Log.v("ApplicationClass", "ApplicationClass.subServicioGpsDetener");
        Intent pIntent = new Intent(poContext, GpsService.class);
        pIntent.setAction("com.fenlero.driver.gps.action.stop");
        ContextCompat.startForegroundService(this, pIntent);
    }

    /**
     * Starts or restarts GPS sending by sending the start action to GpsService.
     */
    public void subServicioGpsIniciar(Context poContext) {
        Log.v("ApplicationClass", "ApplicationClass.subServicioGpsIniciar");
        Log.e("WIDGET_GPS", " #8 - " + poContext.getClass().getSimpleName());
        // Para iniciar de nuevo el envio del gps
        Intent pIntent = new Intent(poContext, GpsService.class);
        pIntent.setAction("com.fenlero.driver.gps.action.start");
        ContextCompat.startForegroundService(this, pIntent);
    }

    /**
     * Uses the static context, so this only works after onCreate has run in the main process.
     */
    public NexusDatabase getDatabase() {
        return NexusDatabase.getDatabase(getContext());
    }

    /**
     * Requires both fine and coarse location to be granted; either one alone returns false.
     */
    private boolean checkLocationPermission() {
        int estadoFineLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        int estadoCoarseLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        return estadoFineLocation == PackageManager.PERMISSION_GRANTED && estadoCoarseLocation == PackageManager.PERMISSION_GRANTED;
    }
}
