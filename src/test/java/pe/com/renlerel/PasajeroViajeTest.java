/*
 * Exercises the passenger's trip calls of pe.com.renlerel, with the driver's side played by raw
 * HTTP posts to the driver endpoints and an MQTT client listening on the driver's topic. Tests
 * that need a known starting point call servidorNuevo or conductorLibre, which restart the server
 * through Arranque; the others reuse whatever earlier tests left on it. A typical flow is
 * pedirViaje to create a service and get its id, driver actions through soapConductor or enviar,
 * then estado to read the service back as a BeanStatusService. Passenger calls go through
 * Pasajero.fnLlamar, except those that report through callbacks, which wait with
 * Pasajero.fnEsperar.
 */
package pe.com.renlerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.ERROR_MSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.OK_MSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse.OK_NOMSG;
import static pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity.SD_SERVICE;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenlero.driver.dispositivo.Arranque;
import com.fenlero.stub.StubServer;

import pe.com.renlerel.bean.BeanCampoDinamico;
import pe.com.renlerel.bean.BeanComentario;
import pe.com.renlerel.bean.BeanGeneric;
import pe.com.renlerel.bean.BeanHistorialCarrera;
import pe.com.renlerel.bean.BeanLocalizacionCliente;
import pe.com.renlerel.bean.BeanRptaServicio;
import pe.com.renlerel.bean.BeanServicioCalif;
import pe.com.renlerel.bean.BeanServicioDet;
import pe.com.renlerel.bean.BeanStatusService;
import pe.com.renlerel.bean.BeanTarifa;
import pe.com.renlerel.bean.actualizarDestino.BeanActualizarDestinoResquest;
import pe.com.renlerel.bean.banner.BeanBannerRequest;
import pe.com.renlerel.bean.banner.BeanBannerResponse;
import pe.com.renlerel.bean.chat.BeanChatRequest;
import pe.com.renlerel.bean.chat.BeanChatResponse;
import pe.com.renlerel.bean.indriver.BeanAsignarPorOferta;
import pe.com.renlerel.bean.oferta.BeanOfertaAumentar;
import pe.com.renlerel.bean.rpp.BeanRPP;
import pe.com.renlerel.bean.rpp.BeanServicioRPP;
import pe.com.renlerel.bean.tarifav2.BeanSolicitarTarifa;
import pe.com.renlerel.bean.tarifav2.BeanTarifaV2;
import pe.com.renlerel.http.HttpCalificarConductor;
import pe.com.renlerel.http.HttpConsultarEstado;
import pe.com.renlerel.http.HttpEditarDestino;
import pe.com.renlerel.http.HttpGuardarComentario;
import pe.com.renlerel.http.HttpGuardarServicio;
import pe.com.renlerel.http.HttpLocalizacionCliente;
import pe.com.renlerel.http.HttpObtenerBannerDemanda;
import pe.com.renlerel.http.HttpObtenerPregunta;
import pe.com.renlerel.http.HttpSolicitarPrecioFormula;
import pe.com.renlerel.http.HttpSolicitarPrecioV2;
import pe.com.renlerel.http.WSServiciosCliente;
import pe.com.renlerel.http.chat.HttpChatRegistrar;
import pe.com.renlerel.http.indriver.HttpActualizarTarifaOferta;
import pe.com.renlerel.http.indriver.HttpAsignarPorOferta;
import pe.com.renlerel.http.oferta.HttpOfertaAumentar;
import pe.com.renlerel.http.rpp.HttpRPPDestinoObtener;
import pe.com.renlerel.http.rpp.HttpRPPInfo;
import pe.com.renlerel.http.rpp.HttpRPPServicioAbandonar;
import pe.com.renlerel.http.rpp.HttpRPPServicioCrear;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.conection.HttpConexion;

