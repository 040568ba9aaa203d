package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.fenlero.driver.util.Parameters;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** A2: the splash tells a removed driver why, then downloads the master data and asks for the code. */
public class ActSplashTest extends PruebaConServidor {

    @Test
    public void avisaElRetiroYLuegoDescargaLosMaestros() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SDPreference.fnWrite(app, "RetiroConductor", "ConductorRetirado");
        encenderYConceder();
        assertEquals(ActSplash.class, dispositivo.actual().getClass());
        assertTrue(pantalla.toString().contains("Usted ya no labora en la empresa."));

        hacer("tocar btn_aceptar", "esperar 5000");
        assertEquals(ActCodigoActivacion.class, dispositivo.actual().getClass());
        assertEquals("", SDPreference.fnRead(app, "RetiroConductor"));
        assertEquals(3, new DaoZona(app).fnAllZonas().size());
        assertTrue(Parameters.mapaCalorActivo(app));
    }
}
