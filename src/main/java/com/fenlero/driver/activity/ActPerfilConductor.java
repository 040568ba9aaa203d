/*
 * Shows the current driver's profile: photo, id, name, phone, shift, star score and an optional
 * rating percentage. The driver can also download these data again from the server. Setup reads
 * the driver held by ApplicationClass, loads the photo from a URL built from the chosen server,
 * and requests the rating report when the client parameters call for it. Both HTTP requests return
 * through subAccDesMensaje, which routes them by process key. Downloaded driver data are saved
 * through DaoMaestros and redrawn, then GPS and the push service restart; the report refreshes
 * stars and percentage. A server error is retried once before an error dialog appears.
 */
package com.fenlero.driver.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanReporteCalificacion;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpObtenerReporteDeCalificaciones;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilImage;
import pe.com.sielibsdroid.util.Utilitario;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActPerfilConductor extends SDCompactActivity {

    private final int REQUEST_ACTUALIZAR_PUNTUACION = 3;
    /**
     * Process keys passed with each request and read back with getIiProcessKey() in
     * subAccDesMensaje, so the driver-data response (1) can be told apart from the report response
     * (2).
     */
    private int PROCESS_OBTENER_DATOS_CONDUCTOR = 1;
    private int PROCESS_OBTENER_REPORTE = 2;
    /**
     * Counts consecutive ERROR_SERVER replies across both requests. Any other reply resets it to
     * 0.
     */
    private int cantIntentosErrorServer = 0;
    /**
     * Holds the last report received. It stays null until subGuardarDatosReporte runs, and
     * gotoTasaCalificacion forwards whatever it holds.
     */
    BeanReporteCalificacion beanReporteCalificacion;

    @SDBindView(R.id.apc_imvFoto)
    ImageView imvFoto;
    @SDBindView(R.id.txv_estrellas_conductor)
    TextView txv_estrellas;
    @SDBindView(R.id.txv_porcentajeCalificacion)
    TextView txv_porcentajeCalifiacion;
    @SDBindView(R.id.apc_txvIdConductor)
    TextView txvIdConductor;
    @SDBindView(R.id.apc_txvNombre)
    TextView txvNombre;
    @SDBindView(R.id.apc_txvTelefono)
    TextView txvTelefono;
    @SDBindView(R.id.apc_viewTurno)
    View viewTurno;
    @SDBindView(R.id.view_porcentajeCalificacion)
    View view_porcentajeCalificacion;
    @SDBindView(R.id.apc_txvTurno)
    TextView txvTurno;
    @SDBindView(R.id.view_estrellas)
    View view_puntuacion;
    @SDBindView(R.id.apc_btnActualizar)
    Button btnActualizarDatos;
    @SDBindView(R.id.imgArrow)
    ImageView img_arrow;

    @SDBindView(R.id.txv_title_idconductor)
    TextView txv_title_idconductor;


    @Override
    public void subAccDesMensaje(long lvIdResultado) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        switch (getIdHttpResultado(lvIdResultado)) {
            case OK_MSG:
            case OK_NOMSG:
                cantIntentosErrorServer = 0;
                Log.e(getClass().getSimpleName(), " <entro>");
                // A success is dispatched by the process key of the finished request. Any other
                // key is ignored.
                if (getHttpConexion(lvIdResultado).getIiProcessKey() == PROCESS_OBTENER_DATOS_CONDUCTOR) {
                    subGuardarDatosConductor(lvIdResultado);
                }else if (getHttpConexion(lvIdResultado).getIiProcessKey() == PROCESS_OBTENER_REPORTE) {
                    subGuardarDatosReporte(lvIdResultado);
                }
                break;
            case ERROR_NOMSG:
                cantIntentosErrorServer = 0;
                // Only the driver-data request gets a retry dialog here; a report that fails this
                // way is dropped silently.
                if (getHttpConexion(lvIdResultado).getIiProcessKey() == PROCESS_OBTENER_DATOS_CONDUCTOR) {
                    subVolverAConsultar(lvIdResultado);
                }
                break;
            case ERROR_MSG:
                cantIntentosErrorServer = 0;
                break;
            case ERROR_SERVER:
                // Passing the process key lets validarContadorError repeat the same request that
                // failed.
                validarContadorError(getHttpConexion(lvIdResultado).getIiProcessKey(),
                        getHttpResultado(lvIdResultado));
                break;
            default:
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_perfil_conductor);
        setStatusBarDark(false);
        // Photo and stored data are drawn from local state first, so the screen fills before any
        // request returns.
        subObtenerFotoConductor();
        subMostrarDatosConductor();

        // With the percentage shown, the report is fetched here. Otherwise
        // subMostrarDatosConductor fetches it when stars are shown, so at most one report request
        // starts during setup.
        if (Parameters.mostrarTasaCalificaciones(context)) {
            subHttpObtenerReporte();
            view_porcentajeCalificacion.setVisibility(View.VISIBLE);
        } else
            view_porcentajeCalificacion.setVisibility(View.GONE);


        view_porcentajeCalificacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTasaCalificacion();
            }
        });

        btnActualizarDatos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subActualizarDatosConductor();
            }
        });

        img_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void subActualizarDatosConductor() {

        // Downloading happens only after the driver confirms in the dialog; the null argument
        // leaves no negative-button handler.
        new DialogUniversal().showAlertUniversal(ActPerfilConductor.this, getString(R.string.mp_perfil_conductor_descargar), true, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick() {
                subHttpObtenerDatosConductor();
            }

        }, null);

    }

    private void gotoTasaCalificacion() {
        // The report travels to the next screen as JSON under the "reporte" extra.
        String bena = BeanMapper.toJson(beanReporteCalificacion);
        Intent intent = new Intent(this, ActTasaCalificacion.class);
        intent.putExtra("reporte", bena);
        startActivity(intent);
    }

    private void subGuardarDatosConductor(long lvIdResultado) {

        try {

            // The backup-server flag is read before the current driver is cleared, so the
            // downloaded bean keeps the same server choice.
            boolean usarServerBackup = ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup();
            ApplicationClass.getInstance().setCurrentConductor(null);
            BeanConductor beanConductor = (BeanConductor) getHttpConexion(lvIdResultado).getHttpResponseObject();
            // The saved profile is marked as having no service in progress.
            beanConductor.setIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
            beanConductor.setUseServerBackup(usarServerBackup);
            // The UI refresh, GPS start, toast and push restart all run only if the database
            // update succeeds. A failed cast or other exception is only logged.
            if (new DaoMaestros(this).fnConductorActualizar(beanConductor)) {
                Log.i(getClass().getSimpleName(), "INFO <subGuardarDatosConductor>: SE GUARDARON LOS DATOS DEL CONDUCTOR CORRECTAMENTE ");
                subMostrarDatosConductor();
                ApplicationClass.getInstance().subServicioGpsIniciar(this); // Iniciar el servicio del GPS
                Util.showToastCustom(this, this, getString(R.string.mp_perfil_conductor_actualizado));
                subReiniciarServicioPush();
            } else {
                Log.e(getClass().getSimpleName(), "Error <subGuardarDatosConductor>: no se pudo grabar los datos del conductor ");
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_perfil_conductor_no_grabado));
            }

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subGuardarDatosConductor>: " + ex.getMessage());
        }
    }

    public void subHttpObtenerDatosConductor() {
        try {
            // The current driver is sent as JSON, and the backup flag picks which server
            // WSServiciosConductor calls.
            String lsJson = BeanMapper.toJson(ApplicationClass.getInstance().getCurrentConductor());
            Log.i(getClass().getSimpleName(), "INFO <subHttpObtenerDatosConductor>: " + lsJson);
            new WSServiciosConductor(this, PROCESS_OBTENER_DATOS_CONDUCTOR, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup()).subObtenerDatosConductor(lsJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <subHttpObtenerDatosConductor>: " + ex.getMessage());
        }
    }

    private void subMostrarDatosConductor() {
        BeanConductor conductor = ApplicationClass.getInstance().getCurrentConductor();

        // For the taxi-direct client, the id is folded into the title label (for id 123:
        // "Conductor N°:  123") and its own field is hidden.
        if (Client.isTaxiDirecto(context)) {
            txvIdConductor.setVisibility(View.GONE);
            txv_title_idconductor.setText("Conductor N°:  " + conductor.getIdConductor());
        } else {
            txvIdConductor.setText(conductor.getIdConductor());
        }


        if (Parameters.mostrarPuntuacion(getContext())) {
            view_puntuacion.setVisibility(View.VISIBLE);
            txv_estrellas.setText(String.valueOf(conductor.getEstrellas()));
            // When the percentage is hidden, the report is still fetched here so the star count
            // can be refreshed. This also runs on every redraw after a successful data download.
            if (!Parameters.mostrarTasaCalificaciones(getContext())){
                subHttpObtenerReporte();
            }
        }
        else
            view_puntuacion.setVisibility(View.GONE);

        // A missing value arrives as the literal text "null" and is replaced by the no-data
        // string. A real null would throw here.
        if (conductor.getNombreCompleto().equals("null"))
            txvNombre.setText(getString(R.string.mp_perfil_conductor_sin_datos));
        else
            txvNombre.setText(conductor.getNombreCompleto());

        if (conductor.getTelefonoMovil().equals("null"))
            txvTelefono.setText(getString(R.string.mp_perfil_conductor_sin_datos));
        else
            txvTelefono.setText(conductor.getTelefonoMovil());

        if (conductor.getTurno().equals("null"))
            txvTurno.setText(getString(R.string.mp_perfil_conductor_sin_datos));
        else
            txvTurno.setText(conductor.getTurno());

    }

    private void subGuardarDatosReporte(long lvIdResultado) {

        beanReporteCalificacion = (BeanReporteCalificacion) getHttpConexion(lvIdResultado).getHttpResponseObject();
        // Stars are written to the database before the screen is updated.
        new DaoMaestros(this).frActualizarEstrellas(beanReporteCalificacion.getEstrellas());

        try {
            // The percentage is shown with a percent sign appended; for example, 85 becomes "85%".
            String porcentaje = beanReporteCalificacion.getPorcentajeCalificados() + "%";
            if (porcentaje == null)
                porcentaje = "00";
            txv_porcentajeCalifiacion.setText(porcentaje);

            txv_estrellas.setText(String.valueOf(beanReporteCalificacion.getEstrellas()));

        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "Error <Error subGuardarDatosReporte>: " + ex.getMessage());
        }
    }

    private void subObtenerFotoConductor() {
        try {
            String rutaServer = "";
            // The host comes from the saved preferences when fnValidarParameterConnection approves
            // them, and from the bundled properties otherwise. In both cases the driver's flag
            // chooses backup or main.
            if (Util.fnValidarParameterConnection(getApplicationContext())) {
                rutaServer = ApplicationClass.getInstance().getCurrentConductor()
                        .isUseServerBackup() ? SDPreference.fnRead(context, "key_ServerBackup")
                        : SDPreference.fnRead(context, "key_Server");
            } else {
                rutaServer = ApplicationClass.getInstance().getCurrentConductor()
                        .isUseServerBackup() ? Utilitario.fnReadParamProperty(this, "SERVER_BACKUP")
                        : Utilitario.fnReadParamProperty(this, "SERVER");
            }
            String lsUrl = Configuracion.fnUrl(Configuracion.EnumUrl.DESCARGARFOTOCONDUCTOR, rutaServer);
            // The file name is the driver id plus ".jpg"; for id 123 the URL ends in "123.jpg".
            // The vector placeholder shows until the image loads or if it fails.
            lsUrl += ApplicationClass.getInstance().getCurrentConductor().getIdConductor() + ".jpg";
            SDUtilImage.loadImage(imvFoto, lsUrl, R.drawable.vector_driver_holder);
        } catch (Exception ex) {
            Log.e(getClass().getSimpleName(), "ERROR <subObtenerFotoConductor>: " + ex.getMessage());
        }
    }

    public void subReiniciarServicioPush() {
        // Stopping before starting makes the push service restart after the driver data change.
        PushServicePaho.actionStop(this);
        PushServicePaho.actionStart(this);
    }

    private void subVolverAConsultar(long lvIdResultado) {
        BeanConductor conductor = (BeanConductor) getHttpConexion(lvIdResultado).getHttpResponseObject();
        // The dialog shows the server's result text, and tapping it sends the driver-data request
        // again.
        SDDialog.showDialogBottomSheetListener(context, conductor.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpObtenerDatosConductor();
            }
        });
    }

    private void validarContadorError(int iiProcess, String isResultado) {
        // On the first server error the counter goes 0→1 and the request is repeated. A second
        // error in a row resets it to 0 and shows the error dialog. For example, error, error
        // gives retry then dialog, while error, OK, error gives two retries.
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(context, iiProcess);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, isResultado);
        }
    }

    private void subHttpObtenerReporte() {
        BeanConductor conductor = ApplicationClass.getInstance().getCurrentConductor();
        HttpObtenerReporteDeCalificaciones httpObtenerReporte = new HttpObtenerReporteDeCalificaciones(context, conductor, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, PROCESS_OBTENER_REPORTE);
        httpObtenerReporte.execute();
    }

}
