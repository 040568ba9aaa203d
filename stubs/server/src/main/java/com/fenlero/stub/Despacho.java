// Stand-in for the app's backend (not the real server): the MQTT side. Runs an embedded broker
// (Moquette), publishes the app's BeanMensajePush notifications with Paho, and dispatches new
// services to the nearest free driver.
package com.fenlero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import static com.fenlero.stub.Estado.*;

public class Despacho {

    /** Notification types as the app reads them (SrvRecibirMensaje). */
    static final int MENSAJE = 1, SERVICIO = 2, OFERTA = 3, CANCELADO = 4, VISA_PAGADO = 7, RETIRO = 8, JORNADA = 9;
    static final long OFERTA_VIGENCIA_MS = 60_000;

    private final Estado ioEstado;
    private Server ioBroker;
    private MqttClient ioCliente;

    Despacho(Estado poEstado) { ioEstado = poEstado; }

    void subIniciar(int puertoMqtt) throws Exception {
        Properties p = new Properties();
        p.setProperty("host", "0.0.0.0");
        p.setProperty("port", String.valueOf(puertoMqtt));
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("websocket_port", "disabled");
        ioBroker = new Server();
        ioBroker.startServer(new MemoryConfig(p));
        ioCliente = new MqttClient("tcp://127.0.0.1:" + puertoMqtt, "stub-server-" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setCleanSession(true);
        o.setAutomaticReconnect(true);
        ioCliente.connect(o);
    }

    void subDetener() {
        try { if (ioCliente != null) { ioCliente.disconnect(); ioCliente.close(); } } catch (Exception ignored) { }
        if (ioBroker != null) ioBroker.stopServer();
    }

    private void subPublicar(String topic, JsonObject payload) {
        try {
            ioCliente.publish(topic, payload.toString().getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (Exception e) {
            System.err.println("stub: MQTT publish failed on " + topic + ": " + e);
        }
    }

    /**
     * Creates a notification, keeps it for wmObtenerNotificacionById and the tracking reply, and
     * pushes it on the topic. Type 2 carries its content (the preview) in value; the others carry
     * the notification id and the app downloads the content.
     */
    JsonObject fnNotificar(String topic, String idConductor, int tipo, String titulo, String cuerpo, String contenido, int idServicio) {
        int id = ioEstado.fnNuevoId();
        JsonObject n = new JsonObject();
        n.addProperty("idMensajePush", id);
        n.addProperty("idNotificacion", id);
        n.addProperty("tipoMensaje", tipo);
        n.addProperty("tituloMensaje", titulo);
        n.addProperty("cuerpoMensaje", cuerpo);
        n.addProperty("topic", topic);
        n.addProperty("idServicio", idServicio);
        n.addProperty("ingresoAeropuerto", false);
        JsonObject s = ioEstado.fnServicio(idServicio);
        n.addProperty("estadoServicio", s == null ? 0 : num(s, "flagEstado"));
        n.addProperty("_idConductor", idConductor == null ? "" : idConductor);
        n.addProperty("_contenido", contenido);
        n.addProperty("_leida", false);
        ioEstado.arr("notificaciones").add(n);
        if (topic != null && !topic.isEmpty()) subPublicar(topic, fnPublicado(n));
        return n;
    }

    JsonObject fnNotificarConductor(JsonObject c, int tipo, String titulo, String cuerpo, String contenido, int idServicio) {
        return fnNotificar(str(c, "codigoIMEI"), str(c, "idConductor"), tipo, titulo, cuerpo, contenido, idServicio);
    }

    static JsonObject fnSinInternos(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String k : o.keySet()) if (!k.startsWith("_")) r.add(k, o.get(k));
        return r;
    }

    /** The notification as the broker publishes it (and the tracking reply relays it): type 2 carries its content in value, the others their id. */
    static JsonObject fnPublicado(JsonObject n) {
        JsonObject r = fnSinInternos(n);
        r.addProperty("value", num(n, "tipoMensaje") == SERVICIO ? str(n, "_contenido") : str(n, "idNotificacion"));
        return r;
    }

    /** The notification as wmObtenerNotificacionById returns it: value holds its content. */
    static JsonObject fnContenido(JsonObject n) {
        JsonObject r = fnSinInternos(n);
        r.addProperty("value", str(n, "_contenido"));
        return r;
    }

    JsonObject fnNotificacion(int id) { return ioEstado.fnBuscar("notificaciones", "idNotificacion", String.valueOf(id)); }

    /** Oldest notification of the driver (or of its group topics) not yet acknowledged, types other than 2. */
    JsonObject fnPendiente(JsonObject c) {
        for (JsonElement e : ioEstado.arr("notificaciones")) {
            JsonObject n = e.getAsJsonObject();
            String dest = str(n, "_idConductor");
            if (num(n, "tipoMensaje") != SERVICIO && !n.get("_leida").getAsBoolean()
                    && (dest.equals(str(c, "idConductor")) || dest.isEmpty() && fnNoLeidaPor(n, str(c, "idConductor")))) return n;
        }
        return null;
    }

    /** Group messages have no addressee: each driver's receipt is kept apart. */
    private boolean fnNoLeidaPor(JsonObject n, String idConductor) {
        if (!n.has("_leidaPor")) n.add("_leidaPor", new JsonArray());
        for (JsonElement e : n.getAsJsonArray("_leidaPor")) if (e.getAsString().equals(idConductor)) return false;
        return true;
    }

    void subMarcarLeida(JsonObject n, String idConductor) {
        if (!str(n, "_idConductor").isEmpty()) n.addProperty("_leida", true);
        else if (fnNoLeidaPor(n, idConductor)) n.getAsJsonArray("_leidaPor").add(idConductor);
    }

    /** BeanPreviewNotification of a service, what the overlay shows before accepting. */
    JsonObject fnPreview(JsonObject s) {
        JsonObject p = new JsonObject();
        for (String k : new String[]{"idServicio", "idCliente", "distancia", "tiempo", "tipoServicio", "tipoCliente", "nombreCompleto", "dtfechaServicio"})
            p.add(k, s.get(k));
        p.addProperty("modoServicio", "1".equals(ioEstado.fnParametro("PAR_FLUJO_SOLICITUD")) && s.has("_indriver") ? 2 : 1);
        p.addProperty("origen", str(s, "dirOrigen"));
        p.addProperty("destino", str(s, "dirDestino"));
        p.addProperty("tarifa", dbl(s, "totalServicio"));
        p.addProperty("tipoPago", num(s, "idTipoPago"));
        p.addProperty("ISOCurrencySymbol", ioEstado.moneda());
        p.addProperty("origenServicio", num(s, "modoReserva"));
        p.addProperty("cancelable", true);
        p.addProperty("empalme", false);
        p.addProperty("factura", false);
        p.addProperty("preasignado", false);
        p.addProperty("anticipadoAlMomento", false);
        return p;
    }

    /**
     * Offers a free service (state 1) to the nearest free driver in range that has a position, a
     * topic, no service and has not turned it down. An offer not answered in time counts as refused.
     */
    synchronized void subDespachar(JsonObject s) {
        if (num(s, "flagEstado") != 1) return;
        if (!s.has("_rechazados")) s.add("_rechazados", new JsonArray());
        JsonArray rechazados = s.getAsJsonArray("_rechazados");
        if (s.has("_ofrecidoA")) {
            if (System.currentTimeMillis() - s.get("_ofrecidoEn").getAsLong() < OFERTA_VIGENCIA_MS) return;
            rechazados.add(s.remove("_ofrecidoA"));
        }
        JsonObject mejor = null;
        double min = dbl(ioEstado.tarifa(), "radioKm");
        for (JsonElement e : ioEstado.arr("conductores")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "estadoConductor") != 2 || !c.has("latitud") || str(c, "codigoIMEI").isEmpty()
                    || rechazados.contains(c.get("idConductor")) || ioEstado.fnServicioActivo(str(c, "idConductor")) != null
                    || fnTieneOferta(str(c, "idConductor"))) continue;
            double d = fnDistanciaKm(dbl(c, "latitud"), dbl(c, "longitud"), dbl(s, "origenLatitud"), dbl(s, "origenLongitud"));
            if (d <= min) { min = d; mejor = c; }
        }
        if (mejor == null) return;
        s.addProperty("_ofrecidoA", str(mejor, "idConductor"));
        s.addProperty("_ofrecidoEn", System.currentTimeMillis());
        fnNotificarConductor(mejor, SERVICIO, "Nuevo servicio", str(s, "dirOrigen"), fnPreview(s).toString(), num(s, "idServicio"));
    }

    private boolean fnTieneOferta(String idConductor) {
        for (JsonElement e : ioEstado.arr("servicios")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "flagEstado") == 1 && idConductor.equals(str(s, "_ofrecidoA"))
                    && System.currentTimeMillis() - s.get("_ofrecidoEn").getAsLong() < OFERTA_VIGENCIA_MS) return true;
        }
        return false;
    }

    synchronized void subDespacharPendientes() {
        for (JsonElement e : ioEstado.arr("servicios")) subDespachar(e.getAsJsonObject());
    }
}
