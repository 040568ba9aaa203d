/*
 * Checks that after a restart the push service reconnects and that a message from the base is
 * stored once, even when the broker delivers the same payload a second time. It first confirms
 * that the push id stored on the phone matches the one the server lists for driver 101. It then
 * restarts, waits for STATUS_CONNECT, and subscribes a second MQTT client on the driver's topic to
 * capture the raw payload. After that it has the base send a message, counts the stored copies,
 * republishes the captured bytes and counts again.
 */
package com.fenlero.driver._push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** After a restart the MQTT push reaches the app through the broker, once. */
public class PushServicePahoTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * GETs a control action, reads the whole body as UTF-8 and parses it as JSON; the "mensaje"
     * call below ignores the result.
     */
    private static JsonElement base(String accion) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8089/base/" + accion).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void trasReiniciarElPushLlegaPorElBrokerUnaSolaVez() throws Exception {
        enJornada();
        // The OneSignal player id kept on the phone reached the server with the activation
        String jugador = app.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("ONESIGNAL_ID", "");
        // Checked first so that the equality below cannot pass with both sides empty.
        assertTrue(!jugador.isEmpty());
        String enServidor = "";
        // If driver 101 is not listed, enServidor stays empty and the next assertion fails.
        for (JsonElement c : base("estado").getAsJsonObject().getAsJsonArray("conductores")) {
            if (c.getAsJsonObject().get("idConductor").getAsString().equals("101")) enServidor = c.getAsJsonObject().get("onesignalID").getAsString();
        }
        assertEquals(jugador, enServidor);
        hacer("reiniciar");
        esperarHasta(() -> PushServicePaho.CURRENT_STATUS == PushServicePaho.STATUS_CONNECT, 30000);
        assertEquals(PushServicePaho.STATUS_CONNECT, PushServicePaho.CURRENT_STATUS);

        String topico = SDPreference.fnRead(app, "PREF_KEY_TOPIC_DRIVER_");
        List<byte[]> vistos = new ArrayList<>();
        // A unique client id keeps this connection from taking over the app's own session, since
        // an MQTT broker drops an existing client with the same id.
        MqttClient otro = new MqttClient("tcp://127.0.0.1:1883", "prueba-" + System.nanoTime(), new MemoryPersistence());
        otro.connect();
        // Subscribed before the base sends, so the payload is captured; the callback runs on the
        // client's thread.
        otro.subscribe(topico, (t, m) -> vistos.add(m.getPayload()));
        base("mensaje?idConductor=101&texto=Reten%20en%20la%20Av.%20Brasil");
        // Waits for both conditions, so vistos.get(0) below exists.
        esperarHasta(() -> avisos("Reten en la Av. Brasil") > 0 && !vistos.isEmpty(), 20000);
        assertEquals(1, avisos("Reten en la Av. Brasil"));
        // the broker hands the same push again: the app has it already
        otro.publish(topico, vistos.get(0), 2, false);
        hacer("esperar 3000");
        otro.disconnect();
        otro.close();
        assertEquals(1, avisos("Reten en la Av. Brasil"));
    }

    /** Messages from the base that the app keeps with this text. */
    private int avisos(String texto) {
        // Counts exact body matches among all stored incoming messages.
        int n = 0;
        for (com.fenlero.driver.bean.BeanMensajeEntrante m : new DaoMaestros(app).fnAllMensajeEntrante()) {
            if (texto.equals(m.getCuerpoMensaje())) n++;
        }
        return n;
    }
}
