package com.fenlero.driver.activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.adapter.AdapterDestinosCursoDetalle;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanOrigen;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.view.ViewCierreDesplazamiento;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanLocationLite;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.map.SDUtilMap;
import pe.com.sielibsdroid.view.CircleCountDownView;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

/**
 * Screen for the service in progress: it tracks the driver's position against the origin and
 * destination, advances the service state as distance thresholds are crossed, and handles the
 * server's replies.
 */
public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

    @SDBindView(R.id.serv_c_view_opciones)
    View viewOpciones;
    @SDBindView(R.id.serv_c_btn_parqueo)
    View btnParqueo;

    @SDBindView(R.id.ascc_txvDistanciaPunto)
    TextView txvDistanciaPunto;
    @SDBindView(R.id.serv_c_static_mas_opciones_txv_obs_cliente)
    TextView txvStaticObsCliente;
    @SDBindView(R.id.serv_c_txt_metros)
    TextView txtMetros;
    @SDBindView(R.id.serv_c_txv_static_dir_origen)
    TextView txvStaticLugarOrigen;
    @SDBindView(R.id.serv_c_static_txt_ref_origen)
    TextView txvStaticRefOrigen;
    @SDBindView(R.id.serv_c_btn_peaje)
    View btnPeaje;

    @SDBindView(R.id.serv_c_btn_vale)
    View btnNumeroVale;

    @SDBindView(R.id.serv_c_btn_dni)
    View btnDNI;

    @SDBindView(R.id.img_play)
    ImageView imbPlay;

    @SDBindView(R.id.img_pause)
    ImageView imbPause;

    @SDBindView(R.id.ascd_rv_destinos)
    RecyclerView rvDestinos;

    private BeanServicioOferta beanServicioOferta;

    private SDDialogBottomSheet DialogButtonSheetCambiarUbicacion;
    private int cantIntentosErrorServer;
    private Context context;
    private Location mCurrentLocation;
    private GoogleMap mMap;
    private Context mContext;
    private int mapReason;

    private Polyline polylineRoute;
    private CameraPosition cameraPosition;

    private int contador;
    private int progressBarValue;

    private CircleCountDownView circleCountDownView;
    private AlertDialog sdDialogBottomSheet;

    private int DISTANCIA_INICIO_AUTOMATICO;
    private int DISTANCIA_LLEGO_DESTINO_AUTOMATICO;
    private int DISTANCIA_UBICADO_AUTOMATICO;

    private boolean flagClick;
    List<BeanDestino> destinos;

    /**
     * The adapter marks the service's current destination. Selecting an item passes its phone
     * number to the call action.
     */
    private void subSetDestinos(){
        rvDestinos.setLayoutManager(new LinearLayoutManager(this));
        destinos = new DaoMaestros(this).fnObtenerDestinos(beanServicioOferta.getIdServicio());
        Log.e(TAG, "Destinos: " + BeanMapper.toJson(destinos));
        AdapterDestinosCursoDetalle adapter = new AdapterDestinosCursoDetalle(destinos, this);
        adapter.setId_destino(beanServicioOferta.getIdDestino());
        adapter.setOnItemSelectedListener(new AdapterDestinosCursoDetalle.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String numCelular) {
                Log.e(TAG, "numCel: " + numCelular);
                subLlamarCliente(numCelular);
            }
        });

        rvDestinos.setAdapter(adapter);
    }

    /**
     * The stored origin takes precedence. Without it, origin number 1 of the service is read from
     * the local database, and the reference and observation views stay hidden.
     */
    private void subSetOrigen() {

        String preference = SDPreference.fnRead(this, "BEAN_ORIGEN");
        Log.e(TAG, "Preference BEAN_ORIGEN: " + preference);
        try {
            if(preference == null || preference.isEmpty()){
                String stringOrigen = new DaoMaestros(this).fnObtenerOrigenFromNumeroOrigen(1, beanServicioOferta.getIdServicio());
                Log.e(TAG, "Origen Maestros: " + stringOrigen);

                txvStaticLugarOrigen.setText(stringOrigen);
                txvStaticRefOrigen.setVisibility(View.GONE);
                txvStaticObsCliente.setVisibility(View.GONE);
            } else {
                BeanOrigen beanOrigen = BeanMapper.fromJson(preference, BeanOrigen.class);
                txvStaticLugarOrigen.setText(beanOrigen.getDirOrigen());
                // An empty instruction or reference hides its view, so no blank row is left.
                if (beanOrigen.getInstruccion().equals("")) {
                    txvStaticObsCliente.setVisibility(View.GONE);
                } else {
                    txvStaticObsCliente.setVisibility(View.VISIBLE);
                    txvStaticObsCliente.setText(beanOrigen.getInstruccion());
                }
                if (beanOrigen.getReferencia().equals("")) {
                    txvStaticRefOrigen.setVisibility(View.GONE);
                } else {
                    txvStaticRefOrigen.setVisibility(View.VISIBLE);
                    txvStaticRefOrigen.setText(beanOrigen.getReferencia());
                }
                // Calls the number shown in the origin reference
                txvStaticRefOrigen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String numero = Util.stripNonDigits(txvStaticRefOrigen.getText().toString());
                        subLlamarCliente(numero);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "Exception: [" + e.getMessage() + "]");
        }
    }

    /**
     * A paused service shows the play button, resets progress to 0 and shows the progress bar. A
     * running one shows pause and hides the loading layout.
     */
    private void subValidarPausado() {
        if (beanServicioOferta.isFlagPausarServicio()) {
            progressBarValue = 0;
            imbPlay.setVisibility(View.VISIBLE);
            imbPause.setVisibility(View.GONE);
            mostrarProgressBar();
        } else {
            imbPlay.setVisibility(View.GONE);
            imbPause.setVisibility(View.VISIBLE);
            findViewById(R.id.serv_c_lyt_loading).setVisibility(View.GONE);
        }
    }

    /**
     * Results "2" and "3" mean the service already ended, so local data is cleared before the
     * invalid-service message is shown. "4" means the state was updated, and the flow continues
     * with the same process key. Any other result is ignored.
     */
    private void subValidarRespBeanVerifServ(long process) {
        BeanServicio beanServicio = (BeanServicio) getHttpConexion(process).getHttpResponseObject();
        switch (beanServicio.getResultado()) {
            case "2":
            case "3":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                if (subTerminarServicio()) {
                    Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                    subMostrarInfoServicioInvalido();
                } else {
                    Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                }
                break;
            case "4":
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ESTADO_ACTUALIZADO");
                subContinuarActualizarEstado(getHttpConexion(process).getIiProcessKey());
                break;
            default:
                break;
        }
    }

    /**
     * An id of 0 or less means no service is loaded. The stored preference is cleared, and the
     * driver is sent back to the current-position screen.
     */
    private void subValidarServicio() {
        try {
            subCargarServicio();
            if (beanServicioOferta.getIdServicio() > 0) {
                subValidacionDestinoActual();
            } else {
                clearPreference();
                SDDialog.showAlertDialogListener(context, getString(R.string.mp_servicio_curso_sin_servicio), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ActFragServicioCurso.this, ActFragPosicionActual.class);
                        startActivity(intent);
                        // Repeating work is stopped before this screen finishes, so it does not
                        // keep running behind the new one.
                        stopRepeating();
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subValidarServicio>: " + e.getMessage());
        }
    }

    /**
     * Shows the server's result text. Accepting it resends the read-state update.
     */
    private void subVolverActualizarEstadoLeido(long process) {
        BeanServicio beanServicio = (BeanServicio) getHttpConexion(process).getHttpResponseObject();
        SDDialog.showAlertDialogListener(context, beanServicio.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subHttpActualizarEstadoLeido();
            }
        });
    }

    /**
     * Hides the options container only when all four buttons are gone. Nothing here shows it
     * again.
     */
    private void validateOpciones() {

        if (btnParqueo.getVisibility() == View.GONE &&
                btnPeaje.getVisibility() == View.GONE &&
                btnDNI.getVisibility() == View.GONE &&
                btnNumeroVale.getVisibility() == View.GONE) {
            viewOpciones.setVisibility(View.GONE);
        }
    }

    /**
     * Allows one automatic retry per error streak. The first failure (counter 0 or below)
     * re-queries the server and counts it. The next failure shows the error dialog and sets the
     * counter back to 0, so the failure after that retries again.
     */
    private void validarContadorError(int codigoOperacion, String detalle) {

        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer++;
            HttpController.fnVolverConsultarPorErrorServidor(context, codigoOperacion);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, detalle);
        }
    }

    /**
     * Returns true only if a last position is stored and is no older than the configured lag in
     * seconds. Otherwise it shows the reason in a bottom sheet and returns false.
     */
    private boolean ultimoGPSValido() {
        String preference = SDPreference.fnRead(mContext, "PREFERENCE_KEY_LAST_POSITION");
        if (!preference.isEmpty()) {
            BeanLocationLite beanLocation = BeanMapper.fromJson(preference, BeanLocationLite.class);

            long currentTimeMillis = System.currentTimeMillis();
            // Whole seconds, truncated. For example, a fix taken at 10:00:00 and checked at
            // 10:01:30.9 gives 90. With a lag of 60 that fails the check.
            long diffTime = (currentTimeMillis - beanLocation.getTime()) / 1000;
            int lagTime = Parameters.tiempoMinimoGPSTarifa(context);
            DateFormat dateFormat = DateFormat.getInstance();
            String date = dateFormat.format(currentTimeMillis);
            if (diffTime > lagTime) {
                StringBuilder mensaje = new StringBuilder();
                mensaje.append("Hora ultimo GPS = ")
                        .append(DateFormat.getDateTimeInstance().format(beanLocation.getTime()))
                        .append("\nHora Actual = ")
                        .append(DateFormat.getDateTimeInstance().format(currentTimeMillis)).append("\n\n");
                mensaje.append("El último envio GPS fue hace unos " + diffTime + " segundos");
                SDDialog.showDialogBottomSheet(context, mensaje.toString());
                assistant.reset();
                return false;
            }
        } else {
            SDDialog.showDialogBottomSheet(context, "No se registro un ultimo GPS hasta el momento, espere unos segundos");
            return false;
        }

        return true;
    }

    /**
     * The location is stored even when null. The camera follows it at zoom 16 only when the map
     * reason is 3. Otherwise the position is just kept in the camera position field.
     */
    private void updateMarker(Location location) {
        mCurrentLocation = location;
        if (location != null) {
            LatLng latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            cameraPosition = new CameraPosition.Builder().target(latLng).zoom(16).build();
            if (mapReason == 3) {
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Called on each position update. The service state decides which point is measured and which
     * state change is requested once a threshold is crossed. A threshold of 0 turns its automatic
     * change off.
     */
    private void validatePosition(LatLng myPosition) {

        DecimalFormat decimal = new DecimalFormat("#.00");

        int flagEstado = beanServicioOferta.getFlagEstado();
        switch (flagEstado) {
            // pending: heading to the origin
            case 2: {
                LatLng latLngDestino = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
                double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));
                // "#.00" forces two decimals but no leading digit: 12.3456 becomes "12.35", 0.5
                // becomes ".50". The line above shows the raw double.
                txtMetros.setText(String.format("Distancia al punto %sm", decimal.format(metros1)));

                Log.e("validatePosition", "SERVICIO_ESTADO_PENDIENTE : La distancia en metros es : " + metros1);
                Log.e("validatePosition", "DISTANCIA_UBICADO_AUTOMATICO" + DISTANCIA_UBICADO_AUTOMATICO);

                // Reaching the origin radius requests state 4. The route line is removed first so
                // it no longer stays on the map.
                if (DISTANCIA_UBICADO_AUTOMATICO != 0 && metros1 <= DISTANCIA_UBICADO_AUTOMATICO) {
                    if (polylineRoute != null) {
                        polylineRoute.remove();
                    }
                    Log.i("ENTRA_acutaliza", "entra_actualiza");
                    subHttpActualizarEstado(4);
                }
                break;
            }
            case 3:
            case 12: {
                LatLng latLngDestino = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
                double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));
                txtMetros.setText(String.format("Distancia al punto %sm", decimal.format(metros1)));

                Log.e("validatePosition", "SERVICIO_ESTADO_PENDIENTE : La distancia en metros es : " + metros1);

                if (DISTANCIA_UBICADO_AUTOMATICO != 0 && metros1 <= DISTANCIA_UBICADO_AUTOMATICO) {
                    if (polylineRoute != null) {
                        polylineRoute.remove();
                    }
                    subHttpActualizarEstado(4);
                }
                break;
            }
            // arrived at the origin
            case 4: {
                LatLng latLngDestino = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
                double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                txtMetros.setText(String.format("Distancia al punto %sm", decimal.format(metros1)));

                Log.e("validatePosition", "SERVICIO_ESTADO_LLEGADA : La distancia en metros es : " + metros1);
                txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));
                if (DISTANCIA_INICIO_AUTOMATICO != 0) {
                    if (metros1 >= DISTANCIA_INICIO_AUTOMATICO) {
                        // The counter counts position updates beyond the start distance. With a
                        // timer parameter of 3, the dialog appears on the 4th such update.
                        if (contador == Parameters.automaticoTiempoInicioTimer(context)) {
                            // Restarts the countdown and sound only when the dialog is not already
                            // open. The counter is reset only in that case.
                            if (!sdDialogBottomSheet.isShowing()) {
                                circleCountDownView.cancel();
                                circleCountDownView.start();
                                soundRingtonePlay();
                                contador = 0;
                            }
                            try {
                                sdDialogBottomSheet.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            contador++;
                        }
                    }
                    if (metros1 >= DISTANCIA_INICIO_AUTOMATICO) {
                        Log.i("ACTUALIZANDO ACA", "ESTOY ACTUALIZANDO ACA");
                        subHttpActualizarEstado(6);
                    }
                }
                break;
            }
            // service started: heading to the destination
            case 6: {
                // Automatic arrival is checked only when enabled by parameter. Distances are then
                // measured to the destination, not the origin.
                if (Parameters.habilitarLlegoDestinoAutomatico(context)) {
                    LatLng latLngDestino = new LatLng(beanServicioOferta.getDestinoLatitud(), beanServicioOferta.getDestinoLongitud());
                    double metros1 = SDUtilMap.getDistanceInM(myPosition, latLngDestino);
                    txtMetros.setText(String.format("Distancia al destino %sm", decimal.format(metros1)));

                    Log.e("validatePosition", "SERVICIO_ESTADO_INICIO : La distancia en metros es : " + metros1);
                    txvDistanciaPunto.setText(String.format("Distancia al punto : %sm", metros1));

                    if (DISTANCIA_LLEGO_DESTINO_AUTOMATICO != 0 && metros1 <= DISTANCIA_LLEGO_DESTINO_AUTOMATICO) {
                        // State 14 is sent only after the current address is obtained. Otherwise
                        // the driver is asked to repeat the action.
                        if (subObtenerDireccionActual()) {
                            subHttpActualizarEstado(14);
                        } else {
                            SDDialog.showDialogBottomSheet(context, getString(R.string.mp_servicio_curso_accion_nuevamente));
                        }
                    }
                }
                break;
            }
        }
    }

    private void subDialogEnviarDireccionReal() {
        DialogButtonSheetCambiarUbicacion = new SDDialogBottomSheet(context, R.layout.dialog_termino_ubicacion);
        TextView title = (TextView) DialogButtonSheetCambiarUbicacion.findViewById(R.id.tv_termino_ubicacion);
        title.setText("Confirma si te encuentras en el destino: " + beanServicioOferta.getDirDestino());

        Button btnSi = (Button) DialogButtonSheetCambiarUbicacion.findViewById(R.id.btn_termino_si);
        Button btnNo = (Button) DialogButtonSheetCambiarUbicacion.findViewById(R.id.btn_termino_no);


        // While the service is paused, arrival cannot be confirmed. The click flag is cleared so
        // the button can be pressed again.
        btnSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanServicioOferta.isFlagPausarServicio()) {
                    Toast.makeText(context, "Servicio en pausa.", Toast.LENGTH_SHORT).show();
                    flagClick = false;
                } else {
                    subHttpActualizarEstado(14);
                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mapIntent = new Intent(context, ActBuscarDireccion.class);
                mapIntent.putExtra("idServicio", beanServicioOferta.getIdServicio());
                // Request code 4 identifies the address-search result for this service.
                startActivityForResult(mapIntent, 4);
            }
        });

        // The layout supplies its own Yes and No buttons, so the dialog's default buttons are
        // hidden.
        DialogButtonSheetCambiarUbicacion.hidePositiveButton();
        DialogButtonSheetCambiarUbicacion.hideNegativeButton();
        DialogButtonSheetCambiarUbicacion.show();
    }

    /**
     * A multidestination flag of 1 goes to contact activation. Any other value re-validates the
     * current state.
     */
    private void subValidarSiEsNuevoDestino(){
        if (beanServicioOferta.getMultidestino() == 1) {
            subBtnContactoActivado();
        } else {
            subValidarEstadoActual();
        }
    }
}
