/*
 * Shows a floating overlay over other apps that lists direct taxi-service offers pushed to the
 * driver, and sends assignment and rejection requests whose results come back to subAccDesMensaje,
 * routed by a process key. onStartCommand builds the overlay once through crearViewOnService,
 * which inflates it, adds it to the WindowManager, wires its controls and starts a polling thread.
 * Each ACTION_ADD_NEW_SERVICE intent then appends its offer to the list widget. Every 3 seconds
 * the polling thread sends the listed offers to the server and copies each returned estadoServicio
 * onto the matching listed offer. A successful assignment saves the service, opens the in-progress
 * screen and tears down the overlay through destruirServicio, which ends the thread through the
 * shared seguirThread flag.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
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
import com.fenlero.driver.service.widget.LinearLayoutAlertMessageServiceTaxiDirecto;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilNotification;

import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.service.SDService;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeDialog;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.converter.SDGsonConverterFactory;
import pe.com.sielibsdroid.view.SDAlertDialogSystem;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Dragging and tapping are handled by listeners set on lyViewMove in subSetControles. The
 * service's own onTouch only returns false.
 */
public class AlertMessageServiceTaxiDirecto extends SDService implements View.OnTouchListener {
    /**
     * onStartCommand appends an offer only when the intent carries this exact action. Any other
     * action, or none, at most builds the overlay when it does not exist yet.
     */
    public static String ACTION_ADD_NEW_SERVICE = "com.fenlero.driver.service.alertmessageservicedirecto.action.add_service";

    /**
     * Compared with BeanGeneric.getResultado() in subMostrarMensajeErrorAsignacion. These are
     * String constants, so they can serve as switch labels. A result outside this set shows no
     * dialog.
     */
    private final String RESULTADO_1 = "1";
    private final String RESULTADO_2 = "2";
    private final String RESULTADO_3 = "3";
    private final String RESULTADO_4 = "4";
    private final String RESULTADO_5 = "5";
    private final String RESULTADO_OTRO = "otro";
    /**
     * Overwritten from the EXTRA_KEY_ACTUALIZACION extra of each intent read. Bundle.getBoolean
     * gives false when the extra is absent.
     */
    public boolean actualizacion = false;
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT. The drag listener copies these sizes into params
     * on every touch, so a drag keeps whatever size was set last.
     */
    public int currentAlto = -2;
    public int currentAncho = -2;
    /**
     * Set true by ACTION_MOVE and false by ACTION_UP. The bubble's click handler toggles the list
     * only while this is false; otherwise it just resets the flag.
     */
    public boolean isLastMoving  = false;
    WindowManager manager = null;
    WindowManager.LayoutParams params;
    /**
     * Loop condition of the polling thread. destruirServicio and onDestroy clear it, and the loop
     * then ends after its current 3-second sleep and request.
     */
    boolean seguirThread = true;
    /**
     * Stays null until crearViewOnService runs. onStartCommand uses it to tell whether the overlay
     * must still be built.
     */
    View viewNotificacion = null;


    /**
     * Each HTTP task is created with one of these keys, and subAccDesMensaje reads it back through
     * getIiProcessKey() to know which request answered.
     */
    private int PROCESS_ACTUALIZAR_ESTADO = 1;
    private int PROCESS_GET_VALUES_NOTIFICATION = 2;
    private int PROCESS_RECHAZAR_SERVICIO = 3;
    private String TAG = Util.class.getSimpleName();
    private AudioManager am;
    /**
     * The offer currently being handled. addNewService, subSetControles and
     * subHttpVetValuesNotification replace it. It starts as an empty bean, so reads before any
     * intent arrives do not hit null.
     */
    private BeanMensajePush beanMensajePush = new BeanMensajePush();
    public YoYo.YoYoString animationBurbujita;

