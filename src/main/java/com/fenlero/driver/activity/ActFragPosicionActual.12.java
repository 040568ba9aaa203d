package com.fenlero.driver.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.Configuracion;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.NotificarGps;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.http.HttpController;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Client;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Permission;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBottomSheet;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Main map screen for the driver. It reacts to state broadcasts and checks device settings and
 * permissions before going on duty.
 */
public class ActFragPosicionActual extends SDMapActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback, AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener {
    private NotificarGps mService;
    private boolean flagCrearServicio;
    private int cantIntentosErrorServer;
    ///////////////////////////////////////////////////////////////////////////
    //BOTONES
    ///////////////////////////////////////////////////////////////////////////
    @SDBindView(R.id.apam_btnMenuNuevoServicio)
    LinearLayout btnMenuNuevoServicio;
    ///////////////////////////////////////////////////////////////////////////
    //TXV
    ///////////////////////////////////////////////////////////////////////////
    @SDBindView(R.id.aau_txvMensaje)
    TextView txvCuerpo;
    @SDBindView(R.id.apac_txvMensajeEstado)
    TextView txvMensajeEstado;
    ///////////////////////////////////////////////////////////////////////////
    //VIEWS GROUPS
    ///////////////////////////////////////////////////////////////////////////
    @SDBindView(R.id.apa_viewSuspendido)
    View viewSuspendido;
    private GoogleMap mMap;
    private Location mCurrentLocation;
    private AlertDialog dlgNuevaVersion;
    private AlertDialog dlgConfiguracion;
    private SDDialogBottomSheet dialogMenuTemperatura;
    private AlertDialog dlgTemperatura;
    private AlertDialog dlgValidarConductorXPlaca;
    public String mensajeSuspendidoCupon;
    private int mapReason;

