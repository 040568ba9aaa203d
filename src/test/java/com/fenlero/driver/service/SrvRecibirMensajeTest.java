package com.fenlero.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.activity.ActSplash;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pe.com.sielibsdroid.util.SDPreference;

/** A10: the base removes the driver; the MQTT push (type 8) wipes the app, and the next splash says why. */
public class SrvRecibirMensajeTest extends PruebaConServidor {

    @Test
    public void retiroPorLaBaseBorraYElSplashDiceElMotivo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push service's status is static: a connection of an earlier test in this JVM must not count.
        PushServicePaho.CURRENT_STATUS = PushServicePaho.STATUS_DISCONNECT;
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        hacer("tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
        esperarHasta(() -> PushServicePaho.CURRENT_STATUS == PushServicePaho.STATUS_CONNECT, 30000);
        // With a location the tracking runs too, whose reply also carries a push the app missed.
        hacer("ubicacion -12.0464 -77.0428", "esperar 3000");
        new URL("http://127.0.0.1:8089/base/retirar?idConductor=101").openStream().close();
        esperarHasta(() -> "ConductorRetirado".equals(SDPreference.fnRead(app, "RetiroConductor")), 60000);
        hacer("esperar 3000", "permisos", "esperar 2000", "ajuste", "esperar 5000");
        assertEquals("ConductorRetirado", SDPreference.fnRead(app, "RetiroConductor"));
        assertNull(new DaoMaestros(app).fnBeanConductor());
        assertEquals(ActSplash.class, dispositivo.actual().getClass());
        assertTrue(pantalla.toString().contains(app.getString(R.string.mg_ya_no_labora)));
    }
}
