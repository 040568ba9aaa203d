/*
 * Shows incoming push offers and messages as a vertical stack of animated cards, each with its own
 * countdown, fare-raise buttons and actions. Every cast of getContext() assumes the layout lives
 * in an AlertMessageServiceIndriver host; any other context throws ClassCastException on the first
 * cast. add filters and limits incoming BeanMensajePush items and records them in
 * ioLstNotifications. It then inflates a card, which subDisplayDataService fills, wires and tags
 * with the bean itself. Cancelable cards start a CountDownTimer kept per bean; when time runs out
 * or the service state ends the offer, the card collapses to a message and flips out. Both
 * deleteNotification methods find cards by that tag, drop the bean and its timer, and tell the
 * host once no card is left.
 */
package com.fenlero.driver.service.widget;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Comandos;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanPreviewNotification;
import com.fenlero.driver.bean.indriver.BeanAceptarOfertaRequest;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.estados.TipoServicios;
import com.fenlero.driver.service.AlertMessageServiceIndriver;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDMath;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;

/**
 * Vertical container whose children are inflated alert cards; child order follows the order in
 * which add accepted the beans.
 */
public class LinearLayoutAlertMessageServiceIndriver extends LinearLayout {

    /**
     * Counts every bean that add accepts. It is never decremented and is only written to the log,
     * so it can exceed the number of cards on screen.
     */
    private int contador = 0;
    /**
     * Holds only the most recently started timer, and each new card overwrites it;
     * subDetenerCountDownTimer acts on this one alone.
     */
    private CountDownTimer countDownTimer;
    /**
     * Per-card timers keyed by object identity, not equals, so two beans with equal contents still
     * keep separate timers; entries are removed when a card is deleted.
     */
    private final Map<BeanMensajePush, CountDownTimer> countDownTimers = new IdentityHashMap<>();
    /**
     * Layout-wide raise amount. The cards do not use it; each card keeps its own raise in
     * HolderNDU.
     */
    private double aumentoOferta = 0;
    /**
     * Fare step for the increment and decrement buttons. Because 0.5 is exact in binary, repeated
     * steps add no rounding drift, and the base-fare comparison in the decrement listener stays
     * exact.
     */
    private double tarifaAumento = 0.5;
    private String TAG = getClass().getSimpleName();

    /**
     * Beans of the cards currently shown, in insertion order; add reads its size to enforce the
     * notification limit.
     */
    private List<BeanMensajePush> ioLstNotifications = new ArrayList<>();

    /**
     * Views of one inflated card plus that card's own raise amount. One instance is made per card
     * and captured by its click listeners and its timer, so the state of one card never leaks into
     * another.
     */
    public class HolderNDU {
        //HEADER
        MaterialCardView cardViewAlert;
        LinearLayout lytAlertNotificacion, lyTimerProgress, lytTipoPagoDescription;
        AppCompatTextView timerProgress;
        ImageView imbSilenciar;

        //BODY
        LinearLayout lytServiceBody, lytOtherBody;
        View view_destiny, view_origin, view_line;
        TextView txvTipoPagoDescription, txvOrigen, txvDestino, txvBody;
        MaterialButton btnRechazarOferta, btnAceptarOferta, btnIrAlServicio;

        LinearLayout lyBotonesGrandes;

        // DATA MODO DE SERVICIO
        LinearLayout lyModoServicio;
        TextView txvModoServicio;

        // DATA DE TARIFA
        LinearLayout lyTarifa, btnTarifaOfertaDecrementar, btnTarifaOfertaIncrementar, lytDetailOferta;
        TextView txvTarifa, txvTiempo, txvDistancia;
        /**
         * Raise over the offered fare for this card. It starts at 0, moves in tarifaAumento steps
         * through the fare buttons and is read when the offer is accepted.
         */
        double aumentoOferta = 0;

        public HolderNDU(View ioItemView) {
            //HEADER
            cardViewAlert = (MaterialCardView) ioItemView.findViewById(R.id.ly_cv_indriver_alert_mensaje_service_item);
            lytAlertNotificacion = (LinearLayout) ioItemView.findViewById(R.id.lyt_cv_indriver_alert_mensaje_service_item);
            lyTimerProgress = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensage_ly_progress_custom);
            timerProgress = (AppCompatTextView) ioItemView.findViewById(R.id.indriver_alert_mesnaje_progress_custom_texview);
            lytTipoPagoDescription = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_ly_tipo_pago_description);
            imbSilenciar = (ImageView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_imb_silenciar);