    /**
     * BROADCASTS
     */
    public class BroadcastListenerServicex extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(Configuracion.broadCastEstados)) {
                Bundle extras = intent.getExtras();
                String keyEstado = extras.getString("EXTRA_KEY_ESTADO");
                String keyMensajeSuspension = extras.getString("EXTRA_KEY_MENSAJE_SUSPENSION");
                Log.d(TAG, "keyEstado:2 " + keyEstado);
                // EXTRA_KEY_ESTADO must hold a decimal integer. parseInt throws
                // NumberFormatException for null or non-numeric text.
                int comando = Integer.parseInt(keyEstado);
                mensajeSuspendidoCupon = keyMensajeSuspension;
                configEstados(comando, null);
                // A null suspension message leaves the body text untouched. An empty one shows the
                // generic suspended text.
                if (keyMensajeSuspension != null) {
                    StringBuilder sMensaje = new StringBuilder();
                    if (keyMensajeSuspension.isEmpty()) {
                        sMensaje.append(getString(R.string.mp_mensaje_suspendido));
                    } else {
                        // This is an exact, case-sensitive match. Only this value shows the coupon
                        // text and the suspended view from this branch.
                        if (mensajeSuspendidoCupon.equals("Cupon_Activo")) {
                            sMensaje.append("Su cuenta fue suspendida por tener un cupon activo.");
                            viewSuspendido.setVisibility(View.VISIBLE);
                        } else {
                            sMensaje.append(getString(R.string.mp_mensaje_suspendido));
                        }
                    }
                    txvCuerpo.setText(sMensaje.toString());
                    // When the parameter allows it, the raw server message replaces the text set
                    // just above.
                    if (Parameters.mostrarMotivoSuspencion(context) && !keyMensajeSuspension.isEmpty()) {
                        viewSuspendido.setVisibility(View.VISIBLE);
                        txvCuerpo.setText(keyMensajeSuspension);
                    }
                }
            }

        }
    }


    /**
     * FIN BROADCASTS
     */

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            android.location.Location location = intent.getParcelableExtra("packageName.location");
        }
    }


    private boolean validarInicioJornada() {
        // The driver state must be non-null; comparison is exact and case-sensitive.
        return ApplicationClass.getInstance().getEstadoConductor().equals("inicioJornada");
    }

    private void verificarCrearServicio() {
        // The button is shown only when the flag, the crearServicio parameter and the
        // "inicioJornada" state all hold. If the flag is true but another check fails, visibility
        // is left as it was.
        if (flagCrearServicio) {
            if (Parameters.crearServicio(context))
                if (validarInicioJornada()) {
                    btnMenuNuevoServicio.setVisibility(View.VISIBLE);
                }
        } else {
            btnMenuNuevoServicio.setVisibility(View.GONE);
        }
    }

    private void subVolverAVerificarEstadoServicio(long codigoTx) {
        BeanConductor beanConductor = (BeanConductor) getHttpConexion(codigoTx).getHttpResponseObject();
        SDDialog.showAlertDialogListener(context, beanConductor.getResultado(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgNuevaVersion.dismiss();
                subValidarFechaDescargaMaestros();
            }
        });
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
    }

    //Mueve la camara a la ubicacion del conductor
    private void updateMoveCamera(Location mLastLocation) {
        mCurrentLocation = mLastLocation;
        if (mCurrentLocation != null) {
            LatLng mPosition = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            CameraPosition cameraPosition = new CameraPosition.Builder().target(mPosition).zoom(16f).build();
            // The location is always stored, but the camera only moves when the map is ready and
            // mapReason is 3.
            if (mMap != null && mapReason == 3) {
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    private void validarContadorError(int operacionHttp, String httpError) {
        // The first server error (counter at 0) retries once and increments the counter. The next
        // error shows the error dialog and resets the counter to 0, so retries and dialogs
        // alternate.
        if (cantIntentosErrorServer <= 0) {
            cantIntentosErrorServer = cantIntentosErrorServer + 1;
            HttpController.fnVolverConsultarPorErrorServidor(context, operacionHttp);
        } else {
            cantIntentosErrorServer = 0;
            HttpController.subShowDialogGcmError(context, httpError);
        }
    }

    private void subActualizarDatosConductor(long codigoTx) {
        try {
            // useServerBackup must be read before the current conductor is cleared on the next
            // line. It is then copied onto the new bean, so the flag survives the refresh.
            boolean useServerBackup = ApplicationClass.getInstance().getCurrentConductor().isUseServerBackup();
            ApplicationClass.getInstance().setCurrentConductor(null);
            BeanConductor conductorNuevo = (BeanConductor) getHttpConexion(codigoTx).getHttpResponseObject();
            // A freshly downloaded conductor always starts with no service in progress, whatever
            // the server returned.
            conductorNuevo.setIdServicioEnCurso(Configuracion.SIN_SERVICIO_EN_CURSO);
            conductorNuevo.setUseServerBackup(useServerBackup);
            boolean insert = new DaoMaestros(this).fnConductorActualizar(conductorNuevo);
            if (insert) {
                Log.i(getClass().getSimpleName(), "INFO <subActualizarDatosConductor>: SE ACTUALIZARON LOS DATOS DEL CONDUCTOR CORRECTAMENTE ");
                obtenerDatosconductor();
                // Registering command 2 and starting location updates happen only after the new
                // data was saved. On a failed save the user sees the retry message instead.
                subHttpRegistrarComando(2);
                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    mService.requestLocationUpdates();
                }
            } else {
                Log.e(getClass().getSimpleName(), "Error <subActualizarDatosConductor>: no se pudo grabar los datos del conductor ");
                SDDialog.showDialogBottomSheet(context, getString(R.string.mp_res_servicio_final_error_volver_intentar));
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error <subActualizarDatosConductor>: " + e.getMessage());
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // VALIDACION DE CONDICIONES
    ///////////////////////////////////////////////////////////////////////////

    public boolean isNetworkEnabled() {
        // Each is... check returns true only when the condition holds. Otherwise it shows a dialog
        // and returns false. If an exception is thrown, it returns false without a dialog.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so this null check is
            // required.
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name), "La conexión a internet se encuentra deshabilitada, por favor habilite la conexión a internet para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isNetworkEnabled:", e.toString());
        }
        return false;
    }

    public boolean isGpsEnabled() {
        try {
            android.location.LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
            if (gpsEnabled) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El GPS se encuentra deshabilitado, por favor habilite el GPS para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isGpsEnabled:", e.toString());
        }
        return false;
    }

    public boolean isBatterySaverDisabled() {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isPowerSaveMode())
                return true;
            else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El ahorrador de batería se encuentra habilitado, por favor deshabilite el ahorrador de batería para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isBatterySaverDisabled:", e.toString());
        }
        return false;
    }

    public boolean isDoNotDisturbDisabled() {
        try {
            // Without a default, getInt throws when the setting is missing. That is caught, so the
            // method returns false without showing a dialog. A value of 0 means "Do not disturb"
            // is off.
            int zen_mode = Settings.Global.getInt(getContentResolver(), "zen_mode");
            if (zen_mode == 0) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El modo \"No interrumpir\" se encuentra habilitado, por favor deshabilite el modo \"No interrumpir\" para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isDoNotDisturbEnabled:", e.toString());
        }
        return false;
    }

    private boolean isAirplaneModeDisabled() {
        try {
            // A missing airplane mode setting defaults to 0, which is treated as airplane mode
            // off.
            int airplane_mode_on = Settings.System.getInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
            if (airplane_mode_on == 0) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "El \"Modo avión\" se encuentra habilitado, por favor deshabilite el \"Modo avión\" para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isAirplaneModeDisabled:", e.toString());
        }
        return false;
    }

    private boolean isNotificationEnabled() {
        try {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            if (areNotificationsEnabled) {
                return true;
            } else {
                subCreateDialogConfiguracion(getString(R.string.mg_title_company_name),
                        "Las notificaciones se encuentra deshabilitadas, por favor habilite las notificaciones para poner iniciar.");
                dlgConfiguracion.show();
            }
        } catch (Exception e) {
            Log.e("isNotificationEnabled:", e.toString());
        }
        return false;
    }

    private void subCreateDialogConfiguracion(String titulo, String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(mensaje);
        builder.setPositiveButton(getString(R.string.dialog_aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dlgConfiguracion.cancel();
            }
        });
        // The field is replaced on every call. The Accept button cancels whichever dialog the
        // field holds at click time.
        dlgConfiguracion = builder.create();
    }


    ///////////////////////////////////////////////////////////////////////////
    // GO
    ///////////////////////////////////////////////////////////////////////////
    private void go() {
        // subGo runs here only when the app is already exempt from battery optimizations, or when
        // launching the exemption request throws. After a successful launch this method does not
        // continue.
        if (!checkRequestBattery()) {
            try {
                requestBatery();
            } catch (Exception e) {
                e.printStackTrace();
                subGo(txvMensajeEstado.getText().toString());
            }
        } else {
            subGo(txvMensajeEstado.getText().toString());
        }
    }

    private boolean checkRequestBattery() {
        boolean isIgnoringBatteryOptimizations;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // True when this app is exempt from battery optimizations.
        isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        return isIgnoringBatteryOptimizations;
    }

    private void requestBatery() {
        final String packageName = getPackageName();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package URI targets this app's own battery optimization exemption.
        intent.setData(Uri.parse("package:" + packageName));
        startActivityForResult(intent, OVERLAY_PERMISSION_BATERY);
    }

    private void subGo(String mensaje) {
        // Branches on the status text currently displayed, so the labels must match exactly. Any
        // other text falls to the default branch.
        switch (mensaje) {
            case "OCUPADO":
                subHttpRegistrarComando(2);
                if (!checkPermissions()) {
                    requestPermissions();
                } else {
                    mService.requestLocationUpdates();
                }
                break;
            case "FIN JORNADA":
                Log.e("TEMPERATURA", String.valueOf(Parameters.activarFotoTemperatura(context)));
                // Precedence: the temperature photo dialog first, then the multi-plate dialog,
                // then the Taxi24Horas direct start, and otherwise the temperature menu.
                if (Parameters.activarFotoTemperatura(context)) {
                    dlgTemperatura.show();
                } else {
                    if (Parameters.opcionUsarVariasPlacas(context)) {
                        dlgValidarConductorXPlaca.show();
                    } else {
                        if (Client.isTaxi24Horas(context)) {
                            subHttpRegistrarComando(2);
                            if (!checkPermissions()) {
                                requestPermissions();
                            } else {
                                mService.requestLocationUpdates();
                            }
                        } else {
                            dialogMenuTemperatura.show();
                        }
                    }
                }
                break;
            default:
                // Taxi24Horas clients skip the temperature menu and start immediately.
                if (Client.isTaxi24Horas(context)) {
                    subHttpRegistrarComando(2);
                    if (!checkPermissions()) {
                        requestPermissions();
                    } else {
                        mService.requestLocationUpdates();
                    }
                } else {
                    dialogMenuTemperatura.show();
                }
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // PERMISOS
    ///////////////////////////////////////////////////////////////////////////
    public static int PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11 = 101;
    public static int PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11 = 102;
    public static int PERMISSION_REQUEST_LOCATION_ANDROID_10 = 103;
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    public static int OVERLAY_PERMISSION_NOTIFICATION = 1235;
    public static int OVERLAY_PERMISSION_BATERY = 1236;

    private void validatePermission() {
        // From Android 11, background location has to be requested separately from foreground
        // permissions. Foreground permissions are therefore requested first here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Permission.verifyPermissions(ActFragPosicionActual.this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(getActivity(),
                        PERMISSIONS,
                        PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11);
            } else {
                checkBackgroundLocationPermissionAPI30();
            }
        } else {
            // Below Android 11, the explanatory dialog is shown first, and its button requests the
            // current PERMISSIONS with code 103.
            if (!Permission.verifyPermissions(ActFragPosicionActual.this, PERMISSIONS)) {
                requestPermissionBackgroundLocation();
            } else {
                requestPermissionsLibre();
            }
        }
    }


    private void checkBackgroundLocationPermissionAPI30() {
        // This replaces the shared static array. The request made from
        // requestPermissionBackgroundLocation then asks only for background location.
        PERMISSIONS = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        if (!Permission.verifyPermissions(ActFragPosicionActual.this, PERMISSIONS)) {
            requestPermissionBackgroundLocation();
        } else {
            requestPermissionsLibre();
        }
    }

    private AlertDialog dlgPermissionBackgroundLocation;

    public void requestPermissionBackgroundLocation() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this, R.layout.dialog_info_permiso_ubicacion_segundo_plano);
        dialogBuilder.setTitleEmpty(true);
        AppCompatButton btn_continuar = (AppCompatButton) dialogBuilder.findViewById(R.id.dlg_btn_continuar);
        AppCompatTextView txv_message = (AppCompatTextView) dialogBuilder.findViewById(R.id.dlg_txv_message);
        // On Android 11 and later, background location is granted from the system settings page,
        // so the button wording changes.
        btn_continuar.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? "Ir a Configuración" : "Continuar");
        txv_message.setText(messagePermissionDialog(), TextView.BufferType.SPANNABLE);
        dlgPermissionBackgroundLocation = dialogBuilder.getAlertDialog();
        btn_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgPermissionBackgroundLocation.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ActivityCompat.requestPermissions(getActivity(),
                            PERMISSIONS,
                            PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11);
                } else {
                    ActivityCompat.requestPermissions(getActivity(),
                            PERMISSIONS,
                            PERMISSION_REQUEST_LOCATION_ANDROID_10);
                }
            }
        });
        dlgPermissionBackgroundLocation.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dlgPermissionBackgroundLocation.show();
    }

    private Spannable messagePermissionDialog() {
        // Dots are removed from the app name before it is inserted into the message.
        String s1 = getString(R.string.app_name).replace(".", "");
        String s2 = getString(R.string.mp_message_permission);
        String message = String.format(getString(R.string.mp_message_info_permission_segundo_plano), s1, s2);
        Spannable spannable = new SpannableString(message);
        // Both bounds come from s2, so only the first occurrence of s2 is bold. For example, s2
        // starting at 10 with length 8 bolds [10, 18).
        int indexBoldS1 = message.indexOf(s2);
        int indexBoldS2 = message.indexOf(s2) + s2.length();
        spannable.setSpan(new StyleSpan(Typeface.BOLD), indexBoldS1, indexBoldS2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void requestPermissionsLibre() {
        // This also overwrites the static array, so any later request reuses these four
        // permissions unless PERMISSIONS is set again.
        PERMISSIONS = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE
        };
        // Request code 100 is a literal, separate from the 101–103 location codes.
        ActivityCompat.requestPermissions(getActivity(),
                PERMISSIONS,
                100);
    }

    /**
     * This is static and reassigned at runtime, so every instance sees the last value set.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };

    private AlertDialog dlgPermissionWindowsManager;
    private AlertDialog dlgPermissionNotification;

    /**
     * Order of checks: overlay permission, then notification policy access, then go(). Each
     * missing permission stops the chain at its dialog.
     */
    public void validadPermisoSobrePosicion() {
        boolean sobreponer = Settings.canDrawOverlays(this);
        if (!sobreponer) {
            requestPermissionWindowsManager();
        } else {
            validadPermisoNotification();
        }
    }

    public void requestPermissionWindowsManager() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_cloud_sync_no_permisos_sobreponer));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_ir_configurar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package URI opens the overlay setting for this app directly.
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(myIntent, OVERLAY_PERMISSION_REQ_CODE);
                dlgPermissionWindowsManager.dismiss();
            }
        });
        dlgPermissionWindowsManager = dialogBuilder.getAlertDialog();
        dlgPermissionWindowsManager.show();
    }

    public void validadPermisoNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        boolean sobreponer = notificationManager.isNotificationPolicyAccessGranted();
        // go() runs when notification policy access is granted or the device is low-RAM. Only
        // otherwise is the user sent to the settings dialog.
        if (sobreponer || checkIfAndroidGO()) {
            go();
        } else {
            requestPermissionNotification();
        }
    }

    //Verifica si se tiene Android Go
    private boolean checkIfAndroidGO() {
        boolean androidGO = false;
        // -1 is a sentinel. If reading memory info throws, it stays negative, so the device is
        // never classed as low-RAM.
        double totalRam = -1;
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            // Converts total memory from bytes to MiB (0x100000 = 1,048,576). For example,
            // 2,147,483,648 bytes becomes 2048 and 1,073,741,824 bytes becomes exactly 1024, which
            // still counts as low-RAM below.
            totalRam = mi.totalMem / 0x100000L;
        } catch (Exception ignored) {
        }
        if (totalRam >= 0) {
            // Devices with 1024 MiB or less are treated as Android Go. This lets the notification
            // policy check in validadPermisoNotification be skipped for them.
            if (totalRam <= 1024) {
                androidGO = true;
            }
        }
        return androidGO;
    }

    public void requestPermissionNotification() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_cloud_sync_no_permisos_notificar));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_ir_configurar), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivityForResult(myIntent, OVERLAY_PERMISSION_NOTIFICATION);
                dlgPermissionNotification.dismiss();
            }
        });
        dlgPermissionNotification = dialogBuilder.getAlertDialog();
        dlgPermissionNotification.show();
    }

    public void permissionsDenied() {
        SDDialog.showAlertDialog(context, getString(R.string.mp_cloud_sync_no_permisos));
    }
}
