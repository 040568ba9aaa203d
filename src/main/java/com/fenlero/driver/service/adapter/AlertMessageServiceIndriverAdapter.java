/*
 * The cards come from the list the service passed in. The adapter only reads that list and asks
 * the service to remove items. Per-card state lives in ioEstados, keyed by push instance, so it
 * survives view recycling and rebinding. The first full bind of a push creates that state, starts
 * its timer and plays sound and animation, while later full binds only redraw. Each timer tick
 * updates the state and calls notifyItemChanged with PAYLOAD_CONTADOR, which redraws just the
 * countdown or notice. Removal always goes through deleteNotification.
 */
package com.fenlero.driver.service.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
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

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.SDMath;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;

/**
 * Tarjetas de la alerta de servicios por oferta (AlertMessageServiceIndriver), una por push de la
 * lista del servicio. Muestra origen, destino, tipo de pago y tarifa; el conductor puede subir la
 * tarifa de a 0.50 y aceptar (contraoferta), ir al servicio o rechazar. Una oferta cancelable
 * tiene un contador (OFERTA_CONDUCTOR_CONTADOR): al acabarse, o si el servidor informa que el
 * servicio fue anulado o asignado, la tarjeta muestra solo el aviso unos segundos y se quita.
 * Cada tarjeta guarda su propio contador y su aumento.
 */
public class AlertMessageServiceIndriverAdapter extends RecyclerView.Adapter<AlertMessageServiceIndriverAdapter.HolderNDU> {

    /**
     * Step for each press of the fare buttons: a fare of 12.00 pressed up twice shows 13.00.
     */
    private static final double TARIFA_AUMENTO = 0.5;
    /**
     * Plain marker object; payloads.contains finds it by identity, and its presence makes a rebind
     * refresh only the countdown and the notice.
     */
    private static final Object PAYLOAD_CONTADOR = new Object();

    /**
     * Used as the Context and for sound, HTTP requests and removing items from the shared list.
     */
    private final AlertMessageServiceIndriver ioServicio;
    /**
     * Shared with the service; the adapter never adds to or removes from it directly.
     */
    private final List<BeanMensajePush> ioLstNotificaciones;
    /**
     * Por instancia de push (el servicio reemplaza el push al actualizar una tarjeta).
     */
    private final Map<BeanMensajePush, EstadoTarjeta> ioEstados = new IdentityHashMap<>();

    /**
     * State kept outside the holder because holders are reused for other positions.
     */
    private static class EstadoTarjeta {
        /**
         * Stays null when the preview is not cancelable, so no countdown is drawn.
         */
        CountDownTimer contador;
        /**
         * Seconds left of the offer itself, without the 2 extra seconds the timer runs.
         */
        long segundos;
        /**
         * Sum of the driver's increments; the fare shown is the client's fare plus this, and it
         * never goes below 0.
         */
        double aumento;
        /**
         * Texto del aviso cuando la tarjeta ya solo muestra el mensaje; null mientras sigue activa.
         */
        String aviso;
        /**
         * Number of ticks that produced a notice; at 3 the card is removed.
         */
        int ticksAviso;
    }

    public AlertMessageServiceIndriverAdapter(AlertMessageServiceIndriver poServicio, List<BeanMensajePush> poLstNotificaciones) {
        this.ioServicio = poServicio;
        this.ioLstNotificaciones = poLstNotificaciones;
    }

    /**
     * Looks up every view once per holder so binds only set values.
     */
    public static class HolderNDU extends RecyclerView.ViewHolder {
        final MaterialCardView cardViewAlert;
        final LinearLayout lytAlertNotificacion, lyTimerProgress, lytTipoPagoDescription;
        final AppCompatTextView timerProgress;
        final ImageView imbSilenciar;
        final LinearLayout lytServiceBody, lytOtherBody, lyBotonesGrandes, lyModoServicio;
        final View view_destiny, view_origin, view_line;
        final TextView txvTipoPagoDescription, txvOrigen, txvDestino, txvBody, txvModoServicio;
        final MaterialButton btnRechazarOferta, btnAceptarOferta, btnIrAlServicio;
        final LinearLayout lyTarifa, btnTarifaOfertaDecrementar, btnTarifaOfertaIncrementar, lytDetailOferta;
        final TextView txvTarifa, txvTiempo, txvDistancia;

