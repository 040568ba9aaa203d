package pe.com.sielibsdroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.fenlero.driver.R;

/**
 * Estado del GPS y ultima ubicacion recibida por LocationAssistant_v2 o Gps.
 */
public class SDUtilGPS {

    /** Horario del GPS por defecto, todo el dia ("HH:mm"). */
    public static final String HORARIO_HORA_INICIO = "00:00";
    public static final String HORARIO_HORA_FIN = "23:59";

    /** Ultima ubicacion recibida; 0,0 mientras no llega ninguna. */
    private static Location ioUbicacionActual = new Location(LocationManager.GPS_PROVIDER);

    public static void subActualizarUbicacion(Location poLocation) {
        if (poLocation != null) ioUbicacionActual = new Location(poLocation);
    }

    public static Location getCurrentLocation() {
        return ioUbicacionActual;
    }

    public static double getCurrentLatitud() {
        return ioUbicacionActual.getLatitude();
    }

    public static double getCurrentLongitud() {
        return ioUbicacionActual.getLongitude();
    }

    /** true si el GPS o la ubicacion por red estan activos. */
    public static boolean checkGPSEnabled(Context poContext) {
        LocationManager loLm = (LocationManager) poContext.getSystemService(Context.LOCATION_SERVICE);
        return loLm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || loLm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** true solo si el proveedor GPS esta activo. */
    public static boolean checkOnlyGPSEnabled(Context poContext) {
        LocationManager loLm = (LocationManager) poContext.getSystemService(Context.LOCATION_SERVICE);
        return loLm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** true si la ubicacion viene de una app de ubicaciones simuladas. */
    public static boolean checkMockGPS(Location poLocation) {
        return poLocation != null && poLocation.isFromMockProvider();
    }

    /**
     * Pide activar la ubicacion y lleva a sus ajustes. Fuera de una actividad no se puede mostrar
     * un dialogo, asi que abre los ajustes directamente.
     */
    public static void showSettingsAlert(final Context poContext) {
        final Intent loAjustes = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(poContext instanceof Activity)) {
            poContext.startActivity(loAjustes.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        new AlertDialog.Builder(poContext)
                .setTitle(R.string.sielib_gps_titulo)
                .setMessage(R.string.sielib_gps_mensaje)
                .setPositiveButton(R.string.sielib_gps_ajustes, (dialog, which) -> poContext.startActivity(loAjustes))
                .setNegativeButton(R.string.sielib_cancelar, (dialog, which) -> dialog.cancel())
                .show();
    }
}
