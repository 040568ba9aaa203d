package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.fenlero.driver.R;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.fenlero.driver.service.AlertMessageServiceTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The services the driver makes himself, a reservation and a new service where he stands. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command: an autocomplete's list of zones is laid out
public class ServicioCreadoPorConductorTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String pedir(String ruta) throws Exception {
        return AlertMessageServiceTest.pedir(ruta, null);
    }

    /** The stand-in's service with that voucher number, or null. */
    private static JsonObject conVale(String vale) throws Exception {
        for (JsonElement s : JsonParser.parseString(pedir("/base/estado")).getAsJsonObject().getAsJsonArray("servicios"))
            if (s.getAsJsonObject().has("nroVale") && vale.equals(s.getAsJsonObject().get("nroVale").getAsString())) return s.getAsJsonObject();
        return null;
    }

    /** Whether the stand-in's answer to that path holds the text. */
    private static boolean responde(String ruta, String texto) {
        try {
            return pedir(ruta).contains(texto);
        } catch (Exception e) {
            return false;
        }
    }

    /** The driver the stand-in holds the service for, or "". */
    private static String conductorDe(int idServicio) {
        try {
            JsonObject s = AlertMessageServiceTest.servidor(idServicio);
            return s.has("idConductor") ? s.get("idConductor").getAsString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The driver lets the service go and the base cancels it: he is free of it, and it is offered to nobody. */
    private static void soltar(int idServicio) throws Exception {
        AlertMessageServiceTest.pedir("/api/service/wmAnularServicio", "{\"idConductor\":\"101\",\"idServicio\":" + idServicio + "}");
        pedir("/base/cancelar?idServicio=" + idServicio);
    }

    /**
     * Both on one device. A reservation with no date is refused (the check reads the label the layout starts
     * with), a full one is created with its date, hour and zones; then, once the zone allows it, a service id is linked and a
     * service is made from a voucher (an empty one refused) into the trip screen.
     */
    @Test
    public void reservaYNuevoServicioDondeEsta() throws Exception {
        pedir("/base/parametro?nombre=CONDUCTOR_MOSTRAR_CREAR_SERVICIO");
        pedir("/base/parametro?nombre=PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO");
        libre();

        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuCrearServicio");
        esperarHasta(() -> seVe("Taxi 24 Horas") && ((AutoCompleteTextView) dispositivo.buscar("filtrocombo_txvc_origen")).getAdapter() != null, 10000);
        hacer("escribir cs_edtNumeroVale V-2001", "escribir cs_edtPasajero Ana Ruiz", "escribir cs_edtTarifa 25.5",
                "escribir filtrocombo_txvc_origen Mir", "esperar 500", "tocar Miraflores", "escribir filtrocombo_txvc_destino San", "esperar 500", "tocar San Isidro",
                "tocar cs_btnCrearServicio");
        assertTrue(pantalla.toString().contains("-- toast: Ingrese la fecha del servicio"));
        hacer("tocar cs_btnFechaServicio", "dialogo positivo", "tocar cs_btnHoraServicio", "dialogo positivo",
                "tocar cs_btnCrearServicio", "tocar sd_dbs_btnPositivo");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
        JsonObject reserva = conVale("V-2001");
        assertEquals("101", reserva.get("idConductor").getAsString());
        assertEquals("Ana Ruiz", reserva.get("pasajero").getAsString());
        assertEquals(25.5, reserva.get("totalServicio").getAsDouble(), 0.001);
        assertEquals(1, reserva.get("zonaOrigen").getAsInt());
        assertEquals(2, reserva.get("zonaDestino").getAsInt());
        assertTrue(reserva.get("dtfechaServicio").getAsString().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:59"));
        soltar(reserva.get("idServicio").getAsInt());

        // "Nuevo servicio" waits for the zone: once the stand-in has placed the driver, a move of the GPS alone
        // (about 30 m) makes the main screen ask for its zone at the next tick.
        esperarHasta(() -> responde("/api/conductor/obtenerZonaConductor/101", "\"crearServicio\":\"1\""), 15000);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(-12.1203);
        gps.setLongitude(-77.03);
        gps.setAccuracy(5);
        gps.setTime(System.currentTimeMillis());
        gps.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(gps);
        View nuevoServicio = dispositivo.actual().findViewById(R.id.apam_btnMenuNuevoServicio); // in the drawer, closed
        esperarHasta(() -> nuevoServicio.getVisibility() == View.VISIBLE, 10000);

        int enlazado = AlertMessageServiceTest.servicio("Aeropuerto Jorge Chavez", -12.0219, -77.1143);
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuNuevoServicio", "tocar sd_db_btnPositivo");
        esperarHasta(() -> seVe("des_btnNexus"), 10000);
        hacer("tocar des_btnNexus", "escribir des_edtIdServicio 12345678901", "tocar ans_enlazarReserva",
                "escribir des_edtIdServicio " + enlazado, "tocar ans_enlazarReserva");
        esperarHasta(() -> "101".equals(conductorDe(enlazado)), 10000);
        assertEquals("101", conductorDe(enlazado));
        hacer("atras");
        soltar(enlazado);

        hacer("tocar apam_btnMenuNuevoServicio", "tocar sd_db_btnPositivo");
        esperarHasta(() -> seVe("des_btnWally"), 10000);
        hacer("tocar des_btnWally");
        esperarHasta(() -> ((AutoCompleteTextView) dispositivo.buscar("ans_zonaAutocomplete")).getAdapter() != null, 10000);
        hacer("escribir ans_zonaAutocomplete San", "esperar 500", "tocar San Isidro", "tocar ans_crearServicio");
        assertTrue(pantalla.toString().contains("-- toast: Complete el código del voucher"));
        assertNull(conVale("-"));
        String[] vale = {"A", "B", "C", "D", "1", "2", "3", "4", "5", "6", "7"};
        for (int i = 0; i < vale.length; i++) hacer("escribir ans_voucher_" + (i + 1) + " " + vale[i]);
        hacer("tocar ans_crearServicio");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 15000);
        JsonObject nuevo = conVale("ABCD-1234567");
        assertEquals("101", nuevo.get("idConductor").getAsString());
        assertEquals(6, nuevo.get("flagEstado").getAsInt());
        assertEquals(2, nuevo.get("zonaDestino").getAsInt());
        assertEquals(nuevo.get("idServicio").getAsInt(), new DaoMaestros(app).fnAllServicio_ex1().getIdServicio());
    }
}
