/*
 * Checks the first launch: once the device is powered on and permissions are granted, the splash
 * has downloaded the master data, so the activation-code screen is showing, three zones are stored
 * and the heat-map parameter reads as on.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlero.driver.dao.DaoZona;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.fenlero.driver.util.Parameters;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash downloads the master data and asks for the code (a removed driver's notice: SrvRecibirMensajeTest). */
public class ActSplashTest extends PruebaConServidor {

    @Test
    public void descargaLosMaestrosYPideElCodigo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        encenderYConceder();
        assertEquals(ActCodigoActivacion.class, dispositivo.actual().getClass());
        // The DAO reads the local zone table that the splash download filled.
        assertEquals(3, new DaoZona(app).fnAllZonas().size());
        assertTrue(Parameters.mapaCalorActivo(app));
    }
}
