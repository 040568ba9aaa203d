/*
 * Walks the user through a chain of runtime permissions and system settings screens, then decides
 * whether to download connection settings before opening ActSplash. Each step ends by calling the
 * next one, either directly or from onRequestPermissionsResult and onActivityResult by request
 * code. The steps run in this order: location (fine, then background on API 30+), then phone,
 * camera and call (plus notifications on API 33+), then overlay drawing, notification policy
 * access and the battery optimization exemption. The static PERMISSIONS array is shared state that
 * each step overwrites before the next check or request, and the dialogs read it at click time.
 * The download runs through HttpGetParameters and comes back in subAccDesMensaje, which stores
 * hosts in preferences on success and otherwise sets key_ParameterConnection to key_pcProperties
 * before moving on.
 */
package com.fenlero.driver.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;

import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.bean.BeanEnvio;
import com.fenlero.driver.bean.BeanRespuesta;
import com.fenlero.driver.bean.BeanTipoPagoPorEmpresa;
import com.fenlero.driver.bean.GrParametro;
import com.fenlero.driver.http.HttpGetParameters;
import com.fenlero.driver.util.Enums;
import com.fenlero.driver.util.Parameters;
import com.fenlero.driver.util.Permission;
import com.fenlero.driver.util.Util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDActivityGestor;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.dialog.SDDialog;
import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Implements the permission result callback so results of ActivityCompat.requestPermissions calls
 * made here come back to onRequestPermissionsResult below.
 */