        HolderNDU(View v) {
            super(v);
            cardViewAlert = v.findViewById(R.id.ly_cv_indriver_alert_mensaje_service_item);
            lytAlertNotificacion = v.findViewById(R.id.lyt_cv_indriver_alert_mensaje_service_item);
            lyTimerProgress = v.findViewById(R.id.indriver_alert_mensage_ly_progress_custom);
            timerProgress = v.findViewById(R.id.indriver_alert_mesnaje_progress_custom_texview);
            lytTipoPagoDescription = v.findViewById(R.id.indriver_alert_mensaje_nt_ly_tipo_pago_description);
            imbSilenciar = v.findViewById(R.id.indriver_alert_mensaje_nt_imb_silenciar);
            lytServiceBody = v.findViewById(R.id.indriver_alert_mensaje_lyt_body_service);
            lytOtherBody = v.findViewById(R.id.indriver_alert_mensaje_lyt_body_other);
            view_destiny = v.findViewById(R.id.indriver_alert_mensaje_view_destiny);
            view_origin = v.findViewById(R.id.indriver_alert_mensaje_view_origen);
            view_line = v.findViewById(R.id.indriver_alert_mensaje_view_line);
            txvTipoPagoDescription = v.findViewById(R.id.indriver_alert_mensaje_nt_tv_tipo_pago_description);
            txvOrigen = v.findViewById(R.id.indriver_alert_mensaje_nt_txv_origen);
            txvDestino = v.findViewById(R.id.indriver_alert_mensaje_nt_txv_destino);
            btnRechazarOferta = v.findViewById(R.id.indriver_alert_mensaje_nt_btn_rechazar_oferta);
            btnAceptarOferta = v.findViewById(R.id.indriver_alert_mensaje_nt_btn_aceptar_oferta);
            btnIrAlServicio = v.findViewById(R.id.indriver_alert_mensaje_nt_btn_ir_al_servicio);
            txvBody = v.findViewById(R.id.indriver_alert_mensaje_nt_txv_body);
            lyBotonesGrandes = v.findViewById(R.id.indriver_alert_mensaje_lyt_buttons_service_grande);
            lyModoServicio = v.findViewById(R.id.indriver_alert_mensaje_nt_ly_modo_servicio);
            txvModoServicio = v.findViewById(R.id.indriver_alert_mensaje_nt_txv_modo_servicio);
            lyTarifa = v.findViewById(R.id.indriver_alert_mensaje_nt_ly_tarifa);
            btnTarifaOfertaDecrementar = v.findViewById(R.id.indriver_alert_mensaje_nt_btn_decremento);
            btnTarifaOfertaIncrementar = v.findViewById(R.id.indriver_alert_mensaje_nt_btn_incremento);
            txvTarifa = v.findViewById(R.id.indriver_alert_mensaje_nt_txv_tarifa);
            txvTiempo = v.findViewById(R.id.indriver_alert_mensaje_nt_txv_tiempo);
            txvDistancia = v.findViewById(R.id.indriver_alert_mensaje_nt_txv_distancia);
            lytDetailOferta = v.findViewById(R.id.indriver_alert_mensaje_lyt_detail_serv);
        }
    }

    @Override
    public HolderNDU onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself.
        return new HolderNDU(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_indriver_alert_mensaje_service_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so a change to that list shows only after the adapter is
        // notified.
        return ioLstNotificaciones.size();
    }

