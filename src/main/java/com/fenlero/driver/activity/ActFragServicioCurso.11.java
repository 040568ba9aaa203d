package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.alarma.ServiceInicio;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.http.HttpCobrarDesplazamiento;
import com.fenlero.driver.http.HttpResetearDestinos;
import com.fenlero.driver.http.HttpVerificarTerminoServicio;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.view.ViewCierreDesplazamiento;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDMath;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Service-in-progress screen: position checks against the pickup and drop-off
 * points, the automatic status changes, the confirmation dialogs and the
 * message-sending options.
 */
public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack,
        OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {
    private boolean servicioIniciado;
    private Context context;
    private boolean delcorpDistanciaPunto;
    private boolean dialogInicio;
    private boolean tiempoInicio;
    /**
     * One-shot guard shared by every automatic status change. It is set before the request is
     * sent, so later position updates do not repeat it. subTermino clears it when the service is
     * paused.
     */
    private boolean flagClick;
    private BeanServicioOferta beanServicioOferta;
    private AlertDialog alertDialogServiceProgress;
    public AlertDialog dialog_sms_view;

    @SDBindView(R.id.ascc_txvDistanciaPunto)
    TextView txvDistanciaPunto;

    @SDBindView(R.id.serv_c_btn_ubicado)
    View btnUbicado;

    @SDBindView(R.id.serv_c_lyt_botones_estado_automatico)
    LinearLayout lyBotonesEstadosAutomaticos;

    @SDBindView(R.id.serv_c_viewFoto)
    View viewFoto;

    /**
     * Position rules for states 4 (arrival), 6 (started) and 2/3/12 (pending). A state not listed
     * changes nothing and leaves the distance label as it was.
     */
    private void validatePositionDelcorp(LatLng currentLatLon) {
        Log.e("validatePosition", "SERVICIO_ESTADO_LECTURA : " + beanServicioOferta.getFlagEstado());
        switch (beanServicioOferta.getFlagEstado()) {
            case 4:
                double distanceInM = SDUtilMap.getDistanceInM(currentLatLon,
                        new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud())
                );
                Log.e("validatePosition", "SERVICIO_ESTADO_LLEGADA : La distancia en metros es : " + distanceInM);
                // The distance is rounded to two decimals, so 123.456 m shows as "Distancia al
                // punto : 123.46m".
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", SDMath.round(distanceInM, 2)));
                // When delcorpDistanciaPunto is true the distance is still shown, but every
                // automatic action below is skipped.
                if (!delcorpDistanciaPunto) {
                    String statePrefer = SDPreference.fnRead(context, "PREFERENCE_KEY_SERVICIO_INICIADO");

                    // Being 300 m or more from the origin before the service is started launches
                    // ServiceInicio. dialogInicio makes this happen only once per screen.
                    if (distanceInM >= 300 && servicioIniciado == false && !dialogInicio) {
                        Intent intent = new Intent(context, ServiceInicio.class);
                        intent.putExtra("EXTRA_KEY_NOTIFICATION", "jsonMensajePush");
                        startService(intent);
                        dialogInicio = true;
                    } else {
                        // "1" starts the service at once. "2" starts it after a delay. Any other
                        // value, including the "" written in state 6, leaves the service waiting.
                        if (statePrefer.equals("1")) {
                            if (!flagClick) {
                                flagClick = true;
                                subHttpActualizarEstado(6);
                                if (Parameters.activarFotoCourierInicio(context)) {
                                    if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                                        viewFoto.setVisibility(View.GONE);
                                        Log.e("GONE", "6");
                                    }
                                }
                            }
                        } else if (statePrefer.equals("2")) {
                            // tiempoInicio keeps later position updates from scheduling a second
                            // delayed start. flagClick, checked again inside run(), stops a start
                            // that already happened by another path.
                            if (!tiempoInicio) {
                                tiempoInicio = true;

                                // Starts the service automatically after 20 seconds
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (!flagClick) {
                                            flagClick = true;
                                            subHttpActualizarEstado(6);
                                            if (Parameters.activarFotoCourierInicio(context)) {
                                                if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                                                    viewFoto.setVisibility(View.GONE);
                                                    Log.e("GONE", "7");
                                                }
                                            }
                                        }
                                    }
                                }, 20000);
                            }
                        }
                    }
                }
                break;
            case 6:
                // The start preference is cleared as soon as the service is in state 6, so a later
                // service does not begin from a stale value.
                SDPreference.fnWrite(context, "PREFERENCE_KEY_SERVICIO_INICIADO", "");

                distanceInM = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                        beanServicioOferta.getDestinoLatitud(),
                        beanServicioOferta.getDestinoLongitud()
                ));
                Log.e("validatePosition", "SERVICIO_ESTADO_INICIO : La distancia en metros es : " + distanceInM);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", SDMath.round(distanceInM, 2)));
                if (!delcorpDistanciaPunto) {
                    // Closer than 20 m to the destination asks for the end confirmation once.
                    // flagClick stays true until subTermino clears it on a paused service.
                    if (distanceInM <= 20 && !flagClick) {
                        flagClick = true;
                        subConfimTermino_ex1();
                    }
                }
                break;

            case 2:
            case 3:
            case 12:

                distanceInM = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                        beanServicioOferta.getOrigenLatitud(),
                        beanServicioOferta.getOrigenLongitud()
                ));
                Log.e("validatePosition", "SERVICIO_ESTADO_PENDIENTE : La distancia en metros es : " + distanceInM);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", SDMath.round(distanceInM, 2)));
                if (!delcorpDistanciaPunto) {
                    // The button appears within 100 m of the origin. With automatic states on, 50
                    // m or less marks arrival (4) once. Between 50 and 100 m the manual buttons
                    // are shown instead.
                    if (distanceInM <= 100.0) {
                        if (!Parameters.estadosAutomaticos(context)) {
                            btnUbicado.setVisibility(View.VISIBLE);
                            btnUbicado.setEnabled(true);
                        } else {
                            if (distanceInM <= 50.0) {
                                if (!flagClick) {
                                    flagClick = true;
                                    subHttpActualizarEstado(4);
                                    if (Parameters.activarFotoCourierInicio(context)) {
                                        if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                                            viewFoto.setVisibility(View.VISIBLE);
                                            clickShowBallowWindow(true);
                                        } else {
                                            Log.e("GONE", "4");
                                            viewFoto.setVisibility(View.GONE);
                                        }
                                    } else {
                                        Log.e("GONE", "5");
                                        viewFoto.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                lyBotonesEstadosAutomaticos.setVisibility(View.VISIBLE);
                                lyBotonesEstadosAutomaticos.setEnabled(true);
                                btnUbicado.setVisibility(View.VISIBLE);
                                btnUbicado.setEnabled(true);
                            }
                        }
                    } else {
                        btnUbicado.setVisibility(View.GONE);
                        btnUbicado.setEnabled(false);
                    }
                }
                break;
        }
    }
    /**
     * Same states as validatePositionDelcorp, but the thresholds come from the service bean. A
     * threshold of 0 or less turns its check off.
     */
    private void validatePositionAloTaxi(LatLng currentLatLon) {
        Log.e("validatePosition", "SERVICIO_ESTADO_LECTURA : " + beanServicioOferta.getFlagEstado());
        switch (beanServicioOferta.getFlagEstado()) {
            case 4:
                if (Parameters.activarValidacionInicio(context)) {
                    if (beanServicioOferta.getDistanciaInicio() > 0) {
                        double distanceInM2 = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                                beanServicioOferta.getOrigenLatitud(),
                                beanServicioOferta.getOrigenLongitud()
                        ));
                        // Moving farther from the origin than getDistanciaInicio sends the start
                        // (6). In this method no flag limits how often that request goes out.
                        if (distanceInM2 > beanServicioOferta.getDistanciaInicio()) {
                            Log.i("ACTUALIZA ACA22", "ESTOY ACTUALIZANDO ACAAA22222");
                            subHttpActualizarEstado(6);
                        }
                    }
                }
                break;
            case 2:
            case 3:
            case 12:
                if (Parameters.activarValidacionUbicado(context)) {
                    if (beanServicioOferta.getDistanciaUbicado() > 0) {
                        double distanceInM = SDUtilMap.getDistanceInM(currentLatLon, new LatLng(
                                beanServicioOferta.getOrigenLatitud(),
                                beanServicioOferta.getOrigenLongitud()
                        ));
                        // The comparison is strict, so standing exactly at getDistanciaUbicado
                        // hides the button.
                        if (distanceInM < beanServicioOferta.getDistanciaUbicado()) {
                            btnUbicado.setVisibility(View.VISIBLE);
                            btnUbicado.setEnabled(true);
                        } else {
                            btnUbicado.setVisibility(View.GONE);
                            btnUbicado.setEnabled(false);
                        }
                    }
                }
                break;
        }
    }
    /**
     * True only when the service type is in the configured list of types that use the start photo.
     */
    private boolean validarTiposServiciosPermitidos(int idTipoServicio) {
        return Util.existIdInArray(Parameters.getIdTipoServicioPermitidoFotoCourierInicio(context), idTipoServicio);
    }


    /**
     * Builds the end-of-service check from the service bean and the current driver. The passenger
     * DNI field is filled from the key_ParqueoValue property. A failure while building or sending
     * is only logged.
     */
    @Override
    public void subHttpCierreVerificarTerminoServicio(BeanServicioOferta beanServicioOferta) {
        try {
            BeanVerificarTerminoServicio beanVerificarTerminoServicio = new BeanVerificarTerminoServicio();
            beanVerificarTerminoServicio.setIdTipoPago(beanServicioOferta.getIdTipoPago());
            beanVerificarTerminoServicio.setIdServicio(beanServicioOferta.getIdServicio());
            beanVerificarTerminoServicio.setNroDniPasajero(Utilitario.fnReadParamProperty(this, "key_ParqueoValue"));
            beanVerificarTerminoServicio.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanVerificarTerminoServicio.setIdDestino(beanServicioOferta.getIdDestino());
            Log.e("tag", BeanMapper.toJson(beanVerificarTerminoServicio));
            new HttpVerificarTerminoServicio(this, beanVerificarTerminoServicio, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 53).execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + e.getMessage());
        }
    }

    @Override
    public void subHttpCierreResetearDestinos(BeanServicioOferta beanServicioOferta) {
        new HttpResetearDestinos(this, 52, beanServicioOferta, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY).execute();
    }

    @Override
    public void subHttpCobrarDesplazamientoCierre(BeanServicioOferta beanServicioOferta) {
        new HttpCobrarDesplazamiento(context, 51, beanServicioOferta, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY).execute();
    }

    @Override
    public void subGoToResumenServicioDesplazamiento(String totalVariable, String listaIds) {
        // Both extras are passed on as received. listaIds goes under the preference-key name
        // PREFERENCE_KEY_DESPACHO_DESTINO.
        Intent intent = new Intent(this, ActResumenServicioFinal.class);
        intent.putExtra("MontosAdicionales", totalVariable);
        intent.putExtra("PREFERENCE_KEY_DESPACHO_DESTINO", listaIds);
        Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: montoAdicional : " + totalVariable);
        Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: jsonUsuarios : " + listaIds);
        startActivity(intent);
    }

    /**
     * Manual counterpart of the 50 m automatic arrival. It sends state 4 and decides on the photo
     * view the same way.
     */
    public void subUbicado() {
        subHttpActualizarEstado(4);
        if (Parameters.activarFotoCourierInicio(context)) {
            if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                viewFoto.setVisibility(View.VISIBLE);
                clickShowBallowWindow(true);
            } else {
                viewFoto.setVisibility(View.GONE);
                Log.e("GONE", "8");
            }
        } else {
            viewFoto.setVisibility(View.GONE);
            Log.e("GONE", "9");
        }
    }

    /**
     * Manual start, sending state 6. The photo view is hidden only when the start photo is active
     * for this service type. Otherwise the view is left as it is.
     */
    public void subInicio() {
        subHttpActualizarEstado(6);
        if (Parameters.activarFotoCourierInicio(context)) {
            if (validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                viewFoto.setVisibility(View.GONE);
                Log.e("GONE", "10");
            }
        }
    }

    /**
     * A paused service is not ended. flagClick is reset so the automatic end in state 6 can fire
     * again on a later update.
     */
    public void subTermino() {
        if (beanServicioOferta.isFlagPausarServicio()) {
            Toast.makeText(context, "Servicio en pausa.", Toast.LENGTH_SHORT).show();
            flagClick = false;
        } else subHttpActualizarEstado(14);
    }

    /**
     * Each call replaces alertDialogServiceProgress. Both click handlers read the field when
     * clicked, so they dismiss whichever dialog was shown last.
     */
    private void showAlertUniversal(String body, boolean visibleCancel, OnDialogButtonClickListener listener, onDialogNegativeClickListener listenerNegative) {
        SDDialogBuilder mViewSDDialogBuilder = new SDDialogBuilder(context, R.layout.dialog_universal);
        mViewSDDialogBuilder.setTitleEmpty(true);
        MaterialButton btnAccept = (MaterialButton) mViewSDDialogBuilder.findViewById(R.id.btn_aceptar);
        MaterialButton btnCancel = (MaterialButton) mViewSDDialogBuilder.findViewById(R.id.btn_cancel);
        btnAccept.setText("Si");
        btnCancel.setText("Aún no");
        TextView txvBody = (TextView) mViewSDDialogBuilder.findViewById(R.id.txv_body);
        txvBody.setText(body);
        if (visibleCancel)
            btnCancel.setVisibility(View.VISIBLE);
        // For these two clients the cancel button gets a black tint.
        if (Client.isTaxi24Horas(context) || Client.isLeveltaxi(context))
            btnCancel.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Accept dismisses before calling the listener. Cancel calls the listener
                    // first, then dismisses. Exceptions from either are only printed.
                    alertDialogServiceProgress.dismiss();
                    listener.onPositiveButtonClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listenerNegative.onNegativeButtonClick();
                    alertDialogServiceProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialogServiceProgress = mViewSDDialogBuilder.getAlertDialog();
        alertDialogServiceProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogServiceProgress.show();
    }

    /**
     * Opens a dialog that sends the predefined message by the configured URL or by SMS. Every
     * button closes the dialog afterwards.
     */
    public void dialog_acces_imagen(BeanMsgPred beanmensaje) {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_sms);
        dialogBuilder.setTitleEmpty(true);
        String urlBase = Parameters.URL_WHATSAPP(context);
        Button btnWhatsapp = (Button) dialogBuilder.findViewById(R.id.btn_whatsapp);
        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!urlBase.isEmpty() && urlBase != null) {
                    String telefonoMovil = beanServicioOferta.getCelular();
                    // Only the message is URI-encoded, for example "Ya llegué" becomes
                    // "Ya%20llegu%C3%A9". The phone number is inserted unencoded in place of
                    // @TelefonoMovil.
                    String mensajeCodificado = Uri.encode(beanmensaje.getDescripcion());
                    String dynamicUrl = urlBase
                            .replace("@TelefonoMovil", telefonoMovil)
                            .replace("@Mensaje", mensajeCodificado);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(dynamicUrl));

                    // Without an app that can open the URL, a toast is shown and nothing is sent.
                    // The dialog still closes.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No se encontró ningún aplicativo de WhatsApp.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty configured URL falls back to plain SMS.
                    sendSMS(beanServicioOferta.getCelular(), beanmensaje.getDescripcion());
                }
                dialog_sms_view.dismiss();
            }
        });
        Button btnSms = (Button) dialogBuilder.findViewById(R.id.btn_sms);
        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS(beanServicioOferta.getCelular(), beanmensaje.getDescripcion());
                dialog_sms_view.dismiss();
            }
        });
        ImageView imageView = (ImageView) dialogBuilder.findViewById(R.id.img_close_sms);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog_sms_view.dismiss();
            }
        });
        dialog_sms_view = dialogBuilder.getAlertDialog();
        dialog_sms_view.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_sms_view.show();
    }


    @Override
    public void onBackPressed() {
        // Se deja vacío para anular la acción del botón de retroceder.
    }

}