            // BODY DE SERVICIOS
            lytServiceBody = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_lyt_body_service);
            lytOtherBody = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_lyt_body_other);
            view_destiny = ioItemView.findViewById(R.id.indriver_alert_mensaje_view_destiny);
            view_origin = ioItemView.findViewById(R.id.indriver_alert_mensaje_view_origen);
            view_line = ioItemView.findViewById(R.id.indriver_alert_mensaje_view_line);
            txvTipoPagoDescription = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_tv_tipo_pago_description);
            txvOrigen = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_txv_origen);
            txvDestino = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_txv_destino);
            btnRechazarOferta = (MaterialButton) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_btn_rechazar_oferta);
            btnAceptarOferta = (MaterialButton) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_btn_aceptar_oferta);
            btnIrAlServicio = (MaterialButton) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_btn_ir_al_servicio);

            // BODY DE OTROS SERVICIOS
            txvBody = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_txv_body);
            // Default header icon; subDisplayDataService may replace it with a service-type icon.
            imbSilenciar.setImageResource(R.drawable.vector_ic_local_taxi);


            //FOOTER
            lyBotonesGrandes = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_lyt_buttons_service_grande);

            // DATA MODO DE SERVICIO
            lyModoServicio = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_ly_modo_servicio);
            txvModoServicio = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_txv_modo_servicio);


            //DATA TARIFA
            lyTarifa = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_ly_tarifa);
            btnTarifaOfertaDecrementar = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_btn_decremento);
            btnTarifaOfertaIncrementar = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_btn_incremento);

            txvTarifa = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_txv_tarifa);
            txvTiempo = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_txv_tiempo);
            txvDistancia = (TextView) ioItemView.findViewById(R.id.indriver_alert_mensaje_nt_txv_distancia);
            lytDetailOferta = (LinearLayout) ioItemView.findViewById(R.id.indriver_alert_mensaje_lyt_detail_serv);
        }
    }

    public LinearLayoutAlertMessageServiceIndriver(Context context) {
        super(context);
    }

    public LinearLayoutAlertMessageServiceIndriver(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutAlertMessageServiceIndriver(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Entry point for an incoming push. It skips beans already listed and parses the JSON payload.
     * It applies the cancelable rules and the count limit, stamps the service id, and only then
     * lists the bean and builds its card.
     */
    public void add(BeanMensajePush ioBeanMensajePush) {
        if (!ioBeanMensajePush.containsNotification(getIoLstNotifications())) {
            BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);
            // Una notificacion cancelable no se agrega si ya hay una no cancelable
            if (beanPreviewNotification.isCancelable() && isExistsNotificationNotCancelable()) {
                return;
            }
            // A non-cancelable payload replaces every card and starts a fresh list, and the host
            // is told which kind arrived through the flag.
            if (!beanPreviewNotification.isCancelable()) {
                removeAllViews();
                setIoLstNotifications(new ArrayList<BeanMensajePush>());
                ((AlertMessageServiceIndriver) getContext()).actualizarViewParams(true);
            } else {
                ((AlertMessageServiceIndriver) getContext()).actualizarViewParams(false);
            }
            // The old notification mode allows a single card; otherwise the configured count
            // applies.
            int cantidadNotificaciones = 1;
            if (!Parameters.usarVersionAntiguaNotificacion(getContext())) {
                cantidadNotificaciones = Parameters.cantidadServicioNotificar(getContext());
            }
            // -1 means no limit. For example, with a limit of 3 and 3 cards listed, the new bean
            // is dropped before being listed or counted.
            if (cantidadNotificaciones != -1 && getIoLstNotifications().size() >= cantidadNotificaciones)
                return;
            // Copies the payload's service id onto the bean, where the timer logs read it.
            ioBeanMensajePush.idServicio = beanPreviewNotification.getIdServicio();
            contador++;
            getIoLstNotifications().add(ioBeanMensajePush);
            Log.e(getClass().getSimpleName(), "NOTIFICATION TAMANIO " + getIoLstNotifications().size() + " incoming =" + contador);
            addNotification(ioBeanMensajePush);
        } else Log.e("notificacion", "notificacion existe asi que no lo agrega :3 nnt :D");
    }

    /**
     * The item is inflated with no parent, so the root's layout_* attributes are not applied;
     * addView later gives it the container's default parameters.
     */
    private void addNotification(BeanMensajePush ioBeanMensajePush) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.activity_indriver_alert_mensaje_service_item, null);

        subDisplayDataService(itemView, ioBeanMensajePush);
    }

    /**
     * Animated removal: flips the card out over 500 ms and does the bookkeeping only when the
     * animation ends, so the view stays in place during the flip.
     */
    public void deleteNotification(final HolderNDU holderNNT, final BeanMensajePush notificationDelete) {
        for (int position = 0; position < getChildCount(); position++) {
            final View view = getChildAt(position);
            // Identity check against the tag set in subDisplayDataService; only the card built for
            // this exact bean object matches.
            if (view.getTag() == notificationDelete) {
                // The flip runs on the card view of the holder passed in, while the matched row
                // view is what gets removed at the end.
                YoYo.with(Techniques.FlipOutX).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .duration(500)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The view leaves the layout before this card's timer is stopped.
                                // Stopping it does not run onFinish, so deleteNotification is not
                                // called again.
                                removeView(view);
                                getIoLstNotifications().remove(notificationDelete);
                                subDetenerCountDownTimerNotificacion(notificationDelete);
                                // Once the last card is gone, the host is notified with the bean
                                // that was just removed.
                                if (getIoLstNotifications().isEmpty())
                                    ((AlertMessageServiceIndriver) getContext()).subCloseNotificationNoResponse(notificationDelete);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(holderNNT.cardViewAlert);
            }
        }
    }

    /**
     * Immediate removal, with no animation, used by the accept and reject buttons. It does the
     * same list, timer and host bookkeeping as the animated version.
     */
    public void deleteNotification(BeanMensajePush notificationDelete) {
        for (int position = 0; position < getChildCount(); position++) {
            final View view = getChildAt(position);
            if (view.getTag() == notificationDelete) {
                removeView(view);
                getIoLstNotifications().remove(notificationDelete);
                subDetenerCountDownTimerNotificacion(notificationDelete);
                if (getIoLstNotifications().isEmpty())
                    ((AlertMessageServiceIndriver) getContext()).subCloseNotificationNoResponse(notificationDelete);
            }
        }
    }

    public List<BeanMensajePush> getIoLstNotifications() {
        return ioLstNotifications;
    }

    /**
     * Replaces the list reference itself; add uses it to start an empty list when a non-cancelable
     * payload arrives.
     */
    public void setIoLstNotifications(List<BeanMensajePush> ioLstNotifications) {
        this.ioLstNotifications = ioLstNotifications;
    }

    /**
     * Starts the per-card countdown. Each tick updates the shown seconds and checks the bean's
     * service state. Once the offer has ended, the card collapses to a message and is removed a
     * few ticks later. The isCancelable argument is not read here.
     */
    private void iniciarContador(final HolderNDU tv, final BeanMensajePush notificationDelete, boolean isCancelable) {
        Log.e(getClass().getSimpleName(), " tv = " + (tv == null ? "nlo" : "nonulo"));

        if (tv != null) {
            try {
                // Runs the configured seconds plus 2000 ms with 1000 ms ticks; a 15-second setting
                // gives a 17000 ms timer. The extra time keeps the timer ticking after the shown
                // count reaches 0, so the collapsed message stays visible before removal.
                countDownTimer = new CountDownTimer(Parameters.ofertaConductorContador(getContext()) * 1000 + 2000, 1000) {
                    // Counts ticks spent in the collapsed state; it belongs to this timer only.
                    int segundoCancelado = 0;

                    public void onTick(long millisUntilFinished) {
                        Log.e(TAG, "iniciarContador()<onTick>: idNotificacion " + notificationDelete.getIdMensajePush() + " idservicio " + notificationDelete.idServicio + " estado " + notificationDelete.estadoServicio);
                        // Removes the 2 extra seconds from the shown value. For example, a tick
                        // with 12400 ms left gives 12400 / 1000 - 2 = 10.
                        long segundoActual = millisUntilFinished / 1000 - 2;
                        //LLevando el contador a sergundo inicial -2
                        Log.e(TAG, "****segundoActual**** " + segundoActual);

                        tv.timerProgress.setText(String.valueOf(segundoActual));
                        // Single-digit values get wider side padding (5) than two-digit ones (1).
                        // The top and bottom values come from the outer layout's padding, not from
                        // the text view.
                        if (segundoActual < 10) {
                            tv.timerProgress.setPadding(5, getPaddingTop(), 5, getPaddingBottom());
                        } else if (segundoActual > 9) {
                            tv.timerProgress.setPadding(1, getPaddingTop(), 1, getPaddingBottom());
                        }

                        // At zero or below, the number is blanked instead of showing 0 or a
                        // negative value.
                        if (segundoActual <= 0) {
                            tv.timerProgress.setText("");
                        }

                        // Estados anulado y asignado ocultan el detalle de inmediato; los demas esperan al fin del tiempo
                        switch (notificationDelete.estadoServicio) {
                            // States 10, 8, 9, 2, 3 and 6 set their message and fall through to
                            // the collapse code on the very next tick, whatever time is left.
                            case 10:
                                tv.txvBody.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_anulado));
                                break;
                            case 8:
                            case 9:
                                tv.txvBody.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_anulado_operador));
                                break;
                            case 2:
                            case 3:
                            case 6:
                                tv.txvBody.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_asignado));
                                break;
                            case 1:
                            case 12:
                                String textoExpiracion = Parameters.notificacionMensajeFueraDeTiempo(getContext());
                                Log.e(TAG, "textoExpiracion: " + textoExpiracion);
                                tv.txvBody.setText(textoExpiracion.equals("") ? ApplicationClass.getContext().getString(R.string.dialog_notificacion_expiro) : textoExpiracion);
                                // States 1 and 12 only set the expiry text, from the configured
                                // message or the default string when that is empty, and keep the
                                // normal layout while seconds remain.
                                if (segundoActual > 0) return;
                                break;
                            default:
                                // Any other state keeps the card unchanged until the shown count
                                // reaches 0.
                                if (segundoActual > 0) return;
                                break;
                        }
                        // Collapse: hides the timer, addresses, payment tag, buttons, fare
                        // controls and details, leaving only the message body.
                        tv.timerProgress.setText("");
                        tv.lytOtherBody.setVisibility(VISIBLE);
                        tv.lytServiceBody.setVisibility(GONE);
                        tv.lytTipoPagoDescription.setVisibility(GONE);
                        tv.lyTimerProgress.setVisibility(GONE);
                        tv.lyBotonesGrandes.setVisibility(GONE);
                        tv.lyTarifa.setVisibility(GONE);
                        tv.lytDetailOferta.setVisibility(GONE);
                        // Counts each collapsed tick; the third one starts the animated removal.
                        segundoCancelado += 1;
                        if (segundoCancelado >= 3) {
                            deleteNotification(tv, notificationDelete);
                            // Stopping the timer here keeps onFinish from calling
                            // deleteNotification a second time for the same card.
                            cancel();
                        }
                    }

                    // Reached when no early removal cancelled the timer, such as a normal expiry
                    // where fewer than three collapsed ticks happened.
                    public void onFinish() {
                        deleteNotification(tv, notificationDelete);
                    }

                }.start();
                // Registered after start() so that deleteNotification can later find and cancel
                // this card's timer by bean identity.
                countDownTimers.put(notificationDelete, countDownTimer);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses each listed bean's payload again and returns true at the first non-cancelable one; an
     * empty list gives false.
     */
    public boolean isExistsNotificationNotCancelable() {
        for (BeanMensajePush beanNotification : getIoLstNotifications()) {
            BeanPreviewNotification noti = BeanMapper.fromJson(beanNotification.getValue(), BeanPreviewNotification.class);
            if (!noti.isCancelable()) return true;
        }
        return false;
    }

    /**
     * Metodo para detener countdown
     */
    public void subDetenerCountDownTimer() {
        // Cancels the latest timer and then calls its onFinish directly, which starts the animated
        // removal of that timer's card.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * Removes the entry before cancelling, so a second call for the same bean finds nothing and
     * does nothing.
     */
    private void subDetenerCountDownTimerNotificacion(BeanMensajePush notification) {
        CountDownTimer timer = countDownTimers.remove(notification);
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Formats whole values without decimals and others as they are: 12.0 gives "12" and 12.5 gives
     * "12.5".
     */
    private String numberToString(double value) {

        long longVal = (long) value;

        // Return value as long if value is a whole number
        if (value == longVal) {
            return String.format("%d", longVal);
        } else {
            return String.format("%s", value);
        }

    }

    /**
     * Null or empty symbols fall back to the string resource
     * mp_alert_message_service_iso_currency_simbol.
     */
    private String getIsoCurrencySimbol(String ioISOCurrencySymbol) {
        String result;
        if (ioISOCurrencySymbol != null && !ioISOCurrencySymbol.isEmpty()) {
            result = ioISOCurrencySymbol;
        } else {
            result = getContext().getString(R.string.mp_alert_message_service_iso_currency_simbol);
        }
        return result;
    }

    /**
     * Builds the fare label as the value formatted to 2 decimals, a space, and then the currency
     * symbol. The increment and decrement listeners use it to redraw the label on each tap.
     */
    private String subSetNuevaTarifa(BeanPreviewNotification beanPreviewNotification, double nuevaTarifa) {

        return Utilitario.fnFormatDecimal(nuevaTarifa, 2) + " " + getIsoCurrencySimbol(beanPreviewNotification.getISOCurrencySymbol());
    }

    /**
     * Fills one card from the bean. Message type 2 shows an offer and type 4 a plain message. It
     * then starts the countdown, plays the alert sound, wires the buttons, tags the view and adds
     * it with a flip-in animation. Any exception is logged and reported.
     */
    private void subDisplayDataService(View ioItemView, final BeanMensajePush ioBeanMensajePush) {
        try {
            final HolderNDU tv = new HolderNDU(ioItemView);
            Log.e(TAG, "subDisplayDataService : ");

            if (ioBeanMensajePush != null) {

                // Config Mostrar los elementos creados
                BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);
                if (beanPreviewNotification != null) {
                    // For the taxi-direct client every card is treated as cancelable for the
                    // buttons, whatever the payload says.
                    boolean cancelable = false;
                    if (Client.isTaxiDirecto(getContext())) {
                        cancelable = true;
                    } else {
                        cancelable = beanPreviewNotification.isCancelable();
                    }
                    boolean ocultarbotonrechazar = Parameters.ocultarbotonrechazar(getContext());
                    boolean rechazarServicio = Parameters.rechazarServicio(getContext());
                    Log.e(TAG, "EL SERVICIO PUEDE SER CANCELADO:[" + cancelable + "]");

                    // Type 2: an offer card with addresses, payment tag, fare, time and distance.
                    if (ioBeanMensajePush.getTipoMensaje() == 2) {
                        // Mostrar contenido del servicio
                        if (Parameters.mostrarModoReserva(getContext())) {
                            // Mode 0, or any value without a case, leaves the mode row with its
                            // layout visibility; known modes show a fixed label.
                            if (beanPreviewNotification.getModoServicio() != 0) {
                                switch (beanPreviewNotification.getModoServicio()) {
                                    case 1:
                                        tv.lyModoServicio.setVisibility(VISIBLE);
                                        tv.txvModoServicio.setText("SERVICIO BASE");
                                        break;
                                    case 3:
                                    case 4:
                                        tv.lyModoServicio.setVisibility(VISIBLE);
                                        tv.txvModoServicio.setText("SERVICIO WEB");
                                        break;
                                    case 2:
                                        tv.lyModoServicio.setVisibility(VISIBLE);
                                        tv.txvModoServicio.setText("SERVICIO POR APLICATIVO");
                                        break;
                                    case 7:
                                        tv.lyModoServicio.setVisibility(VISIBLE);
                                        tv.txvModoServicio.setText("SERVICIO IVR");
                                        break;
                                    case 5:
                                        tv.lyModoServicio.setVisibility(VISIBLE);
                                        tv.txvModoServicio.setText("SERVICIO COMUNIDAD");
                                        break;
                                }
                            } else {
                                tv.lyModoServicio.setVisibility(GONE);
                            }
                        } else {
                            tv.lyModoServicio.setVisibility(GONE);
                        }

                        // Cancelable cards get accept and fare controls; non-cancelable cards get
                        // only the go-to-service button.
                        tv.btnAceptarOferta.setVisibility(cancelable ? VISIBLE : GONE);
                        tv.lyTarifa.setVisibility(cancelable ? VISIBLE : GONE);
                        // Reject shows when cancelable and not hidden by config, or when not
                        // cancelable and rejecting is enabled. For example, cancelable with the
                        // hide flag off shows it, and non-cancelable with rechazarServicio off
                        // hides it.
                        tv.btnRechazarOferta.setVisibility(((!ocultarbotonrechazar && cancelable) || (rechazarServicio && !cancelable)) ? VISIBLE : GONE);
                        tv.btnIrAlServicio.setVisibility(cancelable ? GONE : VISIBLE);

                        tv.lytOtherBody.setVisibility(GONE);
                        // Config can hide the whole address block, even though origin and
                        // destination are still filled below.
                        if (Parameters.ocultarDireccionesAlerta(getContext())) {
                            tv.lytServiceBody.setVisibility(GONE);
                        } else {
                            tv.lytServiceBody.setVisibility(VISIBLE);
                        }
                        tv.lytTipoPagoDescription.setVisibility(VISIBLE);

                        tv.txvOrigen.setText(beanPreviewNotification.getOrigen());
                        tv.txvDestino.setText(beanPreviewNotification.getDestino());
                        // Payloads flagged isAnticipadoAlMomento get a yellow header background.
                        if (beanPreviewNotification.isAnticipadoAlMomento()) {
                            tv.lytAlertNotificacion.setBackgroundResource(R.color.md_yellow_A200);
                        }
                        Log.e(TAG, "beanPreviewNotification.getTipoServicio() :[" + beanPreviewNotification.getTipoServicio() + "]");

                        tv.txvTipoPagoDescription.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));

                        tv.lytTipoPagoDescription.setBackground(TipoPago.shapeRectangle(getContext(), beanPreviewNotification.getTipoPago(), true));

                        DaoMaestros daoMaestros = new DaoMaestros(getContext());
                        // Stored parameter: when false, the destination marker and the connecting
                        // line are hidden.
                        boolean ioShowDestiny = daoMaestros.fnObtnerParametroBoolean("DRIVER_SHOW_DETINATION_NOTIFY");
                        if (!ioShowDestiny) {
                            tv.view_destiny.setVisibility(GONE);
                            tv.view_line.setVisibility(GONE);
                        }

                        // A new DaoMaestros is created for the second parameter; when it is true,
                        // the origin marker is hidden.
                        daoMaestros = new DaoMaestros(getContext());
                        boolean ioHideOrigin = daoMaestros.fnObtnerParametroBoolean("DRIVER_HIDE_ORIGIN_NOTIFY");
                        if (ioHideOrigin) {
                            tv.view_origin.setVisibility(GONE);
                        }

                        // The starting fare label shows the offered fare with no raise, matching
                        // the holder's raise of 0.
                        tv.txvTarifa.setText(subSetNuevaTarifa(beanPreviewNotification, beanPreviewNotification.getTarifa()));
                        // Time and distance are filled into string templates, with the distance
                        // rounded to 2 decimals.
                        tv.txvTiempo.setText(getContext().getString(R.string.mp_alert_message_service_tiempo, SDUtilMap.getTimeTravelStr(beanPreviewNotification.getTiempo(), 0)));
                        tv.txvDistancia.setText(getContext().getString(R.string.mp_alert_message_service_distancia, SDMath.roundStr(beanPreviewNotification.getDistancia(), 2)));

                    } else if (ioBeanMensajePush.getTipoMensaje() == 4) {
                        //Se libera el servicio en curso
                        ((ApplicationClass) getContext().getApplicationContext()).fnUpdateIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
                        // Type 4: the current service is cleared in the application, the card
                        // shows only the upper-cased message body, and the stored push key is
                        // reset to an empty string.
                        tv.timerProgress.setText("");
                        //Mostrando solo el mensaje
                        tv.lytOtherBody.setVisibility(VISIBLE);
                        tv.lytServiceBody.setVisibility(GONE);
                        tv.lytTipoPagoDescription.setVisibility(GONE);
                        tv.lyTarifa.setVisibility(GONE);

                        tv.txvBody.setText(ioBeanMensajePush.getCuerpoMensaje().toUpperCase());

                        //Se reinicia el valor push de mensaje
                        SDPreference.fnWrite(getContext(), "key_beanMensajePush", "");
                    }
                }

                // Runs for every message type after the branches above, so the payment label and
                // shape are set even on type 4 cards.
                tv.txvTipoPagoDescription.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));
                tv.lytTipoPagoDescription.setBackground(TipoPago.shapeRectangle(getContext(), beanPreviewNotification.getTipoPago(), true));

                // Service types listed in the courier parameter replace the default taxi icon.
                if (Util.existIdInArray(Parameters.getTipoServicioCourierIconNotification(getContext()), beanPreviewNotification.getTipoServicio())) {
                    tv.imbSilenciar.setImageResource(TipoServicios.subTipoServicioIcon(beanPreviewNotification.getTipoServicio()));
                }

                //Counter
                if (beanPreviewNotification.isCancelable()) {
                    // Uses the payload's own cancelable flag, not the taxi-direct override. A
                    // non-cancelable payload therefore never gets a countdown, and the seconds
                    // text starts at the configured value before the first tick.
                    tv.timerProgress.setText(String.valueOf(Parameters.ofertaConductorContador(getContext())));
                    iniciarContador(tv, ioBeanMensajePush, true);
                    if (Parameters.mostrarProgressCustom(getContext())) {
                        tv.lyTimerProgress.setVisibility(VISIBLE);
                    } else {
                        tv.lyTimerProgress.setVisibility(GONE);
                    }
                } else {
                    tv.lyTimerProgress.setVisibility(GONE);
                }
                // The raise starts at 0, so lowering is disabled until the first increment.
                tv.btnTarifaOfertaDecrementar.setEnabled(false);
                tv.btnTarifaOfertaDecrementar.setAlpha(0.5f);
            }

            // Sonido de la alerta
            if (((AlertMessageServiceIndriver) getContext()).actualizacion) {
                ((AlertMessageServiceIndriver) getContext()).subConfigSound(R.raw.servicio_actualizado, true);
            } else {
                ((AlertMessageServiceIndriver) getContext()).subConfigSound(R.raw.nuevo_servicio, true);
            }
            ((AlertMessageServiceIndriver) getContext()).fnSetMaxStreamVolume();
            ((AlertMessageServiceIndriver) getContext()).subStarSound();

            // ESCUCHAR CUANDO SE APRETA IR AL SERVICIO
            View.OnClickListener listenerIrAlServicio = new View.OnClickListener() {
                // Go to service: clears the four stored service values, stops sound and system
                // notifications, then asks the host to load this notification's values.
                @Override
                public void onClick(View v) {
                    // Limpiar valores del servicio
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_ParqueoValue", "");
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_PeajeValue", "");
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_NumeroValeValue", "");
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_NumeroDNIValue", "");

                    ((AlertMessageServiceIndriver) getContext()).subStopSound();
                    Util.fnCancelAllNotifications(getContext());

                    Log.i(TAG, "<listenerAceptar>: ioBeanMensajePush " + ioBeanMensajePush);
                    ((AlertMessageServiceIndriver) getContext()).subHttpGetValuesNotification(ioBeanMensajePush);
                }

            };

            //BOTON:
            // EVENTO CUANDO SE SELECCIONA EL BOTON OK "ACEPTAR"
            View.OnClickListener listenerAceptar = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AlertMessageServiceIndriver) getContext()).subStopSound();
                    Util.fnCancelAllNotifications(getContext());

                    Log.i(TAG, "<listenerAceptar>: ioBeanMensajePush " + ioBeanMensajePush);

                    BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);

                    ///Aumentar oferta
                    BeanAceptarOfertaRequest beanAceptarOfertaRequest = new BeanAceptarOfertaRequest();
                    // The request carries the original fare, the raised fare and the raise. For
                    // example, a fare of 10 with two increments sends aumento 1.0 and tarifaNueva
                    // 11.0.
                    beanAceptarOfertaRequest.setIdServicio(ioBeanMensajePush.getIdServicio());
                    beanAceptarOfertaRequest.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
                    beanAceptarOfertaRequest.setTarifa(beanPreviewNotification.getTarifa());
                    beanAceptarOfertaRequest.setTarifaNueva(beanPreviewNotification.getTarifa() + tv.aumentoOferta);
                    beanAceptarOfertaRequest.setAumento(tv.aumentoOferta);
                    ((AlertMessageServiceIndriver) getContext()).subHttpAceptarOferta(ioBeanMensajePush, beanAceptarOfertaRequest);

                    // The card is removed right after the request is handed to the host, without
                    // waiting for a response.
                    deleteNotification(ioBeanMensajePush);
                }

            };

            // EVENTO CUANDO SE SELECCIONA EL BOTON SILENCIAR
            View.OnClickListener listenerSilenciar = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mute clears system notifications and speech, then lets the host clear its
                    // notification state; the cards stay on screen.
                    Util.fnCancelAllNotifications(getContext());
                    Util.fnDetenerNotificacionSpeak();
                    ((AlertMessageServiceIndriver) getContext()).subClearNotification();
                }
            };

            // EVENTO CUANDO SE SELECCIONA EL BOTON RECHAZAR
            View.OnClickListener listenerRechazar = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);

                    // Taxi-direct always sends the rejection. Other clients send it only when
                    // rejecting is enabled and the payload is not cancelable, so a cancelable card
                    // is just dismissed locally.
                    if (Client.isTaxiDirecto(getContext())) {
                        ((AlertMessageServiceIndriver) getContext()).subHttpRechazarServicio(ioBeanMensajePush.getIdServicio());
                    } else {
                        if (Parameters.rechazarServicio(getContext()) && !beanPreviewNotification.isCancelable()) {
                            //Configuracion de Rechazar servicio
                            ((AlertMessageServiceIndriver) getContext()).subHttpRechazarServicio(ioBeanMensajePush.getIdServicio());
                        }
                    }
                    // The card is removed in every case, whether or not a rejection was sent.
                    deleteNotification(ioBeanMensajePush);
                }
            };

            // EVENTO CUANDO SE CLICK EL DECREMEN AUMENTO EN LA TARIFA
            LinearLayout.OnClickListener onClickTarifaOfertaDecrementar = new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);

                    // Lowers this card's raise by one step. Starting from a raise of 0.5, one tap
                    // gives 0.0, the result equals the base fare, and the button is disabled.
                    tv.aumentoOferta -= tarifaAumento;
                    double resultado = beanPreviewNotification.getTarifa() + tv.aumentoOferta;
                    // A disabled view performs no click, so taps cannot push the raise below 0.
                    if (resultado <= beanPreviewNotification.getTarifa()) {
                        tv.btnTarifaOfertaDecrementar.setEnabled(false);
                        tv.btnTarifaOfertaDecrementar.setAlpha(0.5f);
                    } else {
                        tv.btnTarifaOfertaDecrementar.setEnabled(true);
                        tv.btnTarifaOfertaDecrementar.setAlpha(1f);
                    }
                    tv.txvTarifa.setText(subSetNuevaTarifa(beanPreviewNotification, resultado));
                }
            };

            // EVENTO CUANDO SE CLICK INCREMENT AUMENTO EN LA TARIFA
            LinearLayout.OnClickListener onClickTarifaOfertaIncrementar = new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);

                    // Raises this card's offer by one step with no upper bound and always
                    // re-enables lowering, since the result is now above the base fare.
                    tv.aumentoOferta += tarifaAumento;
                    double resultado = beanPreviewNotification.getTarifa() + tv.aumentoOferta;
                    tv.btnTarifaOfertaDecrementar.setEnabled(true);
                    tv.btnTarifaOfertaDecrementar.setAlpha(1f);
                    tv.txvTarifa.setText(subSetNuevaTarifa(beanPreviewNotification, resultado));
                }
            };

            // Every button is wired even when hidden; visibility alone decides which ones the
            // driver can reach.
            tv.btnAceptarOferta.setOnClickListener(listenerAceptar);
            tv.btnIrAlServicio.setOnClickListener(listenerIrAlServicio);
            tv.imbSilenciar.setOnClickListener(listenerSilenciar);
            tv.btnRechazarOferta.setOnClickListener(listenerRechazar);
            tv.btnTarifaOfertaDecrementar.setOnClickListener(onClickTarifaOfertaDecrementar);
            tv.btnTarifaOfertaIncrementar.setOnClickListener(onClickTarifaOfertaIncrementar);

            // The bean itself is the tag, so both deleteNotification methods match the card by
            // object identity.
            ioItemView.setTag(ioBeanMensajePush);

            // New cards are appended after the existing ones.
            addView(ioItemView);

            // Flips the card in over 500 ms, mirroring the flip-out used for removal.
            YoYo.with(Techniques.FlipInX).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(500)
                    .playOn(tv.cardViewAlert);

            if (ioBeanMensajePush != null) {
                // Sends code 18 through Comandos with the notification and service ids; this
                // happens only after the card has been added.
                Comandos.sendNotification(18, ioBeanMensajePush.getIdNotificacion() + " - " + "ID_SERVICIO =" + ioBeanMensajePush.getIdServicio());
            }
        } catch (Exception e) {
            // add has already listed the bean before calling here, so a failure during building
            // leaves the bean in ioLstNotifications.
            Log.e(TAG, "subDisplayDataService.Exception :[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
