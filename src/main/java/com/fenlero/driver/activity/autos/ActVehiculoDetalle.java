/*
 * Shows the current driver's id, mobile phone and shift with a photo fetched from the server, and
 * lets the driver refresh those data from the server after confirming in a dialog. The refresh
 * sends the current driver bean as JSON through WSServiciosConductor under the key
 * PROCESS_OBTENER_DATOS_CONDUCTOR. The reply comes back in subAccDesMensaje, which either saves
 * the returned bean through DaoMaestros and redraws the screen, or offers a retry. A server error
 * is retried once on its own, counted in cantIntentosErrorServer, before an error dialog is shown.
 * The current driver's backup-server flag picks the server for both the photo URL and the request,
 * and it is copied into every bean that gets saved.
 */
package com.fenlero.driver.activity.autos;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilClient;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

public class ActVehiculoDetalle extends SDCompactActivity {

    //-- Variables Locales --
    private Context thisContext = this;
    //-- Constantes --
    private int PROCESS_OBTENER_DATOS_CONDUCTOR = 1;

    //-- Identificadores de views --
    private TextView txvIdConductor;
    /**
     * Filled by subObtenerFotoConductor with the photo at the URL built from the chosen server and
     * the driver id.
     */
    private ImageView imvFoto;
    private TextView txvTelefono;
    private TextView txvTurno;
    private Button btnActualizarDatos;
    private TextView txvTitle, txvTitleDatosPersonales, txvTitleConductor, txvTitleTelefono, txvTitleTurno;
    /**
     * Number of back-to-back ERROR_SERVER replies already retried; it only takes the values 0 and
     * 1, and every other kind of reply sets it back to 0.
     */
    private int cantIntentosErrorServer = 0;

