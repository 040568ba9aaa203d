/*
 * Shows incoming service offers and messages as a stack of inflated cards on the alert screen,
 * casting the context to AlertMessageServiceTaxiDirecto for every screen-level call. add filters
 * out duplicate and over-limit beans, records each kept bean in ioLstNotifications and passes it
 * to subDisplayDataService, which fills a HolderNDU, wires its buttons and tags the card with its
 * bean. Cancelable cards run a CountDownTimer that shows an expiry notice and then removes the
 * card. Both deleteNotification overloads match a card by that tag, drop it from views and list,
 * and close the screen when the list empties.
 */
package com.fenlero.driver.service.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.fenlero.driver.service.AlertMessageServiceTaxiDirecto;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;
import com.fenlero.driver.util.UtilDatetime;
import com.fenlero.driver.util.UtilText;

import java.util.ArrayList;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDCircleProgressBar;

/**
 * Acts as the OnItemSelectedListener of the reasons adapter it builds, so a tapped cancellation
 * reason comes back to this class through onItemSelected.
 */
public class LinearLayoutAlertMessageServiceTaxiDirecto extends LinearLayout implements OnItemSelectedListener {
    /**
     * Counts beans accepted by add; it is read only for the size log line and is never decremented
     * when cards are removed.
     */
    private int contador = 0;
    /**
     * Holds the beans whose cards are shown, in arrival order. deleteNotification removes entries
     * and closes the screen when this becomes empty; add swaps in a new empty list when a
     * non-cancelable bean arrives.
     */
    private List<BeanMensajePush> ioLstNotifications = new ArrayList<>();
    /**
     * Adapter for the reasons list, rebuilt each time a card opens its reasons view.
     */
    private AdapterMotivoCancelV2 adapterMotivosCancelV2;
    /**
     * Last reason chosen in onItemSelected; the back button of the reasons card resets it to null.
     */
    private BeanMotivoCancelacion itemMotivoCancelacion = null;
    /**
     * Reasons loaded from DaoMaestros for the last opened list; null until a reasons list is first
     * opened.
     */
    ArrayList<BeanMotivoCancelacion> itemsMotivoCancel = null;
    /**
     * Overwritten by every subDisplayDataService call. The click listeners keep their own card's
     * holder, so with several cards each acts on its own card.
     */
    private HolderNDU holderNNT = null;
    /**
     * Also overwritten per card. It holds whichever bean was displayed last.
     */
    private BeanMensajePush ioBeanMensajePush2 = new BeanMensajePush();
    /**
     * Card whose reasons list was opened last. onItemSelected sends the rejection for it.
     */
    private HolderNDU holderMotivo = null;
    /**
     * Bean of the card held in holderMotivo; both are set together by the confirm button, and
     * onItemSelected reads this one for the service id to reject.
     */
    private BeanMensajePush ioBeanMensajeMotivo = null;

    /**
     * Plain view constructors; no state beyond the field initializers is prepared, so cards appear
     * only through add.
     */
    public LinearLayoutAlertMessageServiceTaxiDirecto(Context context) {
        super(context);
    }

