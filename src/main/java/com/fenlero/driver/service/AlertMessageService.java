/*
 * Runs a floating overlay that shows incoming ride offers over other apps and turns the driver's
 * actions on them into server requests. onStartCommand inflates the window once through
 * crearViewOnService, which adds it to the WindowManager, binds its controls in subSetControles
 * and starts a polling thread; later ACTION_ADD_NEW_SERVICE intents only append offers through
 * addNewService. A values request built in subHttpVetValuesNotification comes back through the
 * SDService callback subAccDesMensaje, which hands a good answer to subDescargarNotificacion to
 * save the service and open ActFragServicioCurso. Fields carry the shared state between these
 * calls: beanMensajePush and ioBeanPreviewNotification for the offer being handled, params with
 * currentAncho and currentAlto for the window, and seguirThread for the poller. destruirServicio
 * removes the window and stops the service.
 */
package com.fenlero.driver.service;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActFragServicioCurso;
import com.fenlero.driver.bean.BeanCancelar;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanOrigen;
import com.fenlero.driver.bean.BeanPreviewNotification;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpGetValuesNotificationAService;
import com.fenlero.driver.http.HttpRechazarServicio;
import com.fenlero.driver.retrofit.STLogicRetrofit;
import com.fenlero.driver.service.async.AsyncListener;
import com.fenlero.driver.service.widget.LinearLayoutAlertMessageService;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilNotification;

