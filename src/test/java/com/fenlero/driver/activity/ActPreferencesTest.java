/*
 * Tests two hidden codes typed into the activation field. A code built from the current date opens
 * an instance picker: choosing CERTIFICACION stores it under PREF_KEY_INSTANCIA and returns to
 * activation. The word delunoalocho opens ActPreferences, where saving a backup MQTT host stores
 * it under key_MqttHostBackup and restarts from ActSplash.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.format.DateFormat;

import com.fenlero.driver.activity.deprecated.ActPreferences;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** The hidden codes of the activation field: the instance picker and the settings screen. */
public class ActPreferencesTest extends PruebaConServidor {

    @Test
    public void elCodigoDelDiaEligeLaInstanciaYDelunoalochoGuardaLaConexion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        encenderYConceder();
        // An Android DateFormat pattern: a literal 9, four-digit year, 12-hour hour, month, the
        // hour again, day of month, and a literal 9. It is built at run time from the device
        // clock, so the code changes every hour.
        String codigo = DateFormat.format("9yyyyhhMMhhdd9", new java.util.Date()).toString();
        hacer("escribir aca_edtCodigoActivacion " + codigo, "tocar codactivacion_btn_verificar", "tocar CERTIFICACION",
                "tocar sd_dbs_btnPositivo", "permisos", "esperar 5000");
        assertEquals("CERTIFICACION", SDPreference.fnRead(app, "PREF_KEY_INSTANCIA"));
        assertEquals(ActCodigoActivacion.class, dispositivo.actual().getClass());

        // Run after the instance choice, so this second hidden code is typed on the same
        // activation screen the first one returned to.
        hacer("escribir aca_edtCodigoActivacion delunoalocho", "tocar codactivacion_btn_verificar");
        assertEquals(ActPreferences.class, dispositivo.actual().getClass());
        hacer("escribir apr_edt_mqtt_backup localhost", "tocar apr_btn_guardar");
        assertEquals(ActSplash.class, dispositivo.actual().getClass());
        assertEquals("localhost", SDPreference.fnRead(app, "key_MqttHostBackup"));
    }
}
