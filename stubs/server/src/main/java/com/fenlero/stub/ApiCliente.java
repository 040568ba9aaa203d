// Stand-in for the app's backend (not the real server): the customer side used by pe.com.renlerel
// (SOAP WSServiciosCliente and the REST paths its Http classes name), plus flights and place search.
// A service the customer requests is dispatched to a driver over MQTT.
package com.fenlero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Date;
import java.util.Map;

import static com.fenlero.stub.Estado.*;

/**
 * Answers the customer app's calls from in-memory records: fnRest picks a handler by REST path and
 * fnSoap by operation name, taking the bean from the JSON in the first parameter's value, and each
 * returns null for a name it does not handle. Most handlers look up or change customer, service,
 * contact, chat, RUC and favourite records in place and build a JSON reply, giving an error reply
 * when a record is missing. A requested service goes through fnGuardarServicio, which checks the
 * customer and the origin before passing the request to fnCrearServicio and subDespachar. Later
 * calls find the service again by idServicio and read or change its flagEstado, fare or
 * destination. An accepted offer, a chat message or a new destination is also sent on to the
 * assigned driver through fnNotificarConductor. The other entry points build the flights board,
 * autocomplete predictions from the place search, and the gzipped language file, whose outcome
 * travels in response headers.
 */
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
            if (reservas == futura) l.add(fnServicioDet(s));
        }
        JsonObject r = ok("");
        r.add("lstHistorial", l);
        return r;
    }

    /** A service as the customer's BeanServicioDet reads it: flags as booleans, the state as estado. */
    private static JsonObject fnServicioDet(JsonObject s) {
        JsonObject d = Despacho.fnSinInternos(s);
        d.addProperty("anticipada", num(s, "anticipada") == 1);
        d.addProperty("multidestino", num(s, "multidestino") == 1);
        d.addProperty("estado", num(s, "flagEstado"));
        return d;
    }

    private JsonObject fnCalificar(JsonObject b) {
        JsonObject s = e.fnServicio(num(b, "idServicio"));
        if (s == null) return error("Servicio no encontrado");
        int est = num(b, "estrellas") > 0 ? num(b, "estrellas") : num(b, "calificacion");
        if (est < 1 || est > 5) return error("Calificacion no valida");
        if (str(s, "idConductor").isEmpty()) return error("El servicio no tiene conductor");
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

    Object fnRest(String op, JsonElement cuerpo, Map<String, String> q) throws Exception {
        JsonObject b = cuerpo.isJsonObject() ? cuerpo.getAsJsonObject() : new JsonObject();
        switch (op) {
            case "service/wmguardarservicio_ex2":
            case "service/wmguardarservicio_refactor": return fnGuardarServicio(b);
            case "service/wmlistarhistcarrera_v2": return fnHistorial(str(b, "idCliente"), false);
            case "service/wmlistarreservas_v2": return fnHistorial(str(b, "idCliente"), true);
            case "service/wmcalificarconductor":
            case "service/wmcalificarconductor_refactor": return fnCalificar(b);
            case "usuario/wmregistrarusuario": {
                if (str(b, "email").isEmpty() || e.fnBuscar("clientes", "email", str(b, "email")) != null) return error("Correo no valido o ya registrado");
                JsonObject c = fnNuevoCliente(b, str(b, "nombreCompleto"));
                JsonObject r = ok("Usuario registrado");
                r.add("idCliente", c.get("idCliente"));
                return r;
            }
            case "usuario/wmvalidarcorporativo": {
                String codigo = cuerpo.isJsonPrimitive() ? cuerpo.getAsString() : str(b, "codigoCorporativo");
                JsonObject c = codigo.isEmpty() ? null : e.fnBuscar("clientes", "codigoCorporativo", codigo);
                return c == null ? error("Codigo corporativo no valido") : fnCliente(c);
            }
            case "usuario/wmvalidarusuariocorreo":
            case "usuario/wmvalidarredsocial":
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
                    if (!fnCerrado(num(s, "flagEstado"))) l.add(fnServicioDet(s));
                return l;
            }
            case "service/editarreserva": {
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null || num(s, "flagEstado") > 2) return error("La reserva ya no se puede editar");
                for (String k : new String[]{"dtfechaServicio", "referencia", "observacion", "pasajero", "numeroContacto"}) if (b.has(k)) s.add(k, b.get(k));
                return fnHistorial(str(s, "idCliente"), true);
            }
            case "oferta/ofertaacepta": // the customer takes a driver's offer, named by its idOfertaDetalle alone
            case "indriver/wmasignarporoferta": {
                JsonObject s = b.has("idServicio") ? e.fnServicio(num(b, "idServicio")) : fnServicioDeOferta(num(b, "idOfertaDetalle"));
                if (s == null || num(s, "flagEstado") != 1 || !s.has("_ofertas")) return error("La solicitud ya no esta disponible");
                for (JsonElement x : s.getAsJsonArray("_ofertas")) {
                    JsonObject o = x.getAsJsonObject();
                    if (num(o, "idOfertaDetalle") != num(b, "idOfertaDetalle")) continue;
                    JsonObject c = e.fnConductor(str(o, "idConductor"));
                    if (c == null || e.fnServicioActivo(str(c, "idConductor")) != null) return error("El conductor ya no esta disponible");
                    s.addProperty("totalServicio", dbl(o, "tarifa"));
                    io.ioConductor.subAsignar(s, c, 2);
                    io.ioDespacho.fnNotificarConductor(c, Despacho.OFERTA, "Oferta aceptada", str(s, "dirOrigen"), s.toString(), num(s, "idServicio"));
                    JsonObject r = ok(""); // BeanRptaServicio: the driver who took it, how far and where
                    for (String f : new String[]{"idServicio", "idConductor", "idMovil"}) r.add(f, s.get(f));
                    r.addProperty("montocondescuento", dbl(o, "tarifa"));
                    for (String f : new String[]{"nombreCompleto", "telefonoMovil", "placa", "color"}) r.add(f, c.get(f));
                    double km = e.fnKmRuta(dbl(c, "latitud"), dbl(c, "longitud"), dbl(s, "origenLatitud"), dbl(s, "origenLongitud"));
                    r.addProperty("distancia", Math.round(km * 100) / 100.0);
                    r.addProperty("tiempo", e.fnMinutos(km));
                    r.addProperty("rating", io.ioConductor.fnCalificacion(str(c, "idConductor"))[1]);
                    subPosicion(r, c);
                    r.addProperty("currencySymbol", e.moneda());
                    return r;
                }
                return error("Oferta no encontrada");
            }
            case "favorito/savefavorito":
            case "favorito/updatefavorito": {
                JsonObject f = e.fnBuscar("favoritos", "idClienteFavorito", str(b, "idClienteFavorito"));
                if (f == null) { f = new JsonObject(); f.addProperty("idClienteFavorito", e.fnNuevoId()); e.arr("favoritos").add(f); }
                for (String k : b.keySet()) if (!k.equals("idClienteFavorito")) f.add(k, b.get(k));
                JsonObject r = ok("");
                r.addProperty("value", str(f, "idClienteFavorito"));
                return r;
            }
            case "usuario/validarusuario": {
                JsonObject c = e.fnBuscar("clientes", "email", str(b, "email"));
                if (c == null || str(c, "clave").isEmpty() || !str(c, "clave").equals(str(b, "clave"))) return error("Correo o clave incorrectos");
                JsonObject r = fnCliente(c);
                r.addProperty("_customerId", "C-" + str(c, "idCliente"));
                return r;
            }
            case "usuario/wminformacioncliente": {
                JsonObject c = e.fnCliente(Integer.parseInt(q.getOrDefault("idCliente", "0")));
                return c == null ? error("Cliente no registrado") : fnCliente(c);
            }
            case "service/wmverupdcontrasena": {
                JsonObject c = e.fnCliente(num(b, "idCliente"));
                if (c == null || !str(c, "clave").equals(str(b, "claveActual"))) return fnErrorHttp(400, "La clave actual no es correcta");
                if (str(b, "claveNueva").length() < 4) return fnErrorHttp(400, "La nueva clave es muy corta");
                c.addProperty("clave", str(b, "claveNueva"));
                return ok("Clave actualizada");
            }
            case "service/solicitarprecio_v2": return fnPrecio(b);
            case "service/consultarestado": return fnEstado(e.fnServicio(num(values(b), "idServicio") > 0 ? num(values(b), "idServicio") : num(b, "value")));
            case "oferta/ofertaaumentar": // the customer adds aumento to the fare offered
            case "indriver/wmactualizartarifaoferta": {
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null || num(s, "flagEstado") != 1) return error("La solicitud ya no esta disponible");
                double total = op.startsWith("oferta/") ? dbl(s, "totalServicio") + dbl(b, "aumento") : dbl(b, "totalServicio");
                if (total < dbl(e.tarifa(), "minimo")) return error("La tarifa minima es " + e.moneda() + " " + dbl(e.tarifa(), "minimo"));
                s.addProperty("totalServicio", total);
                s.addProperty("monto", total);
                return ok("Tarifa actualizada");
            }
            // Payment gateways (PayU, Visa, the bank QR, Culqi in StubServer) are outside services: no card is taken and nothing is paid.
            case "payu/wmregistrartarjeta":
            case "payu/wmactualizartarjeta": return error("Tarjeta rechazada por la pasarela de pagos");
            case "payment/wmrevokepaymentinfo": return error("Tarjeta no registrada");
            case "payment/wmgetpaymentinfo": {
                JsonObject r = ok("");
                r.add("list", new JsonArray());
                return r;
            }
            case "conductor/downloadqrbancolombia": return fnErrorHttp(404, "Pago con QR no disponible");
            case "antifraude/obtenerdatosregla": return fnErrorHttp(401, "Comercio no afiliado a la pasarela Visa");
            case "contacto/contactolistar": return fnContactos(num(b, "idCliente"));
            case "contacto/contactoregistrar": {
                if (e.fnCliente(num(b, "idCliente")) == null) return error("Cliente no registrado");
                if (str(b, "nombre").isEmpty() || str(b, "telefono").length() < 6) return error("Indique nombre y telefono del contacto");
                JsonObject k = new JsonObject();
                k.addProperty("idContacto", e.fnNuevoId());
                for (String f : new String[]{"idCliente", "nombre", "telefono"}) k.add(f, b.get(f));
                e.arr("contactos").add(k);
                return fnContactos(num(b, "idCliente"));
            }
            case "contacto/contactoeliminar": {
                JsonObject k = e.fnBuscar("contactos", "idContacto", str(b, "idContacto"));
                if (k == null) return error("Contacto no encontrado");
                e.arr("contactos").remove(k);
                return fnContactos(num(k, "idCliente"));
            }
            case "contacto/informarbase": {
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null) return error("Servicio no encontrado");
                JsonObject m = new JsonObject();
                m.addProperty("idServicio", num(s, "idServicio"));
                m.addProperty("texto", "Alerta de panico del cliente " + str(s, "idCliente") + ": " + str(b, "mensaje"));
                m.addProperty("fecha", fnFecha("dd/MM/yyyy HH:mm:ss"));
                e.arr("mensajes").add(m);
                return ok("La central fue informada");
            }
            case "chat/chatregistrar": {
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null || str(s, "idConductor").isEmpty()) return error("El servicio no tiene conductor");
                if (str(b, "mensaje").isBlank()) return error("Escriba un mensaje");
                JsonObject m = new JsonObject();
                m.addProperty("idServicio", num(s, "idServicio"));
                m.addProperty("remitente", "C");
                m.addProperty("mensaje", str(b, "mensaje"));
                m.addProperty("fecha", fnFecha("dd/MM/yyyy HH:mm:ss"));
                e.arr("chats").add(m);
                JsonObject c = e.fnConductor(str(s, "idConductor"));
                if (c != null) io.ioDespacho.fnNotificarConductor(c, Despacho.MENSAJE, "Mensaje del cliente", str(b, "mensaje"), str(b, "mensaje"), num(s, "idServicio"));
                return fnChat(num(s, "idServicio"));
            }
            case "chat/chatrecuperar": return fnChat(num(b, "idServicio"));
            case "promocion/wmobtenerpromocioncliente": {
                JsonObject r = ok("");
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("promocionesCliente")) if (str(x.getAsJsonObject(), "idCliente").equals(q.get("idCliente"))) l.add(x);
                r.add("listPromocion", l);
                return r;
            }
            case "promocion/wmregistrarpromocion": {
                JsonObject p = e.fnBuscar("promociones", "codigo", str(b, "codigo").trim());
                if (p == null || e.fnCliente(num(b, "idCliente")) == null) return fnErrorHttp(400, "Codigo de promocion no valido");
                for (JsonElement x : e.arr("promocionesCliente"))
                    if (str(x.getAsJsonObject(), "idCliente").equals(str(b, "idCliente")) && str(x.getAsJsonObject(), "codigo").equalsIgnoreCase(str(p, "codigo")))
                        return fnErrorHttp(400, "La promocion ya fue registrada");
                JsonObject r = p.deepCopy();
                r.addProperty("idCliente", num(b, "idCliente"));
                e.arr("promocionesCliente").add(r);
                return r;
            }
            case "ruc/ruclistar": return fnRucs(num(b, "idCliente"));
            case "ruc/rucregistrar": {
                if (!str(b, "ruc").matches("\\d{11}") || str(b, "razonSocial").isEmpty()) return error("RUC no valido");
                JsonObject f = new JsonObject();
                f.addProperty("idFactura", e.fnNuevoId());
                for (String k : new String[]{"idCliente", "ruc", "razonSocial", "direccion"}) f.addProperty(k, str(b, k));
                e.arr("rucs").add(f);
                return fnRucs(num(b, "idCliente"));
            }
            case "ruc/ruceliminar": {
                JsonObject f = e.fnBuscar("rucs", "idFactura", str(b, "idFactura"));
                if (f == null) return error("RUC no encontrado");
                e.arr("rucs").remove(f);
                return fnRucs(num(f, "idCliente"));
            }
            case "service/wmguardarfacturaservicio": {
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null) return error("Servicio no encontrado");
                s.addProperty("ruc", str(b, "ruc"));
                s.addProperty("razonSocial", str(b, "razonSocial"));
                return ok("Factura registrada");
            }
            case "service/actualizardestino": { // the reply is a JSON string
                JsonObject s = e.fnServicio(num(b, "idServicio"));
                if (s == null || fnCerrado(num(s, "flagEstado"))) return fnErrorHttp(400, "El servicio ya no se puede editar");
                if (dbl(b, "destinoLatitud") == 0 && dbl(b, "destinoLongitud") == 0) return fnErrorHttp(400, "Indique el destino");
                for (String k : new String[]{"dirDestino", "destinoLatitud", "destinoLongitud"}) if (b.has(k)) s.add(k, b.get(k));
                JsonObject c = e.fnConductor(str(s, "idConductor"));
                if (c != null) io.ioDespacho.fnNotificarConductor(c, Despacho.MENSAJE, "Nuevo destino", str(s, "dirDestino"), str(s, "dirDestino"), num(s, "idServicio"));
                return new JsonPrimitive("Destino actualizado");
            }
            case "service/obtenerbannerdemanda": { // high demand: more customers waiting than drivers free near the position asked
                int esperan = 0, libres = fnLibres(dbl(b, "latitud"), dbl(b, "longitud"));
                for (JsonElement x : e.arr("servicios"))
                    esperan += num(x.getAsJsonObject(), "flagEstado") == 1 && fnCerca(x.getAsJsonObject(), "origenLatitud", "origenLongitud", dbl(b, "latitud"), dbl(b, "longitud")) ? 1 : 0;
                return ok(esperan > libres ? "Alta demanda: " + esperan + " clientes esperan conductor" : "");
            }
            case "service/notas": { // the closed list of notes a customer can leave for the driver
                JsonObject r = ok("");
                r.add("list", e.io.getAsJsonObject("maestros").get("listBeanMsgPredCliente"));
                return r;
            }
            case "service/wmactualizarfotoperfil": {
                if (e.fnCliente(num(b, "idCliente")) == null || str(b, "foto").isEmpty()) return fnErrorHttp(400, "Indique el cliente y la foto");
                io.ioConductor.subGuardarFoto("cliente-" + num(b, "idCliente") + ".jpg", java.util.Base64.getMimeDecoder().decode(str(b, "foto")));
                return ok("Foto actualizada");
            }
            case "service/wmdescargarfotoperfil": return io.fnImagen("cliente-" + num(b, "idCliente") + ".jpg");
            // RPP partner service: the vans free near the origin, and a trip created, followed and left as any other.
            case "rpp/rpplistarvan": return ok(fnLibres(dbl(b, "origenLatitud"), dbl(b, "origenLongitud")) + " vehiculos disponibles");
            case "rpp/rppcrearservicio": {
                JsonObject r = fnGuardarServicio(b);
                if (r.has("values")) r.add("idServicio", values(r).get("idServicio"));
                return r;
            }
            case "rpp/rppservicioobtener": { // as consultarEstado, with the service's id, state and destination on top
                JsonObject s = e.fnServicio(num(b, "idServicio")), r = fnEstado(s);
                if (s == null) return r;
                r.add("idServicio", s.get("idServicio"));
                r.add("estado", s.get("flagEstado"));
                r.add("dirDestino", s.get("dirDestino"));
                return r;
            }
            case "rpp/rppservicioabandonar": return fnSoap("wmCancelarServicio", Map.of("wpBean", b.toString()));
            case "encuesta/getencuesta": { // the survey's question for the dynamic field asked (codigo)
                JsonObject p = e.fnBuscar("encuesta", "codigo", str(b, "codigo"));
                if (p == null) return error("Pregunta no encontrada");
                JsonObject r = ok("");
                for (String k : new String[]{"codigo", "descripcion"}) r.add(k, p.get(k));
                return r;
            }
            case "service/localizacioncliente": { // the customer's position, kept on the customer and sent back
                JsonObject c = e.fnCliente(num(b, "idCliente"));
                if (c == null) return fnErrorHttp(400, "Cliente no registrado");
                c.addProperty("latitud", dbl(b, "latitud"));
                c.addProperty("longitud", dbl(b, "longitud"));
                JsonObject r = new JsonObject();
                for (String k : new String[]{"idCliente", "latitud", "longitud"}) r.add(k, c.get(k));
                return r;
            }
            case "indriver/wmobtenermetrajepuntos": {
                if (dbl(b, "origenLatitud") == 0 && dbl(b, "origenLongitud") == 0) return error("Indique el origen del servicio");
                return ok(String.valueOf(Math.round(e.fnKmRuta(dbl(b, "origenLatitud"), dbl(b, "origenLongitud"), dbl(b, "destinoLatitud"), dbl(b, "destinoLongitud")) * 1000)));
            }
            case "plaza/gettelefono": // a temporary customer known by the phone alone, created once
            case "plaza/wmcrearusuariotemporal": {
                if (str(b, "celular").length() < 6) return error("Telefono no valido");
                JsonObject c = e.fnBuscar("clientes", "celular", str(b, "celular"));
                if (c == null) c = fnNuevoCliente(b, str(b, "nombreCompleto").isEmpty() ? str(b, "celular") : str(b, "nombreCompleto"));
                JsonObject r = ok("");
                r.add("idCliente", c.get("idCliente"));
                return r;
            }
            case "airport/getairports": { // the seed places that are airports
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("lugares")) if (str(x.getAsJsonObject(), "nombre").startsWith("Aeropuerto")) l.add(x);
                JsonObject r = ok("");
                r.add("list", l);
                return r;
            }
            case "place/getplacelatlng": { // the street at (latitud, longitud)
                double lat = Double.parseDouble(q.getOrDefault("latitud", "0")), lng = Double.parseDouble(q.getOrDefault("longitud", "0"));
                String[] d = e.fnDireccion(lat, lng);
                JsonObject o = new JsonObject();
                o.addProperty("nombre", d[0] + " " + d[1]);
                o.addProperty("direccion", d[0] + " " + d[1] + ", " + d[2]);
                o.addProperty("latitud", lat);
                o.addProperty("longitud", lng);
                return okUno(o);
            }
            case "service/wmsolicitarprecioformula": return fnSoap("wmSolicitarPrecio", Map.of("wpBean", b.toString()));
            case "usuario/wmdescmaestclientedata": {
                JsonObject c = fnClienteDe(b, q);
                return c == null ? error("Cliente no registrado") : fnCliente(c);
            }
            case "usuario/wmvalidaremail": { // sign-up check: a well-formed e-mail that no customer holds yet
                if (!str(b, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("Correo no valido");
                return e.fnBuscar("clientes", "email", str(b, "email")) != null ? error("El correo ya esta registrado") : ok("");
            }
            case "zona/guardarloggeocoder": { // the body is the log line as a JSON string
                JsonObject g = new JsonObject();
                g.addProperty("texto", cuerpo.isJsonPrimitive() ? cuerpo.getAsString() : cuerpo.toString());
                g.addProperty("fecha", fnFecha("dd/MM/yyyy HH:mm:ss"));
                e.arr("logsGeocoder").add(g);
                return ok("");
            }
            case "pasajero/listarpasajero":
            case "pasajero/listarpasajerosatelital": {
                JsonObject c = e.fnCliente(num(b, "idCliente"));
                if (c == null || !"C".equals(str(c, "tipoCliente"))) return error("Solo para clientes corporativos");
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("clientes"))
                    if (num(x.getAsJsonObject(), "idEmpresa") == num(c, "idEmpresa")) l.add(fnCliente(x.getAsJsonObject()));
                JsonObject r = ok("");
                r.add("listPasajero", l);
                return r;
            }
            default: return null;
        }
    }

    /** Price of the trip per vehicle group, the route and whether a driver is near. */
    private JsonObject fnPrecio(JsonObject b) {
        double oLat = dbl(b, "origenLatitud"), oLng = dbl(b, "origenLongitud"), dLat = dbl(b, "destinoLatitud"), dLng = dbl(b, "destinoLongitud");
        if (oLat == 0 && oLng == 0) return error("Indique el origen del servicio");
        double km = dLat == 0 && dLng == 0 ? 0 : e.fnKmRuta(oLat, oLng, dLat, dLng);
        JsonObject r = ok("");
        JsonArray grupos = new JsonArray();
        for (JsonElement x : e.io.getAsJsonObject("maestros").getAsJsonArray("listTipoServicio")) {
            JsonObject g = new JsonObject();
            g.add("idTipoServicio", x.getAsJsonObject().get("idTipoServicio"));
            g.add("descripcion", x.getAsJsonObject().get("descripcion"));
            g.addProperty("tarifa", e.fnTarifa(oLat, oLng, dLat, dLng));
            g.addProperty("currencySymbol", e.moneda());
            grupos.add(g);
        }
        r.add("listTarifaGrupo", grupos);
        r.addProperty("distancia", String.valueOf(Math.round(km * 100) / 100.0));
        r.addProperty("overviewPolyline", fnPolilinea(oLat, oLng, dLat, dLng));
        boolean cerca = false;
        for (JsonElement x : e.arr("conductores")) {
            JsonObject c = x.getAsJsonObject();
            cerca |= num(c, "estadoConductor") == 2 && fnCerca(c, "latitud", "longitud", oLat, oLng);
        }
        r.addProperty("conductoresCercanos", cerca);
        JsonObject v = new JsonObject();
        v.addProperty("tiempo", String.valueOf(e.fnMinutos(km)));
        r.add("values", v);
        return r;
    }

    /** The customer's view of the service: its state, the driver once assigned and where the driver is. */
    private JsonObject fnEstado(JsonObject s) {
        if (s == null) return error("Servicio no encontrado");
        JsonObject st = new JsonObject();
        st.addProperty("estado", num(s, "flagEstado"));
        JsonObject sv = Despacho.fnSinInternos(s);
        JsonObject c = e.fnConductor(str(s, "idConductor"));
        st.addProperty("notificacion", num(s, "flagEstado") == 1 ? "Buscando conductor" : "");
        if (c != null) {
            st.addProperty("idConductor", str(c, "idConductor"));
            JsonObject k = new JsonObject();
            for (String f : new String[]{"idConductor", "nombreCompleto", "telefonoMovil", "placa", "marca", "color"}) k.add(f, c.get(f));
            k.addProperty("calificacion", io.ioConductor.fnCalificacion(str(c, "idConductor"))[1]);
            sv.add("conductor", k);
            sv.addProperty("placa", str(c, "placa"));
            subPosicion(sv, c);
            JsonObject t = new JsonObject();
            t.addProperty("idConductor", str(c, "idConductor"));
            t.addProperty("latitud", dbl(c, "latitud"));
            t.addProperty("longitud", dbl(c, "longitud"));
            st.add("tracking", t);
        }
        st.add("servicio", sv);
        JsonObject r = ok("");
        r.addProperty("value", st.toString());
        return r;
    }

    /** Where the driver is, as the customer's beans name it. */
    private static void subPosicion(JsonObject o, JsonObject c) {
        o.addProperty("latitudConductor", dbl(c, "latitud"));
        o.addProperty("longitudConductor", dbl(c, "longitud"));
    }

    private JsonObject fnContactos(int idCliente) {
        JsonArray l = new JsonArray();
        for (JsonElement x : e.arr("contactos")) if (num(x.getAsJsonObject(), "idCliente") == idCliente) l.add(x);
        JsonObject r = ok("");
        r.add("listContacto", l);
        return r;
    }

    private JsonObject fnChat(int idServicio) {
        JsonArray l = new JsonArray();
        for (JsonElement x : e.arr("chats")) if (num(x.getAsJsonObject(), "idServicio") == idServicio) l.add(x);
        JsonObject r = ok("");
        r.add("listMensaje", l);
        return r;
    }

    private JsonObject fnRucs(int idCliente) {
        JsonArray l = new JsonArray();
        for (JsonElement x : e.arr("rucs")) if (num(x.getAsJsonObject(), "idCliente") == idCliente) l.add(x);
        JsonObject r = ok("");
        r.add("listFactura", l);
        return r;
    }

    /** The customer a call names: idCliente in the body, else the Customer-Id header (C-id) that validarUsuario gave. */
    private JsonObject fnClienteDe(JsonObject b, Map<String, String> q) {
        if (num(b, "idCliente") > 0) return e.fnCliente(num(b, "idCliente"));
        String h = q.getOrDefault("_customerId", "");
        return h.startsWith("C-") ? e.fnBuscar("clientes", "idCliente", h.substring(2)) : null;
    }

    /** A new passenger (type P, company 1) with the request's phone, e-mail and password. */
    private JsonObject fnNuevoCliente(JsonObject b, String nombreCompleto) {
        JsonObject c = new JsonObject();
        c.addProperty("idCliente", e.fnNuevoId());
        c.addProperty("nombreCompleto", nombreCompleto);
        for (String k : new String[]{"celular", "email", "clave"}) c.addProperty(k, str(b, k));
        c.addProperty("tipoCliente", "P");
        c.addProperty("idEmpresa", 1);
        e.arr("clientes").add(c);
        return c;
    }

    /** How many drivers are free now within the dispatch radius of (lat, lng). */
    private int fnLibres(double lat, double lng) {
        int libres = 0;
        for (JsonElement x : e.arr("conductores")) libres += e.fnLibre(x.getAsJsonObject()) && fnCerca(x.getAsJsonObject(), "latitud", "longitud", lat, lng) ? 1 : 0;
        return libres;
    }

    /** Whether o's position (its fields lat, lng) lies within the dispatch radius (tarifa.radioKm) of (lat, lng). */
    private boolean fnCerca(JsonObject o, String kLat, String kLng, double lat, double lng) {
        return o.has(kLat) && fnDistanciaKm(dbl(o, kLat), dbl(o, kLng), lat, lng) <= dbl(e.tarifa(), "radioKm");
    }

    private JsonObject fnServicioDeOferta(int idOfertaDetalle) {
        for (JsonElement x : e.arr("servicios"))
            if (x.getAsJsonObject().has("_ofertas"))
                for (JsonElement o : x.getAsJsonObject().getAsJsonArray("_ofertas"))
                    if (num(o.getAsJsonObject(), "idOfertaDetalle") == idOfertaDetalle) return x.getAsJsonObject();
        return null;
    }

    /** A reply with another HTTP status (StubServer sends _status and drops it from the body). */
    static JsonObject fnErrorHttp(int status, String texto) {
        JsonObject r = error(texto);
        r.addProperty("_status", status);
        return r;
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

    /** Google's place autocomplete: a prediction for each place the search finds, its terms from the place to the country. */
    JsonObject fnAutocompletar(String input) {
        JsonArray l = new JsonArray();
        for (JsonElement x : fnLugares(Map.of("q", input)).getAsJsonArray("list")) {
            JsonObject p = new JsonObject();
            JsonArray terms = new JsonArray();
            p.addProperty("description", str(x.getAsJsonObject(), "direccion") + ", Peru");
            for (String t : str(p, "description").split(", ")) {
                JsonObject v = new JsonObject();
                v.addProperty("value", t);
                terms.add(v);
            }
            p.add("terms", terms);
            l.add(p);
        }
        JsonObject r = new JsonObject();
        r.add("predictions", l);
        r.addProperty("status", l.isEmpty() ? "ZERO_RESULTS" : "OK");
        return r;
    }

    /** The language file (Idioma/download.ashx): the Lang's texts as gzipped key=value lines, the outcome in the beanrespuesta header. */
    byte[] fnIdioma(Map<String, String> q, com.sun.net.httpserver.Headers h) throws java.io.IOException {
        String lang = q.getOrDefault("Lang", "").toUpperCase();
        JsonObject idiomas = e.io.getAsJsonObject("idiomas"), textos = idiomas.getAsJsonObject("textos").getAsJsonObject(lang);
        JsonObject r = new JsonObject();
        r.addProperty("codigo", textos == null ? -1 : 2);
        r.addProperty("mensaje", textos == null ? "Idioma no disponible: " + lang : "");
        h.set("beanrespuesta", r.toString());
        h.set("fechaactualizacion", str(idiomas, "fecha"));
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.io.Writer w = new java.io.OutputStreamWriter(new java.util.zip.GZIPOutputStream(out), java.nio.charset.StandardCharsets.UTF_8)) {
            if (textos != null) for (Map.Entry<String, JsonElement> t : textos.entrySet()) w.write(lang + "_" + t.getKey() + "=" + t.getValue().getAsString() + "\n");
        }
        return out.toByteArray();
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
