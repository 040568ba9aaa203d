// Stand-in for the app's backend (not the real server): the customer side used by pe.com.renlerel
// (SOAP WSServiciosCliente and the REST paths its Http classes name), plus flights and place search.
// A service the customer requests is dispatched to a driver over MQTT.
package com.fenlero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Map;

import static com.fenlero.stub.Estado.*;

public class ApiCliente {

    private final StubServer io;
    private final Estado e;

    ApiCliente(StubServer poServer) { io = poServer; e = poServer.ioEstado; }

    /** Creates the customer's service and offers it to the nearest free driver. */
    JsonObject fnGuardarServicio(JsonObject d) {
        if (e.fnCliente(num(d, "idCliente")) == null) return error("Cliente no registrado");
        if (dbl(d, "origenLatitud") == 0 && dbl(d, "origenLongitud") == 0) return error("Indique el origen del servicio");
        JsonObject s = io.ioConductor.fnCrearServicio(d);
        if (d.has("_indriver") || d.has("oferta") && d.get("oferta").getAsBoolean()) s.addProperty("_indriver", true);
        io.ioDespacho.subDespachar(s);
        JsonObject r = ok("Servicio registrado");
        r.addProperty("value", str(s, "idServicio"));
        JsonObject v = new JsonObject();
        v.addProperty("idServicio", str(s, "idServicio"));
        v.addProperty("tarifa", str(s, "totalServicio"));
        r.add("values", v);
        return r;
    }

    private JsonObject fnHistorial(String idCliente, boolean reservas) {
        JsonArray l = new JsonArray();
        for (JsonObject s : io.ioConductor.fnServiciosDe("idCliente", idCliente)) {
            Date f = fnParseFecha(str(s, "dtfechaServicio"));
            boolean futura = f != null && f.getTime() > System.currentTimeMillis() && num(s, "flagEstado") <= 2;
            if (reservas == futura) l.add(Despacho.fnSinInternos(s));
        }
        JsonObject r = ok("");
        r.add("lstHistorial", l);
        return r;
    }

    private JsonObject fnCalificar(JsonObject b) {
        JsonObject s = e.fnServicio(num(b, "idServicio"));
        if (s == null) return error("Servicio no encontrado");
        int est = num(b, "estrellas") > 0 ? num(b, "estrellas") : num(b, "calificacion");
        if (est < 1 || est > 5) return error("Calificacion no valida");
        s.addProperty("_estrellas", est);
        s.addProperty("_comentario", str(b, "comentario"));
        return ok("");
    }

    private JsonObject fnCliente(JsonObject c) {
        JsonObject r = Despacho.fnSinInternos(c);
        r.remove("clave");
        r.addProperty("idResultado", 2);
        r.addProperty("resultado", "");
        return r;
    }

