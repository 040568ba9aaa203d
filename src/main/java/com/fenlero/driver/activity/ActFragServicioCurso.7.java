package com.fenlero.driver.activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanDestino;
import com.fenlero.driver.bean.BeanDestinoTarifa;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.bean.BeanMontosAdicionales;
import com.fenlero.driver.bean.BeanServActEstado;
import com.fenlero.driver.bean.BeanServicio;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.bean.BeanTracking;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpActualizarTarifa;
import com.fenlero.driver.http.HttpListarPeaje;
import com.fenlero.driver.http.HttpPausarServicio;
import com.fenlero.driver.http.WSServiciosConductor;
import com.fenlero.driver.retrofit.IHttpDirectionCallBack;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.map.UtilMap;
import com.fenlero.driver.view.ViewCierreDesplazamiento;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.SDUtilGPS;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Screen for a service in progress. It shows the pickup and destination on a map, launches
 * external navigation, and sends state, tariff, message, pause and toll requests for the service
 * in beanServicioOferta.
 */
public class ActFragServicioCurso extends SDMapActivity implements IHttpDirectionCallBack, OnMapReadyCallback, ViewCierreDesplazamiento.OnViewCierreDesplazamiento {

    @SDBindView(R.id.ascd_lytDestinoContactoNombre_destino)
    LinearLayout lytNombreContactoDetDestino;
    @SDBindView(R.id.ascd_txvDestinoContactoNombre_destino)
    TextView txvDestinoContactoNombre;
    @SDBindView(R.id.ascd_txvInstrucciones_destino)
    TextView txvInstruccionesDestino;
    @SDBindView(R.id.ascd_txvDestinoMensajeConductor_destino)
    TextView txvDestinoMensajeConductor;
    @SDBindView(R.id.ascd_viewInstrucciones_destino)
    View viewInstruccionesDestino;
    @SDBindView(R.id.ascd_viewDestinoDetalle_destino)
    View viewDestinoDetalle;
    @SDBindView(R.id.ascd_viewDestinObservacion_destino)
    View viewDestinObservacion;

    private BeanServicioOferta beanServicioOferta;
    private GoogleMap mMap;
    private CameraPosition cameraPosition;
    private int mapReason;

    private Marker markerDestino;//Marcador para el destino del cliente
    private Marker markerOrigen;//Marcador para el origen del cliente
    private boolean OCULTAR_DESTINO;

    private EditText edtNumeroVale;
    private AlertDialog dlgNumeroValeBuilder;
    private int iconMovil;
    private  Context context;
    private Context mContext;



