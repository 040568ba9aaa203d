package com.fenlero.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.fenlero.driver.activity.ActFragServicioCurso;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import pe.com.sielibsdroid.util.SDPreference;

/** A service the base dispatches shows over the screen; accepting it opens the trip. */
public class AlertMessageServiceTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a GET, or a POST when cuerpo is non-null (setDoOutput switches HttpURLConnection to
     * POST), and returns the whole reply body; getInputStream throws on an HTTP error status, so a
     * failing call ends the test with an exception instead of a body.
     */
    public static String pedir(String ruta, String cuerpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + ruta).openConnection();
        if (cuerpo != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(cuerpo.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes next() return the rest of the stream as one token; an empty body
        // has no token, hence the empty string.
        try (InputStream i = c.getInputStream(); Scanner s = new Scanner(i, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** A service of the base at that spot; returns its id. */
    public static int servicio(String dirOrigen, double lat, double lng) throws Exception {
        // Only spaces are escaped in dirOrigen; the destination is 0.02 degrees north at the same
        // longitude, so an origin of -12.121 gives a destination latitude of about -12.101.
        String r = pedir("/base/servicio?idCliente=3001&dirOrigen=" + dirOrigen.replace(" ", "%20") + "&origenLatitud=" + lat
                + "&origenLongitud=" + lng + "&destinoLatitud=" + (lat + 0.02) + "&destinoLongitud=" + lng, null);
        // Keeps the digits of the quoted "value" field, so {"value":"57"} gives 57; a reply
        // without that field stays unchanged and parseInt throws.
        return Integer.parseInt(r.replaceAll(".*\"value\":\"(\\d+)\".*", "$1"));
    }

    /** The service as the stand-in server holds it. */
    public static com.google.gson.JsonObject servidor(int idServicio) throws Exception {
        // Fetches the full state snapshot on every call and returns the first service with that
        // id, or null when none matches, so callers that chain get() rely on the service existing.
        for (com.google.gson.JsonElement s : com.google.gson.JsonParser.parseString(pedir("/base/estado", null)).getAsJsonObject().getAsJsonArray("servicios"))
            if (s.getAsJsonObject().get("idServicio").getAsInt() == idServicio) return s.getAsJsonObject();
        return null;
    }

    @Test
    public void aceptarAbreElViajeYGuardaElServicio() throws Exception {
        libre();
        // Speech is switched on before the service is created, so the announcement can be read
        // from the last TextToSpeech instance.
        SDPreference.fnWrite(app, "key_TTSEnable", "1");

        int id = servicio("Av Larco 345", -12.121, -77.031);
        esperarHasta(() -> seVe("alert_mensaje_nt_btn_aceptar_grande"), 30000);
        hacer("esperar 1500");
        assertTrue(pantalla.toString().contains("Av Larco 345"));
        // The offer is read aloud, as a service push (type 2).
        assertEquals("Nuevo servicio. Av Larco 345", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        hacer("tocar alert_mensaje_nt_btn_aceptar_grande");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 30000);
        assertEquals(ActFragServicioCurso.class, dispositivo.actual().getClass());
        // Both the stored service and the driver record's current-service id must hold the new id,
        // and BEAN_ORIGEN must contain the address, for the accept to count as saved locally.
        assertEquals(id, new DaoMaestros(app).fnAllServicio_ex1().getIdServicio());
        assertEquals(id, new DaoMaestros(app).fnBeanConductor().getIdServicioEnCurso());
        assertTrue(SDPreference.fnRead(app, "BEAN_ORIGEN").contains("Av Larco 345"));
        assertEquals("101", servidor(id).get("idConductor").getAsString());
    }
}
