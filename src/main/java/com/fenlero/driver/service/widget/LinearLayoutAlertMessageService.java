/*
 * A vertical stack of alert cards, one per incoming push message, shown inside the host context,
 * which every cast here requires to be an AlertMessageService. add() drops duplicates, applies the
 * cancelable and non-cancelable rules and the configured card limit, then records the message in
 * ioLstNotifications. addNotification inflates a card, and subDisplayDataService binds it through
 * HolderNDU, wires its buttons, tags it with the message and adds it with a flip-in animation.
 * Cancelable cards get a per-card CountDownTimer that expires them. The deleteNotification methods
 * remove the tagged view and the list entry together, and ask the host to close once the list is
 * empty.
 */
package com.fenlero.driver.service.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Comandos;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterMotivoCancelV2;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.bean.BeanMotivoCancelacion;
import com.fenlero.driver.bean.BeanPreviewNotification;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.estados.TipoServicios;
import com.fenlero.driver.service.AlertMessageService;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.util.UtilDatetime;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pe.com.sielibsdroid._deprecated.SDCard;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;

/**
 * Implements OnItemSelectedListener so the reject-reason adapter can report the chosen reason back
 * to this layout.
 */
public class LinearLayoutAlertMessageService extends LinearLayout implements OnItemSelectedListener {
    /**
     * Counts messages accepted by add(); it is only written to the log and never decremented.
     */
    private int contador = 0;
    /**
     * Holds the same message objects that are set as tags on the child card views; add, the delete
     * methods and the error path in subDisplayDataService keep the two in step.
     */
    private List<BeanMensajePush> ioLstNotifications = new ArrayList<>();
    /**
     * Reason picked in the reject panel; null means none picked yet. onItemSelected sets it, the
     * back button clears it, and the panel's reject button refuses to proceed while it is null.
     */
    private BeanMotivoCancelacion itemMotivoCancelacion = null;
    /**
     * Created only when the reject-reason panel is opened; the panel's reject button uses it to
     * redraw the list, so it stays null until then.
     */
    private AdapterMotivoCancelV2 adapterMotivosCancelV2;
    /**
     * Reasons loaded from DaoMaestros each time the panel is opened, then handed to the adapter.
     */
    ArrayList<BeanMotivoCancelacion> itemsMotivoCancel = null;
    public Context context;
    /**
     * Points at the holder of the most recently built card and is overwritten on every
     * subDisplayDataService call, so onItemSelected colours the reject button of the newest card.
     */
    private HolderNDU holderNNT = null;
    /**
     * Application context used to clear the stored push-message preference for type 4 messages;
     * only the one-argument constructor sets it.
     */
    private Context contextSafe;
    /**
     * Constructor for creating the layout in code; it also keeps the application context for
     * preference writes.
     */
    public LinearLayoutAlertMessageService(final Context context) {
        super(context);
        this.contextSafe = context.getApplicationContext();
    }
    /**
     * Constructor used when the layout is inflated from XML; contextSafe is left unset here.
     */
    public LinearLayoutAlertMessageService(final Context context, final AttributeSet attr) {
        super(context, attr);
    }
    public LinearLayoutAlertMessageService(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * Entry point for a new push message. It is ignored when an equal message is already listed. A
     * non-cancelable message replaces every card, and a cancelable one is dropped while a
     * non-cancelable card is showing. The list is limited by a configured count, where -1 means no
     * limit. Only after these checks is the message listed and its card built.
     */
    public void add(final BeanMensajePush ioBeanMensajePush) {
        int cantidadNotificacionesRestantes = 0;
        // containsNotification decides equality against the current list, so a repeated push of
        // the same message does not create a second card.
        if (ioBeanMensajePush.containsNotification(getIoLstNotifications())) {
            Log.e("notificacion", "notificacion existe asi que no lo agrega :3 nnt :D");
            return;
        }

        // The preview payload is JSON inside the message value; the cancelable flag, service id
        // and display data all come from it.
        final BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(),
                BeanPreviewNotification.class);

        //Si el servicio es cancelable y ya existe uno no cancelable, no se agrega.
        if (beanPreviewNotification.isCancelable()) {
            // A non-cancelable card must stay alone, so cancelable offers arriving while one is
            // shown are discarded without being listed.
            if (isExistsNotificationNotCancelable())
                return;
        }

        // A non-cancelable message clears both the child views and the list before it is added,
        // and the host is told to switch to the matching window parameters.
        if (!beanPreviewNotification.isCancelable()) {
            removeAllViews();
            setIoLstNotifications(new ArrayList<>());
            final AlertMessageService context = (AlertMessageService) getContext();
            context.actualizarViewParams(true);
        } else {
            // Cancelable messages leave the existing cards in place and only tell the host to use
            // the cancelable window parameters.
            final AlertMessageService context = (AlertMessageService) getContext();
            context.actualizarViewParams(false);
        }

        // The old notification style allows a single card; otherwise the limit comes from
        // Parameters.cantidadServicioNotificar.
        if (Parameters.usarVersionAntiguaNotificacion(getContext())) {
            cantidadNotificacionesRestantes = 1;
        } else {
            cantidadNotificacionesRestantes = Parameters.cantidadServicioNotificar(getContext());
        }
        // With a limit of 2 and two cards listed, size 2 >= 2 and the message is dropped. With -1
        // the size check is skipped.
        if (cantidadNotificacionesRestantes != -1) {
            if (getIoLstNotifications().size() >= cantidadNotificacionesRestantes) {
                return;
            }
        }
        // The service id is copied onto the message so the timer log, the reject calls and the
        // final report can read it without parsing the JSON again.
        ioBeanMensajePush.idServicio = beanPreviewNotification.getIdServicio();
        contador++;
        // The message is listed before its view exists; if building the card throws,
        // subDisplayDataService takes it off the list again.
        getIoLstNotifications().add(ioBeanMensajePush);
        Log.e(getClass().getSimpleName(), "NOTIFICATION TAMANIO " + getIoLstNotifications().size() + " incoming =" + contador);
        addNotification(ioBeanMensajePush);
    }

