/*
 * Checks that when the main server fails, the app switches to the backup server and still receives
 * the driver's shift state. The device is taken to the accept dialog and the shift is started over
 * HTTP. The main endpoint is then pointed at a failing path before accept is tapped.
 */
package com.fenlero.driver.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** The main screen's version check fails on the main server, switches to the backup and is asked again there. */
public class HttpControllerTest extends PruebaConServidor {

    @Test
    public void unErrorDelServidorPasaAlRespaldoYReintenta() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000");
        // Starts 101's shift on the local server before accept, so the state read afterwards is
        // inicioJornada.
        new URL("http://127.0.0.1:8089/base/jornada?idConductor=101&idComando=2").openStream().close();
        // Requests to this path fail, which forces the switch to the backup.
        SDPreference.fnWrite(app, "key_ServiceName", "http://127.0.0.1:8089/caido");
        hacer("tocar btn_aceptar", "esperar 4000");
        assertTrue(new DaoMaestros(app).fnVerUseServerBackup());
        assertEquals("inicioJornada", new DaoMaestros(app).fnGetEstadoConductor());
    }
}