    @Override
    public void onBindViewHolder(HolderNDU holder, int position, List<Object> payloads) {
        // A payload bind redraws only the timer text and the notice; any other bind does the full
        // redraw.
        if (payloads.contains(PAYLOAD_CONTADOR)) {
            subMostrarContador(holder, ioLstNotificaciones.get(position));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(final HolderNDU tv, int position) {
        final BeanMensajePush push = ioLstNotificaciones.get(position);
        // The preview is parsed from the push JSON on every full bind; when parsing gives null,
        // the holder keeps whatever an earlier bind left in it.
        final BeanPreviewNotification preview = BeanMapper.fromJson(push.getValue(), BeanPreviewNotification.class);
        if (preview == null) return;
        EstadoTarjeta estado = ioEstados.get(push);
        // True only on the first bind of this push instance; a push that is replaced by a new
        // object counts as new again, so its timer and sound start again.
        boolean nueva = estado == null;
        if (nueva) {
            estado = new EstadoTarjeta();
            ioEstados.put(push, estado);
            // Las acciones leen el id de servicio del push.
            push.idServicio = preview.getIdServicio();
            // Only a preview that is itself cancelable gets a countdown, even when direct taxi
            // makes the card cancelable below.
            if (preview.isCancelable()) subIniciarContador(push, estado);
        }
        Context ctx = ioServicio;
        // Direct taxi treats every card as cancelable for the buttons, but not for the timer or
        // its progress view.
        boolean cancelable = Client.isTaxiDirecto(ctx) || preview.isCancelable();
        // Type 2 draws the service layout; every other type shows only the body text.
        boolean esServicio = push.getTipoMensaje() == 2;

        tv.lytAlertNotificacion.setBackgroundResource(esServicio && preview.isAnticipadoAlMomento() ? R.color.md_yellow_A200 : android.R.color.transparent);
        tv.lyModoServicio.setVisibility(View.GONE);
        // Unknown modes return null and keep the label hidden.
        if (esServicio && Parameters.mostrarModoReserva(ctx)) {
            String lsModo = fnModoServicio(preview.getModoServicio());
            if (lsModo != null) {
                tv.lyModoServicio.setVisibility(View.VISIBLE);
                tv.txvModoServicio.setText(lsModo);
            }
        }
        // Cancelable cards get accept and fare; others get go-to-service. Reject shows on a
        // cancelable card unless hidden by parameter, or on a non-cancelable one when rejection is
        // enabled.
        tv.btnAceptarOferta.setVisibility(esServicio && cancelable ? View.VISIBLE : View.GONE);
        tv.lyTarifa.setVisibility(esServicio && cancelable ? View.VISIBLE : View.GONE);
        boolean mostrarRechazar = (!Parameters.ocultarbotonrechazar(ctx) && cancelable) || (Parameters.rechazarServicio(ctx) && !cancelable);
        tv.btnRechazarOferta.setVisibility(esServicio && mostrarRechazar ? View.VISIBLE : View.GONE);
        tv.btnIrAlServicio.setVisibility(esServicio && !cancelable ? View.VISIBLE : View.GONE);
        // These are set visible again on every full bind because a card showing a notice had
        // hidden them, and the holder may be reused.
        tv.lyBotonesGrandes.setVisibility(View.VISIBLE);
        tv.lytDetailOferta.setVisibility(View.VISIBLE);
        tv.lytOtherBody.setVisibility(esServicio ? View.GONE : View.VISIBLE);
        tv.lytServiceBody.setVisibility(esServicio && !Parameters.ocultarDireccionesAlerta(ctx) ? View.VISIBLE : View.GONE);
        tv.lytTipoPagoDescription.setVisibility(esServicio ? View.VISIBLE : View.GONE);

        if (esServicio) {
            tv.txvOrigen.setText(preview.getOrigen());
            tv.txvDestino.setText(preview.getDestino());
            // Both display flags are read from the stored parameters on each full bind.
            DaoMaestros daoMaestros = new DaoMaestros(ctx);
            boolean mostrarDestino = daoMaestros.fnObtnerParametroBoolean("DRIVER_SHOW_DETINATION_NOTIFY");
            tv.view_destiny.setVisibility(mostrarDestino ? View.VISIBLE : View.GONE);
            tv.view_line.setVisibility(mostrarDestino ? View.VISIBLE : View.GONE);
            tv.view_origin.setVisibility(daoMaestros.fnObtnerParametroBoolean("DRIVER_HIDE_ORIGIN_NOTIFY") ? View.GONE : View.VISIBLE);
            tv.txvTiempo.setText(ctx.getString(R.string.mp_alert_message_service_tiempo, SDUtilMap.getTimeTravelStr(preview.getTiempo(), 0)));
            tv.txvDistancia.setText(ctx.getString(R.string.mp_alert_message_service_distancia, SDMath.roundStr(preview.getDistancia(), 2)));
        } else {
            // A null body shows as an empty text.
            tv.txvBody.setText(push.getCuerpoMensaje() == null ? "" : push.getCuerpoMensaje().toUpperCase());
            // Guarded by nueva, so rebinding the same push does not repeat this.
            if (nueva && push.getTipoMensaje() == 4) {
                // Se libera el servicio en curso y se reinicia el push guardado.
                ApplicationClass.getInstance().fnUpdateIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
                SDPreference.fnWrite(ctx, "key_beanMensajePush", "");
            }
        }
        // Uses the saved increment, so a rebind keeps the fare the driver already raised.
        subMostrarTarifa(tv, preview, estado.aumento);
        tv.txvTipoPagoDescription.setText(TipoPago.subMetodoPagoName(ctx, preview.getTipoPago()));
        tv.lytTipoPagoDescription.setBackground(TipoPago.shapeRectangle(ctx, preview.getTipoPago(), true));
        // Courier service types listed in the parameter get their own icon; every other type shows
        // the taxi icon.
        tv.imbSilenciar.setImageResource(Util.existIdInArray(Parameters.getTipoServicioCourierIconNotification(ctx), preview.getTipoServicio())
                ? TipoServicios.subTipoServicioIcon(preview.getTipoServicio()) : R.drawable.vector_ic_local_taxi);
        tv.lyTimerProgress.setVisibility(preview.isCancelable() && Parameters.mostrarProgressCustom(ctx) ? View.VISIBLE : View.GONE);
        // Must come after the visibility settings above: when a notice is set, it hides them
        // again.
        subMostrarContador(tv, push);

        // Listeners are set again on each full bind so they capture this position's push and
        // preview.
        subSetListeners(tv, push, preview);

        // Sound, animation and notification run only on the first bind of a push.
        if (nueva) {
            // The updated-service sound plays when the service marks this list as an update;
            // otherwise the new-service sound plays.
            ioServicio.subConfigSound(ioServicio.actualizacion ? R.raw.servicio_actualizado : R.raw.nuevo_servicio, true);
            ioServicio.fnSetMaxStreamVolume();
            ioServicio.subStarSound();
            YoYo.with(Techniques.FlipInX).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .duration(500)
                    .playOn(tv.cardViewAlert);
            Comandos.sendNotification(18, push.getIdNotificacion() + " - " + "ID_SERVICIO =" + push.getIdServicio());
        }
    }

    /**
     * Quita la tarjeta del push: detiene su contador y lo saca de la lista del servicio, que se
     * cierra cuando era la ultima.
     */
    public void deleteNotification(BeanMensajePush push) {
        // The state is removed and its timer cancelled first, even when the push is no longer in
        // the list.
        EstadoTarjeta estado = ioEstados.remove(push);
        if (estado != null && estado.contador != null) estado.contador.cancel();
        // A second call for the same push, for example from a click and then the timer, stops
        // here.
        if (!ioLstNotificaciones.contains(push)) return;
        // Removes just this item while others remain; the last card goes through the service's
        // close path instead.
        if (ioLstNotificaciones.size() > 1) {
            ioServicio.itemRemovedNotification(push);
        } else {
            ioServicio.subCloseNotificationNoResponse(push);
        }
    }

    /**
     * Modes 3 and 4 share a label; 6 and any value not listed return null.
     */
    private String fnModoServicio(int piModo) {
        switch (piModo) {
            case 1:
                return "SERVICIO BASE";
            case 2:
                return "SERVICIO POR APLICATIVO";
            case 3:
            case 4:
                return "SERVICIO WEB";
            case 5:
                return "SERVICIO COMUNIDAD";
            case 7:
                return "SERVICIO IVR";
            default:
                return null;
        }
    }

    private void subMostrarTarifa(HolderNDU tv, BeanPreviewNotification preview, double aumento) {
        String lsMoneda = preview.getISOCurrencySymbol();
        // A null or empty currency falls back to the string resource.
        if (lsMoneda == null || lsMoneda.isEmpty()) {
            lsMoneda = ioServicio.getString(R.string.mp_alert_message_service_iso_currency_simbol);
        }
        // Shows the fare plus the increment with 2 decimals: 12.5 plus 1.0 gives 13.50.
        tv.txvTarifa.setText(Utilitario.fnFormatDecimal(preview.getTarifa() + aumento, 2) + " " + lsMoneda);
        // Solo se puede bajar lo que se subio: la tarifa nunca queda bajo la del cliente.
        tv.btnTarifaOfertaDecrementar.setEnabled(aumento > 0);
        tv.btnTarifaOfertaDecrementar.setAlpha(aumento > 0 ? 1f : 0.5f);
    }

    /**
     * Segundos que quedan y, si la oferta ya termino, solo el aviso.
     */
    private void subMostrarContador(HolderNDU tv, BeanMensajePush push) {
        EstadoTarjeta estado = ioEstados.get(push);
        // No state means the card was already removed, or its preview was never parsed.
        if (estado == null) return;
        // The number is shown only while the timer runs, no notice is set and seconds remain.
        if (estado.contador != null && estado.aviso == null && estado.segundos > 0) {
            tv.timerProgress.setText(String.valueOf(estado.segundos));
            // One-digit values get wider padding than two-digit ones: 9 gets 5 and 10 gets 1.
            int liPadding = estado.segundos < 10 ? 5 : 1;
            tv.timerProgress.setPadding(liPadding, tv.timerProgress.getPaddingTop(), liPadding, tv.timerProgress.getPaddingBottom());
        } else {
            tv.timerProgress.setText("");
        }
        // Once set, the notice replaces the whole card body and every button.
        if (estado.aviso != null) {
            tv.txvBody.setText(estado.aviso);
            tv.lytOtherBody.setVisibility(View.VISIBLE);
            tv.lytServiceBody.setVisibility(View.GONE);
            tv.lytTipoPagoDescription.setVisibility(View.GONE);
            tv.lyTimerProgress.setVisibility(View.GONE);
            tv.lyBotonesGrandes.setVisibility(View.GONE);
            tv.btnAceptarOferta.setVisibility(View.GONE);
            tv.btnRechazarOferta.setVisibility(View.GONE);
            tv.btnIrAlServicio.setVisibility(View.GONE);
            tv.lyTarifa.setVisibility(View.GONE);
            tv.lytDetailOferta.setVisibility(View.GONE);
        }
    }

    /**
     * El contador corre 2 s mas que el tiempo de la oferta, de a un segundo. Con el servicio
     * anulado (10, 8, 9) o ya asignado (2, 3, 6) pasa de inmediato a mostrar el aviso; vencido el
     * tiempo, muestra el de fuera de tiempo. Tras 3 segundos de aviso, o al terminar, la tarjeta
     * se quita.
     */
    private void subIniciarContador(final BeanMensajePush push, final EstadoTarjeta estado) {
        final Context ctx = ioServicio;
        // Offer length in seconds, read from the parameters.
        estado.segundos = Parameters.ofertaConductorContador(ctx);
        // Runs 2 s longer than the offer and ticks once a second: a 30 s offer gives a 32000 ms
        // timer.
        estado.contador = new CountDownTimer(estado.segundos * 1000 + 2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The position is looked up on every tick because other cards can be removed and
                // shift this one.
                int liPosicion = ioLstNotificaciones.indexOf(push);
                if (liPosicion < 0) {
                    // El servicio reemplazo o quito este push.
                    cancel();
                    ioEstados.remove(push);
                    return;
                }
                // Subtracts the 2 extra seconds: at 31000 ms left it shows 29.
                estado.segundos = millisUntilFinished / 1000 - 2;
                String lsAviso = null;
                // The push's state is read on every tick, so a change stored on that object
                // appears within a second.
                switch (push.estadoServicio) {
                    case 10:
                        lsAviso = ctx.getString(R.string.dialog_notificacion_anulado);
                        break;
                    case 8:
                    case 9:
                        lsAviso = ctx.getString(R.string.dialog_notificacion_anulado_operador);
                        break;
                    case 2:
                    case 3:
                    case 6:
                        lsAviso = ctx.getString(R.string.dialog_notificacion_asignado);
                        break;
                    default:
                        // Reached in the last 2 extra seconds, when the offer time is used up and
                        // no cancel or assign state came in.
                        if (estado.segundos <= 0) {
                            String lsExpiro = Parameters.notificacionMensajeFueraDeTiempo(ctx);
                            // An empty parameter text falls back to the default expiry string.
                            lsAviso = lsExpiro.equals("") ? ctx.getString(R.string.dialog_notificacion_expiro) : lsExpiro;
                        }
                        break;
                }
                // The notice stays once set, and each tick that yields one adds to the count.
                if (lsAviso != null) {
                    estado.aviso = lsAviso;
                    estado.ticksAviso++;
                }
                // The payload makes the rebind touch only the timer and the notice.
                notifyItemChanged(liPosicion, PAYLOAD_CONTADOR);
                // Three notice ticks remove the card; cancel stops the timer so onFinish does not
                // run after it.
                if (estado.ticksAviso >= 3) {
                    cancel();
                    deleteNotification(push);
                }
            }

            @Override
            public void onFinish() {
                // Ends an expired offer that did not reach three notice ticks.
                deleteNotification(push);
            }
        }.start();
    }

    private void subSetListeners(final HolderNDU tv, final BeanMensajePush push, final BeanPreviewNotification preview) {
        final Context ctx = ioServicio;
        tv.btnIrAlServicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limpiar valores del servicio anterior
                SDPreference.fnWrite(ctx, "key_ParqueoValue", "");
                SDPreference.fnWrite(ctx, "key_PeajeValue", "");
                SDPreference.fnWrite(ctx, "key_NumeroValeValue", "");
                SDPreference.fnWrite(ctx, "key_NumeroDNIValue", "");
                // Stops the sound and notifications, then requests the service values for this
                // push; the card stays until the service acts.
                ioServicio.subStopSound();
                Util.fnCancelAllNotifications(ctx);
                ioServicio.subHttpGetValuesNotification(push);
            }
        });
        tv.btnAceptarOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ioServicio.subStopSound();
                Util.fnCancelAllNotifications(ctx);
                // The increment is read at click time; a card already removed sends 0.
                EstadoTarjeta estado = ioEstados.get(push);
                double aumento = estado == null ? 0 : estado.aumento;
                BeanAceptarOfertaRequest request = new BeanAceptarOfertaRequest();
                request.setIdServicio(push.getIdServicio());
                request.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
                request.setTarifa(preview.getTarifa());
                // A fare of 10 with an increment of 1.5 sends 11.5 as the new fare and 1.5 as the
                // increase.
                request.setTarifaNueva(preview.getTarifa() + aumento);
                request.setAumento(aumento);
                ioServicio.subHttpAceptarOferta(push, request);
                // La tarjeta se quita sin esperar la respuesta.
                deleteNotification(push);
            }
        });
        // Silences sound, speech and notifications and lets the service clear its notification.
        tv.imbSilenciar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.fnCancelAllNotifications(ctx);
                Util.fnDetenerNotificacionSpeak();
                ioServicio.subStopSound();
                ioServicio.subClearNotification();
            }
        });
        tv.btnRechazarOferta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // En taxi directo el rechazo siempre se informa; si no, solo el de una oferta no
                // cancelable con el rechazo habilitado. La tarjeta se quita siempre.
                if (Client.isTaxiDirecto(ctx) || (Parameters.rechazarServicio(ctx) && !preview.isCancelable())) {
                    ioServicio.subHttpRechazarServicio(push.getIdServicio());
                }
                deleteNotification(push);
            }
        });
        View.OnClickListener onClickTarifa = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A removed card has no state, so its buttons do nothing.
                EstadoTarjeta estado = ioEstados.get(push);
                if (estado == null) return;
                // One listener serves both buttons and tells them apart by the clicked view.
                estado.aumento += v == tv.btnTarifaOfertaIncrementar ? TARIFA_AUMENTO : -TARIFA_AUMENTO;
                // Clamps at zero; the decrement button is also disabled at zero.
                if (estado.aumento < 0) estado.aumento = 0;
                subMostrarTarifa(tv, preview, estado.aumento);
            }
        };
        tv.btnTarifaOfertaDecrementar.setOnClickListener(onClickTarifa);
        tv.btnTarifaOfertaIncrementar.setOnClickListener(onClickTarifa);
    }
}
