package com.fenlero.driver.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.button.MaterialButton;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.NotificarGps;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanFichaConductor;
import com.fenlero.driver.bean.BeanServicioCalle;
import com.fenlero.driver.bean.BeanTemperatura;
import com.fenlero.driver.http.HttpActualizarTemperatura;
import com.fenlero.driver.http.HttpEnviarFichaCovid;
import com.fenlero.driver.http.HttpEnviarTemperatura;
import com.fenlero.driver.http.HttpValidarConductorXPlaca;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Map screen for the driver's current position. It builds the dialogs for plate validation, panic
 * alert, temperature and photo checks, and trip start and finish confirmation.
 */
public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback,
        AsyncHttpGetDrivers.OnGetDriversCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {

    @SDBindView(R.id.apa_txvZona)
    TextView txvZona;

    @SDBindView(R.id.cs_txvLugarOrigen)
    TextView txvLugarOrigen;

    @SDBindView(R.id.cs_txvLugarDestino)
    TextView txvLugarDestino;

    private TextView txtAlertaMensaje;

    private View btnAlertaAceptar;

    private SDDialogBottomSheet dialogAlerta;

    private TextView txtAlertaMensajeEnviado;

    private View btnAlertaAceptarEnviado;

    private SDDialogBottomSheet dialogAlertaEnviado;

    private View dlg_cerrar;

    private Button dlg_btnAceptarDialog;

    private Button dlg_btnCancelarDialog;

    private AlertDialog dlgConfirmarIniciarCarrera;

    private AlertDialog dlgConfirmarFinalizarCarrera;

    private AlertDialog dlgValidarConductorXPlaca;

    private TextView dlg_txvTextoDetalle;

    private EditText txvPlacaVehiculo;

    private TextView dlg_btnContinuar;

    private EditText dlgMA_edtTemperatura;

    private EditText dlg_edtMedicamentos;

    private AlertDialog dlgTemperatura;

    private SDDialogBottomSheet dialogMenuTemperatura;

    private MaterialButton dlg_btnFoto;

    private MaterialButton dlg_btnTemperatura;

    private RadioGroup dlg_rgPregunta1, dlg_rgPregunta2, dlg_rgPregunta3, dlg_rgPregunta4, dlg_rgPregunta5,
            dlg_rgPregunta6, dlg_rgPregunta7, dlg_rgPregunta8, dlg_rgPregunta9, dlg_rgPregunta10, dlg_rgPregunta11, dlg_rgPregunta12
            , dlg_rgPregunta13, dlg_rgPregunta14;

    private boolean temperatura;

    private boolean fotoTemperatura;

    private BeanServicioCalle beanServicioCalle;

    private BeanTemperatura beanTemperatura;

    private BeanFichaConductor beanFichaConductor;

    private NotificarGps mService;

    /**
     * Clears the medication text and all fourteen answer groups, leaving no option selected in any
     * group.
     */
    private void resetDataFichaCovid() {
        dlg_edtMedicamentos.setText("");
        dlg_rgPregunta1.clearCheck();
        dlg_rgPregunta2.clearCheck();
        dlg_rgPregunta3.clearCheck();
        dlg_rgPregunta4.clearCheck();
        dlg_rgPregunta5.clearCheck();
        dlg_rgPregunta6.clearCheck();
        dlg_rgPregunta7.clearCheck();
        dlg_rgPregunta8.clearCheck();
        dlg_rgPregunta9.clearCheck();
        dlg_rgPregunta10.clearCheck();
        dlg_rgPregunta11.clearCheck();
        dlg_rgPregunta12.clearCheck();
        dlg_rgPregunta13.clearCheck();
        dlg_rgPregunta14.clearCheck();
    }

    /**
     * Builds the plate dialog once. The listeners use the dlgValidarConductorXPlaca field, which
     * is assigned at the end of this method.
     */
    private void subCreateDialogValidarPlaca() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(getContext(), R.layout.dialog_validar_placa, R.string.mg_validar_placa);
        txvPlacaVehiculo = (EditText) dialogBuilder.findViewById(R.id.dlg_vp_edt_placa);
        dialogBuilder.setPositiveButton(getString(R.string.mp_enviar_mensaje_save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strPlaca = txvPlacaVehiculo.getText().toString();
                // Only a zero-length plate is rejected. The dialog stays open, and whitespace-only
                // text passes through.
                if (strPlaca.isEmpty()) {
                    Util.showToastCustom(ActFragPosicionActual.this, ActFragPosicionActual.this.context, getString(R.string.mg_codigo_activacion_placa_empty));
                } else {

                    // The dialog is dismissed and the keyboard is hidden before the validation
                    // request is started.
                    dlgValidarConductorXPlaca.dismiss();

                    ActFragPosicionActual.this.keyboardHideForce();

                    subHttpValidarConductorXPlaca(strPlaca);
                }
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgValidarConductorXPlaca.dismiss();
                // Cancel clears the plate so the next opening starts empty.
                txvPlacaVehiculo.setText("");
            }
        });
        dlgValidarConductorXPlaca = dialogBuilder.getAlertDialog();
    }

    private void subCreateDialogFinalizarCarrera() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_confirmacion);

        dlg_btnAceptarDialog = (Button) builder.findViewById(R.id.dlg_alerta_aceptar);
        dlg_btnCancelarDialog = (Button) builder.findViewById(R.id.dlg_alerta_cancelar);
        dlg_txvTextoDetalle = (TextView) builder.findViewById(R.id.dlg_txvTextoDetalle);
        dlgConfirmarFinalizarCarrera = builder.getAlertDialog();

        dlg_txvTextoDetalle.setText("¿Seguro desea finalizar esta nueva carrera?");

        dlg_btnAceptarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Obtener ubicacion actual
                Location beanLocation;
                // getBestLocation must return a location here; its coordinates become the trip
                // destination.
                android.location.Location locationNew = getBestLocation();
                beanLocation = new Location(locationNew.getLatitude(), locationNew.getLongitude());

                subObtenerGeoCoder(beanLocation);
                txvLugarDestino.setText("[" + txvZona.getText().toString().trim() + "]");

                // The destination is stored on beanServicioCalle before the zone lookup, which
                // uses 32 here and 31 when starting.
                beanServicioCalle.setLatitudDestino(locationNew.getLatitude());
                beanServicioCalle.setLongitudDestino(locationNew.getLongitude());

                HttpConsultarZona(locationNew.getLatitude(), locationNew.getLongitude(), 32);

            }
        });

        dlg_btnCancelarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgConfirmarFinalizarCarrera.dismiss();
            }
        });

    }

    private void subCreateDialogInformarBase() {
        dialogAlerta = new SDDialogBottomSheet(this.getContext(), R.layout.dialog_alerta);
        dialogAlerta.setCancelable(true);

        txtAlertaMensaje = (TextView) dialogAlerta.findViewById(R.id.dlg_alerta_mensaje);
        dlg_cerrar = (View) dialogAlerta.findViewById(R.id.dlg_cerrar);
        btnAlertaAceptar = (View) dialogAlerta.findViewById(R.id.dlg_alerta_aceptar);
        btnAlertaAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation sheet is shown right after subHttpEnviarMensaje returns, so
                // subCreateDialogInformarBaseEnviado must already have run.
                dialogAlerta.dismiss();
                // Obtener mensaje panico.
                String mensaje = Parameters.mensajePanico(context);
                // Enviar mensaje
                subHttpEnviarMensaje(mensaje);
                // Alerta mensaje enviado.
                dialogAlertaEnviado.show();

            }
        });
        dlg_cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlerta.dismiss();
            }
        });
    }

    private void subCreateDialogInformarBaseEnviado() {
        dialogAlertaEnviado = new SDDialogBottomSheet(this.getContext(), R.layout.dialog_alerta_2);
        dialogAlertaEnviado.setCancelable(true);

        txtAlertaMensajeEnviado = (TextView) dialogAlertaEnviado.findViewById(R.id.dlg_alerta_mensaje_enviado);

        btnAlertaAceptarEnviado = (View) dialogAlertaEnviado.findViewById(R.id.dlg_alerta_aceptar_enviado);
        btnAlertaAceptarEnviado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlertaEnviado.dismiss();
            }
        });
    }

    /**
     * Builds the temperature entry dialog. The add and delete buttons step the value, and continue
     * dismisses the dialog before sending.
     */
    private void subCreateDialogTemperatura() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_temperatura, "Temperatura");
        builder.setPositiveButton(getString(R.string.mp_res_servicio_continuar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgTemperatura.dismiss();
                // The temperatura flag chooses between updating the existing beanTemperatura and
                // sending a new one. The update path reuses the bean built by an earlier send.
                if (temperatura) HttpActualizarTemperatura();
                else HttpEnviarTemperatura();
            }
        });
        builder.findViewById(R.id.dma_btnDeleteTemperatura).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subConfigTemperatura(false);
            }
        });

        builder.findViewById(R.id.dma_btnAddTemperatura).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subConfigTemperatura(true);
            }
        });
        dlgMA_edtTemperatura = (EditText) builder.findViewById(R.id.dma_edtTemperatura);
        dlgTemperatura = builder.getAlertDialog();
    }

    /**
     * Steps the temperature field by 0.1 and writes it back. Only the empty string maps to 0; any
     * other text must parse as a double. Examples: "36.5" plus gives 36.6, empty plus gives 0.1,
     * "0.05" minus gives -0.05, which is floored to 0.
     */
    private void subConfigTemperatura(boolean isAdd) {

        String strValue = dlgMA_edtTemperatura.getText().toString();

        double value = strValue.equals("") ? 0d : Double.parseDouble(strValue);

        double finalValue = 0d;

        if (isAdd) {
            finalValue = value + 0.1d;
        } else {
            finalValue = value - 0.1d;
            // Decrements never go below zero; increments have no upper bound.
            if (finalValue <= 0d)
                finalValue = 0d;
        }

        // The sum is written back through fnFormatDecimal with 1 as its second argument, so the
        // next tap starts from the displayed text rather than the raw double sum (for example 0.1
        // + 0.2 before formatting).
        strValue = Utilitario.fnFormatDecimal(finalValue, 1);

        dlgMA_edtTemperatura.setText(strValue);
    }

    private void subHttpValidarConductorXPlaca(String strCodigoActivacion) {
        try {
            // Writes the plate and the push IMEI onto the bean returned by getCurrentConductor
            // before sending it.
            BeanConductor beanConductor = ApplicationClass.getInstance().getCurrentConductor();
            beanConductor.setPlaca(strCodigoActivacion);
            beanConductor.setCodigoIMEI(UtilitarioPush.fnNumIMEITopicPush(this));

            new HttpValidarConductorXPlaca(
                    context,
                    beanConductor,
                    ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                    35).execute();

        } catch (Exception e) {
            // Failures are only logged; the driver sees no message.
            e.printStackTrace();
            Log.e(TAG, "ERROR <subHttpValidarPlaca>: " + e.getMessage());
        }
    }

    /**
     * Sends the answers already stored on beanFichaConductor, together with the current
     * conductor's id and the given medication detail.
     */
    private void HttpEnviarFichaCovid(String detalleMedicamento) {
        beanFichaConductor.setIdConductor(getCurrentConductor().getIdConductor());
        beanFichaConductor.setRespuesta1(beanFichaConductor.isRespuesta1());
        beanFichaConductor.setRespuesta2(beanFichaConductor.isRespuesta2());
        beanFichaConductor.setRespuesta3(beanFichaConductor.isRespuesta3());
        beanFichaConductor.setRespuesta4(beanFichaConductor.isRespuesta4());
        beanFichaConductor.setRespuesta5(beanFichaConductor.isRespuesta5());
        beanFichaConductor.setDetalleMedicamento(detalleMedicamento);
        beanFichaConductor.setRespuesta6(beanFichaConductor.isRespuesta6());
        beanFichaConductor.setRespuesta7(beanFichaConductor.isRespuesta7());
        beanFichaConductor.setRespuesta8(beanFichaConductor.isRespuesta8());
        beanFichaConductor.setRespuesta9(beanFichaConductor.isRespuesta9());
        beanFichaConductor.setRespuesta10(beanFichaConductor.isRespuesta10());
        beanFichaConductor.setRespuesta11(beanFichaConductor.isRespuesta11());
        beanFichaConductor.setRespuesta12(beanFichaConductor.isRespuesta12());
        beanFichaConductor.setRespuesta13(beanFichaConductor.isRespuesta13());
        beanFichaConductor.setRespuesta14(beanFichaConductor.isRespuesta14());

        String strJsonBeanFichaCovid = BeanMapper.toJson(beanFichaConductor);
        Log.e(TAG, "beanFichaCovid: " + strJsonBeanFichaCovid);

        new HttpEnviarFichaCovid(this, beanFichaConductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                33).execute();


    }

    private void HttpEnviarTemperatura() {
        // Each send replaces beanTemperatura with a fresh bean, so a later update or photo refers
        // to this one.
        beanTemperatura = new BeanTemperatura();
        // The field must hold parseable text here; Double.valueOf on an empty string throws.
        double temperatura = Double.valueOf(dlgMA_edtTemperatura.getText().toString());
        beanTemperatura.setTemperatura(temperatura);
        beanTemperatura.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        new HttpEnviarTemperatura(this, beanTemperatura, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                27).execute();
    }

    private void HttpActualizarTemperatura() {
        double temperatura = Double.valueOf(dlgMA_edtTemperatura.getText().toString());
        beanTemperatura.setTemperatura(temperatura);
        beanTemperatura.setIdTemperatura(beanTemperatura.getIdTemperatura());
        beanTemperatura.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());

        new HttpActualizarTemperatura(this, beanTemperatura, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                28).execute();
    }

    /**
     * Builds the bottom sheet that gathers the temperature photo and value before location
     * tracking starts.
     */
    private void subCreateDialogMenuTemperatura() {
        dialogMenuTemperatura = new SDDialogBottomSheet(this.getContext(), R.layout.dialog_foto_temperatura);
        dialogMenuTemperatura.setCancelable(true);

        dlg_btnFoto = (MaterialButton) dialogMenuTemperatura.findViewById(R.id.dlg_temperatura_btnFoto);
        dlg_btnTemperatura = (MaterialButton) dialogMenuTemperatura.findViewById(R.id.dlg_temperatura_btnTemperatura);
        dlg_btnContinuar = (TextView) dialogMenuTemperatura.findViewById(R.id.dlg_temperatura_btnContinuar);

        // The direct temperature button is made visible only when activarFotoTemperatura is on;
        // otherwise it keeps the layout's visibility.
        if (Parameters.activarFotoTemperatura(context)) {
            dlg_btnTemperatura.setVisibility(View.VISIBLE);
        }

        dlg_btnFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToFotoTemperatura();
            }
        });

        dlg_btnTemperatura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgTemperatura.show();
            }
        });


        dlg_btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue requires a temperature only when activarFotoTemperatura is on, but
                // always requires the photo flag. Either missing value shows a toast and keeps the
                // sheet open.
                if (Parameters.activarFotoTemperatura(context)) {
                    if (!temperatura) {
                        SDToast.showToastCustom(context, "Porfavor ingresar su temperatura.");
                        return;
                    }
                }
                if (!fotoTemperatura) {
                    SDToast.showToastCustom(context, "Porfavor ingresar subir la foto.");
                    return;
                }

                dialogMenuTemperatura.dismiss();

                // The sheet is dismissed and the command is registered before location updates
                // start. Updates start only when permissions are already granted; otherwise
                // permissions are requested instead.
                subHttpRegistrarComando(2);

                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    mService.requestLocationUpdates();
                }

            }
        });
    }

    private void fnGoToFormulario() {
        Intent intent = new Intent(this, ActFinJornadaFormulario.class);
        startActivityForResult(intent, 6);
    }

    private void fnGoToFotoTemperatura() {

        Intent intent = new Intent(this, ActFotoVale.class);

        // With activarFotoTemperatura on, this reads beanTemperatura, so a temperature must have
        // been sent first to populate it; otherwise the id 0 is passed.
        if (Parameters.activarFotoTemperatura(context)) {
            intent.putExtra("idTemperatura", beanTemperatura.getIdTemperatura());
        } else {
            intent.putExtra("idTemperatura", 0);
        }

        intent.putExtra("booleanTemperatura", true);

        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_TEMPERATURA);

        startActivityForResult(intent, 2);
    }

    private void subCreateDialogIniciarCarrera() {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_confirmacion);

        // Both confirmation dialogs assign these same shared fields, so after both are built the
        // fields refer to whichever dialog was created last. Listeners are attached immediately,
        // so each dialog keeps its own buttons.
        dlg_btnAceptarDialog = (Button) builder.findViewById(R.id.dlg_alerta_aceptar);
        dlg_btnCancelarDialog = (Button) builder.findViewById(R.id.dlg_alerta_cancelar);
        dlg_txvTextoDetalle = (TextView) builder.findViewById(R.id.dlg_txvTextoDetalle);
        dlgConfirmarIniciarCarrera = builder.getAlertDialog();

        dlg_txvTextoDetalle.setText("¿Seguro desea iniciar esta nueva carrera?");

        dlg_btnAceptarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Obtener ubicacion actual
                Location beanLocation;
                // getBestLocation must return a location here; its coordinates become the trip
                // origin.
                android.location.Location locationNew = getBestLocation();
                beanLocation = new Location(locationNew.getLatitude(), locationNew.getLongitude());

                subObtenerGeoCoder(beanLocation);
                txvLugarOrigen.setText("[" + txvZona.getText().toString().trim() + "]");

                // The origin coordinates are stored on beanServicioCalle before the zone lookup,
                // which uses 31 here and 32 in the finish dialog.
                beanServicioCalle.setLatitudOrigen(locationNew.getLatitude());
                beanServicioCalle.setLongitudOrigen(locationNew.getLongitude());

                HttpConsultarZona(locationNew.getLatitude(), locationNew.getLongitude(), 31);
                dlgConfirmarIniciarCarrera.dismiss();
            }
        });

        dlg_btnCancelarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgConfirmarIniciarCarrera.dismiss();
            }
        });

    }
}
