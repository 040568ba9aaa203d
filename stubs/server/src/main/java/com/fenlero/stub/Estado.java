// Stand-in for the app's backend (not the real server): in-memory state seeded from seed.json,
// with the JSON, date, fare and geography helpers the handlers share.
package com.fenlero.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class Estado {

    static final Gson GSON = new Gson();
    /** Whole state: the seed's sections plus the lists the server adds (mensajes, notificaciones...). */
    final JsonObject io;
    final AtomicInteger ioIds = new AtomicInteger(1000);

    Estado() {
        try (InputStreamReader r = new InputStreamReader(Estado.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            io = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        for (String ls : new String[]{"mensajes", "notificaciones", "temperaturas", "fichas", "comentarios", "incidencias",
                "formularios", "fotos", "programados", "favoritos", "tarjetas",
                "contactos", "chats", "promociones", "promocionesCliente", "rucs", "logsGeocoder"})
            if (!io.has(ls)) io.add(ls, new JsonArray());
        for (JsonElement c : arr("conductores")) c.getAsJsonObject().addProperty("estadoConductor", 3);
    }

    int fnNuevoId() { return ioIds.incrementAndGet(); }

    JsonArray arr(String lsNombre) { return io.getAsJsonArray(lsNombre); }

    JsonObject fnBuscar(String lsLista, String lsCampo, String lsValor) {
        if (lsValor == null) return null;
        for (JsonElement e : arr(lsLista)) {
            JsonObject o = e.getAsJsonObject();
            if (lsValor.equalsIgnoreCase(str(o, lsCampo))) return o;
        }
        return null;
    }

    JsonObject fnConductor(String id) { return fnBuscar("conductores", "idConductor", id); }
    JsonObject fnServicio(int id) { return fnBuscar("servicios", "idServicio", String.valueOf(id)); }
    JsonObject fnCliente(int id) { return fnBuscar("clientes", "idCliente", String.valueOf(id)); }
    JsonObject fnEmpresa(int id) { return fnBuscar("empresas", "idEmpresa", String.valueOf(id)); }

    String fnParametro(String lsNombre) {
        JsonObject p = fnBuscar("parametros", "nombreParametro", lsNombre);
        return p == null ? "" : str(p, "valorParametro");
    }

    /** A driver free (state 2) with no service in course. */
    boolean fnLibre(JsonObject c) { return num(c, "estadoConductor") == 2 && fnServicioActivo(str(c, "idConductor")) == null; }

    /** The driver's service in course (assigned and not finished or cancelled), or null. */
    JsonObject fnServicioActivo(String idConductor) {
        for (JsonElement e : arr("servicios")) {
            JsonObject s = e.getAsJsonObject();
            if (idConductor.equals(str(s, "idConductor")) && fnActivo(num(s, "flagEstado"))) return s;
        }
        return null;
    }

    static boolean fnActivo(int estado) { return estado >= 2 && estado <= 6 || estado == 14 || estado == 16; }
    static boolean fnCerrado(int estado) { return estado == 7 || estado >= 8 && estado <= 10; }

    // ---- JSON helpers (tolerant: numbers may come as strings and the other way round) ----
    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try { return (int) Double.parseDouble(str(o, k).trim()); } catch (Exception e) { return 0; }
    }

    static double dbl(JsonObject o, String k) {
        try { return Double.parseDouble(str(o, k).trim().replace(',', '.')); } catch (Exception e) { return 0; }
    }

    static JsonObject obj(String lsJson) {
        try {
            JsonElement e = JsonParser.parseString(lsJson == null || lsJson.isBlank() ? "{}" : lsJson);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    /** The "values" map of a BeanGeneric request, or the object itself. */
    static JsonObject values(JsonObject o) { return o.has("values") && o.get("values").isJsonObject() ? o.getAsJsonObject("values") : o; }

    static JsonObject ok(String lsTexto) {
        JsonObject o = new JsonObject();
        o.addProperty("idResultado", lsTexto == null || lsTexto.isEmpty() ? 2 : 1);
        o.addProperty("resultado", lsTexto == null ? "" : lsTexto);
        return o;
    }

    /** An ok reply whose "list" holds the one object. */
    static JsonObject okUno(JsonObject uno) {
        JsonObject r = ok("");
        JsonArray l = new JsonArray();
        l.add(uno);
        r.add("list", l);
        return r;
    }

    static JsonObject error(String lsTexto) {
        JsonObject o = new JsonObject();
        o.addProperty("idResultado", -1);
        o.addProperty("resultado", lsTexto);
        return o;
    }

    static String fnFecha(String lsFormato) { return new SimpleDateFormat(lsFormato).format(new Date()); }

    static Date fnParseFecha(String lsTexto) {
        for (String f : new String[]{"dd/MM/yyyy HH:mm", "dd/MM/yyyy", "yyyyMMdd", "yyyy-MM-dd"})
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f);
                sdf.setLenient(false);
                return sdf.parse(lsTexto.trim());
            } catch (Exception ignored) { }
        return null;
    }

    // ---- geography and fares ----
    static double fnDistanciaKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonObject tarifa() { return io.getAsJsonObject("tarifa"); }

    /** Road distance estimate (km): straight line times the seed's road factor. */
    double fnKmRuta(double lat1, double lng1, double lat2, double lng2) {
        return fnDistanciaKm(lat1, lng1, lat2, lng2) * dbl(tarifa(), "factorRuta");
    }

    int fnMinutos(double km) { return (int) Math.ceil(km / dbl(tarifa(), "kmh") * 60); }

    double fnTarifa(double lat1, double lng1, double lat2, double lng2) {
        if (lat2 == 0 && lng2 == 0) return dbl(tarifa(), "minimo");
        double km = fnKmRuta(lat1, lng1, lat2, lng2);
        double t = dbl(tarifa(), "base") + km * dbl(tarifa(), "porKm") + fnMinutos(km) * dbl(tarifa(), "porMin");
        return Math.round(Math.max(t, dbl(tarifa(), "minimo")) * 10) / 10.0;
    }

    String moneda() { return str(tarifa(), "moneda"); }

    /** The zone (tipo "Z" or "P", null for any) whose polygon holds the point, or null. */
    JsonObject fnZona(double lat, double lng, String lsTipo) {
        for (JsonElement e : arr("zonas")) {
            JsonObject z = e.getAsJsonObject();
            if (lsTipo != null && !lsTipo.equals(str(z, "tipo"))) continue;
            JsonArray p = z.getAsJsonArray("puntos");
            boolean dentro = false;
            for (int i = 0, j = p.size() - 1; i < p.size(); j = i++) {
                double yi = p.get(i).getAsJsonArray().get(0).getAsDouble(), xi = p.get(i).getAsJsonArray().get(1).getAsDouble();
                double yj = p.get(j).getAsJsonArray().get(0).getAsDouble(), xj = p.get(j).getAsJsonArray().get(1).getAsDouble();
                if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) dentro = !dentro;
            }
            if (dentro) return z;
        }
        return null;
    }

    static double[] fnCentro(JsonObject z) {
        double lat = 0, lng = 0;
        JsonArray p = z.getAsJsonArray("puntos");
        for (JsonElement e : p) { lat += e.getAsJsonArray().get(0).getAsDouble(); lng += e.getAsJsonArray().get(1).getAsDouble(); }
        return new double[]{lat / p.size(), lng / p.size()};
    }

    JsonObject fnBuscarLugar(String lsTexto) {
        for (JsonElement e : arr("lugares"))
            if (str(e.getAsJsonObject(), "nombre").toLowerCase().contains(lsTexto.toLowerCase().trim())) return e.getAsJsonObject();
        return null;
    }

    /** Street address worked out from the nearest seed street: name, house number from the offset, zone. */
    String[] fnDireccion(double lat, double lng) {
        JsonObject mejor = null;
        double min = Double.MAX_VALUE;
        for (JsonElement e : arr("lugares")) {
            JsonObject l = e.getAsJsonObject();
            double d = fnDistanciaKm(lat, lng, dbl(l, "latitud"), dbl(l, "longitud"));
            if (d < min) { min = d; mejor = l; }
        }
        JsonObject z = fnZona(lat, lng, "Z");
        String numero = String.valueOf(100 + (int) Math.round(min * 1000) / 10 * 10);
        return new String[]{mejor == null ? "Calle sin nombre" : str(mejor, "nombre"), numero, z == null ? "Lima" : str(z, "nombreZona")};
    }

    /** Google's encoded polyline of a straight route split in ten steps. */
    static String fnPolilinea(double lat1, double lng1, double lat2, double lng2) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (int i = 0; i <= 10; i++) {
            long lat = Math.round((lat1 + (lat2 - lat1) * i / 10) * 1e5), lng = Math.round((lng1 + (lng2 - lng1) * i / 10) * 1e5);
            for (long v : new long[]{lat - pLat, lng - pLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
                sb.append((char) (v + 63));
            }
            pLat = lat;
            pLng = lng;
        }
        return sb.toString();
    }
}