    //-------------------------- INICIO DE METODOS DEL CICLO DE VIDA-------------------------//
    //--- onCreate ----
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //--- subAccDesMensaje ----
    @Override
    public void subAccDesMensaje(long iiProcessKey) {
        String LsDebug = getClass().getSimpleName();
        Log.v(LsDebug, "subAccDesMensaje");

        // Replies are sorted by result type; only OK and ERROR_NOMSG also check the request key,
        // so ERROR_MSG does nothing except clear the error counter.
        if ((getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_MSG)
                || (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.OK_NOMSG)) {

            // A good reply ends any run of server errors, so the next ERROR_SERVER gets its one
            // automatic retry again.
            cantIntentosErrorServer = 0;
            Log.e(getClass().getSimpleName(), " <entro>");
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_OBTENER_DATOS_CONDUCTOR) {
                subGuardarDatosConductor(iiProcessKey);
            }

        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_NOMSG) {

            cantIntentosErrorServer = 0;
            if (getHttpConexion(iiProcessKey).getIiProcessKey() == PROCESS_OBTENER_DATOS_CONDUCTOR) {
                // ERROR_NOMSG still holds a BeanConductor, and its resultado text is shown in a
                // dialog whose button sends the request again.
                subVolverAConsultar(iiProcessKey);
            }

        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_MSG) {
            cantIntentosErrorServer = 0;
        } else if (getIdHttpResultado(iiProcessKey) == ConfiguracionLib.EnumServerResponse.ERROR_SERVER) {
            // With a counter of 0, the first server error resends the request; a second error in a
            // row shows the dialog and sets the counter back to 0.
            validarContadorError(getHttpConexion(iiProcessKey).getIiProcessKey(), getHttpResultado(iiProcessKey));
        }
    }

    //-- subSetControles --
    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_vehiculo_detalle);
        setStatusBarDark(UtilClient.fnIfClientStatusBarDark(this));
        setCompactToolbar(R.id.apc_toolbar, true);
        // The toolbar title is a fixed text set here and does not come from the driver data.
        setTitle("Toyota Yaris 1.5 GLi Ac");

        //-- Mostrar Conductor --
        txvIdConductor = (TextView) findViewById(R.id.apc_txvIdConductor);
        txvTelefono    = (TextView) findViewById(R.id.apc_txvTelefono);
        txvTurno       = (TextView) findViewById(R.id.apc_txvTurno);
        btnActualizarDatos   = (Button)findViewById(R.id.apc_btnActualizar);
        imvFoto              = (ImageView)findViewById(R.id.apc_imvProfile);
        txvTitleDatosPersonales = findViewById(R.id.profile_txv_title_datos_personales);
        txvTitleConductor       = (TextView)findViewById(R.id.profile_txv_title_conductor);
        txvTitleTelefono        = (TextView)findViewById(R.id.profile_txv_title_telefono);
        txvTitleTurno           = (TextView)findViewById(R.id.profile_txv_title_turno);

        //-- subObtenerFotoConductor --
        subObtenerFotoConductor();

        //-- Mostrar Datos --
        subMostrarDatosConductor();

        btnActualizarDatos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subActualizarDatosConductor();
            }
        });
    }

    //-------------------------- FIN DE METODOS DEL CICLO DE VIDA----------------------------//

    //---------------------- INICIO DE METODOS PARA CONTROLES DE ACCIONES-------------------//
    //--- subActualizarDatosConductor ----
    private void subActualizarDatosConductor() {
        // The request is sent only from the positive button. If Util.verificaGPSActivoActivity
        // returns false, the dialog stays open and nothing is sent.
        final SDDialogBuilder sdDialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_vehiculo_detalle_dialog));
        sdDialogBuilder.setPositiveButton(getString(R.string.mp_perfil_conductor_descargar_si), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.verificaGPSActivoActivity(context)) {
                    sdDialogBuilder.getDialogCreate().dismiss();
                    subHttpObtenerDatosConductor();
                }
            }
        });
        sdDialogBuilder.setNegativeButton(getString(R.string.mp_perfil_conductor_descargar_no), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdDialogBuilder.getDialogCreate().dismiss();
            }
        });

        sdDialogBuilder.getAlertDialog().show();
    }

    //--- subBorrarDatosConductor ----
    private boolean subBorrarDatosConductor() {
        boolean llResultado = false;
        DaoMaestros daoMaestros;
        try {
            daoMaestros = new DaoMaestros(this);
            llResultado = daoMaestros.fnBorrarConductor();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR : <subBorrarDatosConductor>:" + e.getMessage());
        }
        return llResultado;
    }

    //--- subGuardarDatosConductor ----
    private void subGuardarDatosConductor(long iiProcessKey) {
        DaoMaestros daoMaestros;
        try {
            // The backup flag is read before the current driver is cleared, so the choice of main
            // or backup server survives into the new bean from the reply.
            boolean useServerBackup = ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup();

            ApplicationClass.getInstance().setCurrentConductor(null);

            //-- Borrar el id de servicio --
            BeanConductor item = (BeanConductor) getHttpConexion(iiProcessKey).getHttpResponseObject();
            // The saved record is reset to have no service in progress, whatever the server
            // returned for that field.
            item.setIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
            item.setUseServerBackup(useServerBackup);

            daoMaestros = new DaoMaestros(this);
            // If saving fails, an alert is shown and the screen keeps its old values. An exception
            // is only logged, so the user gets no message in that case.
            if (daoMaestros.fnConductorActualizar(item)) {
                Log.i(getClass().getSimpleName(), "INFO <subGuardarDatosConductor>: SE GUARDARON LOS DATOS DEL CONDUCTOR CORRECTAMENTE ");
                //-- Mostrar datos --
                subMostrarDatosConductor();
                //-- Enviar posicion --
                ApplicationClass.getInstance().subServicioGpsIniciar(this);
                //-- Mensaje --
                Util.showToastCustom(this, this, getString(R.string.mp_perfil_conductor_actualizado));
            } else {
                Log.e(getClass().getSimpleName(), "Error <subGuardarDatosConductor>: no se pudo grabar los datos del conductor ");
                SDDialog.showAlertDialog(context, getString(R.string.mp_perfil_conductor_no_grabado));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarDatosConductor>: " + e.getMessage());
        }
    }

    //--- subHttpObtenerDatosConductor ----
    public void subHttpObtenerDatosConductor() {
        try {
            BeanConductor item = ApplicationClass.getInstance().getCurrentConductor();
            // The whole current driver bean is serialized as the request body. If it is null, the
            // exception is caught and logged and no request is made.
            String lsParams = BeanMapper.toJson(item);
            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerDatosConductor>: " + lsParams);

            // The key passed here is the one subAccDesMensaje later reads back through
            // getHttpConexion; the boolean picks the backup or the main server.
            WSServiciosConductor wsServiciosConductor = new WSServiciosConductor(this, PROCESS_OBTENER_DATOS_CONDUCTOR, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsServiciosConductor.subObtenerDatosConductor(lsParams, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subHttpObtenerDatosConductor>: " + e.getMessage());
        }
    }

    //-- subMostrarDatosConductor --
    private void subMostrarDatosConductor() {
        BeanConductor conductor = ApplicationClass.getInstance().getCurrentConductor();
        // getTelefonoMovil and getTurno must not return a null reference, because equals is called
        // on them; a missing value is expected as the literal text "null" and shown as the no-data
        // string.
        txvIdConductor.setText(conductor.getIdConductor());
        if (conductor.getTelefonoMovil().equals("null")) {
            txvTelefono.setText(getString(R.string.mp_perfil_conductor_sin_datos));
        } else {
            txvTelefono.setText(conductor.getTelefonoMovil());
        }

        if (conductor.getTurno().equals("null")) {
            txvTurno.setText(getString(R.string.mp_perfil_conductor_sin_datos));
        } else {
            txvTurno.setText(conductor.getTurno());
        }
    }

    //-- subObtenerFotoConductor --
    private void subObtenerFotoConductor() {
        try {
            String server = "";
            //-- Tipo del Server --
            if (Util.fnValidarParameterConnection(getApplicationContext())) {
                if(ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()){
                    server = SDPreference.fnRead(thisContext, "key_ServerBackup");
                } else {
                    server = SDPreference.fnRead(thisContext, "key_Server");
                }
            } else {
                if(ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()){
                    server = Utilitario.fnReadParamProperty(this, "SERVER_BACKUP");
                } else {
                    server = Utilitario.fnReadParamProperty(this, "SERVER");
                }
            }

            // The URL is the photo-download base for the chosen server plus the driver id and
            // ".jpg"; for example, id 123 gives a URL ending in "123.jpg".
            String urlFoto = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, server) + ApplicationClass.getInstance().getCurrentConductor().getIdConductor() + ".jpg";
            // vector_driver_holder is passed as the placeholder image; any exception while
            // building the URL is logged and the view is left untouched.
            SDUtilImage.loadImage(imvFoto, urlFoto, R.drawable.vector_driver_holder);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "ERROR <subObtenerFotoConductor>: " + e.getMessage());
        }
    }

    //----------------------- FIN DE METODOS PARA CONTROLES DE ACCIONES--------------------//

    //---------------------------- INICIO DE METODOS AUXILIARES------------------------//
    //-- subVolverAConsultar --
    private void subVolverAConsultar(long iiProcessKey) {
        BeanConductor item = (BeanConductor) getHttpConexion(iiProcessKey).getHttpResponseObject();
        // Each click starts a full new request with the same key, so the reply goes through
        // subAccDesMensaje again; the user can keep retrying with no limit.
        SDDialog.showAlertDialogListener(context, item.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpObtenerDatosConductor();
            }
        });
    }

    //--- validarContadorError ----
    // Reintenta una vez ante error del servidor; al siguiente error muestra el dialogo
    private void validarContadorError(int key, String result) {
        // Worked case: first ERROR_SERVER, counter 0 → becomes 1 and HttpController resends
        // request key; second ERROR_SERVER, counter 1 → reset to 0 and the result text is shown by
        // subShowDialogGcmError.
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(thisContext, key);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(thisContext, result);
        }
    }

    //----------------------------- FIN DE METODOS AUXILIARES--------------------------//

}
