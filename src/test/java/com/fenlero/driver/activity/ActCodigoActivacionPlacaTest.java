package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pe.com.sielibsdroid.util.SDPreference;

/** A4 with a plate: the server keeps the app's own push topic, so the tracking that follows keeps the session. */
public class ActCodigoActivacionPlacaTest extends PruebaConServidor {

    @Test
    public void conPlacaLaSesionSigueTrasElTracking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new URL("http://127.0.0.1:8089/base/parametro?nombre=KEY_ENABLE_SIGN_IN_WITH_PLACA&valor=1").openStream().close();
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "escribir aca_edtPlaca ABC-123", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        hacer("tocar btn_aceptar", "ubicacion -12.1100 -77.0400");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
        hacer("esperar 8000");
        assertEquals("", SDPreference.fnRead(app, "LoginConductor"));
        assertNotNull(new DaoMaestros(app).fnBeanConductor());
    }
}