    public LinearLayoutAlertMessageServiceTaxiDirecto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutAlertMessageServiceTaxiDirecto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Admits a bean only if containsNotification finds no match in the current list. The bean's
     * JSON value is parsed into a BeanPreviewNotification to decide cancelability, and the
     * per-screen limit then decides whether a card is built.
     */
    public void add(BeanMensajePush ioBeanMensajePush) {
        if (!ioBeanMensajePush.containsNotification(getIoLstNotifications())) {
            BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);

            // A cancelable offer is dropped while any non-cancelable card is listed, so timed
            // offers are not added beside a non-cancelable one.
            if (beanPreviewNotification.isCancelable() && (beanPreviewNotification.isCancelable() && isExistsNotificationNotCancelable()))
                return;

            // A non-cancelable offer replaces everything: all cards and the list are cleared
            // before it is added, and the screen is told through the boolean which layout
            // parameters to apply. Timers of removed cards stop on their next tick because
            // isCardInLayout then fails.
            if (!beanPreviewNotification.isCancelable()) {
                removeAllViews();
                setIoLstNotifications(new ArrayList<>());
                ((AlertMessageServiceTaxiDirecto) getContext()).actualizarViewParams(true);
            } else {
                ((AlertMessageServiceTaxiDirecto) getContext()).actualizarViewParams(false);
            }

            // The old notification style allows exactly one card; otherwise the limit comes from
            // cantidadServicioNotificar.
            int numeroServiciosPermitidos;
            if (Parameters.usarVersionAntiguaNotificacion(getContext())) {
                numeroServiciosPermitidos = 1;
            } else {
                numeroServiciosPermitidos = Parameters.cantidadServicioNotificar(getContext());
            }

            // -1 means no limit. Example: with a limit of 2 and two cards shown, a third
            // cancelable bean is ignored silently, although actualizarViewParams(false) has
            // already run for it.
            if (numeroServiciosPermitidos == -1 || getIoLstNotifications().size() < numeroServiciosPermitidos) {
                // The service id is copied from the parsed preview onto the bean before it is
                // stored, so the bean carries the id from its own JSON value.
                ioBeanMensajePush.idServicio = beanPreviewNotification.getIdServicio();
                contador++;
                getIoLstNotifications().add(ioBeanMensajePush);
                Log.e(getClass().getSimpleName(), "NOTIFICATION TAMANIO " + getIoLstNotifications().size() + " incoming =" + contador);
                // The bean must be in the list before the card is built, because the catch in
                // subDisplayDataService removes it again when building fails before the card is
                // attached.
                addNotification(ioBeanMensajePush);
            }
        } else Log.e("notificacion", "notificacion existe asi que no lo agrega :3 nnt :D");
    }

    /**
     * Inflates a fresh card with no parent; subDisplayDataService attaches it with addView only
     * after filling it.
     */
    private void addNotification(BeanMensajePush ioBeanMensajePush) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.activity_alert_mensaje_service_item_taxi_directo, null);
        subDisplayDataService(view, ioBeanMensajePush);
    }

    /**
     * Animated removal used by the countdown. It plays a 1000 ms FlipOutX on the holder's card and
     * removes the tagged view and its bean only when the animation ends, so the list size is
     * unchanged while the card flips out.
     */
    public void deleteNotification(HolderNDU tv, final BeanMensajePush ioBeanMensajePush) {
        for (int i = 0; i < getChildCount(); i++) {
            final View view = getChildAt(i);
            // Tags are compared by reference, so only the exact bean object that was shown
            // matches; an equal bean parsed from another push would not.
            if (view.getTag() == ioBeanMensajePush) {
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
                                // Removal and the empty check wait for the animation end so the
                                // card stays visible while flipping out; when the last bean goes,
                                // the screen is closed as unanswered.
                                removeView(view);
                                getIoLstNotifications().remove(ioBeanMensajePush);
                                if (getIoLstNotifications().isEmpty())
                                    ((AlertMessageServiceTaxiDirecto) getContext()).subCloseNotificationNoResponse();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(tv.cardViewAlert);
            }
        }
    }

    /**
     * Immediate removal used by the reject buttons and onItemSelected, with the same tag match and
     * close-on-empty rule as the animated version.
     */
    public void deleteNotification(BeanMensajePush ioBeanMensajePush) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() == ioBeanMensajePush) {
                removeView(view);

                // List.remove(Object) matches by equals, unlike the reference comparison used on
                // the tag above.
                getIoLstNotifications().remove(ioBeanMensajePush);
                if (getIoLstNotifications().isEmpty())
                    ((AlertMessageServiceTaxiDirecto) getContext()).subCloseNotificationNoResponse();
            }
        }
    }

    public List<BeanMensajePush> getIoLstNotifications() {
        return ioLstNotifications;
    }

    /**
     * Replaces the list reference without touching the views; add calls it right after
     * removeAllViews so views and list are emptied together.
     */
    public void setIoLstNotifications(List<BeanMensajePush> ioLstNotifications) {
        this.ioLstNotifications = ioLstNotifications;
    }

    /**
     * Starts the per-card countdown. Its length is contadorServicio seconds plus 2000 ms, so after
     * the visible count reaches zero there are ticks left to show the expiry notice before the
     * card is removed.
     */
    private void iniciarContador(final HolderNDU tv, final BeanMensajePush ioBeanMensajePush) {
        Log.e(getClass().getSimpleName(), " tv = " + (tv == null ? "nlo" : "nonulo"));
        // A null holder means there is no card to drive, so no timer is started.
        if (tv == null)
            return;

        try {
            // Example: contadorServicio 30 gives a 32000 ms timer with 1000 ms ticks; a tick at
            // 31500 ms left shows 31500/1000 - 2 = 29, and ticks near 2500, 1500 and 500 ms left
            // would show 0, -1 and -2.
            new CountDownTimer((Parameters.contadorServicio(getContext()) * 1000) + 2000, 1000) {
                // Counts ticks spent in the expired or annulled state; on the third such tick the
                // card is removed and the timer cancelled.
                int segundoCancelado = 0;

                @Override
                public void onTick(long millisUntilFinished) {
                    // Stops the timer once the card has left this layout, for example after a
                    // reject button or a non-cancelable offer removed it, so it never updates or
                    // deletes a detached card.
                    if (!isCardInLayout(tv)) {
                        cancel();
                        return;
                    }
                    Log.e("testactualizacion", "idNotificacion " + ioBeanMensajePush.getIdMensajePush() + " idservicio " + ioBeanMensajePush.idServicio + " estado " + ioBeanMensajePush.estadoServicio);
                    long seconds = millisUntilFinished / 1000;
                    // Subtracting 2 offsets the extra 2000 ms added to the duration, so the
                    // displayed count starts near contadorServicio and reaches 0 about two seconds
                    // before onFinish.
                    seconds = seconds - 2;
                    tv.timerProgress.setText(String.valueOf(seconds));
                    tv.circleProgress.setProgress(seconds);
                    Log.i("SEGUNDO_ACTUAL", "" + seconds);
                    // Single-digit values, including zero and negatives, get wider horizontal
                    // padding than two-digit ones; the vertical padding is taken from this layout,
                    // not from the label.
                    if (seconds < 10) {
                        tv.timerProgress.setPadding(5, getPaddingTop(), 5, getPaddingBottom());
                    } else if (seconds > 9) {
                        tv.timerProgress.setPadding(1, getPaddingTop(), 1, getPaddingBottom());
                    }

                    // At zero or below the number is blanked instead of showing negative seconds.
                    if (seconds <= 0) {
                        tv.timerProgress.setText("");
                    }
                    // && binds tighter than ||, so this branch runs when the count has run out and
                    // estadoServicio is not 10, or on any tick once estadoServicio is 8. It
                    // switches the card to the other body with the out-of-time message.
                    if (seconds <= 0 && ioBeanMensajePush.estadoServicio != 10 || ioBeanMensajePush.estadoServicio == 8) {
                        tv.lytOtherBody.setVisibility(VISIBLE);
                        tv.lytOtherButtons.setVisibility(GONE);
                        tv.lytServiceBody.setVisibility(GONE);
                        tv.lytServiceButtons.setVisibility(GONE);
                        tv.lytTipoPago.setVisibility(GONE);
                        tv.lytTipoServicio.setVisibility(GONE);
                        tv.lytTipoPagoDescription.setVisibility(GONE);
                        tv.txvFechaServicio.setVisibility(GONE);
                        tv.lytFactura.setVisibility(GONE);
                        String mensajeCancelar = Parameters.notificacionMensajeFueraDeTiempo(getContext());
                        // A null configured message falls back to the built-in expiry string
                        // resource.
                        tv.txvBody.setText(mensajeCancelar == null ? ApplicationClass.getContext().getString(R.string.dialog_notificacion_expiro) : mensajeCancelar);
                        tv.txvTitle.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_sentimos));
                        tv.lyLogo.setVisibility(GONE);
                        // txvNumero is the same view as timerProgress, since both look up
                        // progress_custom_texview, so this clears the countdown text too.
                        tv.txvNumero.setText("");
                        tv.imvFotoCliente.setVisibility(GONE);
                        tv.lyTimerProgress.setVisibility(GONE);
                        tv.circleProgress.setVisibility(GONE);
                        tv.lyBotonesGrandes.setVisibility(GONE);
                        tv.imvLogo.setVisibility(GONE);
                        ((AlertMessageServiceTaxiDirecto) getContext()).transparentBackground();
                        tv.cvFechaServicio.setVisibility(GONE);
                        // Each tick in this state counts once; with 1000 ms ticks the notice stays
                        // for about three seconds before the animated delete.
                        segundoCancelado++;
                        if (segundoCancelado >= 3) {
                            deleteNotification(tv, ioBeanMensajePush);
                            cancel();
                        }

                    } else if (ioBeanMensajePush.estadoServicio == 10) {
                        // estadoServicio 10 always lands here, whatever the remaining time, and
                        // shows the annulled message; it also removes the card after three ticks.
                        tv.lyBotonesGrandes.setVisibility(GONE);
                        tv.lytOtherBody.setVisibility(VISIBLE);
                        tv.lytOtherButtons.setVisibility(GONE);
                        tv.lytServiceBody.setVisibility(GONE);
                        tv.lytTipoServicio.setVisibility(GONE);
                        tv.lytServiceButtons.setVisibility(GONE);
                        tv.lytTipoPago.setVisibility(GONE);
                        tv.lytTipoPagoDescription.setVisibility(GONE);
                        tv.txvFechaServicio.setVisibility(GONE);
                        tv.lytFactura.setVisibility(GONE);
                        tv.txvBody.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_anulado));
                        tv.txvTitle.setText(ApplicationClass.getContext().getString(R.string.dialog_notificacion_sentimos));
                        tv.txvNumero.setText("");
                        tv.imvFotoCliente.setVisibility(GONE);
                        tv.lyTimerProgress.setVisibility(GONE);
                        tv.cvFechaServicio.setVisibility(GONE);
                        tv.circleProgress.setVisibility(GONE);
                        ((AlertMessageServiceTaxiDirecto) getContext()).transparentBackground();
                        segundoCancelado++;
                        if (segundoCancelado >= 3) {
                            deleteNotification(tv, ioBeanMensajePush);
                            cancel();
                        }
                    }
                }

                // Runs only when the timer was not cancelled, so the card was still attached and
                // fewer than three expired ticks had passed; it removes the card with animation.
                @Override
                public void onFinish() {
                    deleteNotification(tv, ioBeanMensajePush);
                }
            }.start();
        } catch (Exception ex) {
            // A failure while creating the timer is reported and logged, and the card then stays
            // without a countdown.
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
        }

    }

    /**
     * Parses every listed bean's JSON again and reports whether any is non-cancelable; an empty
     * list gives false.
     */
    public boolean isExistsNotificationNotCancelable() {
        for (BeanMensajePush tmp : getIoLstNotifications())
            if (!BeanMapper.fromJson(tmp.getValue(), BeanPreviewNotification.class).isCancelable())
                return true;

        return false;
    }

    /**
     * Fills a freshly inflated card from the bean, wires each button to this card's holder and
     * bean, then attaches and animates it. Any exception is reported, and if the card was never
     * attached its bean is dropped from the list.
     */
    private void subDisplayDataService(View view, final BeanMensajePush ioBeanMensajePush) {
        try {
            holderNNT = new HolderNDU(view);
            // The final local copy is what the listeners capture, so each card's buttons act on
            // their own views even after holderNNT moves on to a newer card.
            final HolderNDU holder = holderNNT;
            // Kept as the bean displayed last.
            ioBeanMensajePush2 = ioBeanMensajePush;

            // These two parameter checks run before the null check; the origin switch below can
            // show the logo again.
            if (!Parameters.mostrarFotoEnAlertaServicio(getContext()))
                holderNNT.imvFotoCliente.setVisibility(GONE);
            //ocultar logos
            if (!Parameters.reconocerAppSolicitante(getContext()))
                holderNNT.lyLogo.setVisibility(GONE);
            Log.e(getClass().getSimpleName(), "subDisplayDataService : ");
            // Everything that reads the preview is inside this check; with a null bean only the
            // sound, listener, attach and animation steps below run.
            if (ioBeanMensajePush != null) {

                BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);

                // The title is upper-cased from the push; the immediate and reservation branches
                // below overwrite it for type 2 messages.
                holderNNT.txvTitle.setText(ioBeanMensajePush.getTituloMensaje().toUpperCase());

                if (beanPreviewNotification != null) {
                    // For the taxi-directo client every offer counts as cancelable for the button
                    // layout, whatever the preview says; the countdown below still uses the
                    // preview's own flag.
                    boolean isCancelable = Client.isTaxiDirecto(getContext()) ? true : beanPreviewNotification.isCancelable();
                    boolean mostrarBotonesGrandes = Parameters.mostrarBotonesGrandes(getContext());
                    boolean usarVersionAntiguaNotifiacion = Parameters.usarVersionAntiguaNotificacion(getContext());
                    boolean sinBotonAceptar = Parameters.rechazarServicio(getContext());
                    Log.e("notificacion", "EL SERVICIO PUEDE SER CANCELADO:[" + isCancelable + "]");
                    // Type 2 fills the service layout with addresses, payment and pickup time;
                    // type 4 fills the plain message layout; other types get only the common
                    // settings after this block.
                    if (ioBeanMensajePush.getTipoMensaje() == 2) {

                        // Origin 0 hides the partner logo, and the small accept and reject pair
                        // shows only in the new style, for cancelable offers, when large buttons
                        // are off.
                        if (beanPreviewNotification.getOrigenServicio() == 0) {//Normal
                            //ocultar logos
                            holderNNT.imvLogo.setVisibility(GONE);
                            holderNNT.lyLogo.setVisibility(GONE);

                            if (usarVersionAntiguaNotifiacion || !isCancelable || mostrarBotonesGrandes) {
                                holderNNT.btnRechazar.setVisibility(GONE);
                                holderNNT.btnAceptar.setVisibility(GONE);

                            } else {
                                holderNNT.btnRechazar.setVisibility(VISIBLE);
                                holderNNT.btnAceptar.setVisibility(VISIBLE);
                            }

                        } else {
                            // Origins 1 and 2 show their own logo and always the small button
                            // pair; other non-zero origins leave logo and buttons unchanged.
                            switch (beanPreviewNotification.getOrigenServicio()) {
                                case 1:
                                    holderNNT.imvLogo.setImageResource(R.drawable.tu_ruta);//logo
                                    holderNNT.imvLogo.setVisibility(VISIBLE);
                                    holderNNT.lyLogo.setVisibility(VISIBLE);
                                    holderNNT.btnRechazar.setVisibility(VISIBLE);
                                    holderNNT.btnAceptar.setVisibility(VISIBLE);
                                    break;

                                case 2:
                                    holderNNT.imvLogo.setImageResource(R.drawable.png_company_logo_taxispe);//logo
                                    holderNNT.imvLogo.setVisibility(VISIBLE);
                                    holderNNT.lyLogo.setVisibility(VISIBLE);
                                    holderNNT.btnRechazar.setVisibility(VISIBLE);
                                    holderNNT.btnAceptar.setVisibility(VISIBLE);
                                    break;
                            }
                        }

                        // Mode 0 hides the mode label; modes not listed in the switch leave it as
                        // inflated, and case 7 continues into default, which does nothing more.
                        if (beanPreviewNotification.getModoServicio() == 0) {
                            holderNNT.lyModoServicio.setVisibility(GONE);
                        } else {
                            switch (beanPreviewNotification.getModoServicio()){
                                case 1 :
                                    holderNNT.lyModoServicio.setVisibility(VISIBLE);
                                    holderNNT.txvModoServicio.setText("SERVICIO BASE");
                                    break;
                                case 2:
                                    holderNNT.lyModoServicio.setVisibility(VISIBLE);
                                    holderNNT.txvModoServicio.setText("SERVICIO POR APLICATIVO");
                                    break;
                                case 3:
                                    holderNNT.lyModoServicio.setVisibility(VISIBLE);
                                    holderNNT.txvModoServicio.setText("SERVICIO WEB");
                                    break;
                                case 4:
                                    holderNNT.lyModoServicio.setVisibility(VISIBLE);
                                    holderNNT.txvModoServicio.setText("SERVICIO WEB");
                                    break;
                                case 5:
                                    holderNNT.lyModoServicio.setVisibility(VISIBLE);
                                    holderNNT.txvModoServicio.setText("SERVICIO COMUNIDAD");
                                    break;
                                case 7:
                                    holderNNT.lyModoServicio.setVisibility(VISIBLE);
                                    holderNNT.txvModoServicio.setText("SERVICIO IVR");
                                default:

                                    break;
                            }

                        }

                        // Example: with isCancelable false and rechazarServicio true, btnAceptarGo
                        // shows, the large row shows, the large accept hides and the large reject
                        // shows, unless actualizacion hides that reject further down.
                        holderNNT.btnAceptarGo.setVisibility(isCancelable ? GONE : VISIBLE);
                        // The large row appears in the old style or with large buttons for
                        // cancelable offers, or for non-cancelable offers when rechazarServicio is
                        // on.
                        holderNNT.lyBotonesGrandes.setVisibility(
                                (usarVersionAntiguaNotifiacion && isCancelable) || (isCancelable && mostrarBotonesGrandes) || (!isCancelable && sinBotonAceptar) ? VISIBLE : GONE);
                        holderNNT.btnRechazarGrande.setVisibility(isCancelable && Parameters.ocultarbotonrechazar(getContext()) ? GONE : VISIBLE);
                        holderNNT.btnAceptarGrande.setVisibility(!isCancelable && sinBotonAceptar ? GONE : VISIBLE);

                        if (Parameters.mostrarFotoEnAlertaServicio(getContext())) {
                            ApplicationClass.getInstance().downloadFotoCliente(beanPreviewNotification.getIdCliente(), holderNNT.imvFotoCliente);
                            Log.i("DESCARGA_FOTO", "ESTOY_DESCARGANDO_FOTO");
                        }
                        // The other parts used by messages and the expiry notice are hidden and
                        // the service parts shown; the parameter checks after this branch may hide
                        // payment, date, description and invoice parts again.
                        holderNNT.lytOtherBody.setVisibility(GONE);
                        holderNNT.lytOtherButtons.setVisibility(GONE);

                        if (Parameters.ocultarDireccionesAlerta(getContext())) {
                            holderNNT.lytServiceBody.setVisibility(GONE);
                        } else {
                            holderNNT.lytServiceBody.setVisibility(VISIBLE);
                        }

                        holderNNT.lytServiceButtons.setVisibility(VISIBLE);
                        holderNNT.lytTipoPago.setVisibility(VISIBLE);
                        holderNNT.lytTipoPagoDescription.setVisibility(VISIBLE);
                        holderNNT.txvFechaServicio.setVisibility(VISIBLE);
                        holderNNT.lytFactura.setVisibility(VISIBLE);

                        // Html.fromHtml renders the bold tags around the capitalized addresses.
                        holderNNT.txvOrigen.setText(Html.fromHtml("De: <b>" + UtilText.capitalizeFully(beanPreviewNotification.getOrigen()) + "</b>"));
                        holderNNT.txvDestino.setText(Html.fromHtml("Hacia: <b>" + UtilText.capitalizeFully(beanPreviewNotification.getDestino()) + "</b>"));

                        // Empty date or name strings leave the layout's default text in place.
                        if (!beanPreviewNotification.getDtfechaServicio().isEmpty()) {
                            holderNNT.txvFechaServicio.setText(UtilDatetime.getHourAMPM(beanPreviewNotification.getDtfechaServicio(), "dd/MM/yyyy HH:mm"));
                        }
                        if (!beanPreviewNotification.getNombreCompleto().isEmpty()) {
                            holderNNT.txvNombrePasajero.setText(beanPreviewNotification.getNombreCompleto());
                        }

                        // The distance line is set only for immediate offers with a non-zero
                        // distance; setearMin then starts the loop that swaps it to minutes after
                        // 4000 ms and back to km 4000 ms later.
                        if (beanPreviewNotification.getDistancia() != 0.0 && beanPreviewNotification.isAnticipadoAlMomento()) {
                            holderNNT.txvDetalleDistancia.setText("a " + beanPreviewNotification.getDistancia() + " km de ti");
                            setearMin(holderNNT, beanPreviewNotification);

                        }

                        // Code C shows Corporativo; any other non-empty code shows Particular.
                        if (!beanPreviewNotification.getTipoCliente().isEmpty()) {
                            if (beanPreviewNotification.getTipoCliente().equals("C")) {
                                holderNNT.txvTipoCliente.setText("Corporativo");
                            } else {
                                holderNNT.txvTipoCliente.setText("Particular");
                            }
                        }

                        if (beanPreviewNotification.isPromocion()) {
                            holderNNT.lyPromociones.setVisibility(VISIBLE);
                            holderNNT.txtPromocion.setText("Servicio con Promoción");
                        } else {
                            holderNNT.lyPromociones.setVisibility(GONE);
                        }

                        // Immediate offers get a pulsing date card: when the zoom_repeat animation
                        // ends, the listener restarts it on the same view, so it keeps repeating.
                        if (beanPreviewNotification.isAnticipadoAlMomento()) {
                            holderNNT.txvTitle.setText(getResources().getString(R.string.mp_servicio_curso_title_servicio_al_momento_2));
                            holderNNT.txvFechaServicio.setText("Recojo ahora");
                            Animation mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_repeat);
                            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    holder.cvFechaServicio.startAnimation(animation);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            holderNNT.cvFechaServicio.startAnimation(mAnimation);

                        } else {
                            ((AlertMessageServiceTaxiDirecto) getContext()).transparentBackground();
                            // Reservations reuse the distance line for the pickup hour, recolour
                            // the date card, large accept button, title card and progress ring,
                            // and make the screen background transparent.
                            holderNNT.txvDetalleDistancia.setText("Recojo " + UtilDatetime.getHour(beanPreviewNotification.getDtfechaServicio(), "dd/MM/yyyy HH:mm"));
                            holderNNT.cvFechaServicio.setBackgroundTintList(null);
                            holderNNT.cvFechaServicio.setBackgroundResource(R.drawable.bg_notificacion);
                            holderNNT.btnAceptarGrande.setBackgroundColor(getResources().getColor(R.color.colorAccentLib));
                            holderNNT.txvFechaServicio.setTextColor(getResources().getColor(R.color.sd_alert_mensaje_origen));
                            holderNNT.cvTitle.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorSplash)));
                            holderNNT.txvTitle.setText("Reserva");

                            holderNNT.txvFechaServicio.setTypeface(null, Typeface.NORMAL);
                            holderNNT.circleProgress.setColor(getResources().getColor(R.color.colorAccentLib));

                            // With a date, the full date-time set earlier is replaced by the
                            // pickup hour text.
                            if (!beanPreviewNotification.getDtfechaServicio().isEmpty()) {
                                holderNNT.txvFechaServicio.setText("Hora de recojo " + UtilDatetime.getHour(beanPreviewNotification.getDtfechaServicio(), "dd/MM/yyyy HH:mm"));
                            }
                        }

                        if (beanPreviewNotification.getTipoServicio() == 2) {
                            holderNNT.imvTipoPago.setImageResource(R.drawable.vector_ic_banknotes);
                        } else if (beanPreviewNotification.getTipoServicio() == 3) {
                            holderNNT.imvTipoPago.setImageResource(R.drawable.vector_ic_banknotes);
                        } else {
                            holderNNT.imvTipoPago.setImageResource(R.drawable.vector_ic_banknotes);
                        }
                        Log.e(getClass().getSimpleName(), "beanPreviewNotification.getTipoServicio() :[" + beanPreviewNotification.getTipoServicio() + "]");
                        // The icon set here from tipoServicio is replaced again from tipoPago
                        // after this branch.
                        holderNNT.imvTipoPago.setImageResource(TipoPago.subMetodoPagoIcon(beanPreviewNotification.getTipoServicio()));
                        holderNNT.txvTipopago.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));
                        holderNNT.txvTipoPagoDescription.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));
                        holderNNT.lytTipoPagoDescription.setBackground(TipoPago.shapeRectangle(getContext(), beanPreviewNotification.getTipoPago(), true));
                        holderNNT.lytFactura.setBackground(TipoPago.shapeRectangle(getContext(), 0, false));
                        // When the destination flag is off, the destination row and its connector
                        // line are hidden, except for the ALO_TAXI client with tipoServicio 9,
                        // where both stay.
                        if (!new DaoMaestros(getContext()).fnObtnerParametroBoolean("DRIVER_SHOW_DETINATION_NOTIFY")) {
                            if (UtilClient.fnIfClient(getContext(), Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(getContext())) && beanPreviewNotification.getTipoServicio() == 9) {

                            } else {
                                holderNNT.view_destiny.setVisibility(View.GONE);
                                holderNNT.view_line.setVisibility(View.GONE);
                            }
                        }
                        // The origin row is hidden only when its flag is set; the two flags are
                        // read in opposite senses.
                        if (new DaoMaestros(getContext()).fnObtnerParametroBoolean("DRIVER_HIDE_ORIGIN_NOTIFY")) {
                            holderNNT.view_origin.setVisibility(View.GONE);
                        }
                    } else if (ioBeanMensajePush.getTipoMensaje() == 4) {

                        ((ApplicationClass) getContext().getApplicationContext()).fnUpdateIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);

                        // Before this, the in-progress service id is reset to
                        // SIN_SERVICIO_EN_CURSO. A type 4 card switches to the message body and
                        // its buttons, hides all service parts and shows the upper-cased title and
                        // body.
                        holderNNT.txvNumero.setText("");
                        holderNNT.lytOtherBody.setVisibility(VISIBLE);
                        holderNNT.lytOtherButtons.setVisibility(VISIBLE);
                        holderNNT.lytServiceBody.setVisibility(GONE);
                        holderNNT.lytServiceButtons.setVisibility(GONE);
                        holderNNT.lytTipoPago.setVisibility(GONE);
                        holderNNT.lytTipoPagoDescription.setVisibility(GONE);
                        holderNNT.txvFechaServicio.setVisibility(GONE);
                        holderNNT.lytFactura.setVisibility(GONE);
                        holderNNT.txvTitle.setText(ioBeanMensajePush.getTituloMensaje().toUpperCase());
                        holderNNT.txvBody.setText(ioBeanMensajePush.getCuerpoMensaje().toUpperCase());
                        // The stored key_beanMensajePush entry is overwritten with an empty string
                        // once the message is shown.
                        SDPreference.fnWrite(getContext(), "key_beanMensajePush", "");


                    }

                }
                // These settings run for every non-null bean after the type branches, so the
                // payment icon ends up from tipoPago, the service-type icon and name from
                // tipoServicio, and the flags below set the final visibility of payment, date and
                // description rows.
                holderNNT.imvTipoPago.setImageResource(TipoPago.subMetodoPagoIcon(beanPreviewNotification.getTipoPago()));
                holderNNT.txvTipopago.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));
                holderNNT.txvTipoPagoDescription.setText(TipoPago.subMetodoPagoName(getContext(), beanPreviewNotification.getTipoPago()));
                holderNNT.lytTipoPagoDescription.setBackground(TipoPago.shapeRectangle(getContext(), beanPreviewNotification.getTipoPago(), true));
                holderNNT.lytFactura.setBackground(TipoPago.shapeRectangle(getContext(), 0, false));
                holderNNT.imbSilenciar.setImageResource(TipoServicios.subTipoServicioIcon(beanPreviewNotification.getTipoServicio()));
                holderNNT.txvtipoServicio.setText(TipoServicios.subTipoServicioNombre(beanPreviewNotification.getTipoServicio()));
                if (Parameters.ocultarTipoPago(getContext())) {
                    holderNNT.lytTipoPago.setVisibility(GONE);
                } else {
                    holderNNT.lytTipoPago.setVisibility(VISIBLE);
                }
                if (Parameters.mostrarFechaServicio(getContext())) {
                    holderNNT.txvFechaServicio.setVisibility(VISIBLE);
                } else {
                    holderNNT.txvFechaServicio.setVisibility(GONE);
                }
                if (Parameters.mostrarDescripcionTipoPago(getContext())) {
                    holderNNT.lytTipoPagoDescription.setVisibility(VISIBLE);
                } else {
                    holderNNT.lytTipoPagoDescription.setVisibility(GONE);
                }

                // Only cancelable previews get a countdown, with the ring maximum and label
                // starting at contadorServicio. Non-cancelable cards have no timer and stay until
                // a button removes them or another non-cancelable offer replaces them.
                if (beanPreviewNotification.isCancelable()) {
                    holderNNT.circleProgress.setMax(Parameters.contadorServicio(getContext()));
                    holderNNT.timerProgress.setText(String.valueOf(Parameters.contadorServicio(getContext())));
                    iniciarContador(holderNNT, ioBeanMensajePush);
                    // The custom progress row is toggled only for the TaxiAlo45 client; for others
                    // it keeps its inflated visibility.
                    if (Client.isTaxiAlo45(getContext())) {
                        if (Parameters.mostrarProgressCustom(getContext()))
                            holderNNT.lyProgressCustom.setVisibility(VISIBLE);
                        else holderNNT.lyProgressCustom.setVisibility(GONE);
                    }
                } else {
                    holderNNT.lyProgressCustom.setVisibility(GONE);
                    holderNNT.circleProgress.setVisibility(GONE);
                }

                // The invoice row follows isFactura, overriding the visible state set in the type
                // 2 branch.
                if (beanPreviewNotification.isFactura()) {
                    holderNNT.lytFactura.setVisibility(VISIBLE);
                } else {
                    holderNNT.lytFactura.setVisibility(GONE);
                }
            }

            // actualizacion picks the updated-service sound and hides the large reject on cards
            // built while it is set, otherwise forcing it visible over the type 2 rule; the sound
            // starts after the stream volume is raised to maximum.
            if (((AlertMessageServiceTaxiDirecto) getContext()).actualizacion) {
                ((AlertMessageServiceTaxiDirecto) getContext()).subConfigSound(R.raw.servicio_actualizado, true);
            } else {
                ((AlertMessageServiceTaxiDirecto) getContext()).subConfigSound(R.raw.nuevo_servicio, true);
            }

            //Setear MAximo volumen
            ((AlertMessageServiceTaxiDirecto) getContext()).fnSetMaxStreamVolume();
            holderNNT.btnRechazarGrande.setVisibility(((AlertMessageServiceTaxiDirecto) getContext()).actualizacion ? GONE : VISIBLE);
            ((AlertMessageServiceTaxiDirecto) getContext()).subStarSound();

            // Shared by the three accept buttons: it clears four stored trip values, stops the
            // sound, cancels notifications, then hands the bean to subHttpVetValuesNotification;
            // the card is not removed here.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_ParqueoValue", "");
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_PeajeValue", "");
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_NumeroValeValue", "");
                    SDPreference.fnWrite(ApplicationClass.getContext(), "key_NumeroDNIValue", "");
                    ((AlertMessageServiceTaxiDirecto) getContext()).subStopSound();
                    Util.fnCancelAllNotifications(getContext());
                    Log.i(getClass().getSimpleName(), "SQL <fnGrabarServicioUOferta>: " + ioBeanMensajePush);
                    ((AlertMessageServiceTaxiDirecto) getContext()).subHttpVetValuesNotification(ioBeanMensajePush);
                }
            };

            holderNNT.btnAceptar.setOnClickListener(clickListener);
            holderNNT.btnAceptarGo.setOnClickListener(clickListener);
            holderNNT.btnAceptarGrande.setOnClickListener(clickListener);

            // The service-type icon doubles as a mute button: it cancels notifications, stops
            // speech and calls subClearNotification on the screen.
            holderNNT.imbSilenciar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Util.fnCancelAllNotifications(getContext());
                    Util.fnDetenerNotificacionSpeak();
                    ((AlertMessageServiceTaxiDirecto) getContext()).subClearNotification();

                }
            });

            // The small reject removes the card locally with no server call.
            holderNNT.btnRechazar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Boton_NORMAL", "Boton_NORMAL");
                    deleteNotification(ioBeanMensajePush);
                }
            });

            // Back from the reasons card: it hides that card, forgets the chosen reason and greys
            // the reject text.
            holderNNT.dlg_btn_regresar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   holder.cardViewOpcionesRechazo.setVisibility(GONE);
                   itemMotivoCancelacion = null;
                   holder.dlg_btn_rechazar.setTextColor(getResources().getColor(R.color.colorTextGray));
                }
            });

            holderNNT.dlg_btn_rechazar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Large reject. When consurmirServicioDeRechazo is on, or rechazarServicio is on for a
            // non-cancelable preview, the rejection goes to the server, through the confirm and
            // reasons cards when mostrarMovitosRechazo is on, or directly with
            // subHttpRechazarServicio; otherwise the card is only removed locally.
            holderNNT.btnRechazarGrande.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Boton_GRANDE", "Boton_GRANDE");
                    // The preview is parsed again at click time from the bean this card captured,
                    // so its isCancelable comes from the JSON and not from the taxi-directo
                    // override.
                    BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);
                    if (Parameters.consurmirServicioDeRechazo(getContext())
                            || (Parameters.rechazarServicio(getContext()) && !beanPreviewNotification.isCancelable())) {
                        if (Parameters.mostrarMovitosRechazo(getContext())) {
                            holder.cardViewConsultaRechazo.setVisibility(VISIBLE);
                            holder.cardViewAlert.setVisibility(View.GONE);
                            ((AlertMessageServiceTaxiDirecto) getContext()).transparentBackground();
                        } else {
                            ((AlertMessageServiceTaxiDirecto) getContext()).subHttpRechazarServicio(ioBeanMensajePush.getIdServicio());
                            deleteNotification(ioBeanMensajePush);
                            Log.i("RECHAZO_SIN_MOTIVO", "RECHAZO_SIN_MOTIVO");
                        }
                    }else {
                        deleteNotification(ioBeanMensajePush);
                        Log.i("ENTRA_NO_EMPRESA", "ENTRA_NO_EMPRESA");
                    }
                }
            });

            // Cancels the confirmation: the alert card returns, and immediate offers get the red
            // background back after the transparent one set on reject.
            holderNNT.dlg_rechazar_rechazo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BeanPreviewNotification beanPreviewNotification = BeanMapper.fromJson(ioBeanMensajePush.getValue(), BeanPreviewNotification.class);
                    holder.cardViewConsultaRechazo.setVisibility(View.GONE);
                    holder.cardViewAlert.setVisibility(VISIBLE);
                    if (beanPreviewNotification.isAnticipadoAlMomento()) {
                        ((AlertMessageServiceTaxiDirecto) getContext()).RedBackground();
                    }
                }
            });

            // Confirms the rejection: the reasons card replaces the question, and this card and
            // bean are recorded so onItemSelected rejects this service even when other cards are
            // shown. The reasons list is reloaded each time.
            holderNNT.dlg_afirma_rechazo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cardViewConsultaRechazo.setVisibility(View.GONE);
                    holder.cardViewOpcionesRechazo.setVisibility(VISIBLE);
                    holderMotivo = holder;
                    ioBeanMensajeMotivo = ioBeanMensajePush;
                    holder.rcv_motivos.setLayoutManager(new LinearLayoutManager(getContext()));
                    subCargarListaMotivoCancelV2(holder.rcv_motivos);
                    Log.i("RECHAZO_MOTIVO","RECHAZO_MOTIVO");
                }
            });

            // Continue on a message card clears driver data, cancels notifications and stops the
            // sound; the card itself stays in place.
            holderNNT.btnContinuar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AlertMessageServiceTaxiDirecto) getContext()).limpiarDatosConductor();
                    Util.fnCancelAllNotifications(getContext());
                    ((AlertMessageServiceTaxiDirecto) getContext()).subStopSound();
                }
            });
            // The tag must be this bean object, since both deleteNotification overloads match
            // children by reference.
            view.setTag(ioBeanMensajePush);
            // Attaching comes after all wiring, so a failure above leaves the view without a
            // parent, which the catch relies on.
            addView(view);
            YoYo.with(Techniques.FlipInX)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(1000)
                    .playOn(holderNNT.cardViewAlert);

            if (ioBeanMensajePush != null) {
                Comandos.sendNotification(18, ioBeanMensajePush.getIdNotificacion() + " - ID_SERVICIO =" + ioBeanMensajePush.getIdServicio());
            }
        } catch (Exception ex){
            Log.e(getClass().getSimpleName(), "subDisplayDataService.Exception :["+ex.getMessage()+"]");
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
            // Example: if the only listed bean fails before addView, it is removed, the list is
            // empty and the screen closes as unanswered; a failure after addView leaves both card
            // and bean in place.
            if (view.getParent() == null && getIoLstNotifications().remove(ioBeanMensajePush) && getIoLstNotifications().isEmpty())
                ((AlertMessageServiceTaxiDirecto) getContext()).subCloseNotificationNoResponse();
        }
    }

    /**
     * Loads all cancellation reasons from DaoMaestros into the given list with this class as
     * listener; on failure the error is logged and reported, and the list keeps whatever adapter
     * it had.
     */
    private void subCargarListaMotivoCancelV2(RecyclerView lvMotivoCancel) {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(getContext());
            itemsMotivoCancel = daoMaestros.fnAllMotivoCancelacion();
            adapterMotivosCancelV2 = new AdapterMotivoCancelV2(itemsMotivoCancel, this, getContext());
            lvMotivoCancel.setAdapter(adapterMotivosCancelV2);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <AdapterMotivosRechazo>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * setearMin and setearKM post each other every 4000 ms on the main looper. The label
     * alternates between minutes and km until the card leaves this layout.
     */
    private void setearMin(HolderNDU tv, BeanPreviewNotification beanPreviewNotification) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The loop ends on the first tick after the card is detached; no Handler reference is
            // kept, so nothing else can stop it.
            if (!isCardInLayout(tv)) return;
            tv.txvDetalleDistancia.setText("a " + beanPreviewNotification.getTiempo() + " min de ti");
            setearKM(tv, beanPreviewNotification);
            }, 4000);
    }

    /**
     * Walks up from the card's CardView through its ancestors and returns true when one of them is
     * a direct child of this layout. A removed card's root has no parent, so the walk reaches null
     * and returns false.
     */
    private boolean isCardInLayout(HolderNDU tv) {
        for (View v = tv.cardViewAlert; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            if (v.getParent() == this)
                return true;
        return false;
    }

    private void setearKM(HolderNDU tv, BeanPreviewNotification beanPreviewNotification) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!isCardInLayout(tv)) return;
            tv.txvDetalleDistancia.setText("a " + beanPreviewNotification.getDistancia() + " km de ti");
            setearMin(tv, beanPreviewNotification);
            }, 4000);
    }

    /**
     * Sends the rejection with the chosen reason for the card whose reasons list was opened and
     * removes that card without animation.
     */
    @Override
    public void onItemSelected(Object ioObject) {
        // holderMotivo and ioBeanMensajeMotivo are set by the confirm button that also builds this
        // adapter, so they are set whenever the list calls back; the reject text turns
        // accent-coloured before the server call.
        itemMotivoCancelacion = (BeanMotivoCancelacion) ioObject;
        holderMotivo.dlg_btn_rechazar.setTextColor(getResources().getColor(R.color.colorAccent));
        ((AlertMessageServiceTaxiDirecto) getContext()).subHttpRechazarServicioDirecto(
                ioBeanMensajeMotivo.getIdServicio(),
                itemMotivoCancelacion.getIdMotivoCancel(),
                itemMotivoCancelacion.getDescripcion());
        // The card is removed without animation, and the screen closes if it was the last one.
        deleteNotification(ioBeanMensajeMotivo);
    }

    /**
     * Caches the views of one inflated card so the binder, the countdown and the click listeners
     * reach them without repeated lookups.
     */
    public class HolderNDU {
        ImageView imvFotoCliente;
        ImageView imvLogo;
        LinearLayout lyLogo;
        CardView cardViewAlert;
        RecyclerView rcv_motivos;
        Button dlg_btn_regresar;
        Button dlg_btn_rechazar;
        CardView cardViewOpcionesRechazo;
        CardView cardViewConsultaRechazo;
        LinearLayout lytAlertNotificacion;
        LinearLayout lyTimerProgress;
        SDCircleProgressBar circleProgress;
        AppCompatTextView timerProgress;
        LinearLayout lytTipoPagoDescription;
        LinearLayout lytFactura;
        CardView cvTitle;
        TextView txvTitle;
        ImageView imbSilenciar;
        TextView txvtipoServicio;
        Button dlg_rechazar_rechazo;
        Button dlg_afirma_rechazo;
        LinearLayout lytTipoPago;
        LinearLayout lytTipoServicio;
        TextView txvNombrePasajero;
        TextView txvDetalleDistancia;
        TextView txvTipoCliente;
        TextView txvFechaServicio;
        CardView cvFechaServicio;
        LinearLayout lytServiceButtons;
        LinearLayout lytServiceBody;
        LinearLayout lytOtherButtons;
        LinearLayout lytOtherBody;
        View view_destiny;
        View view_origin;
        View view_line;
        LinearLayout lyProgressCustom;
        ImageView imvTipoPago;
        TextView txvTipopago;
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

        /**
         * Looks up every view once from the card root; lyTimerProgress and lyProgressCustom refer
         * to the same view, as do timerProgress and txvNumero.
         */
        public HolderNDU(View view) {

            imvFotoCliente = (ImageView) view.findViewById(R.id.alert_mensaje_nt_imv_foto_cliente);
            imvLogo = (ImageView) view.findViewById(R.id.alert_mensaje_nt_imb_logo);
            lyLogo = (LinearLayout) view.findViewById(R.id.alert_mensaje_nt_ly_logo);
            cardViewAlert = (CardView) view.findViewById(R.id.ly_cv_alert_mensaje_service_item);
            rcv_motivos = (RecyclerView) view.findViewById(R.id.rcv_motivos);
            dlg_btn_regresar = (Button) view.findViewById(R.id.dlg_btn_regresar);
            dlg_btn_rechazar = (Button) view.findViewById(R.id.dlg_btn_rechazar);
            cardViewOpcionesRechazo = (CardView) view.findViewById(R.id.ly_cv_alert_mensaje_service_rechazo);
            cardViewConsultaRechazo = (CardView) view.findViewById(R.id.ly_cv_alert_mensaje_service_rechazo_consulta);
            lytAlertNotificacion = (LinearLayout) view.findViewById(R.id.lyt_cv_alert_mensaje_service_item);
            lyTimerProgress = (LinearLayout) view.findViewById(R.id.ly_progress_custom);
            circleProgress = (SDCircleProgressBar) view.findViewById(R.id.alert_pb_time);
            timerProgress = (AppCompatTextView) view.findViewById(R.id.progress_custom_texview);
            lytTipoPagoDescription = (LinearLayout) view.findViewById(R.id.alert_mensaje_nt_ly_tipo_pago_description);
            lytFactura = (LinearLayout) view.findViewById(R.id.alert_mensaje_nt_ly_factura);
            cvTitle = (CardView) view.findViewById(R.id.alert_cv_title);
            txvTitle = (TextView) view.findViewById(R.id.alert_mensaje_nt_txv_title);
            imbSilenciar = (ImageView) view.findViewById(R.id.alert_mensaje_nt_imb_silenciar);
            txvtipoServicio = (TextView) view.findViewById(R.id.alert_mensaje_txv_tipo_servicio);
            dlg_rechazar_rechazo = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_rechazar_regresar);
            dlg_afirma_rechazo = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_rechazar_afirmar);
            lytTipoPago = (LinearLayout) view.findViewById(R.id.alert_mensaje_nt_lyt_tipo_pago);
            lytTipoServicio = (LinearLayout) view.findViewById(R.id.alert_mensaje_lyt_tipo_servicio);
            txvNombrePasajero = (TextView) view.findViewById(R.id.alert_mensaje_nt_txv_nombre_pasajero);
            txvDetalleDistancia = (TextView) view.findViewById(R.id.alert_mensaje_nt_txv_detalle_distancia);
            txvTipoCliente = (TextView) view.findViewById(R.id.alert_mensaje_nt_txv_tipo_cliente);
            txvFechaServicio = (TextView) view.findViewById(R.id.alert_mensaje_nt_tv_dtfechaServicio);
            cvFechaServicio = (CardView) view.findViewById(R.id.alert_mensaje_cv_dtFechaServicio);
            lytServiceButtons = (LinearLayout) view.findViewById(R.id.alert_mensaje_lyt_buttons_service);
            lytServiceBody = (LinearLayout) view.findViewById(R.id.alert_mensaje_lyt_body_service);
            lytOtherButtons = (LinearLayout) view.findViewById(R.id.alert_mensaje_lyt_buttons_other);
            lytOtherBody = (LinearLayout) view.findViewById(R.id.alert_mensaje_lyt_body_other);
            view_destiny = (View) view.findViewById(R.id.alert_mensaje_view_destiny);
            view_origin = (View) view.findViewById(R.id.alert_mensaje_view_origen);
            view_line = (View) view.findViewById(R.id.alert_mensaje_view_line);
            lyProgressCustom = (LinearLayout) view.findViewById(R.id.ly_progress_custom);
            imvTipoPago = (ImageView) view.findViewById(R.id.alert_mensaje_nt_imv_tipo_pago);
            txvTipopago = (TextView) view.findViewById(R.id.alert_mensaje_txv_tipo_pago);
            txvTipoPagoDescription = (TextView) view.findViewById(R.id.alert_mensaje_nt_tv_tipo_pago_description);
            txvOrigen = (TextView) view.findViewById(R.id.alert_mensaje_nt_txv_origen);
            txvDestino = (TextView) view.findViewById(R.id.alert_mensaje_nt_txv_destino);
            btnRechazar = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_rechazar);
            btnAceptar = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_aceptar);
            btnRechazarGrande = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_rechazar_grande);
            btnAceptarGrande = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_aceptar_grande);
            btnAceptarGo = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_aceptar_go);
            btnContinuar = (Button) view.findViewById(R.id.alert_mensaje_nt_btn_continuar);
            txvBody = (TextView) view.findViewById(R.id.alert_mensaje_nt_txv_body);
            txvNumero = (TextView) view.findViewById(R.id.progress_custom_texview);
            // Default icons are set here and replaced by subDisplayDataService for any non-null
            // bean.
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
