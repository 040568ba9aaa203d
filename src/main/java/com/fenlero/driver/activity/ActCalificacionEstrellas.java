/*
 * Shows a driver's rating report: the overall star average as text and on a rating bar, how many
 * rated services it covers, and a trip count and percentage bar for each star level from 1 to 5.
 * The "consultar_Servicio" extra decides the report's source: a JSON string in the launching
 * intent, or a server request. Server replies come back through subAccDesMensaje, which stores the
 * report, passes its average to DaoMaestros and renders it with enviarDatos. A first server error
 * retries once through HttpController and a second in a row shows a dialog.
 */
package com.fenlero.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.bean.BeanEstrellas;
import com.fenlero.driver.bean.BeanReporteCalificacion;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.http.HttpObtenerReporteDeCalificaciones;

import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActCalificacionEstrellas extends SDCompactActivity {

    @SDBindView(R.id.pb_unaEstrellas)
    ProgressBar pb_unaEstrellas;
    @SDBindView(R.id.pb_dosEstrellas)
    ProgressBar pb_dosEstrellas;
    @SDBindView(R.id.pb_tresEstrellas)
    ProgressBar pb_tresEstrellas;
    @SDBindView(R.id.pb_cuatroEstrellas)
    ProgressBar pb_cuatroEstrellas;
    @SDBindView(R.id.pb_cincoEstrellas)
    ProgressBar pb_cincoEstrellas;
    @SDBindView(R.id.txv_cantidad_unaestrellas)
    TextView txv_cantidad_unaestrellas;
    @SDBindView(R.id.txv_cantidad_dosestrellas)
    TextView txv_cantidad_dosestrellas;
    @SDBindView(R.id.txv_cantidad_tresestrellas)
    TextView txv_cantidad_tresestrellas;
    @SDBindView(R.id.txv_cantidad_cuatroestrellas)
    TextView txv_cantidad_cuatroestrellas;
    @SDBindView(R.id.txv_cantidad_cincoestrellas)
    TextView txv_cantidad_cincoestrellas;
    @SDBindView(R.id.txv_text_cantidad_de_calificados)
    TextView txv_text_cantidad_de_calificados;
    @SDBindView(R.id.txv_puntuacion)
    TextView txv_puntuacion;
    @SDBindView(R.id.rb_general)
    RatingBar rb_general;

    /**
     * Holds the report being shown, set from the intent JSON or from the HTTP response;
     * enviarDatos reads it without a null check, so it must be set before that call.
     */
    BeanReporteCalificacion beanReporteCalificacion;

    /**
     * Process key given to the report request, so subAccDesMensaje can tell its responses apart.
     */
    private int PROCESS_OBTENER_REPORTE = 2;

    /**
     * Server-error counter: at 0 the next ERROR_SERVER retries the request, at 1 it shows a dialog
     * and drops back to 0; the other result kinds also reset it.
     */
    private int cantIntentosErrorServer = 0;

    @Override
    protected void subAccDesMensaje(long lIdTransaction) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje");
        switch (getIdHttpResultado(lIdTransaction)) {
            case OK_NOMSG:
            case OK_MSG:
                cantIntentosErrorServer = 0;
                Log.e(getClass().getSimpleName()," <entro>");
                if (getHttpConexion(lIdTransaction).getIiProcessKey() == PROCESS_OBTENER_REPORTE) {
                    beanReporteCalificacion = (BeanReporteCalificacion) getHttpConexion(lIdTransaction).getHttpResponseObject();
                    // The overall average is saved locally through DaoMaestros before the screen
                    // is filled.
                    new DaoMaestros(this).frActualizarEstrellas(beanReporteCalificacion.getEstrellas());
                    enviarDatos();
                }

                break;
            case ERROR_NOMSG:
                cantIntentosErrorServer = 0;
                if (getHttpConexion(lIdTransaction).getIiProcessKey() == PROCESS_OBTENER_REPORTE) {
                    // A failure without a message still carries a response object, whose result
                    // text is shown with a retry option.
                    subVolverAConsultar(lIdTransaction);
                }

                break;
            case ERROR_MSG:
                cantIntentosErrorServer = 0;

                break;
            case ERROR_SERVER:
                // Server errors go through the retry counter for any process key, not just the
                // report request.
                validarContadorError(getHttpConexion(lIdTransaction).getIiProcessKey(), getHttpResultado(lIdTransaction));
                break;
        }
    }

    @Override
    protected void subSetControles() {
        setContentView(R.layout.activity_calificacion_estrellas);

        setStatusBarDark(false);

        setCompactToolbar(R.id.apc_toolbar, true);

        // Runs after setContentView because enviarDatos writes into views from this layout.
        getExtra();
    }

    private void getExtra() {
        Bundle extra = getIntent().getExtras();
        // Without extras the screen cannot tell where the report comes from, so it closes.
        if (extra != null) {
            // getBoolean gives false for a missing key, so an absent flag means the report is read
            // from the "reporte" extra.
            boolean isConsultar = extra.getBoolean("consultar_Servicio");

            if (isConsultar)
                subHttpObtenerReporte();
            else {
                beanReporteCalificacion = BeanMapper.fromJson(extra.getString("reporte"), BeanReporteCalificacion.class);
                Log.i(getClass().getSimpleName(), "OBJETO"+BeanMapper.toJson(beanReporteCalificacion));
                enviarDatos();
            }
        } else {
            finish();
        }
    }

    private void enviarDatos() {
        // The same string feeds both the label and the rating bar; for an average of 4.5 the label
        // reads "4.5" and the bar is set to 4.5 stars.
        String totalEstrellas = String.valueOf(beanReporteCalificacion.getEstrellas());
        txv_puntuacion.setText(totalEstrellas);
        rb_general.setRating((float) Double.parseDouble(totalEstrellas));
        List<BeanEstrellas> listaEstrellas = beanReporteCalificacion.getListEstrellas();
        // The count shown is the report's number of services, not the sum of the per-star entries.
        String cantidacalificados = "Promedio de tus últimas " + String.valueOf(beanReporteCalificacion.getCantidadServicios()) + " calificaciones";
        txv_text_cantidad_de_calificados.setText(cantidacalificados);
        // Each entry fills the row for its star value; values outside 1 to 5 are ignored, rows
        // with no entry keep their layout defaults, and if a star value repeats the last entry
        // wins.
        for (BeanEstrellas estrellas : listaEstrellas) {
            int numero = estrellas.getEstrellas();
            if (numero == 5) {
                txv_cantidad_cincoestrellas.setText(String.valueOf(estrellas.getCantidad()) + " viajes");
                pb_cincoEstrellas.setProgress(estrellas.getPorcentaje());
            } else if (numero == 4) {
                txv_cantidad_cuatroestrellas.setText(String.valueOf(estrellas.getCantidad()) + " viajes");
                pb_cuatroEstrellas.setProgress(estrellas.getPorcentaje());
            } else if (numero == 3) {
                txv_cantidad_tresestrellas.setText(String.valueOf(estrellas.getCantidad()) + " viajes");
                pb_tresEstrellas.setProgress(estrellas.getPorcentaje());
            } else if (numero == 2) {
                txv_cantidad_dosestrellas.setText(String.valueOf(estrellas.getCantidad()) + " viajes");
                pb_dosEstrellas.setProgress(estrellas.getPorcentaje());
            } else if (numero == 1) {
                txv_cantidad_unaestrellas.setText(String.valueOf(estrellas.getCantidad()) + " viajes");
                pb_unaEstrellas.setProgress(estrellas.getPorcentaje());
            }
        }
    }

    /**
     * The driver comes from the ApplicationClass singleton; the reply arrives later in
     * subAccDesMensaje tagged with PROCESS_OBTENER_REPORTE.
     */
    private void subHttpObtenerReporte() {
        BeanConductor conductor = ApplicationClass.getInstance().getCurrentConductor();

        HttpObtenerReporteDeCalificaciones http = new HttpObtenerReporteDeCalificaciones(
                context,
                conductor,
                ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,
                PROCESS_OBTENER_REPORTE
        );

        http.execute();
    }

    /**
     * The first parameter is a process key, not a transaction id; with the counter at 0 it becomes
     * 1 and HttpController repeats the request for that key, otherwise the counter resets and the
     * server message is shown.
     */
    private void validarContadorError(int transaction, String mensaje) {
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(context, transaction);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, mensaje);
        }
    }

    /**
     * Shows the server's result text in a bottom sheet whose button sends the report request
     * again.
     */
    private void subVolverAConsultar(long lIdTransaction) {
        BeanReporteCalificacion resul = (BeanReporteCalificacion) getHttpConexion(lIdTransaction).getHttpResponseObject();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpObtenerReporte();
            }
        };
        SDDialog.showDialogBottomSheetListener(context, resul.getResultado(), listener);
    }
}