    /**
     * Builds the voucher-number dialog but does not show it. Accepting stores the typed text under
     * "key_NumeroValeValue". Cancelling stores nothing.
     */
    private void subCreateDialogNumeroVale() {

        //Creamos la ventana para ingresar el número de pase
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, R.layout.dialog_numero_vale, R.string.mp_res_servicio_final_numero_pase);
        dialogBuilder.setTitleEmpty(true);
        MaterialButton btnCancelar = (MaterialButton) dialogBuilder.findViewById(R.id.btn_cancel);
        MaterialButton btnAceptar = (MaterialButton) dialogBuilder.findViewById(R.id.btn_aceptar);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Quitamos la ventana
                dlgNumeroValeBuilder.dismiss();
            }
        });

        // The listeners read dlgNumeroValeBuilder and edtNumeroVale, which are assigned further
        // down. This works because a click can only happen after this method has returned and both
        // fields are set.
        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Guardamos el número de pase
                SDPreference.fnWrite(mContext, "key_NumeroValeValue", edtNumeroVale.getText().toString());

                //Quitamos la ventana
                dlgNumeroValeBuilder.dismiss();
            }
        });
        // CONFIGURACION ESPECIAL COLOR PARA LEVELT,TAXI 24 HORAS
        if(Client.isTaxi24Horas(context) || Client.isLeveltaxi(context)) {
            // Only these two clients get a black Cancel button. All others keep the tint from the
            // layout.
            btnCancelar.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.background_black)));
        }


        edtNumeroVale = (EditText) dialogBuilder.findViewById(R.id.dialog_nro_vale_edt_numero);
        dlgNumeroValeBuilder = dialogBuilder.getAlertDialog();
        // The dialog window is made transparent so only the layout's own background is drawn, not
        // the default dialog frame.
        dlgNumeroValeBuilder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public String dialogObservCliente; public String dialogObservCourier;
    private boolean estado;
    public AlertDialog dialogObservacion;
    /**
     * Both dialogObservCliente and dialogObservCourier must be non-null before this runs, because
     * equals is called on each. Both filled gives two lines, only courier filled gives the courier
     * line, and every other case gives the client line, even when it is empty.
     */
    private void subCreateDialogObservacion() {

        //Creamos el mensaje con las observaciones del servicio
        if (!dialogObservCourier.equals("") && !dialogObservCliente.equals("")) {

            dialogObservacion = new SDDialogBuilder(context,
                    "Observaciones", "Resumen cliente: " + dialogObservCliente + "\nResumen courier: " + dialogObservCourier)
                    .getAlertDialog();

        } else {
            // This is reached only when at least one of the two is empty.
            if (!dialogObservCourier.equals("") && dialogObservCliente.equals("")) {

                dialogObservacion = new SDDialogBuilder(context,
                        "Observaciones", "Resumen courier: " + dialogObservCourier)
                        .getAlertDialog();

            } else {

                dialogObservacion = new SDDialogBuilder(context,
                        "Observaciones", "Resumen cliente: " + dialogObservCliente)
                        .getAlertDialog();
            }
        }
    }

    private AlertDialog dlgObservacion;
    private Button dlg_btnAceptarDialog;
    private TextView dlg_txvObservacion;
    @SDBindView(R.id.dialog_mas_opciones_txv_obs_cliente)
    TextView txvObsCliente;
    /**
     * The observation text is copied from txvObsCliente when the dialog is built. Later changes to
     * that view do not reach the dialog unless it is built again.
     */
    private void subCreateDialogObservaciones(){
        SDDialogBuilder dialogBuilder2 = new SDDialogBuilder(context, R.layout.dialog_observacion);
        dlg_btnAceptarDialog = (Button) dialogBuilder2.findViewById(R.id.dlg_alerta_aceptar);
        dlg_txvObservacion = (TextView) dialogBuilder2.findViewById(R.id.dlg_alerta_mensaje);
        dlgObservacion = dialogBuilder2.getAlertDialog();

        dlg_btnAceptarDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgObservacion.dismiss();
            }
        });
        dlg_txvObservacion.setText(txvObsCliente.getText());
    }

    private boolean gpsIniciado;
    private boolean gpsHabilitado;

    private void subGotoEnviarMensaje(){
        Intent intent = new Intent(this, ActChat.class);
        intent.putExtra("isTabPosition", 0);
        startActivity(intent);
    }

    private void subGotoPruevaVuelos(){
        startActivity(new Intent(this, ActVuelos.class));
    }

    /**
     * Enabled buttons use the primary colour and show their label. Disabled buttons go white with
     * a dark icon, and the label is set to GONE, so it also stops taking up space.
     */
    private void subHabliDeshabiliBotones(final View button, AppCompatImageView imageView, TextView nameIcon, final boolean enable){

        button.setEnabled(enable);

        if(enable){
            button.setBackgroundColor(getColor(this, R.color.colorButtonPrimary));
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorButtonPrimaryText)));
            nameIcon.setVisibility(View.VISIBLE);
        }else{
            button.setBackgroundColor(getColor(this, R.color.md_white_1000));
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorDark)));
            nameIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a state change for the current service and destination. The same estado value is both
     * written into the bean and passed to WSServiciosConductor.
     */
    public void subHttpActualizarEstado(int estado) {

        try {

            LatLng position = subObtenerPosicion();

            BeanServActEstado beanServActEstado = new BeanServActEstado();
            beanServActEstado.setIdServicio(beanServicioOferta.getIdServicio());
            beanServActEstado.setIdDestino(beanServicioOferta.getIdDestino());
            beanServActEstado.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServActEstado.setEstado(estado);

            // Only states 4 and 6 ask the server to notify the client. The driver is never
            // notified from this method.
            if (estado == 4 || estado == 6) {
                beanServActEstado.setNotificarCliente(true);
                beanServActEstado.setNotificarConductor(false);
            } else {
                beanServActEstado.setNotificarCliente(false);
                beanServActEstado.setNotificarConductor(false);
            }

            // State 14 always sends an empty DNI.
            if (estado == 14)
                beanServActEstado.setDni("");

            // With no current position, no coordinates are set at all. With a position, a stored
            // last tracking point wins over it, and the live position is used only when that
            // preference is empty.
            if (position != null) {

                String data = SDPreference.fnRead(context, "PREF_ULTIMO_TRACKING");
                if (data != null && !data.isEmpty()) {
                    BeanTracking beanTracking = BeanMapper.fromJson(data, BeanTracking.class);
                    beanServActEstado.setLatitud(beanTracking.getLatitud());
                    beanServActEstado.setLongitud(beanTracking.getLongitud());
                } else {
                    beanServActEstado.setLatitud(position.latitude);
                    beanServActEstado.setLongitud(position.longitude);
                }
            }

            String jsonData = BeanMapper.toJson(beanServActEstado);
            WSServiciosConductor wsHttpServiceResponse = new WSServiciosConductor(this, estado, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsHttpServiceResponse.subActualizarEstado(jsonData, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + e.getMessage());
        }
    }

    /**
     * Marks the service as read by sending state 3 with no coordinates and no notifications. The
     * constructor gets 15 rather than the state value.
     */
    private void subHttpActualizarEstadoLeido() {
        try {

            BeanServActEstado beanServActEstado = new BeanServActEstado();
            beanServActEstado.setIdServicio(beanServicioOferta.getIdServicio());
            beanServActEstado.setIdDestino(beanServicioOferta.getIdDestino());
            beanServActEstado.setIdConductor(ApplicationClass.getInstance().getCurrentConductor().getIdConductor());
            beanServActEstado.setEstado(3);
            beanServActEstado.setNotificarCliente(false);
            beanServActEstado.setNotificarConductor(false);

            String jsonData = BeanMapper.toJson(beanServActEstado);
            WSServiciosConductor wsHttpServiceResponse = new WSServiciosConductor(this, 15, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsHttpServiceResponse.subActualizarEstado(jsonData, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpActualizarEstadoLeido>: " + e.getMessage());
        }
    }

    /**
     * Updates the fare of the current destination. Failures are only reported and logged.
     */
    public void subHttpActualizarTarifa(double valor) {

        try {
            BeanDestinoTarifa beanDestinoTarifa = new BeanDestinoTarifa();
            beanDestinoTarifa.setIdDestino(beanServicioOferta.getIdDestino());
            beanDestinoTarifa.setIdServicio(beanServicioOferta.getIdServicio());
            beanDestinoTarifa.setTarifa(valor);

            HttpActualizarTarifa httpActualizarTarifa = new HttpActualizarTarifa(context, 17, beanDestinoTarifa, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
            httpActualizarTarifa.execute();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(getClass().getSimpleName(), "Error <subHttpCancelarServicio>: " + e.getMessage());
        }
    }

    /**
     * The text passed in becomes the message body, and the message is always flagged as an
     * emergency.
     */
    public void subHttpEnviarMensaje(String tipoMensaje) {

        try {
            BeanMensajeEntrante beanMensajeEntrante = new BeanMensajeEntrante();
            beanMensajeEntrante.setIdConductor(((ApplicationClass) getActivity().getApplication()).getCurrentConductor().getIdConductor());
            beanMensajeEntrante.setCuerpoMensaje(tipoMensaje);
            beanMensajeEntrante.setIdMovil(((ApplicationClass) getActivity().getApplication()).getCurrentConductor().getIdMovil());
            beanMensajeEntrante.setEmergencia(true);
            String beanMensajeJson = BeanMapper.toJson(beanMensajeEntrante);

            Log.v("ActEnviarMensajes", "<subHttpEnviarMensaje> beanMensajeJson : " + beanMensajeJson);

            WSServiciosConductor wsHttpServiceResponse = new WSServiciosConductor(this, 17, ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup());
            wsHttpServiceResponse.subEnviarMensaje(beanMensajeJson, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e("ActEnviarMensajes", "Error <subHttpEnviarMensaje>: " + e.getMessage());
        }
    }

    //--- DETENER O REANUDAR DESPLAZAMIENTO---
    private void subHttpPausarServicio() {

        int idServicio = beanServicioOferta.getIdServicio();
        int idDestino = beanServicioOferta.getIdDestino();

        HttpPausarServicio actualizarEstadoLeido = new HttpPausarServicio(this, idServicio, idDestino, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY, 1);
        actualizarEstadoLeido.execute();
    }
    //--- FIN DETENER O REANUDAR DESPLAZAMIENTO---

    private void subHttpListarParqueoPeaje() {
        // Only the service id is set on the request bean.
        BeanMontosAdicionales beanPeaje = new BeanMontosAdicionales();
        beanPeaje.setIdServicio(beanServicioOferta.getIdServicio());
        HttpListarPeaje httpListarPeaje = new HttpListarPeaje(this, 25, beanPeaje, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY);
        httpListarPeaje.execute();
    }

    /**
     * Clears parking, toll, voucher and DNI values so the next service does not inherit them. It
     * then marks the widget GPS preference and goes back to the current-position screen.
     */
    private void fnGoToPosicionActual() {

        SDPreference.fnWrite(ActFragServicioCurso.this, "key_ParqueoValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_PeajeValue", "");

        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroValeValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIValue", "");
        SDPreference.fnWrite(ActFragServicioCurso.this, "key_NumeroDNIArrayValue", "");

        SDPreference.fnWrite(ActFragServicioCurso.this, "PREFERENCE_KEY_WIDGET_GPS", "2");
        Intent i = new Intent(ActFragServicioCurso.this, ActFragPosicionActual.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of that screen is reused and every
        // activity above it is closed, instead of a new copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * The response of that task must be a BeanServicio. Any other type fails the cast.
     */
    private void subInformarVolverIntentar(long taskId) {
        BeanServicio response = (BeanServicio) getHttpConexion(taskId).getHttpResponseObject();
        SDDialog.showAlertDialog(context, response.getResultado());
    }

    /**
     * Does nothing unless GPS is allowed. Once the check has returned true it is never repeated,
     * while a false result lets the next call check again.
     */
    private void subIniciarGPS() {
        if (gpsHabilitado) {
            try {
                if (gpsIniciado)
                    return;
                gpsIniciado = SDUtilGPS.checkGPSEnabled(this);
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error <subSetControles>: " + e.getMessage());
            }
        }
    }

    /**
     * ACTION_CALL is tried first. Only an ActivityNotFoundException falls back to ACTION_DIAL,
     * which opens the dialer without placing the call. If that also fails, a toast is shown.
     */
    private void subLlamarCliente(String numCel) {
        Log.i(getClass().getSimpleName(),"INFO<subLlamarCliente>:" + beanServicioOferta.getCelular().trim());

        String telefono = "tel:" + deleteCountry(numCel);
        try {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(telefono)));
        } catch (ActivityNotFoundException e) {
            try{
                Intent intentMarcador = new Intent(Intent.ACTION_DIAL);
                intentMarcador.setData(Uri.parse(telefono));
                startActivity(intentMarcador);
            }catch (Exception ex){
                ex.printStackTrace();

                Log.i(getClass().getSimpleName(),"ERROR<subLlamarCliente>:" + ex.getMessage());

                SDToast.showToastCustom(this, getString(R.string.mp_servicio_curso_not_get_number));
            }
        }
    }

    /**
     * After the driver acknowledges, stored service data is cleared and the app returns to the
     * current-position screen.
     */
    private void subMostrarInfoServicioInvalido(){
        SDDialog.showAlertDialogListener(context, getString(R.string.mp_message_custom_servicio_invalido), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearPreference();
                fnGoToFragPosicionActual(true);
            }
        });
    }

    /**
     * Starts external navigation from the current position. States 4–6 go to the next destination,
     * states 1, 2, 3, 12 and 16 go to the pickup origin, and any other state does nothing.
     */
    private void subMostrarNavegacion() {
        final LatLng posicion = subObtenerPosicion();

        subCargarServicio();

        // A null position or a missing next destination throws inside this block. The error is
        // logged and reported, and no navigation starts.
        try {

            Log.i(getClass().getSimpleName(),"info<subMostrarNavegacion>: getFlagEstado " + beanServicioOferta.getFlagEstado());

            BeanDestino destino = new DaoMaestros(this).fnVerDestinoSiguiente(beanServicioOferta.getIdServicio());

                switch (beanServicioOferta.getFlagEstado()) {
                    /*B. Estados en Curso*/
                    case 4://en curso, mientras se va
                    case 5://parado, mensajeria puesto de PARADO
                    case 6://parado con mensajeria como B
                            Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                    destino.getDestinoLat(), destino.getDestinoLong()));
                        break;

                    /*A. Estados desde servicio asignado*/
                    case 1://aceptado desde oferta
                    case 2://listo, sin mensajeria
                    case 3://mensajeria puesto de LEIDO
                    /*
                    C. Estados auxiliares
                    mensajeria de Me Dirijo a Origen
                    Llegando ATA
                     */
                    case 12://Navegación hacia origen
                    case 16:

                        Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()));
                        break;
                    default:
                        break;
                }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error<subMostrarNavegacion>:" + e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Older variant. A final destination whose latitude exactly equals the origin latitude is
     * treated as multi-destination, and navigation is sent (0, 0) as its target. Errors here are
     * only logged.
     */
    private void subMostrarNavegacion_previous() {
        final LatLng posicion = subObtenerPosicion();

        subCargarServicio();

        BeanDestino destFinal = subCargarDestino(beanServicioOferta.getIdDestino());

        try {

            Log.i(getClass().getSimpleName(),"info<subMostrarNavegacion>: getFlagEstado " + beanServicioOferta.getFlagEstado());

            if(destFinal.getDestinoLat() == beanServicioOferta.getOrigenLatitud()){

                Log.i(getClass().getSimpleName(),"info<subMostrarNavegacion>: MULTIDESTINO");

                Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(0, 0));
            }else {

                BeanDestino destino = new DaoMaestros(this).fnVerDestinoSiguiente(beanServicioOferta.getIdServicio());

                switch (beanServicioOferta.getFlagEstado()) {
                    /*B. Estados en Curso*/
                    case 4://en curso, mientras se va
                    case 5://parado, mensajeria puesto de PARADO
                    case 6://parado con mensajeria como B
                        Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                destino.getDestinoLat(), destino.getDestinoLong()));
                        break;

                    /*A. Estados desde servicio asignado*/
                    case 1://aceptado desde oferta
                    case 2://listo, sin mensajeria
                    case 3://mensajeria puesto de LEIDO
                    /*
                    C. Estados auxiliares
                    mensajeria de Me Dirijo a Origen
                    Llegando ATA
                     */
                    case 12: //Navegación hacia origen
                    case 16:

                        Util.fnSubGotoAppsNavigation(context, new LatLng(posicion.latitude, posicion.longitude), new LatLng(
                                beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud()));
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "error<subMostrarNavegacion>:" + e.getMessage());
        }
    }

    /**
     * mMap.clear() removes every marker, including markerDestino and markerOrigen. The camera
     * position at zoom 16 is always stored, but it is animated to only when mapReason is 3.
     */
    private void subMostrarPosicionCliente() {
        if (mMap != null) {
            mMap.clear();
            LatLng latLng = new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud());
            UtilMap.subAddMarkerCustom(this, latLng, iconMovil, mMap);

            cameraPosition = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(16)
                    .build();
            if (this.mapReason == 3) {
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Shows the destination marker and its contact details. A missing destination hides the whole
     * detail block.
     */
    private void subMostrarPosicionClienteDestino() {

        BeanDestino beanDestino = subCargarDestino(beanServicioOferta.getIdDestino());

        if (beanDestino == null)
            viewDestinoDetalle.setVisibility(View.GONE);
        else {
            // This runs before the getters below are trimmed.
            beanDestino.setDefaults();
            //Mostrar icono del destino
            markerDestino = UtilMap.subAddMarkerCustom(this, new LatLng(beanDestino.getDestinoLat(), beanDestino.getDestinoLong())
                    , R.drawable.vector_ic_marker_destino, mMap);

            // The marker is still created when hidden, so markerDestino is never left unset by
            // this flag.
            if (OCULTAR_DESTINO){
                markerDestino.setVisible(false);
            }

            String pasajero = beanDestino.getPasajero().trim();
            String celular = beanDestino.getNumeroContacto().trim();
            String smsMensaje = beanDestino.getMsjConductor().trim();
            String instuccion = beanDestino.getInstruccion().trim();

            // The block is hidden when all four fields are empty, or when all four are the literal
            // text "null". A mix of values is shown as is.
            if(pasajero.isEmpty() && celular.isEmpty() && smsMensaje.isEmpty() && instuccion.isEmpty()){
                viewDestinoDetalle.setVisibility(View.GONE);
            }else if (pasajero.equals("null") && celular.equals("null") && smsMensaje.equals("null") && instuccion.equals("null")) {
                viewDestinoDetalle.setVisibility(View.GONE);
            }else {
                viewDestinoDetalle.setVisibility(View.VISIBLE);

                lytNombreContactoDetDestino.setVisibility(pasajero.isEmpty() ? View.GONE : View.VISIBLE);
                txvDestinoContactoNombre.setText(beanDestino.getPasajero());
                txvDestinoMensajeConductor.setText(beanDestino.getMsjConductor());
                txvInstruccionesDestino.setText(beanDestino.getInstruccion());

                // These sub-views are only ever hidden here, never made visible again. A later
                // call with fuller data leaves them hidden.
                if(smsMensaje.isEmpty())
                    viewDestinObservacion.setVisibility(View.GONE);
            }

            // This check runs even when the whole detail block is already hidden.
            if(instuccion.isEmpty())
                viewInstruccionesDestino.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the pickup marker and keeps a reference to it. Any later mMap.clear() removes it from
     * the map.
     */
    private void subMostrarPosicionClienteOrigen() {
        //Mostrar icono del recojo
        markerOrigen = UtilMap.subAddMarkerCustom(this, new LatLng(beanServicioOferta.getOrigenLatitud(), beanServicioOferta.getOrigenLongitud())
                , R.drawable.vector_ic_marker_cliente, mMap);
    }
}
