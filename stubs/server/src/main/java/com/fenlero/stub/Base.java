// Stand-in for the app's backend (not the real server): what the dispatch base does by hand,
// as plain HTTP requests under /base/... (query or form parameters); each travels to the app as
// the MQTT push the app expects. See README.md.
package com.fenlero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.fenlero.stub.Estado.*;

public class Base {

    private final StubServer io;
    private final Estado e;

    Base(StubServer poServer) { io = poServer; e = poServer.ioEstado; }

    JsonObject fnAtender(String op, Map<String, String> q, String cuerpo) {
        JsonObject r = fnOperar(op, q, cuerpo);
        return r == null ? null : Despacho.fnSinInternos(r);
    }

    private JsonObject fnOperar(String op, Map<String, String> q, String cuerpo) {
        JsonObject c = e.fnConductor(q.get("idConductor"));
        JsonObject s = q.containsKey("idServicio") ? e.fnServicio(Integer.parseInt(q.get("idServicio"))) : null;
        switch (op) {
            case "estado": {
                JsonObject r = new JsonObject();
                for (String k : new String[]{"conductores", "servicios", "mensajes", "liquidaciones"}) {
                    JsonArray l = new JsonArray();
                    for (JsonElement x : e.arr(k)) l.add(Despacho.fnSinInternos(x.getAsJsonObject()));
                    r.add(k, l);
                }
                return r;
            }
            case "mensaje": {
                String texto = q.getOrDefault("texto", "");
                if (texto.isEmpty()) return error("Falta texto");
                JsonObject m = new JsonObject();
                m.addProperty("idMensaje", e.fnNuevoId());
                int tipo = Integer.parseInt(q.getOrDefault("tipo", "1"));
                m.addProperty("tipoMensaje", "1".equals(q.get("urgente")) ? 2 : 1);
                m.addProperty("cuerpoMensaje", texto);
                m.addProperty("fecha", fnFecha("dd/MM/yyyy HH:mm:ss"));
                if (c == null && q.containsKey("idConductor")) return error("Conductor no registrado");
                JsonObject n = c != null ? io.ioDespacho.fnNotificarConductor(c, tipo, "Mensaje de la base", texto, m.toString(), 0)
                        : io.ioDespacho.fnNotificar(e.io.get("topicGrupo").getAsString(), "", tipo, "Mensaje de la base", texto, m.toString(), 0);
                return n;
            }
            case "oferta": {
                if (s == null || num(s, "flagEstado") != 1) return error("Servicio no disponible para ofertar");
                return c != null ? io.ioDespacho.fnNotificarConductor(c, Despacho.OFERTA, "Oferta de servicio", str(s, "dirOrigen"), s.toString(), num(s, "idServicio"))
                        : io.ioDespacho.fnNotificar(e.io.get("topicGrupo").getAsString(), "", Despacho.OFERTA, "Oferta de servicio", str(s, "dirOrigen"), s.toString(), num(s, "idServicio"));
            }
            case "cancelar": {
                if (s == null || fnCerrado(num(s, "flagEstado"))) return error("Servicio no encontrado o cerrado");
                io.ioConductor.subCancelar(s, 8);
                return Despacho.fnSinInternos(s);
            }
            case "visa": {
                if (s == null || e.fnConductor(str(s, "idConductor")) == null) return error("Servicio sin conductor");
                s.addProperty("_pagadoVisa", true);
                return io.ioDespacho.fnNotificarConductor(e.fnConductor(str(s, "idConductor")), Despacho.VISA_PAGADO, "Pago con tarjeta",
                        "El servicio " + str(s, "idServicio") + " fue pagado", str(s, "idServicio"), num(s, "idServicio"));
            }
            case "retirar": {
                if (c == null) return error("Conductor no registrado");
                c.addProperty("_retirado", true);
                c.addProperty("estadoConductor", 3);
                return io.ioDespacho.fnNotificarConductor(c, Despacho.RETIRO, "Retiro", "Ha sido retirado del servicio", str(c, "idConductor"), 0);
            }
            case "jornada": {
                int comando = Integer.parseInt(q.getOrDefault("idComando", "0"));
                if (c == null || comando != 2 && comando != 3) return error("Conductor o comando no valido");
                if (comando == 3 && e.fnServicioActivo(str(c, "idConductor")) != null) return error("El conductor tiene un servicio en curso");
                c.addProperty("estadoConductor", comando);
                if (q.containsKey("latitud")) { c.addProperty("latitud", Double.parseDouble(q.get("latitud"))); c.addProperty("longitud", Double.parseDouble(q.get("longitud"))); }
                JsonObject b = new JsonObject();
                b.addProperty("idComando", comando);
                b.addProperty("estado", comando == 2 ? 1 : 3);
                b.addProperty("idConductor", str(c, "idConductor"));
                return io.ioDespacho.fnNotificarConductor(c, Despacho.JORNADA, comando == 2 ? "Inicio de jornada" : "Fin de jornada", "", b.toString(), 0);
            }
            case "suspender": {
                if (c == null) return error("Conductor no registrado");
                if ("0".equals(q.get("activo"))) { c.remove("_motivo"); return ok(""); }
                c.addProperty("estadoConductor", 3);
                c.addProperty("_motivo", q.getOrDefault("motivo", "Suspendido por la base"));
                return ok("");
            }
            case "foto": { // body: the JPEG in Base64, as the driver's photo (idConductor) or a customer's (idCliente)
                if (c == null && e.fnCliente(Integer.parseInt(q.getOrDefault("idCliente", "0"))) == null) return error("Conductor o cliente no registrado");
                io.ioConductor.subGuardarFoto(c != null ? str(c, "idConductor") + ".jpg" : "cliente-" + q.get("idCliente") + ".jpg", java.util.Base64.getMimeDecoder().decode(cuerpo));
                return ok("");
            }
            case "parametro": { // the app reads it with its master data (activation, login, splash)
                String n = q.getOrDefault("nombre", "");
                if (n.isEmpty()) return error("Falta nombre");
                JsonObject p = e.fnBuscar("parametros", "nombreParametro", n);
                if (p == null) { e.arr("parametros").add(p = new JsonObject()); p.addProperty("idParametro", e.fnNuevoId()); }
                p.addProperty("nombreParametro", n);
                p.addProperty("valorParametro", q.getOrDefault("valor", "1"));
                return ok("");
            }
            case "preasignar": { // the base pre-assigns a waiting service (a reservation) to a driver
                if (s == null || c == null) return error("Servicio o conductor no encontrado");
                if (num(s, "flagEstado") != 1) return error("Servicio no disponible");
                io.ioConductor.subAsignar(s, c, 16);
                return Despacho.fnSinInternos(s);
            }
            case "vuelo": { // a flight on the airport's board (aerolinea, codvuelo, origenDestino, tipo N/I, tipope L/S, hora HH:mm)
                JsonObject v = new JsonObject();
                for (Map.Entry<String, String> x : q.entrySet()) v.addProperty(x.getKey(), x.getValue());
                if (str(v, "codvuelo").isEmpty() || !str(v, "tipope").matches("[LS]")) return error("Falta codvuelo o tipope (L/S)");
                e.arr("vuelos").add(v);
                return ok("");
            }
            case "liquidar": return c == null ? error("Conductor no registrado") : io.ioConductor.fnLiquidar(str(c, "idConductor"));
            case "servicio": {
                JsonObject d = obj(cuerpo);
                for (Map.Entry<String, String> x : q.entrySet()) d.addProperty(x.getKey(), x.getValue());
                return io.ioCliente.fnGuardarServicio(d);
            }
            default: return null;
        }
    }
}
