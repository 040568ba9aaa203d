package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Area D: the service in progress, reached as the drawer's "service in course" recovers it. */
public class ActFragServicioCursoTest extends PruebaConServidor {

    private static JsonElement pedir(String ruta, String cuerpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089/" + ruta).openConnection();
        if (cuerpo != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(cuerpo.getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The service as the stand-in holds it now. */
    static JsonObject servicio(int id) throws Exception {
        for (JsonElement s : pedir("base/estado", null).getAsJsonObject().getAsJsonArray("servicios"))
            if (s.getAsJsonObject().get("idServicio").getAsInt() == id) return s.getAsJsonObject();
        return null;
    }

    /**
     * Frees TAXI101 of an earlier test's service, activates it on shift near the pickup, has the base
     * create a service that the driver holds, and opens it from the drawer's "service in course".
     */
    private int abrirServicio(String extra) throws Exception {
        int previo = pedir("api/service/recuperaServicio?idConductor=101", null).getAsJsonObject().get("idServicio").getAsInt();
        if (previo != 0) pedir("api/service/wmAnularServicio", "{\"idConductor\":\"101\",\"idServicio\":" + previo + "}");
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000");
        pedir("base/jornada?idConductor=101&idComando=2", null);
        hacer("tocar btn_aceptar", "esperar 2000", "ubicacion -12.1200 -77.0300", "esperar 1000");
        int id = pedir("base/servicio?idCliente=3001&origenLatitud=-12.1210&origenLongitud=-77.0310&destinoLatitud=-12.0920&destinoLongitud=-77.0300" + extra, "{}")
                .getAsJsonObject().get("value").getAsInt();
        if (servicio(id).get("flagEstado").getAsInt() == 1)
            pedir("api/Conductor/AutoAsignacionQR", "{\"idConductor\":\"101\",\"idServicio\":" + id + "}");
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuServicioCurso");
        esperarHasta(() -> dispositivo.actual() instanceof ActServicioCurso
                && ReflectionHelpers.getField(dispositivo.actual(), "beanPlaces") != null, 15000);
        hacer("tocar item_recuperar_servicio");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 10000);
        return id;
    }


    private int estado(int id) throws Exception {
        return servicio(id).get("flagEstado").getAsInt();
    }

    private void esperarEstado(int id, int flag) {
        esperarHasta(() -> {
            try { return estado(id) == flag; } catch (Exception e) { return false; }
        }, 10000);
    }

    /** D1 route through Google's host (the stand-in's CONNECT proxy), D2 states 4, 6, 14 with their confirmations. */
    @Test
    public void laRutaLlegaYLosEstadosAvanzan() throws Exception {
        int id = abrirServicio("");
        esperarHasta(() -> ReflectionHelpers.getField(dispositivo.actual(), "polylineRoute") != null, 15000);
        assertNotNull(ReflectionHelpers.getField(dispositivo.actual(), "polylineRoute"));
        hacer("tocar serv_c_btn_ubicado", "tocar btn_aceptar");
        esperarEstado(id, 4);
        assertEquals(4, estado(id));
        hacer("tocar serv_c_btn_inicio", "tocar btn_aceptar");
        esperarEstado(id, 6);
        assertEquals(6, estado(id));
        hacer("tocar serv_c_btn_termino", "tocar btn_aceptar");
        esperarEstado(id, 14);
        assertEquals(14, estado(id));
        esperarHasta(() -> dispositivo.actual().getClass().getSimpleName().startsWith("ActResumenServicio"), 10000);
        assertTrue(dispositivo.actual().getClass().getSimpleName().startsWith("ActResumenServicio"));
    }

    /** D6: a paused trip can't be finished. */
    @Test
    public void pausadoNoTermina() throws Exception {
        int id = abrirServicio("");
        hacer("tocar serv_c_btn_ubicado", "tocar btn_aceptar");
        esperarEstado(id, 4);
        hacer("tocar serv_c_btn_inicio", "tocar btn_aceptar");
        esperarEstado(id, 6);
        hacer("tocar serv_c_lyt_btn_pausar", "esperar 2000");
        assertTrue(servicio(id).get("flagPausarServicio").getAsBoolean());
        hacer("tocar serv_c_btn_termino", "tocar btn_aceptar", "esperar 2000");
        assertEquals(6, estado(id));
    }

    /** G5: the panic button (server parameter) sends the emergency text to the base, flagged; closing the sheet sends nothing. */
    @Test
    public void elPanicoAvisaALaCentral() throws Exception {
        pedir("base/parametro?nombre=CONDUCTOR_MOSTAR_BOTON_PANICO&valor=1", null);
        abrirServicio("");
        hacer("tocar serv_c_viewPanico", "tocar dlg_cerrar", "esperar 1000");
        assertEquals(0, emergencias().size());
        hacer("tocar serv_c_viewPanico", "tocar dlg_alerta_aceptar");
        esperarHasta(() -> { try { return emergencias().size() > 0; } catch (Exception e) { return false; } }, 10000);
        assertEquals(1, emergencias().size());
        assertEquals("L100 - EMERGENCIA", emergencias().get(0).getAsJsonObject().get("cuerpoMensaje").getAsString());
        assertTrue(seVe("dlg_alerta_aceptar_enviado"));
    }

    private static com.google.gson.JsonArray emergencias() throws Exception {
        com.google.gson.JsonArray r = new com.google.gson.JsonArray();
        for (JsonElement m : pedir("base/estado", null).getAsJsonObject().getAsJsonArray("mensajes"))
            if (m.getAsJsonObject().get("emergencia").getAsBoolean()) r.add(m);
        return r;
    }

    /** D10: a passenger who never comes out; the waiting service closes the trip as a charged displacement. */
    @Test
    public void sinPasajeroSeCobraElDesplazamiento() throws Exception {
        int id = abrirServicio("&cerrarDesplazamiento=true");
        hacer("tocar serv_c_btn_ubicado", "tocar btn_aceptar");
        esperarEstado(id, 4);
        // Arrival enqueues this job; the device runs no job scheduler, so its work is run as the scheduler would.
        android.content.Intent inicio = new android.content.Intent(com.fenlero.driver.Configuracion.ActionService.SERVICIO_INICIAR);
        ReflectionHelpers.callInstanceMethod(org.robolectric.Robolectric.buildService(com.fenlero.driver.service.SrvCerrarServicioDesplazamiento.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(android.content.Intent.class, inicio));
        esperarEstado(id, 7);
        assertEquals(7, estado(id));
    }
}