public class ActCloudSync  extends SDCompactActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Static and reassigned by several methods; whatever array it holds when a check or request
     * runs decides which permissions are asked for, so the order of calls matters. Being static, a
     * new value outlives this activity instance.
     */
    private static String[] PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.CALL_PHONE};
    /**
     * OVERLAY_* codes go to startActivityForResult and return in onActivityResult; the *_ANDROID_*
     * codes and PERMISSION_REQUEST go to requestPermissions and return in
     * onRequestPermissionsResult. Codes handled by the same method must differ or their branches
     * would mix.
     */
    public  static int  OVERLAY_PERMISSION_REQ_CODE = 1234;
    public  static int  PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11 = 101;
    public  static int  PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11 = 102;
    public  static int  PERMISSION_REQUEST_LOCATION_ANDROID_10 = 103;
    public  static int  OVERLAY_PERMISSION_NOTIFICATION = 1235;
    public  static int OVERLAY_PERMISSION_BATERY= 1236;
    private static final int PERMISSION_REQUEST = 100;
    private static final int NOTIFICATION_PERMISSION_CODE = 1;
    /**
     * Dialogs are kept in fields so their own button listeners can dismiss them;
     * dlgPermissionBackgroundLocation is reused by both location dialogs.
     */
    private AlertDialog dlgPermissionWindowsManager;
    private AlertDialog dlgPermissionNotification;
    private AlertDialog dlgPermissionBackgroundLocation;
    /**
     * Process key given to HttpGetParameters; subAccDesMensaje only reacts to results carrying
     * this key.
     */
    private int PROCESS_OBTENER_IP=1;
    private boolean isUseServerBackupFlag = false;
    private Context thisContext = this;
    private boolean primeraCarga = false;
    AlertDialog alertDialogInfoUbicacion;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NotificationManager notificationManager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (!Settings.canDrawOverlays(this)) {
                permissionsDenied();
            } else {
                validadPermisoNotification();
            }
        } else  if (requestCode == OVERLAY_PERMISSION_BATERY) {
            go();
        } else  if (requestCode == OVERLAY_PERMISSION_NOTIFICATION) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                permissionsDenied();
            } else {
                go();
            }
        } else {
            go();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BeanTipoPagoPorEmpresa().setDefaults();
        validatePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty and without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_LOCATION_ANDROID_10) {
            if (Permission.verifyPermissions(grantResults)) {
                requestPermissions();
            } else {
                permissionsDenied();
            }
        } else  if (requestCode == PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11) {
            if (Permission.verifyPermissions(grantResults)) {
                checkBackgroundLocationPermissionAPI30();
            } else {
                permissionsDenied();
            }
        } else  if (requestCode == PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11) {
            if (Permission.verifyPermissions(grantResults)) {
                requestPermissions();
            } else {
                permissionsDenied();
            }
        } else if (requestCode == PERMISSION_REQUEST) {
            if (Permission.verifyPermissions(grantResults)) {
                    validadPermisoSobrePosicion();
            } else {
                permissionsDenied();
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void subAccDesMensaje(long pllProcessKey) {
        Log.v(this.getClass().getSimpleName(),"subAccDesMensaje");
        Log.v(this.getClass().getSimpleName(),"process:"+pllProcessKey);
        Log.v(this.getClass().getSimpleName(),"getIdHttpResultado() :"+getIdHttpResultado(pllProcessKey));
        switch (getIdHttpResultado(pllProcessKey)) {
            case OK_MSG:
            case OK_NOMSG:
                if(getHttpConexion(pllProcessKey).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    subConfigurarAmazon_ex1(pllProcessKey);
                }
                break;
            // An error with a message goes through subValidateAppDemo, which for the demo client
            // offers retry or exit instead of the fallback.
            case ERROR_MSG:
                if(getHttpConexion(pllProcessKey).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    Log.e(this.getClass().getSimpleName(),"ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
                    subValidateAppDemo();
                }
                break;
            case ERROR_NOMSG:
                if(getHttpConexion(pllProcessKey).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    Log.e(this.getClass().getSimpleName(),"ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
                    // The remaining error kinds fall back to key_pcProperties and continue to the
                    // splash screen without retrying.
                    SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
                    fnGoToCodigoSplash();
                }
                break;
            case ERROR_SERVER:
                if(getHttpConexion(pllProcessKey).getIiProcessKey() == PROCESS_OBTENER_IP) {
                    Log.e(this.getClass().getSimpleName(),"ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
                    SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
                    fnGoToCodigoSplash();
                }
                break;
            case ALGUNERROR:
                if(getHttpConexion(pllProcessKey).getIiProcessKey() == PROCESS_OBTENER_IP){
                    Log.e(this.getClass().getSimpleName(),"ERROR AL MOMENTO DE DESCARGAR LAS CONFIGURACIONES, SE UTILIZARAN LOS VALORES POR DEFECTO");
                    SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
                    fnGoToCodigoSplash();
                }
                break;
        }
    }

    @Override
    protected void subSetControles() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_could_sync);
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }else{
            PERMISSIONS = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
    }
    /**
     * Shows an info dialog with a transparent window background; its button requests whatever
     * PERMISSIONS holds at click time under PERMISSION_REQUEST, whose grant leads on to the
     * overlay check.
     */
    public void subCreateDialogInformativo(){
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this,R.layout.dialog_info_permisos_ubicacion);
        dialogBuilder.setTitleEmpty(true);
        AppCompatButton btnOk = (AppCompatButton) dialogBuilder.findViewById(R.id.dlg__btn_continuar1);
        alertDialogInfoUbicacion = dialogBuilder.getAlertDialog();
        btnOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                alertDialogInfoUbicacion.dismiss();
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_REQUEST);
            }
        });
        alertDialogInfoUbicacion.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialogInfoUbicacion.show();
    }

    // Devices with at most 1 GB of RAM are treated as Android Go.
    private boolean checkIfAndroidGO() {
        // -1 marks an unknown size; if reading memory info throws, it stays negative and the
        // device is not treated as Go.
        double deviceRam = -1;
        try {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(info);
            // Integer division gives whole MiB before widening to double: 1073741824 bytes gives
            // 1024 and counts as Go, 2147483648 gives 2048 and does not.
            deviceRam = info.totalMem / 1048576L;
        } catch (Exception e) {
        }
        boolean result = !(deviceRam < 0) && deviceRam <= 1024;
        return result;
    }

    /**
     * True when the app is already exempt from battery optimization, in which case go() skips the
     * settings request.
     */
    private boolean checkRequestBattery() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        String packageName = getPackageName();
        return powerManager.isIgnoringBatteryOptimizations(packageName);
    }

    /**
     * FLAG_ACTIVITY_NO_HISTORY keeps the splash screen out of the back stack once it moves on, and
     * finish() closes this activity so the flow cannot be returned to.
     */
    private void fnGoToCodigoSplash() {
        Intent intentCodigo = new Intent(thisContext, ActSplash.class);
        intentCodigo.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intentCodigo);
        finish();
    }

    /**
     * Retries the settings download: toggles the backup-server flag, stops the push service, then
     * waits one second with a CountDownTimer before calling subHttpObtenerIp, and only when the
     * given process is PROCESS_OBTENER_IP.
     */
    public void fnVolverConsultarPorErrorServidor(final int process) {
        Log.w("ewe","[fnVolverConsultarPorErrorServidor]-> process: "+process);
        subVerificarUseServer();
        subDetenerServicioPush();
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if (process == PROCESS_OBTENER_IP) {
                    subHttpObtenerIp();
                }
            }
        }.start();
    }

    /**
     * Last permission step: requests the battery exemption when missing, and its result re-enters
     * here through onActivityResult. If the settings screen cannot be opened, the exception is
     * caught and the flow continues with subGo.
     */
    private void go() {
        if (checkRequestBattery() == false){
            try {
                requestBatery();
            } catch (Exception e) {
                e.printStackTrace();
                subGo();
            }
        }else{
            subGo();
        }
    }

    /**
     * Only shows the no-permission alert; no later step of the chain is called from here.
     */
    public void permissionsDenied() {
        SDDialog.showAlertDialog(context, getString(R.string.mp_cloud_sync_no_permisos));
    }

    /**
     * Opens the system prompt for ignoring battery optimizations; the package: URI selects this
     * app, and the result arrives under OVERLAY_PERMISSION_BATERY.
     */
    private  void requestBatery(){
        String packageName = getPackageName();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + packageName));
        startActivityForResult(intent,OVERLAY_PERMISSION_BATERY);
    }

    /**
     * The button opens the notification policy access settings and dismisses the dialog; the
     * result returns under OVERLAY_PERMISSION_NOTIFICATION and is re-checked in onActivityResult.
     */
    public void requestPermissionNotification() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_cloud_sync_no_permisos_notificar));
        dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_ir_configurar), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent notificationIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                startActivityForResult(notificationIntent, OVERLAY_PERMISSION_NOTIFICATION);
                dlgPermissionNotification.dismiss();
            }
        });
        dlgPermissionNotification = dialogBuilder.getAlertDialog();
        dlgPermissionNotification.show();
    }

    /**
     * The button opens the overlay permission screen for this package and dismisses the dialog;
     * onActivityResult re-checks canDrawOverlays under OVERLAY_PERMISSION_REQ_CODE.
     */
    public void requestPermissionWindowsManager() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(context, getString(R.string.mp_cloud_sync_no_permisos_sobreponer));
         dialogBuilder.setPositiveButton(getString(R.string.mp_dialog_ir_configurar), new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                         Uri.parse("package:" + getPackageName()));
                 startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                 dlgPermissionWindowsManager.dismiss();
             }
         });
        dlgPermissionWindowsManager = dialogBuilder.getAlertDialog();
        dlgPermissionWindowsManager.show();
    }

    /**
     * On click it requests whatever PERMISSIONS holds: background location when reached from
     * checkBackgroundLocationPermissionAPI30 on API 30+, fine location below API 30. The request
     * code chooses which branch of onRequestPermissionsResult handles the answer.
     */
    public void requestPermissionBackgroundLocation() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this,  R.layout.dialog_info_permiso_ubicacion_segundo_plano);
        dialogBuilder.setTitleEmpty(true);

        AppCompatButton btnOk = (AppCompatButton) dialogBuilder.findViewById(R.id.dlg_btn_continuar);
        AppCompatTextView txvMensaje = (AppCompatTextView) dialogBuilder.findViewById(R.id.dlg_txv_message);
        AppCompatTextView txvTitulo = (AppCompatTextView) dialogBuilder.findViewById(R.id.txv_titulo_permiso);

        txvTitulo.setText("Permiso de ubicación segundo plano");

        txvMensaje.setText(R.string.mp_mensaje_segundo_plano);
        dlgPermissionBackgroundLocation = dialogBuilder.getAlertDialog();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dlgPermissionBackgroundLocation.dismiss();

                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    // Request permission.
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS,
                            PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11);

                } else {
                    // Request permission and start fused location
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS,
                            PERMISSION_REQUEST_LOCATION_ANDROID_10);
                }
            }
        });
        dlgPermissionBackgroundLocation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlgPermissionBackgroundLocation.show();
    }

    /**
     * Fills the format string with the app name (dots removed) and the permission phrase, then
     * bolds the first occurrence of that phrase. Example: a 12-character phrase found at index 40
     * makes characters 40 to 51 bold, since end index 52 is exclusive.
     */
    private Spannable messagePermissionDialog() {
        String fullMessage = String.format(getString(R.string.mp_message_info_permission_segundo_plano),
                getString(R.string.app_name).replace(".", ""),
                getString(R.string.mp_message_permission));
        Spannable spannable = new SpannableString(fullMessage);
        int indexstart = fullMessage.indexOf(getString(R.string.mp_message_permission));
        int indexend = fullMessage.indexOf(getString(R.string.mp_message_permission)) + getString(R.string.mp_message_permission).length();
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(boldSpan, indexstart, indexend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Each list item is mapped to GrParametro through a JSON round trip and stored by its code, so
     * a repeated code keeps the last value. Fixed service URLs are combined with the downloaded
     * hosts, and the set is written only if every key has a value from the server or from
     * preferences. Each failure path writes key_pcProperties and still opens the splash screen.
     */
    private void subConfigurarAmazon_ex1(long pllProcessKey) {
        try {
            BeanRespuesta beanRespuesta = (BeanRespuesta) getHttpConexion(pllProcessKey).getHttpResponseObject();
            List<Object> listObj = beanRespuesta.getLista();
            HashMap<String, String> amazonKeys = new HashMap<String, String>();
            if (listObj != null) {
                if (listObj.size() > 0) {
                    for (Object valueObj : listObj) {
                        String jsonObj = BeanMapper.toJson(valueObj);
                        Log.i(this.getClass().getSimpleName(), "jsonList:" + jsonObj);
                        GrParametro grParametro = BeanMapper.fromJson(jsonObj, GrParametro.class);
                        amazonKeys.put(grParametro.getCodParametro(), grParametro.getValor());
                    }
                    // Written before validation; the failure branch below overwrites it with
                    // key_pcProperties.
                    SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                    HashMap<String, String> keysComunidad = new HashMap<String, String>();

                    keysComunidad.put("key_ServiceName", "http://203.0.113.10/ws_driver_dev/WServiceDriver.asmx");
                    keysComunidad.put("key_UrlName",  "http://203.0.113.10/ws_driver_dev");
                    // A code missing from the response makes get return null and trim throw; the
                    // catch at the end then applies the same fallback.
                    keysComunidad.put("key_Server", amazonKeys.get("SERVER").trim());
                    keysComunidad.put("key_MqttHost", amazonKeys.get("MQTT_HOST").trim());
                    keysComunidad.put("key_ServiceNameBackup", "http://203.0.113.10/ws_driver_dev/WServiceDriver.asmx");
                    keysComunidad.put("key_UrlNameBackup", "http://203.0.113.10/ws_driver_dev");
                    keysComunidad.put("key_ServerBackup", amazonKeys.get("SERVER_BACKUP").trim());
                    keysComunidad.put("key_MqttHostBackup", amazonKeys.get("MQTT_HOST_BACKUP").trim());

                    if (subValidateErrorProperties(keysComunidad)) {
                        subValidateAndwritePreference(keysComunidad);
                        Log.i(this.getClass().getSimpleName(), "ACTUALIZADO CORRECTAMENTE");
                        SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcCompany");
                        // These two values drive the next download decision: the timestamp for the
                        // day count and the version string for the refresh when it changes.
                        SDPreference.fnWrite(this, "PREFERENCE_KEY_FECHA_AMAZON", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        SDPreference.fnWrite(this, "PREFERENCE_KEY_VERSION_APP", "2.6.3.5");
                        fnGoToCodigoSplash();
                    } else {
                        Log.e(this.getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                        SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
                        fnGoToCodigoSplash();
                    }
                } else {
                    Log.e(this.getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                    SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
                    fnGoToCodigoSplash();
                }
            } else {
                Log.e(this.getClass().getSimpleName(), "ERROR NO SE PUEDEN OBTENER");
                SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
                fnGoToCodigoSplash();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(this.getClass().getSimpleName(), "ERROR <subConfigurarAmazon> " + e.getMessage());
            SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
            fnGoToCodigoSplash();
        }
    }

    /**
     * Stops the push service through the application context with an explicit intent for
     * PushServicePaho.
     */
    public void subDetenerServicioPush() {
        Log.i(this.getClass().getSimpleName(), "INFO subDetenerServicioPush");
        Intent serviceToStop = new Intent(thisContext, PushServicePaho.class);
        serviceToStop.setAction(".STOP");
        getApplication().getApplicationContext().stopService(serviceToStop);
    }

    /**
     * For the demo client code (matched case-insensitively), an empty NEXUS_TAXI.getCodNexusClient
     * result sends the user to ActCodigoDemo. Otherwise, and for any other client, settings are
     * downloaded when subNeedDownloadAmazonToday says so; if not, the splash screen opens
     * directly.
     */
    private void subGo() {
        if(Util.fnGetCodNexusClientProperties(this).equalsIgnoreCase("NXVDEMO")) {
            if(Enums.EnumNexusClients.NEXUS_TAXI.getCodNexusClient(this).equals("")){
               Intent intent = new Intent(this, ActCodigoDemo.class);
               startActivity(intent);
               finish();
            }else{
                if(subNeedDownloadAmazonToday()) {
                    Log.i("ENTRE OPTENER IP", "ENTRE OPTENER IP AMAZON");
                    subHttpObtenerIp();
                }else{
                    fnGoToCodigoSplash();
                }
            }
        }else{
            if(subNeedDownloadAmazonToday()) {
                subHttpObtenerIp();
            }else{
                fnGoToCodigoSplash();
            }
        }

    }

    /**
     * The answer to this request arrives in subAccDesMensaje under PROCESS_OBTENER_IP. The demo
     * client sends the client code saved in preferences, others the one from the app properties;
     * the product code comes from the properties in both cases.
     */
    private void subHttpObtenerIp(){
        try {
            BeanEnvio beanEnvio = new BeanEnvio();
            GrParametro parametro = new GrParametro();
            if(Util.fnGetCodNexusClientProperties(this).equals("NXVDEMO")){
                parametro.setCodCliente(SDPreference.fnRead(this, "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO"));
                parametro.setCodProducto(Enums.ParamProperties.COD_NEXUS_PRODUCT.getProperty(thisContext));
            }else{
                parametro.setCodCliente(Enums.ParamProperties.COD_NEXUS_CLIENT.getProperty(thisContext));
                parametro.setCodProducto(Enums.ParamProperties.COD_NEXUS_PRODUCT.getProperty(thisContext));
            }

            // The same operation number is set on both the parameter and the envelope.
            parametro.setOperacion(20);
            beanEnvio.setObjeto(parametro);
            beanEnvio.setOperacion(20);
            String json = BeanMapper.toJson(beanEnvio);
            Log.i(this.getClass().getSimpleName(), "AMAZON_URL - json : " + json);
            Log.i(this.getClass().getSimpleName(), "AMAZON_URL - json : " + json);
            new HttpGetParameters(thisContext, json, ConfiguracionLib.EnumTypeActivity.SD_COMPACT_ACTIVITY,PROCESS_OBTENER_IP).execute();
        }catch (Exception e){
            Log.e(this.getClass().getSimpleName(), "ERROR" + e.getMessage());
        }
    }

    /**
     * A forced download from Parameters, an empty stored value, or a stored version that differs
     * from the current one each return true. Otherwise elapsed time is cut to whole days and only
     * more than one counts: 36 hours gives 1 and no download, 50 hours gives 2 and a download. An
     * unparsable timestamp also returns true.
     */
    private boolean subNeedDownloadAmazonToday() {
        if(Parameters.forzarDescargaComunidad(context)){
            return true;
        }
        String timeMillis =  SDPreference.fnRead(this, "PREFERENCE_KEY_FECHA_AMAZON");
        String versionCode =  SDPreference.fnRead(this, "PREFERENCE_KEY_VERSION_APP");
        if(timeMillis.isEmpty() || versionCode.isEmpty()){
            return true;
        }else if(!versionCode.equals("2.6.3.5")){
            return true;
        }else{
            long differenceDays = 0;
            long timeMillisN = 0;
            try {
                timeMillisN = Long.parseLong(timeMillis);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(timeMillisN);
                Calendar calendar1 = Calendar.getInstance();
                // A clock set back yields a negative difference, which never exceeds one day.
                differenceDays = calendar1.getTimeInMillis() - calendar.getTimeInMillis();
                differenceDays = differenceDays / (1000 * 60 * 60 * 24);
            }catch (Exception e){
                e.printStackTrace();
                return true;
            }
            return differenceDays > 1;
        }
    }

    /**
     * Writes each non-empty new value over the stored one; an empty new value leaves the stored
     * value as it is, so a blank from the server never erases a setting.
     */
    private void subValidateAndwritePreference(HashMap<String, String> keys ){
        for(String key: keys.keySet()){
            String valuePrefenrece = SDPreference.fnRead(this.getApplicationContext(),key);
                if (keys.get(key).equals("")){
                    if (valuePrefenrece.equals("")){
                        continue;
                    }
                }else{
                    SDPreference.fnWrite(this.getApplicationContext(),key,keys.get(key));
                }
        }
    }

    /**
     * For the demo client a failed download shows a bottom sheet offering a retry of
     * subHttpObtenerIp or exiting the app. Other clients fall back to key_pcProperties and go on
     * to the splash screen.
     */
    private void subValidateAppDemo(){
        if(Util.fnGetCodNexusClientProperties(this).equals("NXVDEMO")){
            SDDialog.showDialogBottomSheetListener(context, getString(R.string.mp_cloud_sync_no_conectar_servidor),new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subHttpObtenerIp();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SDActivityGestor activityGestor= new SDActivityGestor();
                    activityGestor.exitApplication(ActCloudSync.this,false);
                }
            });
        }else{
            SDPreference.fnWrite(this.getApplicationContext(), "key_ParameterConnection", "key_pcProperties");
            fnGoToCodigoSplash();
        }
    }

    /**
     * Returns false as soon as one key is empty both in the new set and in preferences, since that
     * setting would stay unset; an empty server value passes when an older value is stored. An
     * empty map returns true.
     */
    private boolean subValidateErrorProperties(HashMap<String, String> keys ){
        for(String key: keys.keySet()){
            String valueProperties = SDPreference.fnRead(this.getApplicationContext(),key);
            if (keys.get(key).equals("") && valueProperties.equals("")){
                return false;
            }
        }
        return true;
    }

    /**
     * Toggles isUseServerBackupFlag and returns the new value: false becomes true and returns
     * true, true becomes false and returns false.
     */
    private boolean subVerificarUseServer(){
        if(isUseServerBackupFlag){
            isUseServerBackupFlag = false;
            return false;
        }else{
            isUseServerBackupFlag = true;
            return true;
        }
    }

    /**
     * Notification policy access is skipped on devices checkIfAndroidGO reports and when already
     * granted, going straight to go().
     */
    public void validadPermisoNotification() {
        NotificationManager notificationManager = (NotificationManager)  getSystemService(Context.NOTIFICATION_SERVICE);
        if(!notificationManager.isNotificationPolicyAccessGranted() && !checkIfAndroidGO()) {
            requestPermissionNotification();
        }else{
            go();
        }
    }
    /**
     * When overlay drawing is missing, the dialog sends the user to settings and onActivityResult
     * resumes with validadPermisoNotification.
     */
    public void validadPermisoSobrePosicion() {
        if(!Settings.canDrawOverlays(this)) {
            requestPermissionWindowsManager();
        }else{
            validadPermisoNotification();
        }
    }

    /**
     * Entry point of the chain, called from onCreate. API 30+ needs fine location first and
     * background location in a separate later request; below 30 the background-location dialog
     * requests PERMISSIONS directly. When location is already granted, each path goes straight to
     * its next step.
     */
    private void validatePermission() {
        if(android.os.Build.VERSION.SDK_INT >= 30) {
            if (!Permission.verifyPermissions(this, PERMISSIONS)) {
                requestPermitionFinelocation();
            }else{
                checkBackgroundLocationPermissionAPI30();
            }
        }else{
            if (!Permission.verifyPermissions(this, PERMISSIONS)) {
                requestPermissionBackgroundLocation();
            }else{
                requestPermissions();
            }
        }
    }

    /**
     * Same layout as the background dialog but with foreground wording; on API 30+ it requests
     * under PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11 so the result leads to the background
     * location check.
     */
    public void requestPermitionFinelocation() {
        SDDialogBuilder dialogBuilder = new SDDialogBuilder(this,  R.layout.dialog_info_permiso_ubicacion_segundo_plano);
        dialogBuilder.setTitleEmpty(true);
        AppCompatButton btnOk = (AppCompatButton) dialogBuilder.findViewById(R.id.dlg_btn_continuar);
        AppCompatTextView txvMensaje = (AppCompatTextView) dialogBuilder.findViewById(R.id.dlg_txv_message);
        AppCompatTextView txvTitulo = (AppCompatTextView) dialogBuilder.findViewById(R.id.txv_titulo_permiso);

        txvTitulo.setText("Permiso de ubicación primer plano");

        txvMensaje.setText(R.string.mp_mensaje_Primer_plano);
        dlgPermissionBackgroundLocation = dialogBuilder.getAlertDialog();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlgPermissionBackgroundLocation.dismiss();

                if (android.os.Build.VERSION.SDK_INT >= 30) {
                    // Request permission.
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS,
                            PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11);

                } else {
                    // Request permission and start fused location
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS,
                            PERMISSION_REQUEST_LOCATION_ANDROID_10);
                }
            }
        });
        dlgPermissionBackgroundLocation.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlgPermissionBackgroundLocation.show();
    }



        /**
         * Replaces PERMISSIONS with background location alone, which on API 30+ is asked for after
         * fine location; if already granted, the flow goes on to requestPermissions.
         */
        private void checkBackgroundLocationPermissionAPI30() {
            PERMISSIONS = new String[]{ Manifest.permission.ACCESS_BACKGROUND_LOCATION};
            if (!Permission.verifyPermissions(this, PERMISSIONS)) {
                requestPermissionBackgroundLocation();
            }else{
                requestPermissions();
            }
    }

    /**
     * Overwrites PERMISSIONS with phone state, camera and call, plus POST_NOTIFICATIONS on API
     * 33+, then requests them under PERMISSION_REQUEST; a full grant continues with
     * validadPermisoSobrePosicion.
     */
    private void requestPermissions() {
        if (android.os.Build.VERSION.SDK_INT >= 33){
            PERMISSIONS = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        }else{
            PERMISSIONS = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE
            };
        }
        ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_REQUEST);
    }
}
