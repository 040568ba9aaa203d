/*
 * Registers a driver on this device with an activation code, and optionally a plate, then
 * downloads the driver's reference data before opening the current-position screen. The verify
 * button checks hidden entries and the terms checkbox, then starts a validation request keyed
 * PROCESS_VALIDAR_CONDUCTOR. Every request result comes back through subAccDesMensaje. A
 * successful validation saves the driver and starts the download keyed PROCESS_DESCARGAR_MAESTROS,
 * whose success wipes and refills local tables and shows a welcome dialog. On a server error the
 * request is retried once after one second with the backup-server flag flipped, and a second error
 * shows an error dialog instead.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.SDPreferenceX;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.activity.adapter.AdapterInstancias;
import com.fenlero.driver.activity.deprecated.ActPreferences;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDescMaestConduc;
import com.fenlero.driver.bean.BeanMaestro;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.dao.DaoTopic;
import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpValidarConductorPlaca;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.OnKeyboardVisibilityListener;
import com.fenlero.driver.util.Maestros;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import java.util.ArrayList;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.app.SDApp;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;


/**
 * Screen that also listens for keyboard visibility, so the affiliation block can be hidden while
 * the soft keyboard covers the lower part of the layout.
 */
public class ActCodigoActivacion
        extends SDCompactActivity
        implements OnKeyboardVisibilityListener {

    @SDBindView(R.id.aca_edtCodigoActivacion)
    TextInputEditText edtCodigoActivacion;
    @SDBindView(R.id.codactivacion_btn_verificar)
    Button btnVerificar;
    @SDBindView(R.id.imgArrow)
    ImageView imgArrow;
    @SDBindView(R.id.aca_edtPlaca)
    EditText edtPlaca;
    @SDBindView(R.id.text_input_activacion)
    TextInputLayout text_input_activacion;
    @SDBindView(R.id.codactivacion_txt_terminos)
    TextView txtTerminos;
    @SDBindView(R.id.codactivacion_chk_terminos)
    CheckBox chkTerminos;
    @SDBindView(R.id.aca_txvInstancia)
    TextView txvInstancia;
    @SDBindView(R.id.aca_btnAfiliacion)
    View btnAfiliacion;
    @SDBindView(R.id.lyt_afilicacion)
    View lytAfiliacion;
    @SDBindView(R.id.viewCard)
    View lyt_registro;
    private CountDownTimer countDownTimer;
    /**
     * Process keys let subAccDesMensaje and fnVolverConsultarPorErrorServidor tell which request a
     * result or retry belongs to; they must stay distinct.
     */
    private int PROCESS_VALIDAR_CONDUCTOR = 1;
    private int PROCESS_DESCARGAR_MAESTROS = 2;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Counts server errors so the first error triggers one retry and the next one shows the error
     * dialog; it goes back to zero only on that second error.
     */
    private int cantIntentosErrorServer = 0;
    /**
     * Guards against double submission: set when a verify tap starts a request, and cleared on any
     * request result, on validation failures before sending, or when another community app already
     * holds a session.
     */
    private boolean flagClick = false;
    /**
     * Holds the driver returned by validation, so the welcome message built after the
     * reference-data download can show the driver's full name.
     */
    private BeanConductor ioCoductor = new BeanConductor();
    /**
     * Flipped on each retry and passed to the validation request and stored on the saved driver,
     * so a retry alternates between the main and backup server.
     */
    private boolean isUseServerBackupFlag = false;
    private AdapterInstancias adapterInstancias;
    private SDDialogBottomSheet dialogMotivoCancel;
    private RecyclerView rcvInstancias;

    private Context thisContext = this;
    private boolean oneSignalProcesado = false;

    @Override
    public void onBackPressed() {
        // Back goes to the login screen when the client is configured to use login; otherwise this
        // screen simply closes.
        if (UtilClient.fnIfClientUseLogin(this)) {
            subGoToLogin();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the links inside the terms text respond to taps instead of rendering as plain text.
        txtTerminos.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void subAccDesMensaje(long process) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + getHttpConexion(process).getIiProcessKey());
        Log.v(getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(process));

        // Cleared for every result so the verify button works again whether the request succeeded
        // or failed.
        flagClick = false;
        switch (getIdHttpResultado(process)) {
            case OK_MSG:
            case OK_NOMSG:
                // The process key picks the next step: a validated driver is saved (which chains
                // the reference download), and a finished reference download is written to the
                // local database.
                if (getHttpConexion(process).getIiProcessKey() == PROCESS_VALIDAR_CONDUCTOR) {
                    subGuardarDatosConductor(process);
                    Util.programarAlarmaWakeUp(this);
                } else if (getHttpConexion(process).getIiProcessKey() == PROCESS_DESCARGAR_MAESTROS) {
                    subGuardarDataMaestra(process);
                }
                break;
            case ERROR_SERVER:
                // Clears the public community-login marker written before validation, so other
                // community apps do not see this device as logged in after a failed attempt.
                SDPreferenceX.fnWritePublic(this.context, "key_ComunidadLogin", "");
                validarContadorError(getHttpConexion(process).getIiProcessKey(), getHttpResultado(process));
                Log.e(TAG, "ERROR_SERVER : " + getHttpResultado(process));
                break;
            case ERROR_NOMSG:
                SDPreferenceX.fnWritePublic(this.context, "key_ComunidadLogin", "");
                validarContadorError(getHttpConexion(process).getIiProcessKey(), getHttpResultado(process));
                Log.e(TAG, "ERROR_NOMSG :  " + getHttpResultado(process));
                break;
            // Messages from the server are only logged here; no retry and no counter change happen
            // for this case.
            case ERROR_MSG:
                Log.e(TAG, "ERROR_SERVER : " + getHttpResultado(process));
                break;
        }
    }

    @Override
    protected void subSetControles() {

        try {
            // Once the push token is available it becomes the crash-report user id, so crash
            // reports can be matched to the device's token.
            String token = String.valueOf(FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String s) {
                    FirebaseCrashlytics.getInstance().setUserId(s);
                }
            }));
            Log.i(this.getClass().getSimpleName(), "FirebaseInstanceId : " + token);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setContentView(R.layout.activity_codigo_activacion);
        //Bloque de afiliacion
        setKeyboardVisibilityListener(this);

        setStatusBarDark(true);

        // Builds the instance picker dialog once; validarInstancias only fills its list and shows
        // it.
        subCreateDialogInstancias();

        // The back arrow follows the same rule as the system back button.
        imgArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UtilClient.fnIfClientUseLogin(context)){
                    subGoToLogin();
                }else {
                    finish();
                }
            }
        });

        btnVerificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A hidden date-based code opens the instance picker instead of registering, so
                // nothing else in the handler runs.
                if (validarInstancias()) {
                    Log.e("xxx", "111");
                    return;
                }

                //El checkbox solo es visible cuando hay URL de terminos y condiciones
                if (!chkTerminos.isChecked() && chkTerminos.getVisibility() != View.GONE) {
                    Log.e("xxx", "888");
                    SDToast.showToastCustom(context, getString(R.string.mp_login_aceptar_terminos));
                } else {
                    Log.e("xxx", "2222");
                    // Only the first tap starts a request; later taps are ignored until a result
                    // or validation error clears flagClick.
                    if (!flagClick) {
                        Log.e("xxx", "3333");
                        flagClick = true;
                        // When the community list includes the fixed package value, every other
                        // package in that list is asked through its content provider whether a
                        // user is logged in; the first positive answer stops the loop and blocks
                        // registration here.
                        if(existeComunidad(context)){
                            Log.e("xxx", "4444");
                            boolean isVisiblePedidosPendientes = false;
                            for (BeanMaestro beanMaestro : Maestros.obtenerComunidad(context)) {
                                if("com.fenlero.driver.taxi24horas".equals(beanMaestro.getValue())){

                                }else{
                                    isVisiblePedidosPendientes = existeOtraAppComunidadLogueada(beanMaestro.getValue());
                                    if(isVisiblePedidosPendientes)break;
                                }
                            }
                            if(isVisiblePedidosPendientes){
                                Log.e("xxx", "5555");
                                SDDialog.showDialogBottomSheet(context,getString(R.string.mg_no_login));
                                flagClick = false;
                                return;
                            }

                            Log.e("xxx", "666");

                            // Publishes this app's own logged-in marker before validating, so the
                            // other community apps can see it through the same provider query;
                            // error results clear it again.
                            SDPreferenceX.fnWritePublic(context, "key_ComunidadLogin","COMUNIDAD_USUARIO_LOGEADO");
                            subValidateCode();
                            return;
                        }
                        Log.e("xxx", "7777");
                        // Without a community entry the code is validated directly, with no
                        // cross-app check.
                        subValidateCode();
                    }
                }

            }
        });


        btnAfiliacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(Parameters.urlAfiliacion(context));
                startActivity(new Intent(Intent.ACTION_VIEW,uri));
            }
        });

        // Affiliation, plate entry, terms and the instance label are each shown or hidden from
        // client parameters, so the same layout serves every configuration.
        if (!Parameters.mostrarAfiliacion(context)) btnAfiliacion.setVisibility(View.GONE);

        if (!Parameters.inicioSesionConPlaca(context)) {
            findViewById(R.id.aca_viewPlaca).setVisibility(View.GONE);
            Log.i(this.getClass().getSimpleName(), "Se oculta placa");
        } else {
            Log.i(this.getClass().getSimpleName(), "Se muestra placa :3 c':");
        }

        final String urlTerminos = Parameters.urlTerminosCondiciones(context);

        // An empty terms URL hides both the checkbox and its text; the verify handler then skips
        // the terms check because the checkbox is GONE.
        if (urlTerminos.isEmpty()) {

            chkTerminos.setVisibility(View.GONE);
            txtTerminos.setVisibility(View.GONE);
        } else {
            txtTerminos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e(String.valueOf(this), "URL ES : " + urlTerminos);

                    Uri uri = Uri.parse(urlTerminos);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }

        // A non-empty value from Util.validarInstanciaProduccion is shown as a label; an empty one
        // hides the label.
        String instanciafechaModificada = Util.validarInstanciaProduccion(context);

        if (!instanciafechaModificada.isEmpty()) {
            txvInstancia.setText(instanciafechaModificada);
        } else {
            txvInstancia.setVisibility(View.GONE);
        }

        // Shows the fake-GPS notice once if a flag was stored elsewhere, then clears that flag.
        validateFakeGPS();

        // Numeric-only codes switch the field to a number keyboard; otherwise the layout's input
        // type is kept.
        if (Parameters.codigoActivacionNumerico(context)){
            edtCodigoActivacion.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    /**
     * True when any community entry holds the fixed package value; an empty community list gives
     * false.
     */
    private boolean existeComunidad(Context context){
        for (BeanMaestro beanMaestro : Maestros.obtenerComunidad(context)) {
            if("com.fenlero.driver.taxi24horas".equals(beanMaestro.getValue())){
                return true;
            }
        }
        return false;
    }

    private boolean existeOtraAppComunidadLogueada(String packageName){
        Bundle bundle = null;
        try {
            // A missing provider, a refused call or any other exception falls through to false, so
            // an app that cannot be reached never blocks registration.
            bundle = this.getContentResolver().call(Uri.parse("content://" + packageName + ".provider"), "COMUNIDAD_INICIO_SESION", null, null);
            if(bundle!=null){
                return bundle.getString("COMUNIDAD_INICIO_SESION","").equals("COMUNIDAD_USUARIO_LOGEADO");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Retries the given process once after a one-second timer; the key decides whether validation
     * or the reference download is sent again.
     */
    public void fnVolverConsultarPorErrorServidor(final int process) {
        Log.w(TAG, "[fnVolverConsultarPorErrorServidor]-> process: " + process);
        // Switches between main and backup server before resending, and stops the push service so
        // it is not running during the retry.
        subVerificarUseServer();
        subDetenerServicioPush();
        countDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (process == PROCESS_VALIDAR_CONDUCTOR) {
                    subHttpRegistrarConductor();
                } else if (process == PROCESS_DESCARGAR_MAESTROS) {
                    subHttpDescargarMaestros();
                }
            }
        }.start();
    }

    /**
     * The accept button saves the chosen instance to preferences and restarts the app so it takes
     * effect; cancel only closes the dialog.
     */
    private void subCreateDialogInstancias() {
        dialogMotivoCancel = new SDDialogBottomSheet(this, R.layout.dialog_instancias, "Seleccione la instancia");
        dialogMotivoCancel.setPositiveButton(getString(R.string.dialog_aceptar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String valor = adapterInstancias.getValue();
                SDPreference.fnWrite(context, "PREF_KEY_INSTANCIA", valor);
                SDToast.showToastCustom(getApplicationContext(), "Instancia " + valor);
                SDApp.restartApp(context);
            }
        });
        dialogMotivoCancel.setNegativeButton(getString(R.string.dialog_cancelar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMotivoCancel.dismiss();
            }
        });
        // The list view is looked up inside the dialog layout, so the dialog must be created
        // before validarInstancias sets the adapter.
        rcvInstancias = (RecyclerView) dialogMotivoCancel.findViewById(R.id.dlg_instancia_list);
        rcvInstancias.setLayoutManager(new LinearLayoutManager(this));
    }

    public void subDetenerServicioPush() {
        Intent intent = new Intent(this, PushServicePaho.class);
        // The push service is stopped through an intent with the STOP action, using the
        // application context.
        intent.setAction(".STOP");
        getApplication().getApplicationContext().stopService(intent);
    }

    //--------------- REGISTRACION DE CONDUCTOR --------------------

    private boolean subFnGrabarFechaDescargaMaestros() {
        try {
            SharedPreferences.Editor editor = getSharedPreferences(
                    "Actual", Context.MODE_PRIVATE).edit();
            // Records today's date as the reference-download date; it is the last step in the save
            // chain, so a failure here also marks the whole download as failed.
            String fechaDescargaMaestros = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
            Log.i(this.getClass().getSimpleName(), "INFO <subFnGrabarFechaDescargaMaestros>: fechaDescargaMaestros " + fechaDescargaMaestros);
            editor.putString("", fechaDescargaMaestros);
            editor.commit();

            return true;
        } catch (Exception ex) {
            Log.e(this.getClass().getSimpleName(), "ERROR <subFnGrabarFechaDescargaMaestros>: " + ex.getMessage());
            return false;
        }
    }

    //------------------ Intent Traslado ---------------------------

    private void subGoToActFragPosicionActual() {
        // CLEAR_TOP together with finish() means back from the next screen does not return here.
        Intent intent = new Intent(this, ActFragPosicionActual.class);
        //no permitir pulsar el boton "Atras" en el dispositivo.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void subGoToLogin() {
        Intent intent = new Intent(this, ActLogin.class);
        //no permitir pulsar el boton "Atras" en el dispositivo.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    //---------------- Procesos HTTP y Guardado -----------------

    private void subGuardarDataMaestra(long process) {
        Log.v(getClass().getSimpleName(), "subGuardarDataMaestra");
        // Runs after PROCESS_DESCARGAR_MAESTROS succeeds; the response object is cast to the
        // reference-data bean.
        BeanDescMaestConduc ioBeanDescMaest = (BeanDescMaestConduc) getHttpConexion(process).getHttpResponseObject();
        DaoMaestros ioDaoMaestros = new DaoMaestros(this.context);
        DaoZona ioDaoZona = new DaoZona(this.context);
        DaoMensaje ioDaoMensaje = new DaoMensaje(this.context);

        //Borrar e Insert
        ioDaoMaestros.fnBorrarDatosBD();

        // Existing reference data is wiped before the inserts, so a failed insert leaves the
        // tables partly filled rather than holding the old data.
        Boolean hayError = false;
        // The saves run in order and stop at the first one that returns false, because of
        // short-circuit evaluation; later lists are not written once one fails.
        if (!ioDaoMaestros.fnGrabarParametro(ioBeanDescMaest.getListParametro())
                || !ioDaoMensaje.fnGrabarMsgPred(ioBeanDescMaest.getListBeanMsgPredBase(), 1)
                || !ioDaoMensaje.fnGrabarMsgPred(ioBeanDescMaest.getListBeanMsgPredCliente(), 2)
                || !ioDaoMaestros.fnGrabarTipoPago(ioBeanDescMaest.getListTipoPago())
                || !ioDaoMaestros.fnGrabarTipoServicio(ioBeanDescMaest.getListTipoServicio())
                || !ioDaoMaestros.fnGrabarMotivoCancelacion(ioBeanDescMaest.getListBeanMotivoCancelacion())
                || !ioDaoZona.fnGrabarZonas(ioBeanDescMaest.getLstZona())
                || !ioDaoZona.fnGrabarZonasPuntos(ioBeanDescMaest.getLstZonaPunto())
                || !ioDaoMaestros.fnGrabarGrMaestro(ioBeanDescMaest.getLstMaestro())
                || !ioDaoMaestros.fnGrabarModalidadTrabajo(ioBeanDescMaest.getLstModalidadTrabajo())
                || !ioDaoMaestros.fnGrabarEmpresa(ioBeanDescMaest.getLstEmpresa())
                || !ioDaoMaestros.fnGrabarTiposIncidencia(ioBeanDescMaest.getLstTipoIncidencia())
                || !new DaoTopic(context).insert(ioBeanDescMaest.getLstTopics())
                || !subFnGrabarFechaDescargaMaestros()
        ) {
            hayError = true;
        }

        if (!hayError) {
            String messageBienvenida;

            // Test drivers get a marked welcome text; the name comes from the driver saved during
            // validation.
            if (Parameters.conductorPrueba(this.context)) {
                messageBienvenida = "Bienvenido " + ioCoductor.getNombreCompleto() + "(Conductor de prueba)";
            } else {
                messageBienvenida = "Bienvenido " + ioCoductor.getNombreCompleto();
            }

            DialogUniversal ioDialogUniversal = new DialogUniversal();
            // Moving to the current-position screen waits for the user to accept the welcome
            // dialog.
            ioDialogUniversal.showAlertUniversal(thisContext, messageBienvenida, false, new OnDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                    subGoToActFragPosicionActual();
                }
            }, null);

        } else {
            // On a failed save the user only sees a toast and stays on this screen; flagClick was
            // already cleared, so verify can be tapped again.
            Util.showToastCustom(this, this, getString(R.string.mg_codigo_activacion_data_not_save));
        }
    }

    /**
     * Runs after PROCESS_VALIDAR_CONDUCTOR succeeds and turns the response into the driver saved
     * locally.
     */
    public void subGuardarDatosConductor(long process) {
        try {
            ioCoductor = (BeanConductor) getHttpConexion(process).getHttpResponseObject();
            // The saved driver starts with no service in progress, the current backup-server
            // choice, and the start-of-shift state.
            ioCoductor.setIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
            ioCoductor.setUseServerBackup(isUseServerBackupFlag);
            ioCoductor.setEstado("inicioJornada");

            DaoMaestros ioDMaestros = new DaoMaestros(this);

            if (ioDMaestros.fnConductorGuardar(ioCoductor)) {
                // The activation code is stored only after the driver record is saved, and the
                // reference download starts only after that.
                SDPreference.fnWrite(this.context, "key_codigoActivacion", edtCodigoActivacion.getText().toString());
                Log.i("GUARDANDO_COD_ACT", "GUARDAR_COD_ACTIVACION =>" + edtCodigoActivacion.getText().toString());
                subHttpDescargarMaestros();
            } else {
                Log.e(this.getClass().getSimpleName(), "Error <subGuardarDatosConductor>: no se pudo grabar los datos del conductor ");
                SDDialog.showDialogBottomSheet(this.context, getString(R.string.mg_codigo_activacion_data_not_save));

            }
        } catch (Exception ex) {
            // Exceptions, including a response that is not a driver bean, are only recorded and
            // logged; no dialog is shown.
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(this.getClass().getSimpleName(), "Error <subGuardarDatosConductor>: " + ex.getMessage());
        }
    }

    private void subHttpDescargarMaestros() {
        try {
            // The driver id and server choice are read from the application's current driver, not
            // from ioCoductor.
            String id_conductor = ApplicationClass.getInstance().getCurrentConductor().getIdConductor();
            boolean isUseServerBackup = ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup();

            String oneSignalID = ApplicationClass.UtilOneSignal.fnOneSignalID(this);

            // Delivery mode is enabled when the product properties contain DELIVERY.
            boolean isPedidoDelivery = UtilitarioPush.fnGetCodNexusProductProperties(this.context).contains("DELIVERY");

            // The result returns to subAccDesMensaje under PROCESS_DESCARGAR_MAESTROS; the fixed
            // string argument is sent as given.
            new WSServiciosConductor(this, PROCESS_DESCARGAR_MAESTROS, isUseServerBackup).
                    subDescMaestConduc(id_conductor, "2.6.3.5", oneSignalID, isPedidoDelivery, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            Log.e(this.getClass().getSimpleName(), "Error <subHttpDescargarMaestros>: " + ex.getMessage());
        }
    }

    private void subHttpRegistrarConductor() {

        String oneSignalID = ApplicationClass.UtilOneSignal.fnOneSignalID(this);

        // Code and plate are trimmed for the empty checks, though the plate sent with a plate
        // login is read again untrimmed.
        String codigoActivacion = edtCodigoActivacion.getText().toString().trim();
        String placa = edtPlaca.getText().toString().trim();

        // An empty code, or an empty plate when plate login is on, stops here with a toast and
        // clears flagClick so the user can retry.
        if (codigoActivacion.isEmpty()) {
            flagClick = false;
            Util.showToastCustom(this, this, getString(R.string.mg_codigo_activacion_code_empty));
        } else {

            if (placa.isEmpty() && Parameters.inicioSesionConPlaca(this.context)) {
                flagClick = false;
                Util.showToastCustom(this, this, getString(R.string.mg_codigo_activacion_placa_empty));
            } else {
                try {
                    BeanConductor ioBeanConductor = new BeanConductor();
                    ioBeanConductor.setActivacion(codigoActivacion);
                    ioBeanConductor.setTelefonoMovil(SDPhone.fnNumEquipo(this));
                    ioBeanConductor.setCodigoIMEI(UtilitarioPush.fnNumIMEITopicPush(this));
                    ioBeanConductor.setOnesignalID(oneSignalID);

                    String jsonConductor = BeanMapper.toJson(ioBeanConductor);
                    Log.i(this.getClass().getSimpleName(), "INFO <subValidarConductor>: " + jsonConductor);

                    // Without plate login the code goes to the driver web service with the current
                    // backup flag; with plate login a separate request carries the plate.
                    if (!Parameters.inicioSesionConPlaca(this.context)) {
                        new WSServiciosConductor(this, PROCESS_VALIDAR_CONDUCTOR, isUseServerBackupFlag).subValidarConductor(jsonConductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
                    } else {
                        ioBeanConductor.setPlaca(edtPlaca.getText().toString());
                        // Both validation paths use PROCESS_VALIDAR_CONDUCTOR, so their results
                        // are handled the same way in subAccDesMensaje.
                        new HttpValidarConductorPlaca(this, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_VALIDAR_CONDUCTOR, ioBeanConductor, true).execute();
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    Log.e(this.getClass().getSimpleName(), "Error <subValidarConductor>: " + ex.getMessage());
                    flagClick = false;
                }
            }
        }

    }

    /**
     * Sends the code for validation, except that one fixed code opens the preferences screen and
     * closes this one.
     */
    private void subValidateCode() {
        if (edtCodigoActivacion.getText().toString().trim().equals("delunoalocho")) {
            Log.e("subValidateCode", "1111");
            Intent intent = new Intent(this, ActPreferences.class);
            //no permitir pulsar el boton "Atras" en el dispositivo.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            Log.e("subValidateCode", "2222");
            // Checks text-to-speech and hides the keyboard before the request is sent.
            Util.fnVerificarTTSEnable(this.getApplicationContext());
            keyboardHide();
            subHttpRegistrarConductor();
        }


    }

    /**
     * Flips the backup-server flag and returns its new value: false becomes true (returns true),
     * true becomes false (returns false).
     */
    private boolean subVerificarUseServer() {
        if (isUseServerBackupFlag) {
            isUseServerBackupFlag = false;
            return false;
        } else {
            isUseServerBackupFlag = true;
            return true;
        }
    }

    /**
     * With the counter at 0 it becomes 1 and a retry runs; the next error (counter 1) resets it to
     * 0 and shows the error dialog titled with the result text.
     */
    private void validarContadorError(int process, String titulo) {
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            fnVolverConsultarPorErrorServidor(process);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, titulo);
        }
    }

    private boolean validarInstancias() {
        // The hidden code is built from the current time as 9, four-digit year, 12-hour hour,
        // two-digit month, hour again, two-digit day, 9, so it only matches during that hour.
        String dateString = DateFormat
                .format("9yyyyhhMMhhdd9", new java.util.Date()).toString();
        if (edtCodigoActivacion.getText().toString().trim().equals(dateString)) {

            int index = 0;

            ArrayList<String> lista = new ArrayList<>();
            lista.add("PRODUCCION");
            lista.add("CERTIFICACION");
            lista.add("DESARROLLO");

            String instancia = SDPreference.fnRead(this.context, "PREF_KEY_INSTANCIA");

            // Preselects the stored instance by a case-insensitive match; no match or no stored
            // value leaves the first entry selected.
            for (int i = 0; i < lista.size(); i++) {
                if (lista.get(i).equalsIgnoreCase(instancia)) {
                    index = i;
                }
            }
            // A new adapter is set each time, so the selection reflects the stored value at the
            // moment the code is entered.
            adapterInstancias = new AdapterInstancias(lista, index, context);
            rcvInstancias.setAdapter(adapterInstancias);
            dialogMotivoCancel.show();
            // True tells the verify handler to stop, so no request is sent for this code.
            return true;
        }
        return false;
    }

    private void validateFakeGPS() {
        String valor = SDPreference.fnRead(context, "PREF_KEY_FAKEGPS");
        // The flag is cleared before the dialog is shown, so the notice appears once for each time
        // the flag is set.
        if (!valor.isEmpty()) {
            SDPreference.fnWrite(context, "PREF_KEY_FAKEGPS", "");
            final SDDialogBottomSheet sdDialogBottomSheet = new SDDialogBottomSheet(context, R.layout.dialog_gps_fake);
            sdDialogBottomSheet.findViewById(R.id.util_btn_continuar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sdDialogBottomSheet.dismiss();
                }
            });
            sdDialogBottomSheet.show();
        }
    }

    /**
     * Allows to set callback to listen to the event of showing and hiding of keyboard.
     */
    private void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // Watches the first child of the content view, so it must run after setContentView.
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int defaultKeyboardHeightDP = 100;
            // Threshold is 148dp: a layout height loss smaller than that, such as a status or
            // navigation bar, does not count as a keyboard.
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                // Height lost to the keyboard is the root height minus the visible frame; for
                // example, at density 2 the threshold is 296px, and a 1920px root with a 1200px
                // visible frame loses 720px, so the keyboard is treated as shown.
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Only changes in state are reported, because global layout events fire often
                // while the keyboard stays in the same state.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

        // The affiliation block is hidden while the keyboard is open and shown again when it
        // closes.
        if (visible) lytAfiliacion.setVisibility(View.GONE);
        else lytAfiliacion.setVisibility(View.VISIBLE);
    }
}
