package pe.com.sielibsdroid.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import pe.com.sielibsdroid.util.SDUtilGPS;

/**
 * Pide ubicaciones a android.location.LocationManager y las entrega a un Listener. Antes
 * comprueba el permiso de ubicacion y que la ubicacion este activa, y avisa al Listener de lo que
 * falte. Desde una actividad puede pedir el permiso y abrir los ajustes; sus resultados vuelven
 * por onPermissionsUpdated y onActivityResult.
 */
public class LocationAssistant_v2 {

    public static final int REQUEST_CHECK_PERMISSION = 1701;
    public static final int REQUEST_LOCATION_SETTINGS = 1702;
    public static final int REQUEST_PERMISSION_SETTINGS = 1703;

    /** HIGH usa el GPS y, ademas, la red. */
    public enum Accuracy {
        HIGH
    }

    public static class AssistantConf {
        private Accuracy accuracy = Accuracy.HIGH;
        private long interval = 5000;
        private boolean log;
        private boolean mockup;

        public void setAccuracy(Accuracy accuracy) {
            this.accuracy = accuracy;
        }

        /** Intervalo entre ubicaciones en milisegundos. */
        public void setInterval(long interval) {
            this.interval = interval;
        }

        public void setLog(boolean log) {
            this.log = log;
        }

        /** true: tambien se entregan las ubicaciones simuladas (quien escucha las revisa). */
        public void setMockup(boolean mockup) {
            this.mockup = mockup;
        }
    }

    public interface Listener {
        void onNewLocationAvailable(Location location);

        /** Falta el permiso: explicarlo y llamar a requestLocationPermission. */
        void onExplainLocationPermission();

        /** El permiso se nego para siempre; los dos oyentes abren los ajustes de la aplicacion. */
        void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog);

        /** La ubicacion esta apagada: avisar y llamar a changeLocationSettings. */
        void onNeedLocationSettingsChange();
    }

    private final Context ioContext;
    private final AssistantConf ioConf;
    private final Listener ioListener;
    private final LocationManager ioLocationManager;
    private boolean ibEscuchando;

    private final LocationListener ioLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            subEntregar(location);
        }

        // Los tres siguientes son obligatorios antes de Android 11 (minSdk 21); no se usan.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationAssistant_v2(Context poContext, AssistantConf poConf, Listener poListener) {
        this.ioContext = poContext;
        this.ioConf = poConf;
        this.ioListener = poListener;
        this.ioLocationManager = (LocationManager) poContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean fnTienePermiso() {
        return ContextCompat.checkSelfPermission(ioContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Empieza a escuchar, o avisa al Listener de que falta el permiso o la ubicacion activa. */
    public void start() {
        if (ibEscuchando) return;
        if (!fnTienePermiso()) {
            ioListener.onExplainLocationPermission();
            return;
        }
        if (!SDUtilGPS.checkGPSEnabled(ioContext)) {
            ioListener.onNeedLocationSettingsChange();
            return;
        }
        try {
            Location loUltima = null;
            for (String lsProveedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!ioLocationManager.getAllProviders().contains(lsProveedor)) continue;
                ioLocationManager.requestLocationUpdates(lsProveedor, ioConf.interval, 0f, ioLocationListener, Looper.getMainLooper());
                Location loConocida = ioLocationManager.getLastKnownLocation(lsProveedor);
                if (loConocida != null && (loUltima == null || loConocida.getTime() > loUltima.getTime())) loUltima = loConocida;
            }
            ibEscuchando = true;
            if (loUltima != null) subEntregar(loUltima);
        } catch (SecurityException e) {
            Log.e("LocationAssistant_v2", "start: " + e.getMessage());
        }
    }

    public void stop() {
        ioLocationManager.removeUpdates(ioLocationListener);
        ibEscuchando = false;
    }

    /** Vuelve a empezar, p. ej. cuando el GPS se encendio otra vez. */
    public void reset() {
        stop();
        start();
    }

    private void subEntregar(Location poLocation) {
        if (poLocation == null || (!ioConf.mockup && SDUtilGPS.checkMockGPS(poLocation))) return;
        if (ioConf.log) Log.v("LocationAssistant_v2", "ubicacion " + poLocation.getLatitude() + "," + poLocation.getLongitude());
        SDUtilGPS.subActualizarUbicacion(poLocation);
        ioListener.onNewLocationAvailable(poLocation);
    }

    public void requestLocationPermission() {
        if (ioContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) ioContext, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CHECK_PERMISSION);
        }
    }

    /** Resultado de requestLocationPermission: concedido empieza; negado sin volver a preguntar avisa. */
    public void onPermissionsUpdated(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CHECK_PERMISSION) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            start();
        } else if (ioContext instanceof Activity && !ActivityCompat.shouldShowRequestPermissionRationale(
                (Activity) ioContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ioListener.onLocationPermissionPermanentlyDeclined(v -> subAbrirAjustesApp(), (dialog, which) -> subAbrirAjustesApp());
        }
    }

    private void subAbrirAjustesApp() {
        Intent loIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", ioContext.getPackageName(), null));
        subAbrir(loIntent, REQUEST_PERMISSION_SETTINGS);
    }

    /** Abre los ajustes de ubicacion; al volver, onActivityResult comprueba de nuevo. */
    public void changeLocationSettings() {
        subAbrir(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
    }

    private void subAbrir(Intent poIntent, int piRequest) {
        if (ioContext instanceof Activity) {
            ((Activity) ioContext).startActivityForResult(poIntent, piRequest);
        } else {
            ioContext.startActivity(poIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Al volver de los ajustes se comprueba todo otra vez (los ajustes siempre devuelven CANCELED). */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == REQUEST_LOCATION_SETTINGS || requestCode == REQUEST_PERMISSION_SETTINGS) {
            start();
        }
    }
}