    JsonElement fnRest(String op, JsonElement cuerpo, Map<String, String> q) {
        JsonObject b = cuerpo.isJsonObject() ? cuerpo.getAsJsonObject() : new JsonObject();
        switch (op) {
            case "service/wmguardarservicio_ex2": return fnGuardarServicio(b);
            case "service/wmcalificarconductor":
            case "service/wmcalificarconductor_refactor": return fnCalificar(b);
            case "usuario/wmregistrarusuario": {
                if (str(b, "email").isEmpty() || e.fnBuscar("clientes", "email", str(b, "email")) != null) return error("Correo no valido o ya registrado");
                JsonObject c = new JsonObject();
                c.addProperty("idCliente", e.fnNuevoId());
                for (String k : new String[]{"nombreCompleto", "celular", "email", "clave"}) c.addProperty(k, str(b, k));
                c.addProperty("tipoCliente", "P");
                c.addProperty("idEmpresa", 1);
                e.arr("clientes").add(c);
                JsonObject r = ok("Usuario registrado");
                r.add("idCliente", c.get("idCliente"));
                return r;
            }
            case "usuario/wmvalidarcorporativo": {
                String codigo = cuerpo.isJsonPrimitive() ? cuerpo.getAsString() : str(b, "codigoCorporativo");
                JsonObject c = codigo.isEmpty() ? null : e.fnBuscar("clientes", "codigoCorporativo", codigo);
                return c == null ? error("Codigo corporativo no valido") : fnCliente(c);
            }
            case "usuario/wmvalidaraccesoemailapifb": {
                JsonObject c = e.fnBuscar("clientes", "email", str(b, "email"));
                return c == null ? error("Correo no registrado") : fnCliente(c);
            }
            case "usuario/wmeditarperfil":
            case "usuario/wmeditarperfilv2": {
                JsonObject c = e.fnCliente(num(b, "idCliente"));
                if (c == null) return error("Cliente no registrado");
                for (String k : new String[]{"nombreCompleto", "celular", "email"}) if (!str(b, k).isEmpty()) c.addProperty(k, str(b, k));
                return fnCliente(c);
            }
            case "usuario/wmobtenerservicios":
            case "usuario/wmobtenerserviciosv2":
            case "usuario/wmobtenerservicios_refactor": {
                JsonArray l = new JsonArray();
                for (JsonObject s : io.ioConductor.fnServiciosDe("idCliente", q.getOrDefault("idCliente", str(b, "idCliente"))))
                    if (!fnCerrado(num(s, "flagEstado"))) l.add(Despacho.fnSinInternos(s));
                return l;
            }
            case "service/editarreserva": {
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null || num(s, "flagEstado") > 2) return error("La reserva ya no se puede editar");
                for (String k : new String[]{"dtfechaServicio", "referencia", "observacion", "pasajero", "numeroContacto"}) if (b.has(k)) s.add(k, b.get(k));
                return fnHistorial(str(s, "idCliente"), true);
            }
            case "indriver/wmasignarporoferta": {
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null || num(s, "flagEstado") != 1 || !s.has("_ofertas")) return error("La solicitud ya no esta disponible");
                for (JsonElement x : s.getAsJsonArray("_ofertas")) {
                    JsonObject o = x.getAsJsonObject();
                    if (num(o, "idOfertaDetalle") != num(b, "idOfertaDetalle")) continue;
                    JsonObject c = e.fnConductor(str(o, "idConductor"));
                    if (c == null || e.fnServicioActivo(str(c, "idConductor")) != null) return error("El conductor ya no esta disponible");
                    s.addProperty("totalServicio", dbl(o, "tarifa"));
                    io.ioConductor.subAsignar(s, c, 2);
                    io.ioDespacho.fnNotificarConductor(c, Despacho.OFERTA, "Oferta aceptada", str(s, "dirOrigen"), s.toString(), num(s, "idServicio"));
                    return ok("");
                }
                return error("Oferta no encontrada");
            }
            case "favorito/savefavorito":
            case "favorito/updatefavorito": {
                JsonObject f = e.fnBuscar("favoritos", "idFavorito", str(b, "idFavorito"));
                if (f == null) { f = new JsonObject(); f.addProperty("idFavorito", e.fnNuevoId()); e.arr("favoritos").add(f); }
                for (String k : b.keySet()) if (!k.equals("idFavorito")) f.add(k, b.get(k));
                JsonObject r = ok("");
                r.addProperty("value", str(f, "idFavorito"));
                return r;
            }
            default: return null;
        }
    }

    JsonObject fnSoap(String op, Map<String, String> p) {
        String arg = p.values().stream().findFirst().orElse("");
        JsonObject b = obj(arg);
        JsonObject s = e.fnServicio(num(b, "idServicio"));
        switch (op) {
            case "wmGuardarServicio_EX2": return fnGuardarServicio(b);
            case "wmAnularServicio":
            case "wmCancelarServicio": {
                if (s == null) return error("Servicio no encontrado");
                if (fnCerrado(num(s, "flagEstado"))) return error("El servicio ya termino");
                io.ioConductor.subCancelar(s, 10);
                return ok("Servicio cancelado");
            }
            case "wmSolicitarPrecio": {
                double km = e.fnKmRuta(dbl(b, "origenLatitud"), dbl(b, "origenLongitud"), dbl(b, "destinoLatitud"), dbl(b, "destinoLongitud"));
                JsonObject r = ok("");
                r.addProperty("tarifa", e.fnTarifa(dbl(b, "origenLatitud"), dbl(b, "origenLongitud"), dbl(b, "destinoLatitud"), dbl(b, "destinoLongitud")));
                r.addProperty("distancia", Math.round(km * 100) / 100.0);
                r.addProperty("tiempo", e.fnMinutos(km));
                r.addProperty("currencySymbol", e.moneda());
                return r;
            }
            case "wmListarHistCarrera": return fnHistorial(arg.trim(), false);
            case "wmListarReservas": return fnHistorial(arg.trim(), true);
            case "wmTerminarCalificar": return fnCalificar(b);
            case "wmDescMaestCliente": {
                JsonObject r = ok("");
                r.add("listParametro", e.arr("parametros"));
                JsonObject m = e.io.getAsJsonObject("maestros");
                for (String k : new String[]{"listTipoPago", "listTipoServicio", "listBeanMotivoCancelacion", "listBeanMsgPredCliente"}) r.add(k, m.get(k));
                JsonObject c = e.fnCliente(num(b, "idCliente"));
                if (c != null) r.add("beanCliente", fnCliente(c));
                return r;
            }
            case "wmCerrarSession": {
                JsonObject c = e.fnCliente(num(b, "idCliente"));
                return c == null ? error("Cliente no registrado") : ok("");
            }
            case "wmResetearClaveUser": {
                JsonObject c = e.fnBuscar("clientes", "email", str(b, "email"));
                if (c == null) return error("Correo no registrado");
                String nueva = Integer.toString(Math.abs((str(c, "email") + System.nanoTime()).hashCode()) % 1_000_000 + 1_000_000).substring(1);
                c.addProperty("clave", nueva);
                return ok("Se envio la nueva clave a " + str(c, "email"));
            }
            case "wmComprobarTelefono": {
                String tel = str(b, "telefono");
                if (tel.length() < 6) return error("Telefono no valido");
                String codigo = String.valueOf(1000 + Math.abs(tel.hashCode()) % 9000);
                JsonObject r = ok("");
                r.addProperty("telefono", tel);
                r.addProperty("verificado", codigo.equals(str(b, "codigo")));
                if (!b.has("codigo")) r.addProperty("resultado", "Codigo enviado al " + tel);
                return r;
            }
            case "wmValeElectronicoCrear": {
                if (s == null) return error("Servicio no encontrado");
                s.addProperty("nroVale", "VE-" + str(s, "idServicio"));
                JsonObject r = ok("");
                r.addProperty("nroVale", str(s, "nroVale"));
                return r;
            }
            case "wmObtenerConfiguraciones": {
                JsonObject r = ok("");
                r.add("listParametro", e.arr("parametros"));
                return r;
            }
            case "wmActualizarCampoXml": {
                if (s == null) return error("Servicio no encontrado");
                s.addProperty("campoXml", str(b, "campoXml").isEmpty() ? str(b, "campos") : str(b, "campoXml"));
                return ok("");
            }
            default: return null;
        }
    }

    /** Flights board: seed flights of the requested kind (N/I), direction and number, on the requested day. */
    JsonObject fnVuelos(JsonObject f) {
        JsonArray l = new JsonArray();
        String fecha = str(f, "fecha").isEmpty() ? fnFecha("yyyy-MM-dd") : str(f, "fecha");
        boolean hoy = fecha.equals(fnFecha("yyyy-MM-dd"));
        for (JsonElement x : e.arr("vuelos")) {
            JsonObject v = x.getAsJsonObject();
            if (!str(f, "origen").isEmpty() && !str(f, "origen").equalsIgnoreCase(str(v, "tipo"))) continue;
            if (!str(f, "operacion").isEmpty() && !str(f, "operacion").equalsIgnoreCase(str(v, "tipope"))) continue;
            if (!str(f, "vuelo").isEmpty() && !str(v, "codvuelo").toLowerCase().contains(str(f, "vuelo").toLowerCase())) continue;
            if (!str(f, "destino").isEmpty() && !str(v, "origenDestino").toLowerCase().contains(str(f, "destino").toLowerCase())) continue;
            JsonObject d = new JsonObject();
            d.add("aerolinea", v.get("aerolinea"));
            d.add("codvuelo", v.get("codvuelo"));
            d.add("destino", v.get("origenDestino"));
            d.add("tipope", v.get("tipope"));
            d.addProperty("fechaprogramada", fecha);
            d.add("horaprogramada", v.get("hora"));
            d.add("horaestimada", v.get("hora"));
            boolean paso = hoy ? str(v, "hora").compareTo(fnFecha("HH:mm")) <= 0 : fecha.compareTo(fnFecha("yyyy-MM-dd")) < 0;
            d.addProperty("estado", paso ? ("L".equals(str(v, "tipope")) ? "ATERRIZO" : "DESPEGO") : "PROGRAMADO");
            l.add(d);
        }
        JsonObject r = new JsonObject();
        r.add("resultados", l);
        return r;
    }

    /** Place search: seed places whose name holds q, nearest to (latitud, longitud) first. */
    JsonObject fnLugares(Map<String, String> q) {
        double lat = Double.parseDouble(q.getOrDefault("latitud", "0")), lng = Double.parseDouble(q.getOrDefault("longitud", "0"));
        java.util.List<JsonObject> l = new java.util.ArrayList<>();
        for (JsonElement x : e.arr("lugares")) {
            JsonObject p = x.getAsJsonObject();
            if (!str(p, "nombre").toLowerCase().contains(q.get("q").toLowerCase().trim())) continue;
            JsonObject o = new JsonObject();
            o.add("nombre", p.get("nombre"));
            String[] d = e.fnDireccion(dbl(p, "latitud"), dbl(p, "longitud"));
            o.addProperty("direccion", d[0] + ", " + d[2]);
            o.add("latitud", p.get("latitud"));
            o.add("longitud", p.get("longitud"));
            l.add(o);
        }
        l.sort(java.util.Comparator.comparingDouble(o -> fnDistanciaKm(lat, lng, dbl(o, "latitud"), dbl(o, "longitud"))));
        JsonObject r = ok("");
        r.add("list", Estado.GSON.toJsonTree(l));
        return r;
    }
}
