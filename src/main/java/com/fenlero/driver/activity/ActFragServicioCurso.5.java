package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.alarma.AlarmaTiempo;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.bean.BeanServActEstado;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpCancelarServicio;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.service.SrvCerrarServicioDesplazamiento;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.view.ViewCierreDesplazamiento;
import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.CircleCountDownView;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

    private AlertDialog sdDialogBottomSheet;
    private Context context;
    private CircleCountDownView circleCountDownView;
    private ViewCierreDesplazamiento viewCierreDesplazamiento;
    private BeanServicioOferta beanServicioOferta;
    private BottomSheetBehavior mBottomSheetBehavior;
    @SDBindView(R.id.serv_c_btn_cancelar)
    View btnCancelar;
    @SDBindView(R.id.serv_c_btn_contacto)
    View btnContacto;
    @SDBindView(R.id.serv_c_btn_inicio)
    View btnInicio;
    @SDBindView(R.id.serv_c_btn_no_recojo)
    View btnNoRecojo;
    @SDBindView(R.id.serv_c_lyt_btn_pausar)
    View btnPausar;
    @SDBindView(R.id.serv_c_btn_termino)
    View btnTermino;
    @SDBindView(R.id.serv_c_btn_ubicado)
    View btnUbicado;
    @SDBindView(R.id.serv_c_lyt_navigation)
    MaterialCardView fabNavigation;
    @SDBindView(R.id.serv_c_lyt_navigation_ultra)
    View fabNavigation_ultra;
    @SDBindView(R.id.serv_c_view_destino)
    View viewDestino;
    @SDBindView(R.id.serv_c_view_destino_head)
    View viewDestinoHead;
    @SDBindView(R.id.serv_c_viewFoto)
    View viewFoto;

    // Pantalla Curso - Servicio Multiple
    @SDBindView(R.id.serv_c_regresar)
    MaterialCardView cardRegresar;

    AlarmaTiempo alarm;

    private boolean estado;
    private Marker markerDestino;
    private AlertDialog dlgConfirmarContacto, dlgConfirmarCancelar;
    private ArrayList<BeanMsgPred> itemsMsgPred;
    private AlertDialog dlgCarSeat;
    private EditText edtMontoExtras, edtMontoParqueo, edtMontoPeaje;
    /**
     * This is a single-action latch for the state buttons. A guarded tap sets it, and every
     * dialog's negative answer or failed attempt clears it again. Without that reset, the buttons
     * would stay dead after the driver declines.
     */
    private boolean flagClick;
    private View viewSI, viewAunNo;

    private int TIEMPO_INICIO_TIMER;

    private Polyline polylineRoute;

    private boolean OCULTAR_DESTINO = false;
    private String calleDestino;

    /**
     * This moves the screen to the "in progress" state. Only Termino and navigation remain
     * actionable.
     */
    private void subBtnInicioActivado() {

        btnUbicado.setVisibility(View.GONE);
        btnUbicado.setEnabled(false);

        btnContacto.setVisibility(View.GONE);
        btnContacto.setEnabled(false);

        btnInicio.setVisibility(View.GONE);
        btnInicio.setEnabled(false);

        btnTermino.setVisibility(View.VISIBLE);
        btnTermino.setEnabled(true);

        fabNavigation.setVisibility(View.VISIBLE);
        // The navigation views are scaled back to 1 because the arrival state scaled them to 0.
        // Making them visible alone would leave them invisible.
        fabNavigation.animate().scaleX(1f).scaleY(1f).start();
        fabNavigation_ultra.animate().scaleX(1f).scaleY(1f).start();

        findViewById(R.id.serv_c_lyt_loading).setVisibility(View.GONE);

        // Pause is offered only when the parameter enables it, and the current paused state is
        // then re-applied to the view.
        if (Parameters.mostrarPausarServicio(context)) {
            this.btnPausar.setVisibility(View.VISIBLE);
            subValidarPausado();
        } else {
            this.btnPausar.setVisibility(View.GONE);
        }

        // When the destination was hidden during pickup, it is shown once the trip starts.
        if (this.OCULTAR_DESTINO) {
            this.viewDestinoHead.setVisibility(View.VISIBLE);
            this.viewDestino.setVisibility(View.VISIBLE);

            subValidarMostrarSiguienteDestino();
        }
        if (Parameters.cerrarServicioDesplazamiento(context)) {
            startJobIntentService(Configuracion.ActionService.SERVICIO_DETENER);
        }
    }

    /**
     * This moves the screen to the "arrived" state: Ubicado and Contacto are hidden, Inicio may be
     * shown, and Termino and navigation are hidden.
     */
    private void subBtnUbicadoActivado() {
        // This is wrapped so that a route that was never drawn cannot abort the remaining view
        // changes below.
        try {
            polylineRoute.remove();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The destination marker stays hidden while en route when OCULTAR_DESTINO is set, and is
        // revealed only on arrival.
        if (this.OCULTAR_DESTINO && markerDestino != null) {
            markerDestino.setVisible(true);
        }

        btnUbicado.setEnabled(false);
        btnUbicado.setVisibility(View.GONE);

        btnContacto.setEnabled(false);
        btnContacto.setVisibility(View.GONE);

        // Con foto obligatoria al inicio, el boton de inicio queda oculto para los tipos permitidos
        if (viewFoto.getVisibility() == View.VISIBLE
                && Parameters.tomarFotoCourierInicioObligatoria(context)
                && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
            btnInicio.setVisibility(View.GONE);
            btnInicio.setEnabled(false);
        } else {
            btnInicio.setVisibility(View.VISIBLE);
            btnInicio.setEnabled(true);
        }

        btnTermino.setVisibility(View.GONE);
        btnTermino.setEnabled(false);

        fabNavigation.animate().scaleX(0f).scaleY(0f).start();
        fabNavigation.setVisibility(View.GONE);
        fabNavigation_ultra.animate().scaleX(0f).scaleY(0f).start();

        // The loading layout shown here is hidden again in subBtnInicioActivado.
        mostrarProgressBar();

        // Arrival starts the background service with SERVICIO_INICIAR. Starting the trip later
        // sends SERVICIO_DETENER to the same service.
        if (Parameters.cerrarServicioDesplazamiento(context)) {
            startJobIntentService(Configuracion.ActionService.SERVICIO_INICIAR);
        }
    }

    /**
     * The work is queued through enqueueWork rather than started directly. The action string tells
     * the service what to do.
     */
    public void startJobIntentService(String action) {
        Intent intent = new Intent(getContext(), SrvCerrarServicioDesplazamiento.class);
        intent.setAction(action);
        SrvCerrarServicioDesplazamiento.enqueueWork(getContext(), intent);
    }

    public void subCancelarServicio(BeanServActEstado bean) {
        try {
            HttpCancelarServicio http = new HttpCancelarServicio(this,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    16,
                    bean);
            http.execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("subDescargaEmpresa", "Error <subDescargaEmpresa>: " + e.getMessage());
        }
    }

    /**
     * This returns null when the lookup throws, so callers must handle a missing destination.
     */
    private BeanDestino subCargarDestino(int idDestino) {
        try {
            DaoMaestros dao = new DaoMaestros(context);
            return dao.fnVerDestino(idDestino);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * If the DAO returns null or throws, beanServicioOferta is null and setDefaults is skipped.
     * Later handlers dereference it without a check.
     */
    private void subCargarServicio() {
        try {
            DaoMaestros dao = new DaoMaestros(this);
            beanServicioOferta = dao.fnAllServicio_ex1();
            Log.e("BEANSERVICIOOFERTA", BeanMapper.toJson(beanServicioOferta));
            if (beanServicioOferta != null) {
                beanServicioOferta.setDefaults();
            }
            Log.i(getClass().getSimpleName(), "beanServicioOferta-subCargarServicio " + BeanMapper.toJson(beanServicioOferta));
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + e.getMessage());
        }
    }

    /**
     * The new message gets id size + 1 but is inserted at index 0, so it appears first while
     * holding the highest id. With 3 existing items it gets id 4 at position 0. Ids therefore do
     * not match list positions.
     */
    private void subCearMensajePersonalizado() {
        if (itemsMsgPred == null) {
            itemsMsgPred = new ArrayList<>();
        }
        BeanMsgPred msgMarcaAuto = new BeanMsgPred();
        msgMarcaAuto.setIdMsgPreg(itemsMsgPred.size() + 1);

        // The brand, colour, plate, name and phone are read from the current conductor, so one
        // must be loaded before this runs.
        BeanConductor info = ApplicationClass.getInstance().getCurrentConductor();

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.mp_message_custom_mobile_located));
        sb.append(info.getMarca()).append("-");
        sb.append(info.getColor()).append(", ");
        sb.append(info.getPlaca()).append(", ");
        sb.append(info.getNombreCompleto()).append(", Celular: ");
        sb.append(info.getTelefonoMovil());
        msgMarcaAuto.setDescripcion(sb.toString());
        Log.e("xxx", "marca: " + info.getMarca());
        Log.i(getClass().getSimpleName(), "descripcion :" + sb.toString());
        itemsMsgPred.add(0, msgMarcaAuto);
    }

    /**
     * Contacto, Inicio and Termino start disabled. The state methods above enable whichever one
     * applies.
     */
    private void subConfigButtonEstados() {
        this.btnContacto.setEnabled(false);
        this.btnInicio.setEnabled(false);
        this.btnTermino.setEnabled(false);

        this.btnCancelar.setEnabled(true);
        this.btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagClick) {
                    flagClick = true;
                    subConfirmCancelar();
                }
            }
        });

        this.btnUbicado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagClick) {
                    flagClick = true;
                    if (Parameters.ocultarDialogUbicado(context)) {
                        subUbicado();
                    } else {
                        subConfirmLlego();
                    }
                }
            }
        });

        this.btnNoRecojo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No Recojo, Pausar and Regresar do not use the flagClick latch.
                viewCierreDesplazamiento.show();
            }
        });

        this.btnPausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subHttpPausarServicio();
            }
        });

        // Multiples Servicios - Btn Regresar
        this.cardRegresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActFragServicioCurso.this, ActServiciosCursoMultiple.class);
                startActivity(intent);
            }
        });

        this.btnInicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flagClick) {
                    flagClick = true;
                    if (Parameters.ocultarDialogInicio(context)) {
                        subInicio();
                    } else {
                        subConfirmInicio();
                    }
                }
            }
        });

        this.btnContacto.setOnClickListener(view -> {
            if (!flagClick) {
                flagClick = true;
                subConfirmContacto();
            }
        });
        this.btnTermino.setOnClickListener(view -> {
            if (!flagClick) {
                flagClick = true;
                subConfimTermino_ex1();
            }
        });
    }

    /**
     * This adds or removes 0.5 per tap and never goes below 0. An empty field counts as 0. Writing
     * the value back with monto + "" yields Java double text, for example 1.5 or 0.0.
     */
    private void subConfigExtras(boolean adicionar) {
        double monto = edtMontoExtras.getText().toString().equals("") ? 0 : Double.parseDouble(edtMontoExtras.getText().toString());
        if (adicionar) {
            monto += 0.5;
        } else {
            monto = (monto - 0.5) <= 0 ? 0 : monto - 0.5;
        }
        this.edtMontoExtras.setText(monto + "");
    }

    /**
     * This follows the same rule as the extras amount: 0.5 per tap, clamped at 0, with an empty
     * field read as 0.
     */
    private void subConfigParqueo(boolean adicionar) {
        double monto = edtMontoParqueo.getText().toString().equals("") ? 0 : Double.parseDouble(edtMontoParqueo.getText().toString());
        if (adicionar) {
            monto += 0.5;
        } else {
            monto = (monto - 0.5) <= 0 ? 0 : monto - 0.5;
        }
        this.edtMontoParqueo.setText(monto + "");
    }

    /**
     * Peaje steps differently from the other amounts: an increase from exactly 0 jumps straight to
     * 3, and later increases add 0.5 (0 -> 3 -> 3.5). A decrease subtracts 0.5 and clamps at 0, so
     * 0.5 goes to 0 and 0.3 also goes to 0. An empty field counts as 0.
     */
    private void subConfigPeaje(boolean adicionar) {
        double monto = edtMontoPeaje.getText().toString().equals("") ? 0 : Double.parseDouble(edtMontoPeaje.getText().toString());
        // This is computed before the branch and is used only when decreasing. The clamp uses <=
        // 0, so a result of exactly 0 and any negative result both become 0.
        double montoRestado = monto - 0.5;
        if (adicionar) {
            if (monto == 0) {
                monto += 3;
            } else {
                monto += 0.5;
            }
        } else {
            monto = (montoRestado <= 0) ? 0 : montoRestado;
        }
        this.edtMontoPeaje.setText(monto + "");
    }

    /**
     * The GPS check comes first. If it is off, nothing else runs.
     */
    private void subConfimTermino_ex1() {

        if (!Util.verificaGPSActivoActivity(this)) {
            return;
        }
        validarFakeGPS(getBestLocation());
        // If the current address cannot be obtained, the latch is released and the driver is asked
        // to try again. No dialog about ending the trip is shown.
        boolean result = subObtenerDireccionActual();
        if (result) {
            if (Parameters.ocultarDialogTermino(context)) {
                subTermino();
            } else {
                // With no nearby street found, only the plain confirmation text is used.
                String mensaje = calleDestino.equals("") ? getString(R.string.mp_servicio_curso_confirm_termino) :
                        getString(R.string.mp_servicio_curso_confirm_termino) + "\n Direccion cercana obtenida:\n" + calleDestino;
                if (!calleDestino.equals("")) {
                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

                    //Texto titulo
                    String texto1 = getString(R.string.mp_servicio_curso_confirm_termino);
                    SpannableString spannableString1 = new SpannableString(texto1);
                    spannableString1.setSpan(
                            new ForegroundColorSpan(getColor(this, R.color.sd_dialog_color_body)),
                            0,
                            texto1.length(),
                            0
                    );
                    spannableString1.setSpan(new RelativeSizeSpan(1f), texto1.length() - texto1.length(), texto1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //Texto body
                    String texto2 = "\n " + getResources().getString(R.string.mg_direccion_cercana_obtenida) + "\n";
                    SpannableString spannableString2 = new SpannableString(texto2);
                    spannableString2.setSpan(
                            new ForegroundColorSpan(getColor(this, R.color.sd_dialog_color_body)),
                            0,
                            texto2.length(),
                            0
                    );
                    spannableString2.setSpan(new RelativeSizeSpan(1f), texto2.length() - texto2.length(), texto2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //Texto direccion
                    String texto3 = calleDestino;
                    SpannableString spannableString3 = new SpannableString(texto3);
                    spannableString3.setSpan(
                            new ForegroundColorSpan(getColor(this, R.color.sd_dialog_color_body_asert)),
                            0,
                            texto3.length(),
                            0
                    );
                    spannableString3.setSpan(new RelativeSizeSpan(1f), texto3.length() - texto3.length(), texto3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The order here is title, then the "nearest address" label, then the street.
                    // The result replaces mensaje, which is why the non-empty case rebuilds the
                    // text.
                    ssBuilder.append(spannableString1).append(spannableString2).append(spannableString3);

                    mensaje = ssBuilder.toString();
                }

                showAlertUniversal(mensaje, true, new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        subTermino();
                    }
                }, new onDialogNegativeClickListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        flagClick = false;
                    }
                });
            }
        } else {
            flagClick = false;

            showAlertUniversal(getString(R.string.mp_servicio_curso_accion_nuevamente), false, null, null);
        }
    }

    /**
     * The click handlers read dlgConfirmarCancelar when tapped. It is assigned before show(), so
     * the field is set by the time any button can be pressed.
     */
    private void subConfirmCancelar() {
        final SDDialogBuilder builder = new SDDialogBuilder(context, this.getString(R.string.mp_confirm_cancelar));
        builder.setPositiveButton(this.getString(R.string.mp_confirm_cancelar_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancellation carries only the service id and the current conductor id.
                // beanServicioOferta must be loaded at this point.
                BeanServActEstado bean = new BeanServActEstado();
                bean.setIdServicio(beanServicioOferta.getIdServicio());
                bean.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
                subCancelarServicio(bean);
                dlgConfirmarCancelar.dismiss();
            }
        });
        builder.setNegativeButton(this.getString(R.string.mp_servicio_cancelar_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagClick = false;
                dlgConfirmarCancelar.dismiss();
            }
        });
        dlgConfirmarCancelar = builder.getAlertDialog();
        dlgConfirmarCancelar.show();
    }

    /**
     * This follows the same pattern as cancel: the field is assigned before show(), and "yes"
     * sends state 5.
     */
    private void subConfirmContacto() {
        final SDDialogBuilder builder = new SDDialogBuilder(context, this.getString(R.string.mp_servicio_curso_confirm_contacto));
        builder.setPositiveButton(this.getString(R.string.mp_servicio_curso_contacto_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpActualizarEstado(5);
                dlgConfirmarContacto.dismiss();
            }
        });
        builder.setNegativeButton(this.getString(R.string.mp_servicio_curso_contacto_todavia), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagClick = false;
                dlgConfirmarContacto.dismiss();
            }
        });
        dlgConfirmarContacto = builder.getAlertDialog();
        dlgConfirmarContacto.show();
    }

    private void subConfirmInicio() {
        showAlertUniversal(getString(R.string.mp_servicio_curso_confirm_inicio), true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                subInicio();
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {
                flagClick = false;
            }
        });

        // The alarm is cancelled as soon as the dialog opens, whichever answer the driver later
        // gives.
        alarm.cancelarAlarma(context);
    }

    //Dialogo de Confirmacion de llegada a la direccion
    private void subConfirmLlego() {
        showAlertUniversal(getString(R.string.mp_confirm_llego), true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                subUbicado();
            }
        }, new onDialogNegativeClickListener() {
            @Override
            public void onNegativeButtonClick() {
                flagClick = false;
            }
        });
    }

    /**
     * Only flags 4, 5, 6 and 14 reach subActualizarFlagEstado. Any other value is silently
     * ignored.
     */
    private void subContinuarActualizarEstado(int flag) {
        switch (flag) {
            case 4:
            case 5:
            case 6:
            case 14:
                this.subActualizarFlagEstado(flag);
                break;
            default:
                break;
        }
    }

    /**
     * On the start alert, "yes" and the countdown finishing both record state 6 locally and send
     * it. "Not yet" only closes the dialog. Each path stops the ringtone.
     */
    private void subCreateDialogAlertaInicio() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_alerta_inicio);
        builder.setTitleEmpty(true);
        circleCountDownView = (CircleCountDownView) builder.findViewById(R.id.circle_count_down_view);

        this.viewAunNo = builder.findViewById(R.id.dai_btnAunNo);
        this.viewAunNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundRingtoneStop();
                // The countdown is cancelled so it does not keep running after the driver has
                // chosen.
                circleCountDownView.cancel();
                sdDialogBottomSheet.dismiss();
            }
        });

        this.viewSI = builder.findViewById(R.id.dai_btnSI);
        this.viewSI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundRingtoneStop();
                circleCountDownView.cancel();
                sdDialogBottomSheet.dismiss();
                beanServicioOferta.setFlagEstado(6);
                subHttpActualizarEstado(6);
            }
        });

        // TIEMPO_INICIO_TIMER must be set before this dialog is built. The value is read once,
        // here.
        circleCountDownView.setTime(TIEMPO_INICIO_TIMER);
        circleCountDownView.setTextSize(50);
        circleCountDownView.setCountDownFinish(new CircleCountDownView.CountDownFinish() {
            @Override
            public void onFinish() {
                sdDialogBottomSheet.dismiss();
                beanServicioOferta.setFlagEstado(6);
                soundRingtoneStop();
                subHttpActualizarEstado(6);
            }
        });

        // This is only created here. Showing it is left to the caller.
        sdDialogBottomSheet = builder.getAlertDialog();
    }

    private void subCreateDialogCarSeat() {
        SDDialogBuilder builder = new SDDialogBuilder(context);
        builder.setMessage(getString(R.string.mp_res_servicio_car_seat_title));
        builder.setPositiveButton(getString(R.string.mp_res_servicio_car_seat_ver_detale), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCarSeat.dismiss();
                // Viewing the detail expands the bottom sheet, so mBottomSheetBehavior must
                // already be assigned when this is tapped.
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        dlgCarSeat = builder.getAlertDialog();
    }

}
