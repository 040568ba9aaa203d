/*
 * Stand-in for Play services' FusedLocationProviderClient (play-services-location), which needs
 * Google Play services. It hands on to android.location.LocationManager: updates are asked of the
 * GPS provider (high accuracy) or the network provider, and each location LocationManager delivers
 * (on the host, the one Robolectric's ShadowLocationManager is given) reaches the LocationCallback
 * on the requested looper. getLastLocation is the newest of both providers' last known locations.
 * Without location permission LocationManager throws SecurityException, as the real client does.
 * Tasks come from the real play-services-tasks.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    /** Listeners registered with LocationManager, by callback, across all clients of the process. */
    private static final Map<LocationCallback, LocationListener> IO_ESCUCHAS = new HashMap<>();

    private final LocationManager ioLocationManager;

    FusedLocationProviderClient(Context poContexto) {
        this.ioLocationManager = (LocationManager) poContexto.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        Location loMejor = null;
        for (String lsProveedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!ioLocationManager.getAllProviders().contains(lsProveedor)) continue;
            Location loUltima = ioLocationManager.getLastKnownLocation(lsProveedor);
            if (loUltima != null && (loMejor == null || loUltima.getTime() > loMejor.getTime())) loMejor = loUltima;
        }
        return Tasks.forResult(loMejor);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        String lsProveedor = request.liPrioridad == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        LocationListener loEscucha = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        synchronized (IO_ESCUCHAS) {
            LocationListener loAnterior = IO_ESCUCHAS.remove(callback);
            if (loAnterior != null) ioLocationManager.removeUpdates(loAnterior);
            ioLocationManager.requestLocationUpdates(lsProveedor, request.fnIntervaloMinimo(), 0f, loEscucha,
                    looper != null ? looper : Looper.getMainLooper());
            IO_ESCUCHAS.put(callback, loEscucha);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (IO_ESCUCHAS) {
            LocationListener loEscucha = IO_ESCUCHAS.remove(callback);
            if (loEscucha != null) ioLocationManager.removeUpdates(loEscucha);
        }
        return Tasks.forResult(null);
    }
}