    /**
     * Created by subConfigSound and released by subStopSound. It plays on STREAM_MUSIC, the stream
     * whose volume fnSetMaxStreamVolume raises.
     */
    private MediaPlayer mMediaPlayer;
    private LinearLayoutAlertMessageServiceTaxiDirecto lyNotification = null;
    public NestedScrollView scrollView;
    private BeanPreviewNotification ioBeanPreviewNotification;
    private Intent intent;
    public View lyViewMove;
    private LinearLayout alert_background;
    private Context thisContext = this;
    /**
     * Music-stream volume saved by fnSetMaxStreamVolume, so that fnReturnStreamVolume can put it
     * back once the sound stops.
     */
    private int volumeStream = 0;
    private Thread thread;
    private SDDialogBottomSheet sdDialogBottomSheetRechazar;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered. The service is only ever started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("ALERT_SERVICIE_DIRECTO", "ALERT_MENSAJE");
    }

    @Override
    public void onDestroy() {
        // All cleanup shares one try. Speech and sound stop first; removeView throws when
        // destruirServicio already removed the view (as after accepting), so the service in
        // progress is then kept.
        try {
            // The flag is cleared before anything that can throw. The polling loop therefore stops
            // even when a later step in the shared try fails.
            seguirThread = false;
            Util.fnDetenerNotificacionSpeak();
            // Detiene el sonido de alguna notificación que se esté escuchando
            subStopSound();
            manager.removeView(viewNotificacion);
            limpiarDatosConductor();
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand", "iniciando servicio o lanzando noti");

        if (intent != null) {
            // Appending "" turns a null action into the text "null". The equals checks below
            // therefore never run on null.
            String actionIntent = intent.getAction() + "";

            Log.e("onStartCommand", "actionIntent = " + actionIntent + " - viewNotificacion = " + (viewNotificacion == null));

            // There are three cases. A new offer with no overlay builds the overlay and then adds
            // the offer, because addNewService needs lyNotification, which subSetControles sets. A
            // new offer with an overlay only adds it. Any other action with no overlay only builds
            // it. Any other action with an existing overlay does nothing.
            if (actionIntent.equals(ACTION_ADD_NEW_SERVICE) && viewNotificacion == null) {
                crearViewOnService(intent);
                addNewService(intent);

            } else if(viewNotificacion != null && actionIntent.equals(ACTION_ADD_NEW_SERVICE)) {
                addNewService(intent);
            } else if(viewNotificacion == null) {
                crearViewOnService(intent);
            }
        }
        // The restart policy is whatever SDService's onStartCommand returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void subAccDesMensaje(long ii_http_conexion_key) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");

        if(getIdHttpResultado(ii_http_conexion_key) == EnumServerResponse.OK_MSG ||
                getIdHttpResultado(ii_http_conexion_key) == EnumServerResponse.OK_NOMSG) {

            if(getHttpConexion(ii_http_conexion_key).getIiProcessKey() == PROCESS_ACTUALIZAR_ESTADO) {
                subGotoServicioCurso();
            } else if(getHttpConexion(ii_http_conexion_key).getIiProcessKey() == PROCESS_GET_VALUES_NOTIFICATION) {
                subDescargarNotificacion(ii_http_conexion_key);
            } else if(getHttpConexion(ii_http_conexion_key).getIiProcessKey() == PROCESS_RECHAZAR_SERVICIO) {
                if(Client.isSenorTaxi(thisContext)) {
                    // An empty result text from the server falls back to a fixed confirmation
                    // message.
                    String msgResult = "".equals(getHttpResultado(ii_http_conexion_key)) ?
                            "Servicio rechazado correctamente" : getHttpResultado(ii_http_conexion_key);

                    SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext,
                            getString(R.string.mg_title_company_name), msgResult, EnumTypeDialog.INFORMATION);

                    alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                }
            }
        } else if(getIdHttpResultado(ii_http_conexion_key) == EnumServerResponse.ERROR_NOMSG) {
            if(getHttpConexion(ii_http_conexion_key).getIiProcessKey() == PROCESS_GET_VALUES_NOTIFICATION) {
                // false forces teardown even when other offers are still listed, because
                // destruirServicio(false) ignores the list.
                destruirServicio(false);
                limpiarDatosConductor();
                subMostrarMensajeErrorAsignacion(ii_http_conexion_key);
                lyNotification.deleteNotification(beanMensajePush);
            } else if(getHttpConexion(ii_http_conexion_key).getIiProcessKey() == PROCESS_RECHAZAR_SERVICIO) {
                SDToast.showToastCustom(getApplicationContext(), "Ocurrio un error");
            }
        } else if(getIdHttpResultado(ii_http_conexion_key) == EnumServerResponse.ERROR_MSG) {
            if(getHttpConexion(ii_http_conexion_key).getIiProcessKey() == PROCESS_GET_VALUES_NOTIFICATION) {
                destruirServicio(false);
                limpiarDatosConductor();
                subMostrarMensajeErrorAsignacion(ii_http_conexion_key);
                lyNotification.deleteNotification(beanMensajePush);
            } else if(getHttpConexion(ii_http_conexion_key).getIiProcessKey() == PROCESS_RECHAZAR_SERVICIO) {
                SDToast.showToastCustom(getApplicationContext(), "Ocurrio un error");
            }
        }
    }

    /**
     * Resizes the overlay in place. With fullScreen false, the size is WRAP_CONTENT (-2), or
     * MATCH_PARENT (-1) with bottom-aligned content in the old-notification mode. With fullScreen
     * true, the size is MATCH_PARENT. Outside the old mode, gravity becomes top-left. Example: a
     * bubble dragged to x=60,y=-50 returns to 0,0, because both branches reset the position.
     */
    public void actualizarViewParams(boolean fullScreen) {
        int gravity = Gravity.BOTTOM | Gravity.LEFT;
        if(!fullScreen) {
            // Both sizes go back to -2 (WRAP_CONTENT) before the old-mode check decides whether to
            // override them.
            currentAncho = currentAlto = -2;
            if(Parameters.usarVersionAntiguaNotificacion(this)) {
                currentAlto = currentAncho = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout)viewNotificacion).setGravity(Gravity.BOTTOM);
            } else {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
            // A new params object replaces params; the drag listener picks it up on its next
            // touch.
            params = new WindowManager.LayoutParams(currentAncho, currentAlto, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = 0;
            params.y = 0;
            // Needs crearViewOnService to have run first. manager and viewNotificacion are null
            // before it, and updateViewLayout only accepts a view already added to the window
            // manager.
            manager.updateViewLayout(viewNotificacion, params);

        } else {
            currentAlto = ViewGroup.LayoutParams.MATCH_PARENT;
            currentAncho = ViewGroup.LayoutParams.MATCH_PARENT;
            if(Parameters.usarVersionAntiguaNotificacion(this)) {
                currentAlto = currentAncho = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout)viewNotificacion).setGravity(Gravity.BOTTOM);
            } else {
                gravity = Gravity.TOP | Gravity.LEFT;
            }
            params = new WindowManager.LayoutParams(currentAncho, currentAlto, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = 0;
            params.y = 0;
            manager.updateViewLayout(viewNotificacion, params);

        }

    }

    /**
     * Parses the key_Notification JSON into beanMensajePush and appends it to the list widget.
     * When the intent has no extras, the previous beanMensajePush is appended again.
     * lyNotification must already be set by subSetControles.
     */
    private void addNewService(Intent intent) {
        Log.e("onStartCommand", "addNewService - lyNotification = " + (lyNotification == null));
        Bundle extras = intent.getExtras();
        if(extras != null) {
            String jsonBeanMensajePush = extras.getString("key_Notification");
            actualizacion = extras.getBoolean("EXTRA_KEY_ACTUALIZACION");
            Log.e("notificacion", "Json jsonBeanMensajePush XX : " + jsonBeanMensajePush);
            beanMensajePush = (BeanMensajePush) BeanMapper.fromJson(jsonBeanMensajePush, BeanMensajePush.class);
        }
        lyNotification.add(beanMensajePush);
        // After each addition the scroll view is reset to full width and content height, so the
        // list grows with the added offer.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the overlay in a set order. It inflates the layout, creates params, adds the view to
     * the window manager, then calls subSetControles, which needs the added view and the current
     * params. establecerThread comes last, because the thread reads lyNotification, which
     * subSetControles assigns.
     */
    public void crearViewOnService(Intent intent) {
        Log.e("CREAR_VIEW", "CREAR_VIEW");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Log.i("notificacion_directo", "NOTIFICACIO_DIRECTO");
        int layoutCode = R.layout.activity_alert_mensaje_service_taxi_directo;

        viewNotificacion = inflater.inflate(layoutCode, null);
        manager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Top-left is kept even in the old mode, where only the size changes to MATCH_PARENT and
        // the content is bottom-aligned inside the layout. Outside the old mode the sizes stay at
        // their current values, -2 (WRAP_CONTENT) at start.
        int gravity = Gravity.TOP | Gravity.LEFT;

        if(Parameters.usarVersionAntiguaNotificacion(this)) {
            currentAlto = currentAncho = ViewGroup.LayoutParams.MATCH_PARENT;
            ((LinearLayout)viewNotificacion).setGravity(Gravity.BOTTOM);

            View viewBackground = viewNotificacion.findViewById(R.id.alert_mensaje_nt_viewBackground);

            // Only in the old mode is the background view shown or hidden from this parameter.
            // Otherwise it keeps the visibility set in the layout.
            if(Parameters.bloquearAlertaDeServicio(this)) {
                viewBackground.setVisibility(View.VISIBLE);
            } else {
                viewBackground.setVisibility(View.GONE);
            }

        }

        // TYPE_APPLICATION_OVERLAY draws above other apps and needs the draw-over-apps permission.
        // FLAG_NOT_FOCUSABLE keeps key input with the app behind, while touches on the overlay
        // still reach it.
        params = new WindowManager.LayoutParams(currentAncho, currentAlto, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.x = 0;
        params.y = 0;
        viewNotificacion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        manager.addView(viewNotificacion, params);
        subSetControles(viewNotificacion, intent);
        establecerThread();

    }

    /**
     * With destroy true, the overlay is removed and the service stopped only when no offers remain
     * listed; otherwise nothing happens. With destroy false, teardown is unconditional. Removal
     * errors are swallowed so that the flag and stopSelf still run. stopSelf then leads to
     * onDestroy.
     */
    public void destruirServicio(boolean destroy) {
        Log.e("WINDOWS_MANAGER", "destruirServicio");
        if((lyNotification.getIoLstNotifications().isEmpty()) && destroy) {
            try {
                manager.removeView(viewNotificacion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            seguirThread = false;
            stopSelf();

        } else if(!destroy) {
            try {
                manager.removeView(viewNotificacion);
            } catch (Exception e){}
            seguirThread = false;
            stopSelf();
        }



    }

    /**
     * Polls the server from a background thread. Each pass first sleeps 3 seconds, then sends a
     * request only if offers are listed. The Retrofit client is rebuilt on every pass. An
     * exception is recorded to Crashlytics and the loop simply continues with the next pass.
     */
    public void establecerThread() {
        Log.e("testactualizacion", "CREANDO THREAD");
        thread = new Thread(){
            public void run() {
                Log.e("testactualizacion", "iniciando :c");
                while(seguirThread) {
                    try {
                        sleep(3000);

                        // hacer que el thread consultara cuando exista notificaciones en el view
                        Log.e("testactualizacion", "no esta vacio?  " + lyNotification.getIoLstNotifications().isEmpty());
                        if(!lyNotification.getIoLstNotifications().isEmpty()) {

                            // Retrofit requires its base URL to end with "/", so one is appended
                            // to the server address.
                            String URL_WEB = Util.fnGetUrlServer(thisContext) + "/";

                            Retrofit retrofit = new Retrofit.Builder().baseUrl(URL_WEB).addConverterFactory(SDGsonConverterFactory.create()).build();
                            Call<List<BeanMensajePush>> call = retrofit.create(STLogicRetrofit.class).
                                    wmConsultarEstadoServicio(lyNotification.getIoLstNotifications());

                            Log.i(this.getClass().getSimpleName(), "testactualizacion URL: " + call.request().url().toString());

                            // execute() blocks until the response arrives. That is allowed here
                            // only because this runs on the worker thread and not the main thread.
                            Response<List<BeanMensajePush>> retrofitResponse = call.execute();
                            if (retrofitResponse.isSuccessful()) {

                                List<BeanMensajePush> result = retrofitResponse.body();
                                // Each listed offer takes estadoServicio from a returned entry
                                // with the same idMensajePush, compared with ==. Example: listed
                                // ids 10 and 11, result holds only 11 → 11 is updated and 10 keeps
                                // its previous state.
                                for(BeanMensajePush notifView : lyNotification.getIoLstNotifications()) {
                                    Log.e("testactualizacion", "/****/ Cantidad de resultados en notificacion "+ result.size() +"/****/");
                                    for(BeanMensajePush notifCandidate : result) {
                                        Log.e("testactualizacion", "http idNotificacion "+ notifCandidate.getIdMensajePush()+ " idservicio "+ notifCandidate.idServicio + " estado " + notifCandidate.estadoServicio);

                                        if (notifView.getIdMensajePush() == notifCandidate.getIdMensajePush()) {
                                            notifView.estadoServicio = notifCandidate.estadoServicio;
                                        }
                                    }
                                }
                            } else {
                                Log.e("testactualizacion", "Codigo_error " + retrofitResponse.code());
                                Log.e("testactualizacion", "Mensaje_error " + retrofitResponse.message());
                            }
                        }


                    } catch(Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                }
            }
        };
        thread.start();
    }

    /**
     * Restores the saved volume only when fnSetMaxStreamVolume has run (am is set) and the level
     * now differs. Example: saved 5 while max is 15 → set back to 5. Flag 0 shows no volume UI.
     */
    private void fnReturnStreamVolume() {
        if(am != null && volumeStream != am.getStreamVolume(AudioManager.STREAM_MUSIC)) {
            Log.i(TAG, "<fnReturnStreamVolume> volumeStream: " + volumeStream);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volumeStream, 0);
        }
    }

    /**
     * Saves the current music volume and then raises it to the maximum. Each call should be
     * followed by subStopSound, which restores it; a second call before that would save the raised
     * level.
     */
    public void fnSetMaxStreamVolume() {
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeStream = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i(TAG, "<fnStreamVolume> volumeStream: " + volumeStream);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /**
     * Marks that no service is in progress. A failure here is swallowed so that the surrounding
     * teardown steps continue.
     */
    public void limpiarDatosConductor() {
        try {
            ApplicationClass.getInstance().fnUpdateIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the system notification whose id is the current offer's idMensajePush.
     */
    public void subClearNotification() {
        Log.e(this.getClass().getSimpleName(), "INFORMACION DE ID MENSAJE PUSH ACTIVITY ALERTA : "+ beanMensajePush.getIdMensajePush());
        UtilNotification.clearNotification(this.thisContext, beanMensajePush.getIdMensajePush());
    }

    /**
     * Stops the sound, clears the service in progress and cancels all app notifications.
     * destruirServicio(true) then closes the overlay only if the list is already empty.
     */
    public void subCloseNotificationNoResponse() {
        subStopSound();
        limpiarDatosConductor();
        Util.fnCancelAllNotifications(this.thisContext);
        destruirServicio(true);
    }

    /**
     * Releases any previous player first, so only one exists at a time. tipoNotificacion is a raw
     * sound resource id. MediaPlayer.create returns a prepared player, so subStarSound can start
     * it directly.
     */
    public void subConfigSound(int tipoNotificacion, boolean looping) {
        if(mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        mMediaPlayer = MediaPlayer.create(this, tipoNotificacion);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(looping);
    }

    /**
     * Handles a successful assignment. The response value is JSON for a BeanMensajePush, whose own
     * value is JSON for the BeanServicioOferta, so it is decoded twice. After a local save the
     * in-progress screen opens and the overlay closes. A failed save or any exception reports the
     * rejection instead through subRechazarServicio.
     */
    private void subDescargarNotificacion(long ii_http_conexion_key) {
        try {

            BeanGeneric jsonBeanGeneric = (BeanGeneric)getHttpConexion(ii_http_conexion_key).getHttpResponseObject();
            String responseJson = BeanMapper.toJson(jsonBeanGeneric);

            Log.i(this.getClass().getSimpleName(), "subDescargarNotificacion.jsonBeanGeneric:[" + responseJson + "]");

            DaoMaestros ioDaoMaestros = new DaoMaestros(this);
            // This local variable shadows the field. The field keeps the offer stored by
            // subHttpVetValuesNotification.
            BeanMensajePush beanMensajePush = (BeanMensajePush)BeanMapper.fromJson(jsonBeanGeneric.getValue(), BeanMensajePush.class);

            BeanServicioOferta beanServicioOferta= (BeanServicioOferta) BeanMapper.fromJson(beanMensajePush.getValue(), BeanServicioOferta.class);
            beanServicioOferta.setServicioUOferta("S");
            boolean rpta = ioDaoMaestros.subGuardarServicioUOferta(beanServicioOferta, "S");

            if(rpta) {
                Log.w(this.getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL SERVICIO");
                fnSavePreferenceOrigen(beanServicioOferta);

                Intent intent = new Intent(this, ActFragServicioCurso.class);
                intent.putExtra("beanServicio", BeanMapper.toJson(beanServicioOferta));
                // NEW_TASK is required to start an activity from a Service context. CLEAR_TOP
                // reuses an existing ActFragServicioCurso and drops the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                destruirServicio(false);
            } else {
                subRechazarServicio();
            }
        } catch(Exception e) {
            Log.e(this.getClass().getSimpleName(), "subDescargarNotificacion.Exception:[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.getStackTrace();
            subRechazarServicio();
        }
    }

    /**
     * Runs on success of PROCESS_ACTUALIZAR_ESTADO. It clears the offer's notification, opens the
     * in-progress screen without extras and tears down the overlay unconditionally.
     */
    private void subGotoServicioCurso() {
        subClearNotification();
        intent = new Intent(thisContext, ActFragServicioCurso.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        destruirServicio(false);
    }

    /**
     * Asks the server to assign the offer to this driver, sending the last GPS fix. Without fine
     * or coarse location permission it returns without sending anything. With no GPS fix cached
     * it sends 0,0.
     */
    public void subHttpVetValuesNotification(BeanMensajePush beanMensajePush) {
        try {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED&& ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                return;
            }
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            // Coordinates stay 0,0 when GPS has no last fix, as in AlertMessageService.
            double longitude = 0, latitude = 0;
            if (location != null) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }
            // Kept in fields so the reply handlers can use them. Error dialogs delete this offer
            // from the list, and subRechazarServicio reads idServicio from
            // ioBeanPreviewNotification.
            this.beanMensajePush = beanMensajePush;
            ioBeanPreviewNotification = (BeanPreviewNotification) BeanMapper.fromJson(beanMensajePush.getValue(), BeanPreviewNotification.class);

            BeanGeneric beanGeneric = new BeanGeneric();
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            parameters.put("idNotificacion", String.valueOf(beanMensajePush.getIdMensajePush()));
            parameters.put("latitud", String.valueOf(latitude));
            parameters.put("longitud", String.valueOf(longitude));
            // The cancelable flag is sent as "1" or "0".
            parameters.put("isCancelable", String.valueOf(ioBeanPreviewNotification.isCancelable()? 1 : 0));

            beanGeneric.setValues(parameters);
            Log.i(this.getClass().getSimpleName(), "subHttpVetValuesNotification.beanGeneric:[" + BeanMapper.toJson(beanGeneric) + "]");

            // The answer arrives asynchronously in subAccDesMensaje under
            // PROCESS_GET_VALUES_NOTIFICATION.
            new HttpGetValuesNotificationAService(this, beanGeneric, EnumTypeActivity.SD_SERVICE, PROCESS_GET_VALUES_NOTIFICATION).execute();
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(this.getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: ["+ e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Same request as subHttpRechazarServicio, plus the cancellation reason id and text. Both use
     * PROCESS_RECHAZAR_SERVICIO, so their replies share one branch in subAccDesMensaje.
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

            Log.i(this.getClass().getSimpleName(), "subHttpCancelarServicio.beanGeneric:[" + BeanMapper.toJson(beanCancelar) + "]");

            new HttpRechazarServicio(this, beanCancelar, EnumTypeActivity.SD_SERVICE, PROCESS_RECHAZAR_SERVICIO).execute();
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(this.getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: ["+ e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Rejects a service by id without a reason. Any failure while building or starting the request
     * is recorded to Crashlytics and logged, and nothing else happens.
     */
    public void subHttpRechazarServicio(int idServicio) {
        try {

            BeanCancelar beanCancelar = new BeanCancelar();
            beanCancelar.setIdconductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanCancelar.setIdmovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            beanCancelar.setVersion("2.6.3.5");
            beanCancelar.isCancelable();
            beanCancelar.setIdservicio(idServicio);

            Log.i(this.getClass().getSimpleName(), "subHttpCancelarServicio.beanGeneric:[" + BeanMapper.toJson(beanCancelar) + "]");

            new HttpRechazarServicio(this, beanCancelar, EnumTypeActivity.SD_SERVICE, PROCESS_RECHAZAR_SERVICIO).execute();
        } catch(Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(this.getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: ["+ e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    /**
     * Speaks the text for message types 1 to 4 and 7 to 9. Any other type, such as 5 or 6, stays
     * silent.
     */
    private void subMostrarAudio(int tipoMensajePush, String texto_notificacion) {
        switch (tipoMensajePush) {
            case 1:
                Util.fnSpeakText(this.getApplicationContext(), texto_notificacion);
                break;
            case 2:
                Util.fnSpeakText(this.getApplicationContext(), texto_notificacion);
                break;
            case 3:
                Util.fnSpeakText(this.getApplicationContext(), texto_notificacion);
                break;
            case 4:
                Util.fnSpeakText(this.getApplicationContext(), texto_notificacion);
                break;
            case 7:
                Util.fnSpeakText(this.getApplicationContext(), texto_notificacion);
                break;
            case 8:
                Util.fnSpeakText(this.getApplicationContext(), texto_notificacion);
                break;
            case 9:
                Util.fnSpeakText(getApplicationContext(), texto_notificacion);
                break;
        }
    }

    /**
     * Maps the server's resultado to an error dialog. Every dialog's accept button dismisses it
     * and deletes the current offer from the list. A code outside the constants shows no dialog. A
     * null resultado makes the String switch throw a NullPointerException.
     */
    private void subMostrarMensajeErrorAsignacion(long ii_http_conexion_key) {
        BeanGeneric jsonBeanGeneric = (BeanGeneric)getHttpConexion(ii_http_conexion_key).getHttpResponseObject();
        String resultado = jsonBeanGeneric.getResultado();

        Log.i(this.getClass().getSimpleName(), "subHttpVetValuesNotification_RESULT:[" + jsonBeanGeneric.getResultado() + "]");

        switch (resultado) {
            case RESULTADO_1: {
                SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext,
                        this.getString(R.string.mg_title_company_name), this.getString(R.string.mp_ofertas_mssg_error1), EnumTypeDialog.ERROR);
                alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        lyNotification.deleteNotification(beanMensajePush);
                    }
                });
                break;
            }
            case RESULTADO_2: {
                SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext,
                        this.getString(R.string.mg_text_serv_asignado_otro_tittle), this.getString(R.string.mp_ofertas_mssg_error_directo), EnumTypeDialog.ERROR);
                alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        lyNotification.deleteNotification(beanMensajePush);
                    }
                });
                break;
            }
            case RESULTADO_3: {
                // The company name fills the placeholder in the message resource. Codes 5 and otro
                // use the same pattern.
                String msgError3 =  String.format(getString(R.string.mp_ofertas_mssg_error_3), this.getString(R.string.mg_title_company_name));
                SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext,
                        this.getString(R.string.mg_title_company_name), msgError3, EnumTypeDialog.ERROR);
                alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        lyNotification.deleteNotification(beanMensajePush);
                    }
                });
                break;
            }
            case RESULTADO_4: {
                SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext,
                        this.getString(R.string.mg_title_company_name), this.getString(R.string.mp_ofertas_mssg_error_4), EnumTypeDialog.ERROR);
                alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        lyNotification.deleteNotification(beanMensajePush);
                    }
                });
                break;
            }
            case RESULTADO_5: {
                String msgError5 =  String.format(getString(R.string.mp_ofertas_mssg_error_5), this.getString(R.string.mg_title_company_name));
                SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext,
                        this.getString(R.string.mg_title_company_name), msgError5, EnumTypeDialog.ERROR);
                alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        lyNotification.deleteNotification(beanMensajePush);
                    }
                });
                break;
            }
            case RESULTADO_OTRO: {
                String msgErrorOtro =  String.format(getString(R.string.mp_ofertas_mssg_error_otro), this.getString(R.string.mg_title_company_name));
                SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext,
                        this.getString(R.string.mg_title_company_name), msgErrorOtro, EnumTypeDialog.ERROR);
                alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        lyNotification.deleteNotification(beanMensajePush);
                    }
                });
                break;
            }
        }
    }

    /**
     * Reports a rejected service through AsyncListener, not through the process-key callback. It
     * reads idServicio from ioBeanPreviewNotification, so subHttpVetValuesNotification must have
     * set that first.
     */
    private void subRechazarServicio() {
        BeanGeneric beanGeneric = new BeanGeneric();
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("idServicio", String.valueOf(ioBeanPreviewNotification.getIdServicio()));
        parameters.put("idConductor", String.valueOf(ApplicationClass.getInstance().getCurrentConductor().getIdConductor()));
        beanGeneric.setValues(parameters);
        new AsyncListener(thisContext, beanGeneric).execute();
    }

    /**
     * Binds the overlay's views and makes the bubble a tap target that shows or hides the list,
     * and a drag handle that moves the whole overlay. It then reads the offer from the intent and
     * speaks it when text-to-speech is on.
     */
    public void subSetControles(final View viewRoot, Intent intent) {
        // Alerta del servicio para aceptar o rechazar
        lyNotification = (LinearLayoutAlertMessageServiceTaxiDirecto) viewRoot.findViewById(R.id.alert_mensaje_nt_lty_notification_contenedor);

        scrollView = (NestedScrollView) viewRoot.findViewById(R.id.alert_mensaje_nt_scroll);

        lyViewMove = viewRoot.findViewById(R.id.activity_alert_mensaje_service_movely);

        alert_background = (LinearLayout)viewRoot.findViewById(R.id.alert_background);

        boolean usarVersionAntiguaNotificacion = Parameters.usarVersionAntiguaNotificacion(this);
        // In the old-notification mode the bubble is hidden, so the overlay can be neither dragged
        // nor collapsed.
        lyViewMove.setVisibility(usarVersionAntiguaNotificacion ? View.GONE : View.VISIBLE);
        lyViewMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ends a drag only resets isLastMoving and does not toggle the list.
                if(!isLastMoving) {
                    if (lyNotification.getVisibility() == View.GONE) {
                        // The endless pulse started when the list was hidden is stopped before the
                        // list is shown again.
                        if(animationBurbujita!=null)
                            animationBurbujita.stop(true);

                        YoYo.with(Techniques.BounceIn).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                // Visibility is set at animation start, so the bounce-in is seen
                                // from its first frame.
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
                                // The list is hidden only after the 500 ms zoom-out ends. The
                                // bubble then pulses with repeat -1, without end, until the next
                                // tap stops it.
                                lyNotification.setVisibility(View.GONE);
                                animationBurbujita = YoYo.with(Techniques.Pulse).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).duration(500).repeat(-1).playOn(lyViewMove);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).duration(500).playOn(lyNotification);
                    }
                } else {
                    isLastMoving = false;
                }
            }
        });

        lyViewMove.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;
            // Refreshed from params on every touch, so replacements of params by
            // actualizarViewParams are seen here.
            private WindowManager.LayoutParams paramsF = params;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Refreshed on every touch, so drags move whatever params object
                // actualizarViewParams installed last.
                paramsF = params;


                // The width and height are rewritten on every touch so that updateViewLayout keeps
                // the size chosen last.
                paramsF.width = currentAncho;
                paramsF.height = currentAlto;
                Log.e("touch", "moviendo :3 nnt");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = paramsF.x;
                        initialY = paramsF.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        isLastMoving = true;
                        // Offset equals the finger's travel. Example: window at 0,0, down at raw
                        // (100,400), move to (160,350) → x=60, y=-50. With top-left gravity,
                        // larger x moves right and larger y moves down.
                        paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                        paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                        // The whole overlay root is moved, not only the bubble.
                        manager.updateViewLayout(viewRoot, paramsF);
                        break;

                    case MotionEvent.ACTION_UP:
                        isLastMoving = false;
                        break;
                }
                // Returning false lets the view's click handling still see the tap, so onClick
                // runs.
                return false;
            }
        });

        // The intent must carry extras. Without them getExtras() returns null and this line
        // throws.
        actualizacion = intent.getExtras().getBoolean("EXTRA_KEY_ACTUALIZACION");
        String jsonBeanMensajePush = intent.getExtras().getString("key_Notification");
        // Without key_Notification the current beanMensajePush stays as it was.
        if (jsonBeanMensajePush != null)
            beanMensajePush = BeanMapper.fromJson(jsonBeanMensajePush, BeanMensajePush.class);


        //Check first if Text-To-Speech is activated and if then show the text
        if( !SDPreference.fnRead(getApplicationContext(), "key_TTSEnable").isEmpty() ) {
            // The offer carried by the intent, when present, is read first so that it is the one
            // spoken.
            subMostrarAudio(beanMensajePush.getTipoMensaje(), beanMensajePush.getTituloMensaje() + ". " +
                    beanMensajePush.getCuerpoMensaje());
        }
    }

    /**
     * Starts the player prepared by subConfigSound. Without one it does nothing, and start errors
     * are only printed.
     */
    public void subStarSound() {
        try {
            if(mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops and releases the player. The saved volume is restored only when a player existed.
     */
    public void subStopSound() {
        if(mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch(Exception e) {}
            fnReturnStreamVolume();

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Stores the origin address, the client's note and the reference as JSON under BEAN_ORIGEN,
     * for the in-progress screen. "|" in the note becomes "-space-". Example: "Puerta|azul" →
     * "Puerta-space-azul". The note must not be null.
     */
    private void fnSavePreferenceOrigen(BeanServicioOferta ioBeanPlaces) {

        BeanOrigen beanOrigen = new BeanOrigen();

        beanOrigen.setDirOrigen(ioBeanPlaces.getDirOrigen());
        beanOrigen.setInstruccion(ioBeanPlaces.getObsCliente().replace("|", "-space-"));
        beanOrigen.setReferencia(ioBeanPlaces.getReferencia());

        String jsonBeanOrigen = BeanMapper.toJson(beanOrigen);
        SDPreference.fnWrite(getApplicationContext(), "BEAN_ORIGEN", jsonBeanOrigen);

        Log.e(TAG, "Se guargo correctamente la preferencia Origen");

    }

    /**
     * Builds the rejection bottom sheet on the application context, with the reasons list and two
     * buttons. Regresar only dismisses the sheet.
     */
    public void dialogRechazado() {

        sdDialogBottomSheetRechazar = new SDDialogBottomSheet(getApplicationContext(), R.layout.dialog_rechazar_servicio);
        RecyclerView rcv = sdDialogBottomSheetRechazar.findViewById(R.id.rcv_motivos);
        Button btnRegresar  = sdDialogBottomSheetRechazar.findViewById(R.id.btn_regresar);
        Button btnRechazar  = sdDialogBottomSheetRechazar.findViewById(R.id.btn_rechazar);

        btnRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdDialogBottomSheetRechazar.dismiss();
            }
        });

        sdDialogBottomSheetRechazar.show();
    }

    /**
     * alert_background is set in subSetControles, so this and RedBackground need the overlay to
     * exist.
     */
    public void transparentBackground() {
        alert_background.setBackgroundColor(getResources().getColor(R.color.black_transparent));
    }

    public void RedBackground() {
        alert_background.setBackgroundColor(getResources().getColor(R.color.sd_color_red_directo));
    }
}
