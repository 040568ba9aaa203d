package com.fenlero.driver.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.Async.AsyncGetZonaConductor;
import com.fenlero.driver.activity.Async.AsyncHttpGetDrivers;
import com.fenlero.driver.activity.listener.OnItemSelectedListener;
import com.fenlero.driver.alarma.NotificarGps;
import com.fenlero.driver.ipc.PushStatusReceiver;
import com.fenlero.driver.util.Location;
import com.fenlero.driver.util.Permission;
import com.fenlero.driver.util.Util;
import java.util.Observer;

import pe.com.sielibsdroid.actividad.SDMapActivity;
import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.view.SDToast;
import pe.com.sielibsdroid.view.dialog.SDDialog;

public class ActFragPosicionActual extends SDMapActivity implements android.content.SharedPreferences.OnSharedPreferenceChangeListener,
        Observer, View.OnClickListener, PushStatusReceiver.INotifyStatusPush, OnMapReadyCallback, AsyncHttpGetDrivers.OnGetDriversCallback,
        AsyncGetZonaConductor.OnGetZonaConductorCallback, OnItemSelectedListener
{
    /**
     * These codes, together with the literal 100, must stay distinct, because
     * onRequestPermissionsResult dispatches on them and passes any other code on to the assistant.
     */
    public static int PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11 = 101;
    public static int PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11 = 102;
    public static int PERMISSION_REQUEST_LOCATION_ANDROID_10 = 103;
    private GoogleMap mMap;
    private int mapReason;
    private MyReceiver myReceiver;
    private boolean mBound;
    // A reference to the service used to get location updates.
    private NotificarGps mService;
    private final ServiceConnection mServiceConnection;
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if(googleMap== null){
            SDDialog.showDialogBottomSheet(this.context,this.getString(R.string.mp_posicion_actual_no_position));
            return;
        }
        MapStyleOptions style;
        if (ApplicationClass.getInstance().isMapDark()){
            style = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json_dark);
        }else{
            style = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
        }
        mMap.setMapStyle(style);
        mMap.getUiSettings().setMapToolbarEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16.0f));
                mapReason = 1;
                return true;
            }
        });
        mMap.setMyLocationEnabled(false);
        subPosicionarDriverINIT();
        subPosicionarUbicacionActual();
        setListenerCameraChange();
        getConductoresCercanos();
        cargarZonas();
    }
    @Override
    public void onNeedLocationSettingsChange()
    {
        new AlertDialog.Builder(this).setMessage("Activar el gps").setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                assistant.changeLocationSettings();
            }
        }).show();
    }
    @Override
    public void onNewLocationAvailable(android.location.Location poLocation)
    {
        subUpdatePosConductorMapView(poLocation);
    }

    @Override
    protected void onPause() {
        Log.e(getClass().getSimpleName(),"##################################### onPause");
        registarReceiverPushStatus(false);
        pauseHandler();
        if(serviceIsRunningInForeground(this)){
            SDToast.showToastCustom(this.context,"entro");
            if (!checkPermissions()) {
                requestPermissions();
            } else {
                SDToast.showToastCustom(this.context,"inicia servicio gps fake :'v");
                mService.requestLocationUpdates();
            }
        }
        // This pairs with the registration at the end of onResume, so the receiver is only
        // registered while the activity is resumed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
        super.onPause();

    }

    @Override
    protected void onStop() {
        // The mBound check and reset keep a second onStop from unbinding a connection that is no
        // longer bound, which unbindService rejects.
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // A granted Android 10 request goes round to requestPermissions again, which then decides
        // the next step.
        if (requestCode == PERMISSION_REQUEST_LOCATION_ANDROID_10) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                requestPermissions();
            }
        }else if (requestCode == PERMISSION_REQUEST_FINE_LOCATION_ANDROID_11) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                checkBackgroundLocationPermissionAPI30();
            }
        }else if (requestCode == PERMISSION_REQUEST_BACKGROUND_LOCATION_ANDROID_11) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                requestPermissions();
            }
        } else if (requestCode == 100) {
            if (!Permission.verifyPermissions(grantResults)) {
                permissionsDenied();
            } else {
                validadPermisoSobrePosicion();
            }
        } else {
            assistant.onPermissionsUpdated(requestCode, grantResults);
            mService.requestLocationUpdates();
        }
    }
    @Override
    protected void onRestart() {
        Log.e(getClass().getSimpleName()
,"##################################### onRestart");
        Log.v(getClass().getSimpleName(),"onRestart");
        super.onRestart();
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        obtenerDatosconductor();
        this.startLocation();
    }

    @Override
    protected void onResume() {
        Log.e(getClass().getSimpleName()
,"##################################### onResume");
        super.onResume();

        startLocation();
        // key_Mockup is cleared to an empty value on every resume.
        SDPreference.fnWrite(ApplicationClass.getContext(),"key_Mockup","");
        ApplicationClass.getInstance().subServicioGpsIniciar(this);
        obtenerDatosconductor();
        Util.fnVerifyPendingNotificationsPriorityService(context);
        this.registarReceiverPushStatus(true);

        this.startHandler(getIntervalGPS());
        // Only broadcasts with the action "packageName.broadcast" reach myReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, new IntentFilter("packageName.broadcast"));
    }

    public boolean serviceIsRunningInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on how many running services are listed.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            // Returns true only when a running service has this class's name and isWidgetGPS also
            // holds.
            if (getClass().getName().equals(service.service.getClassName())) {
                if (isWidgetGPS()){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isWidgetGPS(){
        String lsEstadoWidget = SDPreference.fnRead(this,"PREFERENCE_KEY_WIDGET_GPS");
        // An unset or empty preference counts as enabled; otherwise only the exact value "1"
        // enables it.
        if (lsEstadoWidget.isEmpty()){
            return true;
        }
        return lsEstadoWidget.equals("1");
    }

}
