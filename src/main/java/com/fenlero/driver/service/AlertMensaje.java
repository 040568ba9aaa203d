/*
 * Shows an incoming push message as a floating window drawn over other apps, and lets the driver
 * dismiss it, open the chat screen, or type and send a reply. onStartCommand builds the window
 * once per service instance through crearViewOnService. That method parses the push JSON from the
 * "key_Notification" extra, picks window params and gravity from Parameters, adds the view with a
 * flip-in animation and hands off to subSetControles to configure and wire the controls. Every
 * dismissal route (buttons, optional countdown, successful reply reported in subAccDesMensaje)
 * reaches destruirServicio, which animates the view out, removes it and stops the service. The
 * fields manager, params, viewNotificacion and wasInFocus are shared between the touch listener,
 * the reply field and the focus helpers that switch whether the window may take keyboard input.
 */
package com.fenlero.driver.service;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActChat;
import com.fenlero.driver.activity.listener.OnMensajeListener;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.UtilNotification;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.service.SDService;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.SDImageViewCompat;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class AlertMensaje extends SDService {
    /**
     * Process key given to WSServiciosConductor when sending a reply; subAccDesMensaje compares
     * finished tasks against it to pick out the reply result.
     */
    private int PROCESS_RESPONDER_MENSAJE = 2;
    WindowManager manager = null;
    View viewNotificacion = null;
    WindowManager.LayoutParams params;
    private Intent intent;
    private EditText edtMsgUResp;
    /**
     * Mirrors whether the window currently has focusable flags; starts true because the reply-mode
     * params do not include FLAG_NOT_FOCUSABLE. The focus helpers only call updateViewLayout when
     * this state actually changes.
     */
    private boolean wasInFocus = true;
    private String TAG = "AlertMensaje";
    private BeanMensajePush beanMensajePush = new BeanMensajePush();
    private BeanMensajeEntrante beanMensajeEntrante;
    private Context thisContext = this;
    private OnMensajeListener onMensajeListener;
    /**
     * Created only when auto-close is enabled; cancelled in destruirServicio and onDestroy so
     * onFinish cannot call btnClick after the window is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void subAccDesMensaje(long lTaskKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje process = " + getHttpConexion(lTaskKey).getIiProcessKey());
        if (getHttpConexion(lTaskKey).getIiProcessKey() == PROCESS_RESPONDER_MENSAJE) {
            switch (getIdHttpResultado(lTaskKey)) {
                case OK_MSG:
                case OK_NOMSG:
                    if (getHttpConexion(lTaskKey).getIiProcessKey() == PROCESS_RESPONDER_MENSAJE) {
                        subClearNotification();
                        destruirServicio(false);
                    }
                    break;

                case ERROR_MSG:
                case ERROR_NOMSG:
                case ERROR_SERVER:
                    Log.e(getClass().getSimpleName(), "Error : <PROCESS_RESPONDER_MENSAJE>  " + getHttpResultado(lTaskKey));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stop the countdown first so its onFinish cannot fire against a removed window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            // The view may already have been removed at the end of the flip-out animation, or
            // never added, so a failure here is caught and only printed.
            manager.removeView(viewNotificacion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "iniciando servicio o lanzando noti");

        // A null intent shows nothing. While this instance already holds a window, later start
        // commands add no second one and their extras are not read.
        if (intent != null) {
            String actionIntent = "" + intent.getAction();
            Log.e(TAG, "actionIntent = " + actionIntent + " - viewNotificacion = " + (viewNotificacion == null));
            if (viewNotificacion == null) {
                crearViewOnService(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void crearViewOnService(Intent intent) {
        // Defaults come first so an intent without extras still leaves a bean with default values
        // for the later getValue() checks; with extras the whole bean is replaced by the parsed
        // JSON.
        beanMensajePush.setDefaults();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String jsonBeanMensajePush = extras.getString("key_Notification");
            Log.e(TAG, "Json jsonBeanMensajePush XX : " + jsonBeanMensajePush);
            beanMensajePush = BeanMapper.fromJson(jsonBeanMensajePush, BeanMensajePush.class);
        }
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the window manager, not a view hierarchy, hosts this
        // view.
        viewNotificacion = li.inflate(R.layout.activity_alert_mensaje, null);
        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        params = null;
        // Reply mode uses params that can take focus, so the EditText can receive keyboard input.
        // Otherwise FLAG_NOT_FOCUSABLE keeps the window from taking input away from the app
        // underneath.
        if (Parameters.dialogMensajeRespuesta(thisContext)) {
            params = windowManagerLayoutParamsTaxiAlo45();
        } else {
            params = windowManagerLayoutParamsNormal();
        }
        if (Parameters.mostrarMensajeParteSuperior(thisContext)) {
            params.gravity = Gravity.TOP;
        } else {
            params.gravity = Gravity.CENTER;
        }
        // Zero offsets leave the position to gravity alone: a top banner or a centred dialog.
        params.x = 0;
        params.y = 0;

        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission; without it addView
        // fails.
        manager.addView(viewNotificacion, params);
        // 1000 ms flip-in; destruirServicio plays the matching 1000 ms flip-out.
        YoYo.with(Techniques.FlipInX)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(1000)
                .playOn(viewNotificacion);

        if (Parameters.dialogMensajeRespuesta(thisContext)) {
            // FLAG_WATCH_OUTSIDE_TOUCH also delivers touches outside the window. Comparing raw
            // screen coordinates with the view's screen bounds decides whether the window should
            // stay focusable. Returning false lets child views still handle the touch.
            viewNotificacion.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (!isViewInBounds(viewNotificacion, (int) event.getRawX(), (int) event.getRawY())) {
                        editTextDontReceiveFocus();
                    } else {
                        editTextReceiveFocus();
                    }
                    return false;
                }
            });
        }
        subSetControles(viewNotificacion, intent);
    }

    /**
     * Does nothing when isDemanda is true. Removal and stopSelf run in onAnimationEnd, so the
     * service stays alive for the 1000 ms animation; onDestroy's later removeView then fails and
     * is caught.
     */
    public void destruirServicio(boolean isDemanda) {
        if (!isDemanda) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            try {
                YoYo.with(Techniques.FlipOutX)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    manager.removeView(viewNotificacion);
                                    stopSelf();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(viewNotificacion);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Service ---- Click boton  ---- LIMPIAR ID
     */
    public void subClearNotification() {
        Log.e(getClass().getSimpleName(), "INFORMACION DE ID MENSAJE PUSH ACTIVITY ALERTA : " + beanMensajePush.getIdMensajePush());
        // Clears the status-bar notification whose id came with the push bean; without extras the
        // default id from setDefaults is used.
        UtilNotification.clearNotification(this, beanMensajePush.getIdMensajePush());
    }

    /**
     * Opens ActChat only in centred mode; in top-banner mode it just clears and dismisses.
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service, and CLEAR_TOP brings
     * an existing ActChat forward instead of stacking another.
     */
    private void subGoToMensajes() {
        subClearNotification();
        if (!Parameters.mostrarMensajeParteSuperior(thisContext)) {
            intent = new Intent(this, ActChat.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(intent);
        }
        destruirServicio(false);
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        theme.applyStyle(R.style.AppTheme, true);
        return theme;
    }

    /**
     * Sets visibility and text from the Parameters flags and the message type, then wires the
     * buttons and the optional countdown. The top-banner block runs after the detail block and can
     * override it, for example hiding btnAceptar again for types 1 and 2.
     */
    public void subSetControles(final View viewNoti, Intent intent) {
        final Button btnAceptar = viewNoti.findViewById(R.id.aam_viewAceptar);
        final MaterialButton btnCerrar = viewNoti.findViewById(R.id.aam_btn_cerrar);
        final MaterialButton btnResponder = viewNoti.findViewById(R.id.aam_btn_responder);
        TextView txtTipoMensaje = viewNoti.findViewById(R.id.aam_tipo_mensaje);
        TextView txtMensaje = viewNoti.findViewById(R.id.aam_mensaje);
        edtMsgUResp = viewNoti.findViewById(R.id.aam_msg_edt_respuesta);
        SDImageViewCompat splashLogo = viewNoti.findViewById(R.id.splash_logo);
        SDImageViewCompat splashLogoSecundario = viewNoti.findViewById(R.id.splash_logoSecundario);
        final LinearLayout llAmVieRespuesta = viewNoti.findViewById(R.id.aam_view_respuesta);
        CardView lytContenedorAlerta = viewNoti.findViewById(R.id.lyt_contenedor_alerta);
        Space space = viewNoti.findViewById(R.id.aam_space);

        // The push value carries the BeanMensajeEntrante JSON. The parsed bean is kept in the
        // field because subHttpResponderMensaje reads its message id.
        if (Parameters.dialogMensajeDetalle(getApplicationContext()) && !beanMensajePush.getValue().isEmpty()) {
            beanMensajeEntrante = BeanMapper.fromJson(beanMensajePush.getValue(), BeanMensajeEntrante.class);
            // Under this client configuration, a pre-assigned service message whose body contains
            // a colon is shown with a fixed generic sentence instead.
            if (Client.isAloTaxi(thisContext)) {
                if (beanMensajePush.getTituloMensaje().equals("SERVICIO PREASIGNADO")) {
                    if (beanMensajeEntrante.getCuerpoMensaje().contains(":")) {
                        beanMensajeEntrante.setCuerpoMensaje("Tiene un servicio preasignado");
                    }
                }
            }
            if (Client.isTaxiAlo45(thisContext)) {
                splashLogo.setVisibility(View.GONE);
                txtMensaje.setTextSize(22);
                txtMensaje.setGravity(Gravity.LEFT);
            } else {
                txtMensaje.setTextSize(18);
            }
            txtMensaje.setText(beanMensajeEntrante.getCuerpoMensaje());
            btnAceptar.setText(getString(R.string.mp_adapters_mensaje_recibido_responder));

            if (Parameters.dialogMensajeRespuesta(thisContext)) {
                // Type 2 is the urgent type: it shows the label and reply area, hides the accept
                // button and colours the text with colorPrimary.
                if (beanMensajeEntrante.getTipoMensaje() == 2) {
                    txtTipoMensaje.setText(getString(R.string.mp_adapters_mensaje_urgente));
                    txtTipoMensaje.setVisibility(View.VISIBLE);
                    llAmVieRespuesta.setVisibility(View.VISIBLE);
                    space.setVisibility(View.GONE);
                    btnAceptar.setVisibility(View.GONE);
                    txtMensaje.setTextColor(ContextCompat.getColor(thisContext, R.color.colorPrimary));

                    // Tapping the reply field makes the window focusable, asks for a visible soft
                    // input and opens the keyboard. The performClick below runs this at once, so
                    // the keyboard opens as soon as an urgent message appears.
                    edtMsgUResp.setOnClickListener(view -> {
                        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
                        manager.updateViewLayout(viewNotificacion, params);
                        wasInFocus = true;
                        showSoftKeyboard(view);
                    });
                    edtMsgUResp.performClick();
                } else {
                    txtTipoMensaje.setVisibility(View.GONE);
                    llAmVieRespuesta.setVisibility(View.GONE);
                    space.setVisibility(View.VISIBLE);
                    btnAceptar.setVisibility(View.VISIBLE);
                    txtMensaje.setTextColor(ContextCompat.getColor(thisContext, R.color.sd_alert_mensaje_origen));
                }
            } else {
                txtTipoMensaje.setVisibility(View.GONE);
                llAmVieRespuesta.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
                btnAceptar.setVisibility(View.VISIBLE);
            }
        }

        // Top-banner mode restyles the window: hides the accept button for types 1 and 2, swaps to
        // the secondary logo, shrinks the text and sets side margins.
        if (Parameters.mostrarMensajeParteSuperior(thisContext)) {
            if (!beanMensajePush.getValue().isEmpty()) {
                beanMensajeEntrante = BeanMapper.fromJson(beanMensajePush.getValue(), BeanMensajeEntrante.class);
                if (beanMensajeEntrante.getTipoMensaje() == 2 || beanMensajeEntrante.getTipoMensaje() == 1) {
                    btnAceptar.setVisibility(View.GONE);
                }
                splashLogo.setVisibility(View.GONE);
                splashLogoSecundario.setVisibility(View.VISIBLE);
                txtMensaje.setTextSize(15);
                // setMargins takes pixels, so this is 24 px, not 24 dp.
                int margin = 24;
                ((ViewGroup.MarginLayoutParams) lytContenedorAlerta.getLayoutParams()).setMargins(margin, 0, margin, 0);
                lytContenedorAlerta.requestLayout();
            }
        }

        // Accept and close share btnClick; only the reply button sends anything.
        btnAceptar.setOnClickListener(v -> btnClick());

        btnResponder.setOnClickListener(v -> subHttpResponderMensaje());

        btnCerrar.setOnClickListener(v -> btnClick());

        if (Parameters.dialogMensajeCerrarAutomatico(getApplicationContext())) {
            // The setting is in seconds, e.g. 15 gives 15000 ms with a tick every 1000 ms.
            // onFinish behaves like a tap on close.
            long timeToShow = Parameters.dialogMensajeCerrarAutomaticoTiempo(getApplicationContext()) * 1000;
            countDownTimer = new CountDownTimer(timeToShow, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long seconds = millisUntilFinished / 1000;
                }

                @Override
                public void onFinish() {
                    btnClick();
                }
            }.start();
        }
    }

    /**
     * Parses the value again. A non-urgent message is cleared and dismissed, and when the detail
     * view is off the chat is opened as well. An urgent message goes through subGoToMensajes,
     * which clears and dismisses by itself.
     */
    private void btnClick() {
        // With an empty value the overlay is simply dismissed.
        if (!beanMensajePush.getValue().isEmpty()) {
            BeanMensajeEntrante beanMensajeEntrante = BeanMapper.fromJson(beanMensajePush.getValue(), BeanMensajeEntrante.class);
            // tipo 2: mensaje urgente
            if (beanMensajeEntrante.getTipoMensaje() != 2) {
                subClearNotification();
                destruirServicio(false);
                if (!Parameters.dialogMensajeDetalle(getApplicationContext())) {
                    subGoToMensajes();
                }
            } else {
                subGoToMensajes();
            }
        } else {
            subClearNotification();
            destruirServicio(false);
        }
    }

    /**
     * An empty reply only shows a bottom-sheet notice. Otherwise it builds a reply bean from the
     * shown message's id, the current driver's ids and the typed text, and sends it as JSON under
     * the reply process key, with the result arriving in subAccDesMensaje. Any exception while
     * building or sending is reported to Crashlytics and logged.
     */
    public void subHttpResponderMensaje() {

        String cuerpoMensaje = edtMsgUResp.getText().toString();
        if (cuerpoMensaje.isEmpty()) {
            SDDialog.showDialogBottomSheet(thisContext, getString(R.string.mp_mensaje_entrantes_vacio));
        } else {

            try {
                BeanMensajeEntrante beanMensajeInput = new BeanMensajeEntrante();
                beanMensajeInput.setIdMensaje(beanMensajeEntrante.getIdMensaje());
                beanMensajeInput.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
                beanMensajeInput.setIdMovil(ApplicationClass.getInstance().getCurrentConductor().getIdMovil());
                beanMensajeInput.setCuerpoMensaje(cuerpoMensaje);
                String beanMensajeJson = BeanMapper.toJson(beanMensajeInput);
                Log.v("ActMensajesEntrantes", "<subHttpResponderMensaje> beanMensajeJson : " + beanMensajeJson);
                // The current driver's backup-server flag is passed through to the web-service
                // client unchanged.
                WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, PROCESS_RESPONDER_MENSAJE, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
                wsServiciosConductor.subResponderMensaje(beanMensajeJson, ConfiguracionLib.EnumTypeActivity.SD_SERVICE);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e("ActMensajesEntrantes", "Error <subHttpResponderMensaje>: " + e.getMessage());
            }
        }
    }

    /**
     * Reply-mode window: full width, content height, and focusable. NOT_TOUCH_MODAL passes touches
     * outside to the windows behind, while WATCH_OUTSIDE_TOUCH still reports them to the touch
     * listener.
     */
    private WindowManager.LayoutParams windowManagerLayoutParamsTaxiAlo45() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * Display-only window: FLAG_NOT_FOCUSABLE means it never takes key input, and touches outside
     * go to the windows behind.
     */
    private WindowManager.LayoutParams windowManagerLayoutParamsNormal() {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
    }

    /**
     * The drawing rect is in the view's own coordinates, so it is shifted by the on-screen
     * location before the raw-coordinate test. Example: a 1080x400 view at (0,120) gives
     * (0,120)-(1080,520), so a touch at (500,600) is outside.
     */
    private boolean isViewInBounds(View view, int x, int y) {
        Rect outRect = new Rect();
        int[] location = new int[2];
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    /**
     * Only acts on the switch from unfocusable back to focusable, which avoids redundant
     * updateViewLayout calls on every touch inside.
     */
    private void editTextReceiveFocus() {
        if (!wasInFocus) {
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            manager.updateViewLayout(viewNotificacion, params);
            wasInFocus = true;
        }
    }

    /**
     * A touch outside makes the window unfocusable so typing goes to the app behind, and hides the
     * keyboard; this runs once per switch.
     */
    private void editTextDontReceiveFocus() {
        if (wasInFocus) {
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            manager.updateViewLayout(viewNotificacion, params);
            wasInFocus = false;
            hideKeyboard(this, edtMsgUResp);
        }
    }

    private void hideKeyboard(Context context, View view) {
        // A null view means the reply field was never found, so there is no window token to hide
        // the keyboard from.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        // The keyboard is requested only if the view actually got focus; SHOW_IMPLICIT marks the
        // request as not explicitly asked for by the user.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
