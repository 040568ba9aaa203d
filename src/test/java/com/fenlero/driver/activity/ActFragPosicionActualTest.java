/*
 * Runs the activation flow by simulated taps, optionally firing a base-side command at the test
 * server between code verification and accepting the welcome dialog, and then checks what the app
 * stored. The three tests cover a shift started by the base, a driver retired before accepting
 * (marked retired and deleted locally), and logging out from the menu, which deletes the driver
 * and returns to ActCloudSync.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** The version check and logging out, on the main screen against the stand-in server. */
public class ActFragPosicionActualTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Activates the driver; the base's action (if any) comes while the welcome dialog is up. */
    private void entrar(String codigo, String accionBase) throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion " + codigo, "tocar codactivacion_btn_verificar", "esperar 2000");
        // The base command is sent after verification and before the dialog is accepted, so the
        // app sees the changed server state on its next request; the reply is closed unread.
        if (accionBase != null) new URL("http://127.0.0.1:8089/base/" + accionBase).openStream().close();
        hacer("tocar btn_aceptar", "esperar 3000");
    }

    @Test
    public void laVersionAplicaElTurnoDelServidor() throws Exception {
        entrar("TAXI101", "jornada?idConductor=101&idComando=2");
        assertEquals("inicioJornada", new DaoMaestros(app).fnGetEstadoConductor());
    }

    @Test
    public void conductorEnEstadoCeroQuedaRetiradoYBorrado() throws Exception {
        entrar("TAXI102", "retirar?idConductor=102");
        // A retired driver leaves a marker in the preferences and no driver row in the local
        // database.
        assertEquals("ConductorRetirado", SDPreference.fnRead(app, "RetiroConductor"));
        assertNull(new DaoMaestros(app).fnBeanConductor());
    }

    @Test
    public void cerrarSesionBorraYVuelveAlInicio() throws Exception {
        entrar("TAXI101", null);
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuCerrarSesion", "tocar btn_aceptar", "esperar 3000");
        assertNull(new DaoMaestros(app).fnBeanConductor());
        assertEquals(ActCloudSync.class, dispositivo.actual().getClass());
    }
}
