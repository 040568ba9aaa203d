package com.fenlero.driver.activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.snackbar.Snackbar;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.liquidacion.ActLiquidacionV2;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.NotificarGps;
import com.fenlero.driver.alarma.Utils;
import com.fenlero.driver.bean.BeanGeneric;
import com.fenlero.driver.bean.BeanParametro;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.listener.ObservableApp;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Util;
import com.fenlero.driver.util.UtilNotification;
import java.util.ArrayList;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;

public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener
    , Observer
    , View.OnClickListener
    ,  PushStatusReceiver.INotifyStatusPush
    , OnMapReadyCallback
    , AsyncHttpGetDrivers.OnGetDriversCallback
    , AsyncGetZonaConductor.OnGetZonaConductorCallback
    , OnItemSelectedListener {

    @SDBindView(R.id.aau_btnContinuar)
    Button btnAceptar;
    @SDBindView(R.id.apam_btnMenuAlianzas)
    LinearLayout btnAlianzas;
    @SDBindView(R.id.apam_btnMenuCobranzas)
    LinearLayout btnCobranzas;
    @SDBindView(R.id.apam_btnMenuCerrarSesion)
    LinearLayout btnMenuCerrarSesion;
    @SDBindView(R.id.apam_btnMenuComentario)
    LinearLayout btnMenuComentario;
    @SDBindView(R.id.apam_btnMenuConfiguracion)
    LinearLayout btnMenuConfiguracion;
    @SDBindView(R.id.apam_btnMenuCrearServicio)
    LinearLayout btnMenuCrearServicio;
    @SDBindView(R.id.apam_btnMenuCuponesSos)
    LinearLayout btnMenuCuponesSos;
    @SDBindView(R.id.apam_btnMenuEscaneaQR)
    LinearLayout btnMenuEscaneaQR;
    @SDBindView(R.id.apam_btnMenuEstablecerRutina)
    LinearLayout btnMenuEstablecerRutina;
    @SDBindView(R.id.apam_btnMenuGanancias)
    LinearLayout btnMenuGanancias;
    @SDBindView(R.id.apam_btnMenuHistorialAsistencia)
    LinearLayout btnMenuHistorialAsistencia;
    @SDBindView(R.id.apam_btnMenuHistorialServicios)
    LinearLayout btnMenuHistorialServicios;
    @SDBindView(R.id.apam_btnMenuInformacionEmpresa)
    LinearLayout btnMenuInformacionEmpresa;
    @SDBindView(R.id.apam_btnMenuInformeVuelos)
    LinearLayout btnMenuInformeVuelos;
    @SDBindView(R.id.apam_btnMenuListarRutinas)
    LinearLayout btnMenuListarRutina;
    @SDBindView(R.id.apam_btnMenuMensajeria)
    LinearLayout btnMenuMensajeria;
    @SDBindView(R.id.apam_btnMenuNotificaciones)
    LinearLayout btnMenuNotificaciones;
    @SDBindView(R.id.apam_btnMenuNuevoServicio)
    LinearLayout btnMenuNuevoServicio;
    @SDBindView(R.id.apam_btnMenuPreguntasFrecuentes)
    LinearLayout btnMenuPreguntasFrecuentes;
    @SDBindView(R.id.apam_btnMenuReportarIncidencia)
    LinearLayout btnMenuReportarIncidencia;
    @SDBindView(R.id.apam_btnMenuReporteErrores)
    LinearLayout btnMenuReporteErrores;
    @SDBindView(R.id.apam_btnMenuReportesFinJornada)
    LinearLayout btnMenuReportesFinJornada;
    @SDBindView(R.id.apam_btnMenuServicioCurso)
    LinearLayout btnMenuServicioCurso;
    @SDBindView(R.id.apam_btnMenuServicioCursoMultiple)
    LinearLayout btnMenuServicioCursoMultiple;
    @SDBindView(R.id.apam_btnMenuServicioDisponible)
    LinearLayout btnMenuServicioDisponibles;
    @SDBindView(R.id.apam_btnMenuServicioOferta)
    LinearLayout btnMenuServicioOferta;
    @SDBindView(R.id.apam_btnMenuServicioPorParadero)
    LinearLayout btnMenuServicioPorParadero;
    @SDBindView(R.id.apam_btnMenuServicioPreasignado)
    LinearLayout btnMenuServicioPreasignado;
    @SDBindView(R.id.apam_btnMenuTerminosDeUso)
    LinearLayout btnMenuTerminosDeUso;
    @SDBindView(R.id.apam_btnMenuTutorial)
    LinearLayout btnMenuTutorial;
    @SDBindView(R.id.apam_btnMenuVideos)
    LinearLayout btnMenuVideos;
    @SDBindView(R.id.apam_btnMenuLiquidacion)
    LinearLayout btnLiquidacion;

    @SDBindView(R.id.apa_btnPonerFinJornada)
    Button btnPonerFinJornada;
    @SDBindView(R.id.apac_btnPonerLibre)
    Button btnPonerLibre;
    @SDBindView(R.id.apac_btnPonerOcupado)
    Button btnPonerOcupado;
    @SDBindView(R.id.apa_btnPosicionActual)
    View btnPosicionActual;
    @SDBindView(R.id.apad_servicio_calle_viewMensaje)
    View btnServicioCalleMensaje;
    @SDBindView(R.id.apa_drwLayout)
    DrawerLayout drwLayout;
    @SDBindView(R.id.apa_imbMenu)
    ImageButton imbMenu;
    @SDBindView(R.id.lyt_messages)
    LinearLayout lyt_messages;

    private Dialog dialogMotivoOcupado;
    private AlertDialog dlgCrearNuevoServicio;
    private ArrayList<BeanParametro> itemsMotivoOcupado;
    private int mapReason;

    /**
     * This is the single click dispatcher, and views are compared by reference. Branches that
     * return handle their own work. The others only build an intent, which is started at the end.
     * A tap on an unmatched view falls through with a null intent and does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;

        if (v == btnPosicionActual) {
            // The reason is set before the position refresh and the nearby-driver request that
            // follow.
            mapReason = 3;
            _subCurrentPosition();

            getConductoresCercanos();
            return;
        }else if (v == btnMenuCerrarSesion) {
            subCerrarSession();
            return;
        }else if (v == btnMenuNuevoServicio) {
            // The dialog must already be built before this click, and the drawer is not closed
            // here.
            dlgCrearNuevoServicio.show();
            return;
        }else if (v == btnMenuGanancias || v == lyt_profits) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(this, ActHistorialServicios.class);
        } else if (v == imbMenu) {
            drwLayout.openDrawer(Gravity.START);
            return;
        } else if (v == btnMenuServicioCursoMultiple) {
            drwLayout.closeDrawer(Gravity.START);
            // The drawer closes before the day-start check, so it closes even when the screen is
            // refused.
            if(!validarInicioJornada()) {
                SDToast.showToastCustom(this.context,this.getString(R.string.mp_posicion_actual_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServiciosCursoMultiple.class);
        } else if (v == btnMenuServicioPreasignado) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActServiciosPreAsig.class);
        } else if (v == btnMenuListarRutina) {
            String  rt = SDPreference.fnRead(this.context,"key_RutinaConductor");
            // A null or empty routine preference shows the notice and opens nothing.
            if(rt == null || rt.isEmpty())
            {
                final SDDialogBottomSheet dialogBottomSheet = new SDDialogBottomSheet(this.context,
                        "Usted no cuenta con un punto de rutina establecido. Por favor, asignese uno.");
                dialogBottomSheet.setPositiveButton("Aceptar", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogBottomSheet.dismiss();
                    }
                });
                dialogBottomSheet.show();
                return;

            }else{
                intent = new Intent(context, ActListarRutinas.class);
            }
        }    else if (v == btnMenuEstablecerRutina) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActEstablecerDireccionRutina.class);
        }else if (v == btnMenuEscaneaQR) {
                drwLayout.closeDrawer(Gravity.START);
                intent = new Intent(context, ActLectorQR.class);
        } else if (v == btnMenuInformacionEmpresa) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActInfoEmpresa.class);
        } else if (v == btnMenuHistorialServicios) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActHistorialServicios.class);
        } else if (v == btnMenuComentario) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActComentario.class);
        } else if (v == btnMenuReportesFinJornada) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActReportesFinJornada.class);
        } else if (v == btnMenuHistorialAsistencia) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActHistorialAsistencia.class);
        } else if (v == btnMenuTerminosDeUso) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActTerminosDeUSo.class);
        } else if (v == btnMenuServicioOferta || v == lyt_service_offers) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActOfertas.class);
        } else if (v == btnMenuInformeVuelos) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActVuelos.class);
        } else if (v == btnMenuCuponesSos) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActCuponesSos.class);
        } else if (v == btnMenuMensajeria || v == btnServicioCalleMensaje || v == lyt_messages) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActChat.class);
        }  else if (v == btnMenuReportarIncidencia) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActReportarIncidencia.class);
        } else if (v == btnMenuConfiguracion) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActConfiguracion.class);
        } else if (v == btnMenuServicioCurso) {
            drwLayout.closeDrawer(Gravity.START);
            if(!validarInicioJornada()) {
                SDToast.showToastCustom(this.context,this.getString(R.string.mp_posicion_actual_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServicioCurso.class);
        }else if (v == btnMenuNotificaciones) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActNotification.class);
            intent.putExtra("EXTRA_KEY_IsSHOW_ARROW", true);
        }else if(v == btnMenuReporteErrores) {
            drwLayout.closeDrawer(Gravity.START);
            final String url_reporte_incidencias = Parameters.urlReporteIncidencias(context);
            intent = new Intent(context, ActWebView.class);
            intent.putExtra(Configuracion.KEY_URL_REPORTE_ERROR, url_reporte_incidencias);
            intent.putExtra(Configuracion.KEY_TITLE, "Incidencias");
        }else if (v == btnMenuTutorial) {
            drwLayout.closeDrawer(Gravity.START);
            final String url = Parameters.urlTutorial(context);
            // These ACTION_VIEW intents rely on some installed app handling the URL. If none does,
            // startActivity throws ActivityNotFoundException.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }  else if (v == btnMenuVideos) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActVideos.class);
        } else if (v == btnMenuCrearServicio) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActCrearServicio.class);
            android.location.Location location = this.getBestLocation();
            // The coordinates travel as two separate doubles under the latitude and longitude
            // keys.
            intent.putExtra(Configuracion.KEY_LATITUD, location.getLatitude());
            intent.putExtra(Configuracion.KEY_LONGITUD, location.getLongitude());
        } else if (v == btnMenuPreguntasFrecuentes) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActPreguntasFrecuentes.class);
        } else if (v == btnMenuServicioDisponibles || v == viewServicioZona) {
            drwLayout.closeDrawer(Gravity.START);
            // Only "finJornada", "ocupadoJornada" and the empty string block access. Any other
            // state is allowed through. A null state would throw on equals.
            final String InicioFinJornada = ApplicationClass.getInstance().getEstadoConductor();
            Log.i(getClass().getSimpleName(), "Aplication InicioFinJornada:" + InicioFinJornada);
            if (InicioFinJornada.equals("finJornada") || InicioFinJornada.equals("ocupadoJornada") ||InicioFinJornada.equals("")){
                Util.showToastCustom(this,this,getString(R.string.mp_posicion_actual_no_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServiciosDisponiblesPorZonas.class);
            // Both service entries open the same screen. Only the KEY_PROCESS extra decides
            // between zone and stop mode.
            intent.putExtra(ActServiciosDisponiblesPorZonas.KEY_PROCESS, ActServiciosDisponiblesPorZonas.KEY_PROCESS_ZONA);
        } else if (v == btnMenuServicioPorParadero) {
            drwLayout.closeDrawer(Gravity.START);
            final String InicioFinJornada = ApplicationClass.getInstance().getEstadoConductor();
            Log.i(getClass().getSimpleName(), "Aplication InicioFinJornada:" + InicioFinJornada);
            if (InicioFinJornada.equals("finJornada") || InicioFinJornada.equals("ocupadoJornada")||InicioFinJornada.equals("")){
                Util.showToastCustom(this,this,getString(R.string.mp_posicion_actual_no_inicio_jornada));
                return;
            }
            intent = new Intent(context, ActServiciosDisponiblesPorZonas.class);
            intent.putExtra(ActServiciosDisponiblesPorZonas.KEY_PROCESS, ActServiciosDisponiblesPorZonas.KEY_PROCESS_PARADERO);
        } else if (v == btnAlianzas){
            final String url = Parameters.urlAlianzas(context);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (v == btnCobranzas) {
            final String url = Parameters.urlCobranzas(context);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else if (v == btnLiquidacion) {
            drwLayout.closeDrawer(Gravity.START);
            intent = new Intent(context, ActLiquidacionV2.class);
        } else if (v == btnPonerLibre || v == viewPonerLibre) {

            // If the free-status configuration check fails, the status text is passed straight to
            // subGo. Otherwise all six device checks must pass before validatePermission runs.
            // They short-circuit left to right, so the first failing check stops the rest and the
            // click does nothing more.
            if(!Parameters.validarConfiguracionLibre(this.context)) {
               this.subGo(txvMensajeEstado.getText().toString());
            }else

            {
                if(isNetworkEnabled() && isGpsEnabled() && isBatterySaverDisabled() &&
                        isDoNotDisturbDisabled() && isAirplaneModeDisabled() && isNotificationEnabled()){
                    validatePermission();
                }
            }
            return;
        } else if (v == btnPonerOcupado || v == viewPonerOcupado) {
            // The busy-reason dialog appears only when it is enabled and there is at least one
            // reason. Clients where isCargui is true see it only with work modality 4. Every other
            // path sends command 15 directly. An empty reason list skips the dialog, but the list
            // itself must not be null.
            if(Parameters.mostrarDialogOcupado(context)){
                if(itemsMotivoOcupado.size() == 0){
                    subHttpRegistrarComando(15);
                }else {
                    if(!Client.isCargui(context)) {
                        dialogMotivoOcupado.show();
                    }else{
                        if(getCurrentConductor().getI019_ModalidadTrabajo() == 4) {
                            dialogMotivoOcupado.show();
                        }else
                            subHttpRegistrarComando(15);
                    }
                }
            }else{
                subHttpRegistrarComando(15);
            }
            return;
        } else if (v == btnPonerFinJornada || v == btnAceptar) {
            // The end-of-day form flag is stored before command 3 is sent, and location updates
            // are removed only after the command call. btnAceptar takes the same path as the
            // end-of-day button.
            ValidarFormulario = Parameters.mostrarFormularioFinJornada(context);

            subHttpRegistrarComando(3);

            mService.removeLocationUpdates();
            return;
        }


        // This is null only when no intent-building branch matched.
        if (intent != null) {
            startActivity(intent);
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v(getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        ApplicationClass.getInstance().subServicioGpsIniciar(this);

        ObservableApp.getInstance().addObserver(this);

        this.configGPS();

        UtilNotification.clearNotification(getContext(),getIntent());

        this.subIniciarServicioPush();
        // This resets key_TTSEnable to an empty string every time the activity is created.
        SDPreference.fnWrite(this.getApplicationContext(),"key_TTSEnable","");

        // Mantener pantalla activa
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Permission is requested only when location updates were requested and fine location is
        // not yet granted.
        if (Utils.requestingLocationUpdates(this)) {

            if (!checkPermissions()) {
                requestPermissions();
            }

        }

        // BIND_AUTO_CREATE creates NotificarGps if it is not already running. The receiver object
        // is created only after the bind call.
        bindService(new Intent(this, NotificarGps.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
        myReceiver = new MyReceiver();

    }

    /**
     * This checks fine location only. Coarse-only access counts as not granted.
     */
    private boolean checkPermissions() {
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Both paths use request code 34, so the permission result handler must match that value.
     */
    private void requestPermissions() {
        boolean shouldProvideRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");

            // The indefinite snackbar stays until its action is tapped or it is dismissed. It is
            // anchored on the current-position button.
            Snackbar.make(
                    findViewById(R.id.apa_btnPosicionActual),
                    R.string.permission_rationale,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Request permission
                            ActivityCompat.requestPermissions(ActFragPosicionActual.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    34);
                        }
                    })
                    .show();
        } else {
            Log.i(TAG, "Requesting permission");
            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the permission
            // previously and checked "Never ask again".
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    34);
        }
    }

    @Override
    protected void onDestroy() {
        // Location is stopped first. Then the receiver is unregistered, and finally
        // super.onDestroy runs.
        stopLocation();

        // unregisterReceiver throws when the receiver was never registered, so the failure is
        // logged and teardown continues.
        try {
            unregisterReceiver(broadcastListenerServicex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onExplainLocationPermission() {
        assistant.requestLocationPermission();
    }

    @Override
    public void onGetDrivers(final BeanGeneric poBeanGeneric) {
        // This is posted through runOnUiThread so subDrivers always runs on the UI thread,
        // whichever thread delivers the callback. If it is already on the UI thread, it runs at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                subDrivers(poBeanGeneric);
            }
        });
    }

    /**
     * This updates views and then calls verificarCrearServicio directly, so it has to be invoked
     * on the UI thread.
     */
    @Override
    public void onGetZonaConductor(BeanGeneric poBeanGeneric) {
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.toJson [" + BeanMapper.toJson(poBeanGeneric) + "]");
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.subUpdateZonaAndOrden: zona [" + (String) poBeanGeneric.getValues().get("zona") + "]");
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.subUpdateZonaAndOrden orden[" + (String) poBeanGeneric.getValues().get("orden") + "]");
        Log.i(getClass().getSimpleName(), "AsyncGetZonaConductor.subUpdateZonaAndOrden crearServicio[" + (String) poBeanGeneric.getValues().get("crearServicio") + "]");

        // Missing keys become empty strings, and each flag is true only for the exact text "1".
        // For example, crearServicio "1" gives true, while "0", "true" or a missing key give
        // false. A value that is not a String throws ClassCastException here and in the log lines
        // above.
        String zona = poBeanGeneric.getValues().get("zona") == null ? "" : (String) poBeanGeneric.getValues().get("zona");
        String orden = poBeanGeneric.getValues().get("orden") == null ? "" : (String) poBeanGeneric.getValues().get("orden");
        String crearServicio = poBeanGeneric.getValues().get("crearServicio") == null ? "" : (String) poBeanGeneric.getValues().get("crearServicio");
        String crearServicioPlaza = poBeanGeneric.getValues().get("crearServicioPlaza") == null ? "" : (String) poBeanGeneric.getValues().get("crearServicioPlaza");

        this.flagCrearServicio = crearServicio.equals("1");
        this.flagCrearServicioPlaza = crearServicioPlaza.equals("1");

        txvZona.setText(zona);
        txvOrden.setText(orden);

        this.verificarCrearServicio();
    }
    @Override
    public void onItemSelected(Object object) {
        lvMotivoOcupado.getAdapter().notifyDataSetChanged();
        // The cast assumes the list only delivers BeanParametro items. Anything else throws
        // ClassCastException.
        itemMotivoOcupado = (BeanParametro)object;
    }

    @Override
    public void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this);
        builder.setMessage( "Write your message here.");
        // The dialog can be dismissed without choosing. Only the positive button runs fromDialog.
        builder.setCancelable( true);

        builder.setPositiveButton(
                "okay",
                fromDialog);
        builder.create().show();
    }
}
