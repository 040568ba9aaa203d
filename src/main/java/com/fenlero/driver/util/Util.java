/*
 * Static helpers for an Android driver app that pick server URLs, raise audio and spoken alerts,
 * launch map navigation or the store, show toasts, snackbars and dialogs, and wipe local data on
 * logout. Several methods share static state: t1, countDownTimer and vibrator hold the current
 * spoken alert, which fnSpeakText creates and fnDetenerNotificacionSpeak stops. am with the two
 * saved volumes ties fnStreamVolume to fnReturnStreamVolume, so the restore only has values to put
 * back after a raise has run. msgToast is shared by the three toast methods, so a new toast
 * cancels whichever one is still showing. The server URL getters each end in validarUrlInstancia,
 * which rewrites the URL for non-production instances stored in preferences.
 */
package com.fenlero.driver.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActAlerta;
import com.fenlero.driver.activity.ActNotification;
import com.fenlero.driver.activity.Async.broadcast.ReiniciarBroadcast;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanNotificationSqllite;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.listener.ObservableApp;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.service.SDService;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.util.type.SDString;
import pe.com.sielibsdroid.view.SDToast;

public class Util {
    /**
     * Result flag written by the init callback of fnVerificarOnlyTTSEnable: true after an ERROR
     * status, false otherwise; that method returns its current value.
     */
    static Boolean aBoolean = false;
    private static String TAG = "Util";
    /**
     * Last toast shown by showToast, showToastCustom or showToastCustomWithPosition; each cancels
     * it before showing a new one so toasts replace each other instead of queuing.
     */
    private static Toast msgToast;
    /**
     * Shared TextToSpeech engine; fnSpeakText, fnVerificarTTSEnable and fnVerificarOnlyTTSEnable
     * each replace it, and fnDetenerNotificacionSpeak stops and shuts it down.
     */
    private static TextToSpeech t1;
    /**
     * Set only by fnStreamVolume; while null, fnReturnStreamVolume does nothing.
     */
    private static AudioManager am;
    /**
     * Music stream level read by fnStreamVolume before raising it, put back by
     * fnReturnStreamVolume.
     */
    private static int volumeStream = 0;
    /**
     * Ring volume saved by fnStreamVolume and restored by fnReturnStreamVolume.
     */
    private static int volumeRing = 0;

    /**
     * One-second timer from subIniciarSpeak that delays speaking; cancelled by
     * fnDetenerNotificacionSpeak so a pending speak does not fire after a stop.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Vibrator started by fnSpeakText and cancelled by fnDetenerNotificacionSpeak.
     */
    private static Vibrator vibrator;
    private static Boolean flagIniciar;

    /**
     * Clears the app cache directory through deleteDir; any exception is swallowed, so a partial
     * delete is silent.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first because File.delete only removes empty directories; stops at the first
     * child that fails and returns false, leaving the rest in place. Null or a path that is
     * neither file nor directory gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only when every child was removed, so the now empty directory can be
            // deleted.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static int dpToPx(Context pContext, int dp) {
        // Scales by the horizontal physical dpi over the 160 dpi baseline, not by the display
        // density bucket. Example: xdpi 320 and dp 10 give round(10 * 2.0) = 20 px.
        return Math.round(dp * ((float) pContext.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Cancelar todas las notificaciones
     */
    public static void fnCancelAllNotifications(Context poContext) {
        NotificationManager notifManager = (NotificationManager) poContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationManager.cancelAll removes every notification this app has posted.
        notifManager.cancelAll();
    }

    /**
     * Detener el speak activo
     */
    public static void fnDetenerNotificacionSpeak() {
        // Cancelling the timer first keeps a pending onFinish from speaking on an engine that is
        // about to be shut down.
        if (countDownTimer != null)
            countDownTimer.cancel();

        if (t1 != null) {
            t1.stop();
            // After shutdown the engine cannot be reused; the next speak or check builds a new
            // instance.
            t1.shutdown();
        }

        if (vibrator != null)
            vibrator.cancel();
    }

    public static String fnGetCodNexusClientProperties(Context ioContext) {
        String lsNexusClient = Utilitario.readProperties(ioContext).getProperty("COD_NEXUS_CLIENT");
        return lsNexusClient;
    }

    public static String fnGetCodNexusProductProperties(Context ioContext) {
        String lsNexusProduct = Utilitario.readProperties(ioContext).getProperty("COD_NEXUS_PRODUCT");
        return lsNexusProduct;
    }

