package com.fenlero.driver.alarma;

import android.content.Context;
import android.location.Location;
import android.preference.PreferenceManager;

/**
 * Estado de las actualizaciones de ubicacion del servicio NotificarGps, guardado en las
 * preferencias por defecto.
 */
public class Utils {

    static final String KEY_REQUESTING_LOCATION_UPDATES = "requesting_location_updates";

    /** true si el servicio debe estar recibiendo ubicaciones. */
    public static boolean requestingLocationUpdates(Context poContext) {
        return PreferenceManager.getDefaultSharedPreferences(poContext).getBoolean(KEY_REQUESTING_LOCATION_UPDATES, false);
    }

    public static void setRequestingLocationUpdates(Context poContext, boolean pbRequesting) {
        PreferenceManager.getDefaultSharedPreferences(poContext).edit()
                .putBoolean(KEY_REQUESTING_LOCATION_UPDATES, pbRequesting).apply();
    }

    /** "(latitud, longitud)" de la ubicacion, o "Unknown location" si no hay. */
    public static String getLocationText(Location poLocation) {
        return poLocation == null ? "Unknown location" : "(" + poLocation.getLatitude() + ", " + poLocation.getLongitude() + ")";
    }
}
