/*
 * Activates, opens settings from the drawer, and works through them in order: it toggles the night
 * map and widget switches, picks a navigation app, then taps the support and update entries. It
 * checks the stored preferences and the store links that appear in the screen log.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** Settings: each switch stored where the app reads it, the navigation app, support and update links. */
public class ActConfiguracionTest extends PruebaConServidor {

    @Test
    public void losAjustesSeGuardanYLosEnlacesAbrenLaTienda() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 2000");
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuConfiguracion", "esperar 500");
        assertTrue(pantalla.toString().contains("Sonido"));

        // Each tap flips the switch, so the stored "1" and "0" below mean night map started off
        // and the widget started on.
        hacer("tocar ac_swcMapaNocturno", "tocar ac_swcWidget");
        assertEquals("1", SDPreference.fnRead(app, "PREFERENCE_KEY_THEME_MAP_DARK"));
        // The night map value must also reach the application object, not only the preferences.
        assertTrue(com.fenlero.driver.ApplicationClass.getInstance().isMapDark());
        assertEquals("0", SDPreference.fnRead(app, "PREFERENCE_KEY_WIDGET_GPS"));

        hacer("tocar config_btn_navegacion", "tocar config_btn_navegacion_maps");
        // The choice is stored as a package name through DaoMaestros.
        assertEquals("com.google.android.apps.maps", new DaoMaestros(app).fnGetConfigMapaNavegacion());

        // Clearing the screen log means the two links below can only come from these taps.
        pantalla.reset();
        hacer("tocar config_btn_teamviewer", "tocar config_btn_actualizar");
        assertTrue(pantalla.toString().contains("market://details?id=com.teamviewer.quicksupport.market"));
        // The update link points at the app's own package.
        assertTrue(pantalla.toString().contains("market://details?id=" + app.getPackageName()));
    }
}