    /**
     * Inflating with a null parent ignores the item root's layout_ attributes, so addView later
     * gives the card this layout's default parameters.
     */
    private void addNotification(final BeanMensajePush notification) {
        final View ioAlertMessageView = LayoutInflater.from(getContext()).inflate(R.layout.activity_alert_mensaje_service_item, null);
        subDisplayDataService(ioAlertMessageView, notification);
    }

    /**
     * Animated removal used by the countdown. It finds the child whose tag is this exact message
     * object and plays FlipOutX on the card. The view and the list entry are removed only when the
     * animation ends, and the host closes if no cards remain. The holderNNT parameter here hides
     * the field of the same name.
     */
    public void deleteNotification(final HolderNDU holderNNT, final BeanMensajePush notificationDelete) {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            // Tags are compared by reference (==), so the object passed in must be the same
            // instance given to add(), not an equal copy.
            if (view.getTag() == notificationDelete) {
                YoYo.with(Techniques.FlipOutX)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .duration(1000)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Removal waits for the end of the animation so the flip-out stays
                                // visible. If the animation were cancelled, this would not run and
                                // the card would stay.
                                removeView(view);
                                getIoLstNotifications().remove(notificationDelete);
                                // Once the last card is gone the host is asked to close the
                                // notification without a response.
                                if (getIoLstNotifications().isEmpty()) {
                                    final AlertMessageService context = (AlertMessageService) getContext();
                                    context.subCloseNotificationNoResponse();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).playOn(holderNNT.cardViewAlert);
            }
        }
    }

    /**
     * Immediate removal used by the button handlers: no animation, the same tag identity match,
     * and the same close-on-empty rule.
     */
    public void deleteNotification(final BeanMensajePush notificationDelete) {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            if (view.getTag() == notificationDelete) {
                removeView(view);
                getIoLstNotifications().remove(notificationDelete);
                if (getIoLstNotifications().isEmpty()) {
                    final AlertMessageService context = (AlertMessageService) getContext();
                    context.subCloseNotificationNoResponse();
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy; callers that change it also change what add() counts
     * against.
     */
    public List<BeanMensajePush> getIoLstNotifications() {
        return ioLstNotifications;
    }

    /**
     * Replaces the list reference; add() uses it to start over with an empty list when a
     * non-cancelable message arrives.
     */
    public void setIoLstNotifications(List<BeanMensajePush> ioLstNotifications) {
        this.ioLstNotifications = ioLstNotifications;
    }

    /**
     * Starts a per-card countdown that shows the seconds left, switches the card to an "expired"
     * or "cancelled" text card, and removes it after three further ticks or when the timer
     * finishes. A null holder means no card to drive, so nothing starts.
     */
    private void iniciarContador(final HolderNDU holder, final BeanMensajePush notificationDelete) {
        Log.e(getClass().getSimpleName(), " tv = " + ((holder == null) ? "nlo" : "nonulo"));
        if (holder == null) {
            return;
        }
        try {
            // Two extra seconds are added on top of the configured count; with contadorServicio =
            // 15 the timer runs 17000 ms in 1000 ms ticks.
            long totalTime = Parameters.contadorServicio(getContext()) * 1000 + 2000;
            CountDownTimer downTimer = new CountDownTimer(totalTime, 1000) {
                // Counts ticks spent in an expired or cancelled state; both branches below share
                // it, and reaching 3 ends the card early.
                int segundoCancelado = 0;

                @Override
                public void onFinish() {
                    // Runs when the full time elapses, in case the three-tick removal has not
                    // already happened.
                    deleteNotification(holder, notificationDelete);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.e("testactualizacion", "idNotificacion " + notificationDelete.getIdMensajePush() + " idservicio " + notificationDelete.idServicio + " estado " + notificationDelete.estadoServicio);
                    // Shown seconds are whole seconds left minus the two extra ones: 16990 ms
                    // gives 16 - 2 = 14, so the last two real seconds show 0 or less.
                    millisUntilFinished = (long) ((millisUntilFinished / 1000L) - 2);
                    holder.timerProgress.setText(String.valueOf(millisUntilFinished));

                    // Single-digit values get wider side padding than two-digit ones, so the
                    // number stays centred in its badge.
                    if (millisUntilFinished < 10)
                        holder.timerProgress.setPadding(5, getPaddingTop(), 5, getPaddingBottom());
                    else if (millisUntilFinished > 9)
                        holder.timerProgress.setPadding(1, getPaddingTop(), 1, getPaddingBottom());

                    // Zero or negative counts are blanked rather than shown.
                    if (millisUntilFinished <= 0)
                        holder.timerProgress.setText("");

                    // estado 10: servicio anulado, estado 8: en despacho
                    if ((millisUntilFinished <= 0 && notificationDelete.estadoServicio != 10) ||
                            notificationDelete.estadoServicio == 8) {

                        // Switches the card to the text-only layout: the service body, buttons,
                        // payment, date and invoice sections are hidden and the other-message body
                        // is shown.
                        holder.lytOtherBody.setVisibility(VISIBLE);
                        holder.lytOtherButtons.setVisibility(GONE);
                        holder.lytServiceBody.setVisibility(GONE);
                        holder.lytServiceButtons.setVisibility(GONE);
                        holder.lytTipoPagoDescription.setVisibility(GONE);
                        holder.txvFechaServicio.setVisibility(GONE);
                        holder.lytFactura.setVisibility(GONE);

                        // A configured out-of-time message is used when present; null falls back
                        // to the built-in expired string.
                        String mensaje = Parameters.notificacionMensajeFueraDeTiempo(getContext());

                        holder.txvBody.setText(mensaje == null
                                ? ApplicationClass.getContext().getString(R.string.dialog_notificacion_expiro)
                                : mensaje);
                        holder.txvTitle.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_sentimos));
                        holder.lyLogo.setVisibility(GONE);

                        holder.txvNumero.setText("");
                        holder.imvFotoCliente.setVisibility(GONE);
                        holder.lyTimerProgress.setVisibility(GONE);
                        holder.lyBotonesGrandes.setVisibility(View.GONE);
                        holder.imvLogo.setVisibility(View.GONE);

                        // The expired card stays for three ticks (about three seconds) before the
                        // animated removal, and cancel() stops further ticks and the onFinish
                        // call.
                        segundoCancelado++;
                        if (segundoCancelado >= 3) {
                            deleteNotification(holder, notificationDelete);
                            cancel();
                        }

                    } else if (notificationDelete.estadoServicio == 10) {
                        // Cancelled service: the same text-only layout with the cancelled message.
                        // This branch can run before the count reaches zero because it does not
                        // depend on the time left.
                        holder.lyBotonesGrandes.setVisibility(GONE);
                        holder.lytOtherBody.setVisibility(VISIBLE);
                        holder.lytOtherButtons.setVisibility(GONE);
                        holder.lytServiceBody.setVisibility(GONE);
                        holder.lytServiceButtons.setVisibility(GONE);
                        holder.lytTipoPagoDescription.setVisibility(GONE);
                        holder.txvFechaServicio.setVisibility(GONE);
                        holder.lytFactura.setVisibility(GONE);

                        holder.txvBody.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_anulado));
                        holder.txvTitle.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_sentimos));

                        holder.txvNumero.setText("");
                        holder.imvFotoCliente.setVisibility(GONE);
                        holder.lyTimerProgress.setVisibility(GONE);

                        // Same three-tick grace period as the expired branch, sharing the same
                        // counter.
                        segundoCancelado++;
                        if (segundoCancelado >= 3) {
                            deleteNotification(holder, notificationDelete);
                            cancel();
                        }
                    }
                }
            };
            downTimer.start();
        } catch (Exception e) {
            // A failure while creating or starting the timer is reported to Crashlytics, and the
            // card stays without a countdown.
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Parses every listed payload and returns true at the first non-cancelable one; an empty list
     * gives false.
     */
    public boolean isExistsNotificationNotCancelable() {
        for (final BeanMensajePush itemNotification : getIoLstNotifications()) {
            final BeanPreviewNotification bean = BeanMapper.fromJson(itemNotification.getValue(), BeanPreviewNotification.class);
            if (!bean.isCancelable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds one inflated card to a message. It reads configuration through Parameters, fills the
     * card for type 2 (service) or type 4 (text) messages, starts the countdown for cancelable
     * ones, sets the sound, wires all buttons, then tags and adds the view. Any exception takes
     * the message off the list and drops the card.
     */
    private void subDisplayDataService(View view, final BeanMensajePush ioBeanMensajePush) {
        try {
            // Each call replaces the shared holderNNT; the local holder keeps this card's views
            // for the listeners created below, so they act on their own card even after newer
            // cards arrive.
            this.holderNNT = new HolderNDU(view);
            final HolderNDU holder = this.holderNNT;

            // Client photo and app logo are hidden up front when configuration turns them off; the
            // type 2 branch can show the logo again for origins 1 and 2.
            if (!Parameters.mostrarFotoEnAlertaServicio(getContext())) {
                this.holderNNT.imvFotoCliente.setVisibility(View.GONE);
            }

            if (!Parameters.reconocerAppSolicitante(getContext())) {
                this.holderNNT.lyLogo.setVisibility(View.GONE);
            }
            Log.e(getClass().getSimpleName(), "subDisplayDataService : ");

            if (ioBeanMensajePush != null) {
                final BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(),
                        BeanPreviewNotification.class);

                // The title text is replaced only when the incoming title matches one of these two
                // strings exactly; any other title keeps the layout's default.
                if (Objects.equals(ioBeanMensajePush.getTituloMensaje(), "Nuevo servicio")) {
                    this.holderNNT.txvTitle.setText("NUEVO VIAJE");

                } else if (Objects.equals(ioBeanMensajePush.getTituloMensaje(), "Actualizacion de servicio")) {
                    this.holderNNT.txvTitle.setText("ACTUALIZACI\u00d3N DEL VIAJE");

                }

                if (beanPreviewNotification != null) {

                    boolean cancelable = beanPreviewNotification.isCancelable();
                    boolean mostrarBotonesGrandes = Parameters.mostrarBotonesGrandes(getContext());
                    boolean usarVersionAntiguaNotificacion = Parameters.usarVersionAntiguaNotificacion(getContext());
                    boolean rechazarServicio = Parameters.rechazarServicio(getContext());

                    Log.e("notificacion", "EL SERVICIO PUEDE SER CANCELADO:[" + cancelable + "]");


                    // Type 2 messages get the full service layout: origin logo, service mode,
                    // buttons, addresses, price, payment type, date and promotion.
                    if (ioBeanMensajePush.getTipoMensaje() == 2) {

                        // Origin 0 hides the logo and price. Its small reject and accept buttons
                        // show only for a cancelable offer with neither the old style nor big
                        // buttons. For example, cancelable, old=false, big=false gives VISIBLE,
                        // while any non-cancelable offer gives GONE. Origins 1 and 2 always show
                        // logo, price and both small buttons. Other values keep the inflated
                        // state.
                        switch (beanPreviewNotification.getOrigenServicio()) {
                            case 0:
                                this.holderNNT.imvLogo.setVisibility(View.GONE);
                                this.holderNNT.lyLogo.setVisibility(View.GONE);
                                this.holderNNT.lyt_price_Service.setVisibility(View.GONE);
                                this.holderNNT.btnRechazar.setVisibility(usarVersionAntiguaNotificacion && cancelable
                                        ? View.GONE : (cancelable && !mostrarBotonesGrandes ? View.VISIBLE : View.GONE));
                                this.holderNNT.btnAceptar.setVisibility(usarVersionAntiguaNotificacion && cancelable
                                        ? View.GONE : (cancelable && !mostrarBotonesGrandes ? View.VISIBLE : View.GONE));

                                break;

                            case 1:
                                this.holderNNT.imvLogo.setImageResource(R.drawable.tu_ruta);
                                this.holderNNT.imvLogo.setVisibility(View.VISIBLE);
                                this.holderNNT.lyLogo.setVisibility(View.VISIBLE);
                                this.holderNNT.btnRechazar.setVisibility(View.VISIBLE);
                                this.holderNNT.btnAceptar.setVisibility(View.VISIBLE);
                                this.holderNNT.lyt_price_Service.setVisibility(View.VISIBLE);
                                break;

                            case 2:
                                this.holderNNT.imvLogo.setImageResource(R.drawable.png_company_logo_taxispe);
                                this.holderNNT.imvLogo.setVisibility(View.VISIBLE);
                                this.holderNNT.lyLogo.setVisibility(View.VISIBLE);
                                this.holderNNT.btnRechazar.setVisibility(View.VISIBLE);
                                this.holderNNT.btnAceptar.setVisibility(View.VISIBLE);
                                this.holderNNT.lyt_price_Service.setVisibility(View.VISIBLE);
                                break;
                        }

                        // Maps the service mode code to a label; 3 and 4 share one label, and
                        // codes without a case leave the mode row as inflated.
                        switch (beanPreviewNotification.getModoServicio()) {
                            case 0:
                                this.holderNNT.lyModoServicio.setVisibility(View.GONE);
                                break;
                            case 1:
                                this.holderNNT.lyModoServicio.setVisibility(View.VISIBLE);
                                this.holderNNT.txvModoServicio.setText("Servicio Base");
                                break;
                            case 2:
                                this.holderNNT.lyModoServicio.setVisibility(View.VISIBLE);
                                this.holderNNT.txvModoServicio.setText("Aplicativo");
                                break;
                            case 3:
                            case 4:
                                this.holderNNT.lyModoServicio.setVisibility(View.VISIBLE);
                                this.holderNNT.txvModoServicio.setText("Servicio Web");
                                break;
                            case 5:
                                this.holderNNT.lyModoServicio.setVisibility(View.VISIBLE);
                                this.holderNNT.txvModoServicio.setText("Servicio Comunidad");
                                break;
                            case 7:
                                this.holderNNT.lyModoServicio.setVisibility(View.VISIBLE);
                                this.holderNNT.txvModoServicio.setText("SERVICIO IVR");
                                break;
                        }

                        // The Go accept button is the accept control for non-cancelable offers and
                        // is hidden for cancelable ones.
                        this.holderNNT.btnAceptarGo.setVisibility((cancelable) ? View.GONE : View.VISIBLE);
                        // The big-button row shows for a cancelable offer with the old style or
                        // with big buttons on, or for a non-cancelable offer when rechazarServicio
                        // is on. For example, non-cancelable with rechazarServicio=false keeps it
                        // hidden.
                        this.holderNNT.lyBotonesGrandes.setVisibility(
                                (usarVersionAntiguaNotificacion && cancelable
                                        || (cancelable && mostrarBotonesGrandes)
                                        || (!cancelable && rechazarServicio)) ? View.VISIBLE : View.GONE
                        );
                        // The big reject button is hidden only for cancelable offers when
                        // ocultarbotonrechazar is on; later checks for preassigned and update
                        // messages can hide or show it again.
                        this.holderNNT.btnRechazarGrande.setVisibility(cancelable && Parameters.ocultarbotonrechazar(getContext()) ? View.GONE : View.VISIBLE);
                        // A non-cancelable offer with rechazarServicio on shows only the big
                        // reject button in that row, leaving Go as its accept control.
                        this.holderNNT.btnAceptarGrande.setVisibility(!cancelable && rechazarServicio ? View.GONE : View.VISIBLE);

                        // The photo is downloaded into the card's image view only when
                        // configuration shows photos, matching the hiding done at the start.
                        if (Parameters.mostrarFotoEnAlertaServicio(getContext())) {
                            ApplicationClass.getInstance().downloadFotoCliente(beanPreviewNotification.getIdCliente(), this.holderNNT.imvFotoCliente);
                        }

                        this.holderNNT.lytOtherBody.setVisibility(View.GONE);
                        this.holderNNT.lytOtherButtons.setVisibility(View.GONE);

                        // Origin and destination addresses are hidden as a whole when
                        // configuration asks for it.
                        if (Parameters.ocultarDireccionesAlerta(getContext())) {
                            this.holderNNT.lytServiceBody.setVisibility(GONE);
                        } else {
                            this.holderNNT.lytServiceBody.setVisibility(View.VISIBLE);
                        }

                        this.holderNNT.lytServiceButtons.setVisibility(View.GONE);
                        this.holderNNT.lytTipoPagoDescription.setVisibility(View.VISIBLE);
                        this.holderNNT.txvFechaServicio.setVisibility(View.VISIBLE);
                        this.holderNNT.lytFactura.setVisibility(View.VISIBLE);

                        this.holderNNT.txvOrigen.setText(beanPreviewNotification.getOrigen());
                        this.holderNNT.txvDestino.setText(beanPreviewNotification.getDestino());

                        // The fare is formatted with two decimals behind a fixed currency prefix.
                        holderNNT.txv_price_service.setText("S/. " + Utilitario.fnFormatDecimal(beanPreviewNotification.getTarifa(), 2));


                        // Objects.equals boxes the int literal, so it matches whether the getter
                        // returns int or Integer; a payment code with no match leaves the label as
                        // inflated.
                        if (Objects.equals(beanPreviewNotification.getTipoPago(), 6)) {
                            holderNNT.txv_tipo_pago.setText("Vale Electr\u00f3nico");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 1)) {
                            holderNNT.txv_tipo_pago.setText("Vale");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 2)) {
                            holderNNT.txv_tipo_pago.setText("Efectivo");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 4)) {
                            holderNNT.txv_tipo_pago.setText("Abono");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 5)) {
                            holderNNT.txv_tipo_pago.setText("Pos");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 7)) {
                            holderNNT.txv_tipo_pago.setText("Payu");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 3)) {
                            holderNNT.txv_tipo_pago.setText("Tarjeta de credito");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 20)) {
                            holderNNT.txv_tipo_pago.setText("Cortesia");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 26)) {
                            holderNNT.txv_tipo_pago.setText("Yape");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 27)) {
                            holderNNT.txv_tipo_pago.setText("Lukita");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 28)) {
                            holderNNT.txv_tipo_pago.setText("Tunki");
                        } else if (Objects.equals(beanPreviewNotification.getTipoPago(), 27)) {
                            holderNNT.txv_tipo_pago.setText("Plin");
                        }


                        Log.e("NOTIFICATION", BeanMapper.toJson(beanPreviewNotification));

                        // The date is reformatted only when present; the getter must not return
                        // null, since isEmpty() is called on it.
                        if (!beanPreviewNotification.getDtfechaServicio().isEmpty()) {
                            this.holderNNT.txvFechaServicio.setText(UtilDatetime.getHourAMPM(beanPreviewNotification.getDtfechaServicio(), "dd/MM/yyyy HH:mm"));
                        }

                        // A promotion shows a fixed label in its own row, and that row is hidden
                        // otherwise.
                        if (beanPreviewNotification.isPromocion()) {
                            this.holderNNT.lyPromociones.setVisibility(View.VISIBLE);
                            this.holderNNT.txtPromocion.setText("Servicio con Promoci\u00f3n");
                        } else
                            this.holderNNT.lyPromociones.setVisibility(View.GONE);

                        // An anticipated-now service gets a special title; the red text and yellow
                        // background are applied only when Client.isTaxiDirecto is false.
                        if (beanPreviewNotification.isAnticipadoAlMomento()) {
                            if (!Client.isTaxiDirecto(getContext())) {
                                this.holderNNT.txvTitle.setText(getResources().getString(R.string.mp_servicio_curso_title_servicio_al_momento));
                                this.holderNNT.txvTitle.setTextColor(getResources().getColor(R.color.nt_color_red_press));
                                this.holderNNT.lytAlertNotificacion.setBackgroundResource(R.color.md_yellow_A200);
                            } else {
                                this.holderNNT.txvTitle.setText(getResources().getString(R.string.mp_servicio_curso_title_servicio_al_momento_2));
                            }
                        }


                        if (beanPreviewNotification.getTipoServicio() == 2) {
                            this.holderNNT.imvTipoPago.setImageResource(R.drawable.vector_ic_banknotes);
                        } else if (beanPreviewNotification.getTipoServicio() == 3) {
                            this.holderNNT.imvTipoPago.setImageResource(R.drawable.vector_ic_banknotes);
                        } else {
                            this.holderNNT.imvTipoPago.setImageResource(R.drawable.vector_ic_banknotes);
                        }

                        Log.e(getClass().getSimpleName(), "beanPreviewNotification.getTipoServicio() :[" + beanPreviewNotification.getTipoServicio() + "]");
                        // Sets the payment icon from the service type, and the common block after
                        // this branch sets it again from the payment type, so that later value is
                        // what shows.
                        this.holderNNT.imvTipoPago.setImageResource(TipoPago.subMetodoPagoIcon(beanPreviewNotification.getTipoServicio()));
                        this.holderNNT.txvTipoPagoDescription.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));
                        this.holderNNT.lytTipoPagoDescription.setBackground(TipoPago.shapeRectangle(getContext(), beanPreviewNotification.getTipoPago(), true));
                        this.holderNNT.lytFactura.setBackground(TipoPago.shapeRectangle(getContext(), 0, false));

                        if (!new DaoMaestros(getContext()).fnObtnerParametroBoolean("DRIVER_SHOW_DETINATION_NOTIFY")) {
                            if (UtilClient.fnIfClient(getContext(), Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(getContext()))) {
                                beanPreviewNotification.getTipoServicio();
                            }
                        }

                        new DaoMaestros(getContext()).fnObtnerParametroBoolean("DRIVER_HIDE_ORIGIN_NOTIFY");
                    } else if (ioBeanMensajePush.getTipoMensaje() == 4) {
                        ((ApplicationClass) getContext().getApplicationContext()).fnUpdateIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
                        // Type 4 messages become a text-only card with the title and body in upper
                        // case. The app is marked as having no service in progress, and the stored
                        // push-message preference is cleared through contextSafe.
                        this.holderNNT.txvNumero.setText("");
                        this.holderNNT.lytOtherBody.setVisibility(View.VISIBLE);
                        this.holderNNT.lytOtherButtons.setVisibility(View.VISIBLE);
                        this.holderNNT.lytServiceBody.setVisibility(GONE);
                        this.holderNNT.lytServiceButtons.setVisibility(GONE);
                        this.holderNNT.lytTipoPagoDescription.setVisibility(GONE);
                        this.holderNNT.txvFechaServicio.setVisibility(GONE);
                        this.holderNNT.lytFactura.setVisibility(GONE);
                        this.holderNNT.txvTitle.setText(ioBeanMensajePush.getTituloMensaje().toUpperCase());
                        this.holderNNT.txvBody.setText(ioBeanMensajePush.getCuerpoMensaje().toUpperCase());
                        SDPreference.fnWrite(contextSafe, "key_beanMensajePush", "");
                    }
                }
                // Runs for every message with a parsed payload, after either branch. If the
                // payload parsed to null, these calls throw and the catch below removes the card.
                this.holderNNT.imvTipoPago.setImageResource(TipoPago.subMetodoPagoIcon(beanPreviewNotification.getTipoPago()));
                this.holderNNT.txvTipoPagoDescription.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));
                this.holderNNT.lytTipoPagoDescription.setBackground(TipoPago.shapeRectangle(getContext(), beanPreviewNotification.getTipoPago(), true));
                this.holderNNT.lytFactura.setBackground(TipoPago.shapeRectangle(getContext(), 0, false));

                // For service types in the configured courier list, the silence button shows the
                // service-type icon instead of the default taxi icon.
                if (Util.existIdInArray(Parameters.getTipoServicioCourierIconNotification(getContext()), beanPreviewNotification.getTipoServicio())) {
                    this.holderNNT.imbSilenciar.setImageResource(TipoServicios.subTipoServicioIcon(beanPreviewNotification.getTipoServicio()));
                }

                //VISIBILIDAD COMPONENTES
                if (Parameters.ocultarTipoPago(getContext())) {
                    // Hiding the payment row takes priority: when ocultarTipoPago is on, the date
                    // keeps whatever visibility it had above, and mostrarFechaServicio is not
                    // consulted.
                    this.holderNNT.lytTipoPago.setVisibility(View.GONE);
                } else if (Parameters.mostrarFechaServicio(getContext())) {
                    this.holderNNT.txvFechaServicio.setVisibility(View.VISIBLE);
                } else {
                    this.holderNNT.txvFechaServicio.setVisibility(View.GONE);
                }

                // Payment description visibility comes only from configuration here, overriding
                // the branch settings above.
                if (Parameters.mostrarDescripcionTipoPago(getContext())) {
                    this.holderNNT.lytTipoPagoDescription.setVisibility(View.VISIBLE);
                } else {
                    this.holderNNT.lytTipoPagoDescription.setVisibility(View.GONE);
                }

                // Cancelable offers show the configured count at once, before the first tick, then
                // start the timer; non-cancelable ones hide the countdown badge.
                if (beanPreviewNotification.isCancelable()) {
                    this.holderNNT.timerProgress.setText(String.valueOf(Parameters.contadorServicio(getContext())));
                    iniciarContador(holderNNT, ioBeanMensajePush);
                } else {
                    this.holderNNT.lyProgressCustom.setVisibility(GONE);
                }

                // The invoice box follows the payload flag, overriding the VISIBLE set in the type
                // 2 branch.
                if (beanPreviewNotification.isFactura()) {
                    this.holderNNT.lytFactura.setVisibility(View.VISIBLE);
                } else {
                    this.holderNNT.lytFactura.setVisibility(GONE);
                }

                // Preassigned services hide the big reject button, but the actualizacion check
                // further down sets its visibility again.
                if (beanPreviewNotification.isPreasignado()) {
                    this.holderNNT.btnRechazarGrande.setVisibility(GONE);
                }

                // Service updates play the "modified" sound, and new offers play a sound picked by
                // service mode through soundInitService.
                if (((AlertMessageService) getContext()).actualizacion) {
                    ((AlertMessageService) getContext()).subConfigSound(R.raw.conductor_su_servicio_fue_modificado, true);
                } else {
                    ((AlertMessageService) getContext()).subConfigSound(soundInitService(beanPreviewNotification.getModoServicio()), true);
                }

            }

            ((AlertMessageService) getContext()).fnSetMaxStreamVolume();

            // Tints the big reject button red only when the client check Client.isRemisseSanBorja
            // returns true.
            if (Client.isRemisseSanBorja(getContext())) {
                holderNNT.btnRechazarGrande.setBackgroundTintList(ColorStateList.valueOf(getContext().getResources().getColor(R.color.sd_color_Red)));
            }
            // Final say on the big reject button: hidden for update messages and visible
            // otherwise, whatever earlier checks set.
            holderNNT.btnRechazarGrande.setVisibility(((AlertMessageService) getContext()).actualizacion ? GONE : View.VISIBLE);

            ((AlertMessageService) getContext()).subStarSound();

            // Accepting clears four stored trip values (parking, toll, voucher number, ID number)
            // so a new service starts empty. It then stops the sound, cancels system notifications
            // and hands the message to the host to request its values.
            View.OnClickListener onAcceptClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Iniciar proceso de servicio.
                    Context context = getContext();
                    if (context == null) {
                        context = getContext().getApplicationContext();
                    }
                    // These keys are emptied before the host request, so anything the host writes
                    // for the new service is not wiped afterwards.
                    SDPreference.fnWrite(context, "key_ParqueoValue", "");
                    SDPreference.fnWrite(context, "key_PeajeValue", "");
                    SDPreference.fnWrite(context, "key_NumeroValeValue", "");
                    SDPreference.fnWrite(context, "key_NumeroDNIValue", "");
                    ((AlertMessageService) getContext()).subStopSound();
                    Util.fnCancelAllNotifications(getContext());
                    Log.i(this.getClass().getSimpleName(), "SQL <fnGrabarServicioUOferta>: " + ioBeanMensajePush);
                    SDCard.writeLineLog("PRESIO EL BOTON ACEPTAR");
                    ((AlertMessageService) getContext()).subHttpVetValuesNotification(ioBeanMensajePush);
                }
            };

            // All three accept buttons share one listener, so they behave the same whichever is
            // visible.
            this.holderNNT.btnAceptar.setOnClickListener(onAcceptClickListener);
            this.holderNNT.btnAceptarGo.setOnClickListener(onAcceptClickListener);
            this.holderNNT.btnAceptarGrande.setOnClickListener(onAcceptClickListener);

            this.holderNNT.imbSilenciar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Silencing cancels system notifications and spoken alerts and asks the host
                    // to clear its notification state; the card itself stays.
                    Util.fnCancelAllNotifications(getContext());
                    Util.fnDetenerNotificacionSpeak();
                    ((AlertMessageService) getContext()).subClearNotification();
                }
            });

            this.holderNNT.btnRechazar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The small reject button only removes this card locally, with no server call.
                    Log.i("Boton_NORMAL", "Boton_NORMAL");
                    deleteNotification(ioBeanMensajePush);
                }
            });

            this.holderNNT.dlg_btn_regresar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back closes this card's reason panel and clears the selection, so the
                    // panel's reject button returns to its grey, inactive colour.
                    holder.cardViewOpcionesRechazo.setVisibility(View.GONE);
                    itemMotivoCancelacion = null;
                    holder.dlg_btn_rechazar.setTextColor(getResources().getColor(R.color.colorTextGray));
                }
            });

            this.holderNNT.dlg_btn_rechazar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a reason, the adapter is put in its "no reason" mode and reloaded, a
                    // toast asks for a reason, and after 500 ms on the main thread the normal list
                    // is reloaded.
                    if (itemMotivoCancelacion == null) {
                        adapterMotivosCancelV2.setNullMotivo(true);
                        adapterMotivosCancelV2.swap(new DaoMaestros(getContext()).fnAllMotivoCancelacion());
                        SDToast.showToast(getContext(), "Por favor, ingrese un motivo", 500);
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            adapterMotivosCancelV2.setNullMotivo(false);
                            adapterMotivosCancelV2.swap(new DaoMaestros(getContext()).fnAllMotivoCancelacion());
                        }, 500);
                        return;
                    }

                    // With a reason, the host sends the rejection with the reason id and
                    // description, then the card is removed at once.
                    final AlertMessageService context = (AlertMessageService) getContext();
                    context.subHttpRechazarServicioDirecto(ioBeanMensajePush.getIdServicio(), itemMotivoCancelacion.getIdMotivoCancel(), itemMotivoCancelacion.getDescripcion());
                    deleteNotification(ioBeanMensajePush);
                }
            });

            this.holderNNT.btnRechazarGrande.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("Boton_GRANDE", "Boton_GRANDE");

                    // The payload is parsed again here because only the message, not the parsed
                    // bean, is kept in the listener.
                    BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);
                    // Without consurmirServicioDeRechazo, the card is simply dismissed, unless
                    // this is a non-cancelable offer with rechazarServicio on. For example,
                    // consume=false, rechazar=true and cancelable=false passes on to the
                    // server-side reject.
                    if (!Parameters.consurmirServicioDeRechazo(getContext()) &&
                            !(Parameters.rechazarServicio(getContext()) && !beanPreviewNotification.isCancelable())) {
                        deleteNotification(ioBeanMensajePush);
                        Log.i("ENTRA_NO_EMPRESA", "ENTRA_NO_EMPRESA");
                        return;
                    }

                    // The panel opened is the one on this card.
                    if (Parameters.mostrarMovitosRechazo(getContext())) {
                        // Opens the reason panel and loads the reasons into its list; the actual
                        // rejection waits for the panel's reject button.
                        holder.cardViewOpcionesRechazo.setVisibility(View.VISIBLE);
                        holder.rcv_motivos.setLayoutManager(new LinearLayoutManager(getContext()));
                        subCargarListaMotivoCancelV2(holder.rcv_motivos);
                        Log.i("RECHAZO_MOTIVO", "RECHAZO_MOTIVO");
                    } else {
                        // Without the reason panel, the rejection is sent straight to the host and
                        // the card is removed.
                        final AlertMessageService context = (AlertMessageService) getContext();
                        context.subHttpRechazarServicio(ioBeanMensajePush.getIdServicio());
                        deleteNotification(ioBeanMensajePush);
                        Log.i("RECHAZO_SIN_MOTIVO", "RECHAZO_SIN_MOTIVO");
                    }
                }
            });

            this.holderNNT.btnContinuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((AlertMessageService) getContext()).limpiarDatosConductor();
                    Util.fnCancelAllNotifications(getContext());
                    ((AlertMessageService) getContext()).subStopSound();
                }
            });

            // The tag must be the same message instance that is in the list, because both delete
            // methods match by reference.
            view.setTag(ioBeanMensajePush);
            this.addView(view);
            // FlipInX plays on the inner card, while the inflated root is what gets added to this
            // layout.
            YoYo.with(Techniques.FlipInX)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(1000).playOn(this.holderNNT.cardViewAlert);

            this.holderNNT.cardViewAlert.setTop(20);
            if (ioBeanMensajePush != null) {
                // Reports the notification id and service id through Comandos.sendNotification
                // after the card is shown.
                Comandos.sendNotification(18, String.valueOf(ioBeanMensajePush.getIdNotificacion()) + " - ID_SERVICIO =" + String.valueOf(ioBeanMensajePush.getIdServicio()));
            }
        } catch (Exception e) {
            // On any failure the card view and its list entry are removed together, and the host
            // is closed if nothing is left, so the list never keeps a message without a view.
            Log.e(getClass().getSimpleName(), "subDisplayDataService.Exception :[" + e.getMessage() + "]");
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            removeView(view);
            getIoLstNotifications().remove(ioBeanMensajePush);
            if (getIoLstNotifications().isEmpty()) {
                ((AlertMessageService) getContext()).subCloseNotificationNoResponse();
            }
        }
    }

    /**
     * Loads all cancellation reasons and builds a new adapter with this layout as the selection
     * listener; errors are logged and reported, leaving the list empty.
     */
    private void subCargarListaMotivoCancelV2(final RecyclerView lvMotivoCancel) {
        try {
            itemsMotivoCancel = new DaoMaestros(getContext()).fnAllMotivoCancelacion();
            lvMotivoCancel.setAdapter(adapterMotivosCancelV2 = new AdapterMotivoCancelV2(itemsMotivoCancel, this, getContext()));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <AdapterMotivosRechazo>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onItemSelected(Object object) {
        itemMotivoCancelacion = (BeanMotivoCancelacion) object;
        holderNNT.dlg_btn_rechazar.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Community services (mode 5) get their own sound; every other mode uses the generic
     * new-service sound.
     */
    private int soundInitService(int modoServicio) {
        // modo 5: servicio de la comunidad
        if (modoServicio == 5) {
            return R.raw.conductor_nuevo_servicio_de_la_comunidad;
        }
        return R.raw.conductor_atencion_usted_tiene_un_nuevo_servicio;
    }

    /**
     * Looks up every view of one inflated card once, so the binding code and listeners reach them
     * through fields instead of repeated findViewById calls.
     */
    public class HolderNDU {
        TextView txv_tipo_pago;
        LinearLayout lyt_price_Service;
        TextView txv_price_service;
        ImageView imvFotoCliente;
        ImageView imvLogo;
        LinearLayout lyLogo;
        CardView cardViewAlert;
        RecyclerView rcv_motivos;
        CardView cardViewOpcionesRechazo;
        LinearLayout lytAlertNotificacion;
        /**
         * Looked up with the same id as lyProgressCustom, so both fields refer to the same view.
         */
        android.widget.LinearLayout lyTimerProgress;
        /**
         * The countdown text view; txvNumero is looked up with the same id, so clearing
         * txvNumero's text also clears the countdown.
         */
        AppCompatTextView timerProgress;
        LinearLayout lytTipoPagoDescription;
        LinearLayout lytFactura;
        TextView txvTitle;
        ImageView imbSilenciar;
        LinearLayout lytTipoPago;
        TextView txvFechaServicio;
        LinearLayout lytServiceButtons;
        LinearLayout lytServiceBody;
        LinearLayout lytOtherButtons;
        LinearLayout lytOtherBody;
        View view_destiny;
        View view_origin;
        LinearLayout lyProgressCustom;
        ImageView imvTipoPago;
        TextView txvTipoPagoDescription;
        TextView txvOrigen;
        TextView txvDestino;
        Button btnRechazar;
        Button btnAceptar;
        Button btnRechazarGrande;
        Button btnAceptarGrande;
        Button btnAceptarGo;
        Button btnContinuar;
        TextView txvBody;
        TextView txvNumero;
        LinearLayout lyBotonesGrandes;
        LinearLayout lyPromociones;
        TextView txtPromocion;
        LinearLayout lyModoServicio;
        TextView txvModoServicio;
        Button dlg_btn_regresar;
        Button dlg_btn_rechazar;

        /**
         * Must be given the root of an activity_alert_mensaje_service_item layout; ids missing
         * from that layout leave null fields, and using them later throws.
         */
        public HolderNDU(View view) {
            txv_tipo_pago = view.findViewById(R.id.txt_tipo_pago);
            lyt_price_Service = view.findViewById(R.id.lyt_tarifa);
            txv_price_service = view.findViewById(R.id.txt_monto_servicio);
            imvFotoCliente = view.findViewById(R.id.alert_mensaje_nt_imv_foto_cliente);
            imvLogo = view.findViewById(R.id.alert_mensaje_nt_imb_logo);
            lyLogo = view.findViewById(R.id.alert_mensaje_nt_ly_logo);
            cardViewAlert = view.findViewById(R.id.ly_cv_alert_mensaje_service_item);
            rcv_motivos = view.findViewById(R.id.rcv_motivos);
            dlg_btn_regresar = view.findViewById(R.id.dlg_btn_regresar);
            dlg_btn_rechazar = view.findViewById(R.id.dlg_btn_rechazar);
            cardViewOpcionesRechazo = view.findViewById(R.id.ly_cv_alert_mensaje_service_rechazo);
            lytAlertNotificacion = view.findViewById(R.id.lyt_cv_alert_mensaje_service_item);
            lyTimerProgress = view.findViewById(R.id.ly_progress_custom);
            timerProgress = view.findViewById(R.id.progress_custom_texview);
            lytTipoPagoDescription = view.findViewById(R.id.alert_mensaje_nt_ly_tipo_pago_description);
            lytFactura = view.findViewById(R.id.alert_mensaje_nt_ly_factura);
            txvTitle = view.findViewById(R.id.alert_mensaje_nt_txv_title);
            imbSilenciar = view.findViewById(R.id.alert_mensaje_nt_imb_silenciar);
            lytTipoPago = view.findViewById(R.id.alert_mensaje_nt_lyt_tipo_pago);
            txvFechaServicio = view.findViewById(R.id.alert_mensaje_nt_tv_dtfechaServicio);
            lytServiceButtons = view.findViewById(R.id.alert_mensaje_lyt_buttons_service);
            lytServiceBody = view.findViewById(R.id.alert_mensaje_lyt_body_service);
            lytOtherButtons = view.findViewById(R.id.alert_mensaje_lyt_buttons_other);
            lytOtherBody = view.findViewById(R.id.alert_mensaje_lyt_body_other);
            view_destiny = view.findViewById(R.id.alert_mensaje_view_destiny);
            view_origin = view.findViewById(R.id.alert_mensaje_view_origen);
            lyProgressCustom = view.findViewById(R.id.ly_progress_custom);
            imvTipoPago = view.findViewById(R.id.alert_mensaje_nt_imv_tipo_pago);
            txvTipoPagoDescription = view.findViewById(R.id.alert_mensaje_nt_tv_tipo_pago_description);
            txvOrigen = view.findViewById(R.id.alert_mensaje_nt_txv_origen);
            txvDestino = view.findViewById(R.id.alert_mensaje_nt_txv_destino);
            btnRechazar = view.findViewById(R.id.alert_mensaje_nt_btn_rechazar);
            btnAceptar = view.findViewById(R.id.alert_mensaje_nt_btn_aceptar);
            btnRechazarGrande = view.findViewById(R.id.alert_mensaje_nt_btn_rechazar_grande);
            btnAceptarGrande = view.findViewById(R.id.alert_mensaje_nt_btn_aceptar_grande);
            btnAceptarGo = view.findViewById(R.id.alert_mensaje_nt_btn_aceptar_go);
            btnContinuar = view.findViewById(R.id.alert_mensaje_nt_btn_continuar);
            txvBody = view.findViewById(R.id.alert_mensaje_nt_txv_body);
            txvNumero = view.findViewById(R.id.progress_custom_texview);
            // Default icons are set here so every card starts with the taxi and banknote icons
            // before binding changes them.
            imbSilenciar.setImageResource(R.drawable.vector_ic_local_taxi);
            imvTipoPago.setImageResource(R.drawable.vector_ic_banknotes);
            lyBotonesGrandes = view.findViewById(R.id.alert_mensaje_lyt_buttons_service_grande);
            lyPromociones = view.findViewById(R.id.alert_mensaje_nt_ly_promocion);
            txtPromocion = view.findViewById(R.id.alert_mensaje_nt_txv_promocion);
            lyModoServicio = view.findViewById(R.id.alert_mensaje_nt_ly_modo_servicio);
            txvModoServicio = view.findViewById(R.id.alert_mensaje_nt_txv_modo_servicio);
        }
    }
}
