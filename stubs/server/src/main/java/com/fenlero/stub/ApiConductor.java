// Stand-in for the app's backend (not the real server): the driver app's calls, the REST api/...
// paths of com.fenlero.driver.retrofit.STLogicRetrofit, the SOAP operations of
// WSServiciosConductor and the GPS tracking post, all answered from the in-memory state.
package com.fenlero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.fenlero.stub.Estado.*;

public class ApiConductor {

    private final StubServer io;
    private final Estado e;

    ApiConductor(StubServer poServer) { io = poServer; e = poServer.ioEstado; }

    // ---------------------------------------------------------------- shared service rules
    /** A new service in BeanServicioOferta form, from a BeanServicioDet request; state 1 (free). */
    JsonObject fnCrearServicio(JsonObject d) {
        JsonObject s = new JsonObject();
        int id = e.fnNuevoId();
        double oLat = dbl(d, "origenLatitud"), oLng = dbl(d, "origenLongitud"), dLat = dbl(d, "destinoLatitud"), dLng = dbl(d, "destinoLongitud");
        JsonObject cli = e.fnCliente(num(d, "idCliente"));
        JsonObject emp = e.fnEmpresa(num(d, "idEmpresa"));
        double km = dLat == 0 && dLng == 0 ? 0 : e.fnKmRuta(oLat, oLng, dLat, dLng);
        double total = dbl(d, "totalServicio") > 0 ? dbl(d, "totalServicio") : e.fnTarifa(oLat, oLng, dLat, dLng);
        s.addProperty("idServicio", id);
        s.addProperty("idCliente", num(d, "idCliente"));
        s.addProperty("idEmpresa", num(d, "idEmpresa") > 0 ? num(d, "idEmpresa") : cli == null ? 1 : num(cli, "idEmpresa"));
        s.addProperty("idTipoPago", num(d, "idTipoPago") > 0 ? num(d, "idTipoPago") : 2);
        for (String k : new String[]{"dirOrigen", "dirOrigenNumero", "dirDestino", "dirDestinoNumero", "referencia", "pasajero", "numeroContacto",
                "numeroVuelo", "lineaAerea", "centroCostoCodigo", "ruc", "razonSocial", "clienteCargo", "nroVale", "observacion", "obsCliente"})
            s.addProperty(k, str(d, k));
        if (str(s, "dirOrigen").isEmpty()) s.addProperty("dirOrigen", String.join(" ", e.fnDireccion(oLat, oLng)));
        s.addProperty("origenLatitud", oLat);
        s.addProperty("origenLongitud", oLng);
        s.addProperty("destinoLatitud", dLat);
        s.addProperty("destinoLongitud", dLng);
        s.addProperty("obsCliente", str(d, "observacion"));
        s.addProperty("cerrarDesplazamiento", "true".equals(str(d, "cerrarDesplazamiento")));
        s.addProperty("alertaEsperaCliente", num(d, "alertaEsperaCliente"));
        s.addProperty("tipoServicio", num(d, "tipoServicio") > 0 ? num(d, "tipoServicio") : 1);
        s.addProperty("modoReserva", num(d, "modoReserva"));
        s.addProperty("anticipada", "true".equals(str(d, "anticipada")) ? 1 : 0);
        s.addProperty("celular", cli == null ? str(d, "telefono") : str(cli, "celular"));
        s.addProperty("nombreCompleto", cli == null ? str(d, "pasajero") : str(cli, "nombreCompleto"));
        s.addProperty("tipoCliente", cli == null ? "P" : str(cli, "tipoCliente"));
        s.addProperty("nomEmpresa", emp == null ? "" : str(emp, "nombreComercial"));
        s.addProperty("cantidadServiciosCliente", String.valueOf(fnServiciosDe("idCliente", str(d, "idCliente")).size()));
        s.addProperty("distancia", Math.round(km * 100) / 100.0);
        s.addProperty("tiempo", e.fnMinutos(km));
        s.addProperty("dtfechaServicio", str(d, "dtfechaServicio").isEmpty() ? fnFecha("dd/MM/yyyy HH:mm") : str(d, "dtfechaServicio"));
        s.addProperty("totalServicio", total);
        s.addProperty("monto", total);
        s.addProperty("totalPeaje", dbl(d, "totalPeaje"));
        s.addProperty("totalParqueo", dbl(d, "totalParqueo"));
        s.addProperty("currencySymbol", e.moneda());
        s.addProperty("formaCalculo", str(d, "formaCalculo").isEmpty() ? "1" : str(d, "formaCalculo"));
        s.addProperty("flagEstado", 1);
        s.addProperty("multidestino", 0);
        JsonObject zo = e.fnZona(oLat, oLng, "Z"), zd = e.fnZona(dLat, dLng, "Z");
        s.addProperty("zonaOrigen", num(d, "zonaOrigen") > 0 || zo == null ? num(d, "zonaOrigen") : num(zo, "idZona")); // the zone the request names first
        s.addProperty("zonaDestino", num(d, "zonaDestino") > 0 || zd == null ? num(d, "zonaDestino") : num(zd, "idZona"));
        JsonArray destinos = new JsonArray();
        destinos.add(fnDestino(s, e.fnNuevoId(), 1, oLat, oLng, dLat, dLng, str(s, "dirOrigen"), str(s, "dirDestino"), total));
        // further legs, each from the previous destination: "destinos" [{destinoLatitud, destinoLongitud, dirDestino}]
        if (d.has("destinos")) for (JsonElement x : d.getAsJsonArray("destinos")) {
            JsonObject a = destinos.get(destinos.size() - 1).getAsJsonObject(), n = x.getAsJsonObject();
            destinos.add(fnDestino(s, e.fnNuevoId(), destinos.size() + 1, dbl(a, "destinoLat"), dbl(a, "destinoLong"), dbl(n, "destinoLatitud"), dbl(n, "destinoLongitud"),
                    str(a, "dirDestino"), str(n, "dirDestino"), e.fnTarifa(dbl(a, "destinoLat"), dbl(a, "destinoLong"), dbl(n, "destinoLatitud"), dbl(n, "destinoLongitud"))));
            s.addProperty("multidestino", 1);
        }
        s.add("beanDestinoList", destinos);
        s.addProperty("idDestino", num(destinos.get(0).getAsJsonObject(), "idDestino"));
        e.arr("servicios").add(s);
        return s;
    }

    JsonObject fnDestino(JsonObject s, int id, int numero, double oLat, double oLng, double dLat, double dLng, String dirO, String dirD, double tarifa) {
        JsonObject d = new JsonObject();
        d.addProperty("idDestino", id);
        d.addProperty("idServicio", num(s, "idServicio"));
        d.addProperty("numeroDestino", numero);
        d.addProperty("origenLat", oLat);
        d.addProperty("origenLong", oLng);
        d.addProperty("destinoLat", dLat);
        d.addProperty("destinoLong", dLng);
        d.addProperty("dirOrigen", dirO);
        d.addProperty("dirDestino", dirD);
        d.addProperty("tarifa", tarifa);
        d.addProperty("flagProcesada", 0);
        d.addProperty("currencySymbol", e.moneda());
        JsonObject zo = e.fnZona(oLat, oLng, "Z"), zd = e.fnZona(dLat, dLng, "Z");
        d.addProperty("zonaOrigen", zo == null ? 0 : num(zo, "idZona"));
        d.addProperty("zonaDestino", zd == null ? 0 : num(zd, "idZona"));
        return d;
    }

    void subAsignar(JsonObject s, JsonObject c, int estado) {
        s.addProperty("idConductor", str(c, "idConductor"));
        s.addProperty("idMovil", str(c, "idMovil"));
        s.addProperty("_placa", str(c, "placa"));
        s.addProperty("flagEstado", estado);
        s.addProperty("_latAcepta", dbl(c, "latitud"));
        s.addProperty("_lngAcepta", dbl(c, "longitud"));
        s.remove("_ofrecidoA");
    }

    /** The service taken, pushed to its driver as a dispatched one (type 2) that can't run out: the app shows it and opens it when accepted. */
    void subNotificarAsignado(JsonObject s, JsonObject c) {
        JsonObject p = io.ioDespacho.fnPreview(s);
        p.addProperty("cancelable", false);
        io.ioDespacho.fnNotificarConductor(c, Despacho.SERVICIO, "Servicio asignado", str(s, "dirOrigen"), p.toString(), num(s, "idServicio"));
    }

    /** Refusal code for taking a service, as the app reads it ("1".."5"), or null when it may. */
    String fnMotivoNoAsignable(JsonObject s, JsonObject c) {
        if (s == null) return "3";
        if (fnCerrado(num(s, "flagEstado"))) return "2";
        if (num(s, "flagEstado") != 1) return str(s, "idConductor").equals(str(c, "idConductor")) ? null : "1";
        if (s.has("_ofrecidoA") && !str(s, "_ofrecidoA").equals(str(c, "idConductor"))) return "1";
        if (c == null || c.has("_retirado")) return "5";
        if (e.fnServicioActivo(str(c, "idConductor")) != null) return "4";
        return null;
    }

