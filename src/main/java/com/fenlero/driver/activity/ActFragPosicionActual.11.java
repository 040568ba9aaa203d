package com.fenlero.driver.activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.bean.BeanServicioCalle;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanVerificarTerminoServicio;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dialog.DialogUniversal;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import java.util.List;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDDateTime;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Pantalla donde se muestra el mapa principal del app
 * Contiene las opciones para cambiar estado de jornada
 */
public class ActFragPosicionActual extends SDMapActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        Observer,
        View.OnClickListener,
        PushStatusReceiver.INotifyStatusPush,
        OnMapReadyCallback,
        AsyncHttpGetDrivers.OnGetDriversCallback,
        AsyncGetZonaConductor.OnGetZonaConductorCallback,
        OnItemSelectedListener{

    @SDBindView(R.id.apa_btnPosicionActual)
    View btnPosicionActual;
    @SDBindView(R.id.cs_btnIniciarCarrera)
    Button btnIniciarCarrera;
    @SDBindView(R.id.cs_btnFinalizarCarrera)
    Button btnFinalizarCarrera;
    @SDBindView(R.id.cs_btnLimpiarDatos)
    Button btnLimpiarDatos;
    @SDBindView(R.id.cs_lyHoraServicio)
    LinearLayout lyHoraServicio;
    @SDBindView(R.id.cs_lyLugarOrigen)
    LinearLayout lyLugarOrigen;
    @SDBindView(R.id.cs_lyLugarDestino)
    LinearLayout lyLugarDestino;
    @SDBindView(R.id.cs_txvLugarDestino)
    TextView txvLugarDestino;
    @SDBindView(R.id.cs_lyTotalServicio)
    LinearLayout lyTotalServicio;
    @SDBindView(R.id.apac_btnPonerLibre)
    Button btnPonerLibre;
    @SDBindView(R.id.apac_btnPonerOcupado)
    Button btnPonerOcupado;
    @SDBindView(R.id.apac_txvOcupadoInfotitle)
    TextView txvOcupadoInfotitle;
    @SDBindView(R.id.apac_txvOcupadoInfoDescrip)
    TextView txvOcupadoInfoDescrip;
    @SDBindView(R.id.apac_txvMensajeEstado)
    TextView txvMensajeEstado;
    @SDBindView(R.id.apac_txvMensajeEstado_view)
    TextView txvMensajeEstadoView;
    @SDBindView(R.id.apa_txvZona)
    TextView txvZona;
    @SDBindView(R.id.apac_lytOcupadoContent)
    LinearLayout lytOcupadoContent;
    @SDBindView(R.id.apac_lytLibreContent)
    LinearLayout lytLibreContent;
    @SDBindView(R.id.apac_lytOcupadoInfo)
    LinearLayout lytOcupadoInfo;
    @SDBindView(R.id.apac_lytLibreInfo)
    LinearLayout lytLibreInfo;
    @SDBindView(R.id.apa_txvLugarActual)
    TextView txvLugarActual;
    @SDBindView(R.id.apam_btnMenuNuevoServicio)
    LinearLayout btnMenuNuevoServicio;
    @SDBindView(R.id.apa_btnPonerFinJornada)
    Button btnPonerFinJornada;
    @SDBindView(R.id.apa_txvTitleOrigen)
    TextView txvTitleOrigen;
    @SDBindView(R.id.apad_posicion_actual)
    View lyPosicionActual;
    @SDBindView(R.id.apad_servicio_calle)
    View lyServicioCalle;
    @SDBindView(R.id.apa_viewButton)
    View viewButton;
    @SDBindView(R.id.rlt_sniperAndPlaca)
    RelativeLayout rlt_sniperAndPlaca;
    @SDBindView(R.id.lyt_quick_action)
    LinearLayout lyt_quick_action;

    private Marker markerConductor;
    private GoogleMap mMap;
    private int contadorIntentos;
    private BeanServicioOferta beanServicioOferta;
    private boolean flagValidarEstadoServicio;
    private DialogUniversal dialogUniversal;
    private Location mCurrentLocation;
    private AlertDialog dlgConfirmarFinalizarCarrera,dlgNuevaVersion;

    /**
     * Actualiza los botones y textvies para cambiar el estado de jornada a fin de jornada
     */
    private void subJornadaFin() {
        ApplicationClass.getInstance().setJornada("finJornada");
        btnPonerLibre.setVisibility(View.VISIBLE);
        lytOcupadoInfo.setVisibility(View.VISIBLE);
        btnPonerOcupado.setVisibility(View.GONE);
        // Unlike the busy state, end of jornada also hides the end-of-jornada button, leaving only
        // the free button.
        btnPonerFinJornada.setVisibility(View.GONE);
        lytLibreInfo.setVisibility(View.GONE);
        txvMensajeEstado.setText(getResources().getString(R.string.mp_posicion_actual_fin_jornada));
        txvMensajeEstadoView.setText(getResources().getString(R.string.mp_posicion_actual_fin_jornada_view));
        btnPonerLibre.setBackground(getDrawable(this, R.drawable.selector_button_estados_map_fin_jor));
        btnPonerLibre.setTextColor(Color.WHITE);
        txvOcupadoInfotitle.setTextColor(Color.WHITE);
        txvOcupadoInfoDescrip.setTextColor(Color.WHITE);
        txvOcupadoInfotitle.setText(getResources().getString(R.string.mp_posicion_actual_fin_jornada));
        lytOcupadoContent.setBackgroundColor(getColor(this, R.color.md_black_1000));
        lytLibreContent.setBackgroundColor(getColor(this, R.color.md_black_1000));

        ApplicationClass.getInstance().setJornada("finJornada");
        btnMenuNuevoServicio.setVisibility(View.GONE);
        subReconfigMap(false);
    }

    /**
     * Cambia botones, textviews a estado de inicio de jornada
     * Habilita verificación de servicios
     * Inicia el servicio GPS del conductor
     */
    private void subJornadaLibre() {
        ApplicationClass.getInstance().setJornada("inicioJornada");
        // Parameters.ocultarPonerOcupado decides whether the driver can switch to busy from the
        // free state.
        if (Parameters.ocultarPonerOcupado(context)) {
            btnPonerOcupado.setVisibility(View.GONE);
        } else {
            btnPonerOcupado.setVisibility(View.VISIBLE);
        }
        btnPonerFinJornada.setVisibility(View.VISIBLE);
        lytLibreInfo.setVisibility(View.VISIBLE);
        lytOcupadoInfo.setVisibility(View.GONE);
        btnPonerLibre.setVisibility(View.GONE);

        lytLibreContent.setBackgroundColor(getColor(this, R.color.sd_color_libre));
        lytOcupadoContent.setBackground(getDrawable(this, R.drawable.bg_gradient_libre));

        ApplicationClass.getInstance().setJornada("inicioJornada");
        // The jornada is set first, then the service check and GPS service start, and the map is
        // enabled last.
        verificarCrearServicio();
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        subReconfigMap(true);
    }


    private void subJornadaOcupado() {
        // The busy state leaves btnPonerFinJornada as it was.
        ApplicationClass.getInstance().setJornada("ocupadoJornada");
        btnPonerLibre.setVisibility(View.VISIBLE);
        lytOcupadoInfo.setVisibility(View.VISIBLE);
        btnPonerOcupado.setVisibility(View.GONE);
        lytLibreInfo.setVisibility(View.GONE);
        txvOcupadoInfotitle.setText(getResources().getString(R.string.mp_posicion_actual_ocupado));
        txvMensajeEstado.setText(getResources().getString(R.string.mp_posicion_actual_ocupado));
        txvMensajeEstadoView.setText(getResources().getString(R.string.mp_posicion_actual_ocupado_view));
        btnPonerLibre.setBackground(getDrawable(this, R.drawable.selector_button_estados_map));
        btnPonerLibre.setTextColor(Color.WHITE);
        txvOcupadoInfotitle.setTextColor(Color.BLACK);
        txvOcupadoInfoDescrip.setTextColor(Color.BLACK);
        lytOcupadoContent.setBackgroundColor(getColor(this, R.color.sd_color_ocupado));
        lytLibreContent.setBackground(getDrawable(this, R.drawable.bg_gradient_ocupado));

        ApplicationClass.getInstance().setJornada("ocupadoJornada");
        btnMenuNuevoServicio.setVisibility(View.GONE);
        subReconfigMap(false);
    }

    /**
     * Setea los botones para crear un nuevo servicio.
     */
    public void subLimpiarDatos() {

        // Swaps the current-position panel for the street-service panel, with only the start
        // button visible.
        lyServicioCalle.setVisibility(View.VISIBLE);
        lyPosicionActual.setVisibility(View.GONE);
        viewButton.setVisibility(View.GONE);

        btnIniciarCarrera.setVisibility(View.VISIBLE);
        btnFinalizarCarrera.setVisibility(View.GONE);
        btnLimpiarDatos.setVisibility(View.GONE);
        lyHoraServicio.setVisibility(View.GONE);
        lyLugarOrigen.setVisibility(View.GONE);
        lyLugarDestino.setVisibility(View.GONE);
        lyTotalServicio.setVisibility(View.GONE);
    }

    /**
     * Muestra el dialogo de nueva version del app con sus notas de version.
     */
    private void subMostrarDialogInfo() {
        String message = String.format(getString(R.string.mp_posicion_actual_msg_new_vers), getString(R.string.app_name));
        SDDialogBuilder dlgBuilder = new SDDialogBuilder(context, R.layout.dialog_update_app);

        LinearLayout lyNotasVersion = (LinearLayout) dlgBuilder.findViewById(R.id.dlg_nv_ly_notas_version);
        TextView txtmessage = (TextView) dlgBuilder.findViewById(R.id.dlg_update_app_msg);
        txtmessage.setText(message);
        getNotasVersion(lyNotasVersion);

        dlgBuilder.setPositiveButton(getString(R.string.mp_posicion_actual_msg_new_vers_actualizar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fecha antigua para que se vuelvan a descargar los maestros
                SharedPreferences sharedPreferences = getSharedPreferences("Actual", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorPreferences = sharedPreferences.edit();
                // This date is before any current day, so on the next run the check in
                // subValidarFechaDescargaMaestros reads it as earlier than today and downloads the
                // masters again.
                editorPreferences.putString("", "14/08/2015");
                // commit() writes synchronously. The app exits a few lines below, so the old date
                // has to be stored before that.
                editorPreferences.commit();
                dlgNuevaVersion.dismiss();

                DaoMaestros daoMaestros = new DaoMaestros(ActFragPosicionActual.this);

                // Local services are ended before the store is opened and the app is closed.
                daoMaestros.fnTerminarAllServicios();
                SubGoToPlaystore();

                // cerrar el aplicativo
                SDActivityGestor.getInstance().exitApplication(ActFragPosicionActual.this, false);
            }
        });

        dlgBuilder.setNegativeButton(getString(R.string.mp_posicion_actual_msg_new_vers_omitir), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgNuevaVersion.dismiss();
                // Skipping the update continues with the daily master-data check.
                subValidarFechaDescargaMaestros();
            }
        });

        dlgNuevaVersion = dlgBuilder.getAlertDialog();
        dlgNuevaVersion.show();
    }

    private void getNotasVersion(LinearLayout lyNotasVersion) {
        String notasVersion = Parameters.getNotasVersionApp(context);
        if(!notasVersion.isEmpty()){
            // Notes are comma separated and each one is trimmed. split drops trailing empty
            // entries, and a string of only commas yields none, hence the length check. An empty
            // string hides the notes container instead.
            String[] arrNotasVersion = notasVersion.split(",");
            if(arrNotasVersion.length > 0){
                for(String item : arrNotasVersion){
                    View myView = getLayoutInflater().inflate(R.layout.item_notas_version_app, null);
                    TextView txtItem = (TextView) myView.findViewById(R.id.item_nv_tv_version_notes);
                    txtItem.setText(item.trim());
                    lyNotasVersion.addView(myView);
                    lyNotasVersion.invalidate();
                }
            }
        }else{
            lyNotasVersion.setVisibility(View.GONE);
        }
    }


    /**
     * Muestra la descripcion del servicio calle y cierra el dialogo de confirmacion
     *
     * @param idHttpConexion
     */
    private void subMostrarTotalServicioCalle(long idHttpConexion) {
        BeanServicioCalle beanServicioCalle = (BeanServicioCalle) getHttpConexion(idHttpConexion).getHttpResponseObject();
        // dlgConfirmarFinalizarCarrera must already exist, and the response object is cast to
        // BeanServicioCalle without a check.
        dlgConfirmarFinalizarCarrera.dismiss();
        txvLugarDestino.setText("[" + beanServicioCalle.getDescripcion() + "]");
    }

    /**
     * Obtiene la calle de la ubicacion indicada
     */
    public String subObtenerGeoCoder(final Location location) {
        Geocoder geocoder = new Geocoder(context);
        List<Address> direcciones = null;
        try {
            // Up to 10 results are requested but only the first is used. Any geocoder exception is
            // swallowed and treated as no result.
            direcciones = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
        } catch (Exception e) {
        }

        if (direcciones != null && direcciones.size() > 0) {
            // getThoroughfare() may return null even when an address is found, so callers can get
            // null as well as "".
            return direcciones.get(0).getThoroughfare();
        } else {
            return "";
        }
    }


    private void subPosicionarDriverINIT(){
        try {
            android.location.Location location = getBestLocation();
            // With no known location the camera and marker are left as they are.
            if (location == null) {
                return;
            }
            LatLng locationOrigen = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition googlePlex = new CameraPosition.Builder()
                    .target(locationOrigen)
                    .zoom(16)
                    .build();
            // mMap must be set. Otherwise the exception is reported to Crashlytics and the camera
            // does not move.
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
            subAddCurrentDriverMarker(locationOrigen);
            return;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subPosicionarDriverINIT>: " + e.getMessage());
        }


    }

    /**
     * Actualiza el marcador con la ubicacion actual del conductor
     */
    @Deprecated
    private void subPosicionarUbicacionActual() {
        try {
            android.location.Location location = getBestLocation();
            Location locationOrigen;
            if (location != null) {
                locationOrigen = new Location(location.getLatitude(), location.getLongitude());
            } else {
                locationOrigen = new Location(SDUtilGPS.getCurrentLatitud(), SDUtilGPS.getCurrentLongitud());
            }
            // Starting the counter at 15 means that, if nothing else changes it, 45 more identical
            // fixes are skipped in subUpdatePosConductorMapView before the marker is forced to
            // redraw.
            contadorIntentos = 15;

            subActualizarMarker(locationOrigen);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subPosicionarUbicacionActual>: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Habilita botones interactivos de inicio jornada y deshabilita botones interactivos de fin jornada y ocupado
     *
     * @param is true para habilitar el mapa y sus acciones
     */
    private void subReconfigMap(boolean is) {
            // The marker is refreshed on every state change, which also sets contadorIntentos back
            // to 15.
            subPosicionarUbicacionActual();
            // The map may not be ready yet. Buttons and panels are still updated without it.
            if (mMap != null) {
                mMap.getUiSettings().setScrollGesturesEnabled(is);
            }
            btnPosicionActual.setEnabled(is);
            if (is) {

                // A failure while showing the zone and order views is caught, so the mask, plate
                // and quick-action panels below still change.
                try {
                    if (Parameters.mostranZonaPosicion(context)) {
                        if (Parameters.ocultarOrden(context)) {
                            findViewById(R.id.apa_viewOrden).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.apa_viewOrden).setVisibility(View.VISIBLE);
                        }

                        txvTitleOrigen.setVisibility(View.GONE);
                        txvZona.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // true hides the busy mask and shows plate and quick actions. false does the
                // reverse and always hides order and zone.
                findViewById(R.id.apad_ocupado_mask).setVisibility(View.GONE);
                rlt_sniperAndPlaca.setVisibility(View.VISIBLE);
                lyt_quick_action.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.apa_viewOrden).setVisibility(View.GONE);
                txvZona.setVisibility(View.GONE);
                txvTitleOrigen.setVisibility(View.VISIBLE);
                findViewById(R.id.apad_ocupado_mask).setVisibility(View.VISIBLE);
                rlt_sniperAndPlaca.setVisibility(View.GONE);
                lyt_quick_action.setVisibility(View.GONE);
            }
    }


    private void subSetMarkerDriverToFront() {
        // Only acts when a driver marker exists.
        if (markerConductor != null) {
            markerConductor.setPosition(markerConductor.getPosition());
        }
    }


    /**
     * Ubica la posicion origen
     */
    private void subSetPosicionOrigen(Address address) {
        String direccion = address.getAddressLine(0);
        txvLugarActual.setText(splitDirecction(direccion));
    }

    private boolean subTerminarServicio() {
        DaoMaestros daoMaestros = new DaoMaestros(this);
        // Both updates must succeed. Because && short-circuits, the in-course service id is not
        // cleared if the first update fails. Needs beanServicioOferta and dialogUniversal to be
        // non-null.
        if (daoMaestros.fnActualizarEstadoServicioUOferta(beanServicioOferta.getIdServicio(), 7, "S") &&
                daoMaestros.fnUpdIdSerEnCursoConductor(Configuracion.SIN_SERVICIO_EN_CURSO)) {
            return true;
        } else {
            // On failure the user only sees an alert whose buttons do nothing, and the method
            // returns false.
            dialogUniversal.showAlertUniversal(context, getString(R.string.mp_poscion_actual_no_delete_service), false, new OnDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick() {
                }
            }, new onDialogNegativeClickListener() {
                @Override
                public void onNegativeButtonClick() {
                }
            });
        }

        return false;
    }

    public void subUpdatePosConductorMapView(android.location.Location location) {
        try {
            // The counter grows on every fix, including skipped ones, so a driver who is not
            // moving still gets a marker refresh once it passes 59.
            contadorIntentos++;
            // With no stored location there is nothing to compare, so the first fix always updates
            // the marker.
            if (mCurrentLocation == null) {
                subActualizarMarker(new Location(location.getLatitude(), location.getLongitude()));
                return;
            }

            // Positions are compared after multiplying by 1000 and truncating to int, so only the
            // first three decimals count, roughly 110 m of latitude. For example -12.0461 and
            // -12.0468 both give -12046 and count as equal. Casting truncates toward zero, so
            // -0.0005 and 0.0005 both give 0. An unchanged position is still redrawn once
            // contadorIntentos reaches 60.
            if ((int) (location.getLatitude() * 1000) == (int) (mCurrentLocation.getLatitude() * 1000) &&
                    (int) (location.getLongitude() * 1000) == (int) (mCurrentLocation.getLongitude() * 1000) &&
                    contadorIntentos < 60) {
                Log.v(getClass().getSimpleName(), "Posiciones iguales");
                return;
            } else {
                Log.v(getClass().getSimpleName(), "Posiciones diferentes");
            }
            subActualizarMarker(new Location(location.getLatitude(), location.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void subValidarFechaDescargaMaestros() {
        Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: INGRESO");
        try {
            SharedPreferences prefs = getSharedPreferences("Actual", Context.MODE_PRIVATE);
            String fechaDescargaMaestros = prefs.getString("", "");

            Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: fechaDescargaMaestros: " + fechaDescargaMaestros);
            // An empty stored date is replaced by a date far in the past so the comparison below
            // triggers a download.
            if (fechaDescargaMaestros.isEmpty()) {
                fechaDescargaMaestros = "01/01/1999";
                Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: FECHA VACIO");
            }

            // la fecha de descarga de maestros es anterior a la fecha de hoy
            if (SDDateTime.compareDate(fechaDescargaMaestros, SDDateTime.FORMAT.DATE, SDDateTime.getCurrentStringDate(), SDDateTime.FORMAT.DATE) < 0) {
                Log.i(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: LA FECHA ES DISTINTA");

                // Only a stored date strictly before today triggers the download. The same day or
                // a later date goes to the service check instead, and this branch does not call
                // subValidarServicio.
                subHttpDescargarMaestros();
            } else {
                Log.e(getClass().getSimpleName(), "INFO: <subValidarFechaDescargaMaestros>: YA SE DESCARGO EN EL DIA LOS MAESTROS");
                Log.e(getClass().getSimpleName(), "INFO: flagValidarEstadoServicio: " + flagValidarEstadoServicio);
                // The service check runs only when flagValidarEstadoServicio is set; otherwise
                // nothing more happens.
                if (flagValidarEstadoServicio)
                {
                    subValidarServicio();
                }
            }
            return;
        } catch (Exception e) {
            // Any failure is only logged, and neither the download nor the service check runs.
            Log.e(getClass().getSimpleName(), "ERROR: <subValidarFechaDescargaMaestros>:" + e.getMessage());
            return;
        }
    }

    /**
     * Procesa la respuesta de la verificacion del servicio en curso
     */
    private void subValidarRespBeanVerifServ(long idHttpConexion) {
        BeanVerificarTerminoServicio beanVerifServTerminado = (BeanVerificarTerminoServicio) getHttpConexion(idHttpConexion).getHttpResponseObject();
        // A switch on a String throws NullPointerException if getResultado() returns null. Only
        // "1", "2" and "3" are handled; any other result is ignored without logging.
        switch (beanVerifServTerminado.getResultado()) {
            case "1": {// servicio activo
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_ACTIVO");
                subGoToServicioCursoActivity();
                break;
            }
            case "2": {// servicio terminado
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                if (subTerminarServicio()) {
                    Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                } else {
                    Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                }
                break;
            }
            // "3" is handled exactly like "2": the local service is closed.
            case "3": {// servicio terminado
                Log.i(getClass().getSimpleName(), "INFO <subValidarRespBeanVerifServ> RESPUESTA_SERVICIO_YA_TERMINADO");
                if (subTerminarServicio()) {
                    Log.i(getClass().getSimpleName(), "INFO: <subValidarRespBeanVerifServ> : SERVICIO LIMPIADO CORRECTAMENTE");
                } else {
                    Log.e(getClass().getSimpleName(), "ERROR: <subValidarRespBeanVerifServ> : NO SE PUDO ELIMINAR EL SERVICIO");
                }
                break;
            }

        }
    }

    /**
     * Valida el estado del servicio en curso
     */
    private void subValidarServicio() {
        Log.e(getClass().getSimpleName(), "INFO ACTIVIDAD: POSICION ACTUAL ");
        try {
            subCargarServicio();
            // A null bean means there is no local record, so the server is not asked.
            if (beanServicioOferta == null) {
                Log.i(getClass().getSimpleName(), "INFO <subValidarServicio> NO EXISTE REGISTRO DEL SERVICIO EN SU EQUIPO");
                return;
            }

            // An id of 0 means no service in progress, so only a nonzero id asks the server for
            // its state.
            if (beanServicioOferta.getIdServicio() != 0) {
                Log.i(getClass().getSimpleName(), "INFO <subValidarServicio> TIENE SERVICIO IDSERVICIO:" + beanServicioOferta.getIdServicio());
                subHttpVerificarEstadoServicio();

            } else {
                Log.i(getClass().getSimpleName(), "INFO <subValidarServicio> NO TIENE SERVICIO ");
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error <subValidarServicio>: " + e.getMessage());
        }
    }


}