import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid._deprecated.SDCard;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.service.SDService;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.view.SDAlertDialogSystem;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AlertMessageService extends SDService implements View.OnTouchListener {
    /**
     * Intent action that appends an offer to the list; when no window exists yet, onStartCommand
     * creates it first and then appends.
     */
    public static String ACTION_ADD_NEW_SERVICE = "com.fenlero.driver.service.alertmessageservice.action.add_service";
    public View lyViewMove;
    public NestedScrollView scrollView;
    /**
     * Width and height of the overlay in WindowManager.LayoutParams terms, where -1 is
     * MATCH_PARENT and -2 is WRAP_CONTENT. Both start at -1, and the drag listener copies them
     * into the window params on every touch event.
     */
    public int currentAncho = -1, currentAlto = -1;
    /**
     * Endless pulse played on the drag handle while the offer list is collapsed; it is stopped
     * before the list bounces back in.
     */
    public YoYo.YoYoString animationBurbujita;
    /**
     * Set by a drag on the handle so that the click which follows the finger lifting is swallowed
     * instead of toggling the list.
     */
    public boolean isLastMoving = false;
    public boolean actualizacion = false;
    WindowManager.LayoutParams params;
    WindowManager manager = null;
    /**
     * Loop condition of the polling thread, cleared by destruirServicio and onDestroy. It is read
     * once per cycle and the thread is not interrupted, so a cycle already sleeping still finishes
     * before the loop ends.
     */
    boolean seguirThread = true;
    /**
     * Overlay root; null until crearViewOnService runs, and onStartCommand uses that null to
     * decide whether a window must still be created.
     */
    View viewNotificacion = null;
    /**
     * Process keys passed to the HTTP helpers and compared again in subAccDesMensaje to tell which
     * request a response belongs to.
     */
    private int PROCESS_ACTUALIZAR_ESTADO = 1;
    private int PROCESS_GET_VALUES_NOTIFICATION = 2;
    private int PROCESS_RECHAZAR_SERVICIO = 3;
    private String TAG = "Util";
    private AudioManager am;
    private Thread thread;
    /**
     * Offer currently being handled. Incoming intents and subHttpVetValuesNotification replace it,
     * and the assignment error dialogs remove it from the list when accepted.
     */
    private BeanMensajePush beanMensajePush = new BeanMensajePush();
    private LinearLayoutAlertMessageService lyNotification = null;
    private LinearLayoutAlertMessageService lytMotivoRechazo = null;
    /**
     * Assigned when the instance is constructed, so the service itself is the Context used for
     * dialogs, the DAO and notification calls.
     */
    private Context thisContext = this;
    private Intent intent;
    private MediaPlayer mMediaPlayer;
    private SDDialogBottomSheet sdDialogBottomSheetRechazar;
    /**
     * Preview parsed from the offer's value JSON in subHttpVetValuesNotification;
     * subRechazarServicio reads its service id, so it must be set before a rejection is sent from
     * there.
     */
    private BeanPreviewNotification ioBeanPreviewNotification;

    /**
     * Music-stream level saved by fnSetMaxStreamVolume and written back by fnReturnStreamVolume;
     * stays 0 until the first save.
     */
    private int volumeStream = 0;
    /**
     * Result codes the server puts in BeanGeneric.getResultado when assignment fails. Being final
     * fields initialized with literals, they are constant expressions, which is what lets the
     * String switch in subMostrarMensajeErrorAsignacion use them as case labels.
     */
    private final String RESULTADO_1 = "1";
    private final String RESULTADO_2 = "2";
    private final String RESULTADO_3 = "3";
    private final String RESULTADO_4 = "4";
    private final String RESULTADO_5 = "5";
    private final String RESULTADO_OTRO = "otro";

    @Override
    public void onCreate() {
        super.onCreate();
        // Only logs; the window is not built here but on the first onStartCommand.
        Log.w("ALERT_SERVICIE_GENERAL", "ALERT_MENSAJE");
    }


    @Override
    public void onDestroy() {
        // All steps share one try block, so an exception in any step skips the steps after it.
        // Speech and sound stop first; removeView throws when destruirServicio already removed the
        // view (as after accepting), so the service in progress is then kept.
        try {
            seguirThread = false;
            Util.fnDetenerNotificacionSpeak();
            subStopSound();
            manager.removeView(viewNotificacion);
            limpiarDatosConductor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand", "iniciando servicio o lanzando noti");
        if (intent != null) {
            String actionIntent = "" + intent.getAction();
            Log.e("onStartCommand", "actionIntent = " + actionIntent + " - viewNotificacion = " + (viewNotificacion == null));

            // Four cases by action and window state: an add with no window creates then appends;
            // an add with a window only appends; any other action creates the window only when
            // none exists; any other action while a window is shown does nothing. A null intent is
            // ignored.
            if (actionIntent.equals(ACTION_ADD_NEW_SERVICE) && viewNotificacion == null) {
                crearViewOnService(intent);
                addNewService(intent);
            } else if (viewNotificacion != null && actionIntent.equals(ACTION_ADD_NEW_SERVICE)) {
                addNewService(intent);
            } else if (viewNotificacion == null) {
                crearViewOnService(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is only driven by start intents.
        return null;
    }

    @Override
    public void subAccDesMensaje(long iiProcessKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_MSG || getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_NOMSG) {
            // A successful status update leaves the overlay for the in-progress service screen.
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_ACTUALIZAR_ESTADO) {
                subGotoServicioCurso();
            } else if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_GET_VALUES_NOTIFICATION) {
                SDCard.writeLineLog(" AlertMessageService -> subAccDesMensaje SERVIDOR RESPONDIO");
                // Values for the offer arrived; subDescargarNotificacion parses them and either
                // saves the service or rejects it.
                subDescargarNotificacion(iiProcessKey);
            } else if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_RECHAZAR_SERVICIO) {


                // The confirmation dialog appears only for that client. An empty server text falls
                // back to a fixed message; otherwise the server's own text is shown.
                if (Client.isSenorTaxi(thisContext)) {
                    String mensaje = "";
                    if ("".equals(getHttpResultado(iiProcessKey))) {
                        mensaje = "Servicio rechazado correctamente";
                    } else {
                        mensaje = getHttpResultado(iiProcessKey);
                    }
                    // The one-element array holds the dialog so the click listener below can
                    // dismiss it.
                    final SDAlertDialogSystem[] alertDialog = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), mensaje, ConfiguracionLib.EnumTypeDialog.INFORMATION)};
                    alertDialog[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog[0].dismiss();
                        }
                    });
                }
            }

        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_GET_VALUES_NOTIFICATION) {
                // A failed values request closes the window, clears the in-progress service id and
                // then shows the dialog that explains the assignment failure.
                destruirServicio(false);
                limpiarDatosConductor();
                subMostrarMensajeErrorAsignacion(iiProcessKey);
            } else if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_RECHAZAR_SERVICIO) {
                SDToast.showToastCustom(getApplicationContext(), "Ocurrio un error");
            }

        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_MSG) {
            // ERROR_MSG takes exactly the same steps as ERROR_NOMSG for both process keys.
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_GET_VALUES_NOTIFICATION) {
                destruirServicio(false);
                limpiarDatosConductor();
                subMostrarMensajeErrorAsignacion(iiProcessKey);
            } else if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_RECHAZAR_SERVICIO) {
                SDToast.showToastCustom(getApplicationContext(), "Ocurrio un error");
            }
        }
    }

    /**
     * Rebuilds the window params after isTeclado changes. When it is false, width and height both
     * end at -1 in every mode. When it is true, height becomes -2 except in the old notification
     * layout, which forces both to -1 with bottom gravity. The new layout anchors top-left. The y
     * offset is 0 when rejection reasons are shown and 100 otherwise, matching crearViewOnService.
     */
    public void actualizarViewParams(boolean isTeclado) {

        int with = -1;
        int heigth = -1;
        int gravity = Gravity.BOTTOM | Gravity.LEFT;
        if (!isTeclado) {
            currentAlto = heigth;
            currentAncho = with;
            if (Parameters.usarVersionAntiguaNotificacion(this)) {
                currentAlto = -1;
                currentAncho = -1;
                ((LinearLayout) viewNotificacion).setGravity(Gravity.BOTTOM);
            } else {
                gravity = Gravity.TOP | Gravity.LEFT;
            }

            if (Client.isTaxiDirecto(thisContext)) {
                currentAncho = -1;
            }

            // A new params object replaces the field; the drag listener keeps the object it
            // captured earlier but refreshes its size from currentAncho and currentAlto on each
            // touch.
            params = new WindowManager.LayoutParams(currentAncho, currentAlto, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = 0;

            if (Parameters.mostrarMovitosRechazo(thisContext)) {
                params.y = 0;
            } else {
                params.y = 100;
            }

            manager.updateViewLayout(viewNotificacion, params);
        } else {
            // -2 is WRAP_CONTENT, so in the new layout the window height follows its content in
            // this branch.
            heigth = -2;
            currentAlto = heigth;

            if (Client.isTaxiDirecto(thisContext)) {
                currentAncho = -1;
            }
            currentAncho = with;
            if (Parameters.usarVersionAntiguaNotificacion(this)) {
                currentAlto = -1;
                currentAncho = -1;
                ((LinearLayout) viewNotificacion).setGravity(Gravity.BOTTOM);
            } else {
                gravity = Gravity.TOP | Gravity.LEFT;
            }

            params = new WindowManager.LayoutParams(currentAncho, currentAlto, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = 0;

            if (Parameters.mostrarMovitosRechazo(thisContext)) {
                params.y = 0;
            } else {
                params.y = 100;
            }

            manager.updateViewLayout(viewNotificacion, params);
        }
    }


    /**
     * Reads the offer JSON from key_Notification and the update flag, then appends the offer to
     * the list. Without extras, the previous beanMensajePush is what gets passed to add. The
     * scroll view is then reset to full width and content height so it sizes to the list after the
     * change.
     */
    private void addNewService(Intent intent) {
        Log.e("onStartCommand", "addNewService - lyNotification = " + (lyNotification == null));

        Bundle extras = intent.getExtras();
        if (extras != null) {
            String jsonBeanMensajePush = extras.getString("key_Notification");
            actualizacion = extras.getBoolean("EXTRA_KEY_ACTUALIZACION");
            Log.e("notificacion", "Json jsonBeanMensajePush XX : " + jsonBeanMensajePush);
            beanMensajePush = BeanMapper.fromJson(jsonBeanMensajePush, BeanMensajePush.class);
        }
        lyNotification.add(beanMensajePush);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Inflates the overlay, adds it to the window manager, binds its controls and starts the
     * poller. onStartCommand calls it only while viewNotificacion is null.
     */
    public void crearViewOnService(Intent intent) {
        viewNotificacion = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_alert_mensaje_service, null);
        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        int with = -1;
        int heigth = -1;
        int gravity = Gravity.BOTTOM | Gravity.LEFT;
        // The old layout fills the screen with bottom gravity and shows the background view only
        // when bloquearAlertaDeServicio is on; the new layout keeps the current sizes, -1 on first
        // creation, and anchors top-left.
        if (Parameters.usarVersionAntiguaNotificacion(this)) {
            currentAlto = heigth;
            currentAncho = with;
            ((LinearLayout) viewNotificacion).setGravity(Gravity.BOTTOM);

            View viewBackground = viewNotificacion.findViewById(R.id.alert_mensaje_nt_viewBackground);
            if (Parameters.bloquearAlertaDeServicio(this)) {
                viewBackground.setVisibility(View.VISIBLE);
            } else {
                viewBackground.setVisibility(View.GONE);
            }

        } else {
            gravity = Gravity.TOP | Gravity.LEFT;
        }

        if (Client.isTaxiDirecto(thisContext)) {
            // That client always gets a full-height window here.
            currentAlto = -1;
        }

        // TYPE_APPLICATION_OVERLAY draws above other apps, FLAG_NOT_FOCUSABLE leaves key input
        // with the app underneath, and TRANSLUCENT allows transparent areas.
        params = new WindowManager.LayoutParams(currentAncho, currentAlto, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.x = 0;

        if (Parameters.mostrarMovitosRechazo(thisContext)) {
            params.y = 0;
        } else {
            params.y = 100;
        }

        viewNotificacion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        manager.addView(viewNotificacion, params);
        // Controls are bound before the poller starts because the polling loop reads
        // lyNotification, which subSetControles assigns.
        subSetControles(viewNotificacion, intent);
        establecerThread();
    }

    /**
     * With onclick true the window closes only once no offers remain, so dismissing one of several
     * keeps the overlay open; with onclick false it always closes. Each closing path stops the
     * poller and the service, and a failing removeView, such as when the view is already gone, is
     * ignored.
     */
    public void destruirServicio(boolean onclick) {
        Log.e("WINDOWS_MANAGER", "destruirServicio");
        if (lyNotification.getIoLstNotifications().isEmpty() && onclick) {
            try {
                manager.removeView(viewNotificacion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            seguirThread = false;
            stopSelf();
        } else if (!onclick) {
            try {
                manager.removeView(viewNotificacion);
            } catch (Exception e) {
            }
            seguirThread = false;
            stopSelf();
        }
    }

    /**
     * Every 3 seconds while offers are listed, posts the whole list and copies each returned
     * estadoServicio onto the listed offer with the same idMensajePush. The Retrofit client is
     * rebuilt each cycle from the current server URL. call.execute blocks, which is why this runs
     * on its own thread rather than the main one. Any exception is recorded in Crashlytics and the
     * loop goes on.
     */
    public void establecerThread() {
        Log.e("testactualizacion", "CREANDO THREAD");
        thread = new Thread() {
            @Override
            public void run() {
                Log.e("testactualizacion", "iniciando :c");
                while (seguirThread) {
                    try {
                        Thread.sleep(3000);

                        Log.e("testactualizacion", "no esta vacio?  " + lyNotification.getIoLstNotifications().isEmpty());

                        if (!lyNotification.getIoLstNotifications().isEmpty()) {
                            // Retrofit requires a base URL that ends in "/", so one is appended.
                            String url = Util.fnGetUrlServer(thisContext) + "/";
                            Retrofit.Builder builder = new Retrofit.Builder()
                                    .baseUrl(url)
                                    .addConverterFactory(SDGsonConverterFactory.create());

                            Retrofit retrofit = builder.build();

                            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);


                            Call<List<BeanMensajePush>> call = service.wmConsultarEstadoServicio(lyNotification.getIoLstNotifications());

                            Log.i(getClass().getSimpleName(), "testactualizacion URL: " + call.request().url().toString());

                            Response<List<BeanMensajePush>> response = call.execute();

                            // A non-2xx answer is only logged; states stay as they were until the
                            // next cycle.
                            if (!response.isSuccessful()) {
                                Log.e("testactualizacion", "Codigo_error " + response.code());
                                Log.e("testactualizacion", "Mensaje_error " + response.message());
                            } else {
                                List<BeanMensajePush> ioLstNotifications = response.body();
                                // Compares every listed offer with every returned item, so 3
                                // listed and 3 returned give 9 comparisons; a listed offer with no
                                // match keeps its old state.
                                for (BeanMensajePush beanMensajePush : lyNotification.getIoLstNotifications()) {
                                    Log.e("testactualizacion", "/****/ Cantidad de resultados en notificacion " + ioLstNotifications.size() + "/****/");
                                    for (BeanMensajePush c : ioLstNotifications) {
                                        Log.e("testactualizacion", "http idNotificacion " + c.getIdMensajePush() + " idservicio " + c.idServicio + " estado " + c.estadoServicio);

                                        if (beanMensajePush.getIdMensajePush() == c.getIdMensajePush()) {
                                            beanMensajePush.estadoServicio = c.estadoServicio;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Puts the music stream back to the level saved by fnSetMaxStreamVolume, and does nothing when
     * am is null, meaning no save happened. Example: saved 5 and now at 15, it sets 5; already at
     * 5, it leaves it.
     */
    private void fnReturnStreamVolume() {
        if (am != null) {
            int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volumeStream != volume) {
                Log.i(TAG, "<fnReturnStreamVolume> volumeStream: " + volumeStream);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, volumeStream, 0);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so this listener never consumes an event.
        return false;
    }

    /**
     * Stores the current music-stream level in volumeStream before raising the stream to its
     * maximum, so subStopSound can restore it later.
     */
    public void fnSetMaxStreamVolume() {
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeStream = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i(TAG, "<fnStreamVolume> volumeStream: " + volumeStream);
        int amStreamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, amStreamMaxVolume, 0);
    }

    /**
     * Marks that no service is in progress by writing SIN_SERVICIO_EN_CURSO; a failure is only
     * printed.
     */
    public void limpiarDatosConductor() {
        try {
            ApplicationClass.getInstance().fnUpdateIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the system notification whose id is that of the offer currently in beanMensajePush.
     */
    public void subClearNotification() {
        Log.e(getClass().getSimpleName(), "INFORMACION DE ID MENSAJE PUSH ACTIVITY ALERTA : " + beanMensajePush.getIdMensajePush());
        UtilNotification.clearNotification(thisContext, beanMensajePush.getIdMensajePush());
    }

    /**
     * Stops sound, clears the in-progress id and cancels every app notification, then closes
     * through destruirServicio(true), so the window stays while other offers remain listed.
     */
    public void subCloseNotificationNoResponse() {
        subStopSound();
        limpiarDatosConductor();
        Util.fnCancelAllNotifications(thisContext);
        destruirServicio(true);
    }

    /**
     * Any earlier player is stopped and released before a new one is created from the raw
     * resource, so only one player is held at a time. Playback starts only when subStarSound is
     * called.
     */
    public void subConfigSound(int pRaw, boolean pLooping) {
        if (mMediaPlayer != null) {
            try {
                this.mMediaPlayer.stop();
                this.mMediaPlayer.reset();
                this.mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mMediaPlayer = MediaPlayer.create(this, pRaw);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(pLooping);
    }

    /**
     * The response nests JSON twice: BeanGeneric.value holds a BeanMensajePush whose own value
     * holds the BeanServicioOferta. A non-empalme offer is saved; on success the origin is stored,
     * ActFragServicioCurso opens with the service JSON and the window closes, while a failed save
     * sends a rejection. An empalme offer only closes the window. Any exception also leads to
     * subRechazarServicio.
     */
    private void subDescargarNotificacion(long iiProcessKey) {
        try {
            BeanGeneric mBeanGeneric = ((BeanGeneric) getHttpConexion(iiProcessKey).getHttpResponseObject());
            String jsonBeanGeneric = BeanMapper.toJson(mBeanGeneric);
            Log.i(getClass().getSimpleName(), "subDescargarNotificacion.jsonBeanGeneric:[" + jsonBeanGeneric + "]");

            DaoMaestros daoMaestros = new DaoMaestros(thisContext);

            BeanMensajePush beanMensajePush = BeanMapper.fromJson(mBeanGeneric.getValue(), BeanMensajePush.class);
            BeanServicioOferta beanPlacesOfer = BeanMapper.fromJson(beanMensajePush.getValue(), BeanServicioOferta.class);


            SDCard.writeLineLog(" AlertMessageService -> subDescargarNotificacion JSON DE RESPUESTO" + jsonBeanGeneric);
            Log.e(TAG, "subDescargarNotificacion1: " + BeanMapper.toJson(beanMensajePush));
            Log.e(TAG, "subDescargarNotificacion2: " + BeanMapper.toJson(beanPlacesOfer));

            // "S" marks the record as a service, and the same flag is passed to the DAO save.
            beanPlacesOfer.setServicioUOferta("S");
            if (!beanPlacesOfer.isEmpalme()) {
                if (daoMaestros.subGuardarServicioUOferta(beanPlacesOfer, "S")) {
                    Log.w(getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL SERVICIO");
                    fnSavePreferenceOrigen(beanPlacesOfer);
                    Intent intent = new Intent(this, ActFragServicioCurso.class);
                    intent.putExtra("beanServicio", BeanMapper.toJson(beanPlacesOfer));
                    // NEW_TASK is required to start an activity from a Service context; CLEAR_TOP
                    // removes activities above an existing ActFragServicioCurso.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    destruirServicio(false);
                } else {
                    // A failed save sends a rejection for the previewed service id.
                    subRechazarServicio();
                }
            } else {
                destruirServicio(false);
                Log.e(getClass().getSimpleName(), "Se le ha asignar\u00e1 un servicio al terminar el actual.");
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "subDescargarNotificacion.Exception:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.getStackTrace();
            subRechazarServicio();
        }
    }

    private void subGotoServicioCurso() {
        // Clears the offer's system notification first, then opens the in-progress screen and
        // closes the overlay unconditionally.
        subClearNotification();
        intent = new Intent(thisContext, ActFragServicioCurso.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        destruirServicio(false);
    }

    /**
     * Starts the player made by subConfigSound; with no player there is no sound, and errors are
     * only printed.
     */
    public void subStarSound() {
        try {
            if (mMediaPlayer != null) mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors while stopping are swallowed so the volume is restored either way; when no player was
     * ever created nothing happens, including no volume change.
     */
    public void subStopSound() {
        if (mMediaPlayer != null) {
            try {
                this.mMediaPlayer.stop();
                this.mMediaPlayer.reset();
                this.mMediaPlayer.release();
            } catch (Exception e) {
            }

            fnReturnStreamVolume();
        }
    }

    /**
     * Builds the pickup origin from the offer and stores it as JSON under BEAN_ORIGEN. Each "|" in
     * the client note becomes "-space-", so "Piso 2|Puerta azul" is stored as "Piso 2-space-Puerta
     * azul".
     */
    private void fnSavePreferenceOrigen(BeanServicioOferta beanPlacesOfer) {
        BeanOrigen origen = new BeanOrigen();
        origen.setDirOrigen(beanPlacesOfer.getDirOrigen());
        origen.setInstruccion(beanPlacesOfer.getObsCliente().replace("|", "-space-"));
        origen.setReferencia(beanPlacesOfer.getReferencia());
        String jsonBeanOrigen = BeanMapper.toJson(origen);
        SDPreference.fnWrite(getApplicationContext(), "BEAN_ORIGEN", jsonBeanOrigen);
        Log.e(TAG, "Se guargo correctamente la preferencia Origen");
    }


    /**
     * Builds the bottom sheet with the application context and shows it; only the Regresar button
     * gets a listener here, and it just dismisses the sheet.
     */
    public void dialogRechazado() {

        sdDialogBottomSheetRechazar = new SDDialogBottomSheet(getApplicationContext(), R.layout.dialog_rechazar_servicio);

        RecyclerView rcvMotivos = sdDialogBottomSheetRechazar.findViewById(R.id.rcv_motivos);

        Button btnRegresar = sdDialogBottomSheetRechazar.findViewById(R.id.btn_regresar);

        Button btnRechazar = sdDialogBottomSheetRechazar.findViewById(R.id.btn_rechazar);

        btnRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBottomSheetRechazar.dismiss();

            }
        });

        sdDialogBottomSheetRechazar.show();


    }

    /**
     * Asks the server for the full values of an offer, sending driver id, notification id, last
     * GPS fix, the cancelable flag and, for empalme offers only, isEmpalme. The answer comes back
     * through subAccDesMensaje under PROCESS_GET_VALUES_NOTIFICATION.
     */
    public void subHttpVetValuesNotification(BeanMensajePush pBeanNotification) {

        SDCard.writeLineLog(" AlertMessageService -> subHttpVetValuesNotification() ENTRA AL METODO PARA DESCARGAR LA NOTIFICACION");
        try {
            // Both coordinates stay 0 when neither location permission is granted or the GPS
            // provider has no last fix, and are then sent as "0.0".
            double longitud = 0, latitud = 0;
            LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);//latitud y longitud
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (location != null) {
                    longitud = location.getLongitude();
                    latitud = location.getLatitude();
                }
            }


            // These two fields are what later callbacks rely on: the error dialogs remove
            // beanMensajePush from the list and subRechazarServicio reads the service id from
            // ioBeanPreviewNotification.
            beanMensajePush = pBeanNotification;

            ioBeanPreviewNotification = BeanMapper.fromJson(pBeanNotification.getValue(), BeanPreviewNotification.class);

            BeanGeneric beanGeneric = new BeanGeneric();
            HashMap<String, String> values = new HashMap<>();
            values.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            values.put("idNotificacion", String.valueOf(pBeanNotification.getIdMensajePush()));
            values.put("latitud", String.valueOf(latitud));
            values.put("longitud", String.valueOf(longitud));
            // Sent as "1" when cancelable and "0" otherwise.
            values.put("isCancelable", String.valueOf(ioBeanPreviewNotification.isCancelable() ? 1 : 0));

            // The key is present only when true, with the value "true"; a non-empalme offer omits
            // it.
            if(ioBeanPreviewNotification.isEmpalme())
                values.put("isEmpalme", String.valueOf(true));
          
            beanGeneric.setValues(values);

            Log.i(getClass().getSimpleName(), "subHttpVetValuesNotification.beanGeneric:[" + BeanMapper.toJson(beanGeneric) + "]");

            SDCard.writeLineLog(" AlertMessageService -> subHttpVetValuesNotification() LLAMA AL HTTP");
            // Any exception before this call means no request is sent; the error goes to the SD
            // log, Crashlytics and logcat.
            new HttpGetValuesNotificationAService(this, beanGeneric, ConfiguracionLib.EnumTypeActivity.SD_SERVICE, PROCESS_GET_VALUES_NOTIFICATION).execute();

        } catch (Exception e) {
            SDCard.writeLineLog("AlertMessageService -> subHttpVetValuesNotification() ERROR :" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: [" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Sends a rejection for idServicio together with the chosen reason id and text; the result
     * reaches subAccDesMensaje under PROCESS_RECHAZAR_SERVICIO.
     */
    public void subHttpRechazarServicioDirecto(int idServicio, int idMotivoCancelacion, String motivoDeCancelacion) {
        try {
            BeanCancelar beanCancelar = new BeanCancelar();

            beanCancelar.setIdconductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanCancelar.setIdmovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            beanCancelar.setVersion("2.6.3.5");
            beanCancelar.isCancelable();
            beanCancelar.setIdservicio(idServicio);
            beanCancelar.setIdMotivoCancelacion(idMotivoCancelacion);
            beanCancelar.setMotivoCancelacion(motivoDeCancelacion);
            Log.i(getClass().getSimpleName(), "subHttpCancelarServicio.beanGeneric:[" + BeanMapper.toJson(beanCancelar) + "]");

            new HttpRechazarServicio(this, beanCancelar, ConfiguracionLib.EnumTypeActivity.SD_SERVICE, PROCESS_RECHAZAR_SERVICIO).execute();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: [" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Same request as subHttpRechazarServicioDirecto but without the reason fields.
     */
    public void subHttpRechazarServicio(int idServicio) {
        try {
            BeanCancelar beanCancelar = new BeanCancelar();

            beanCancelar.setIdconductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanCancelar.setIdmovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            beanCancelar.setVersion("2.6.3.5");
            beanCancelar.isCancelable();
            beanCancelar.setIdservicio(idServicio);
            Log.i(getClass().getSimpleName(), "subHttpCancelarServicio.beanGeneric:[" + BeanMapper.toJson(beanCancelar) + "]");

            new HttpRechazarServicio(this, beanCancelar, ConfiguracionLib.EnumTypeActivity.SD_SERVICE, PROCESS_RECHAZAR_SERVICIO).execute();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: [" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Only push types 1 to 4 and 7 to 9 are spoken; any other type stays silent.
     */
    private void subMostrarAudio(int tipoMensaje, String texto) {
        switch (tipoMensaje) {

            case 1:
                Util.fnSpeakText(getApplicationContext(), texto);
                break;

            case 2:
                Util.fnSpeakText(getApplicationContext(), texto);
                break;
            case 3:
                Util.fnSpeakText(getApplicationContext(), texto);
                break;
            case 4:
                Util.fnSpeakText(getApplicationContext(), texto);
                break;
            case 7:
                Util.fnSpeakText(getApplicationContext(), texto);
                break;
            case 8:
                Util.fnSpeakText(getApplicationContext(), texto);
                break;

            case 9:
                Util.fnSpeakText(getApplicationContext(), texto);
                break;
        }
    }

    /**
     * Picks the error text from the server's resultado code: null or empty gives a generic
     * message, while "1" to "5" and "otro" each have their own, with "3", "5" and "otro"
     * formatting the company name into it. Any other code shows no dialog. Accepting a dialog
     * dismisses it and removes beanMensajePush from the list.
     */
    private void subMostrarMensajeErrorAsignacion(long iiProcessKey) {

        BeanGeneric mBeanGeneric = ((BeanGeneric) getHttpConexion(iiProcessKey).getHttpResponseObject());

        if (mBeanGeneric.getResultado() == null || mBeanGeneric.getResultado().isEmpty()) {
            // The one-element array holds the dialog so the listener can dismiss it.
            final SDAlertDialogSystem[] sdAlert = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), getString(R.string.mp_ofertas_mssg_error3), ConfiguracionLib.EnumTypeDialog.ERROR)};
            sdAlert[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdAlert[0].dismiss();
                    lyNotification.deleteNotification(beanMensajePush);
                }
            });
        } else {
            switch (mBeanGeneric.getResultado()) {
                case RESULTADO_1:
                    final SDAlertDialogSystem[] sdAlert1 = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), getString(R.string.mp_ofertas_mssg_error1), ConfiguracionLib.EnumTypeDialog.ERROR)};
                    sdAlert1[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sdAlert1[0].dismiss();
                            lyNotification.deleteNotification(beanMensajePush);
                        }
                    });
                    break;
                case RESULTADO_2:
                    final SDAlertDialogSystem[] sdAlert2 = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), getString(R.string.mp_ofertas_mssg_error2), ConfiguracionLib.EnumTypeDialog.ERROR)};
                    sdAlert2[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sdAlert2[0].dismiss();
                            lyNotification.deleteNotification(beanMensajePush);
                        }
                    });
                    break;
                case RESULTADO_3:
                    String textoNotificacion1 = String.format(getString(R.string.mp_ofertas_mssg_error_3), getString(R.string.mg_title_company_name));
                    final SDAlertDialogSystem[] sdAlert3 = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), textoNotificacion1, ConfiguracionLib.EnumTypeDialog.ERROR)};
                    sdAlert3[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sdAlert3[0].dismiss();
                            lyNotification.deleteNotification(beanMensajePush);
                        }
                    });
                    break;
                case RESULTADO_4:
                    final SDAlertDialogSystem[] sdAlert4 = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), getString(R.string.mp_ofertas_mssg_error_4), ConfiguracionLib.EnumTypeDialog.ERROR)};
                    sdAlert4[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sdAlert4[0].dismiss();
                            lyNotification.deleteNotification(beanMensajePush);
                        }
                    });
                    break;
                case RESULTADO_5:
                    String textoNotificacion5 = String.format(getString(R.string.mp_ofertas_mssg_error_5), getString(R.string.mg_title_company_name));
                    final SDAlertDialogSystem[] sdAlert5 = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), textoNotificacion5, ConfiguracionLib.EnumTypeDialog.ERROR)};
                    sdAlert5[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sdAlert5[0].dismiss();
                            lyNotification.deleteNotification(beanMensajePush);
                        }
                    });
                    break;
                case RESULTADO_OTRO:
                    String textoNotificacionOtro = String.format(getString(R.string.mp_ofertas_mssg_error_otro), getString(R.string.mg_title_company_name));
                    final SDAlertDialogSystem[] sdAlertOtro = {new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name), textoNotificacionOtro, ConfiguracionLib.EnumTypeDialog.ERROR)};
                    sdAlertOtro[0].getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sdAlertOtro[0].dismiss();
                            lyNotification.deleteNotification(beanMensajePush);
                        }
                    });
                    break;
            }
        }

    }

    /**
     * Posts a rejection through AsyncListener with the service id from ioBeanPreviewNotification
     * and the driver id, so subHttpVetValuesNotification must have run first to fill that field.
     */
    private void subRechazarServicio() {
        BeanGeneric beanGeneric = new BeanGeneric();
        HashMap<String, String> values = new HashMap<>();
        values.put("idServicio", String.valueOf(ioBeanPreviewNotification.getIdServicio()));
        values.put("idConductor", String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor()));
        beanGeneric.setValues(values);
        new AsyncListener(thisContext, beanGeneric).execute();
    }

    /**
     * Binds the list, scroll view and drag handle, wires a click that toggles the list and a touch
     * listener that drags the window, then reads the intent extras. The handle is shown only in
     * the new layout.
     */
    public void subSetControles(final View view, Intent intent) {
        lyNotification = view.findViewById(R.id.alert_mensaje_nt_lty_notification_contenedor);
        scrollView = view.findViewById(R.id.alert_mensaje_nt_scroll);
        lyViewMove = view.findViewById(R.id.activity_alert_mensaje_service_movely);
        boolean usarVersionAntigua = Parameters.usarVersionAntiguaNotificacion(this);

        lyViewMove.setVisibility(usarVersionAntigua ? View.GONE : View.VISIBLE);

        lyViewMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A drag sets isLastMoving, so the click that ends it is consumed here and the
                // flag reset; dragging never toggles the list.
                if (isLastMoving) {
                    isLastMoving = false;
                    return;
                }
                // When hidden, the pulse stops and the list bounces in, becoming visible as the
                // animation starts; when shown, it zooms out, hides at the end and the endless
                // pulse starts on the handle.
                if (lyNotification.getVisibility() == View.GONE) {
                    if (animationBurbujita != null)
                        animationBurbujita.stop(true);
                    YoYo.with(Techniques.BounceIn).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            lyNotification.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    }).duration(500).playOn(lyNotification);
                } else {
                    YoYo.with(Techniques.ZoomOut).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            lyNotification.setVisibility(View.GONE);
                            animationBurbujita = YoYo.with(Techniques.Pulse).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).duration(500).repeat(Animation.INFINITE).playOn(lyViewMove);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).duration(500).playOn(lyNotification);
                }
            }
        });

        lyViewMove.setOnTouchListener(new View.OnTouchListener() {
            // paramsF is the params object current when this listener was created. Width and
            // height are refreshed from currentAncho and currentAlto on every event, so sizes set
            // by actualizarViewParams still apply, while x and y live in this object.
            private WindowManager.LayoutParams paramsF = params;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                paramsF.width = currentAncho;
                paramsF.height = currentAlto;
                Log.e("touch", "moviendo :3 nnt");
                switch (event.getAction()) {
                    // Records the window position and the raw screen touch point at the start of a
                    // gesture.
                    case MotionEvent.ACTION_DOWN:
                        isLastMoving = false;
                        initialX = paramsF.x;
                        initialY = paramsF.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isLastMoving = true;
                        // New position is the start position plus finger travel in raw screen
                        // pixels; start (0,100), down at (200,500), move to (260,430) gives x 60
                        // and y 30.
                        paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                        paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                        // moves the whole overlay window, not the touched handle
                        manager.updateViewLayout(view, paramsF);
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still
                // receives taps.
                return false;
            }
        });

        // getExtras() must not be null here, so every intent that creates the window has to carry
        // extras. TTS is on whenever key_TTSEnable holds any text. The offer carried by the
        // intent, when present, is read first so that it is the one spoken.
        actualizacion = intent.getExtras().getBoolean("EXTRA_KEY_ACTUALIZACION");
        String jsonBeanMensajePush = intent.getExtras().getString("key_Notification");
        if (jsonBeanMensajePush != null)
            beanMensajePush = BeanMapper.fromJson(jsonBeanMensajePush, BeanMensajePush.class);
        if (!SDPreference.fnRead(getApplicationContext(), "key_TTSEnable").isEmpty())
            subMostrarAudio(beanMensajePush.getTipoMensaje(), beanMensajePush.getTituloMensaje() + ". " + beanMensajePush.getCuerpoMensaje());
    }
}
