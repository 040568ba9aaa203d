/*
 * Shows the summary of the stop a driver has just reached in the service in progress, then lets
 * the driver either finish the service or go on to another destination. subSetControles loads the
 * service from the local database, fills the views and builds two dialogs: one for the fare and
 * one for extra amounts. It then sends the current destination to the server. Each HTTP reply
 * comes back through subAccDesMensaje, keyed by the PROCESS_* constants: the fare reply leads to
 * subMostrarTarifa, subProcesarDestinoActual and subVerificarSiguienteDestino, which sets
 * destinosPreCargados. That flag, flagNuevoDestinoCreado and the beanServicioOferta record are
 * shared by all later steps, and they decide which dialog, request code and local update each
 * button leads to.
 */
package com.fenlero.driver.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.reflect.TypeToken;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterListaPeajes;
import com.fenlero.driver.activity.adapter.PeajeMontoAdapter;
import com.fenlero.driver.alarma.AlarmaTiempo;
import com.fenlero.driver.alarma.AlarmaTiempoCourier;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanMontosAdicionales;
import com.fenlero.driver.bean.BeanResumenServicio;
import com.fenlero.driver.bean.BeanServActEstadoWithUsers;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.bean.montosadicionales.BeanParqueo;
import com.fenlero.driver.bean.montosadicionales.BeanPeaje;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.estados.TipoPago;
import com.fenlero.driver.estados.TipoServicios;
import com.fenlero.driver.http.HttpActualizarEstado;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpListarPeaje;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.util.AlertDialogUserDispatched;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActResumenServicio extends SDCompactActivity {
    /*----Ini:Controles-------*/
    @SDBindView(R.id.ars_txvOrigen)
    TextView txvOrigen;
    @SDBindView(R.id.ars_txvDestino)
    TextView txvDestino;
    @SDBindView(R.id.ars_txvPago)
    TextView txvTipoPago;
    @SDBindView(R.id.ars_txvTipoServicio)
    TextView txvTipoServicio;
    @SDBindView(R.id.ars_txvDateService)
    TextView txv_DateService;
    @SDBindView(R.id.ars_txvMonto)
    TextView txvMonto;
    @SDBindView(R.id.ars_txvMoneyTotal)
    TextView txvMoneyTotal;
    @SDBindView(R.id.ars_txvMontoTotal)
    TextView txvMontoTotal;
    @SDBindView(R.id.ars_txvMontoMoneda)
    TextView txvMontoMoneda;
    @SDBindView(R.id.ars_txv_tarifa_plana)
    TextView txvTarifaPlana;
    @SDBindView(R.id.ars_btnCrearNuevoDestino)
    Button btnCrearNuevoDestino;
    @SDBindView(R.id.ars_btnTerminarServicio)
    Button btnTerminarServicio;
    @SDBindView(R.id.ars_fabMensajeOperador)
    View fabMensajeOperador;
    @SDBindView(R.id.ars_txvNumeroServicio)
    TextView txvNumeroServicio;
    @SDBindView(R.id.ars_txvNombreCliente)
    TextView txvNombreCliente;
    @SDBindView(R.id.ars_toolbar)
    Toolbar arsToolbar;
    // monto total
    @SDBindView(R.id.ars_crvMonto)
    View crvMonto;

    /**
     * Shows beanServicioOferta.getMonto with a fixed "S/." prefix, while the other amount views
     * take their symbol from the server through getMoney.
     */
    @SDBindView(R.id.ars_txv_totalacobrar)
    TextView txv_totalacobrar;

    /**
     * Made visible only for service type 7 by subPreValidacionIngreseMonto, so the driver can type
     * the fare into edtIngreseMonto instead of seeing the calculated total card.
     */
    @SDBindView(R.id.ars_lytIngreseMonto)
    LinearLayout lytIngreseMonto;
    /**
     * Its text is read and parsed with Double.parseDouble in subValidarIngreseMonto,
     * validarIngresoMontoNuevoDestino and, for Client.isGO506, in subHttpGuardarNuevoDestino.
     * subVerificarSiguienteDestino also checks whether it is empty.
     */
    @SDBindView(R.id.ars_edtIngreseMonto)
    EditText edtIngreseMonto;
    @SDBindView(R.id.ars_lytNombreCliente)
    LinearLayout lytNombreCliente;

    /**
     * The dlgMA_* fields point into the extra-amounts dialog layout and stay null until
     * subCreateDialogMontosAdicionales has run. fnGoToResumenServicioFinal and
     * subShowDialogMontosAdicionales read them, so the dialog must be built before either can be
     * reached.
     */
    private LinearLayout dlgMA_lytMontosAdicionales, dlgMA_lyMontoExtras;

    private View dlgMA_lytParqueoEdt, dlgMA_lytPeajeEdt, dlgMA_lytPeajeSpn, dlgMA_lytParqueoSpn;
    private TextView dlgMA_txvTitulo, dlgMA_txvMensaje;
    private EditText dlgMA_edtMontoParqueo;
    private EditText dlgMA_edtMontoPeaje;
    private LinearLayout dlgMA_lyMontoParqueo ;
    private EditText dlgMA_edtMontoExtras;
    private TextView dlgMt_txvSimbolo;
    private LinearLayout dlgMA_lyMontoPeaje;
    private LinearLayout dma_viewlstPeajes;

    /**
     * Created anew on each call to subDialogEnviarFotoPorDestino. onActivityResult dismisses it
     * only after the photo screen returns RESULT_OK.
     */
    private SDDialogBottomSheet DialogButtonSheetFoto;

    private EditText dlgMA_edtMontoOtros;
    /**
     * Fare field of the dialog built by subCreateDialogMontoTarifa. It is prefilled with the
     * service total and read when the driver accepts.
     */
    private EditText dlgMT_edtMontoTarifa;
    private RecyclerView rcv_lst_peaje ;

    /**
     * These spinners get items only in fixed-amount mode, where a selection copies its text into
     * the matching edit field.
     */
    private Spinner dlgMA_spnMontoPeaje;
    private Spinner dlgMA_spnMontoParqueo;
    /*----------------------*/

    /*----Ini:Constantes------*/
    private final int PROCESS_ACTUALIZAR_ESTADO_CONTACTO = 4;
    /**
     * Process keys handed to the HTTP helpers and read back with getIiProcessKey in
     * subAccDesMensaje and subVolverAConsultar. They must stay distinct from one another and from
     * PROCESS_LISTAR_PEAJE.
     */
    private final int PROCESS_GUARDAR_NUEVO_DESTINO = 2;
    private final int PROCESS_VER_TOTAL_DESTINO = 1;
    /*----------------------*/
    private List<BeanGeneric> lstUsuariosDespachar = new ArrayList<>();
    /**
     * Filled by subHttpGuardarNuevoDestino before it is sent. subActualizarNuevoDestino then gives
     * it the server's id and a destination number and saves it locally.
     */
    private BeanDestino beanDestinoNuevo = new BeanDestino();
    /**
     * Loaded by subCargarServicio. Almost every method reads it, so subSetControles loads it
     * before anything else. onResume also dereferences it.
     */
    private BeanServicioOferta beanServicioOferta;
    /**
     * Set by subVerificarSiguienteDestino from the local database. A null value or an id of 0
     * means there is no pending next destination.
     */
    private BeanDestino beanDestinoPrecargado;
    /*----Ini:Variables-------*/
    private int cantIntentosErrorServer = 0;
    /**
     * Becomes true only when a next destination exists and modoReserva is not 6. It then picks the
     * dialog texts, the photo request code and the action the accept buttons take.
     */
    private Boolean destinosPreCargados = false;
    /**
     * Both dialogs are built once in subSetControles and only shown or dismissed afterwards.
     */
    private AlertDialog dlgMontosAdicionales, dlgMontoTarifa;
    /**
     * Read by subValidarRespBeanVerifServ once the server accepts the state update. True saves a
     * brand-new destination; false switches to the preloaded one. It must therefore be set before
     * subHttpActualizarEstadoContacto is called.
     */
    private boolean flagNuevoDestinoCreado = false;
    /**
     * Request codes for the ActFotoVale screen. onActivityResult uses them to tell the
     * new-destination flow from the preloaded one.
     */
    private final int PROCESS_RESULT_FOTO_COURIER_NUEVO_DESTINO = 17;
    private final int PROCESS_RESULT_FOTO_COURIER_CON_DESTINO_PRECARGADO = 18;
    /**
     * Set by the key listener and read by the text watcher. After a backspace, the watcher does
     * not append the decimal point again. Without this, deleting the dot from "125." would bring
     * it straight back.
     */
    private boolean keyDel = false;
    /**
     * Fare typed by the driver for type 7 services. It is sent as the new destination's tarifa and
     * stored as TotalPagar in the final summary.
     */
    private double montoIngresadoTaximetro = 0;
    /**
     * Fare last returned by the server in subMostrarTarifa.
     */
    private double montoTotal;

    private Context thisContext= this;
    /**
     * Key for the toll listing request. subAccDesMensaje handles it on success only, so an
     * ERROR_NOMSG reply for it gets no retry dialog.
     */
    private final int PROCESS_LISTAR_PEAJE = 25;
    /*----------------------*/

    private int currentSelectedItemParqueo = 0;
    /**
     * Last spinner positions the driver chose. subSetSelectionSpinner falls back to them when no
     * positions are stored in preferences.
     */
    private int currentSelectedItemPeaje = 0;

    DialogUniversal dialogUniversal=new DialogUniversal();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps the display on for as long as this screen is in the foreground.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Util.fnVerifyPendingNotificationsPriorityService(thisContext);
		Log.e(getClass().getSimpleName(), "Servicio ," + " tipo servicio " + beanServicioOferta.getTipoServicio());

		// Type 8 services cannot continue to another destination, so the button is hidden and
		// disabled. This repeats on every resume because subVerificarSiguienteDestino may have
		// shown the button again.
		if (beanServicioOferta.getTipoServicio() == 8) {
			btnCrearNuevoDestino.setVisibility(View.GONE);
			btnCrearNuevoDestino.setEnabled(false);
		}

		// This parameter only hides the button; it does not disable it.
		if (Parameters.desactivarContinuarServicio(context)) {
			btnCrearNuevoDestino.setVisibility(View.GONE);
		}
	}

    //Vuelve a la pantalla de posición actual
    private void fnGoToFragPosicionActual() {

        Intent intent = new Intent(context, ActFragPosicionActual.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /*Proceso para ir a la pantalla: fnGoToResumenServicioFinal*/
    private void fnGoToResumenServicioFinal() {
        BeanResumenServicio montoAdicional = new BeanResumenServicio();
        String montoParqueo = dlgMA_edtMontoParqueo.getText().toString();
        String montoPeaje = dlgMA_edtMontoPeaje.getText().toString();
        String montoExtras = dlgMA_edtMontoExtras.getText().toString();
        String montoOtros = dlgMA_edtMontoOtros.getText().toString();

        try {
            //registra la tarifa ingresada en el taximetro
            if (beanServicioOferta.getTipoServicio() == 7) {
                montoAdicional.setTotalPagar(montoIngresadoTaximetro);
            }
            if (montoParqueo.isEmpty()) {
                montoAdicional.setTotalParqueo(0.0);
            } else {
                montoAdicional.setTotalParqueo(Double.valueOf(montoParqueo));
            }
            if (montoPeaje.isEmpty()) {
                montoAdicional.setTotalPeaje(0.0);
            } else {
                montoAdicional.setTotalPeaje(Double.valueOf(montoPeaje));
            }
            if (montoExtras.isEmpty()) {
                montoAdicional.setTotalExtras(0.0);
            } else {
                montoAdicional.setTotalExtras(Double.valueOf(montoExtras));
            }
            if (montoOtros.isEmpty()) {
                montoAdicional.setTotalOtro(0.0);
            } else {
                montoAdicional.setTotalOtro(Double.valueOf(montoOtros));
            }

            // The amounts and the dispatched-user list are both written to preferences and passed
            // as extras, so the final summary screen can read either source.
            String jsonBeanMontoAdicional = BeanMapper.toJson(montoAdicional);
            SDPreference.fnWrite(this, "MontoResumenServicio", jsonBeanMontoAdicional);
            BeanServActEstadoWithUsers beanServActEstadoWithUsers = new BeanServActEstadoWithUsers();
            beanServActEstadoWithUsers.setIdServicio(beanServicioOferta.getIdServicio());
            beanServActEstadoWithUsers.setIdDestino(beanServicioOferta.getIdDestino());
            beanServActEstadoWithUsers.setUsuarios(lstUsuariosDespachar);
            String jsonUsuarios = BeanMapper.toJson(beanServActEstadoWithUsers);
            SDPreference.fnWrite(this, "PREFERENCE_KEY_DESPACHO_DESTINO", jsonUsuarios);

            Intent intent = new Intent(context, ActResumenServicioFinal.class);
            intent.putExtra("MontosAdicionales", jsonBeanMontoAdicional);
            intent.putExtra("PREFERENCE_KEY_DESPACHO_DESTINO", jsonUsuarios);
            // Resets the multi-destination marker to an empty string now that this service is
            // heading to its final summary.
            SDPreference.fnWrite(ApplicationClass.getContext(), "PREF_KEY_SERVICIO_MULTIDESTINO_TRUE", "");
            Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: montoAdicional : " + jsonBeanMontoAdicional);
            Log.i(getClass().getSimpleName(), "INFO <fnGoToResumenServicioFinal>: jsonUsuarios : " + jsonUsuarios);
            finish();
            startActivity(intent);
        } catch (Exception e) {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_error_montos));
            Log.e(getClass().getSimpleName(), "ERROR <fnGoToResumenServicioFinal>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private String getMoney(String currency) {
        return !currency.isEmpty() ? currency : getString(R.string.ms_type_money);
    }

    /**
     * Schedules the customer-wait alarm alertaEsperaCliente2 minutes from now; a value of 0
     * schedules nothing. For example, 5 gives 300000 ms added to elapsedRealtime, and the alarm
     * wakes the device. It uses request code 0 for AlarmaTiempo, and cancelAlarm only cancels the
     * request code 1 courier alarm, so this alarm is left as it is there.
     */
    private void setAlarm() {
        int alertaEsperaCliente = beanServicioOferta.getAlertaEsperaCliente2();
        if (alertaEsperaCliente != 0) {
            long timeAlarm = alertaEsperaCliente * 60000 + SystemClock.elapsedRealtime();
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intentAlarm = new Intent(this, AlarmaTiempo.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intentAlarm, PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeAlarm, pendingIntent);
            Log.e(getClass().getSimpleName(), "<servicioDemora>: entro a setAlarm");
        }
    }

    /**
     * Rewrites the field as a two-decimal number and treats an empty field as 0. For example, ""
     * becomes the formatted 0 and "3" becomes the formatted 3, so fnGoToResumenServicioFinal never
     * parses an empty string for these fields.
     */
    private void setDefaultValue(EditText editText) {
        double value = editText.getText().toString().equals("") ? 0 : Double.parseDouble(editText.getText().toString());
        editText.setText(Utilitario.fnFormatDecimal(value, 2));
    }

    /*----Ini:Metodos-------*/


    private void subActualizarDestinoPreCargado() {
        Intent intent = new Intent(context, ActFragServicioCurso.class);
        try {
            // Clears the stored dispatched-user list so that the next stop starts with none
            // selected.
            SDPreference.fnWrite(this, "key_NumeroDNIArrayValue", "");
            beanServicioOferta.setIdDestino(beanDestinoPrecargado.getIdDestino());
            beanServicioOferta.setMultidestino(1);
            beanServicioOferta.setServicioUOferta("S");
            // Order matters here: the origin fields copy the old destination before the
            // destination fields are overwritten. Reversing the order would make origin and
            // destination identical.
            beanServicioOferta.setDirOrigen(beanServicioOferta.getDirDestino()); //se setean los datos del destino actual como origen
            beanServicioOferta.setDirDestino(beanDestinoPrecargado.getDirDestino());
            beanServicioOferta.setOrigenLatitud(beanServicioOferta.getDestinoLatitud());
            beanServicioOferta.setOrigenLongitud(beanServicioOferta.getDestinoLongitud());
            beanServicioOferta.setDestinoLatitud(beanDestinoPrecargado.getDestinoLat());
            beanServicioOferta.setDestinoLongitud(beanDestinoPrecargado.getDestinoLong());
            beanServicioOferta.setDirDestinoNumero(beanDestinoPrecargado.getDirDestinoNumero());
            beanServicioOferta.setDirOrigenNumero(beanDestinoPrecargado.getDirOrigenNumero());
            beanServicioOferta.setRefDestino(beanDestinoPrecargado.getReferencia());
            beanServicioOferta.setReferencia("");
            beanServicioOferta.setFlagEstado(4);
            String fechaAceptado = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DEFAULT_FORMAT_24H);
            beanServicioOferta.setDtfechaServicio(fechaAceptado);
            DaoMaestros daoMaestros = new DaoMaestros(context);
            Log.i(getClass().getSimpleName(), "<subActualizarNuevoDestino>" + BeanMapper.toJson(beanServicioOferta));
            // The save counts as successful when either call returns true. Because of
            // short-circuit evaluation, fnActualizarDestino runs only when
            // fnActualizarServicioUOferta returns false.
            if (daoMaestros.fnActualizarServicioUOferta(beanServicioOferta) || daoMaestros.fnActualizarDestino(beanServicioOferta.getIdDestino())) {
                //se detiene la alarma
                cancelAlarm();
                //SI TIENE EMPRESA ALOTAXI SETEAMOS ALARMA UNA VEZ MAS
                if (Client.isAloTaxi(context)) {
                    setAlarm();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_error_guardar));
            }
        } catch (Exception e) {
            // Any exception here, for example a missing preloaded destination, ends in the
            // no-coordinates message and the screen stays open.
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_no_coordenadas));
        }
    }

    /**
     * Resumes a flow after the courier photo screen. Any result other than RESULT_OK leaves the
     * photo sheet untouched, so the driver can try again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // New-destination flow: the confirmation dialog sets flagNuevoDestinoCreado to true
            // before it sends the state update.
            case (PROCESS_RESULT_FOTO_COURIER_NUEVO_DESTINO): {
                if (resultCode == RESULT_OK) {
                    DialogButtonSheetFoto.dismiss();
                    subDialogConfirmNuevoDestino();
                }
                break;
            }

            case (PROCESS_RESULT_FOTO_COURIER_CON_DESTINO_PRECARGADO): {
                if (resultCode == RESULT_OK) {
                    DialogButtonSheetFoto.dismiss();
                    // Preloaded flow: clearing the flag makes the reply with result "4" switch to
                    // the preloaded destination instead of creating one.
                    flagNuevoDestinoCreado = false;
                    subHttpActualizarEstadoContacto();
                }
                break;
            }
        }
    }

    /**
     * Runs after the server has saved a new destination. It stores the server's id and starts a
     * leg whose origin and destination are both the stop just reached, with a "not defined" label,
     * state 5 and continuarServicio set to 1. Then it saves the service, marks the old destination
     * processed and stores the new destination, in that order.
     */
    private void subActualizarNuevoDestino(long idProcess) {
        Intent intent = new Intent(context, ActFragServicioCurso.class);
        BeanDestino beanDestinoNuevoResponse = (BeanDestino) getHttpConexion(idProcess).getHttpResponseObject();
        try {
            SDPreference.fnWrite(this, "key_NumeroDNIArrayValue", "");
            // The server's id goes into both beans, so fnGrabarDestino stores the row under the
            // same id the service now points to.
            beanDestinoNuevo.setIdDestino(beanDestinoNuevoResponse.getIdDestino());
            beanServicioOferta.setIdDestino(beanDestinoNuevoResponse.getIdDestino());
            beanServicioOferta.setMultidestino(1);
            beanServicioOferta.setServicioUOferta("S");
            beanServicioOferta.setDirOrigen(beanServicioOferta.getDirDestino()); //se setean los datos del destino actual como origen
            beanServicioOferta.setDirDestino(getString(R.string.mp_res_servicio_no_definido));
            beanServicioOferta.setOrigenLatitud(beanServicioOferta.getDestinoLatitud());
            beanServicioOferta.setOrigenLongitud(beanServicioOferta.getDestinoLongitud());
            // Destination coordinates are written back unchanged, so they match the new origin
            // until a real destination is chosen.
            beanServicioOferta.setDestinoLatitud(beanServicioOferta.getDestinoLatitud());
            beanServicioOferta.setDestinoLongitud(beanServicioOferta.getDestinoLongitud());
            beanServicioOferta.setFlagEstado(5);
            String fechaAceptado = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DEFAULT_FORMAT_24H);
            beanServicioOferta.setDtfechaServicio(fechaAceptado);
            beanServicioOferta.setDirOrigenNumero("");
            beanServicioOferta.setReferencia("");
            beanServicioOferta.setRefDestino("");
            beanServicioOferta.setContinuarServicio(1);
            DaoMaestros daoMaestros = new DaoMaestros(context);
            Log.i(getClass().getSimpleName(), "<subActualizarNuevoDestino>" + BeanMapper.toJson(beanServicioOferta));
            int numDestino = daoMaestros.fnObtenerUltimoNumeroDestino(beanServicioOferta.getIdServicio());
            Log.i(getClass().getSimpleName(), "INFO numDestino:" + (numDestino));
            // The new destination is numbered one past the last stored number; for example, a last
            // number of 2 gives 3.
            beanDestinoNuevo.setNumeroDestino(numDestino + 1);
            // All three local writes must succeed. With &&, a false result skips the writes after
            // it and shows the save error.
            if (daoMaestros.fnActualizarServicioUOferta(beanServicioOferta)
                    && daoMaestros.fnActualizarDestino(beanServicioOferta.getIdDestino())
                    && daoMaestros.fnGrabarDestino(beanDestinoNuevo)) {
                //se detiene la alarma
                cancelAlarm();
                //SI TIENE EMPRESA ALOTAXI SETEAMOS ALARMA UNA VEZ MAS
                if (Client.isAloTaxi(context)) {
                    setAlarm();
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The service-in-progress screen is told that this is a continued service, not a
                // fresh one.
                intent.putExtra("CONTINUARSERVICIO", true);
                startActivity(intent);
                finish();
            } else {
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_error_guardar));
            }
        } catch (Exception e) {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_no_coordenadas));
        }
    }

    /*Proceso para cargar los datos del servicio de forma correspondiente*/
    private void subCargarDatosServicio() {
        txvOrigen.setText(String.valueOf(beanServicioOferta.getDirOrigen()));
        txvNombreCliente.setText(String.valueOf(beanServicioOferta.getNombreCompleto()));
        txvDestino.setText(String.valueOf(beanServicioOferta.getDirDestino()));
        txvTipoPago.setText(TipoPago.subMetodoPagoName(this,beanServicioOferta.getIdTipoPago()));
        txvTipoServicio.setText(TipoServicios.subTipoServicioNombre(this, beanServicioOferta.getTipoServicio()));
        txv_DateService.setText(beanServicioOferta.getDtfechaServicio());
        txvMonto.setText(Utilitario.fnFormatDecimal(beanServicioOferta.getTotalServicio(), 2));
        txv_totalacobrar.setText("S/."+Utilitario.fnFormatDecimal(beanServicioOferta.getMonto(), 2));
        Log.e("mensaje",  String.valueOf(beanServicioOferta.getMonto()));
        // The flat-rate label appears only when the parameter is on and the service's flag equals
        // 1; every other case hides it.
        if (Parameters.activarTarifaPlana(context)) {
            if (beanServicioOferta.getFlagTarifaPlana() == 1) {
                txvTarifaPlana.setVisibility(View.VISIBLE);
            } else {
                txvTarifaPlana.setVisibility(View.GONE);
            }
        } else {
            txvTarifaPlana.setVisibility(View.GONE);
        }
    }

    /* Obtenemos los datos del servicio en curso, siempre uno...*/
    private void subCargarServicio() {
        try {
            String jsonUlserio;
            String jsonUsuarios = SDPreference.fnRead(context,"key_NumeroDNIArrayValue");
            // An empty preference keeps the current list, which starts as an empty ArrayList.
            if (!jsonUsuarios.isEmpty()) {
                Type type = new TypeToken<ArrayList<BeanGeneric>>() {
                }.getType();
                lstUsuariosDespachar = BeanMapper.fromJson(jsonUsuarios, type);
            }
            DaoMaestros daoMaestros = new DaoMaestros(context);
            beanServicioOferta = daoMaestros.fnAllServicio_ex1();
            jsonUlserio = BeanMapper.toJson(beanServicioOferta);
            Log.v(getClass().getSimpleName(), "[******beanServicioOferta*******]" + jsonUlserio);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subCargarServicio>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*ir al proceso de tomar foto para crear un nuevo destino*/
    private void fnGoToFotoCourierPorDestino() {
        Intent intent = new Intent(this, ActFotoVale.class);
        intent.putExtra("idServicio", beanServicioOferta.getIdServicio());
        intent.putExtra("EXTRA_PROCESS_FOTO", Enums.ProcessFoto.FOTO_COURIER_POR_DESTINO);
        intent.putExtra("idDestino", beanServicioOferta.getIdDestino());

        if (!destinosPreCargados) {
            startActivityForResult(intent, PROCESS_RESULT_FOTO_COURIER_NUEVO_DESTINO);
        } else {
            startActivityForResult(intent, PROCESS_RESULT_FOTO_COURIER_CON_DESTINO_PRECARGADO);
        }
    }

    /**
     * The parking +/- buttons step by 0.5, or by 0.10 for Client.isCorporativoDelivery, and the
     * value never drops below 0. For example, 0.30 minus 0.5 gives -0.2, which is clamped to 0.
     */
    private void subConfigParqueo(boolean add) {
        String mount = dlgMA_edtMontoParqueo.getText().toString();
        double valor = mount.equals("") ? 0 : Double.parseDouble(mount);
        double doubledecimal=0.5;
        if (Client.isCorporativoDelivery(context))
        {
            doubledecimal=0.10;
        }
        if (add) {
            valor += doubledecimal;
        } else {
            valor -= doubledecimal;
            valor = valor <= 0 ? 0 : valor;
        }
        dlgMA_edtMontoParqueo.setText(Utilitario.fnFormatDecimal(valor, 2));
    }

    /**
     * Same as the parking step, but with a fixed 0.5 step for every client.
     */
    private void subConfigExtras(boolean add) {
        String mount = dlgMA_edtMontoExtras.getText().toString();
        double valor = mount.equals("") ? 0 : Double.parseDouble(mount);
        if (add) {
            valor += 0.5;
        } else {
            valor -= 0.5;
            valor = valor <= 0 ? 0 : valor;
        }
        dlgMA_edtMontoExtras.setText(Utilitario.fnFormatDecimal(valor, 2));
    }
    /**
     * The first press of + on a zero toll jumps straight to 3.00, and later presses add the normal
     * step. For example: 0, then 3.00, then 3.50. The - button subtracts the step and clamps at 0,
     * so 3.00 becomes 2.50.
     */
    private void subConfigPeaje(boolean add) {
        String mount = dlgMA_edtMontoPeaje.getText().toString();
        double valor = mount.equals("") ? 0 : Double.parseDouble(mount);
        double doubledecimal=0.5;
        if (Client.isCorporativoDelivery(context))
        {
            doubledecimal=0.10;
        }
        if (add) {
            if (valor == 0) {
                valor += 3.00;
            } else {
                valor += doubledecimal;
            }
        } else {
            valor -= doubledecimal;
            valor = valor <= 0 ? 0 : valor;
        }
        dlgMA_edtMontoPeaje.setText(Utilitario.fnFormatDecimal(valor, 2));
    }

    /**
     * Builds the fare dialog once. It is prefilled with getTotalServicio and the currency symbol.
     * Accept with an empty field shows a toast and keeps the dialog open. Otherwise the fare is
     * set as monto, saved locally and sent with subHttpActualizarDestino. That request includes
     * monto as tarifa under the same formaCalculo/type 7 condition that makes subSetControles show
     * this dialog.
     */
    private void subCreateDialogMontoTarifa()
    {
        SDDialogBuilder builder = new SDDialogBuilder(context, R.layout.dialog_montos_tarifa, R.string.mp_res_servicio_montos_tarifa);
        builder.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String montoTarifa = dlgMT_edtMontoTarifa.getText().toString();
                if (montoTarifa.isEmpty()) {
                    SDToast.showToastCustom(context, "Debe ingresar una tarifa válida");
                } else {
                    dlgMontoTarifa.dismiss();
                    double tarifa=Double.parseDouble(montoTarifa);
                    beanServicioOferta.setMonto(tarifa);
                    DaoMaestros daoMaestros = new DaoMaestros(context);
                    daoMaestros.fnActualizarTarifa(tarifa);
                    subHttpActualizarDestino();
                }
            }
        });
        dlgMT_edtMontoTarifa = (EditText) builder.findViewById(R.id.dmt_edtMontoTarifa);
        dlgMt_txvSimbolo = (TextView) builder.findViewById(R.id.dmt_txv);
        dlgMT_edtMontoTarifa.setText(String.valueOf(beanServicioOferta.getTotalServicio()));
        dlgMt_txvSimbolo.setText(beanServicioOferta.getCurrencySymbol());
        dlgMontoTarifa = builder.getAlertDialog();
    }
    /**
     * Cuts the input at the first character that breaks a limit: at most MAX_BEFORE_POINT digits
     * before the point and MAX_DECIMAL after it. A leading "." becomes "0.". With limits 3 and 2:
     * "1234.5" gives "123", "12.345" gives "12.34" and ".5" gives "0.5". The string must not be
     * empty, because charAt(0) is read first; the text watcher checks this before calling.
     */
    public String PerfectDecimal(String str, int MAX_BEFORE_POINT, int MAX_DECIMAL){
        if(str.charAt(0) == '.') str = "0"+str;
        int max = str.length();

        String rFinal = "";
        boolean after = false;
        int i = 0, up = 0, decimal = 0; char t;
        while(i < max){
            t = str.charAt(i);
            if(t != '.' && after==false){
                up++;
                if(up > MAX_BEFORE_POINT) return rFinal;
            }else if(t == '.'){
                after = true;
            }else{
                decimal++;
                if(decimal > MAX_DECIMAL)
                    return rFinal;
            }
            rFinal = rFinal + t;
            i++;
        }return rFinal;
    }



    /*Create dialog: montos adicionales*/

    private void subCreateDialogMontosAdicionales() {
        SDDialogBuilder builder = new SDDialogBuilder(thisContext, R.layout.dialog_montos_adicionales, R.string.mp_res_servicio_montos_adicionales);
        builder.setTitleEmpty(true);
        final MaterialButton btnCancel = (MaterialButton) builder.findViewById(R.id.btn_cancel);
        MaterialButton btnAceptar = (MaterialButton) builder.findViewById(R.id.btn_aceptar);

        if (Client.isTaxi24Horas(context)||Client.isLeveltaxi(context))
        {
            btnCancel.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        }

        // This client path checks only the toll limit and never consults the photo parameters,
        // unlike the path below. An empty toll counts as 0; for example, 150 proceeds and 250
        // shows a toast and leaves the dialog open.
        if (Client.isAloTaxi(context)) {
            btnAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String montoPeaje = dlgMA_edtMontoPeaje.getText().toString();
                    montoPeaje = (montoPeaje.isEmpty() ? "0" : montoPeaje);
                    // en aloTaxi el peaje debe ser menor a 200
                    if (Double.parseDouble(montoPeaje) < 200.0 && Double.parseDouble(montoPeaje) < 200.0) {
                        dlgMontosAdicionales.dismiss();
                        // Without a preloaded destination this finishes the service with the
                        // entered amounts. With one, it clears the flag and asks the server to
                        // move to that destination.
                        if (!destinosPreCargados) {
                            dialogMontosAdicionalesContinuar();
                        } else {
                            flagNuevoDestinoCreado = false;
                            subHttpActualizarEstadoContacto();
                        }
                    } else {
                        SDToast.showToastCustom(context, getString(R.string.mp_res_servicio_monto_adicional_excesivo));
                    }
                }
            });
        } else {
            // The dialog is dismissed before branching, so the photo sheet or the HTTP request
            // that follows replaces it on screen.
            btnAceptar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dlgMontosAdicionales.dismiss();
                    if (!destinosPreCargados) {
                        dialogMontosAdicionalesContinuar();
                    } else {
                        // When the company photo parameter is on, only isFlagFotoFin decides
                        // whether a photo is taken, and the courier-photo parameter is not
                        // checked. With it off, a photo is requested only if courier photos are on
                        // and the service type is in the allowed list.
                        if (Parameters.activarFotoPorEmpresa(context)) {
                            if (beanServicioOferta.isFlagFotoFin()) {
                                subDialogEnviarFotoPorDestino();
                            } else {
                                flagNuevoDestinoCreado = false;
                                subHttpActualizarEstadoContacto();
                            }
                        } else if (Parameters.activarFotoCourierPorDestino(context) && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                            subDialogEnviarFotoPorDestino();
                        } else {
                            flagNuevoDestinoCreado = false;
                            subHttpActualizarEstadoContacto();
                        }
                    }
                }
            });
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. subShowDialogMontosAdicionales reloads the fields
                // from preferences the next time it opens the dialog.
                dlgMontosAdicionales.dismiss();
            }
        });

        rcv_lst_peaje = (RecyclerView)builder.findViewById(R.id.rcv_lst_peaje);
        dma_viewlstPeajes=(LinearLayout) builder.findViewById(R.id.dma_viewlstPeajes);

        dlgMA_lytParqueoEdt = builder.findViewById(R.id.lytParqueo_edt);
        dlgMA_lytPeajeEdt = builder.findViewById(R.id.lytPeaje_edt);

        dlgMA_lytParqueoSpn = builder.findViewById(R.id.lytParqueo_spn);
        dlgMA_lytPeajeSpn = builder.findViewById(R.id.lytPeaje_spn);

        dlgMA_edtMontoParqueo = (EditText) builder.findViewById(R.id.dma_edtMontoParqueo);
        dlgMA_edtMontoPeaje = (EditText) builder.findViewById(R.id.dma_edtMontoPeaje);
        dlgMA_edtMontoExtras = (EditText) builder.findViewById(R.id.dma_edtMontoExtras);
        dlgMA_edtMontoOtros = (EditText) builder.findViewById(R.id.dma_edtMontoOtros);

        dlgMA_lyMontoPeaje = (LinearLayout) builder.findViewById(R.id.dma_viewPeaje);
        dlgMA_lyMontoParqueo = (LinearLayout) builder.findViewById(R.id.dma_viewParqueo);
        dlgMA_lyMontoExtras = (LinearLayout) builder.findViewById(R.id.dma_viewExtras);


        // Starts the fields from the values stored under these keys; an empty preference leaves
        // the field empty here.
        String parqueo = SDPreference.fnRead(thisContext, "key_ParqueoValue");
        String peaje = SDPreference.fnRead(thisContext, "key_PeajeValue");
        String extras = SDPreference.fnRead(thisContext, "key_ParqueoExtras");
        dlgMA_edtMontoParqueo.setText(parqueo);
        dlgMA_edtMontoPeaje.setText(peaje);
        dlgMA_edtMontoExtras.setText(extras);

        dlgMA_lytMontosAdicionales = (LinearLayout) builder.findViewById(R.id.dma_lytMontosAdicionales);
        dlgMA_txvTitulo = (TextView) builder.findViewById(R.id.dma_txvTitulo);
        dlgMA_txvMensaje = (TextView) builder.findViewById(R.id.dma_txvMensaje);

        dlgMA_spnMontoPeaje = (Spinner) builder.findViewById(R.id.dma_spnMontoPeaje);
        dlgMA_spnMontoParqueo = (Spinner) builder.findViewById(R.id.dma_spnMontoParqueo);

        // Fixed-amount mode hides the parking edit row and the toll +/- buttons, then hides the
        // toll spinner too. Parking is chosen from its spinner, and the toll comes from the server
        // reply.
        if (Parameters.montosParqueoPeajeConDatosFijos(context)) {

            dlgMA_lytParqueoEdt.setVisibility(View.GONE);
            builder.findViewById(R.id.dma_btnDeletePeaje).setVisibility(View.GONE);
            builder.findViewById(R.id.dma_btnAddPeaje).setVisibility(View.GONE);
            builder.findViewById(R.id.espace_cuadrar).setVisibility(View.VISIBLE);

            dlgMA_lytPeajeSpn.setVisibility(View.GONE);
            //obtiene desde webservice monto de peajes configurado
           subHttpListarPeaje();
            subObtenerMontosFijoPeajeParqueo(-1);
        } else {
            dlgMA_lytPeajeSpn.setVisibility(View.GONE);
            dlgMA_lytParqueoSpn.setVisibility(View.GONE);
        }

        // Limits each amount field to the integer and decimal digits enforced by
        // setEditTextDecimalAndDeleteKey.
        setEditTextDecimalAndDeleteKey(dlgMA_edtMontoExtras);
        setEditTextDecimalAndDeleteKey(dlgMA_edtMontoParqueo);
        setEditTextDecimalAndDeleteKey(dlgMA_edtMontoPeaje);

        builder.findViewById(R.id.dma_btnDeleteParqueo).setOnClickListener(view -> subConfigParqueo(false));
        builder.findViewById(R.id.dma_btnAddParqueo).setOnClickListener(view -> subConfigParqueo(true));
        builder.findViewById(R.id.dma_btnDeletePeaje).setOnClickListener(view -> subConfigPeaje(false));
        builder.findViewById(R.id.dma_btnAddPeaje).setOnClickListener(view -> subConfigPeaje(true));
        builder.findViewById(R.id.dma_btnDeleteExtras).setOnClickListener(view -> subConfigExtras(false));
        builder.findViewById(R.id.dma_btnAddExtras).setOnClickListener(view -> subConfigExtras(true));



        dlgMontosAdicionales = builder.getAlertDialog();
        dlgMontosAdicionales.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Log.i("OCULTO_EXTRAS","OCULTO_EXTRAS");
        // The extras row is hidden after the prefill, so its value stays whatever came from
        // preferences.
        dlgMA_lyMontoExtras.setVisibility(View.GONE);
    }


    /**
     * Adds input rules to an amount field. The integer part may hold 2 digits for
     * Client.isTaxiDirecto and 3 otherwise, with 2 decimals. A point is appended as soon as the
     * integer part fills up. For example, with a limit of 3, typing "125" becomes "125.", and
     * pasting "1234" is cut to "123".
     */
    private void setEditTextDecimalAndDeleteKey(final EditText edt) {

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tarifa = edt.getText().toString();
                if (!tarifa.isEmpty()) {

                    int maxCantidad;

                    if (Client.isTaxiDirecto(context)) {
                        maxCantidad = 2;
                    } else {
                        maxCantidad = 3;
                    }

                    // Works out the truncated form before any change, so both the point check and
                    // the rewrite compare against the text as typed.
                    String numero = PerfectDecimal(tarifa,maxCantidad,2);

                    // Uses the length of the text as typed and skips the point after a backspace,
                    // so deleting it from "125." leaves "125".
                    if (tarifa.length() == maxCantidad && !keyDel && !tarifa.contains(".")) {
                        // Appends the decimal point after the integer digits
                        edt.append(".");
                    }
                    String decimal;
                    // Validate length
                    if (!numero.equals(tarifa)) {
                        decimal = numero;
                        edt.setText(decimal);
                        edt.setSelection(decimal.length());
                    }
                }
            }
        });
        edt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Check if backspace key is pressed
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    keyDel = true;
                } else {
                    keyDel = false;
                }
                // Returning false lets the key event continue to the field, so the listener only
                // records whether it was a backspace.
                return false;
            }
        });
    }

    /* para obtener el monto de peaje y parqueo de peaje y parqueo*/
    private void subObtenerMontosFijoPeajeParqueo(long idProcess) {
        ArrayList<String> lstMontosAdicionales = new ArrayList<>();
        ArrayList<String> lstPeajeMontos = new ArrayList<>();

        lstMontosAdicionales.add("0.0");
        lstPeajeMontos.add("0.0");
        if (idProcess > 0) {
            BeanMontosAdicionales beanMontosAdicionales = (BeanMontosAdicionales) getHttpConexion(idProcess).getHttpResponseObject();
            if (beanMontosAdicionales != null) {
                Log.i("ADICIONALES","ADICIONALES"+String.valueOf(beanMontosAdicionales.getTotalPeaje()));
             dlgMA_edtMontoPeaje.setText(String.valueOf(beanMontosAdicionales.getTotalPeaje()));

                if (beanMontosAdicionales.getLstParqueo() != null) {
                    for (BeanParqueo beanParqueo : beanMontosAdicionales.getLstParqueo()) {
                        lstMontosAdicionales.add(String.valueOf(beanParqueo.getMonto()));
                    }
                }

                if (beanMontosAdicionales.getLstPeaje() != null) {
                    for (BeanPeaje peaje : beanMontosAdicionales.getLstPeaje()) {
                        lstPeajeMontos.add(String.valueOf(peaje.getMonto()));
                    }
                }

                if (beanMontosAdicionales.getLstDestino() != null) {
                    for (BeanDestino destino : beanMontosAdicionales.getLstDestino()) {
                        int indiceActual = destino.getIdDestino();
                        // beanDestinoPrecargado is read for every destination; 0 is used until
                        // subVerificarSiguienteDestino sets it, or when no next destination exists.
                        int indicePrecargado = beanDestinoPrecargado != null ? beanDestinoPrecargado.getIdDestino() : 0;

                        LinearLayoutManager linearLayoutManager;
                        dma_viewlstPeajes.setVisibility(View.VISIBLE);
                        // A new adapter is set on each pass, so the toll list shown is the one
                        // from the last destination in the reply.
                        AdapterListaPeajes adapterListaPeajes = new AdapterListaPeajes(context, destino.getLstPeaje());
                        rcv_lst_peaje.setAdapter(adapterListaPeajes);
                        linearLayoutManager = new LinearLayoutManager(this);
                        rcv_lst_peaje.setLayoutManager(linearLayoutManager);

                    }
                }
            }
        }

        // Runs on both calls, so the spinners are refilled whenever toll data arrives.
        subCargarMontosParqueoPeaje(dlgMA_spnMontoParqueo, lstMontosAdicionales);
        subCargarMontosParqueoPeaje(dlgMA_spnMontoPeaje, lstPeajeMontos);
    }

    /*cargar los datos en el spinner de monto de parqueo y de peaje*/
    private void subCargarMontosParqueoPeaje(Spinner spinner, ArrayList<String> lstMontosAdicionales) {
        PeajeMontoAdapter adapter = new PeajeMontoAdapter(this);
        adapter.addAll(lstMontosAdicionales);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent == dlgMA_spnMontoParqueo) {
                    Log.e(TAG, "spnMontoParqueo.value:  " + parent.getItemAtPosition(position));
                    dlgMA_edtMontoParqueo.setText((String) parent.getItemAtPosition(position));
                    // Keeps the position as the fallback used by subSetSelectionSpinner.
                    currentSelectedItemParqueo = dlgMA_spnMontoParqueo.getSelectedItemPosition();
                } else if (parent == dlgMA_spnMontoPeaje) {
                    Log.e(TAG, "spnMontoPeaje.value:  " + parent.getItemAtPosition(position));
                    dlgMA_edtMontoPeaje.setText((String) parent.getItemAtPosition(position));
                    currentSelectedItemPeaje = dlgMA_spnMontoPeaje.getSelectedItemPosition();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /*seleccionar el cambio a cada lada seleccionado en el spineer */
    private void subSetSelectionSpinner(Spinner spinner, String prefParqueo, int currentSelectedItem, int espacioEnPrefencencias) {
        String prefMisParqueosPeajes = "";
        if (!prefParqueo.equals("") && spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0) {
            prefMisParqueosPeajes = SDPreference.fnRead(this, "keyParqueoPeajeIndiceValue");
            if (!prefMisParqueosPeajes.equals("")) {
                currentSelectedItem = Integer.parseInt(prefMisParqueosPeajes.split(":")[espacioEnPrefencencias]);
            }
        }
        spinner.setSelection(currentSelectedItem);
    }

    /*creacion de dialog para crear nuevo destino, se valida que el gps se encuentre prendido*/
    private void subDialogConfirmNuevoDestino() {
        SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_res_servicio_nuevo_destino));
        sdDialogBuilder.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if ( Util.verificaGPSActivoActivity(context)) {
                   // si GPS está activo
                   sdDialogBuilder.getDialogCreate().dismiss();
                    // The flag has to be set before the request, because the reply handler reads
                    // it to choose subHttpGuardarNuevoDestino.
                    flagNuevoDestinoCreado = true;
                    subHttpActualizarEstadoContacto();
               }
            }
        });
        sdDialogBuilder.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sdDialogBuilder.getDialogCreate().dismiss();
            }
        });
        sdDialogBuilder.getAlertDialog().show();
    }

    /*Para enviar una foto seguimiento del destino a destino s*/
    private void subDialogEnviarFotoPorDestino() {

        DialogButtonSheetFoto = new SDDialogBottomSheet(context, R.layout.dialog_foto_multipunto);
        Button btn_tomarfoto=(Button) DialogButtonSheetFoto.findViewById(R.id.btn_tomar_foto);
        btn_tomarfoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToFotoCourierPorDestino();
            }
        });
        DialogButtonSheetFoto.hidePositiveButton();
        DialogButtonSheetFoto.hideNegativeButton();
        DialogButtonSheetFoto.show();
    }

    private void subGoToMessageOperador() {
        startActivity(new Intent(this, ActChat.class));
    }

    /*----Ini:Http-------*/
    /*Metodo para actualizar destino de forma remota*/
    public void subHttpActualizarDestino() {
        BeanDestino beanDestino = new BeanDestino();
        try {

            beanDestino.setIdDestino(beanServicioOferta.getIdDestino());
            beanDestino.setIdServicio(beanServicioOferta.getIdServicio());
            beanDestino.setIdEmpresa(beanServicioOferta.getIdEmpresa());
            beanDestino.setDirDestino(beanServicioOferta.getDirDestino());
            beanDestino.setDestinoLat(beanServicioOferta.getDestinoLatitud());
            beanDestino.setDestinoLong(beanServicioOferta.getDestinoLongitud());
            beanDestino.setOrigenLat(beanServicioOferta.getOrigenLatitud());
            beanDestino.setOrigenLong(beanServicioOferta.getOrigenLongitud());
            // The driver's fare is sent only when formaCalculo is "2" or "3" or the service type
            // is 7; in other cases tarifa keeps the BeanDestino default.
            if ("2".equals(beanServicioOferta.getFormaCalculo()) ||
                    "3".equals(beanServicioOferta.getFormaCalculo()) || 7 == beanServicioOferta.getTipoServicio()) {
                beanDestino.setTarifa(beanServicioOferta.getMonto());
            }

            String jsonDestino = BeanMapper.toJson(beanDestino);
            Log.v("ActResumenServicio", "<subHttpActualizarDestino>:JSON : " + jsonDestino);
            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(context, PROCESS_VER_TOTAL_DESTINO, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subActualizarDestino(jsonDestino, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, true);
        } catch (Exception e) {
            Log.e("ActResumenServicio", "Error <subHttpActualizarDestino>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*Metodo para actualizar estado contacto de forma remota*/
    public void subHttpActualizarEstadoContacto() {
        try {
            BeanServActEstadoWithUsers beanServActEstado = new BeanServActEstadoWithUsers();
            beanServActEstado.setIdServicio(beanServicioOferta.getIdServicio());
            beanServActEstado.setIdDestino(beanServicioOferta.getIdDestino());
            beanServActEstado.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServActEstado.setEstado(4);
            beanServActEstado.setUsuarios(lstUsuariosDespachar);
            String tracking = SDPreference.fnRead(context, "PREF_ULTIMO_TRACKING");
            if (tracking != null && !tracking.isEmpty()) {
                BeanTracking beanTracking = BeanMapper.fromJson(tracking, BeanTracking.class);
                beanServActEstado.setLatitud(beanTracking.getLatitud());
                beanServActEstado.setLongitud(beanTracking.getLongitud());
            }
            HttpActualizarEstado httpActualizarEstadoServicio = new HttpActualizarEstado(this, PROCESS_ACTUALIZAR_ESTADO_CONTACTO, beanServActEstado, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            httpActualizarEstadoServicio.execute();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /*Metodo para Guardar nuevo destino de forma remota*/
    public void subHttpGuardarNuevoDestino() {
        try {
            beanDestinoNuevo.setIdServicio(beanServicioOferta.getIdServicio());
            beanDestinoNuevo.setIdDestino(beanServicioOferta.getIdDestino());
            beanDestinoNuevo.setDirOrigen(beanServicioOferta.getDirDestino());
            beanDestinoNuevo.setDirDestino(beanServicioOferta.getDirDestino());
            beanDestinoNuevo.setOrigenLat(beanServicioOferta.getDestinoLatitud());
            beanDestinoNuevo.setOrigenLong(beanServicioOferta.getDestinoLongitud());
            beanDestinoNuevo.setDestinoLat(beanServicioOferta.getDestinoLatitud());
            beanDestinoNuevo.setDestinoLong(beanServicioOferta.getDestinoLongitud());
            // For Client.isGO506 the field is parsed fresh. An empty or non-numeric value throws,
            // the exception is logged and reported, and no request is sent.
            if (Client.isGO506(context)) {
                montoIngresadoTaximetro = Double.parseDouble(edtIngreseMonto.getText().toString());
                beanDestinoNuevo.setTarifa(montoIngresadoTaximetro);
            }
            // Every path sends montoIngresadoTaximetro. It is still 0 unless a type 7 path or the
            // parse above has set it.
            beanDestinoNuevo.setTarifa(montoIngresadoTaximetro);

            beanDestinoNuevo.setIdResultado(subObtenerNumeroDestino() + 1);
            String jsonDestino = BeanMapper.toJson(beanDestinoNuevo);
            Log.e("ActResumenServicio", "JSON:" + jsonDestino);

            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(context, PROCESS_GUARDAR_NUEVO_DESTINO, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subGuardarNuevoDestino(jsonDestino, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            Log.e("ActResumenServicio", "Error <subHttpGuardarNuevoDestino>: " + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the toll and parking amounts set up for this service. The PROCESS_LISTAR_PEAJE
     * reply ends in subObtenerMontosFijoPeajeParqueo.
     */
    private void subHttpListarPeaje() {
        BeanMontosAdicionales beanMontosAdicionales = new BeanMontosAdicionales();
        beanMontosAdicionales.setIdServicio(beanServicioOferta.getIdServicio());
        HttpListarPeaje httpListarPeaje = new HttpListarPeaje(this, PROCESS_LISTAR_PEAJE, beanMontosAdicionales, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        httpListarPeaje.execute();
    }

    /*Método para mostrar un mensaje Informando que el servicio es inválido (sea que haya terminado o cancelado)*/
    private void subMostrarInfoServicioInvalido() {
        SDDialog.showAlertDialogListener(context, getString(R.string.mp_message_custom_servicio_invalido), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fnGoToFragPosicionActual();
            }
        });
    }

    /*Método para mostrar la tarifa actualizada en el servidor*/
    private void subMostrarTarifa(BeanDestino beanDestino) {
        beanDestino.setDefaults();
        txvMoneyTotal.setText(getMoney(beanDestino.getCurrencySymbol()));
        txvMontoTotal.setText(Utilitario.fnFormatDecimal(beanDestino.getTarifa(), 2));
        txvMontoMoneda.setText(getMoney(beanDestino.getCurrencySymbol()));
        montoTotal = beanDestino.getTarifa();
        subProcesarDestinoActual();
    }

    /*Metodo para obtener el número de destino de los destinos que se traga este servicio*/
    private int subObtenerNumeroDestino() {
        int cantidadDestinos = 0;
        try {
            cantidadDestinos = new DaoMaestros(context).fnObtenerCantidadDestino(beanServicioOferta.getIdServicio());
            Log.i(getClass().getSimpleName(), "INFO cantidadDestinos" + cantidadDestinos);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR : <subObtenerNumeroDestino>" + e.getMessage());
        }
        return cantidadDestinos;
    }

    /**
     * Type 7 swaps the calculated-amount card for the fare input; every other type shows the card
     * and hides the input.
     */
    private void subPreValidacionIngreseMonto() {
        Log.i(getClass().getSimpleName(), "ONCREATE - TIPO SERVICIO:[" + beanServicioOferta.getTipoServicio() + "]");
        if (beanServicioOferta.getTipoServicio() == 7) {
            Log.e("ENTRA AQUI","ENTRA AQUI");
            lytIngreseMonto.setVisibility(View.VISIBLE);
            crvMonto.setVisibility(View.GONE);
        }
        else
        {
            Log.e("ENTRA AQUI2","ENTRA AQUI2");
            lytIngreseMonto.setVisibility(View.GONE);
            crvMonto.setVisibility(View.VISIBLE);
        }
    }

    /*Metodo para marcar el destino como procesado por la tarifa y moverlo a la siguiente lista si existiera mas*/
    private void subProcesarDestinoActual() {
        DaoMaestros daoMaestros = new DaoMaestros(context);
        Log.i(getClass().getSimpleName(), "Destino Actual : " + beanServicioOferta.getIdDestino());
        // If the local update fails, an error is shown and subVerificarSiguienteDestino does not
        // run. destinosPreCargados then keeps its earlier value, which is false on first load.
        if (daoMaestros.fnActualizarDestino(beanServicioOferta.getIdDestino())) {
            Log.i(getClass().getSimpleName(), "<subProcesarDestinoActual>: Destino Procesado N°: " + beanServicioOferta.getIdDestino());
            subVerificarSiguienteDestino();
        } else {
            Log.e(getClass().getSimpleName(), "<subProcesarDestinoActual>: No se pudo procesar el destino ");
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_error_destino));
        }
    }

    /**
     * Needs dlgMontoTarifa to exist, which subSetControles ensures by building it first.
     */
    private void subShowDialogMontoTarifa() {
        dlgMontoTarifa.show();
    }

    /*Proceso para mostrar el dialogo de montos adicionales*/
    private void subShowDialogMontosAdicionales() {

        if (!destinosPreCargados) {

            dlgMA_txvTitulo.setText(getString(R.string.mp_res_servicio_montos_adicionales));
            dlgMA_txvMensaje.setText(getString(R.string.mp_servicio_otros_costos));
            dlgMA_lytMontosAdicionales.setVisibility(View.VISIBLE);

            String montoPeaje = SDPreference.fnRead(thisContext, "key_PeajeValue");
            // For Client.isAloTaxi the toll field keeps its current text, which may be the server
            // total or the driver's earlier entry.
            if (!Client.isAloTaxi(context)) {
                dlgMA_edtMontoPeaje.setText((montoPeaje.equals("")) ? "0" : montoPeaje);
            }
            String montoParqueo = SDPreference.fnRead(thisContext, "key_ParqueoValue");
            dlgMA_edtMontoParqueo.setText((montoParqueo.equals("")) ? "0" : montoParqueo);
            String montoExtras = SDPreference.fnRead(thisContext, "key_ParqueoExtras");
            dlgMA_edtMontoExtras.setText((montoExtras.equals("")) ? "0" : montoExtras);


            if (Parameters.montosParqueoPeajeConDatosFijos(context)) {
                subSetSelectionSpinner(dlgMA_spnMontoParqueo, montoParqueo, currentSelectedItemParqueo, 0);
                subSetSelectionSpinner(dlgMA_spnMontoPeaje, montoPeaje, currentSelectedItemPeaje, 1);
            }

            if (Parameters.ocultarMontosAdicionales(this)) {
                dialogMontosAdicionalesContinuar();
            } else {
                dlgMontosAdicionales.show();
            }
        } else {
            dlgMA_txvTitulo.setText(getString(R.string.mp_res_servicio_destino_siguiente));
            dlgMA_txvMensaje.setText(getString(R.string.mp_res_servicio_destino_encontrado));
            dlgMA_lytMontosAdicionales.setVisibility(View.GONE);

            if (Parameters.ocultarMontosAdicionales(this)) {
                flagNuevoDestinoCreado = false;
                subHttpActualizarEstadoContacto();
            } else {
                dlgMontosAdicionales.show();
            }
        }
    }

    /**
     * Closes the service locally: it sets the service to state 7 with "S" and clears the driver's
     * service in progress. Both writes must succeed, and the second is skipped if the first fails.
     * On failure, a message is shown and false is returned.
     */
    private boolean subTerminarServicio() {
        DaoMaestros daoMaestros = new DaoMaestros(context);
        if (daoMaestros.fnActualizarEstadoServicioUOferta(
                beanServicioOferta.getIdServicio(),
                7,
                "S") && daoMaestros.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO)) {
            return true;
        } else {
            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_message_custom_no_datos_servicio));
            return false;
        }
    }

    /*Proceso para validar tarifa plana y taximetria*/
    private void subValidarIngreseMonto() {
        if (Parameters.mostrarMontosAdicionalesTodoTipoServicio(context)) {
            subShowDialogMontosAdicionales();
        } else {
            switch(beanServicioOferta.getTipoServicio()) {
                case 3:
                case 10:
                    if (Client.isDelcorpExpress(context)||Client.isCorporativoDelivery(context)) {
                        subShowDialogMontosAdicionales();
                    } else {
                        fnGoToResumenServicioFinal();
                    }
                    break;

                case 7:
                    // An empty fare shows a prompt. For Client.isGO506 or Client.isTaxisCTG, the
                    // fare is saved and sent to the server; the reply leads through
                    // subMostrarTarifa to subVerificarSiguienteDestino, which opens the amounts
                    // dialog because the field is not empty. Other clients open the dialog
                    // directly. A non-numeric fare is caught and shows the generic error.
                    try {
                        String montoIngresado = edtIngreseMonto.getText().toString();
                        if (montoIngresado.isEmpty()) {
                            SDDialog.showDialogBottomSheet(context, "Por favor, Ingrese el monto del servicio");
                        } else {
                            montoIngresadoTaximetro = Double.parseDouble(montoIngresado);
                            if (Client.isGO506(context) || Client.isTaxisCTG(context)) {// si es GO (Taximetro) aqui se debe mostrar el monto ingresado

                                beanServicioOferta.setMonto(montoIngresadoTaximetro);

                                DaoMaestros daoMaestros = new DaoMaestros(context);
                                daoMaestros.fnActualizarTarifa(montoIngresadoTaximetro);

                                subHttpActualizarDestino();
                            }
                            else {
                                subShowDialogMontosAdicionales();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(getClass().getSimpleName(), "ERROR.EXCEPTION:" + e.getMessage());
                        FirebaseCrashlytics.getInstance().recordException(e);
                        SDDialog.showDialogBottomSheet(context, "Lo sentimos sucedio un error al ingresar el monto, vuelva a intentarlo");
                    }
                    break;

                case 8:
                    fnGoToResumenServicioFinal();
                    break;

                default:
                    subShowDialogMontosAdicionales();
                    break;
            }
        }
    }

    /**
     * Handles the state-update reply by its result code. "4" (state updated, as the log says)
     * creates a new destination or switches to the preloaded one, depending on
     * flagNuevoDestinoCreado. "2" and "3" both close the service locally and tell the driver it is
     * invalid. Any other code does nothing.
     */
    private void subValidarRespBeanVerifServ(long idProcess) {
        {
            BeanServicio beanServicioVerificaServicio = (BeanServicio) getHttpConexion(idProcess).getHttpResponseObject();
            switch (beanServicioVerificaServicio.getResultado()) {
                case "4": {
                    Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ESTADO_ACTUALIZADO");
                    if (flagNuevoDestinoCreado) {
                        Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> flagNuevoDestinoCreado true");
                        subHttpGuardarNuevoDestino();
                    } else {
                        Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> flagNuevoDestinoCreado false");
                        subActualizarDestinoPreCargado();
                    }
                    break;
                }

                case "2": {
                    Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                    if (subTerminarServicio()) {
                        Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                        subMostrarInfoServicioInvalido();
                    } else {
                        Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                    }
                    break;
                }

                case "3": {
                    Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                    if (subTerminarServicio()) {
                        Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                        subMostrarInfoServicioInvalido();
                    } else {
                        Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                    }
                    break;
                }
            }
        }
    }

    /*Proceso para verificar si es necesario continuar el servicio pre cargando los datos del sgte desino*/
    private void subVerificarSiguienteDestino() {
        try {
            DaoMaestros daoMaestros = new DaoMaestros(this);

            // The full list is only logged; the decision relies on fnVerDestinoSiguiente alone.
            List<BeanDestino> lstDestinos = daoMaestros.fnVerDestinos(beanServicioOferta.getIdServicio());
            Log.i(getClass().getSimpleName(), "JsonDestinos: " + BeanMapper.toJson(lstDestinos));

            beanDestinoPrecargado = new DaoMaestros(context).fnVerDestinoSiguiente(beanServicioOferta.getIdServicio());
            Log.i(getClass().getSimpleName(), "<subVerificarSiguienteDestino>: Respuesta a la consulta de destinos : " + BeanMapper.toJson(beanDestinoPrecargado));
            if (beanServicioOferta.getModoReserva() == 6) {
                btnCrearNuevoDestino.setVisibility(View.GONE);
                destinosPreCargados = false;
            } else if (!(beanDestinoPrecargado == null) && !(beanDestinoPrecargado.getIdDestino() == 0)) {
                Log.i(getClass().getSimpleName(), "<subVerificarSiguienteDestino>: EXISTE UN DESTINO PENDIENTE");
                btnCrearNuevoDestino.setVisibility(View.GONE);
                btnTerminarServicio.setText(getString(R.string.mp_res_servicio_sig_destino));
                destinosPreCargados = true;
            } else {
                Log.i(getClass().getSimpleName(), "<subVerificarSiguienteDestino>: NO EXISTE UN DESTINO SIGUIENTE");

                if (beanServicioOferta.getTipoServicio() == 8)
                {
                    btnCrearNuevoDestino.setVisibility(View.GONE);
                }
                else
                {
                    btnCrearNuevoDestino.setVisibility(View.VISIBLE);
                }
                destinosPreCargados = false;
            }

            // Applied after every branch, so this parameter hides the button even when the
            // branches above showed it.
            if (Parameters.desactivarContinuarServicio(context)) {
                btnCrearNuevoDestino.setVisibility(View.GONE);
            }

            // This is where the type 7 flow picks up again after a fare update: once a fare has
            // been typed, the amounts dialog opens as soon as the fare reply has been processed.
            // On first load the field is empty, so nothing opens.
            if (beanServicioOferta.getTipoServicio() == 7)
            {
                if (!edtIngreseMonto.getText().toString().isEmpty()) {
                    subShowDialogMontosAdicionales();
                }
            }
            Log.i(getClass().getSimpleName(), "<subVerificarSiguienteDestino>:" + BeanMapper.toJson(beanServicioOferta));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "error <subVerificarSiguienteDestino>: " + e.getMessage());
        }
    }
    /*Crear un alert dialog para preguntar si desea volver a consultar la información*/
    private void subVolverAConsultar(final int process, String mensaje) {
        SDDialog.showAlertDialogListener(context, mensaje, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subCargarServicio();
                subCargarDatosServicio();
                switch (process) {
                    case PROCESS_VER_TOTAL_DESTINO: {
                        subHttpActualizarDestino();
                        break;
                    }

                    case PROCESS_GUARDAR_NUEVO_DESTINO: {
                        subHttpGuardarNuevoDestino();
                        break;
                    }

                    case PROCESS_ACTUALIZAR_ESTADO_CONTACTO: {
                        subHttpActualizarEstadoContacto();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Retries once and then reports. The first server error (counter 0) sets the counter to 1 and
     * asks HttpController to query again; the next one resets the counter and shows the error
     * dialog with the code. Any OK, ERROR_NOMSG or ERROR_MSG reply also resets the counter, so the
     * sequence error, OK, error retries both times.
     */
    private void validarContadorError(int type, String codigo) {
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer = cantIntentosErrorServer + 1;
            HttpController.fnVolverConsultarPorErrorServidor(thisContext, type);

        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, codigo);
        }
    }
    /*----Fin:Http-------*/

    /*----Ini:Clases------*/
    // <editor-fold desc="Methods">
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_resumen_servicio);
        setStatusBarDark(false);

        subCargarServicio();
        subCargarDatosServicio();
        subCreateDialogMontoTarifa();
        // Same condition that subHttpActualizarDestino uses to send the driver's fare. In these
        // cases the driver confirms the fare first, and the update, along with the
        // next-destination check, waits for that accept.
        if ("2".equals(beanServicioOferta.getFormaCalculo()) ||
                "3".equals(beanServicioOferta.getFormaCalculo()) || 7 == beanServicioOferta.getTipoServicio()) {
            if (Client.isGO506(context) || Client.isTaxisCTG(context)) {//para GO y TaxisCTG no se muestra el dialogo de tarifa
                subHttpActualizarDestino();
            } else {
                /*Mostramos el monto calculado y pedimos al conductor que ingrese una tarifa correcta*/
                subShowDialogMontoTarifa();
            }
        } else {
            subHttpActualizarDestino();
        }
       /*Create dialog de los montos adicionales*/
        subCreateDialogMontosAdicionales();
        /*realiza un procesamiento para validar si se mostrar el monto de carrera o el,
        ngresar monto dependiendo del servicio en este caso en el taximetro*/

        subPreValidacionIngreseMonto();

        fabMensajeOperador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subGoToMessageOperador();
            }
        });

        // Continuing requires GPS. If the company shows the dispatch dialog, the driver first
        // picks users, and then type 7 checks the fare while other types ask for confirmation.
        // Without it, type 7 checks the fare; other types follow the photo parameters and end in
        // the photo sheet, the state update or a direct save of the new destination.
        btnCrearNuevoDestino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * Validamos que el GPS este activo para permitir que el usuario pueda crear un
                 * nuevo destino
                 */

                if (Util.verificaGPSActivoActivity(context)) {

                    if (UtilClient.fnIfClientShowDespacho(context, beanServicioOferta.getIdEmpresa())) {

                        String jsonUsuarios = SDPreference.fnRead(context, "key_NumeroDNIArrayValue");
                        if (!jsonUsuarios.isEmpty()) {
                            Type type = new TypeToken<ArrayList<BeanGeneric>>() {
                            }.getType();
                            lstUsuariosDespachar = BeanMapper.fromJson(jsonUsuarios, type);
                        }

                        AlertDialogUserDispatched alertDialogUserDispatched = new AlertDialogUserDispatched(context,
                                ConfiguracionLib.EnumTypeDialog.INFORMATION, new AlertDialogUserDispatched.IAlerDialogUserDispatched() {
                            @Override
                            public void sendResultDialog(List<BeanGeneric> poResultado) {
                                lstUsuariosDespachar = poResultado;
                                // The chosen users are stored so that subCargarServicio and later
                                // screens see them. They are cleared again when the next leg
                                // starts.
                                SDPreference.fnWrite(context, "key_NumeroDNIArrayValue", BeanMapper.toJson(poResultado));
                                if (beanServicioOferta.getTipoServicio()== 7) {
                                    validarIngresoMontoNuevoDestino();
                                } else {
                                    subDialogConfirmNuevoDestino();
                                }
                            }
                        }, lstUsuariosDespachar);
                        alertDialogUserDispatched.show();
                    } else {
                        if ( beanServicioOferta.getTipoServicio()==7) {
                            validarIngresoMontoNuevoDestino();
                        } else {
                        /* <Metodo para pegunar al usuario si desea crear un nuevo destibno o o muestra el fragmento de la camara tra tomar la foto del nuevo destino>*/
                            if (Parameters.activarFotoPorEmpresa(context)) {
                                flagNuevoDestinoCreado = true;
                                if (Parameters.activarFotoCourierPorDestino(context)) {
                                    subDialogEnviarFotoPorDestino();
                                } else {
                                    subHttpActualizarEstadoContacto();
                                }
                            } else {
                                flagNuevoDestinoCreado = true;
                                if (Parameters.activarFotoCourierPorDestino(context) && validarTiposServiciosPermitidos(beanServicioOferta.getTipoServicio())) {
                                    subDialogEnviarFotoPorDestino();
                                } else {
                                    // This path skips the state update and saves the new
                                    // destination on the server directly.
                                    subHttpGuardarNuevoDestino();
                                }
                            }
                        }
                    }
                }
            }
        });
        btnTerminarServicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing also requires GPS and the optional dispatch dialog before
                // subValidarIngreseMonto decides the next step.
                if (Util.verificaGPSActivoActivity(context)) {

                    if (UtilClient.fnIfClientShowDespacho(context, beanServicioOferta.getIdEmpresa())) {

                        String jsonUsuarios = SDPreference.fnRead(context, "key_NumeroDNIArrayValue");
                        if (!jsonUsuarios.isEmpty()) {
                            Type type = new TypeToken<ArrayList<BeanGeneric>>() {
                            }.getType();
                            lstUsuariosDespachar = BeanMapper.fromJson(jsonUsuarios, type);
                        }

                        AlertDialogUserDispatched alertDialogUserDispatched = new AlertDialogUserDispatched(context,
                                ConfiguracionLib.EnumTypeDialog.INFORMATION, new AlertDialogUserDispatched.IAlerDialogUserDispatched() {
                            @Override
                            public void sendResultDialog(List<BeanGeneric> poResultado) {
                                lstUsuariosDespachar = poResultado;
                                SDPreference.fnWrite(context, "key_NumeroDNIArrayValue", BeanMapper.toJson(poResultado));
                                subValidarIngreseMonto();
                            }
                        }, lstUsuariosDespachar);
                        alertDialogUserDispatched.show();
                    } else {
                        subValidarIngreseMonto();
                    }
                }
            }
        });

        // Client.isBlackCab shows the service number in a text view; every other client puts it in
        // the toolbar title.
        if (Client.isBlackCab(this)) {
            txvNumeroServicio.setText(String.format("%s - %s", getString(R.string.mp_res_servicio_numero_servicio), String.valueOf(beanServicioOferta.getIdServicio())));
        } else {
            arsToolbar.setTitle(getString(R.string.mp_res_servicio_numero_servicio) + " - " + beanServicioOferta.getIdServicio());
            arsToolbar.setSubtitle(getString(R.string.mp_res_servicio_title));
            if (Client.isG5FullRemisse(this)) {
                arsToolbar.setTitleTextColor(Color.WHITE);
                arsToolbar.setSubtitleTextColor(Color.WHITE);
            }
            setCompactToolbar(arsToolbar, false);
        }

        lytNombreCliente.setVisibility(View.GONE);
        // For courier service types, the finish button gets its own label and a wait alarm is
        // scheduled once. An empty "ALARM_ACTIVATED" value means none is pending, which is what
        // flagAlarmaActivada holds despite its name. For example, a 10-minute setting fires 10
        // minutes from now on the wall clock.
        if (Util.existIdInArray(Parameters.obtenerIdsCourier(context), beanServicioOferta.getTipoServicio())) {
            btnTerminarServicio.setText("LLEGUÉ A DESTINO");
            if (Parameters.activarAlertaTiempoEsperaCourier(context)) {
                int tiempoEsperaCourier = Parameters.tiempoEsperaCourier(context);
                boolean flagAlarmaActivada = SDPreference.fnRead(context, "ALARM_ACTIVATED").isEmpty();
                if (tiempoEsperaCourier > 0 && flagAlarmaActivada) {
                    Calendar alarmatepmCourier = Calendar.getInstance();
                    alarmatepmCourier.add(Calendar.MINUTE, tiempoEsperaCourier);
                    startAlarm(alarmatepmCourier);
                }
            }
        }

        //Mostrar Modal Mensaje Urgente y Importante para el Conductor
        String mensajeDriver = Parameters.PARAMETER_MENSAJE_DRIVER(context);
        // A non-empty driver message is shown in a modal whose buttons have no extra action.
        if (!mensajeDriver.isEmpty()) {
            dialogUniversal.showAlertUniversal(context, mensajeDriver, false, new OnDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                }
            }, new onDialogNegativeClickListener() {
                @Override
                public void onNegativeButtonClick() {
                }
            });
        }
    }

    /**
     * Normalises parking, toll and extras to two decimals before leaving, so an empty field is
     * sent as 0. The "other" field is not normalised, but fnGoToResumenServicioFinal treats its
     * empty value as 0 too.
     */
    private void dialogMontosAdicionalesContinuar() {
        setDefaultValue(dlgMA_edtMontoParqueo);
        setDefaultValue(dlgMA_edtMontoPeaje);
        setDefaultValue(dlgMA_edtMontoExtras);
        fnGoToResumenServicioFinal();
    }

    /**
     * Saves the typed fare so that subHttpGuardarNuevoDestino sends it as the new destination's
     * tarifa, then asks for confirmation. An empty field only shows a prompt.
     */
    private void validarIngresoMontoNuevoDestino(){
        String montoIngresado = edtIngreseMonto.getText().toString();
        if (montoIngresado.isEmpty() || montoIngresado.equals("")) {
            SDDialog.showDialogBottomSheet(context, "Por favor, Ingrese el monto del servicio");
        } else {
            montoIngresadoTaximetro = Double.parseDouble(montoIngresado);
            subDialogConfirmNuevoDestino();
        }
    }

    /**
     * True when the type is in the list configured for courier photos per destination.
     */
    private boolean validarTiposServiciosPermitidos(int tipoServicio) {
        return Util.existIdInArray(Parameters.getIdTipoServicioPermitidoFotoCourierPorDestino(context), tipoServicio);
    }

    /**
     * Schedules the courier wait alarm at an exact wall-clock time and records "1" under
     * "ALARM_ACTIVATED". Request code 1 and the AlarmaTiempoCourier intent must match what
     * cancelAlarm builds, or the cancel would not find this PendingIntent.
     */
    private void startAlarm(Calendar calendar) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmaTiempoCourier.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        SDPreference.fnWrite(context, "ALARM_ACTIVATED", "1");
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Cancels the courier alarm only when a marker is stored, then clears the marker so that
     * subSetControles can schedule it again on a later screen.
     */
    private void cancelAlarm() {
        boolean flagAlarmaActivada = SDPreference.fnRead(context, "ALARM_ACTIVATED").isEmpty();
        if (!flagAlarmaActivada) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmaTiempoCourier.class);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE);

            SDPreference.fnWrite(context, "ALARM_ACTIVATED", "");
            alarmManager.cancel(pendingIntent);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Detachable">
 @Override
    public void onBackPressed() {

	}
    // </editor-fold>

    // <editor-fold desc="Listener">
    @Override
    public void subAccDesMensaje(long idProcess) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        // Routes each HTTP reply first by result kind and then by process key. For example, an OK
        // reply for PROCESS_GUARDAR_NUEVO_DESTINO ends in subActualizarNuevoDestino.
        switch (getIdHttpResultado(idProcess)) {
            case OK_MSG:
            case OK_NOMSG: {
                // A successful reply restarts the retry count used by validarContadorError.
                cantIntentosErrorServer = 0;
                int process = getHttpConexion(idProcess).getIiProcessKey();
                switch (process) {
                    case PROCESS_ACTUALIZAR_ESTADO_CONTACTO: {
                        subValidarRespBeanVerifServ(idProcess);
                        break;
                    }

                    case PROCESS_VER_TOTAL_DESTINO: {
                        BeanDestino beanTarifa = (BeanDestino) getHttpConexion(idProcess).getHttpResponseObject();
                        subMostrarTarifa(beanTarifa);
                        break;
                    }

                    case PROCESS_GUARDAR_NUEVO_DESTINO: {
                        subActualizarNuevoDestino(idProcess);
                        break;
                    }

                    case PROCESS_LISTAR_PEAJE: {
                        subObtenerMontosFijoPeajeParqueo(idProcess);
                        break;
                    }
                }
                break;
            }

            // The server answered without success. The driver sees its result text and can retry
            // the same process. There is no case for the toll listing, so that request is not
            // retried.
            case ERROR_NOMSG: {
                cantIntentosErrorServer = 0;
                Log.i(getClass().getSimpleName(), "Mensaje: ERROR_NOMSG");
                int process = getHttpConexion(idProcess).getIiProcessKey();
                switch (process) {
                    case PROCESS_ACTUALIZAR_ESTADO_CONTACTO: {
                        BeanServicio beanServicio = (BeanServicio) getHttpConexion(idProcess).getHttpResponseObject();
                        subVolverAConsultar(PROCESS_ACTUALIZAR_ESTADO_CONTACTO, beanServicio.getResultado());
                        break;
                    }

                    case PROCESS_VER_TOTAL_DESTINO: {
                        BeanDestino beanTarifa = (BeanDestino) getHttpConexion(idProcess).getHttpResponseObject();
                        subVolverAConsultar(PROCESS_VER_TOTAL_DESTINO, beanTarifa.getResultado());
                        break;
                    }

                    case PROCESS_GUARDAR_NUEVO_DESTINO: {
                        BeanDestino beanResultado = (BeanDestino) getHttpConexion(idProcess).getHttpResponseObject();
                        subVolverAConsultar(PROCESS_GUARDAR_NUEVO_DESTINO, beanResultado.getResultado());
                        break;
                    }
                }
                break;
            }

            // The counter is not reset here, so a second consecutive server error shows the error
            // dialog instead of retrying.
            case ERROR_SERVER: {
                int process = getHttpConexion(idProcess).getIiProcessKey();
                validarContadorError(process, getHttpResultado(idProcess));
                break;
            }
            // This kind of reply only resets the retry counter.
            case ERROR_MSG: {
                cantIntentosErrorServer = 0;
            }
        }
    }

    // </editor-fold>
    /*----Fin:Clases------*/
}
