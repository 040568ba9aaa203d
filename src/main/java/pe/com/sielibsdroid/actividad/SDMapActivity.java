package pe.com.sielibsdroid.actividad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenlero.driver.R;

import pe.com.sielibsdroid.location.LocationAssistant_v2;
import pe.com.sielibsdroid.util.SDUtilGPS;

/**
 * Base de las pantallas con mapa y ubicacion. initLocation crea el asistente de ubicacion (campo
 * assistant); cada ubicacion nueva queda en getBestLocation (la anterior en getBestLocationPre) y
 * llega a onNewLocationAvailable. addGpsListener avisa con changeGPSState cuando se enciende o
 * apaga la ubicacion, y startHandler llama a jobHandler cada cierto intervalo.
 */
public class SDMapActivity extends SDCompactActivity {

    protected LocationAssistant_v2 assistant;
    private Location ioBestLocation;
    private Location ioBestLocationPre;
    private BroadcastReceiver ioGpsReceiver;
    private final Handler ioHandler = new Handler(Looper.getMainLooper());
    private Runnable ioTarea;

    public void initLocation(LocationAssistant_v2.AssistantConf poConf) {
        if (assistant != null) {
            assistant.stop();
        }
        assistant = new LocationAssistant_v2(this, poConf, new LocationAssistant_v2.Listener() {
            @Override
            public void onNewLocationAvailable(Location poLocation) {
                ioBestLocationPre = ioBestLocation;
                ioBestLocation = poLocation;
                SDMapActivity.this.onNewLocationAvailable(poLocation);
            }

            @Override
            public void onExplainLocationPermission() {
                SDMapActivity.this.onExplainLocationPermission();
            }

            @Override
            public void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
                SDMapActivity.this.onLocationPermissionPermanentlyDeclined(fromView, fromDialog);
            }

            @Override
            public void onNeedLocationSettingsChange() {
                SDMapActivity.this.onNeedLocationSettingsChange();
            }
        });
    }

    public void startLocation() {
        assistant.start();
    }

    public void stopLocation() {
        assistant.stop();
    }

    public Location getBestLocation() {
        return ioBestLocation;
    }

    public Location getBestLocationPre() {
        return ioBestLocationPre;
    }

    public void onNewLocationAvailable(Location poLocation) {
        Log.v(TAG, "onNewLocationAvailable " + poLocation);
    }

    public void onExplainLocationPermission() {
        assistant.requestLocationPermission();
    }

    public void onNeedLocationSettingsChange() {
        changeLocationSettings();
    }

    public void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.sd_msg_permiso_ubicacion_denegado)
                .setPositiveButton(R.string.sd_btn_ajustes, fromDialog)
                .show();
    }

    public boolean isLocationEnabled() {
        return SDUtilGPS.checkGPSEnabled(this);
    }

    /** Abre los ajustes de ubicacion (por el asistente si existe, para que al volver reintente). */
    public void changeLocationSettings() {
        if (assistant != null) {
            assistant.changeLocationSettings();
        } else {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /** Desde aqui cada cambio de la ubicacion del sistema llama a changeGPSState. */
    public void addGpsListener() {
        if (ioGpsReceiver != null) {
            return;
        }
        ioGpsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context poContext, Intent poIntent) {
                changeGPSState();
            }
        };
        registerReceiver(ioGpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** La ubicacion del sistema se encendio o apago: si esta encendida, el asistente reintenta. */
    protected void changeGPSState() {
        if (assistant != null && isLocationEnabled()) {
            assistant.reset();
        }
    }

    /** Llama a jobHandler cada piIntervalo milisegundos, hasta pauseHandler. */
    public void startHandler(final int piIntervalo) {
        pauseHandler();
        ioTarea = new Runnable() {
            @Override
            public void run() {
                jobHandler();
                if (ioTarea == this) {
                    ioHandler.postDelayed(this, piIntervalo);
                }
            }
        };
        ioHandler.postDelayed(ioTarea, piIntervalo);
    }

    public void pauseHandler() {
        if (ioTarea != null) {
            ioHandler.removeCallbacks(ioTarea);
            ioTarea = null;
        }
    }

    /** Trabajo periodico de startHandler. */
    protected void jobHandler() {
        Log.v(TAG, "jobHandler");
    }

    @Override
    protected void onDestroy() {
        pauseHandler();
        if (assistant != null) {
            assistant.stop();
        }
        if (ioGpsReceiver != null) {
            unregisterReceiver(ioGpsReceiver);
            ioGpsReceiver = null;
        }
        super.onDestroy();
    }
}
