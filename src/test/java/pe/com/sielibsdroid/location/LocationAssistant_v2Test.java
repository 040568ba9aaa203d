/*
 * Takes LocationAssistant_v2 through permission, settings and tracking on a Robolectric
 * LocationManager, logging each Listener callback as a string in eventos. start is called three
 * times: without permission it asks for an explanation, with permission but both providers off it
 * asks for a settings change, and with GPS on it starts updates. A simulated GPS fix then reaches
 * onNewLocationAvailable and SDUtilGPS, and after stop a further fix produces no event.
 */
package pe.com.sielibsdroid.location;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDUtilGPS;

/** Tracking and the map rest on fixes from LocationManager reaching onNewLocationAvailable. */
@RunWith(RobolectricTestRunner.class)
public class LocationAssistant_v2Test {

    /**
     * Ordered log of callbacks; both its order and its length are asserted.
     */
    private final List<String> eventos = new ArrayList<>();

    /**
     * Each callback appends a marker; "negado" is not in the expected list, so reaching the
     * declined callback fails the test.
     */
    private final LocationAssistant_v2.Listener listener = new LocationAssistant_v2.Listener() {
        public void onNewLocationAvailable(Location location) {
            eventos.add(location.getLatitude() + "," + location.getLongitude());
        }

        public void onExplainLocationPermission() {
            eventos.add("permiso");
        }

        public void onLocationPermissionPermanentlyDeclined(View.OnClickListener v, DialogInterface.OnClickListener d) {
            eventos.add("negado");
        }

        public void onNeedLocationSettingsChange() {
            eventos.add("ajustes");
        }
    };

    @Test
    public void pidePermisoYLuegoEntregaLasUbicaciones() {
        Application loApp = RuntimeEnvironment.getApplication();
        LocationManager loLm = (LocationManager) loApp.getSystemService(LocationManager.class);
        LocationAssistant_v2 loAsistente = new LocationAssistant_v2(loApp, new LocationAssistant_v2.AssistantConf(), listener);

        // No permission granted yet, which should produce "permiso".
        loAsistente.start();
        // With permission granted and both providers off, the next start should produce "ajustes".
        shadowOf(loApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(loLm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(loLm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        loAsistente.start();
        // With GPS on, this start produces no event.
        shadowOf(loLm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loAsistente.start();

        Location loFix = new Location(LocationManager.GPS_PROVIDER);
        loFix.setLatitude(-12.05);
        loFix.setLongitude(-77.04);
        shadowOf(loLm).simulateLocation(loFix);
        // Idles the main looper so the fix delivery queued there runs.
        shadowOf(getMainLooper()).idle();

        assertEquals(List.of("permiso", "ajustes", "-12.05,-77.04"), eventos);
        // The latest fix's latitude is also readable through SDUtilGPS.
        assertEquals(-12.05, SDUtilGPS.getCurrentLatitud(), 0);

        loAsistente.stop();
        // After stop the same fix must add nothing, so the log stays at three entries.
        shadowOf(loLm).simulateLocation(loFix);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, eventos.size());
    }
}
