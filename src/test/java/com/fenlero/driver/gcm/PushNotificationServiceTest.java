/*
 * Sends PushNotificationService a message in the "message" extra, then checks the endpoint keys it
 * writes to SDPreference and that it starts PushServicePaho. Each recibir call builds and starts a
 * new service and waits until a started service is queued, so the preference checks run after the
 * message was handled. Status 1 is sent second, so it clears what status 2 wrote.
 */
package com.fenlero.driver.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenlero.driver._push.service.PushServicePaho;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** A GCM message with status 2 rewrites the server endpoints, status 1 clears them; MQTT restarts either way. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void recibir(String mensaje) {
        Intent i = new Intent(app, PushNotificationService.class).putExtra("message", mensaje);
        Robolectric.buildService(PushNotificationService.class, i).create().startCommand(0, 1);
        // The message is handled on the service's worker thread; its restart runs on the main one.
        for (int n = 0; n < 100 && shadowOf(app).peekNextStartedService() == null; n++) {
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // getNextStartedService takes the intent off the queue, so the next recibir waits for a
        // new start.
        assertEquals(PushServicePaho.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void estado2ReescribeLosServidoresYEstado1LosBorra() {
        recibir("{\"status\":2,\"serviceName\":\"http://nuevo/ws.asmx\",\"urlServerBackup\":\"http://respaldo\",\"mqttHost\":\"10.0.0.9\"}");
        // Status 2 also stores this fixed marker as the connection parameter.
        assertEquals("INCONSISTENCIA", SDPreference.fnRead(app, "key_ParameterConnection"));
        assertEquals("http://nuevo/ws.asmx", SDPreference.fnRead(app, "key_ServiceName"));
        assertEquals("http://respaldo", SDPreference.fnRead(app, "key_UrlNameBackup"));
        assertEquals("10.0.0.9", SDPreference.fnRead(app, "key_MqttHost"));

        recibir("{\"status\":1}");
        assertEquals("", SDPreference.fnRead(app, "key_ServiceName"));
        assertEquals("", SDPreference.fnRead(app, "key_MqttHost"));
    }
}
