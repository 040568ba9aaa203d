/*
 * A wrong code must show a toast and store no driver. The right code must show the welcome dialog,
 * and after it is accepted, open the map screen with driver 101 stored.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Activation by code, from the launcher to the main screen, against the stand-in server. */
public class ActCodigoActivacionTest extends PruebaConServidor {

    @Test
    public void unCodigoErradoSeAvisaYElCorrectoLlevaAlMapa() throws Exception {
        encenderYConceder();
        // Once permissions are granted, the launcher lands on the activation screen.
        assertEquals(ActCodigoActivacion.class, dispositivo.actual().getClass());

        hacer("escribir aca_edtCodigoActivacion MALO999", "tocar codactivacion_btn_verificar", "esperar 2000");
        assertEquals("Codigo de activacion incorrecto", ShadowToast.getTextOfLatestToast());
        // No driver row may exist after a rejected code.
        assertNull(new DaoMaestros(RuntimeEnvironment.getApplication()).fnBeanConductor());

        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000");
        // The welcome text carries the driver's full name as the server returns it.
        assertTrue(pantalla.toString().contains("Bienvenido Ana Quispe Rojas"));
        hacer("tocar btn_aceptar", "esperar 2000");
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
        assertEquals("101", new DaoMaestros(RuntimeEnvironment.getApplication()).fnBeanConductor().getIdConductor());
    }
}
