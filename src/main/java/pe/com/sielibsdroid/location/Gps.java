package pe.com.sielibsdroid.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import pe.com.sielibsdroid.util.SDUtilGPS;

/** Escucha del proveedor GPS que deja cada ubicacion en SDUtilGPS. */
public class Gps {

    private static final long INTERVALO_MS = 5000;
    private static boolean ibEscuchando;

    private static final LocationListener IO_LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            SDUtilGPS.subActualizarUbicacion(location);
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

    /**
     * true si el proveedor GPS esta activo; entonces empieza a escuchar (una sola vez por
     * proceso). false si esta apagado o falta el permiso.
     */
    public static synchronized boolean startListening(Context poContext) {
        if (!SDUtilGPS.checkOnlyGPSEnabled(poContext)) return false;
        if (ibEscuchando) return true;
        try {
            LocationManager loLm = (LocationManager) poContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            loLm.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVALO_MS, 0f, IO_LISTENER, Looper.getMainLooper());
            SDUtilGPS.subActualizarUbicacion(loLm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            ibEscuchando = true;
            return true;
        } catch (SecurityException e) {
            Log.e("Gps", "startListening: " + e.getMessage());
            return false;
        }
    }
}
