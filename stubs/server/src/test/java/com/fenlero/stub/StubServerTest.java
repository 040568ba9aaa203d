package com.fenlero.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

/** Requests go through the server as an HTTP proxy, to the hosts the app names. */
public class StubServerTest {

    static StubServer server;
    static int mqtt;

    @BeforeClass
    public static void arrancar() throws Exception {
        try (ServerSocket a = new ServerSocket(0)) { mqtt = a.getLocalPort(); }
        server = StubServer.start(0, mqtt);
    }

    @AfterClass
    public static void parar() { StubServer.stop(); }

    static String post(String url, String body) throws Exception {
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getHttpPort()));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection(proxy);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        assertEquals(200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** SOAP 1.1 call; returns the JSON held in the result element. */
    static JsonObject soap(String op, String prop, String json) throws Exception {
        String xml = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + op + " xmlns=\"http://tempuri.org/\"><"
                + prop + ">" + json.replace("&", "&amp;").replace("<", "&lt;") + "</" + prop + "></" + op + "></soap:Body></soap:Envelope>";
        String r = post("http://203.0.113.10/ws_driver_dev/WServiceDriver.asmx", xml);
        String texto = r.substring(r.indexOf("Result>") + 7, r.indexOf("</" + op + "Result>"));
        return JsonParser.parseString(texto.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")).getAsJsonObject();
    }

    static JsonObject rest(String path, String json) throws Exception {
        return JsonParser.parseString(post("http://203.0.113.10/ws_driver_dev/" + path, json)).getAsJsonObject();
    }

    @Test
    public void loginPorCodigoYCorreoRechazaLoIncorrecto() throws Exception {
        assertEquals(-1, soap("wmValidarConductor", "wpBeanConductor", "{\"activacion\":\"NOEXISTE\"}").get("idResultado").getAsInt());
        assertEquals(-1, soap("wmValidarConductor", "wpBeanConductor", "{\"email\":\"luis@taxi24.pe\",\"clave\":\"mala\"}").get("idResultado").getAsInt());
        JsonObject ok = soap("wmValidarConductor", "wpBeanConductor", "{\"email\":\"luis@taxi24.pe\",\"activacion\":\"luis@taxi24.pe\",\"clave\":\"luis2024\"}");
        assertEquals("102", ok.get("idConductor").getAsString());
        assertEquals("XYZ-789", ok.get("placa").getAsString());
    }

    @Test
    public void servicioSolicitadoLlegaAlTopicDelConductorYSuEstadoSeGuarda() throws Exception {
        String topic = "NXVTAXI24HORAS-TAXI-fid101";
        assertEquals(1, soap("wmValidarConductor", "wpBeanConductor", "{\"activacion\":\"TAXI101\",\"codigoIMEI\":\"" + topic + "\"}").get("idResultado").getAsInt());
        BlockingQueue<String> llegados = new ArrayBlockingQueue<>(10);
        MqttClient sub = new MqttClient("tcp://127.0.0.1:" + mqtt, "test-app", new MemoryPersistence());
        sub.connect();
        sub.subscribe(topic, 2, (t, m) -> llegados.add(new String(m.getPayload(), StandardCharsets.UTF_8)));
        try {
            soap("wmRegistrarComando", "wpBeanComando", "{\"idConductor\":\"101\",\"idMovil\":\"501\",\"idComando\":2}");
            JsonObject tr = rest("posicionamiento/GuardaTrackingNoXmlExtraInfo.ashx",
                    "[{\"idConductor\":\"101\",\"latitud\":-12.1210,\"longitud\":-77.0295,\"imei\":\"" + topic + "\"}]");
            assertEquals("2", tr.getAsJsonObject("values").get("Estado").getAsString());

            JsonObject creado = soap("wmGuardarServicio_EX2", "wpDetBeanServ",
                    "{\"idCliente\":3001,\"origenLatitud\":-12.1220,\"origenLongitud\":-77.0300,\"destinoLatitud\":-12.0920,\"destinoLongitud\":-77.0300}");
            int idServicio = creado.get("value").getAsInt();
            JsonObject push = JsonParser.parseString(llegados.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
            assertEquals(2, push.get("tipoMensaje").getAsInt());
            assertEquals(topic, push.get("topic").getAsString());
            assertEquals(idServicio, JsonParser.parseString(push.get("value").getAsString()).getAsJsonObject().get("idServicio").getAsInt());

            JsonObject acepta = rest("api/service/wmObtenerNotificacionByIdWithAService",
                    "{\"values\":{\"idConductor\":\"101\",\"idNotificacion\":\"" + push.get("idMensajePush").getAsInt() + "\"}}");
            JsonObject mensaje = JsonParser.parseString(acepta.get("value").getAsString()).getAsJsonObject();
            assertEquals(idServicio, JsonParser.parseString(mensaje.get("value").getAsString()).getAsJsonObject().get("idServicio").getAsInt());

            assertEquals("4", soap("wmActualizarEstado", "wpBeanServActEstado",
                    "{\"idServicio\":" + idServicio + ",\"idConductor\":\"101\",\"estado\":4}").get("resultado").getAsString());
            JsonObject enCurso = JsonParser.parseString(post("http://203.0.113.10/ws_driver_dev/api/service/recuperaServicio?idConductor=101", "")).getAsJsonObject();
            assertEquals(4, enCurso.get("flagEstado").getAsInt());

            post("http://127.0.0.1/base/cancelar?idServicio=" + idServicio, "");
            JsonObject cancel = JsonParser.parseString(llegados.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
            assertEquals(4, cancel.get("tipoMensaje").getAsInt());
            assertEquals("2", soap("wmVerificarEstadoServicio", "wpBeanVerificarPago", "{\"idServicio\":" + idServicio + "}").get("resultado").getAsString());
        } finally {
            sub.disconnect();
            sub.close();
        }
    }
}
