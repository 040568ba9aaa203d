/*
 * Runs a background Android service that draws a floating overlay window listing incoming service
 * notifications, lets the driver drag or collapse it, and handles the HTTP calls that follow.
 * onStartCommand inflates and attaches the overlay once through crearViewOnService, then passes
 * each intent's JSON payload to addNewService. addNewService either replaces the whole list or
 * merges the new entry by service id. A background thread polls every 3 seconds to refresh the
 * status of listed entries. HTTP results come back through the subAccDesMensaje callback, keyed by
 * process id, which opens the in-progress activity, shows error dialogs, or tears the service down
 * through destruirServicio.
 */
package com.fenlero.driver.service;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.fenlero.driver.bean.indriver.BeanAceptarOfertaRequest;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpGetValuesNotificationAService;
import com.fenlero.driver.http.HttpRechazarServicio;
import com.fenlero.driver.http.indriver.HttpAceptarOferta;
import com.fenlero.driver.retrofit.request.RequestCheckServiceStatus;
import com.fenlero.driver.service.adapter.AlertMessageServiceIndriverAdapter;
import com.fenlero.driver.service.async.AsyncListener;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.service.SDService;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDAlertDialogSystem;
import pe.com.sielibsdroid.view.SDToast;

/**
 * The class-level onTouch is a no-op; dragging is done by an anonymous listener attached to the
 * move handle in subSetControles.
 */
public class AlertMessageServiceIndriver extends SDService implements View.OnTouchListener {
    /**
     * Intents with this action add an entry to the overlay list. Any other action only creates the
     * overlay if it does not exist yet.
     */
    public static String ACTION_ADD_NEW_SERVICE_INDRIVER = "com.fenlero.driver.service.alertmessageserviceindriver.action.add_service";
    private AudioManager am;
    /**
     * Music-stream volume saved by fnSetMaxStreamVolume, so that fnReturnStreamVolume can put it
     * back when the sound stops.
     */
    private int volumeStream = 0;
    private BeanPreviewNotification ioBeanPreviewNotification;
    /**
     * These are compared as strings against BeanGeneric.getResultado() in
     * subMostrarMensajeErrorAsignacion to pick the error message.
     */
    private final String RESULTADO_1 = "1";
    private final String RESULTADO_2 = "2";
    private final String RESULTADO_3 = "3";
    private final String RESULTADO_4 = "4";
    private final String RESULTADO_5 = "5";
    private final String RESULTADO_OTRO = "otro";

    public View lyViewMove;
    public YoYo.YoYoString animationBurbujita;
    public boolean actualizacion;
    /**
     * Window width and height. The initial -2 equals the framework's WRAP_CONTENT and -1 equals
     * MATCH_PARENT; both are reapplied on every touch event.
     */
    public int currentAncho = -2;
    public int currentAlto = -2;
    /**
     * Set during a drag, so the click that ends the drag is consumed instead of toggling the list.
     */
    public boolean isLastMoving = false;
    /**
     * Records whether the last added notification was cancelable. onDestroy uses it to decide
     * whether the overlay may be removed while entries remain.
     */
    private boolean flagRemoveView = false;