    List<JsonObject> fnServiciosDe(String campo, String valor) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement x : e.arr("servicios")) if (str(x.getAsJsonObject(), campo).equals(valor)) l.add(x.getAsJsonObject());
        return l;
    }

    JsonObject fnConductorBean(JsonObject c) {
        JsonObject r = Despacho.fnSinInternos(c);
        r.addProperty("enTurno", num(c, "estadoConductor") != 3);
        double[] cal = fnCalificacion(str(c, "idConductor"));
        r.addProperty("estrellas", cal[1]);
        r.addProperty("puntuacion", cal[1]);
        return r;
    }

    /** {rated services, average stars} of a driver, from the customers' ratings. */
    double[] fnCalificacion(String idConductor) {
        double n = 0, suma = 0;
        for (JsonObject s : fnServiciosDe("idConductor", idConductor)) if (num(s, "_estrellas") > 0) { n++; suma += num(s, "_estrellas"); }
        return new double[]{n, n == 0 ? 5 : Math.round(suma / n * 10) / 10.0};
    }

    /** The service back to state 1 without this driver, and offered to the next one. */
    void subLiberar(JsonObject s, String idConductor) {
        if (!s.has("_rechazados")) s.add("_rechazados", new JsonArray());
        s.getAsJsonArray("_rechazados").add(idConductor);
        s.remove("_ofrecidoA");
        if (idConductor.equals(str(s, "idConductor"))) { s.addProperty("flagEstado", 1); s.remove("idConductor"); s.remove("idMovil"); }
        io.ioDespacho.subDespachar(s);
    }

    /** Cancels a service (8 operator, 10 customer) and tells its driver with a type-4 push. */
    void subCancelar(JsonObject s, int estado) {
        s.addProperty("flagEstado", estado);
        JsonObject c = e.fnConductor(str(s, "idConductor"));
        if (c == null) c = e.fnConductor(str(s, "_ofrecidoA"));
        if (c != null) io.ioDespacho.fnNotificarConductor(c, Despacho.CANCELADO, "Servicio cancelado", str(s, "dirOrigen"), str(s, "idServicio"), num(s, "idServicio"));
    }

    // ---------------------------------------------------------------- tracking
    JsonObject fnTracking(JsonElement cuerpo) {
        JsonArray lista = cuerpo.isJsonArray() ? cuerpo.getAsJsonArray() : new JsonArray();
        if (cuerpo.isJsonObject()) lista.add(cuerpo);
        JsonObject c = null;
        for (JsonElement x : lista) {
            JsonObject t = x.getAsJsonObject();
            c = e.fnConductor(str(t, "idConductor"));
            if (c == null) return error("Conductor no registrado");
            if (!str(c, "codigoIMEI").isEmpty() && !str(t, "imei").isEmpty() && !str(c, "codigoIMEI").equals(str(t, "imei"))) {
                JsonObject r = ok("");
                r.addProperty("idResultado", -2);
                return r;
            }
            c.addProperty("latitud", dbl(t, "latitud"));
            c.addProperty("longitud", dbl(t, "longitud"));
            c.addProperty("_ultimoTracking", str(t, "dtfecha"));
            if (!str(t, "imei").isEmpty()) c.addProperty("codigoIMEI", str(t, "imei"));
            JsonObject z = e.fnZona(dbl(t, "latitud"), dbl(t, "longitud"), null);
            String zona = z == null ? "" : str(z, "idZona");
            if (!zona.equals(str(c, "_zona"))) { c.addProperty("_zona", zona); c.addProperty("_zonaDesde", System.nanoTime()); }
            JsonObject s = e.fnServicioActivo(str(c, "idConductor"));
            if (s != null) {
                if (!s.has("_ruta")) s.add("_ruta", new JsonArray());
                JsonObject p = new JsonObject();
                p.addProperty("latitud", dbl(t, "latitud"));
                p.addProperty("longitud", dbl(t, "longitud"));
                s.getAsJsonArray("_ruta").add(p);
            }
        }
        if (c == null) return error("Sin posiciones");
        io.ioDespacho.subDespacharPendientes();
        JsonObject r = ok("");
        JsonObject v = new JsonObject();
        // The app reads 1 free, 15 busy and 13 end of shift or suspended (with its Mensaje).
        v.addProperty("Estado", num(c, "estadoConductor") == 2 ? "1" : num(c, "estadoConductor") == 15 ? "15" : "13");
        if (c.has("_motivo")) v.addProperty("Mensaje", str(c, "_motivo"));
        JsonObject n = io.ioDespacho.fnPendiente(c);
        if (n != null) {
            // his own notification comes on his topic, which he may not have had when it was sent
            if (!str(n, "_idConductor").isEmpty()) n.addProperty("topic", str(c, "codigoIMEI"));
            v.addProperty("KEY_NOTIFICATION", Despacho.fnPublicado(n).toString());
        }
        r.add("values", v);
        return r;
    }

    // ---------------------------------------------------------------- SOAP (WSServiciosConductor)
    JsonObject fnSoap(String op, Map<String, String> p) {
        JsonObject b = obj(p.values().stream().findFirst().orElse("{}"));
        JsonObject c = e.fnConductor(str(b, "idConductor"));
        JsonObject s = e.fnServicio(num(b, "idServicio"));
        switch (op) {
            case "wmValidarConductor": return fnLogin(b);
            case "wmDescMaestConductor": return fnMaestros(p.get("wpIdConductor"));
            case "wmRegistrarComando":
            case "wmVerComandoActual": return fnComando(c, b, op.equals("wmRegistrarComando"));
            case "wmActualizarEstado": return fnActualizarEstado(s, c, b);
            case "wmAsignarServicio": {
                String motivo = fnMotivoNoAsignable(s, c);
                if (motivo != null) { // the screens read the refusal code (resultado) of a result without message
                    JsonObject r = error(motivo);
                    r.addProperty("idResultado", -2);
                    return r;
                }
                subAsignar(s, c, 2);
                if (str(b, "notificarConductor").equals("true")) subNotificarAsignado(s, c);
                return ok("");
            }
            case "wmActualizarDestino": {
                JsonObject d = fnDestinoDe(s, num(b, "idDestino"));
                if (d == null) return error("Destino no encontrado");
                double tarifa = dbl(b, "tarifa") > 0 ? dbl(b, "tarifa")
                        : e.fnTarifa(dbl(b, "origenLat"), dbl(b, "origenLong"), dbl(b, "destinoLat"), dbl(b, "destinoLong"));
                for (String k : new String[]{"destinoLat", "destinoLong", "origenLat", "origenLong"}) d.addProperty(k, dbl(b, k));
                d.addProperty("dirDestino", str(b, "dirDestino"));
                d.addProperty("tarifa", tarifa);
                d.addProperty("flagProcesada", 1);
                d.addProperty("horaTermino", fnFecha("HH:mm"));
                JsonObject r = ok("");
                r.add("idDestino", d.get("idDestino"));
                r.addProperty("tarifa", tarifa);
                r.addProperty("currencySymbol", e.moneda());
                return r;
            }
            case "wmGuardarNuevoDestino": {
                if (s == null || fnCerrado(num(s, "flagEstado"))) return error("Servicio no disponible");
                double tarifa = dbl(b, "tarifa") > 0 ? dbl(b, "tarifa") : e.fnTarifa(dbl(b, "origenLat"), dbl(b, "origenLong"), dbl(b, "destinoLat"), dbl(b, "destinoLong"));
                JsonObject d = fnDestino(s, e.fnNuevoId(), s.getAsJsonArray("beanDestinoList").size() + 1, dbl(b, "origenLat"), dbl(b, "origenLong"),
                        dbl(b, "destinoLat"), dbl(b, "destinoLong"), str(b, "dirOrigen"), str(b, "dirDestino"), tarifa);
                s.getAsJsonArray("beanDestinoList").add(d);
                s.addProperty("multidestino", 1);
                JsonObject r = ok("");
                r.add("idDestino", d.get("idDestino"));
                r.addProperty("tarifa", tarifa);
                return r;
            }
            case "wmActualizarTipoPago": {
                if (s == null) return error("Servicio no encontrado");
                JsonObject emp = e.fnEmpresa(num(s, "idEmpresa"));
                if (emp != null && !emp.getAsJsonArray("tiposPago").contains(b.get("idTipoPago"))) return error("Tipo de pago no permitido para la empresa");
                s.addProperty("idTipoPago", num(b, "idTipoPago"));
                return ok("");
            }
            case "wmObtenerTiposPagoPorEmpresa": {
                JsonObject emp = e.fnEmpresa(num(b, "idEmpresa"));
                JsonArray l = new JsonArray();
                for (JsonElement t : e.io.getAsJsonObject("maestros").getAsJsonArray("listTipoPago"))
                    if (emp == null || emp.getAsJsonArray("tiposPago").contains(t.getAsJsonObject().get("idTipoPago"))) l.add(t);
                JsonObject r = ok("");
                r.add("listTipoPago", l);
                return r;
            }
            case "wmEnviarMensaje":
            case "wmResponderMensaje": {
                if (c == null) return error("Conductor no registrado");
                JsonObject m = new JsonObject();
                m.addProperty("idMensaje", e.fnNuevoId());
                m.addProperty("idConductor", str(c, "idConductor"));
                m.addProperty("idMovil", str(c, "idMovil"));
                m.addProperty("cuerpoMensaje", str(b, "cuerpoMensaje"));
                m.addProperty("emergencia", "true".equals(str(b, "emergencia")));
                m.addProperty("tipoMensaje", num(b, "tipoMensaje"));
                m.addProperty("respondeA", num(b, "idMensaje"));
                m.addProperty("fecha", fnFecha("dd/MM/yyyy HH:mm:ss"));
                e.arr("mensajes").add(m);
                return ok("");
            }
            case "wmListarServPreAsig": {
                JsonArray l = new JsonArray();
                for (JsonObject x : fnServiciosDe("idConductor", p.getOrDefault("wpidConductor", ""))) {
                    if (num(x, "flagEstado") != 16) continue;
                    JsonObject d = Despacho.fnSinInternos(x); // as the app's BeanServicioDet reads it: anticipada is a flag
                    d.addProperty("anticipada", num(x, "anticipada") == 1);
                    l.add(d);
                }
                JsonObject r = ok("");
                r.add("lstDetBeanServ", l);
                return r;
            }
            case "wmObtenerDatosConductor": {
                if (c == null) return error("Conductor no registrado");
                JsonObject r = fnConductorBean(c);
                r.addProperty("idResultado", 2);
                return r;
            }
            case "wmObtenerVersionApp": {
                if (c == null) return error("Conductor no registrado");
                if ("true".equals(str(b, "updateImei")) && !str(b, "imei").isEmpty()) c.addProperty("codigoIMEI", str(b, "imei"));
                JsonObject r = ok("");
                r.addProperty("estadoConductor", c.has("_retirado") ? "0" : "1");
                r.addProperty("estadoTurno", String.valueOf(num(c, "estadoConductor")));
                r.addProperty("versionName", str(b, "versionName"));
                return r;
            }
            case "wmVerificarEstadoServicio": {
                JsonObject r = ok("");
                // a service the driver let go (cancelled, freed to others) is no longer his
                boolean suyo = s != null && (c == null || str(c, "idConductor").equals(str(s, "idConductor")));
                r.addProperty("resultado", !suyo ? "3" : fnCerrado(num(s, "flagEstado")) ? "2" : "1");
                r.addProperty("idServicio", num(b, "idServicio"));
                return r;
            }
            default: return null;
        }
    }

    private JsonObject fnDestinoDe(JsonObject s, int idDestino) {
        if (s == null) return null;
        for (JsonElement d : s.getAsJsonArray("beanDestinoList")) if (num(d.getAsJsonObject(), "idDestino") == idDestino) return d.getAsJsonObject();
        return null;
    }

    /** Activation code alone, or e-mail (also sent as activacion) with password. */
    JsonObject fnLogin(JsonObject b) {
        boolean conClave = !str(b, "clave").isEmpty();
        JsonObject c = conClave ? e.fnBuscar("conductores", "email", str(b, "email")) : e.fnBuscar("conductores", "activacion", str(b, "activacion"));
        if (c == null || conClave && !str(c, "clave").equals(str(b, "clave")))
            return error(conClave ? "Correo o clave incorrectos" : "Codigo de activacion incorrecto");
        if (c.has("_retirado")) return error("Conductor retirado");
        if (!str(b, "codigoIMEI").isEmpty()) c.addProperty("codigoIMEI", str(b, "codigoIMEI"));
        if (!str(b, "onesignalID").isEmpty()) c.addProperty("onesignalID", str(b, "onesignalID"));
        JsonObject r = fnConductorBean(c);
        r.addProperty("idResultado", 1);
        r.addProperty("resultado", "Bienvenido " + str(c, "nombreCompleto"));
        return r;
    }

    private JsonObject fnMaestros(String idConductor) {
        JsonObject r = ok("");
        // URL parameters (the settlement's base) point at this server
        r.add("listParametro", com.google.gson.JsonParser.parseString(e.arr("parametros").toString().replace("{http}", "http://127.0.0.1:" + io.puertoHttp)));
        for (Map.Entry<String, JsonElement> m : e.io.getAsJsonObject("maestros").entrySet()) r.add(m.getKey(), m.getValue());
        JsonArray zonas = new JsonArray(), puntos = new JsonArray(), empresas = new JsonArray();
        for (JsonElement x : e.arr("zonas")) {
            JsonObject z = x.getAsJsonObject().deepCopy();
            for (JsonElement pt : (JsonArray) z.remove("puntos")) {
                JsonObject p = new JsonObject();
                p.add("idZona", z.get("idZona"));
                p.add("latitud", pt.getAsJsonArray().get(0));
                p.add("longitud", pt.getAsJsonArray().get(1));
                puntos.add(p);
            }
            zonas.add(z);
        }
        for (JsonElement x : e.arr("empresas")) {
            JsonObject emp = new JsonObject();
            emp.add("idEmpresa", x.getAsJsonObject().get("idEmpresa"));
            emp.add("nombreComercial", x.getAsJsonObject().get("nombreComercial"));
            empresas.add(emp);
        }
        r.add("lstZona", zonas);
        r.add("lstZonaPunto", puntos);
        r.add("lstEmpresa", empresas);
        JsonObject c = e.fnConductor(idConductor);
        if (c != null) r.add("beanConductor", fnConductorBean(c));
        return r;
    }

    /** Commands: 2 start/free, 15 busy, 3 end of shift, 4 may the driver create a service. */
    private JsonObject fnComando(JsonObject c, JsonObject b, boolean registrar) {
        if (c == null) return error("Conductor no registrado");
        int comando = num(b, "idComando");
        JsonObject r = ok("");
        if (!registrar) { r.addProperty("idComando", num(c, "estadoConductor")); return r; }
        if (c.has("_retirado")) return error("Conductor retirado");
        if (c.has("_motivo") && comando != 3) return error("Conductor suspendido: " + str(c, "_motivo"));
        if (comando == 4) {
            return e.fnServicioActivo(str(c, "idConductor")) != null ? error("Tiene un servicio en curso")
                    : num(c, "estadoConductor") == 3 ? error("Inicie su jornada para crear servicios") : r;
        }
        if (comando != 2 && comando != 3 && comando != 15) return error("Comando no valido");
        if (comando == 3 && e.fnServicioActivo(str(c, "idConductor")) != null) return error("Tiene un servicio en curso");
        if (comando == 2 && num(c, "estadoConductor") == 3 && "1".equals(e.fnParametro("ACTIVAR_FOTO_TEMPERATURA"))) {
            JsonObject t = e.fnBuscar("temperaturas", "idTemperatura", str(b, "idTemperatura"));
            if (t == null || !str(t, "idConductor").equals(str(c, "idConductor")) || dbl(t, "temperatura") >= 37.5)
                return error("Registre una temperatura valida para iniciar jornada");
        }
        c.addProperty("estadoConductor", comando);
        if (b.has("latitud") && dbl(b, "latitud") != 0) { c.addProperty("latitud", dbl(b, "latitud")); c.addProperty("longitud", dbl(b, "longitud")); }
        r.addProperty("flagMostrarFormulario", comando == 3 && "true".equals(str(b, "flagValidarFormulario")) && "1".equals(e.fnParametro("FORMULARIO_FIN_JORNADA")));
        if (comando == 2) io.ioDespacho.subDespacharPendientes();
        return r;
    }

    private JsonObject fnActualizarEstado(JsonObject s, JsonObject c, JsonObject b) {
        JsonObject r = ok("");
        if (s == null) r.addProperty("resultado", "3");
        else if (fnCerrado(num(s, "flagEstado"))) r.addProperty("resultado", "2");
        else if (c == null || !str(c, "idConductor").equals(str(s, "idConductor"))) return error("El servicio no le pertenece");
        else {
            int estado = num(b, "estado");
            s.addProperty("flagEstado", estado);
            JsonObject d = fnDestinoDe(s, num(b, "idDestino"));
            if (d != null && estado == 6) d.addProperty("horaInicio", fnFecha("HH:mm"));
            if (d != null && estado == 5) d.addProperty("horaContacto", fnFecha("HH:mm"));
            if (estado == 4) s.addProperty("_llegoEn", System.currentTimeMillis());
            if (d != null && b.has("usuarios")) d.add("usuarios", b.get("usuarios"));
            s.addProperty("_estado" + estado, fnFecha("dd/MM/yyyy HH:mm:ss"));
            r.addProperty("resultado", "4");
        }
        return r;
    }

    // ---------------------------------------------------------------- REST (STLogicRetrofit)
    Object fnRest(String op, JsonElement cuerpo, Map<String, String> q) throws Exception {
        JsonObject b = cuerpo.isJsonObject() ? cuerpo.getAsJsonObject() : new JsonObject();
        JsonObject v = values(b);
        String idCond = !q.getOrDefault("idConductor", "").isEmpty() ? q.get("idConductor")
                : !str(v, "idConductor").isEmpty() ? str(v, "idConductor") : str(v, "idconductor");
        JsonObject c = e.fnConductor(idCond);
        JsonObject s = e.fnServicio(q.containsKey("idServicio") ? Integer.parseInt(q.get("idServicio")) : num(v, "idServicio") > 0 ? num(v, "idServicio") : num(v, "idservicio"));
        JsonObject r = ok("");
        String[] seg = op.split("/");
        for (int i = 0; i < Math.min(2, seg.length); i++) seg[i] = seg[i].toLowerCase();
        switch (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")) {
            case "service/wmlistarzonas": return fnZonas(c, "Z", 0, false);
            case "service/wmlistarparadero": return fnZonas(c, "P", 0, false);
            case "service/wmlistarserviciosporzonas": return fnZonas(c, "Z", num(v, "idZona"), false);
            case "service/wmlistarserviciosporparadero": return fnZonas(c, "P", num(v, "idZona"), false);
            case "service/wmlistardetalleserviciosporzonas": return fnZonas(c, "Z", num(v, "idZona"), true);
            case "service/wmlistardetalleserviciosporparadero": return fnZonas(c, "P", num(v, "idZona"), true);
            case "conductor/allsedeempresa": {
                JsonObject emp = e.fnEmpresa(num(b, "idEmpresa"));
                if (emp == null) return error("Empresa no encontrada");
                r.add("lstSede", emp.get("sedes"));
                return r;
            }
            case "conductor/obtenerzonaconductor": return fnZonaConductor(e.fnConductor(seg.length > 2 ? seg[2] : ""));
            case "conductor/wmvalidarconductorxplaca": return fnCambiarPlaca(c, str(b, "placa"), str(b, "codigoIMEI"));
            case "usuario/wmvalidarusuarioplaca": {
                if (seg.length < 6) return error("Datos incompletos");
                JsonObject login = new JsonObject();
                login.addProperty(seg.length > 6 ? "email" : "activacion", seg[5]);
                if (seg.length > 6) login.addProperty("clave", seg[6]);
                login.addProperty("codigoIMEI", seg[4]);
                JsonObject l = fnLogin(login);
                if (num(l, "idResultado") < 0) return l;
                return fnCambiarPlaca(e.fnConductor(str(l, "idConductor")), seg[2], seg[4]);
            }
            case "service/wmretirarservicio":
            case "service/rechazarservicio": {
                if (s == null || c == null) return error("Servicio o conductor no encontrado");
                if (num(s, "flagEstado") == 1 && idCond.equals(str(s, "_ofrecidoA")) || str(s, "idConductor").equals(str(c, "idConductor")) && num(s, "flagEstado") <= 3) subLiberar(s, str(c, "idConductor"));
                if (num(v, "idMotivoCancelacion") > 0) s.addProperty("motivoRechazo", str(v, "motivoCancelacion"));
                return r;
            }
            case "zona/recuperardescripcion": {
                String[] d = e.fnDireccion(Double.parseDouble(q.getOrDefault("latitud", "0")), Double.parseDouble(q.getOrDefault("longitud", "0")));
                r.addProperty("value", d[0] + " " + d[1] + ", " + d[2]);
                return r;
            }
            case "empresa/getempresas":
            case "empresa/getempresaswithparadero": {
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("empresas")) {
                    JsonObject emp = x.getAsJsonObject();
                    if (seg[1].endsWith("paradero") && !emp.get("paradero").getAsBoolean()) continue;
                    JsonObject sp = new JsonObject();
                    sp.addProperty("id", str(emp, "idEmpresa"));
                    sp.addProperty("valor", str(emp, "nombreComercial"));
                    l.add(sp);
                }
                r.add("list", l);
                return r;
            }
            case "empresa/getempresainformacion": {
                JsonObject emp = e.fnEmpresa(num(b, "value"));
                if (emp == null) return error("Empresa no encontrada");
                r.addProperty("value", str(emp, "nombreComercial") + "\n" + str(emp, "informacion"));
                return r;
            }
            case "service/wmobtenernotificacionbyid":
            case "service/wmactualizarnotificacionbyid": {
                JsonObject n = io.ioDespacho.fnNotificacion(num(v, "idNotificacion"));
                if (n == null) return error("Notificacion no encontrada");
                if (seg[1].startsWith("wmactualizar")) io.ioDespacho.subMarcarLeida(n, idCond);
                else r.addProperty("value", Despacho.fnContenido(n).toString());
                return r;
            }
            case "service/wmobtenernotificacionbyidwithaservice": {
                JsonObject n = io.ioDespacho.fnNotificacion(num(v, "idNotificacion"));
                s = n == null ? null : e.fnServicio(num(n, "idServicio"));
                String motivo = fnMotivoNoAsignable(s, c);
                if (motivo != null) return error(motivo);
                if (v.has("latitud")) { c.addProperty("latitud", dbl(v, "latitud")); c.addProperty("longitud", dbl(v, "longitud")); }
                subAsignar(s, c, 2);
                n.addProperty("_leida", true);
                JsonObject push = Despacho.fnContenido(n);
                push.addProperty("value", s.toString());
                r.addProperty("value", push.toString());
                return r;
            }
            case "conductor/guardartemperatura":
            case "conductor/actualizartemperatura": {
                if (c == null) return error("Conductor no registrado");
                JsonObject t = e.fnBuscar("temperaturas", "idTemperatura", str(b, "idTemperatura"));
                if (t == null) { t = new JsonObject(); t.addProperty("idTemperatura", e.fnNuevoId()); e.arr("temperaturas").add(t); }
                t.addProperty("idConductor", idCond);
                t.addProperty("temperatura", dbl(b, "temperatura"));
                if (dbl(b, "temperatura") >= 37.5) return error("Temperatura fuera de rango: no puede iniciar jornada");
                r.add("idTemperatura", t.get("idTemperatura"));
                return r;
            }
            case "conductor/guardarfichacovid": {
                if (c == null) return error("Conductor no registrado");
                e.arr("fichas").add(b);
                return r;
            }
            case "service/wmactualizarservicio":
            case "service/wmactualizarserviciox2": return fnResumen(s, b);
            case "conductor/autoasignarservicio":
            case "conductor/autoasignacionqr": {
                String motivo = fnMotivoNoAsignable(s, c);
                if (motivo != null) return error("No se pudo asignar el servicio (" + motivo + ")");
                subAsignar(s, c, 2);
                if (seg[1].endsWith("qr") || str(v, "notificarConductor").equals("true")) subNotificarAsignado(s, c); // the QR reader closes and waits
                return r;
            }
            case "destino/wmactualizarestado": return fnActualizarEstado(s, c, b);
            case "foto/saveimage":
            case "foto/guardarfoto":
            case "foto/saveimagepeaje":
            case "foto/saveimageserviceclient":
            case "foto/saveimageservice": {
                byte[] datos;
                JsonElement pv = b.get("photoVale");
                if (pv != null && pv.isJsonArray()) {
                    datos = new byte[pv.getAsJsonArray().size()];
                    for (int i = 0; i < datos.length; i++) datos[i] = pv.getAsJsonArray().get(i).getAsByte();
                } else datos = Base64.getMimeDecoder().decode(str(b, "photoVale"));
                subGuardarFoto("servicio-" + str(b, "idServicio") + "-" + str(b, "idTipoFoto") + ".jpg", datos);
                return r;
            }
            case "conductorliquidacion/obtenerliquidacion": return fnLiquidaciones(str(b, "idConductor"), str(b, "finicio"), str(b, "fFinal"));
            case "conductorliquidacion/detalleliquidacionv2": return fnDetalleLiquidacion(num(b, "idLiquidacion"));
            case "service/wmservicioganancia": return fnGanancia(idCond, str(v, "fecha"), str(v, "tipo"));
            case "calificar/conductor": {
                if (s == null) return error("Servicio no encontrado");
                s.addProperty("_estrellasCliente", num(b, "estrellas"));
                s.addProperty("_comentarioCliente", str(b, "comentario"));
                return r;
            }
            case "calificar/obtenerreportecalificacion": return fnReporteCalificacion(str(b, "idConductor"));
            case "service/cobrardesplazamiento": {
                if (s == null || fnCerrado(num(s, "flagEstado"))) return error("Servicio no disponible");
                double t = e.fnTarifa(dbl(s, "_latAcepta"), dbl(s, "_lngAcepta"), dbl(s, "origenLatitud"), dbl(s, "origenLongitud"));
                s.addProperty("totalServicio", t);
                s.addProperty("totalPagar", t);
                s.addProperty("idMotivoCierreDesplazamiento", num(b, "idMotivoCierreDesplazamiento"));
                s.addProperty("flagEstado", 7);
                r.addProperty("resultado", "Desplazamiento cobrado: " + e.moneda() + " " + t);
                r.addProperty("idResultado", 1);
                return r;
            }
            case "service/reseteardestinos": {
                if (s == null) return error("Servicio no encontrado");
                JsonArray quedan = new JsonArray();
                for (JsonElement d : s.getAsJsonArray("beanDestinoList")) if (num(d.getAsJsonObject(), "flagProcesada") == 1 || quedan.isEmpty()) quedan.add(d);
                s.add("beanDestinoList", quedan);
                return r;
            }
            case "indriver/wmaceptaroferta": {
                if (s == null || num(s, "flagEstado") != 1) return error("La solicitud ya no esta disponible");
                if (!s.has("_ofertas")) s.add("_ofertas", new JsonArray());
                JsonObject o = new JsonObject();
                o.addProperty("idOfertaDetalle", e.fnNuevoId());
                o.addProperty("idConductor", idCond);
                o.addProperty("tarifa", dbl(b, "tarifaNueva") > 0 ? dbl(b, "tarifaNueva") : dbl(b, "tarifa") + dbl(b, "aumento"));
                s.getAsJsonArray("_ofertas").add(o);
                r.add("idOfertaDetalle", o.get("idOfertaDetalle"));
                return r;
            }
            case "service/recuperaservicio": {
                JsonObject a = c == null ? null : e.fnServicioActivo(idCond);
                if (a != null) {
                    JsonObject x = Despacho.fnSinInternos(a);
                    x.addProperty("idResultado", 2);
                    return x;
                }
                JsonObject vacio = ok("");
                vacio.addProperty("idServicio", 0);
                return vacio;
            }
            case "service/pausarservicio": {
                if (s == null) return error("Servicio no encontrado");
                s.addProperty("flagPausarServicio", !s.has("flagPausarServicio") || !s.get("flagPausarServicio").getAsBoolean());
                return r;
            }
            case "service/recuperaserviciopreasignado": {
                JsonArray l = new JsonArray();
                for (JsonObject x : fnServiciosDe("idConductor", idCond)) if (fnActivo(num(x, "flagEstado"))) l.add(x);
                r.add("beanServicioOferta", l);
                return r;
            }
            case "service/wmverificarterminoservicio": {
                if (s == null) return error("Servicio no encontrado");
                if (fnCerrado(num(s, "flagEstado")) && num(s, "flagEstado") != 7) return error("El servicio fue cancelado");
                s.addProperty("flagEstado", 7);
                for (String k : new String[]{"nroVale", "nroDni", "nroFactura", "observacion", "idMotivoNoEntrega", "motivoNoEntrega"}) if (b.has(k)) s.add(k, b.get(k));
                if (num(b, "idTipoPago") > 0) s.addProperty("idTipoPago", num(b, "idTipoPago"));
                if (num(b, "estrellasCliente") > 0) s.addProperty("_estrellasCliente", num(b, "estrellasCliente"));
                s.addProperty("_fechaTermino", fnFecha("dd/MM/yyyy HH:mm"));
                io.ioDespacho.subDespacharPendientes();
                return r;
            }
            case "conductor/saveformulariofinjornada": {
                if (c == null) return error("Conductor no registrado");
                JsonObject emp = e.fnEmpresa(num(b, "idEmpresa"));
                boolean sede = false;
                if (emp != null) for (JsonElement x : emp.getAsJsonArray("sedes")) sede |= num(x.getAsJsonObject(), "idSede") == num(b, "idSede");
                if (!sede) return error("Empresa o sede no valida");
                e.arr("formularios").add(b);
                return ok("Reporte de fin de jornada registrado");
            }
            case "service/wmconsultarestadoservicio": {
                JsonArray l = new JsonArray();
                if (cuerpo.isJsonArray()) for (JsonElement x : cuerpo.getAsJsonArray()) {
                    JsonObject m = x.getAsJsonObject().deepCopy();
                    JsonObject sv = e.fnServicio(num(m, "idServicio"));
                    JsonObject n = io.ioDespacho.fnNotificacion(num(m, "idMensajePush"));
                    String dest = n == null ? "" : str(n, "_idConductor");
                    int est = sv == null || num(sv, "flagEstado") >= 8 ? 10
                            : num(sv, "flagEstado") != 1 && !dest.equals(str(sv, "idConductor")) || num(sv, "flagEstado") == 1 && !dest.equals(str(sv, "_ofrecidoA")) ? 8
                            : num(sv, "flagEstado");
                    m.addProperty("estadoServicio", est);
                    l.add(m);
                }
                return l;
            }
            case "service/wmconsultaconductores": {
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("conductores")) {
                    JsonObject k = x.getAsJsonObject();
                    if (!k.has("latitud") || num(k, "estadoConductor") != 2
                            || fnDistanciaKm(dbl(k, "latitud"), dbl(k, "longitud"), dbl(b, "latitud"), dbl(b, "longitud")) > dbl(e.tarifa(), "radioKm")) continue;
                    JsonObject t = new JsonObject();
                    for (String f : new String[]{"idConductor", "idMovil", "latitud", "longitud"}) t.add(f, k.get(f));
                    JsonObject a = e.fnServicioActivo(str(k, "idConductor"));
                    t.addProperty("idServicio", a == null ? 0 : num(a, "idServicio"));
                    l.add(t);
                }
                r.add("list", l);
                return r;
            }
            case "service/crearservicioporconductor":
            case "service/wmguardarservicio_ex2": {
                if (!seg[1].equals("crearservicioporconductor") && c == null) return null;
                if (c == null) return error("Conductor no registrado");
                if (e.fnServicioActivo(idCond) != null) return error("Tiene un servicio en curso");
                JsonObject n = fnCrearServicio(b);
                subAsignar(n, c, num(b, "flagEstado") > 1 ? num(b, "flagEstado") : 2);
                r.addProperty("value", str(n, "idServicio"));
                return r;
            }
            case "tarifa/tarifacalle": {
                r.addProperty("tarifa", e.fnTarifa(dbl(b, "latitudOrigen"), dbl(b, "longitudOrigen"), dbl(b, "latitudDestino"), dbl(b, "longitudDestino")));
                return r;
            }
            case "tarifa/zona": {
                JsonObject z = e.fnZona(Double.parseDouble(q.getOrDefault("latitud", "0")), Double.parseDouble(q.getOrDefault("longitud", "0")), "Z");
                if (z == null) return error("Fuera de zona");
                r.addProperty("descripcion", str(z, "nombreZona"));
                return r;
            }
            case "service/wmguardarcomentario": { // the driver's comment, or the customer's on a service
                if (c == null && str(b, "idCliente").isEmpty()) return error("Remitente no registrado");
                if (c == null && s == null) return error("Servicio no encontrado");
                e.arr("comentarios").add(b);
                r.addProperty("resultado", "Comentario enviado");
                return r;
            }
            case "destino/actualizartarifa": {
                JsonObject d = fnDestinoDe(s, num(b, "idDestino"));
                if (d == null) return error("Destino no encontrado");
                d.addProperty("tarifa", dbl(b, "tarifa"));
                return r;
            }
            case "service/listarpeaje": {
                if (s == null) return error("Servicio no encontrado");
                JsonObject montos = e.io.getAsJsonObject("montos");
                for (String[] k : new String[][]{{"peajes", "lstPeaje"}, {"parqueos", "lstParqueo"}}) {
                    JsonArray l = new JsonArray();
                    for (JsonElement m : montos.getAsJsonArray(k[0])) { JsonObject o = new JsonObject(); o.add("monto", m); l.add(o); }
                    r.add(k[1], l);
                }
                r.add("lstDestino", s.get("beanDestinoList"));
                r.addProperty("totalPeaje", dbl(s, "totalPeaje"));
                return r;
            }
            case "conductor/recupera_posicion": {
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("servicios")) {
                    JsonObject sv = x.getAsJsonObject();
                    if (fnCerrado(num(sv, "flagEstado")) && !fnReciente(str(sv, "dtfechaServicio"))) continue;
                    JsonObject p = new JsonObject();
                    p.add("posOrigenLatitud", sv.get("origenLatitud"));
                    p.add("posOrigenLongitud", sv.get("origenLongitud"));
                    l.add(p);
                }
                r.add("posiciones", l);
                return r;
            }
            case "service/wscerrarserviciodesplazamiento": {
                // The passenger never came out: once the driver has waited at the pickup (4 or 5) for the
                // client's waiting time, a service marked cerrarDesplazamiento is charged as a displacement.
                if (s != null && (num(s, "flagEstado") == 4 || num(s, "flagEstado") == 5) && s.has("cerrarDesplazamiento")
                        && s.get("cerrarDesplazamiento").getAsBoolean() && s.has("_llegoEn")
                        && System.currentTimeMillis() - s.get("_llegoEn").getAsLong() >= num(s, "alertaEsperaCliente") * 60_000L) {
                    double t = e.fnTarifa(dbl(s, "_latAcepta"), dbl(s, "_lngAcepta"), dbl(s, "origenLatitud"), dbl(s, "origenLongitud"));
                    s.addProperty("totalServicio", t);
                    s.addProperty("totalPagar", t);
                    s.addProperty("flagEstado", 7);
                }
                r.addProperty("statusService", s == null ? "7" : str(s, "flagEstado"));
                return r;
            }
            case "cupones/getcuponesconductor":
            case "cupones/cuponesprogramados":
            case "cupones/canjearcupon":
            case "cupones/cancelarcupon":
            case "cupones/cuponhistorial": return fnCupones(seg[1], idCond, b);
            case "service/wmlistarincidenciaconductor": {
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("incidencias"))
                    if (str(x.getAsJsonObject(), "idConductor").equals(idCond) && (s == null || num(x.getAsJsonObject(), "idServicio") == num(s, "idServicio"))) l.add(x);
                r.add("lstBeanIncidencia", l);
                return r;
            }
            case "service/guardarincidenciaconductor": {
                if (c == null) return error("Conductor no registrado");
                JsonObject inc = b.has("incidencia") ? b.getAsJsonObject("incidencia").deepCopy() : new JsonObject();
                if (str(inc, "detalle").trim().isEmpty()) return error("Describa la incidencia");
                inc.addProperty("idIncidencia", e.fnNuevoId());
                inc.addProperty("idConductor", idCond);
                inc.addProperty("idServicio", num(b, "idServicio"));
                inc.addProperty("fecha", fnFecha("dd/MM/yyyy HH:mm"));
                e.arr("incidencias").add(inc);
                return r;
            }
            case "service/listarserviciosproximos": {
                JsonArray l = new JsonArray();
                for (JsonElement x : e.arr("servicios")) {
                    JsonObject sv = x.getAsJsonObject();
                    if ((num(sv, "flagEstado") == 1 || num(sv, "flagEstado") == 12) && fnDistanciaKm(dbl(sv, "origenLatitud"), dbl(sv, "origenLongitud"),
                            dbl(b, "origenLatitud"), dbl(b, "origenLongitud")) <= dbl(e.tarifa(), "radioKm")) {
                        JsonObject d = Despacho.fnSinInternos(sv);
                        d.addProperty("anticipada", num(sv, "anticipada") == 1);
                        l.add(d);
                    }
                }
                r.add("lstOfertasRutina", l);
                return r;
            }
            case "conductor/listarhistorialservicio":
            case "conductor/listarhistorialserviciodestino": {
                String[] p = fnPeriodo(q.get("fecha"), q.get("tipo"), e.fnParametro("DIA_INICIO_HISTORIAL_SERVICIOS"));
                return fnHistorial(idCond, p[0], p[1], seg[1].endsWith("destino"), 0, 0);
            }
            case "conductor/wmlistarhistorialserviciobypaginado": return fnHistorial(idCond, str(b, "fechaInicio"), str(b, "fechaFin"), true, num(b, "pagina"), num(b, "paginaTamanio"));
            case "service/wmanularservicio": {
                if (s == null || c == null || !idCond.equals(str(s, "idConductor"))) return error("Servicio no encontrado");
                if (fnCerrado(num(s, "flagEstado"))) return error("El servicio ya termino");
                subLiberar(s, idCond);
                return r;
            }
            case "cliente/wmdescargarfotoperfil": return io.fnImagen("cliente-" + q.getOrDefault("id", "0") + ".jpg");
            default: return null;
        }
    }

    private static boolean fnReciente(String fecha) {
        Date d = fnParseFecha(fecha);
        return d != null && System.currentTimeMillis() - d.getTime() < 3 * 3600_000L;
    }

    /** Keeps a photo under the name it is downloaded by; a new upload replaces the old one. */
    void subGuardarFoto(String clave, byte[] datos) {
        JsonObject f = e.fnBuscar("fotos", "_clave", clave);
        if (f == null) e.arr("fotos").add(f = new JsonObject());
        f.addProperty("_clave", clave);
        f.addProperty("_datos", Base64.getEncoder().encodeToString(datos));
    }

    private JsonObject fnCambiarPlaca(JsonObject c, String placa, String imei) {
        if (c == null) return error("Conductor no registrado");
        JsonObject veh = e.fnBuscar("vehiculos", "placa", placa);
        if (veh == null) return error("Placa no registrada: " + placa);
        for (JsonElement x : e.arr("conductores"))
            if (x != c && str(x.getAsJsonObject(), "placa").equalsIgnoreCase(placa) && num(x.getAsJsonObject(), "estadoConductor") != 3)
                return error("La placa esta en uso por otro conductor");
        for (String k : new String[]{"placa", "idMovil", "marca", "color", "i001_TipoVehiculo"}) c.add(k, veh.get(k));
        if (!imei.isEmpty()) c.addProperty("codigoIMEI", imei);
        JsonObject r = fnConductorBean(c);
        r.addProperty("idResultado", 2);
        return r;
    }

    /** Zones (tipo Z) or stands (P): free services and free drivers in each, and the caller's distance. */
    private JsonObject fnZonas(JsonObject c, String tipo, int idZona, boolean detalle) {
        JsonObject r = ok("");
        JsonArray l = new JsonArray(), det = new JsonArray();
        for (JsonElement x : e.arr("zonas")) {
            JsonObject z = x.getAsJsonObject();
            if (!tipo.equals(str(z, "tipo")) || idZona > 0 && num(z, "idZona") != idZona) continue;
            int servicios = 0, moviles = 0;
            for (JsonElement y : e.arr("servicios")) {
                JsonObject sv = y.getAsJsonObject();
                if (num(sv, "flagEstado") == 1 && e.fnZona(dbl(sv, "origenLatitud"), dbl(sv, "origenLongitud"), tipo) == z) {
                    servicios++;
                    if (detalle) det.add(sv);
                }
            }
            for (JsonElement y : e.arr("conductores"))
                if (num(y.getAsJsonObject(), "estadoConductor") == 2 && str(y.getAsJsonObject(), "_zona").equals(str(z, "idZona"))) moviles++;
            double[] centro = fnCentro(z);
            JsonObject d = new JsonObject();
            d.add("id", z.get("idZona"));
            d.add("zona", z.get("idZona"));
            d.add("nombreZona", z.get("nombreZona"));
            d.addProperty("cantidadServicios", servicios);
            d.addProperty("cantidadMoviles", moviles);
            d.addProperty("distancia", c == null || !c.has("latitud") ? 0
                    : Math.round(fnDistanciaKm(dbl(c, "latitud"), dbl(c, "longitud"), centro[0], centro[1]) * 100) / 100.0);
            l.add(d);
        }
        r.add("listDisponiblePorZonas", l);
        r.add("listDetalleServiciosPorZonas", det);
        return r;
    }

    /** Zone of the driver's last position, its place in that zone's queue, and what it may create. */
    private JsonObject fnZonaConductor(JsonObject c) {
        if (c == null) return error("Conductor no registrado");
        JsonObject r = ok("");
        JsonObject v = new JsonObject();
        String zona = str(c, "_zona");
        int orden = 0;
        if (!zona.isEmpty()) {
            orden = 1;
            for (JsonElement x : e.arr("conductores")) {
                JsonObject k = x.getAsJsonObject();
                if (k != c && zona.equals(str(k, "_zona")) && num(k, "estadoConductor") == 2 && k.get("_zonaDesde").getAsLong() < c.get("_zonaDesde").getAsLong()) orden++;
            }
        }
        JsonObject z = e.fnBuscar("zonas", "idZona", zona);
        boolean libre = e.fnLibre(c);
        v.addProperty("zona", z == null ? "" : str(z, "nombreZona"));
        v.addProperty("orden", String.valueOf(orden));
        v.addProperty("crearServicio", libre && z != null ? "1" : "0");
        v.addProperty("crearServicioPlaza", libre && z != null && "P".equals(str(z, "tipo")) ? "1" : "0");
        r.add("values", v);
        return r;
    }

    /** Final fare of the service from its legs, the extras the driver entered and the wait from contact to start (per started minute). */
    private JsonObject fnResumen(JsonObject s, JsonObject b) throws Exception {
        if (s == null) return error("Servicio no encontrado");
        if (fnCerrado(num(s, "flagEstado")) && num(s, "flagEstado") != 7) return error("El servicio fue cancelado");
        double legs = 0;
        for (JsonElement d : s.getAsJsonArray("beanDestinoList")) legs += dbl(d.getAsJsonObject(), "tarifa");
        double base = num(b, "tipoServicio") == 7 && dbl(b, "totalPagar") > 0 ? dbl(b, "totalPagar") : legs;
        double extras = dbl(b, "totalParqueo") + dbl(b, "totalPeaje") + dbl(b, "totalOtro") + dbl(b, "totalExtras");
        double descuento = dbl(s, "descuento");
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long minutosEspera = !s.has("_estado5") || !s.has("_estado6") ? 0
                : Math.max(0, (f.parse(str(s, "_estado6")).getTime() - f.parse(str(s, "_estado5")).getTime() + 59999) / 60000);
        double espera = minutosEspera * dbl(e.tarifa(), "porMin");
        double total = Math.round(Math.max(0, base + extras + espera - descuento) * 10) / 10.0;
        for (String k : new String[]{"totalParqueo", "totalPeaje", "totalOtro", "totalExtras"}) s.addProperty(k, dbl(b, k));
        if (b.has("destinoLatitud") && dbl(b, "destinoLatitud") != 0) {
            s.addProperty("destinoLatitud", dbl(b, "destinoLatitud"));
            s.addProperty("destinoLongitud", dbl(b, "destinoLongitud"));
            s.addProperty("dirDestino", str(b, "dirDestino"));
        }
        s.addProperty("totalServicio", base);
        s.addProperty("totalPagar", total);
        JsonObject r = ok("");
        for (String k : new String[]{"totalParqueo", "totalPeaje", "totalOtro", "totalExtras", "idTipoPago", "tipoServicio", "dirOrigen", "dirDestino", "nroVale"}) r.add(k, s.get(k));
        r.addProperty("totalPagar", total);
        r.addProperty("totalEspera", espera);
        r.addProperty("totalMinutosEspera", String.valueOf(minutosEspera));
        r.addProperty("descuento", descuento);
        r.addProperty("currencySymbol", e.moneda());
        r.addProperty("numeroVale", str(s, "nroVale"));
        r.add("listBeanDestino", s.get("beanDestinoList"));
        r.addProperty("excluirPin", false);
        return r;
    }

    /** The week (tipo 1; starting on diaInicio, 1 = Monday .. 7 = Sunday) or the month (tipo 2) that holds fecha, as dd/MM/yyyy. */
    private static String[] fnPeriodo(String fecha, String tipo, String diaInicio) {
        Calendar k = Calendar.getInstance();
        Date d = fecha == null ? null : fnParseFecha(fecha);
        if (d != null) k.setTime(d);
        boolean mes = "2".equals(tipo);
        int dia = diaInicio.matches("[1-7]") ? Integer.parseInt(diaInicio) : 1;
        if (mes) k.set(Calendar.DAY_OF_MONTH, 1);
        else while (k.get(Calendar.DAY_OF_WEEK) != dia % 7 + 1) k.add(Calendar.DATE, -1);
        String desde = new java.text.SimpleDateFormat("dd/MM/yyyy").format(k.getTime());
        if (mes) k.set(Calendar.DAY_OF_MONTH, k.getActualMaximum(Calendar.DAY_OF_MONTH)); else k.add(Calendar.DATE, 6);
        return new String[]{desde, new java.text.SimpleDateFormat("dd/MM/yyyy").format(k.getTime())};
    }

    /** Finished or cancelled services of the driver between two dates (any date when blank); page pagina of tamanio rows when tamanio > 0. */
    private JsonObject fnHistorial(String idConductor, String desde, String hasta, boolean conDestinos, int pagina, int tamanio) {
        Date d1 = desde == null ? null : fnParseFecha(desde), d2 = hasta == null ? null : fnParseFecha(hasta);
        JsonArray l = new JsonArray();
        double vale = 0, efectivo = 0, total = 0;
        for (JsonObject s : fnServiciosDe("idConductor", idConductor)) {
            if (!fnCerrado(num(s, "flagEstado"))) continue;
            Date f = fnParseFecha(str(s, "dtfechaServicio").split(" ")[0]);
            if (f != null && (d1 != null && f.before(d1) || d2 != null && f.after(d2))) continue;
            JsonObject h = new JsonObject();
            for (String k : new String[]{"idServicio", "dirOrigen", "dirDestino", "idTipoPago", "nombreCompleto", "nroVale", "pasajero", "observacion",
                    "tipoServicio"}) if (s.has(k)) h.add(k, s.get(k));
            for (String k : new String[]{"totalParqueo", "totalPeaje", "totalOtro"}) h.addProperty(k, (int) Math.round(dbl(s, k)));
            double t = dbl(s, "totalPagar") > 0 ? dbl(s, "totalPagar") : dbl(s, "totalServicio");
            h.addProperty("dtfecha", str(s, "dtfechaServicio").length() == 16 ? str(s, "dtfechaServicio") + ":00" : str(s, "dtfechaServicio"));
            h.addProperty("total", t);
            h.addProperty("tarifa", (int) Math.round(dbl(s, "totalServicio")));
            h.addProperty("currencySymbol", e.moneda());
            h.addProperty("calificacion", num(s, "_estrellas"));
            h.addProperty("liquidacion", fnLiquidacionDe(num(s, "idServicio")) != null ? 2 : 1);
            h.addProperty("nombreEmpresa", str(s, "nomEmpresa"));
            if (conDestinos) h.add("listBeanDestino", s.has("beanDestinoList") ? s.get("beanDestinoList") : new JsonArray());
            l.add(h);
            total += t;
            if (num(s, "idTipoPago") == 1) vale += t; else efectivo += t;
        }
        JsonObject r = ok(""), m = new JsonObject();
        m.addProperty("totalVale", vale);
        m.addProperty("totalEfectivo", efectivo);
        m.addProperty("totalServicio", total);
        r.addProperty("totalRegistros", l.size());
        r.add("montosHistorialServicio", m);
        JsonArray pag = new JsonArray();
        for (int i = Math.max(0, (pagina - 1) * tamanio); i < l.size() && (tamanio <= 0 || i < pagina * tamanio); i++) pag.add(l.get(i));
        r.add("listBeanHistServ", pag);
        return r;
    }

    private JsonObject fnGanancia(String idConductor, String fecha, String tipo) {
        String[] p = fnPeriodo(fecha, tipo, "1");
        JsonObject h = fnHistorial(idConductor, p[0], p[1], false, 0, 0);
        double vale = 0, efectivo = 0, credito = 0;
        for (JsonElement x : h.getAsJsonArray("listBeanHistServ")) {
            JsonObject s = x.getAsJsonObject();
            if (num(s, "idTipoPago") == 1) vale += dbl(s, "total"); else if (num(s, "idTipoPago") == 3) credito += dbl(s, "total"); else efectivo += dbl(s, "total");
        }
        double producido = vale + efectivo + credito, comision = Math.round(producido * dbl(e.tarifa(), "comision") * 100) / 100.0;
        JsonObject g = new JsonObject();
        g.addProperty("currencySymbol", e.moneda());
        g.addProperty("totalEfectivo", efectivo);
        g.addProperty("totalVale", vale);
        g.addProperty("totalCredito", credito);
        g.addProperty("totalProducido", producido);
        g.addProperty("totalServicios", h.getAsJsonArray("listBeanHistServ").size());
        g.addProperty("comision", comision);
        g.addProperty("efectivo", efectivo);
        g.addProperty("vale", vale);
        g.addProperty("credito", credito);
        return okUno(g);
    }

    private JsonObject fnReporteCalificacion(String idConductor) {
        int[] cuenta = new int[6];
        int servicios = 0;
        JsonArray calificados = new JsonArray();
        for (JsonObject s : fnServiciosDe("idConductor", idConductor)) {
            if (num(s, "flagEstado") != 7) continue;
            servicios++;
            int est = num(s, "_estrellas");
            if (est < 1 || est > 5) continue;
            cuenta[est]++;
            calificados.add(est);
        }
        JsonObject r = ok("");
        JsonArray l = new JsonArray();
        for (int i = 5; i >= 1; i--) {
            JsonObject k = new JsonObject();
            k.addProperty("estrellas", i);
            k.addProperty("cantidad", cuenta[i]);
            k.addProperty("porcentaje", calificados.isEmpty() ? 0 : Math.round(cuenta[i] * 1000.0 / calificados.size()) / 10.0);
            l.add(k);
        }
        r.addProperty("cantidadServicios", calificados.size());
        r.addProperty("estrellas", fnCalificacion(idConductor)[1]);
        r.addProperty("porcentajeCalificados", servicios == 0 ? 0 : Math.round(calificados.size() * 1000.0 / servicios) / 10.0);
        r.add("listEstrellas", l);
        JsonArray tasa = new JsonArray();
        for (boolean si : new boolean[]{true, false}) {
            int n = si ? calificados.size() : servicios - calificados.size();
            JsonObject k = new JsonObject();
            k.addProperty("calificado", si);
            k.addProperty("cantidad", n);
            k.addProperty("porcentaje", servicios == 0 ? 0 : Math.round(n * 1000.0 / servicios) / 10.0);
            tasa.add(k);
        }
        r.add("listCalificados", tasa);
        return r;
    }

    // ---------------------------------------------------------------- settlements and coupons
    JsonObject fnLiquidacionDe(int idServicio) {
        for (JsonElement x : e.arr("liquidaciones"))
            for (JsonElement y : x.getAsJsonObject().getAsJsonArray("servicios")) if (y.getAsInt() == idServicio) return x.getAsJsonObject();
        return null;
    }

    private double[] fnTotalesLiquidacion(JsonObject liq) {
        double producido = 0, efectivo = 0, peaje = 0, parqueo = 0;
        for (JsonElement y : liq.getAsJsonArray("servicios")) {
            JsonObject s = e.fnServicio(y.getAsInt());
            if (s == null) continue;
            double t = dbl(s, "totalPagar") > 0 ? dbl(s, "totalPagar") : dbl(s, "totalServicio");
            producido += t;
            if (num(s, "idTipoPago") == 2) efectivo += t;
            peaje += dbl(s, "totalPeaje");
            parqueo += dbl(s, "totalParqueo");
        }
        double comision = Math.round(producido * dbl(e.tarifa(), "comision") * 100) / 100.0;
        // producido, comision, efectivo (already with the driver), peaje, parqueo, to be paid to the driver
        return new double[]{producido, comision, efectivo, peaje, parqueo, Math.round((producido - comision - efectivo) * 100) / 100.0};
    }

    private JsonObject fnLiquidaciones(String idConductor, String desde, String hasta) {
        Date d1 = fnParseFecha(desde), d2 = fnParseFecha(hasta);
        JsonArray l = new JsonArray();
        for (JsonElement x : e.arr("liquidaciones")) {
            JsonObject liq = x.getAsJsonObject();
            if (!idConductor.equals(str(liq, "idConductor"))) continue;
            Date a = fnParseFecha(str(liq, "desde")), b = fnParseFecha(str(liq, "hasta"));
            if (d1 != null && b != null && b.before(d1) || d2 != null && a != null && a.after(d2)) continue;
            JsonObject o = new JsonObject();
            o.add("idLiquidacion", liq.get("idLiquidacion"));
            JsonObject rango = new JsonObject();
            rango.addProperty("fechaInicio", str(liq, "desde"));
            rango.addProperty("fechaFin", str(liq, "hasta"));
            o.add("rangoFechas", rango);
            o.addProperty("totalLiquidado", fnTotalesLiquidacion(liq)[5]);
            l.add(o);
        }
        JsonObject r = ok("");
        r.add("listLiquidacion", l);
        return r;
    }

    private JsonObject fnDetalleLiquidacion(int id) {
        JsonObject liq = e.fnBuscar("liquidaciones", "idLiquidacion", String.valueOf(id));
        if (liq == null) return error("Liquidacion no encontrada");
        double[] t = fnTotalesLiquidacion(liq);
        JsonObject d = new JsonObject();
        d.addProperty("totalProducido", t[0]);
        d.addProperty("totalComision", t[1]);
        d.addProperty("totalEfectivo", t[2]);
        d.addProperty("totalPeaje", t[3]);
        d.addProperty("totalParqueo", t[4]);
        d.addProperty("totalPorCobrar", t[5]);
        d.addProperty("subTotal", Math.round((t[0] - t[1]) * 100) / 100.0);
        JsonArray filas = new JsonArray();
        for (JsonElement y : liq.getAsJsonArray("servicios")) {
            JsonObject s = e.fnServicio(y.getAsInt());
            if (s == null) continue;
            JsonObject f = new JsonObject();
            String[] fecha = (str(s, "dtfechaServicio") + " ").split(" ");
            f.addProperty("Servicio", num(s, "idServicio"));
            f.addProperty("Porcentaje", dbl(e.tarifa(), "comision") * 100);
            f.addProperty("TipoPago", num(s, "idTipoPago") == 1 ? "Vale" : num(s, "idTipoPago") == 3 ? "Tarjeta" : "Efectivo");
            f.addProperty("Fecha", fecha[0]);
            f.addProperty("Hora", fecha.length > 1 ? fecha[1] : "");
            f.addProperty("TotalServicio", dbl(s, "totalPagar") > 0 ? dbl(s, "totalPagar") : dbl(s, "totalServicio"));
            f.addProperty("Peaje", dbl(s, "totalPeaje"));
            f.addProperty("ESTAC", dbl(s, "totalParqueo"));
            f.addProperty("KmRecorridos", dbl(s, "distancia"));
            f.addProperty("Empresa", str(s, "nomEmpresa"));
            f.addProperty("Usuario", str(s, "nombreCompleto"));
            f.addProperty("Vale", str(s, "nroVale"));
            f.addProperty("Origen", str(s, "dirOrigen"));
            filas.add(f);
        }
        d.add("detalles", filas);
        JsonObject r = ok(""), desc = new JsonObject();
        desc.add("listDescuento", new JsonArray());
        desc.addProperty("totalMonto", 0);
        r.addProperty("total", t[5]);
        r.add("detalleLiquidacion", d);
        r.add("listDetalle", filas);
        r.add("descuentoConductor", desc);
        r.add("listReintegroConductor", new JsonArray());
        return r;
    }

    /** Creates a settlement of the driver's finished services not settled yet (the base's /base/liquidar). */
    JsonObject fnLiquidar(String idConductor) {
        JsonArray ids = new JsonArray();
        String desde = null, hasta = null;
        for (JsonObject s : fnServiciosDe("idConductor", idConductor))
            if (num(s, "flagEstado") == 7 && fnLiquidacionDe(num(s, "idServicio")) == null) {
                ids.add(num(s, "idServicio"));
                String f = str(s, "dtfechaServicio").split(" ")[0];
                if (desde == null) desde = f;
                hasta = f;
            }
        if (ids.isEmpty()) return error("Sin servicios por liquidar");
        JsonObject liq = new JsonObject();
        liq.addProperty("idLiquidacion", e.fnNuevoId());
        liq.addProperty("idConductor", idConductor);
        liq.addProperty("desde", desde);
        liq.addProperty("hasta", hasta);
        liq.add("servicios", ids);
        e.arr("liquidaciones").add(liq);
        return liq;
    }

    private JsonObject fnCupones(String op, String idConductor, JsonObject b) {
        JsonObject cup = e.fnBuscar("cupones", "idConductor", idConductor);
        if (cup == null) return error("Conductor sin afiliacion a cupones");
        JsonObject r = ok("");
        JsonArray prog = new JsonArray(), hist = new JsonArray();
        for (JsonElement x : e.arr("programados")) {
            JsonObject p = x.getAsJsonObject();
            if (!idConductor.equals(str(p, "idConductor"))) continue;
            Date fin = fnParseFecha(str(p, "fechaTermino"));
            if (p.has("_cancelado") || fin != null && fin.getTime() + 86_400_000L < System.currentTimeMillis()) hist.add(p); else prog.add(p);
        }
        switch (op) {
            case "getcuponesconductor":
                r.add("afiliacionFecha", cup.get("afiliacionFecha"));
                r.addProperty("cantCuponDisponible", num(cup, "disponibles"));
                r.addProperty("cantCuponUsado", num(cup, "usados"));
                return r;
            case "cuponesprogramados": r.add("list", prog); return r;
            case "cuponhistorial": r.add("list", hist); return r;
            case "canjearcupon": {
                int n = num(b, "cantCupones");
                if (n <= 0 || n > num(cup, "disponibles")) return error("No tiene cupones suficientes");
                if (fnParseFecha(str(b, "fechaInicio")) == null) return error("Fecha de inicio no valida");
                JsonObject p = new JsonObject();
                p.addProperty("idCuponActivacion", e.fnNuevoId());
                p.addProperty("idConductor", idConductor);
                p.addProperty("fechaInicio", str(b, "fechaInicio"));
                p.addProperty("fechaTermino", str(b, "fechaTermino"));
                p.addProperty("cantCupones", n);
                e.arr("programados").add(p);
                cup.addProperty("disponibles", num(cup, "disponibles") - n);
                cup.addProperty("usados", num(cup, "usados") + n);
                return r;
            }
            default: {
                JsonObject p = e.fnBuscar("programados", "idCuponActivacion", str(b, "idCuponActivacion"));
                if (p == null || p.has("_cancelado") || !idConductor.equals(str(p, "idConductor"))) return error("Cupon no encontrado");
                p.addProperty("_cancelado", true);
                p.addProperty("estado", "CANCELADO");
                cup.addProperty("disponibles", num(cup, "disponibles") + num(p, "cantCupones"));
                cup.addProperty("usados", num(cup, "usados") - num(p, "cantCupones"));
                return ok("Cupon Cancelado");
            }
        }
    }
}