/**
 * The passenger's trip jobs of pe.com.renlerel (JOBS.md part 2: 5-10, 13) against the stand-in
 * server, fresh for each test; the driver's side is played by plain HTTP as the driver app sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasajeroViajeTest {

    /**
     * Base URL of the driver endpoints on the local HTTP port; enviar appends the endpoint path to
     * it.
     */
    private static final String SERVIDOR = "http://127.0.0.1:" + Arranque.PUERTO_HTTP + "/ws_driver_dev/";
    private final Pasajero pasajero = new Pasajero(RuntimeEnvironment.getApplication());

    /** A fresh stand-in (state read again from its seed): no driver on shift, no trip pending. */
    @BeforeClass
    public static void servidorNuevo() throws Exception {
        // Besides running before the class, this is public and called directly by tests and by
        // conductorLibre, each call going through Arranque.encenderServidor again.
        Arranque.encenderServidor();
    }

    @AfterClass
    public static void apagarServidor() {
        // Stops the server after all tests of the class have run.
        StubServer.stop();
    }

    private static String enviar(String ruta, String cuerpo) throws Exception {
        // Posts the body to one driver endpoint and returns the response text.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVIDOR + ruta).openConnection();
        // Enabling output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        // The content type is text/xml even when the body is JSON, as for every endpoint this
        // helper posts to.
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // The output stream is closed before the response is read, which completes the request
        // body.
        try (OutputStream o = c.getOutputStream()) {
            o.write(cuerpo.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so a failing driver call fails the test
        // here instead of returning an error page.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A SOAP call of the driver app (WServiceDriver.asmx), its one property holding the JSON. */
    private static String soapConductor(String op, String json) throws Exception {
        // The JSON is inserted without XML escaping, so it must not contain characters such as <
        // or &.
        return enviar("WServiceDriver.asmx", "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + op
                + " xmlns=\"http://tempuri.org/\"><wpBean>" + json + "</wpBean></" + op + "></soap:Body></soap:Envelope>");
    }

    /** On a fresh stand-in, driver 101 reports where it is (its topic IMEI101) and goes free on shift. */
    private static void conductorLibre() throws Exception {
        // Restarting first means driver 101 is the only driver on shift and no trip is pending.
        servidorNuevo();
        // The reported position lies about 330 m north of the trip's origin at latitude -12.124
        // (0.003 degrees of latitude).
        enviar("posicionamiento/GuardaTrackingNoXmlExtraInfo.ashx", "[{\"idConductor\":\"101\",\"imei\":\"IMEI101\",\"latitud\":-12.121,\"longitud\":-77.03}]");
        // Registers command 2 for driver 101 through the driver's SOAP service.
        soapConductor("wmRegistrarComando", "{\"idConductor\":\"101\",\"idComando\":2}");
    }

    private static void conductorToma(int idServicio) throws Exception {
        // The driver claims the given service directly by its id through the driver's SOAP
        // service.
        soapConductor("wmAsignarServicio", "{\"idConductor\":\"101\",\"idServicio\":" + idServicio + "}");
    }

    /** The trip asked in these tests: from Av. Jose Larco to Av. Javier Prado, for customer 3001. */
    private static BeanServicioDet viaje() {
        // The origin and destination share a longitude and differ by 0.032 degrees of latitude, a
        // trip of about 3.6 km northward.
        BeanServicioDet d = new BeanServicioDet();
        d.setIdCliente(3001);
        d.setOrigenLatitud(-12.124);
        d.setOrigenLongitud(-77.03);
        d.setDestinoLatitud(-12.092);
        d.setDestinoLongitud(-77.03);
        d.setDirOrigen("Av. Jose Larco 345");
        d.setDirDestino("Av. Javier Prado 1200");
        return d;
    }

    private int pedirViaje() throws Exception {
        // HttpGuardarServicio creates the trip and answers with the new service id as text in a
        // BeanGeneric.
        HttpConexion<?> c = pasajero.fnLlamar(new HttpGuardarServicio(pasajero, viaje(), SD_SERVICE, 1));
        // A non-numeric value here would throw NumberFormatException and fail the calling test.
        return Integer.parseInt(((BeanGeneric) c.getHttpResponseObject()).getValue());
    }

    private BeanStatusService estado(int idServicio) {
        BeanGeneric b = new BeanGeneric();
        b.setValue(String.valueOf(idServicio));
        BeanGeneric[] r = new BeanGeneric[1];
        // HttpConsultarEstado reports through a callback rather than to the context, so fnLlamar
        // cannot be used.
        new HttpConsultarEstado(pasajero, g -> r[0] = g, b).execute();
        // The wait's result is ignored; if nothing arrives within 20 s, r[0] stays null and the
        // next line throws NullPointerException.
        Pasajero.fnEsperar(() -> r[0] != null, 20000);
        // The status travels as a JSON string inside the BeanGeneric value and is mapped to
        // BeanStatusService here.
        return BeanMapper.fromJson(r[0].getValue(), BeanStatusService.class);
    }

    @Test
    public void pidePrecioPorTipoDeServicio() throws Exception {
        BeanSolicitarTarifa t = new BeanSolicitarTarifa();
        t.setIdCliente(3001);
        t.setOrigenLatitud(-12.124);
        t.setOrigenLongitud(-77.03);
        t.setDestinoLatitud(-12.092);
        t.setDestinoLongitud(-77.03);
        // Prices the same route as viaje() through the V2 tariff call.
        BeanTarifaV2 r = (BeanTarifaV2) pasajero.fnLlamar(new HttpSolicitarPrecioV2(pasajero, t, SD_SERVICE, 1)).getHttpResponseObject();
        // Two service groups are priced; the first, Taxi, must cost more than 6.0 for this route.
        assertEquals(2, r.getListTarifaGrupo().size());
        assertEquals("Taxi", r.getListTarifaGrupo().get(0).getDescripcion());
        assertTrue(r.getListTarifaGrupo().get(0).getTarifa() > 6.0);
        BeanServicioDet d = new BeanServicioDet(); // the formula's fixed host reaches the stand-in through the proxy setting
        d.setOrigenLatitud(-12.124);
        d.setOrigenLongitud(-77.03);
        d.setDestinoLatitud(-12.092);
        d.setDestinoLongitud(-77.03);
        BeanTarifa f = (BeanTarifa) pasajero.fnLlamar(new HttpSolicitarPrecioFormula(pasajero, d, SD_SERVICE, 1)).getHttpResponseObject();
        // The formula call must give exactly the first group's price, hence the delta of 0.
        assertEquals(r.getListTarifaGrupo().get(0).getTarifa(), f.getTarifa(), 0);
    }

    @Test
    public void elViajePedidoLlegaAlConductorLibre() throws Exception {
        conductorLibre();
        // Messages arrive on the MQTT client's thread, so a thread-safe queue hands them to the
        // test thread.
        BlockingQueue<String> llegadas = new ArrayBlockingQueue<>(4);
        // MemoryPersistence keeps the client's session state in memory, so no files are written.
        MqttClient conductor = new MqttClient("tcp://127.0.0.1:" + Arranque.PUERTO_MQTT, "conductor-101", new MemoryPersistence());
        conductor.connect();
        // The driver subscribes to its own topic before the trip is ordered, so the push cannot be
        // missed.
        conductor.subscribe("IMEI101", (topic, m) -> llegadas.add(new String(m.getPayload(), StandardCharsets.UTF_8)));
        int idServicio = pedirViaje();
        // Waits up to 10 s; poll returns null on timeout, and the null then makes the assertion
        // below throw NullPointerException.
        String push = llegadas.poll(10, TimeUnit.SECONDS);
        // The client is disconnected and closed before the assertion, so a failed check does not
        // leave it connected.
        conductor.disconnect();
        conductor.close();
        // The push carries tipoMensaje 2 plus the service as a JSON string embedded with escaped
        // quotes, so service 7 appears as \"idServicio\":7.
        assertTrue(push, push.contains("\"tipoMensaje\":2") && push.contains("\\\"idServicio\\\":" + idServicio));
    }

    @Test
    public void sinConductorLibreElViajeSigueBuscando() throws Exception {
        // Restarts without putting any driver on shift, so nobody can take the trip.
        servidorNuevo();
        BeanStatusService s = estado(pedirViaje());
        // State 1 with the searching notice and no driver id is how an untaken trip reads back.
        assertEquals(1, s.getEstado());
        assertEquals("Buscando conductor", s.getNotificacion());
        assertNull(s.getIdConductor());
    }

    @Test
    public void sigueAlConductorQueTomoElViaje() throws Exception {
        conductorLibre();
        int idServicio = pedirViaje();
        conductorToma(idServicio);
        // After taking the trip, the driver moves it to state 4.
        soapConductor("wmActualizarEstado", "{\"idConductor\":\"101\",\"idServicio\":" + idServicio + ",\"estado\":4}");
        BeanStatusService s = estado(idServicio);
        // The status now carries the driver's plate from the seed data and the latitude driver 101
        // reported in conductorLibre.
        assertEquals(4, s.getEstado());
        assertEquals("ABC-123", s.getServicio().getConductor().getPlaca());
        assertEquals(-12.121, s.getTracking().getLatitud(), 1e-9);
    }

    @Test
    public void cancelaElViajePedido() throws Exception {
        int idServicio = pedirViaje();
        WSServiciosCliente ws = new WSServiciosCliente(pasajero);
        // Cancellation goes through WSServiciosCliente with the service id as raw JSON and answers
        // OK_MSG.
        HttpConexion<?> c = pasajero.fnLlamar(() -> ws.subCancelarServicio("{\"idServicio\":" + idServicio + "}", SD_SERVICE));
        assertEquals(OK_MSG, c.getIdHttpResultado());
        // A cancelled service reads back as state 10.
        assertEquals(10, estado(idServicio).getEstado());
    }

    @Test
    public void cambiaElDestinoDelViaje() throws Exception {
        int idServicio = pedirViaje();
        BeanActualizarDestinoResquest d = new BeanActualizarDestinoResquest();
        d.setIdServicio(idServicio);
        d.setDirDestino("Av. Arequipa 2500");
        d.setDestinoLatitud(-12.095);
        d.setDestinoLongitud(-77.035);
        // Sends the new destination for the pending trip; the last constructor argument is passed
        // as false.
        HttpConexion<?> c = pasajero.fnLlamar(new HttpEditarDestino(pasajero, d, SD_SERVICE, 1, false));
        assertEquals(OK_NOMSG, c.getIdHttpResultado());
        // Reading the status back shows the stored destination was replaced.
        assertEquals("Av. Arequipa 2500", estado(idServicio).getServicio().getDirDestino());
    }

    private String banner(double latitud, double longitud) throws Exception {
        BeanBannerRequest b = new BeanBannerRequest();
        b.setLatitud(latitud);
        b.setLongitud(longitud);
        // Returns only the banner's text, which is empty where no demand message applies.
        return ((BeanBannerResponse) pasajero.fnLlamar(new HttpObtenerBannerDemanda(pasajero, b, SD_SERVICE, 1)).getHttpResponseObject()).getResultado();
    }

    @Test
    public void avisaAltaDemandaSoloCercaDeQuienEspera() throws Exception {
        // A fresh server makes the trip ordered next the only customer waiting.
        servidorNuevo();
        pedirViaje();
        // A point about 450 m from the waiting trip's origin (0.004 degrees of latitude) gets the
        // message with a count of 1.
        assertEquals("Alta demanda: 1 clientes esperan conductor", banner(-12.12, -77.03));
        // A point roughly 24 km away from that origin gets an empty banner.
        assertEquals("", banner(-12.3, -76.9));
    }

    @Test
    public void pideSigueYDejaUnServicioRPP() throws Exception {
        conductorLibre();
        // Mapping viaje() through JSON carries over every field whose name also exists in BeanRPP.
        BeanRPP p = BeanMapper.fromJson(BeanMapper.toJson(viaje()), BeanRPP.class); // the same trip, as an RPP request
        // The info call counts driver 101, put on shift by conductorLibre, as the one vehicle
        // available.
        assertEquals("1 vehiculos disponibles", pasajero.fnLlamar(new HttpRPPInfo(pasajero, p, SD_SERVICE, 1)).getHttpResultado());
        // The created service's id is written back into the request so the following calls address
        // that service.
        p.setIdServicio(((BeanRPP) pasajero.fnLlamar(new HttpRPPServicioCrear(pasajero, p, SD_SERVICE, 2)).getHttpResponseObject()).getIdServicio());
        // Reading the service back shows it still in state 1 with the destination from viaje().
        BeanServicioRPP s = (BeanServicioRPP) pasajero.fnLlamar(new HttpRPPDestinoObtener(pasajero, p, SD_SERVICE, 3)).getHttpResponseObject();
        assertEquals(1, s.getEstado());
        assertEquals("Av. Javier Prado 1200", s.getDirDestino());
        // Abandoning answers with its text in getHttpResultado.
        assertEquals("Servicio cancelado", pasajero.fnLlamar(new HttpRPPServicioAbandonar(pasajero, s, SD_SERVICE, 4)).getHttpResultado());
        // The abandoned service reads back as state 10 through the ordinary status call, so these
        // services share ids with ordinary trips.
        assertEquals(10, estado(p.getIdServicio()).getEstado());
    }

    @Test
    public void listaSuHistorialDeViajes() throws Exception {
        WSServiciosCliente ws = new WSServiciosCliente(pasajero);
        BeanHistorialCarrera h = (BeanHistorialCarrera) pasajero.fnLlamar(() -> ws.subListarHistCarrera("3001", SD_SERVICE)).getHttpResponseObject();
        // anyMatch is used because other tests may add trips for customer 3001; service 1 with
        // this origin comes from the seed data.
        assertTrue(h.getLstHistorial().stream().anyMatch(s -> s.getIdServicio() == 1 && "Av. Jose Larco 345".equals(s.getDirOrigen())));
    }

    private HttpConexion<?> calificar(int idServicio, int estrellas) throws Exception {
        // Rates one service with the given stars and a fixed comment; the result is returned
        // unchecked.
        BeanServicioCalif c = new BeanServicioCalif();
        c.setIdServicio(idServicio);
        c.setCalificacion(estrellas);
        c.setComentario("Muy amable");
        return pasajero.fnLlamar(new HttpCalificarConductor(pasajero, c, SD_SERVICE, 1));
    }

    @Test
    public void calificaAlConductor() throws Exception {
        conductorLibre();
        int idServicio = pedirViaje();
        conductorToma(idServicio);
        // The driver has taken the trip, so rating it is allowed.
        HttpConexion<?> c = calificar(idServicio, 5);
        // Any positive result code counts as success; the server's text is shown if the check
        // fails.
        assertTrue(c.getHttpResultado(), c.getIdHttpResultado().getValue() > 0);
    }

    @Test
    public void noSeCalificaUnViajeSinConductor() throws Exception {
        // The trip has just been ordered and no driver took it, so the rating must be refused with
        // ERROR_MSG.
        HttpConexion<?> c = calificar(pedirViaje(), 5);
        assertEquals(ERROR_MSG, c.getIdHttpResultado());
        assertEquals("El servicio no tiene conductor", c.getHttpResultado());
    }

    @Test
    public void leLaPreguntaDeLaEncuestaQuePide() throws Exception {
        BeanCampoDinamico p = new BeanCampoDinamico();
        p.setCodigo("LIMPIO");
        // Asks for one survey question by its code; the response carries that question's text.
        BeanCampoDinamico r = (BeanCampoDinamico) pasajero.fnLlamar(new HttpObtenerPregunta(pasajero, p, SD_SERVICE, 1)).getHttpResponseObject();
        assertEquals("El vehiculo estaba limpio?", r.getDescripcion());
    }

    @Test
    public void guardaDondeEstaElPasajero() throws Exception {
        BeanLocalizacionCliente l = new BeanLocalizacionCliente();
        l.setIdCliente(3001);
        l.setLatitud(-12.1215);
        l.setLongitud(-77.0298);
        // The server answers with the stored location, checked by customer id and latitude.
        BeanLocalizacionCliente r = (BeanLocalizacionCliente) pasajero.fnLlamar(new HttpLocalizacionCliente(pasajero, l, SD_SERVICE, 1)).getHttpResponseObject();
        assertEquals(3001, r.getIdCliente());
        assertEquals(-12.1215, r.getLatitud(), 1e-9);
    }

    @Test
    public void subeLaTarifaQueOfrece() throws Exception {
        int idServicio = pedirViaje();
        BeanServicioDet d = new BeanServicioDet();
        d.setIdServicio(idServicio);
        d.setTotalServicio(20.0);
        // Sets the offered fare of the new service to 20.0.
        HttpConexion<?> c = pasajero.fnLlamar(new HttpActualizarTarifaOferta(pasajero, d, SD_SERVICE, 1));
        assertEquals(OK_MSG, c.getIdHttpResultado());
        assertEquals(20.0, estado(idServicio).getServicio().getTotalServicio(), 0);
        BeanOfertaAumentar a = new BeanOfertaAumentar();
        a.setIdServicio(idServicio);
        a.setAumento(2.5);
        // The raise is added to the current offer: 20.0 + 2.5 gives the 22.5 read back below.
        assertEquals(OK_MSG, pasajero.fnLlamar(new HttpOfertaAumentar(pasajero, a, SD_SERVICE, 2)).getIdHttpResultado());
        assertEquals(22.5, estado(idServicio).getServicio().getTotalServicio(), 0);
    }

    @Test
    public void escribeAlConductorDelViaje() throws Exception {
        conductorLibre();
        int idServicio = pedirViaje();
        conductorToma(idServicio);
        BeanChatRequest m = new BeanChatRequest();
        m.setIdServicio(idServicio);
        m.setMensaje("Estoy en la puerta");
        // The message is sent on a trip a driver has taken; the response lists the service's
        // messages.
        BeanChatResponse r = (BeanChatResponse) pasajero.fnLlamar(new HttpChatRegistrar(pasajero, m, SD_SERVICE, 1)).getHttpResponseObject();
        // Exactly one message is expected because the service was created in this test.
        assertEquals(1, r.getListMensaje().size());
        assertEquals("Estoy en la puerta", r.getListMensaje().get(0).getMensaje());
    }

    @Test
    public void tomaLaOfertaDeUnConductorYSabeDondeEsta() throws Exception {
        conductorLibre();
        int idServicio = pedirViaje();
        // The driver accepts the trip through the offer endpoint with a new fare of 15; the JSON
        // answer names the offer detail.
        String oferta = enviar("api/Indriver/wmAceptarOferta", "{\"idConductor\":\"101\",\"idServicio\":" + idServicio + ",\"tarifaNueva\":15}");
        BeanAsignarPorOferta a = new BeanAsignarPorOferta();
        a.setIdServicio(idServicio);
        a.setIdOfertaDetalle(new org.json.JSONObject(oferta).getInt("idOfertaDetalle"));
        // Assigning by that offer detail gives the passenger the driver's data.
        BeanRptaServicio r = (BeanRptaServicio) pasajero.fnLlamar(new HttpAsignarPorOferta(pasajero, a, SD_SERVICE, 1)).getHttpResponseObject();
        // The answer identifies driver 101 with rating 5.0 and the latitude from conductorLibre's
        // report.
        assertEquals("101", r.getIdConductor());
        assertEquals(5.0, r.getRating(), 0);
        assertEquals(-12.121, r.getLatitudConductor(), 1e-9);
        // The driver is about 330 m from the origin, so the distance must be positive.
        assertTrue(r.getDistancia() > 0);
    }

    @Test
    public void noComentaUnViajeQueNoExiste() throws Exception {
        BeanComentario k = new BeanComentario();
        k.setIdCliente(3001);
        k.setIdServicio(99999);
        k.setComentario("Muy amable");
        // Service 99999 is assumed not to exist on the server.
        HttpConexion<?> c = pasajero.fnLlamar(new HttpGuardarComentario(pasajero, k, SD_SERVICE, 1));
        // Commenting on a missing service is refused with ERROR_MSG and the server's text.
        assertEquals(ERROR_MSG, c.getIdHttpResultado());
        assertEquals("Servicio no encontrado", c.getHttpResultado());
    }
}
