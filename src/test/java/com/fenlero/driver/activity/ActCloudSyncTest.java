/*
 * Boots the device twice. The first time it refuses permissions, checks for the warning, and
 * checks that the launcher stays open. The second time it grants them, accepts the dialog's
 * positive button and a settings step, then expects the splash screen and three connection
 * preferences written with the server's values.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** The launcher's permissions and settings, then the connection config from the server, then the splash. */
public class ActCloudSyncTest extends PruebaConServidor {

    @Test
    public void sinPermisoAvisaYConTodoGuardaLaConfiguracionDelServidor() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        dispositivo.encender();
        hacer("tocar dlg_btn_continuar", "permisos negar");
        assertTrue(pantalla.toString().contains("La aplicación necesita los permisos para funcionar."));
        assertEquals(ActCloudSync.class, dispositivo.actual().getClass());

        dispositivo.encender();
        // The step order follows the prompts as they appear: continue, one permission request,
        // continue, two permission requests, the dialog's positive button, then the return from
        // settings.
        hacer("tocar dlg_btn_continuar", "permisos", "tocar dlg_btn_continuar", "permisos", "permisos",
                "tocar sd_db_btnPositivo", "ajuste", "esperar 2500");
        assertEquals(ActSplash.class, dispositivo.actual().getClass());
        // Read from the application context, whose preferences the launcher writes.
        assertEquals("key_pcCompany", SDPreference.fnRead(app, "key_ParameterConnection"));
        assertEquals("127.0.0.1", SDPreference.fnRead(app, "key_MqttHost"));
        assertEquals("http://127.0.0.1:8089/ws_driver_dev", SDPreference.fnRead(app, "key_Server"));
    }
}
