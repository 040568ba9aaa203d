/*
 * Runs the driver login screen. The verify button either opens the preferences screen when the
 * password matches a configured code, or sends the email and password to the driver web service.
 * Responses come back through subAccDesMensaje and are routed by process key: a validated driver
 * is saved locally, which starts a master-data download, and that data is written to the local
 * database before the screen moves on to the vehicle list. A failed request is retried once after
 * switching between the main and backup server and stopping the push service; a second failure in
 * a row shows an error dialog.
 */
package com.fenlero.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.activity.autos.ActVehiculoListado;
import com.fenlero.driver.activity.deprecated.ActPreferences;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanDescMaestConduc;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoMensaje;
import com.fenlero.driver.dao.DaoTopic;
import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilOneSignal;

import java.util.Properties;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.util.device.SDPhone;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActLogin extends SDCompactActivity {

    @SDBindView(R.id.al_edtEmail)                   EditText edtEmail;
    @SDBindView(R.id.al_edtClave)                   EditText edtClave;
    @SDBindView(R.id.al_btnVerificar)               Button btnVerificar;
    @SDBindView(R.id.al_btnCodigoActivacion)        Button btnIngresarCodigoActivacion;

    private String TAG = getClass().getSimpleName();
    /**
     * Process keys are passed to WSServiciosConductor and read back with getIiProcessKey, so
     * subAccDesMensaje knows which request a response belongs to. The retry path uses them to
     * resend the same request.
     */
    private int PROCESS_VALIDAR_CONDUCTOR       = 1;
    private int PROCESS_DESCARGAR_MAESTROS      = 2;
    private Context thisContext                 = this;
    /**
     * Retry state. 0 means the next failure retries once; 1 means a retry is pending, so the next
     * failure shows the error dialog and goes back to 0. A success also sets it back to 0.
     */
    private int cantIntentosErrorServer         = 0;
    /**
     * Set on the first verify tap and cleared when any response arrives or a field is empty, so
     * taps while a request is in flight do nothing.
     */
    private boolean flagClick                   = false;
    
    /**
     * Chooses the server for the validate request and is stored on the saved driver.
     * subVerificarUseServer flips it before each automatic retry and nothing resets it, so the
     * next manual attempt uses whichever server the last retry used.
     */
    private boolean isUseServerBackupFlag   = false;

    @Override
    public void onBackPressed() {
        // Closes the login screen directly on back.
        finish();
    }

    @Override
    public void subAccDesMensaje(long iProcessId) {
        Log.v(getClass().getSimpleName(),"subAccDesMensaje");
        Log.v(getClass().getSimpleName(), "process:" + getHttpConexion(iProcessId).getIiProcessKey());
        Log.v(getClass().getSimpleName(), "getIdHttpResultado() :" + getIdHttpResultado(iProcessId));

        // Cleared before the result is examined, so the user can tap verify again after any
        // outcome.
        flagClick = false;

        switch (getIdHttpResultado(iProcessId)) {

            case OK_MSG:
            case OK_NOMSG:

                cantIntentosErrorServer = 0;
                // A validate success goes on to save the driver, which chains the master download;
                // a download success saves the master data and leaves this screen.
                if(getHttpConexion(iProcessId).getIiProcessKey() == PROCESS_VALIDAR_CONDUCTOR) {

                    subGuardarDatosConductor(iProcessId);
                }
                else if(getHttpConexion(iProcessId).getIiProcessKey() == PROCESS_DESCARGAR_MAESTROS) {

                    subGuardarDataMaestra(iProcessId);
                }

                break;

            // Nothing is done here beyond the flagClick reset above, and the retry counter keeps
            // its value.
            case ERROR_MSG:

                break;

            case ERROR_NOMSG:

                // ERROR_NOMSG and ERROR_SERVER share the retry-once counter, and the process key
                // is passed so the retry repeats the request that failed.
                validarContadorError(getHttpConexion(iProcessId).getIiProcessKey(), getHttpResultado(iProcessId));

                break;

            case ERROR_SERVER:

                validarContadorError(getHttpConexion(iProcessId).getIiProcessKey(), getHttpResultado(iProcessId));

                break;

            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {

        setContentView(R.layout.activity_login);

        setStatusBarDark(true);

        btnVerificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while flagClick is set; it is cleared by the empty-field checks
                // or by subAccDesMensaje.
                if(!flagClick) {
                    flagClick = true;
                    subValidateCode();
                }
            }
        });

        btnIngresarCodigoActivacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subGoToCodigoActivacion();
            }
        });
    }

    /**
     * Flips the server choice and stops the push service, then after one second resends the
     * request for the given process key. A key other than the two process constants only flips the
     * server and stops the service.
     */
    public void fnVolverConsultarPorErrorServidor(final int process) {
        Log.w(TAG, "[fnVolverConsultarPorErrorServidor]-> process: " + process);

        this.subVerificarUseServer();

        subDetenerServicioPush();
        // The timer has a single one-second period, so onTick is empty and the request is sent
        // from onFinish on the thread that created the timer.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                if(process == PROCESS_VALIDAR_CONDUCTOR) {

                    subHttpRegistrarConductor();
                }
                else if(process == PROCESS_DESCARGAR_MAESTROS) {

                    subHttpDescargarMaestros();
                }
            }
        }.start();
    }

    /**
     * Asks PushServicePaho to stop through the application context, with the ".STOP" action set on
     * the intent.
     */
    public void subDetenerServicioPush() {
        Intent pushService = new Intent(this, PushServicePaho.class);
        pushService.setAction(".STOP");
        getApplication().getApplicationContext().stopService(pushService);
    }

    /**
     * Setea la fecha actual en el preferencia
     *
     * @return true si se grabo correctamente
     */
    private boolean subFnGrabarFechaDescargaMaestros() {
        boolean bRespuesta = false;

        try {

            String thisDate = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);

            // Stores today's date in the SDDateTime.FORMAT.DATE format. Any exception here makes
            // the method return false, which stops subGuardarDataMaestra before navigation.
            SDPreference.fnWrite(this, "",thisDate);

            bRespuesta = true;

            Log.i(getClass().getSimpleName(), "INFO <subFnGrabarFechaDescargaMaestros>: fechaDescargaMaestros "+thisDate);
        }
        catch (Exception e) {

            Log.e(getClass().getSimpleName(), "ERROR <subFnGrabarFechaDescargaMaestros>: " + e.getMessage());

            bRespuesta = false;
        }

        return bRespuesta;
    }

    /**
     * Prepara las intenciones para mostrar nueva activity
     */
    private void subGoToActVehiculoListado(){
        Intent goTo = new Intent(this, ActVehiculoListado.class);
        // CLEAR_TOP plus finish removes the login screen, so back from the vehicle list does not
        // return here.
        goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goTo);
        finish();
    }

    /**
     * Prepara las intenciones para mostrar nueva activity
     */
    public void subGoToCodigoActivacion(){
        Intent goTo = new Intent(this, ActCodigoActivacion.class);
        // Login is not finished here, so back from the activation-code screen returns to this
        // screen.
        goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goTo);
    }

    /**
     * Replaces the local master data with the downloaded BeanDescMaestConduc, saving the lists in
     * a fixed order. The first save that fails shows a toast and returns, so later lists are not
     * written and the user stays on login. The vehicle list opens only after every save and the
     * date write succeed.
     */
    private void subGuardarDataMaestra(long iProcessId) {

        Log.v(getClass().getSimpleName(),"subGuardarDataMaestra");

        BeanDescMaestConduc httpResponseObject = (BeanDescMaestConduc) getHttpConexion(iProcessId).getHttpResponseObject();

        DaoMaestros daoMaestros = new DaoMaestros(context);
        DaoZona daoZona = new DaoZona(context);
        DaoMensaje daoMensaje = new DaoMensaje(context);

        // The database is cleared before any insert, so a failure part-way through leaves only the
        // lists saved before it.
        daoMaestros.fnBorrarDatosBD();

        if(!daoMaestros.fnGrabarParametro(httpResponseObject.getListParametro())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }
        // Predefined messages are saved through fnGrabarMsgPred twice: type 1 for the base list
        // and type 2 for the client list.
        if (!daoMensaje.fnGrabarMsgPred(httpResponseObject.getListBeanMsgPredBase(), 1)) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if (!daoMensaje.fnGrabarMsgPred(httpResponseObject.getListBeanMsgPredCliente(), 2)) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoMaestros.fnGrabarTipoPago(httpResponseObject.getListTipoPago())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoMaestros.fnGrabarTipoServicio(httpResponseObject.getListTipoServicio())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoMaestros.fnGrabarMotivoCancelacion(httpResponseObject.getListBeanMotivoCancelacion())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoZona.fnGrabarZonas(httpResponseObject.getLstZona())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoZona.fnGrabarZonasPuntos(httpResponseObject.getLstZonaPunto())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoMaestros.fnGrabarGrMaestro(httpResponseObject.getLstMaestro())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoMaestros.fnGrabarEmpresa(httpResponseObject.getLstEmpresa())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!daoMaestros.fnGrabarTiposIncidencia(httpResponseObject.getLstTipoIncidencia())) {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!new DaoTopic(context).insert(httpResponseObject.getLstTopics()))
        {
            Util.showToastCustom(this,this,getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        if(!subFnGrabarFechaDescargaMaestros()) {
            Util.showToastCustom(this, this, getString(R.string.mg_codigo_activacion_data_not_save));
            return;
        }

        subGoToActVehiculoListado();
    }

    /**
     * Guarda los datos del conductor en el maestro el cual se va a usar en toda la aplicacion.
     * @param iProcessId id del proceso http
     */
    public void subGuardarDatosConductor(long iProcessId){
        // Casts the validate response to BeanConductor, marks it as having no service in progress
        // and stores the current server choice, then saves it. Only a successful save starts the
        // master download, and any exception, such as a failed cast, is only logged.
        try {
            BeanConductor httpResponseObject = (BeanConductor) getHttpConexion(iProcessId).getHttpResponseObject();
            httpResponseObject.setIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);

            httpResponseObject.setUseServerBackup(isUseServerBackupFlag);

            DaoMaestros daoMaestros = new DaoMaestros(this);

            if(daoMaestros.fnConductorGuardar(httpResponseObject)) {
                subHttpDescargarMaestros();
            }
            else {
                Log.e(getClass().getSimpleName(), "Error <subGuardarDatosConductor>: no se pudo grabar los datos del conductor ");
                SDDialog.showDialogBottomSheet(context,getString(R.string.mg_codigo_activacion_data_not_save));
            }
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarDatosConductor>: " + e.getMessage());
        }
    }

    /**
     * Takes the driver id from ApplicationClass's current driver, and the server for this request
     * from that driver's isUseServerBackup rather than from isUseServerBackupFlag. The request
     * also carries the OneSignal id and whether the product properties contain "DELIVERY".
     */
    private void subHttpDescargarMaestros(){
        try{
            Log.e(getClass().getSimpleName(), "idConductor yyyyyy: " + ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            String idConductor              = ApplicationClass.getInstance().getCurrentConductor().getIdConductor();
            Log.e(getClass().getSimpleName(), "idConductor xxxxxxxx: " + ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            String idGCM                    = UtilOneSignal.fnOneSignalID(context);
            String version                  = "2.6.3.5";
            boolean codNexusExpressSolicitud = UtilitarioPush.fnGetCodNexusProductProperties(context).contains("DELIVERY");

            WSServiciosConductor wsServiciosConductor
                    = new WSServiciosConductor(this,PROCESS_DESCARGAR_MAESTROS, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subDescMaestConduc(idConductor,version,idGCM, codNexusExpressSolicitud,ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(),"Error <subHttpDescargarMaestros>: " + e.getMessage());
        }
    }

    private void subHttpRegistrarConductor() {
        // Both fields are trimmed and the email is checked first. An empty value clears flagClick
        // and shows a bottom-sheet message without calling the server.
        String email = edtEmail.getText().toString().trim();
        String clave = edtClave.getText().toString().trim();

        if(email.trim().isEmpty()) {
            flagClick = false;
            SDDialog.showDialogBottomSheet(context,getString(R.string.mg_login_mail_empty));
            return;
        }
        if(clave.trim().isEmpty()){
            flagClick = false;
            SDDialog.showDialogBottomSheet(context,getString(R.string.mg_login_pass_empty));
            return;
        }

        try {
            BeanConductor beanConductor = new BeanConductor();
            // The email is sent both as the activation value and as the email. With it go the
            // device phone number and the IMEI-based push id, all serialized to JSON.
            beanConductor.setActivacion(email);
            beanConductor.setEmail(email);
            beanConductor.setClave(clave);
            beanConductor.setTelefonoMovil(SDPhone.fnNumEquipo(this));
            beanConductor.setCodigoIMEI(UtilitarioPush.fnNumIMEITopicPush(this));

            String jsonConductor = BeanMapper.toJson(beanConductor);
            Log.i(getClass().getSimpleName(), "INFO <subValidarConductor>");

            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this,PROCESS_VALIDAR_CONDUCTOR, isUseServerBackupFlag);
            wsServiciosConductor.subValidarConductor(jsonConductor,ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        }
        catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subValidarConductor>: " + e.getMessage());
        }
    }

    public void subIniciarServicioPush() {

        Intent pushService = new Intent(this, PushServicePaho.class);
        pushService.setAction(".FASTSTART");
        getApplication().getApplicationContext().startService(pushService);
    }

    private void subValidateCode(){
        Properties properties = Utilitario.readProperties(this);
        // A trimmed password equal to CODE_PREFERENCES from the app properties opens preferences
        // and finishes login with no network call; any other value checks TTS and then starts the
        // validate request.
        if(edtClave.getText().toString().trim().equals(properties.getProperty("CODE_PREFERENCES"))){
            Intent goTo = new Intent(this,ActPreferences.class);
            goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goTo);
            finish();
        }
        else{
            Util.fnVerificarTTSEnable(getApplicationContext());
            subHttpRegistrarConductor();
        }
    }

    /**
     * Toggles the flag and returns its new value: false becomes true and returns true, true
     * becomes false and returns false.
     */
    private boolean subVerificarUseServer(){
        if(isUseServerBackupFlag) {
            isUseServerBackupFlag = false;
            return false;
        }
        else{
            isUseServerBackupFlag = true;
            return true;
        }
    }
    
    /**
     * Example: the main server returns ERROR_SERVER with the counter at 0, so the counter becomes
     * 1, the flag turns true, and the request goes to the backup after one second. If that also
     * fails, the counter at 1 takes the else branch, is reset to 0, and the error dialog shows the
     * result text.
     */
    private void validarContadorError( int iProcessId, String result){

        if(cantIntentosErrorServer<=0){
            cantIntentosErrorServer = cantIntentosErrorServer + 1;
            fnVolverConsultarPorErrorServidor(iProcessId);
        }else{
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, result);
        }
    }
}
