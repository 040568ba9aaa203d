// Stand-in for the app's backend (not the real server): HTTP front on com.sun.net.httpserver.
// Routes by path suffix, whatever host the request named (absolute-URI request lines, as a proxy
// sees them, work too): config call, SOAP .asmx, REST api/..., tracking, photos, flights, Google
// directions/geocoding/place autocomplete, the language file, api.ipify.org, and the dispatch
// base's own /base/... requests. A second port is an HTTPS proxy: it accepts CONNECT, speaks TLS
// as the named host with a self-signed certificate made at run time, and hands the plain requests
// to the HTTP front.
package com.fenlero.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import static com.fenlero.stub.Estado.*;

public class StubServer {

    private static StubServer ioActual;

    final Estado ioEstado = new Estado();
    final Despacho ioDespacho = new Despacho(ioEstado);
    final ApiConductor ioConductor = new ApiConductor(this);
    final ApiCliente ioCliente = new ApiCliente(this);
    final Base ioBase = new Base(this);
    private HttpServer ioHttp;
    private ServerSocket ioTunel;
    int puertoHttp, puertoMqtt, puertoTunel;
    /** Password of the TLS keystore (a trust store for the clients as well). */
    public static final String CLAVE_TLS = "stubstub";
    private static String almacenTls;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, args.length > 1 ? Integer.parseInt(args[1]) : 1883);
        System.out.println("stub server: HTTP " + ioActual.puertoHttp + ", MQTT " + ioActual.puertoMqtt);
    }

    /** Starts a fresh server (state re-read from seed.json); stops the running one first. */
    public static synchronized StubServer start(int httpPort, int mqttPort) throws Exception {
        stop();
        StubServer s = new StubServer();
        s.puertoMqtt = mqttPort;
        s.ioDespacho.subIniciar(mqttPort);
        s.ioHttp = HttpServer.create(new InetSocketAddress(httpPort), 50);
        s.ioHttp.createContext("/", s::subAtender);
        s.ioHttp.setExecutor(Executors.newFixedThreadPool(8));
        s.ioHttp.start();
        s.puertoHttp = s.ioHttp.getAddress().getPort();
        s.subIniciarTunel();
        return ioActual = s;
    }

    public static synchronized void stop() {
        if (ioActual == null) return;
        ioActual.ioHttp.stop(0);
        try { ioActual.ioTunel.close(); } catch (Exception ignored) { }
        ioActual.ioDespacho.subDetener();
        ioActual = null;
    }

    public int getHttpPort() { return puertoHttp; }

    /** The HTTPS proxy's port (https.proxyHost/https.proxyPort). */
    public int getTunelPort() { return puertoTunel; }

    /**
     * The PKCS12 keystore (key and self-signed certificate for Google's web hosts), made once per JVM
     * with the JDK's keytool; clients trust it as their javax.net.ssl.trustStore.
     */
    public static synchronized String fnAlmacenTls() throws Exception {
        if (almacenTls != null) return almacenTls;
        File f = File.createTempFile("stub-tls", ".p12");
        f.delete();
        f.deleteOnExit();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-keysize", "2048", "-alias", "stub", "-dname", "CN=maps.googleapis.com", "-ext", "SAN=dns:maps.googleapis.com,dns:maps.google.com,dns:secure.culqi.com,dns:gateway.example,dns:api.ipify.org",
                "-validity", "30", "-storetype", "PKCS12", "-keystore", f.getPath(), "-storepass", CLAVE_TLS)
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("keytool fallo");
        return almacenTls = f.getPath();
    }

    private void subIniciarTunel() throws Exception {
        // The JDK's TLS classes list the EC curves once per JVM; a Conscrypt provider put first (as
        // Robolectric does) can't describe some of them, so they are listed without it.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null) java.security.Security.removeProvider("Conscrypt");
        try {
            SSLContext sinClave = SSLContext.getInstance("TLS", "SunJSSE");
            sinClave.init(null, null, null);
            sinClave.createSSLEngine();
        } finally {
            if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, 1);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(fnAlmacenTls())) { ks.load(in, CLAVE_TLS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, CLAVE_TLS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(kmf.getKeyManagers(), null, null);
        ioTunel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        puertoTunel = ioTunel.getLocalPort();
        Thread t = new Thread(() -> {
            while (!ioTunel.isClosed())
                try {
                    Socket cliente = ioTunel.accept();
                    Thread uno = new Thread(() -> subTunel(cliente, tls));
                    uno.setDaemon(true);
                    uno.start();
                } catch (Exception ignored) { }
        }, "stub-tunel");
        t.setDaemon(true);
        t.start();
    }

    /** One CONNECT: answers 200, then TLS as the server, piping the plain bytes to the HTTP front and back. */
    private void subTunel(Socket cliente, SSLContext tls) {
        try (Socket c = cliente) {
            InputStream in = c.getInputStream();
            StringBuilder cabecera = new StringBuilder();
            for (int b; !cabecera.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) cabecera.append((char) b);
            if (!cabecera.toString().startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            c.getOutputStream().flush();
            try (Socket seguro = tls.getSocketFactory().createSocket(c, null, true);
                 Socket http = new Socket(InetAddress.getLoopbackAddress(), puertoHttp)) {
                Thread ida = new Thread(() -> subCopiar(seguro, http));
                ida.setDaemon(true);
                ida.start();
                subCopiar(http, seguro);
                ida.join();
            }
        } catch (Exception ignored) { }
    }

    private static void subCopiar(Socket de, Socket a) {
        try {
            de.getInputStream().transferTo(a.getOutputStream());
        } catch (Exception ignored) { }
        try { a.shutdownOutput(); } catch (Exception ignored) { }
    }

    private void subAtender(HttpExchange ex) {
        try {
            String ruta = ex.getRequestURI().getPath();
            String lower = ruta.toLowerCase();
            Map<String, String> q = fnQuery(ex.getRequestURI().getRawQuery());
            byte[] cuerpo = ex.getRequestBody().readAllBytes();
            String texto = new String(cuerpo, StandardCharsets.UTF_8);
            if (ex.getRequestHeaders().getFirst("Content-Type") != null
                    && ex.getRequestHeaders().getFirst("Content-Type").contains("x-www-form-urlencoded")) q.putAll(fnQuery(texto));
            if (ex.getRequestHeaders().getFirst("Customer-Id") != null) q.put("_customerId", ex.getRequestHeaders().getFirst("Customer-Id"));
            String host = ex.getLocalAddress().getAddress().getHostAddress();
            Object r;
            synchronized (ioEstado) {
                if (lower.startsWith("/base/")) r = ioBase.fnAtender(lower.substring(6), q, texto);
                else if (lower.endsWith("/parametroex1")) r = fnConfig(obj(texto), host, "lista");
                else if (lower.endsWith(".asmx")) r = fnSoap(texto, host);
                else if (lower.endsWith("/maps/api/directions/json")) r = fnDirections(q);
                else if (lower.endsWith("/maps/api/geocode/json")) r = fnGeocode(q);
                else if (lower.endsWith("airport/informacion") || lower.endsWith("/vuelos")) r = ioCliente.fnVuelos(obj(texto));
                else if (lower.endsWith("guardatrackingnoxmlextrainfo.ashx")) r = ioConductor.fnTracking(JsonParser.parseString(texto));
                else if (lower.matches(".*/photo/[^/]+\\.jpg")) r = fnImagen(ruta.substring(ruta.lastIndexOf('/') + 1));
                else if (lower.endsWith("/idioma/download.ashx")) r = ioCliente.fnIdioma(q, ex.getResponseHeaders());
                else if (lower.endsWith("/place/autocomplete/json")) r = ioCliente.fnAutocompletar(q.getOrDefault("input", ""));
                else if (lower.equals("/") && "api.ipify.org".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Host"))) // the caller's own address
                    r = JsonParser.parseString("{\"ip\":\"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\"}");
                else if (lower.contains("place") && q.containsKey("q")) r = ioCliente.fnLugares(q);
                else if (lower.endsWith("/v2/tokens")) r = ApiCliente.fnErrorHttp(402, "Tarjeta rechazada por la pasarela de pagos"); // Culqi
                else if (lower.contains("/api/")) {
                    String op = ruta.substring(lower.indexOf("/api/") + 5).replaceAll("/+$", "");
                    JsonElement body = texto.isBlank() ? new JsonObject() : JsonParser.parseString(texto);
                    r = ioConductor.fnRest(op, body, q);
                    if (r == null) r = ioCliente.fnRest(op.toLowerCase(), body, q);
                } else r = null;
            }
            if (r == null) subResponder(ex, 404, "text/plain", ("no stub route: " + ruta).getBytes(StandardCharsets.UTF_8));
            else if (r instanceof byte[]) subResponder(ex, 200, lower.endsWith(".ashx") ? "application/gzip" : "image/jpeg", (byte[]) r);
            else if (r instanceof String) subResponder(ex, 200, ((String) r).startsWith("<") ? "text/xml; charset=utf-8" : "text/plain", ((String) r).getBytes(StandardCharsets.UTF_8));
            else {
                int codigo = 200;
                if (r instanceof JsonObject && ((JsonObject) r).has("_customerId"))
                    ex.getResponseHeaders().set("Customer-Id", ((JsonObject) r).remove("_customerId").getAsString());
                if (r instanceof JsonObject && ((JsonObject) r).has("_status")) codigo = ((JsonObject) r).remove("_status").getAsInt();
                subResponder(ex, codigo, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { subResponder(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    private static void subResponder(HttpExchange ex, int codigo, String tipo, byte[] datos) throws Exception {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, datos.length == 0 ? -1 : datos.length);
        if (datos.length > 0) ex.getResponseBody().write(datos);
        ex.close();
    }

    static Map<String, String> fnQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String par : raw.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(par.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** parametroEX1 (lista of codParametro/valor) and wmGetParameters (values): URLs point at this server. */
    JsonObject fnConfig(JsonObject envio, String host, String forma) {
        JsonObject pedido = envio.has("objeto") ? envio.getAsJsonObject("objeto") : values(envio);
        String cliente = str(pedido, "codCliente").isEmpty() ? str(pedido, "CodigoCliente") : str(pedido, "codCliente");
        JsonObject config = ioEstado.io.getAsJsonObject("config");
        JsonObject r = ok("");
        JsonArray lista = new JsonArray();
        JsonObject valores = new JsonObject();
        boolean conocido = false;
        for (JsonElement e : config.getAsJsonArray("codClientes")) conocido |= e.getAsString().equalsIgnoreCase(cliente);
        if (conocido)
            for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("valores").entrySet()) {
                String v = e.getValue().getAsString().replace("{http}", "http://" + host + ":" + puertoHttp).replace("{host}", host);
                JsonObject p = new JsonObject();
                p.addProperty("codParametro", e.getKey());
                p.addProperty("valor", v);
                lista.add(p);
                valores.addProperty(e.getKey(), v);
            }
        else r = error("Cliente no registrado: " + cliente);
        if (forma.equals("lista")) {
            r.addProperty("codigo", conocido ? 1 : -1);
            r.addProperty("mensaje", str(r, "resultado"));
            r.add("lista", lista);
        } else r.add("values", valores);
        return r;
    }

    // ---- SOAP 1.1 / 1.2: operation = first child of Body; each child element is a string property ----
    private String fnSoap(String xml, String host) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        Element op = null;
        for (Node n = env.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && "Body".equals(n.getLocalName()))
                for (Node m = n.getFirstChild(); m != null && op == null; m = m.getNextSibling()) if (m instanceof Element) op = (Element) m;
        if (op == null) throw new IllegalArgumentException("SOAP sin operacion");
        Map<String, String> props = new LinkedHashMap<>();
        for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) props.put(n.getLocalName(), n.getTextContent());
        String nombre = op.getLocalName();
        JsonElement r = nombre.equals("wmGetParameters") ? fnConfig(obj(props.get("wpBeanGeneric")), host, "values")
                : ioConductor.fnSoap(nombre, props);
        if (r == null) r = ioCliente.fnSoap(nombre, props);
        if (r == null) r = error("Operacion no soportada: " + nombre);
        String ns = op.getNamespaceURI() == null ? "http://tempuri.org/" : op.getNamespaceURI();
        String json = r.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + env.getNamespaceURI()
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body><"
                + nombre + "Response xmlns=\"" + ns + "\"><" + nombre + "Result>" + json + "</" + nombre + "Result></" + nombre
                + "Response></soap:Body></soap:Envelope>";
    }

    // ---- Google web calls, answered from the coordinates given ----
    private static double[] fnLatLng(String s) {
        try {
            String[] p = s.split(",");
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject fnValorTexto(long valor, String texto) {
        JsonObject o = new JsonObject();
        o.addProperty("value", valor);
        o.addProperty("text", texto);
        return o;
    }

    private static JsonObject fnPunto(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    /**
     * Google's Directions API follows the road network, but this one always returns a single
     * straight-line leg. Its distance is the great-circle distance times the seed's factorRuta.
     * Its duration is that distance at the seed's kmh, rounded up to whole minutes.
     */
    private JsonObject fnDirections(Map<String, String> q) {
        double[] a = fnLatLng(q.getOrDefault("origin", "")), b = fnLatLng(q.getOrDefault("destination", ""));
        JsonObject r = new JsonObject();
        JsonArray rutas = new JsonArray();
        r.add("routes", rutas);
        // Google also accepts addresses and place names as origin and destination. Here anything
        // that is not a "lat,lng" pair gives INVALID_REQUEST with an empty routes list.
        if (a == null || b == null) { r.addProperty("status", "INVALID_REQUEST"); return r; }
        double km = ioEstado.fnKmRuta(a[0], a[1], b[0], b[1]);
        int min = ioEstado.fnMinutos(km);
        JsonObject leg = new JsonObject();
        leg.add("distance", fnValorTexto(Math.round(km * 1000), String.format("%.1f km", km)));
        leg.add("duration", fnValorTexto(min * 60L, min + " min"));
        leg.addProperty("start_address", String.join(" ", ioEstado.fnDireccion(a[0], a[1])));
        leg.addProperty("end_address", String.join(" ", ioEstado.fnDireccion(b[0], b[1])));
        leg.add("start_location", fnPunto(a));
        leg.add("end_location", fnPunto(b));
        JsonObject ruta = new JsonObject(), poli = new JsonObject();
        JsonArray legs = new JsonArray();
        legs.add(leg);
        ruta.add("legs", legs);
        // Unlike Google's road geometry, the overview polyline encodes eleven evenly spaced points
        // on the straight line between the two ends.
        poli.addProperty("points", fnPolilinea(a[0], a[1], b[0], b[1]));
        ruta.add("overview_polyline", poli);
        ruta.addProperty("summary", ioEstado.fnDireccion(a[0], a[1])[0]);
        rutas.add(ruta);
        r.addProperty("status", "OK");
        return r;
    }

    /**
     * Google's geocoder resolves real addresses and can return several results; this one returns
     * at most one, built from the nearest seed place. Its house number comes from the distance to
     * that place, rounded down to tens of metres, plus 100: 0.237 km gives 237 m, then 230, then
     * 330. Its locality is the enclosing "Z" zone's name, or Lima when no zone holds the point.
     */
    private JsonObject fnGeocode(Map<String, String> q) {
        JsonObject r = new JsonObject();
        JsonArray res = new JsonArray();
        r.add("results", res);
        double[] p = fnLatLng(q.getOrDefault("latlng", ""));
        if (p == null && q.containsKey("address")) {
            // A latlng pair takes precedence over an address. An address is found only when some
            // seed place's name contains it, ignoring case and surrounding spaces, where Google
            // would geocode any address.
            JsonObject l = ioEstado.fnBuscarLugar(q.get("address"));
            if (l != null) p = new double[]{dbl(l, "latitud"), dbl(l, "longitud")};
        }
        if (p == null) { r.addProperty("status", "ZERO_RESULTS"); return r; }
        String[] dir = ioEstado.fnDireccion(p[0], p[1]);
        JsonObject item = new JsonObject(), geo = new JsonObject();
        JsonArray comps = new JsonArray();
        String[][] partes = {{dir[1], "street_number"}, {dir[0], "route"}, {dir[2], "locality"}};
        for (String[] parte : partes) {
            JsonObject c = new JsonObject();
            c.addProperty("long_name", parte[0]);
            c.addProperty("short_name", parte[0]);
            JsonArray t = new JsonArray();
            t.add(parte[1]);
            c.add("types", t);
            comps.add(c);
        }
        item.add("address_components", comps);
        item.addProperty("formatted_address", dir[0] + " " + dir[1] + ", " + dir[2]);
        geo.add("location", fnPunto(p));
        item.add("geometry", geo);
        res.add(item);
        r.addProperty("status", "OK");
        return r;
    }

    /** A photo: the one uploaded under that key, else a solid placeholder whose colour follows the key. */
    byte[] fnImagen(String clave) throws Exception {
        JsonObject f = ioEstado.fnBuscar("fotos", "_clave", clave);
        if (f != null) return Base64.getDecoder().decode(str(f, "_datos"));
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((clave.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(28, 14, 40, 40);
        g.fillRect(18, 60, 60, 36);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
