package com.fenlero.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.activity.ActAlerta;
import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.activity.ActGpsFake;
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

/** L: tracking and its reply, the mock-location guard and the bubble. */
public class GpsServiceTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    private static JsonElement base(String accion) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:8089/base/" + accion).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static double latitudEnServidor() throws Exception {
        for (JsonElement c : base("estado").getAsJsonObject().getAsJsonArray("conductores")) {
            if (c.getAsJsonObject().get("idConductor").getAsString().equals("101") && c.getAsJsonObject().has("latitud")) {
                return c.getAsJsonObject().get("latitud").getAsDouble();
            }
        }
        return 0;
    }

    private boolean latitudEs(double latitud) {
        try {
            return latitudEnServidor() == latitud;
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void posicionesLleganAlServidorYSuRespuestaTerminaLaJornada() throws Exception {
        enJornada();
        hacer("ubicacion -12.0464 -77.0428");
        esperarHasta(() -> latitudEs(-12.0464), 30000);
        assertEquals(-12.0464, latitudEnServidor(), 0);
        // a suspension reaches the app only through the tracking reply
        base("suspender?idConductor=101&motivo=Documentos%20vencidos");
        hacer("esperar 4000", "ubicacion -12.0470 -77.0430");
        esperarHasta(() -> "finJornada".equals(new DaoMaestros(app).fnGetEstadoConductor()), 30000);
        assertEquals("finJornada", new DaoMaestros(app).fnGetEstadoConductor());
    }

    /** A message sent before the phone had a topic comes with a position report's reply, and shows. */
    @Test
    public void unMensajePerdidoLlegaConLaRespuestaDelTracking() throws Exception {
        base("mensaje?idConductor=101&texto=Mensaje%20perdido");
        enJornada();
        hacer("ubicacion -12.1215 -77.0298");
        String aviso = app.getString(com.fenlero.driver.R.string.aam_mensaje_nuevo);
        esperarHasta(() -> seVe(aviso), 40000);
        assertTrue(seVe(aviso));
        assertTrue(SrvRecibirMensajeTest.mensajeGuardado("Mensaje perdido"));
    }

    @Test
    public void ubicacionFalsaLlevaALaPantallaDeGpsFalso() throws Exception {
        enJornada();
        hacer("ubicacion -12.0464 -77.0428 falsa");
        esperarHasta(() -> dispositivo.actual() instanceof ActGpsFake, 15000);
        assertEquals(ActGpsFake.class, dispositivo.actual().getClass());
    }

    /** In the background the bubble and the map's location service's notification; the bubble brings the app back. */
    @Test
    public void alFondoLaBurbujaAbreLaApp() throws Exception {
        enJornada();
        assertEquals(0, avisosGps());
        hacer("inicio", "esperar 2000");
        androidx.lifecycle.Lifecycle pantallaPrincipal = ((ActFragPosicionActual) dispositivo.actual()).getLifecycle();
        assertEquals(androidx.lifecycle.Lifecycle.State.CREATED, pantallaPrincipal.getCurrentState());
        // NotificarGps, left by the map while it follows the position, stays in the foreground
        assertEquals(1, avisosGps());
        hacer("tocar wg_txvVelocidad", "esperar 1000");
        assertEquals(androidx.lifecycle.Lifecycle.State.RESUMED, pantallaPrincipal.getCurrentState());
    }

    /** Notifications of the map's location service shown now. */
    private int avisosGps() {
        int n = 0;
        for (Notification a : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("GPS enviado".equals(String.valueOf(a.extras.getCharSequence(Notification.EXTRA_TITLE)))) n++;
        }
        return n;
    }

    /** On shift, the GPS switched off and then the network lost each bring up ActAlerta. */
    @Test
    public void sinGpsNiRedEnJornadaSaleLaAlerta() throws Exception {
        enJornada();
        hacer("gps apagado");
        esperarHasta(() -> dispositivo.actual() instanceof ActAlerta, 10000);
        assertTrue(alerta().contains("\"tipoMensaje\":1"));
        assertTrue(seVe("GPS DESHABILITADO"));
        // the location alert leads to the location settings and goes
        pantalla.reset();
        hacer("tocar aau_btnContinuar");
        assertTrue(pantalla.toString().contains("(fuera de la app: Intent { act=android.settings.LOCATION_SOURCE_SETTINGS"));
        assertTrue(!(dispositivo.actual() instanceof ActAlerta));
        hacer("gps encendido", "red apagada");
        esperarHasta(() -> dispositivo.actual() instanceof ActAlerta, 10000);
        assertTrue(alerta().contains("\"tipoMensaje\":3"));
        // started with no history, the alert ends once the driver leaves it: back in the app, the main screen
        hacer("red encendida", "inicio", "abrir");
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
    }

    private String alerta() {
        return dispositivo.actual() instanceof ActAlerta ? dispositivo.actual().getIntent().getStringExtra("MensajeAlerta") : "";
    }

}