    /**
     * Retorna la dirección donde esta el URL Server
     *
     * @param ioContext
     * @return isUrlServer
     */
    public static String fnGetUrlServer(Context ioContext) {
        String lsUrlServer;

        // With the company parameter connection, URLs come from Conexion_server; otherwise they
        // come from the properties read through Enums.ParamProperties.
        if (fnValidarParameterConnection(ioContext)) {
            lsUrlServer = Conexion_server.obtenerUrl();


            // The backup URL wins when no driver is loaded yet or the loaded driver is flagged to
            // use the backup server.
            if (ApplicationClass.getInstance().getCurrentConductor() == null || ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()) {
                lsUrlServer = Conexion_server.obtenerUrlBackup();
            }
        } else {
            lsUrlServer = Enums.ParamProperties.URL_SERVER.getProperty(ioContext);
            if (ApplicationClass.getInstance().getCurrentConductor() == null || ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()) {
                lsUrlServer = Enums.ParamProperties.URL_SERVER_BACKUP.getProperty(ioContext);
            }
        }

        // For DESARROLLO or CERTIFICACION instances the version segment of the URL is swapped for
        // the instance name.
        lsUrlServer = validarUrlInstancia(ioContext, lsUrlServer);

        Log.i(TAG, "URL USADA SERVER" + lsUrlServer);
        return lsUrlServer;
    }

    /**
     * Retorna la dirección donde se encuentra el URL de server name
     *
     * @param ioContext
     * @return isUrlServerName
     */
    public static String fnGetUrlServerName(Context ioContext) {

        String lsUrlServerName;

        // Same choice as fnGetUrlServer: source by parameter connection, backup when there is no
        // driver or the driver asks for it, then the instance rewrite.
        if (fnValidarParameterConnection(ioContext)) {
            lsUrlServerName = Conexion_server.obteneUrlServernamer();
            if (ApplicationClass.getInstance().getCurrentConductor() == null || ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()) {
                lsUrlServerName = Conexion_server.obtenerUrlServerNameBackup();
            }
        } else {
            lsUrlServerName = Enums.ParamProperties.SERVICE_NAME.getProperty(ioContext);
            if (ApplicationClass.getInstance().getCurrentConductor() == null || ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()) {
                lsUrlServerName = Enums.ParamProperties.SERVICE_NAME_BACKUP.getProperty(ioContext);
            }
        }

        lsUrlServerName = validarUrlInstancia(ioContext, lsUrlServerName);

        Log.i(TAG, "URL USADA SERVER NAME" + lsUrlServerName);
        return lsUrlServerName;
    }

    /**
     * Regresar al nivel de volumen, cuando el usuario estaba inicialmente.
     */
    public static void fnReturnStreamVolume() {
        if (am != null) {
            Log.i(TAG, "<fnReturnStreamVolume> volumeStream: " + volumeStream);
            // Restores STREAM_MUSIC and STREAM_RING, to the values saved by the latest
            // fnStreamVolume. Does nothing if fnStreamVolume never ran.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, Util.volumeStream, 0);
            am.setStreamVolume(AudioManager.STREAM_RING, Util.volumeRing, 0);
        }
    }

