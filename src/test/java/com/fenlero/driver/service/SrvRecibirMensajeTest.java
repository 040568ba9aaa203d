/*
 * Checks how the app handles what the base sends, by calling the server's /base routes and then
 * polling the app's database and preferences until each effect appears. One test has the base
 * withdraw driver 101 and follows the app to the splash screen. The other sends, in order, a
 * message, a shift start, an offer, a card payment, a cancellation and an unknown type, and waits
 * for each effect before sending the next. Both start with entrarConectado(), and mensajeGuardado
 * is static so that GpsServiceTest can reuse it.
 */
package com.fenlero.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActSplash;
import com.fenlero.driver.bean.BeanMensajeEntrante;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dao.DaoPushService;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** What the base sends reaches the app over MQTT (no location, so no tracking reply) and is handled by its type. */
public class SrvRecibirMensajeTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the whole reply of a /base/ route as JSON; a reply that is not an object makes
     * getAsJsonObject throw.
     */
    private static JsonObject base(String accion) throws Exception {
        try (java.io.InputStream in = new URL("http://127.0.0.1:8089/base/" + accion).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Compares every stored incoming message's body exactly with texto; any exception from the DAO
     * counts as not found, so the method can serve as an esperarHasta condition without throwing.
     */
    static boolean mensajeGuardado(String texto) {
        try {
            for (BeanMensajeEntrante m : new DaoMaestros(RuntimeEnvironment.getApplication()).fnAllMensajeEntrante()) if (texto.equals(m.getCuerpoMensaje())) return true;
        } catch (Exception ignored) { }
        return false;
    }

    @Test
    public void retiroPorLaBaseBorraYElSplashDiceElMotivo() throws Exception {
        entrarConectado();
        // The idNotificacion in the reply is the push id that the app must have recorded once it
        // has handled the withdrawal.
        int id = base("retirar?idConductor=101").get("idNotificacion").getAsInt();
        esperarHasta(() -> "ConductorRetirado".equals(SDPreference.fnRead(app, "RetiroConductor")), 60000);
        assertTrue(new DaoPushService(app).fnPushMensajeExiste(id));
        // The waits, the permission step and the settings step bring the app to the splash screen;
        // after them the conductor record must be gone and the withdrawal text must be on screen.
        hacer("esperar 3000", "permisos", "esperar 2000", "ajuste", "esperar 5000");
        assertNull(new DaoMaestros(app).fnBeanConductor());
        assertEquals(ActSplash.class, dispositivo.actual().getClass());
        assertTrue(pantalla.toString().contains(app.getString(R.string.mg_ya_no_labora)));
    }

    @Test
    public void cadaTipoDePushSeAtiendeSegunSuTipo() throws Exception {
        entrarConectado();
        DaoMaestros dao = new DaoMaestros(app);
        // 1: a message from the base lands in the chat's history.
        base("mensaje?idConductor=101&texto=Pase%20por%20la%20central");
        esperarHasta(() -> mensajeGuardado("Pase por la central"), 20000);
        assertTrue(mensajeGuardado("Pase por la central"));
        // 9: the base starts the shift.
        base("jornada?idConductor=101&idComando=2");
        esperarHasta(() -> "inicioJornada".equals(dao.fnGetEstadoConductor()), 20000);
        assertEquals("inicioJornada", dao.fnGetEstadoConductor());
        // 3: an offer of a service nobody holds is kept among the offers.
        String servicio = base("servicio?idCliente=3001&origenLatitud=-12.124&origenLongitud=-77.03&destinoLatitud=-12.092&destinoLongitud=-77.03")
                .get("value").getAsString();
        int idServicio = Integer.parseInt(servicio);
        // The offer goes to driver 101 for a service that no driver holds, so the app must store
        // it exactly once under kind "O".
        base("oferta?idConductor=101&idServicio=" + servicio);
        esperarHasta(() -> dao.fnIfExistServicioUOferta("O", idServicio) > 0, 20000);
        assertEquals(1, dao.fnIfExistServicioUOferta("O", idServicio));
        // 7 and 4: once the driver holds it, the base marks it paid by card, then cancels it.
        new URL("http://127.0.0.1:8089/ws_driver_dev/api/conductor/AutoasignarServicio?idConductor=101&idServicio=" + servicio).openStream().close();
        base("visa?idServicio=" + servicio);
        // The cancel is sent only after the type 7 notification is stored, so the unread counts
        // for types 7 and 4 can each be checked as exactly one.
        esperarHasta(() -> dao.fnGetCountNoReadNotificationForType(7) > 0, 20000);
        base("cancelar?idServicio=" + servicio);
        esperarHasta(() -> dao.fnGetCountNoReadNotificationForType(4) > 0, 20000);
        assertEquals(1, dao.fnGetCountNoReadNotificationForType(7));
        assertEquals(1, dao.fnGetCountNoReadNotificationForType(4));
        // An unknown type is reported back to the base.
        base("mensaje?idConductor=101&tipo=5&texto=Desconocido");
        // The expected report is the app's error string with the driver id appended, and it is
        // looked for as text inside the server's mensajes JSON.
        String aviso = app.getString(R.string.mp_srv_recibir_mensaje_error) + "101";
        esperarHasta(() -> { try { return base("estado").get("mensajes").toString().contains(aviso); } catch (Exception e) { return false; } }, 20000);
        assertTrue(base("estado").get("mensajes").toString().contains(aviso));
    }
}