    WindowManager.LayoutParams params;
    WindowManager manager = null;
    /**
     * Loop condition of the polling thread. Once cleared, the thread exits after its current
     * sleep, which can take up to 3 seconds.
     */
    boolean seguirThread = true;
    View viewNotificacion = null;
    private Thread thread;
    /**
     * Process ids passed to each HTTP task and read back in subAccDesMensaje through
     * getIiProcessKey to route the result.
     */
    private int PROCESS_GET_VALUES_NOTIFICATION = 2;
    private int PROCESS_RECHAZAR_SERVICIO = 3;
    private int PROCESS_ACEPTAR_OFERTA_SERVICIO = 4;
    private String TAG = getClass().getSimpleName();
    /**
     * The notification currently being handled. Each incoming intent and each
     * subHttpGetValuesNotification or subHttpAceptarOferta call overwrites it, and the error
     * dialogs delete whatever it holds when clicked.
     */
    private BeanMensajePush beanMensajePush = new BeanMensajePush();
    /**
     * The adapter is built with this list instance, so every change made here must be followed by
     * the matching adapter notify call.
     */
    private List<BeanMensajePush> lstBeanMensajePush = new ArrayList<>();
    private MediaPlayer mMediaPlayer;
    private RecyclerView rvNotification = null;
    private AlertMessageServiceIndriverAdapter alertMessageServiceIndriverAdapter;
    private Context thisContext = this;
    private Intent intent;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onDestroy() {
        // When flagRemoveView is false, cleanup always runs. When it is true, cleanup runs only
        // once the list is empty. Cleanup stops polling, speech and sound, detaches the overlay
        // and resets the in-progress service id. An exception from removeView skips the remaining
        // steps.
        try {
            Log.e(TAG, "onDestroy: " + flagRemoveView);
            if (!flagRemoveView) {
                seguirThread = false;
                Util.fnDetenerNotificacionSpeak();
                subStopSound();
                manager.removeView(viewNotificacion);
                limpiarDatosConductor();

            } else if (lstBeanMensajePush.size() == 0) {
                seguirThread = false;
                Util.fnDetenerNotificacionSpeak();
                subStopSound();
                manager.removeView(viewNotificacion);
                limpiarDatosConductor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * Branch order: an add action with no overlay creates the overlay and then adds the entry; an
     * add action with an overlay only adds; any other action with no overlay only creates the
     * overlay.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStartCommand", "iniciando servicio o lanzando notificacion");
        if (intent != null) {
            // Appending "" turns a null action into the text "null", so the equals checks below
            // cannot throw.
            String actionIntent = intent.getAction() + "";

            Log.e("onStartCommand", "actionIntent = " + actionIntent
                    + " - viewNotificacion = " + (viewNotificacion == null));

            if (actionIntent.equals(ACTION_ADD_NEW_SERVICE_INDRIVER) && viewNotificacion == null) {
                Log.e("onStartCommand", "ingrese 1... ");
                // crearViewOnService must run before addNewService because the adapter that
                // addNewService notifies is created inside it.
                crearViewOnService(intent);
                addNewService(intent);

            } else if (viewNotificacion != null && actionIntent.equals(ACTION_ADD_NEW_SERVICE_INDRIVER)) {
                Log.e("onStartCommand", "ingrese 2... ");
                addNewService(intent);

            } else if (viewNotificacion == null) {
                Log.e("onStartCommand", "ingrese 3... ");
                crearViewOnService(intent);
            }
        }
        // The restart behaviour is whatever the superclass returns.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Inflates the overlay, attaches it to the WindowManager, wires its controls and starts the
     * status poller, in that order.
     */
    public void crearViewOnService(Intent intent) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewNotificacion = inflater.inflate(R.layout.activity_alert_mensaje_service_indriver, null);

        this.setTheme(R.style.Theme_AppCompat);

        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int flags;
        // Old-style layout: full-width window (-1, MATCH_PARENT) anchored bottom-left, with a
        // background view that is shown only when alerts should block. Otherwise the window is
        // top-left and keeps the current width and height, -2 (WRAP_CONTENT) unless
        // actualizarViewParams changed them.
        if (Parameters.usarVersionAntiguaNotificacion(this)) {
            currentAncho = -1;
            currentAlto = ViewGroup.LayoutParams.WRAP_CONTENT;
            flags = Gravity.BOTTOM | Gravity.LEFT;

            ((LinearLayout) viewNotificacion).setGravity(Gravity.BOTTOM);

            View lyViewBackground = viewNotificacion.findViewById(R.id.alert_mensaje_nt_viewBackground);

            if (Parameters.bloquearAlertaDeServicio(this)) {
                lyViewBackground.setVisibility(View.VISIBLE);
            } else {
                lyViewBackground.setVisibility(View.GONE);
            }
        } else {
            flags = Gravity.LEFT | Gravity.TOP;
        }

        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission. FLAG_NOT_FOCUSABLE
        // keeps key focus with the app underneath and lets touches outside the window pass
        // through.
        params = new WindowManager.LayoutParams(
                currentAncho,
                currentAlto,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        params.gravity = flags;
        params.x = 0;
        // Offsets are measured from the gravity edge: 150 px below the top in the new layout, 150
        // px above the bottom in the old one.
        params.y = 150;
        viewNotificacion.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        manager.addView(viewNotificacion, params);

        subSetControles(viewNotificacion, intent);

        // The poller starts last, so it only ever sees the list after the adapter exists.
        establecerThread();
    }

    /**
     * Builds the RecyclerView over the shared list and sets up the collapse-to-bubble toggle and
     * dragging. It then reads the intent's initial payload and may speak it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void subSetControles(View view, Intent intent) {
        rvNotification = (RecyclerView) view.findViewById(R.id.alert_mensaje_rv_notificaciones);

        LinearLayoutManager layoutManager = new LinearLayoutManager(thisContext);
        rvNotification.setLayoutManager(layoutManager);

        // Item animations are disabled, so inserts, changes and removals show immediately.
        rvNotification.setAnimation(null);
        rvNotification.setItemAnimator(null);

        alertMessageServiceIndriverAdapter = new AlertMessageServiceIndriverAdapter(
                this,
                lstBeanMensajePush);
        rvNotification.setAdapter(alertMessageServiceIndriverAdapter);

        lyViewMove = view.findViewById(R.id.activity_alert_mensaje_service_movely);

        boolean usarVersionAntiguaNotificacion = Parameters.usarVersionAntiguaNotificacion(this);
        // In the old layout the handle is hidden, so the overlay can be neither moved nor
        // collapsed.
        lyViewMove.setVisibility(usarVersionAntiguaNotificacion ? View.GONE : View.VISIBLE);

        lyViewMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click right after a drag only resets isLastMoving. Otherwise, a hidden list is
                // stopped from pulsing and expanded with BounceIn. A visible list zooms out, is
                // hidden, and starts an endless Pulse that is kept in animationBurbujita so the
                // next expand can stop it.
                if (!isLastMoving) {
                    if (rvNotification.getVisibility() == View.GONE) {
                        if (null != animationBurbujita)
                            animationBurbujita.stop(true);
                        YoYo.with(Techniques.BounceIn)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        // The list is made visible at the start of the bounce, so
                                        // the animation plays on a visible view.
                                        rvNotification.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }
                                })
                                .duration(500)
                                .playOn(rvNotification);


                    } else {
                        YoYo.with(Techniques.ZoomOut)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .interpolate(new AccelerateDecelerateInterpolator())
                                .withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        rvNotification.setVisibility(View.GONE);
                                        // The pulse repeats forever until a later expand click
                                        // calls stop on it.
                                        animationBurbujita = YoYo.with(Techniques.Pulse)
                                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                                .interpolate(new AccelerateDecelerateInterpolator())
                                                .duration(500)
                                                .repeat(YoYo.INFINITE)
                                                .playOn(rvNotification);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }
                                })
                                .duration(500)
                                .playOn(rvNotification);

                    }
                } else {
                    isLastMoving = false;
                }
            }
        });

        lyViewMove.setOnTouchListener(new View.OnTouchListener() {
            // paramsF holds the params object that existed when this listener was created.
            WindowManager.LayoutParams paramsF = params;
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The current size is reapplied on every event, so a drag keeps the width and
                // height last chosen by actualizarViewParams.
                paramsF.width = currentAncho;
                paramsF.height = currentAlto;

                Log.e("touch", "moviendo :3 nnt");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isLastMoving = false;
                        // ACTION_DOWN stores the window origin and the raw screen touch point.
                        // ACTION_MOVE adds the finger's travel to that origin. Example: down at
                        // raw (100,400) with the window at (0,150), then a move to (130,380),
                        // gives x=30 and y=130.
                        initialX = paramsF.x;
                        initialY = paramsF.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isLastMoving = true;
                        //Calculate the X and Y coordinates of the view.
                        paramsF.x = initialX + (int) (event.getRawX() - initialTouchX);
                        paramsF.y = initialY + (int) (event.getRawY() - initialTouchY);
                        //Update the layout with new X & Y coordinate
                        manager.updateViewLayout(view, paramsF);
                        break;
                }
                // Returning false lets the click listener still receive the tap; isLastMoving
                // tells a tap apart from a drag.
                return false;
            }
        });

        // A payload under key_Notification replaces beanMensajePush. Without one, the previous
        // bean is kept.
        actualizacion = intent.getExtras().getBoolean("EXTRA_KEY_ACTUALIZACION");
        String jsonBeanMensajePush = intent.getExtras().getString("key_Notification");
        if (jsonBeanMensajePush != null)
            beanMensajePush = BeanMapper.fromJson(jsonBeanMensajePush, BeanMensajePush.class);

        // Speech is on when the preference is non-empty. Title and body are joined as "title.
        // body" and spoken only for the types accepted by subMostrarAudio.
        String textToSpeech = SDPreference.fnRead(getApplicationContext(), "key_TTSEnable");
        if (!textToSpeech.isEmpty()) {
            subMostrarAudio(beanMensajePush.getTipoMensaje(),
                    beanMensajePush.getTituloMensaje() + ". " + beanMensajePush.getCuerpoMensaje());
        }


    }


    /**
     * Every 3 seconds, if the list is not empty, sends the listed notifications to the status
     * check. The callback copies estadoServicio onto local entries whose idMensajePush matches a
     * returned item. Exceptions are reported to Crashlytics and the loop continues.
     */
    public void establecerThread() {
        android.util.Log.e(TAG, "CREANDO THREAD");

        thread = new Thread() {
            public void run() {
                android.util.Log.e(TAG, "iniciando :c");
                while (seguirThread) {
                    try {
                        sleep(3000);

                        android.util.Log.e(TAG, "no esta vacio?  " + lstBeanMensajePush.isEmpty());
                        if (!lstBeanMensajePush.isEmpty()) {
                            RequestCheckServiceStatus requestCheckServiceStatus = new RequestCheckServiceStatus(thisContext, lstBeanMensajePush, response -> {
                                if (response != null) {
                                    for (BeanMensajePush localNotificacion : lstBeanMensajePush) {
                                        Log.e(TAG, "/****/ Cantidad de resultados en notificacion " + response.size() + "/****/");
                                        for (BeanMensajePush item : response) {
                                            Log.e(TAG, "http idNotificacion " + item.getIdMensajePush() + " idservicio " + item.idServicio + " estado " + item.estadoServicio);

                                            // Each local entry is compared with every returned
                                            // item, so all matching entries receive the returned
                                            // status.
                                            if (localNotificacion.getIdMensajePush() == (item.getIdMensajePush())) {
                                                localNotificacion.estadoServicio = item.estadoServicio;
                                            }
                                        }
                                    }
                                }
                            });

                            requestCheckServiceStatus.checkServiceStatus();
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
     * Reads the payload into beanMensajePush. A non-cancelable notification empties the list and
     * becomes its only entry; a cancelable one is merged by service id. With no extras, the
     * previously stored bean is processed again.
     */
    private void addNewService(Intent intent) {
        Log.e("onStartCommand", "addNewService - lyNotification = " + (rvNotification == null));

        Bundle b = intent.getExtras();
        String jsonBeanMensajePush = "";
        if (b != null) {
            //Aquí se reciben los datos
            jsonBeanMensajePush = b.getString("key_Notification");
            actualizacion = b.getBoolean("EXTRA_KEY_ACTUALIZACION");

            Log.e("onStartCommand", "Json jsonBeanMensajePush XX : " + jsonBeanMensajePush);
            beanMensajePush = BeanMapper.fromJson(jsonBeanMensajePush,
                    BeanMensajePush.class);
        }


        if (!isCancelableNotification(beanMensajePush.getValue())) {
            // The clear is notified to the adapter before the insert at position 0, so the view
            // never shows stale rows next to the new one.
            lstBeanMensajePush.clear();
            alertMessageServiceIndriverAdapter.notifyDataSetChanged();

            insetItem(0);
            flagRemoveView = false;
        } else {
            flagRemoveView = true;
            itemInsertNotification();
        }
        Log.e("onStartCommand", "isCancelableNotification : " + flagRemoveView);

    }

    /**
     * Defaults to true. If the value is JSON with a boolean "cancelable" key, that key decides.
     * Malformed JSON or a missing key raises JSONException, which is logged, and the result stays
     * true.
     */
    private boolean isCancelableNotification(String value) {
        boolean response = true;
        if ("" != value) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                response = jsonObject.getBoolean("cancelable");

            } catch (JSONException e) {
                Log.e(TAG, "<ERROR.isCancelableNotification> " + e.getMessage());
            }
        }

        Log.e(TAG, "****isCancelableNotification***** " + response);
        return response;
    }

    /**
     * Merges beanMensajePush into the list by idServicio. Same service and equal tarifa: the entry
     * is replaced in place, and scanning continues. Same service and different tarifa: the new
     * entry is inserted at the old one's index, the old one (now one position lower) is removed,
     * and the loop stops. No match: the new entry is appended at the end.
     */
    private void itemInsertNotification() {
        if (lstBeanMensajePush != null) {
            int index = lstBeanMensajePush.size();
            boolean update = false;
            boolean found = false;
            if (lstBeanMensajePush.size() > 0) {
                for (BeanMensajePush itemnotification : lstBeanMensajePush) {
                    // Both previews are parsed from their JSON value on every pass; the new
                    // notification's preview is parsed again each iteration.
                    BeanPreviewNotification itempreviewnotification = BeanMapper.fromJson(
                            itemnotification.getValue(),
                            BeanPreviewNotification.class);
                    BeanPreviewNotification itempreviewnewnotification = BeanMapper.fromJson(
                            beanMensajePush.getValue(),
                            BeanPreviewNotification.class);
                    if (itempreviewnewnotification.getIdServicio() == itempreviewnotification
                            .getIdServicio()) {
                        found = true;
                        index = indexOf(itemnotification);
                        // Objects.equals treats two null tarifas as equal, so that case counts as
                        // an update. Example: the list holds services 10 and 11, and a new service
                        // 11 with the same tarifa replaces position 1.
                        if (Objects.equals(itempreviewnewnotification.getTarifa(), itempreviewnotification.getTarifa())) {
                            updateItem(index);
                            update = true;
                        } else {
                            insetItem(index);
                            // After insetItem(index), the old item sits at index+1.
                            // itemRemovedNotification looks it up again, so the removal targets it
                            // and not the new entry.
                            itemRemovedNotification(itemnotification);
                            break;
                        }
                    }
                }
                // Ningun servicio coincide: se agrega al final, fuera del recorrido de la lista
                if (!found) {
                    insetItem(index);
                }
            } else {
                insetItem(index);
            }
            Log.d(TAG, "********* <itemInsertNotification>: index ********* " + index);
            Log.d(TAG, "********* <itemInsertNotification>: update ********* " + update);
            Log.d(TAG, "********* <itemInsertNotification>: size list ********* " + lstBeanMensajePush.size());
        } else {
            Log.d(TAG, "********* <itemInsertNotification>: list NULL *********");
        }
    }

    /**
     * Replacing with set does not change the list structure, so the for-each loop in
     * itemInsertNotification can keep iterating afterwards.
     */
    private void updateItem(int position) {
        lstBeanMensajePush.set(position, beanMensajePush);
        alertMessageServiceIndriverAdapter.notifyItemChanged(position);
    }

    private void insetItem(int index) {
        // Any alert sound is stopped before each insert.
        subStopSound();
        lstBeanMensajePush.add(index, beanMensajePush);
        alertMessageServiceIndriverAdapter.notifyItemInserted(index);
    }

    /**
     * <b>ELIMINA UNA NOTIFICACION DE LA LISTA Y DEL ADAPTADOR</b>
     */
    public void itemRemovedNotification(BeanMensajePush itemRemovedPush) {
        // indexOf falls back to 0 for an item not in the list, so such a call removes the first
        // entry of a non-empty list.
        if (lstBeanMensajePush.size() != 0) {
            int position = indexOf(itemRemovedPush);
            lstBeanMensajePush.remove(position);
            alertMessageServiceIndriverAdapter.notifyItemRemoved(position);
            Log.d(TAG, "********* <itemRemovedNotification>: position *********" + position);
            Log.d(TAG, "********* <itemRemovedNotification>: *********" + BeanMapper.toJson(itemRemovedPush));
        } else {
            Log.d(TAG, "********* <itemRemovedNotification>: size *********" + lstBeanMensajePush.size());
        }
    }

    /**
     * Matching uses BeanMensajePush.equals through contains and indexOf. The result is 0 both for
     * the first entry and for an item that is not found.
     */
    public int indexOf(BeanMensajePush itemPush) {

        int position = 0;

        try {
            if (lstBeanMensajePush.contains(itemPush)) {
                position = lstBeanMensajePush.indexOf(itemPush);
                Log.d(TAG, "********* <indexOf>: position *********" + position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    public List<BeanMensajePush> getLstBeanMensajePush() {
        return lstBeanMensajePush;
    }

    public void setLstBeanMensajePush(List<BeanMensajePush> lstBeanMensajePush) {
        this.lstBeanMensajePush = lstBeanMensajePush;
    }

    /**
     * Rebuilds the window params and applies them to the attached overlay. false gives wrap width
     * and height; true gives full width and wrap height. The old layout always uses full width at
     * the bottom. Both branches reset the position to (0,150), so a dragged window jumps back.
     */
    public void actualizarViewParams(boolean isUpdated) {
        int flags;
        if (!isUpdated) {

            currentAlto = WindowManager.LayoutParams.WRAP_CONTENT;
            currentAncho = WindowManager.LayoutParams.WRAP_CONTENT;
            if (Parameters.usarVersionAntiguaNotificacion(this)) {
                currentAncho = -1;
                currentAlto = ViewGroup.LayoutParams.WRAP_CONTENT;
                flags = Gravity.BOTTOM | Gravity.LEFT;

                ((LinearLayout) viewNotificacion).setGravity(Gravity.BOTTOM);
            } else {

                flags = Gravity.LEFT | Gravity.TOP;
            }

            params = new WindowManager.LayoutParams(
                    currentAncho,
                    currentAlto,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = flags;
            params.x = 0;
            params.y = 150;
            manager.updateViewLayout(viewNotificacion, params);
        } else {

            currentAlto = WindowManager.LayoutParams.WRAP_CONTENT;
            currentAncho = WindowManager.LayoutParams.MATCH_PARENT;

            if (Parameters.usarVersionAntiguaNotificacion(this)) {
                currentAncho = ViewGroup.LayoutParams.MATCH_PARENT;
                currentAlto = ViewGroup.LayoutParams.WRAP_CONTENT;

                flags = Gravity.BOTTOM | Gravity.LEFT;

                ((LinearLayout) viewNotificacion).setGravity(Gravity.BOTTOM);

            } else {

                flags = Gravity.LEFT | Gravity.TOP;
            }

            params = new WindowManager.LayoutParams(
                    currentAncho,
                    currentAlto,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = flags;
            params.x = 0;
            params.y = 150;
            manager.updateViewLayout(viewNotificacion, params);
        }
    }

    @Override
    protected void subAccDesMensaje(long processKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Routes on the process id stored with the HTTP connection, then on whether the result was
        // OK or an error.
        int processID = getHttpConexion(processKey).getIiProcessKey();
        switch (getIdHttpResultado(processKey)) {
            case OK_NOMSG:
            case OK_MSG:
                // A successful value fetch continues in subDescargarNotificacion. A successful
                // rejection shows a confirmation dialog only for the client checked below, using
                // the server text or a default message when that text is empty. A successful offer
                // acceptance is only logged.
                if (processID == PROCESS_GET_VALUES_NOTIFICATION) {
                    subDescargarNotificacion(processKey);
                } else if (processID == PROCESS_RECHAZAR_SERVICIO) {
                    if (Client.isSenorTaxi(thisContext)) {

                        String mensaje = "".equals(getHttpResultado(processKey)) ? "Servicio rechazado correctamente" : getHttpResultado(processKey);
                        final SDAlertDialogSystem alertDialog = new SDAlertDialogSystem(thisContext, getString(R.string.mg_title_company_name),
                                mensaje, ConfiguracionLib.EnumTypeDialog.INFORMATION);

                        alertDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                            }
                        });
                    }
                } else if (processID == PROCESS_ACEPTAR_OFERTA_SERVICIO) {
                    Log.d(TAG, "PROCESS_ACEPTAR_OFERTA_SERVICIO: " + getIdHttpResultado(processKey));
                }
                break;
            case ERROR_MSG:
            case ERROR_NOMSG:
                // A failed value fetch always tears the service down, resets the in-progress
                // service id and shows the error dialog for the returned resultado. A failed
                // rejection shows a toast.
                if (getHttpConexion(processKey).getIiProcessKey() == PROCESS_GET_VALUES_NOTIFICATION) {
                    this.destruirServicio(false);
                    this.limpiarDatosConductor();
                    this.subMostrarMensajeErrorAsignacion(processKey);

                } else if (getHttpConexion(processKey).getIiProcessKey() == PROCESS_RECHAZAR_SERVICIO) {
                    SDToast.showToastCustom(getApplicationContext(), "Ocurrio un error");
                }
                break;
        }
    }

    /**
     * The response value is JSON for a full BeanMensajePush, whose own value is JSON for a
     * BeanServicioOferta, so it is decoded in two layers. If the offer is saved locally, this
     * stores the origin preference, opens ActFragServicioCurso with the offer as JSON and stops
     * the service. A failed save, or any exception, falls back to subRechazarServicio.
     */
    private void subDescargarNotificacion(long litProcessKey) {

        try {
            BeanGeneric beanGeneric = (BeanGeneric) getHttpConexion(litProcessKey).getHttpResponseObject();
            String jsonBeanGeneric = BeanMapper.toJson(beanGeneric);
            Log.i(getClass().getSimpleName(), "subDescargarNotificacion.jsonBeanGeneric:["
                    + jsonBeanGeneric + "]");

            DaoMaestros daoMaestros = new DaoMaestros(this);

            BeanMensajePush beanMensajePushFull = BeanMapper.fromJson(beanGeneric.getValue(),
                    BeanMensajePush.class);

            BeanServicioOferta beanServicioOferta = BeanMapper.fromJson(beanMensajePushFull
                    .getValue(), BeanServicioOferta.class);
            beanServicioOferta.setServicioUOferta("S");
            if (daoMaestros.subGuardarServicioUOferta(beanServicioOferta, "S")) {
                Log.w(getClass().getSimpleName(), "GRABO CORRECTAMENTE LOS DATOS DEL " +
                        "SERVICIO");
                fnSavePreferenceOrigen(beanServicioOferta);
                Intent oIntent = new Intent(this, ActFragServicioCurso.class);
                oIntent.putExtra("beanServicio", BeanMapper.toJson(beanServicioOferta));
                oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
                oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(oIntent);
                this.destruirServicio(false);
            } else {
                this.subRechazarServicio();
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "subDescargarNotificacion.Exception:[" + e
                    .getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.getStackTrace();
            this.subRechazarServicio();
        }
    }


    /**
     * Maps the server resultado to a specific error dialog; the messages for 3, 5 and the
     * catch-all are formatted with the company name. On accept, each dialog deletes the current
     * beanMensajePush through the adapter. A resultado matching none of the constants shows no
     * dialog.
     */
    private void subMostrarMensajeErrorAsignacion(long litProcessKey) {
        BeanGeneric oBeanGeneric = (BeanGeneric) getHttpConexion(litProcessKey).getHttpResponseObject();
        switch (oBeanGeneric.getResultado()) {
            case RESULTADO_1: {
                final SDAlertDialogSystem oDialog = new SDAlertDialogSystem(thisContext,
                        getString(R.string.mg_title_company_name),
                        getString(R.string.mp_ofertas_mssg_error1), ConfiguracionLib.EnumTypeDialog.ERROR);
                oDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oDialog.dismiss();
                        alertMessageServiceIndriverAdapter.deleteNotification(
                                beanMensajePush);
                    }
                });
            }
            break;

            case RESULTADO_2: {
                final SDAlertDialogSystem oDialog = new SDAlertDialogSystem(thisContext,
                        getString(R.string.mg_title_company_name),
                        getString(R.string.mp_ofertas_mssg_error2), ConfiguracionLib.EnumTypeDialog.ERROR);

                oDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e(TAG, "ingrese a servicio ya asignado");
                        oDialog.dismiss();
                        alertMessageServiceIndriverAdapter.deleteNotification(
                                beanMensajePush);
                    }
                });

            }
            break;

            case RESULTADO_3: {
                final SDAlertDialogSystem oDialog;
                String msg = String.format(getString(R.string.mp_ofertas_mssg_error_3), getString(R.string.mg_title_company_name));
                oDialog = new SDAlertDialogSystem(thisContext,
                        getString(R.string.mg_title_company_name), msg,
                        ConfiguracionLib.EnumTypeDialog.ERROR);

                oDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oDialog.dismiss();
                        alertMessageServiceIndriverAdapter.deleteNotification(
                                beanMensajePush);
                    }
                });
            }
            break;
            case RESULTADO_4: {
                final SDAlertDialogSystem oDialog;
                oDialog = new SDAlertDialogSystem(thisContext,
                        getString(R.string.mg_title_company_name),
                        getString(R.string.mp_ofertas_mssg_error_4), ConfiguracionLib.EnumTypeDialog.ERROR);

                oDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oDialog.dismiss();
                        alertMessageServiceIndriverAdapter.deleteNotification(
                                beanMensajePush);
                    }
                });
            }
            break;

            case RESULTADO_5: {
                final SDAlertDialogSystem oDialog;
                String mensaje = String.format(getString(R.string.mp_ofertas_mssg_error_5), getString(R.string.mg_title_company_name));
                oDialog = new SDAlertDialogSystem(thisContext,
                        getString(R.string.mg_title_company_name), mensaje,
                        ConfiguracionLib.EnumTypeDialog.ERROR);
                oDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oDialog.dismiss();
                        alertMessageServiceIndriverAdapter.deleteNotification(
                                beanMensajePush);
                    }
                });
            }

            break;

            case RESULTADO_OTRO: {
                String mensaje = String.format(getString(R.string.mp_ofertas_mssg_error_otro), getString(R.string.mg_title_company_name));
                final SDAlertDialogSystem oDialog;
                oDialog = new SDAlertDialogSystem(thisContext,
                        getString(R.string.mg_title_company_name), mensaje,
                        ConfiguracionLib.EnumTypeDialog.ERROR);
                oDialog.getBtnAccept().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oDialog.dismiss();
                        alertMessageServiceIndriverAdapter.deleteNotification(
                                beanMensajePush);
                    }
                });
            }
            break;

        }
    }


    /**
     * With true, it stops only when the list is already empty. With false, it always stops. Errors
     * from removeView are swallowed so that stopSelf still runs; stopSelf then leads to onDestroy,
     * whose own removeView attempt is caught there.
     */
    public void destruirServicio(boolean validateItemRemove) {
        Log.e("WINDOWS_MANAGER", "destruirServicio");
        if (lstBeanMensajePush.isEmpty() && validateItemRemove) {
            Log.e(TAG, "item destruirServicio");
            try {
                manager.removeView(viewNotificacion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            seguirThread = false;
            this.stopSelf();
        } else if (!validateItemRemove) {
            try {
                manager.removeView(viewNotificacion);
            } catch (Exception e) {
                e.printStackTrace();
            }
            seguirThread = false;
            this.stopSelf();
        }

    }


    public void limpiarDatosConductor() {
        try {

            // Marks the driver as having no service in progress. Any failure is only printed.
            ApplicationClass.getInstance().fnUpdateIdServicioEnCurso(
                    Configuracion.SIN_SERVICIO_EN_CURSO);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void subClearNotification() {

        Log.e(getClass().getSimpleName(), "INFORMACION DE ID MENSAJE PUSH ACTIVITY ALERTA : " +
                beanMensajePush.getIdMensajePush());
        // Cancels the system notification whose id equals the current bean's idMensajePush.
        UtilNotification.clearNotification(thisContext, beanMensajePush.getIdMensajePush());
    }

    /**
     * QUITA LA NOTIFICACION SIN RESPUESTA Y CIERRA EL SERVICIO SI NO QUEDAN MAS
     */
    public void subCloseNotificationNoResponse(BeanMensajePush itemPushRemove) {
        // destruirServicio(true) stops the service only if this removal left the list empty;
        // otherwise the overlay stays with the remaining entries.
        subStopSound();
        itemRemovedNotification(itemPushRemove);
        this.limpiarDatosConductor();
        Util.fnCancelAllNotifications(thisContext);
        this.destruirServicio(true);
    }

    /**
     * Clears the current system notification, opens ActFragServicioCurso in a new task above
     * cleared activities, and stops the service unconditionally.
     */
    private void subGotoServicioCurso() {
        this.subClearNotification();

        intent = new Intent(thisContext, ActFragServicioCurso.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        this.destruirServicio(false);
    }


    /**
     * Solicita al servidor los valores de la notificacion indicada.
     */
    public void subHttpGetValuesNotification(BeanMensajePush beanMensajePush) {

        try {

            // beanMensajePush and ioBeanPreviewNotification are set first because the response
            // path reads them later: subRechazarServicio uses the preview, and the error dialogs
            // use the bean.
            this.beanMensajePush = beanMensajePush;
            ioBeanPreviewNotification = BeanMapper.fromJson(beanMensajePush.getValue(),
                    BeanPreviewNotification.class);

            BeanGeneric beanGeneric = new BeanGeneric();
            HashMap<String, String> hmValues = new HashMap<>();
            hmValues.put("idConductor", ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            hmValues.put("idNotificacion", String.valueOf(beanMensajePush.getIdMensajePush()));
            // The preview's cancelable flag is sent as 1 or 0.
            hmValues.put("isCancelable", String.valueOf(ioBeanPreviewNotification.isCancelable() ? 1 : 0));

            beanGeneric.setValues(hmValues);
            Log.i(getClass().getSimpleName(),
                    "subHttpVetValuesNotification.beanGeneric:[" + BeanMapper.toJson(beanGeneric)
                            + "]");
            // The result comes back to subAccDesMensaje tagged with
            // PROCESS_GET_VALUES_NOTIFICATION.
            HttpGetValuesNotificationAService notificacion = new HttpGetValuesNotificationAService(
                    this,
                    beanGeneric,
                    ConfiguracionLib.EnumTypeActivity.SD_SERVICE,
                    PROCESS_GET_VALUES_NOTIFICATION);
            notificacion.execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: ["
                    + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    public void subHttpAceptarOferta(BeanMensajePush beanMensajePush, BeanAceptarOfertaRequest beanAceptarOfertaRequest) {

        try {
            // The current notification fields are updated just as for the value fetch. The
            // acceptance result is only logged in subAccDesMensaje.
            this.beanMensajePush = beanMensajePush;
            ioBeanPreviewNotification = BeanMapper.fromJson(beanMensajePush.getValue(), BeanPreviewNotification.class);
            Log.i(getClass().getSimpleName(), "subHttpVetValuesNotification.beanAceptarOferta:[" + BeanMapper.toJson(beanAceptarOfertaRequest) + "]");
            HttpAceptarOferta httpAceptarOferta = new HttpAceptarOferta(
                    this,
                    beanAceptarOfertaRequest,
                    ConfiguracionLib.EnumTypeActivity.SD_SERVICE,
                    PROCESS_ACEPTAR_OFERTA_SERVICIO);
            httpAceptarOferta.execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "subHttpAceptarOferta.Expection: [" + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    public void subHttpRechazarServicio(int idServicio) {

        try {

            // Builds the rejection request with the current driver's ids and the given service id.
            // Its result arrives under PROCESS_RECHAZAR_SERVICIO.
            BeanCancelar beanCancelar = new BeanCancelar();
            beanCancelar.setIdconductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanCancelar.setIdmovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
            beanCancelar.setVersion("2.6.3.5");
            beanCancelar.isCancelable();
            beanCancelar.setIdservicio(idServicio);

            Log.i(getClass().getSimpleName(), "subHttpCancelarServicio.beanGeneric:[" + BeanMapper.toJson(beanCancelar) + "]");


            HttpRechazarServicio rechazarNotificacion = new HttpRechazarServicio(
                    this,
                    beanCancelar,
                    ConfiguracionLib.EnumTypeActivity.SD_SERVICE,
                    PROCESS_RECHAZAR_SERVICIO);
            rechazarNotificacion.execute();

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "subHttpVetValuesNotification.Expection: ["
                    + e.getMessage() + "]");
            e.printStackTrace();
        }
    }


    /**
     * Uses the service id from ioBeanPreviewNotification, set earlier by
     * subHttpGetValuesNotification, whose response leads here. The request goes out through
     * AsyncListener with the service and driver ids.
     */
    private void subRechazarServicio() {
        BeanGeneric beanGeneric = new BeanGeneric();
        HashMap<String, String> hmPeticiones = new HashMap<>();
        hmPeticiones.put("idServicio", String.valueOf(ioBeanPreviewNotification.getIdServicio()));
        hmPeticiones.put("idConductor", String.valueOf(ApplicationClass.getInstance()
                .getCurrentConductor().getIdConductor()));
        beanGeneric.setValues(hmPeticiones);
        AsyncListener asyncListener = new AsyncListener(thisContext, beanGeneric);
        asyncListener.execute();
    }

    /**
     * Any previous player is stopped, reset and released before a new one is created from the raw
     * resource. Call this before subStarSound, which does nothing while the player is null.
     */
    public void subConfigSound(int iHResRawIdSound, boolean ibLooping) {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mMediaPlayer = MediaPlayer.create(this, iHResRawIdSound);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setLooping(ibLooping);
    }

    private void subMostrarAudio(int tipoServicio, String msgDescripcion) {
        // Only types 1-4 and 7-9 are spoken; any other type stays silent.
        switch (tipoServicio) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
                Util.fnSpeakText(getApplicationContext(), msgDescripcion);
                break;
        }
    }

    private void fnReturnStreamVolume() {
        // Restores the saved volume only if the current one differs. Flag 0 shows no volume UI.
        // Example: saved at 7, raised to the maximum of 15, then set back to 7 here.
        if (am != null && volumeStream != am.getStreamVolume(AudioManager.STREAM_MUSIC)) {
            Log.i(TAG, "<fnReturnStreamVolume> volumeStream: " + volumeStream);
            am.setStreamVolume(AudioManager.STREAM_MUSIC, volumeStream, 0);
        }
    }

    public void fnSetMaxStreamVolume() {
        // Saves the current music volume and raises it to the stream maximum. subStopSound
        // restores it, but only while a player exists.
        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        volumeStream = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.i(TAG, "<fnStreamVolume> volumeStream: " + volumeStream);

        int streamVolume = 0;
        am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager
                .STREAM_MUSIC), streamVolume);
    }

    public void subStarSound() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void subStopSound() {
        if (mMediaPlayer != null) {
            try {
                // Exceptions from the player are ignored, so the volume restore below still runs.
                mMediaPlayer.stop();
                mMediaPlayer.reset();
                mMediaPlayer.release();
            } catch (Exception e) {
            }
            fnReturnStreamVolume();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    private void fnSavePreferenceOrigen(BeanServicioOferta beanPlaces) {
        BeanOrigen beanOrigen = new BeanOrigen();
        beanOrigen.setDirOrigen(beanPlaces.getDirOrigen());
        // Every "|" in the client remarks becomes "-space-". For example, "a|b" is stored as
        // "a-space-b".
        beanOrigen.setInstruccion(beanPlaces.getObsCliente().replace("|", "-space-"));
        beanOrigen.setReferencia(beanPlaces.getReferencia());
        String jsonBeanPlace = BeanMapper.toJson(beanOrigen);
        // Stored as JSON under BEAN_ORIGEN, replacing any earlier value.
        SDPreference.fnWrite(getApplicationContext(), "BEAN_ORIGEN", jsonBeanPlace);
        Log.e(TAG, "Se guargo correctamente la preferencia - Origen");
    }
}
