/*
 * Turns on plate sign-in on the server, activates with a code and a plate, then waits for a
 * dialog. It then requires the server's codigoIMEI for driver 101 to equal the topic the app
 * stored in its preferences.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pe.com.sielibsdroid.util.SDPreference;

/** Activation with a plate: the server keeps the app's own push topic, which its pushes and the tracking check go by. */
public class ActCodigoActivacionPlacaTest extends PruebaConServidor {

    @Test
    public void conPlacaElServidorGuardaElTopicDeLaApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening and closing the stream is enough to send the GET; the body is not read.
        new URL("http://127.0.0.1:8089/base/parametro?nombre=KEY_ENABLE_SIGN_IN_WITH_PLACA&valor=1").openStream().close();
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "escribir aca_edtPlaca ABC-123", "tocar codactivacion_btn_verificar");
        // A dialog that is showing is taken as the sign that the activation answer has arrived.
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        String topic = "";
        try (InputStreamReader r = new InputStreamReader(new URL("http://127.0.0.1:8089/base/estado").openStream())) {
            for (JsonElement c : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("conductores")) {
                // topic stays empty if driver 101 is not listed.
                if (c.getAsJsonObject().get("idConductor").getAsString().equals("101")) topic = c.getAsJsonObject().get("codigoIMEI").getAsString();
            }
        }
        assertEquals(SDPreference.fnRead(app, "PREF_KEY_TOPIC_DRIVER_"), topic);
    }
}