    /**
     * Reproduce el texto varias veces, un segundo despues de iniciado el TextToSpeech.
     *
     * @param text
     */
    private static void subIniciarSpeak(final String text) {
        // Single interval of 1000 ms, so onTick does no work and onFinish fires once after one
        // second, giving the engine created just before time to initialize.
        countDownTimer = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // QUEUE_FLUSH drops anything still queued on the engine, then the nine QUEUE_ADD
                // calls append, so the text is spoken ten times in a row.
                t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
                t1.speak(text, TextToSpeech.QUEUE_ADD, null);
            }
        }.start();
    }

    /**
     * Speak al tipo de notificación
     *
     * @param context
     * @param text
     */
    public static void fnSpeakText(final Context context, String text) {

        // Stops any previous timer, speech and vibration first so two alerts never overlap and the
        // old engine is released before t1 is replaced.
        fnDetenerNotificacionSpeak();

        // Pattern entries alternate wait and vibrate in milliseconds: no delay, buzz 300, pause
        // 200, buzz 300, pause 500, buzz 300, pause 200, buzz 300, about 2.1 s in total; repeat
        // index -1 plays it once.
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);

        // Vibrar el dispositivo de acuerdo al patrón seleccionado.
        vibrator.vibrate(new long[]{0, 300, 200, 300, 500, 300, 200, 300},
                -1);

        // Engine creation is asynchronous; onInit later sets the language, while the speaking
        // itself is scheduled separately by subIniciarSpeak one second on.
        t1 = new TextToSpeech(context,
                new TextToSpeech.OnInitListener() {
                    @Override

                    public void onInit(int status) {
                        Log.i(this.getClass().getSimpleName(), "TextToSpeech.status: " + status);

                        // Any status other than ERROR counts as ready, and the language is then
                        // set to Locale.ROOT.
                        if (status != TextToSpeech.ERROR) {
                            Log.i(this.getClass().getSimpleName(), "TextToSpeech.SUCCESS");
                            t1.setLanguage(Locale.ROOT);
                        } else {
                            Log.i(this.getClass().getSimpleName(), "TextToSpeech.ERROR");
                        }
                    }
                });

        subIniciarSpeak(text);
    }

    /**
     * Poner todo el audio a maximo, para poder escuchar la notificación.
     *
     * @param context
     */
    public static void fnStreamVolume(Context context) {

        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Both current levels are saved before being overwritten; calling this twice without a
        // restore in between saves the already maximized levels.
        volumeStream = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeRing = am.getStreamVolume(AudioManager.STREAM_RING);

        Log.i(TAG, "<fnStreamVolume> volumeStream: " + volumeStream);

        // Flag 0 changes the level without showing the system volume UI.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        // The ring stream is raised to maximum as well; its previous level is saved in volumeRing.
        am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
    }


    /**
     * Goto a la aplicación WazeMapas si esta no existe download la aplicación o si existe Navegar.
     *
     * @param ioContext
     * @param loDriverLocation
     * @param loLatLngDestino
     */
    public static void fnSubGotoAppsNavigation(final Context ioContext, LatLng loDriverLocation, LatLng loLatLngDestino) {
        try {
            DaoMaestros loDaoMaestros = new DaoMaestros(ioContext);
            // The package name stored in the local configuration selects the navigation app; any
            // value other than the Maps package takes the Waze branch.
            String appPackageName = loDaoMaestros.fnGetConfigMapaNavegacion();

            if (appPackageName.equals(Enums.PackageAplications.MAPS.getPackage())) {
                // When the chosen app is not installed, a dialog offers to open its store page
                // instead of navigating.
                if (SDApp.isPackageExisted(ioContext, Enums.PackageAplications.MAPS.getPackage())) {
                    ivGotoMap(ioContext, loDriverLocation, loLatLngDestino);
                } else {
                    ivShowConfirmDialogInstallApps(ioContext, Enums.PackageAplications.MAPS);
                }
            } else { //Waze
                if (SDApp.isPackageExisted(ioContext, Enums.PackageAplications.WAZE.getPackage())) {
                    ivGotoWaze(ioContext, loLatLngDestino);
                } else {
                    ivShowConfirmDialogInstallApps(ioContext, Enums.PackageAplications.WAZE);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "fnValidateExistWazeApp Error" + e.getMessage());
            showToastCustomWithPosition(ioContext, "Sucedio un inconveniente al abrir la aplicacion", Gravity.CENTER);
        }
    }

    /***
     * Navegacion con google maps
     *
     * @param ioContext
     * @param loDriverLocation
     * @param loLatLngDestino
     */
    private static void ivGotoMap(Context ioContext, LatLng loDriverLocation, LatLng loLatLngDestino) {


        // A zero latitude or longitude in the driver position is treated as no fix; the user sees
        // the coordinates message and nothing is launched.
        if (loDriverLocation.latitude == 0 || loDriverLocation.longitude == 0) {
            showToastCustomWithPosition(ioContext, ioContext.getString(R.string.mp_servicio_curso_coordenadas), Gravity.CENTER);
            return;
        }
        String openURL;

        // Without a usable destination only the start point is sent. Example: driver (-12.1,
        // -77.0) and destination (0, 0) give maps?saddr=-12.1,-77.0 with no daddr.
        if (loLatLngDestino.latitude != 0 && loLatLngDestino.longitude != 0)
            openURL = "http://maps.google.com/maps?saddr=" + loDriverLocation.latitude + "," + loDriverLocation.longitude + "&daddr=" + loLatLngDestino.latitude + "," + loLatLngDestino.longitude;
        else
            openURL = "http://maps.google.com/maps?saddr=" + loDriverLocation.latitude + "," + loDriverLocation.longitude;


        Log.i(TAG + "/ivGotoMap ", "uri maps: " + openURL);
        ioContext.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(openURL)));
    }


    /***
     * Navegacion con Waze
     * @param ioContext
     * @param loLatLngDestino
     */
    private static void ivGotoWaze(Context ioContext, LatLng loLatLngDestino) {

        // Waze only gets the destination, so a zero coordinate there aborts with the same message.
        if (loLatLngDestino.latitude == 0 || loLatLngDestino.longitude == 0) {
            showToastCustomWithPosition(ioContext, ioContext.getString(R.string.mp_servicio_curso_coordenadas), Gravity.CENTER);
            return;
        }

        String openURL = "waze://?ll=" + loLatLngDestino.latitude + "," + loLatLngDestino.longitude + "&navigate=yes";

        Log.i(TAG + "/fnSubGotoWaze ", "uri waze: " + openURL);
        ioContext.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(openURL)));
    }

    /**
     * Tintar el icono de un bitmap, colore, color necesario para poner el overLay.
     *
     * @param bitmap
     * @param color
     * @return
     */
    public static Bitmap fnTintBitmap(Bitmap bitmap, int color) {
        // copy returns a new mutable ARGB_8888 bitmap, so the caller's bitmap is left as is and
        // the canvas can draw into the copy.
        Bitmap overlayBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        // SRC_IN keeps the alpha of each source pixel and fills it with the given color, so the
        // icon shape stays and only its color changes.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(overlayBitmap);
        // Drawing the copy onto itself through the filtered paint replaces its visible pixels with
        // the tint.
        canvas.drawBitmap(overlayBitmap, 0, 0, paint);

        return overlayBitmap;
    }

    /**
     * Por Key "key_ParameterConnection" valor "key_pcCompany", Se valida si el parameter connection
     * para conexiones a internet es la IP por configurar, por defecto es false
     *
     * @param ioContext
     * @return True para parameter connection IP, en caso contrario false
     */
    public static Boolean fnValidarParameterConnection(Context ioContext) {

        // Any stored value other than key_pcCompany returns false.
        String lsValor = SDPreference.fnRead(ioContext, "key_ParameterConnection");

        if (lsValor.equals("key_pcCompany")) {
            return true;
        } else {
            return false;
        }
    }

    public static Boolean fnValidateIfServiceListenerIsActive(Context ioContext, Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) ioContext.getSystemService(Context.ACTIVITY_SERVICE);

        // Compares fully qualified class names against the running services reported by the
        // system; the first match returns true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public static boolean fnVerificarOnlyTTSEnable(final Context context) {

        // The previous engine is shut down before a new one is created so only one instance stays
        // alive.
        if (t1 != null) {
            t1.shutdown();
        }

        t1 = new TextToSpeech(context,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        Log.i(this.getClass().getSimpleName(), "TextToSpeech.status: " + status);

                        if (status != TextToSpeech.ERROR) {
                            t1.setLanguage(Locale.ROOT);
                            aBoolean = false;
                        } else {
                            Log.i(this.getClass().getSimpleName(), "TextToSpeech.ERROR");
                            aBoolean = true;
                        }
                    }
                });

        // Returns aBoolean as it stands at this point, which onInit of the new engine also writes
        // when it runs.
        return aBoolean;
    }

    /**
     * Stores the outcome of engine initialization in the key_TTSEnable preference: "1" when
     * usable, an empty string after an ERROR status.
     */
    public static void fnVerificarTTSEnable(final Context context) {

        if (t1 != null) {
            t1.shutdown();
        }

        t1 = new TextToSpeech(context,
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        Log.i(this.getClass().getSimpleName(), "TextToSpeech.status: " + status);

                        if (status != TextToSpeech.ERROR) {
                            t1.setLanguage(Locale.ROOT);
                            SDPreference.fnWrite(context, "key_TTSEnable", "1");
                        } else {
                            Log.i(this.getClass().getSimpleName(), "TextToSpeech.ERROR");
                            SDPreference.fnWrite(context, "key_TTSEnable", "");
                        }
                    }
                });
    }

    /**
     * Verifica si se tiene notificaciones pendientes por leer.
     */
    public static boolean fnVerifyPendingNotifications(Context poContext) {

        try {
            DaoMaestros loDaoMaestros = new DaoMaestros(poContext);
            List<BeanNotificationSqllite> loListBeanNotificationSqllites = loDaoMaestros.fnSelectNoReadNotification();
            // True only for a non-null, non-empty list of unread notifications; a database failure
            // is logged and gives false.
            return loListBeanNotificationSqllites != null && loListBeanNotificationSqllites.size() > 0;
        } catch (Exception e) {
            Log.e(poContext.getClass().getSimpleName(), "ERROR EXPECTION :" + e.getMessage());
            return false;
        }
    }

    /**
     * Verificar si hay una notificación de prioridad en el servicio.
     */

    public static void fnVerifyPendingNotificationsPriorityService(Context poContext) {

        DaoMaestros loDaoMaestros = new DaoMaestros(poContext);
        try {
            // A priority notification takes precedence and opens the ActNotification screen.
            if (loDaoMaestros.fnIfExistNotifPriorityService()) {
                Intent i = new Intent(poContext, ActNotification.class);
                poContext.startActivity(i);
            } else {
                List<BeanNotificationSqllite> mBeanNotificationSqllites = loDaoMaestros.fnSelectNoReadNotification();

                if (mBeanNotificationSqllites != null && mBeanNotificationSqllites.size() > 0) {
                    int aux = mBeanNotificationSqllites.size();
                }
            }

        } catch (Exception ex) {
            Log.e(poContext.getClass().getSimpleName(), "ERROR EXCEPTION: " + ex.getMessage());
        }
    }

    /**
     * Convierte cada elemento de la lista al tipo <T> pasando por JSON.
     */
    public static <T> List<T> getListGenericCast(List<Object> poListOriginal, Class<T> tClass) {

        List<T> lstT = new ArrayList<>();
        try {
            if (poListOriginal != null && poListOriginal.size() > 0) {
                lstT = new ArrayList<>();
                for (Object loT : poListOriginal) {
                    String json = BeanMapper.toJson(loT);
                    Log.i("UTIL", "jsonList:" + json);
                    BeanMapper.fromJson(json, tClass);
                    lstT.add(tClass.cast(BeanMapper.fromJson(json, tClass)));
                }
            }
        } catch (Exception e) {
            Log.e("UTIL", "Exception:[" + e.getMessage() + "]");
            e.printStackTrace();
        }

        return lstT;
    }

    /**
     * Esté metodo ha sido hecho para abrir una aplicación por su packagename
     * Nota: El package de la aplicación deberia existir
     *
     * @param packagename recibe el nombre del packagename de la aplicación
     * @return valor bolleano
     */
    public static boolean openApp(Context context, String packagename) {
        PackageManager manager = context.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packagename);
            // getLaunchIntentForPackage gives null when the package has no launchable activity,
            // which is reported as false.
            if (i == null) {
                return false;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Esta método muestra el mensaje de un dialog de acuerdo al tipo de activity que este definido.
     *
     * @param context
     * @param poEnumTipActividad
     */
    public static void showDialog(Context context, String msj, ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        // The context must be of the class matching the enum value, or the cast throws; values
        // other than the two cases do nothing. -1 is passed through to the library unchanged.
        switch (poEnumTipActividad) {
            case SD_COMPACT_ACTIVITY: {
                SDCompactActivity loCompactActivity = (SDCompactActivity) (context);
                loCompactActivity.showProgressDialog(msj, -1);
            }
            break;
            case SD_SERVICE: {
                SDService loCompactService = (SDService) context;
                loCompactService.showProgressDialog(msj, -1);
            }
            break;
        }
    }

    /**
     * Esta método oculta el dialog de acuerdo al tipo de activity que este definido.
     *
     * @param context
     * @param poEnumTipActividad
     */
    public static void hideDialog(Context context, ConfiguracionLib.EnumTypeActivity poEnumTipActividad) {
        // Mirrors showDialog: the same cast rule applies and the progress dialog opened with -1 is
        // closed with -1.
        switch (poEnumTipActividad) {
            case SD_COMPACT_ACTIVITY: {
                SDCompactActivity loCompactActivity = (SDCompactActivity) (context);
                loCompactActivity.closeProgressDialog(-1);
            }
            break;
            case SD_SERVICE: {
                SDService loCompactService = (SDService) context;
                loCompactService.closeProgressDialog(-1);
            }
            break;
        }
    }


    /**
     * Esté metodo nos ayuda a saber si una aplicación esta viva dentro del sistema operativo Android
     *
     * @param packagename recibe el packagename de la aplicación
     * @return valor bolleano
     */

    public static boolean isAppRunning(final Context context, final String packagename) {
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches process names exactly against the given package; a null list or any
            // exception results in false.
            final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            if (procInfos != null) {
                for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.processName.equals(packagename)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void ivGoToPlayStoreApp(Context ioContext, String packageName) {
        try {
            // The market scheme opens the store app; when no activity can handle it, the web page
            // for the same package is opened instead.
            ioContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            ioContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Mostrar AlertDialog. Confirmar la instalación de la aplicación indicada
     *
     * @param ioContext
     */
    public static void ivShowConfirmDialogInstallApps(final Context ioContext, final Enums.PackageAplications packageAplications) {
        // Starts from the GPS message and is replaced for the three known packages; any other
        // package keeps that default text.
        String lsAlertMessage = ioContext.getString(R.string.mp_util_gps_deshabilitado);

        if (packageAplications == Enums.PackageAplications.WAZE) {
            lsAlertMessage = ioContext.getString(R.string.mp_util_no_aplication_waze);
        } else if (packageAplications == Enums.PackageAplications.MAPS) {
            lsAlertMessage = ioContext.getString(R.string.mp_util_no_aplication_maps);
        } else if (packageAplications == Enums.PackageAplications.TEAMVIEWER) {
            lsAlertMessage = ioContext.getString(R.string.mp_util_no_aplication_maps);
        }

        new DialogUniversal().showAlertUniversal(ioContext, lsAlertMessage, true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                // The positive button opens the store page of the package that was missing; the
                // negative button only closes the dialog.
                Util.ivGoToPlayStoreApp(ioContext, packageAplications.getPackage());
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {

            }
        });

    }

    public static boolean fnIsUpdateImei(Context ioContext) {
        return false;
    }


    public static void programarAlarmaWakeUp(Context context) {

    }

    public static void detenerAlarmaWakeup(Context context) {

    }

    public enum SnackBarStyle {
        BLACK, WHITE
    }
    /**
     * Metodo que muestra el mensaje en forma de SnackBar. Parameter 1: View del layout, Parameter 2:
     * Contexto, Parameter 3: Mensaje que se quiere mostrar, Parameter 4: SnackBarStyle que va a tomar
     *
     * @param poView All layouts. View
     * @param poContext All context
     * @param poTextShow Text to show
     * @param poSnackBarStyle WHITE or BLACK
     */
    public static void showSnackbar(View poView, Context poContext, String poTextShow, SnackBarStyle poSnackBarStyle) {

        // LENGTH_LONG keeps the bar visible for the long default duration before the styles below
        // are applied.
        Snackbar loSnackbar = Snackbar.make(poView, poTextShow, Snackbar.LENGTH_LONG);

        View loSnackBarView = loSnackbar.getView();
        TextView loTextView = (TextView) loSnackBarView.findViewById(R.id.snackbar_text);

        // WHITE gives black text on the white background color and BLACK the reverse; a null style
        // keeps the default look.
        if (poSnackBarStyle == SnackBarStyle.WHITE) {
            loTextView.setTextColor(Color.BLACK);
            loSnackBarView.setBackgroundColor(poContext.getResources().getColor(R.color.background_white));
        } else if (poSnackBarStyle == SnackBarStyle.BLACK) {
            loTextView.setTextColor(Color.WHITE);
            loSnackBarView.setBackgroundColor(poContext.getResources().getColor(R.color.background_black));
        }

        loSnackbar.show();
    }

    public static void showToast(Context pContext, String pTextShow) {

        // Cancelling the previous toast prevents long toasts from queuing up on repeated calls.
        if (msgToast != null) {
            msgToast.cancel();
        }

        msgToast = Toast.makeText(pContext, pTextShow, Toast.LENGTH_LONG);
        msgToast.setGravity(Gravity.CENTER, 0, 0);
        msgToast.show();
    }

    /**
     * Metodo que muestra el mensaje dentro del TOAST personalizado (R.layout.toast_desing).
     *
     * @param pContext
     * @param pTextShow
     */
    public static void showToastCustom(Activity activity, Context pContext, String pTextShow) {

        // The custom layout is inflated with the activity's inflater and set as the toast view, so
        // the message is shown through toast_desing_message rather than the default text view.
        View layout = activity.getLayoutInflater().inflate(R.layout.toast_desing, null);

        TextView text = (TextView) layout.findViewById(R.id.toast_desing_message);
        text.setText(pTextShow);

        if (msgToast != null) {
            msgToast.cancel();
            msgToast = Toast.makeText(pContext, pTextShow, Toast.LENGTH_LONG);
        } else {
            msgToast = Toast.makeText(pContext, pTextShow, Toast.LENGTH_LONG);
        }

        msgToast.setGravity(Gravity.CENTER, 0, 0);
        msgToast.setView(layout);
        msgToast.show();
    }

    /**
     * Metodo que muestra el mensaje dentro del TOAST personalizado (R.layout.toast_desing)
     * en la posicion indicada.
     *
     * @param pContext
     * @param pTextShow
     */
    @Deprecated
    public static void showToastCustomWithPosition(Context pContext, String pTextShow, int gravity) {

        // Unlike showToastCustom, the layout is inflated from the context alone, so no Activity is
        // needed, and the gravity comes from the caller.
        View layout = LayoutInflater.from(pContext).inflate(R.layout.toast_desing, null);

        TextView text = layout.findViewById(R.id.toast_desing_message);
        text.setText(pTextShow);

        if (msgToast != null) {
            msgToast.cancel();
            msgToast = Toast.makeText(pContext, pTextShow, Toast.LENGTH_LONG);
        } else {
            msgToast = Toast.makeText(pContext, pTextShow, Toast.LENGTH_LONG);
        }

        msgToast.setGravity(gravity, 0, 0);
        msgToast.setView(layout);
        msgToast.show();
    }

    /**
     * Ocultar teclado luego de click en un boton.
     *
     * @param activity, es el activity donde se esta llamando.
     */
    public static void subCerrarTecladoEditText(Context activity, EditText etComment) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the given EditText identifies the window whose keyboard is closed;
        // flag 0 hides it without conditions.
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);

    }

    public static void subBorrarYDetenerServicios() {
        try {

            // Uses the application context, so it can run after the calling screen is gone, for
            // example from the delayed runnable below.
            Context ioContext = ApplicationClass.getContext();
            DaoMaestros loDaoMaestros = new DaoMaestros(ioContext);
            // Order matters: local data and the driver are erased first, then the restart
            // broadcast, push unsubscription and service stop, then in-memory state is cleared. An
            // exception at any step skips all later steps and is only logged.
            loDaoMaestros.fnBorrarDatosBD();
            loDaoMaestros.fnBorrarConductor();
            Intent intent = new Intent(ApplicationClass.getContext(), ReiniciarBroadcast.class);
            ioContext.sendBroadcast(intent);

            UtilPush.subDesuscribirPush(ioContext); // Desuscribir al tópico push
            UtilPush.subDetenerServicioPush(ioContext); // Detener el servicio push
            ApplicationClass.getInstance().setCurrentConductor(null);
            ApplicationClass.getInstance().stopApp();
            ObservableApp.getInstance().updatePushValue("");
            UtilNotification.clearAllNotification(ioContext);

            //KILL
            String packageName = ioContext.getPackageName();
            ActivityManager activityManager = (ActivityManager) ioContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // killBackgroundProcesses ends the background processes of this package as the last
            // step.
            activityManager.killBackgroundProcesses(packageName);

        } catch (Exception ex) {
            Log.e(TAG, "ERROR <subBorrarYDetenerServiciosWhitFlag>: " + ex.getMessage());
        }
    }

    /**
     * Guarda la preferencia indicada y, tras 1.5 segundos, borra los datos y detiene los servicios.
     *
     * @param cambiarValorPreferencia true guarda la preferencia de conductor retirado;
     *                                false guarda la de inicio de sesión externo.
     */

    public static void subBorrarYDetenerServiciosWhitFlag(Context ioContext, boolean cambiarValorPreferencia) {

        // The preference is written first so it is already stored when the cleanup runs.
        try {

            if (cambiarValorPreferencia) {
                subGuardaPreferenciaConductorRetirado(ioContext);
            } else {
                subGuardaPreferenciaConductorInicioSesion();
            }

            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; otherwise the constructor throws and the catch only logs it. The
            // cleanup runs 1500 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    subBorrarYDetenerServicios();
                }
            }, 1500);

        } catch (Exception ex) {
            Log.e(TAG, "ERROR <subBorrarYDetenerServiciosWhitFlag>: " + ex.getMessage());
        }
    }

    /**
     * Guarda la preferencia de conductor retirado.
     */
    private static void subGuardaPreferenciaConductorRetirado(Context ioContext) {
        SDPreference.fnWrite(ioContext, "RetiroConductor", "ConductorRetirado");
    }

    /**
     * Guarda la preferencia de inicio de sesión externo del conductor.
     */
    private static void subGuardaPreferenciaConductorInicioSesion() {
        Context ioContext = ApplicationClass.getContext();
        SDPreference.fnWrite(ioContext, "LoginConductor", "ConductorInicioSesionExterno");
        Log.e("utilX", "subGuardaPreferenciaConductorInicioSesion = " + "ConductorInicioSesionExterno");
    }

    public static String validarInstanciaProduccion(Context context) {
        String instancia = SDPreference.fnRead(context, "PREF_KEY_INSTANCIA");

        // Only the two non-production names are returned as they are; any other stored value,
        // production included, yields an empty string.
        if (instancia.equals("CERTIFICACION") || instancia.equals("DESARROLLO"))
            return instancia;
        else
            return "";
    }

    public static String validarUrlInstancia(Context ioContext, String lsUrlServerName) {
        String instancia = SDPreference.fnRead(ioContext, "PREF_KEY_INSTANCIA");

        // Each known version segment is replaced by the lower-case instance name. Example:
        // .../3_0_0/service with DESARROLLO becomes .../desarrollo/service; in production the URL
        // is returned unchanged.
        if (instancia.equals("DESARROLLO") || instancia.equals("CERTIFICACION")) {
            instancia = instancia.toLowerCase();

            lsUrlServerName = lsUrlServerName.replace("2_2_2", instancia);
            lsUrlServerName = lsUrlServerName.replace("2_2_3", instancia);
            lsUrlServerName = lsUrlServerName.replace("3_0_0", instancia);
            lsUrlServerName = lsUrlServerName.replace("3_0_5", instancia);
            lsUrlServerName = lsUrlServerName.replace("4_0_0", instancia);
            lsUrlServerName = lsUrlServerName.replace("5_0_0", instancia);
        }

        return lsUrlServerName;
    }

    public static boolean verificaGPSActivo(Context context) {
        boolean flag = false;
        try {
            // When GPS is off the library settings alert is shown and false is returned;
            // exceptions are swallowed and also give false.
            flag = SDUtilGPS.checkGPSEnabled(context);
            if (!flag)
                SDUtilGPS.showSettingsAlert(context);
        } catch (Exception e) {
        }
        return flag;
    }

    public static boolean verificaGPSActivoActivity(Context context) {
        boolean flag = false;
        try {
            flag = SDUtilGPS.checkOnlyGPSEnabled(context);
            if (!flag) {
                Intent loIntent = null;

                // The alert payload is serialized to JSON with message type 1 and handed to
                // ActAlerta under the MensajeAlerta extra.
                BeanMensajePush loBeanMensajePush = new BeanMensajePush();
                loBeanMensajePush.setCuerpoMensaje(context.getString(R.string.mp_util_active_gps));
                loBeanMensajePush.setTipoMensaje(1);
                loBeanMensajePush.setTituloMensaje(context.getString(R.string.mp_util_gps_deshabilitado));
                String lsMensajePush = BeanMapper.toJson(loBeanMensajePush);

                // For the two clients checked here no alert screen is opened; the method still
                // returns false while GPS is off.
                if (!Client.isTaxiAlo45(context) && !Client.isMiTaxi(context)) {
                    SDToast.showToastCustom(context, "Util");
                    loIntent = new Intent(context, ActAlerta.class);
                    loIntent.putExtra("MensajeAlerta", lsMensajePush);
                    context.startActivity(loIntent);
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }

    public static String stripNonDigits(
            final CharSequence input) {
        final StringBuilder sb = new StringBuilder( input.length());
        for( int i = 0; i < input.length(); i++){
            final char c = input.charAt( i);
            // Codes 48 to 57 are the ASCII characters '0' to '9'. Example: "(01) 234-5" becomes
            // "012345".
            if( c > 47 && c < 58){
                sb.append( c);
            }
        }
        return sb.toString();
    }

    public static boolean existIdInArray(String _idParameters, int _idValidate) {
        boolean _isId = false;

        try {
            // An empty string means no ids and returns false; a null string throws, is caught and
            // also gives false.
            if (_idParameters.isEmpty()) {
                return false;
            }

            // Ids are separated by the pipe character, which has to be escaped because split takes
            // a regular expression. Example: "3|7|x|12" with 7 matches on the second entry; "x" is
            // skipped by the number check.
            String idParameter[] = _idParameters.split("\\|");

            for (String idParam : idParameter) {
                if (SDString.isNumber(idParam)) {
                    if (Integer.parseInt(idParam) == _idValidate) {
                        _isId = true;
                        break;
                    }
                }
            }

            Log.e(TAG, "__________idParameters = " + _idParameters);
            Log.e(TAG, "__________idValidate = " + _idValidate);
            Log.e(TAG, "__________isId = " + _isId);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return _isId;
    }

    public static void saveLog(Context myContext, StringBuilder errorReport) {
        File root = Environment.getExternalStorageDirectory();
        DateFormat dateFormat = DateFormat.getDateTimeInstance();
        Date date = new Date();

        // Logs go under the external storage root in a folder named after the app's app_name
        // string, in a log subfolder created on first use.
        File directory = new File(root.getAbsolutePath() + "/" + myContext.getString(R.string.app_name) + "/log");

        if (!directory.exists()) {
            directory.mkdirs();
        }
        SimpleDateFormat logDate = new SimpleDateFormat("yyyyMMdd");
        Date myDate = Calendar.getInstance().getTime();
        // One file per day, named log_ followed by the year, month and day digits; the FileWriter
        // opens it in append mode so each call adds a line.
        File fileLog = new File(directory, "log_" + logDate.format(myDate) + ".txt");
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(fileLog, true));

            // Each entry is the current date and time in the default locale format, a colon, then
            // the report text.
            buf.append(dateFormat.format(date) + ":" + errorReport.toString());
            buf.newLine();
            buf.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null becomes an empty string; otherwise each single quote is doubled, as SQL string literals
     * need. Example: it's becomes it''s.
     */
    public static String nullToBlack(String value) {
        if (value == null) {
            return "";
        } else {
            String stringResult = value.replace("'", "''");
            return stringResult;
        }
    }

}
