package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.fenlero.driver.activity.autos.ActVehiculoListado;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login with e-mail and password, against the stand-in server. */
public class ActLoginTest extends PruebaConServidor {

    @Test
    public void unaClaveErradaSeRechazaYLaCorrectaLlevaALosVehiculos() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // ActSplash opens ActLogin so only when the bundled COD_NEXUS_CLIENT is "NOTHING"
        // (UtilClient.fnIfClientUseLogin), which no device or server sets: open it as it does.
        app.startActivity(new Intent(app, ActLogin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        hacer("esperar 300", "escribir al_edtEmail luis@taxi24.pe", "escribir al_edtClave luis", "tocar al_btnVerificar", "esperar 2000");
        assertEquals("Correo o clave incorrectos", ShadowToast.getTextOfLatestToast());
        assertNull(new DaoMaestros(app).fnBeanConductor());

        hacer("escribir al_edtClave luis2024", "tocar al_btnVerificar", "esperar 3000");
        assertEquals(ActVehiculoListado.class, dispositivo.actual().getClass());
        assertEquals("102", new DaoMaestros(app).fnBeanConductor().getIdConductor());
    }
}
