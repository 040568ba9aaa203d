/*
 * Checks SOAPWebService against a local HttpServer acting as a SOAP 1.1 endpoint. The tests cover
 * the envelope and SOAPAction it sends, the unescaping of the text result, the delivery of that
 * result to the activity with its process key, and the exception raised for a SOAP fault. setUp
 * writes the connection settings to SDPreference before any service is built, and WSPrueba appends
 * a query through setURL. The successful call runs inside the subConnect hook of the HttpConexion
 * started by subInitializeHttpConexion, so its result follows the same subAccDesMensaje path as
 * other connections.
 */
package pe.com.sielibsdroid.conection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pe.com.sielibsdroid.bean.BeanHTTP;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;
import pe.com.sielibsdroid.util.SDPreference;

/** The driver's login, availability and trip states go through these SOAP 1.1 calls. */
@RunWith(RobolectricTestRunner.class)
public class SOAPWebServiceTest {

    /**
     * Test subclass that exposes one operation call with two typed properties.
     */
    static class WSPrueba extends SOAPWebService {
        WSPrueba(HttpConexionTest.ActPrueba act, int proceso) throws NexSOAPWebServiceException {
            super(act, proceso, true);
        }

        @Override
        public String setURL(String psUrl) {
            // Appends "?x" to the resolved address; the asserted request URI
            // /WServiceDriver.asmx?x shows that the final URL passes through here.
            return psUrl + "?x";
        }

        Object llamar(String op, final String bean) throws NexSOAPWebServiceException {
            // The property set adds wpBean as a string and isMoto as a boolean; the asserted body
            // shows them written in that order as child elements of the operation element.
            return fnConsumeHTTPSOAPPrimitive(op, new NexSOAPWebServiceProperty() {
                @Override
                public void addProperties() {
                    addProperty("wpBean", bean, String.class);
                    addProperty("isMoto", true, Boolean.class);
                }
            });
        }
    }

    private HttpServer servidor;
    /**
     * Collects the SOAPAction header, the request URI and the body of each request, joined by
     * spaces, for the assertions.
     */
    private final StringBuilder pedido = new StringBuilder();
    private HttpConexionTest.ActPrueba act;

    @Before
    public void setUp() throws Exception {
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/WServiceDriver.asmx", ex -> {
            String req = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            pedido.append(ex.getRequestHeaders().getFirst("SOAPAction")).append(' ').append(ex.getRequestURI()).append(' ').append(req);
            // The operation name in the body picks the reply: wmFalla gets a 500 with a
            // soap:Fault, and anything else gets a wmValidarConductorResponse.
            boolean falla = req.contains("wmFalla");
            // The JSON result is XML-escaped (&amp;, &lt;, &gt;), so the test can check that it
            // arrives unescaped.
            String body = "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + (falla ? "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>Servidor ocupado</faultstring></soap:Fault>"
                    : "<wmValidarConductorResponse xmlns=\"http://tempuri.org/\"><wmValidarConductorResult>"
                    + "{\"idResultado\":1,\"resultado\":\"Hola &amp; &lt;bienvenido&gt;\"}</wmValidarConductorResult></wmValidarConductorResponse>")
                    + "</soap:Body></soap:Envelope>";
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(falla ? 500 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        servidor.start();
        act = Robolectric.buildActivity(HttpConexionTest.ActPrueba.class).setup().get();
        // Both entries are written before any WSPrueba is built; the second holds the address of
        // the local server, which is where the asserted request arrives.
        SDPreference.fnWrite(act, "key_ParameterConnection", "key_pcCompany");
        SDPreference.fnWrite(act, "key_ServiceNameBackup", "http://127.0.0.1:" + servidor.getAddress().getPort() + "/WServiceDriver.asmx");
    }

    @After
    public void tearDown() {
        servidor.stop(0);
    }

    @Test
    public void operacionEnviaSobreYLaRespuestaLlegaConElProceso() throws Exception {
        // Process key 15 comes back through getIiProcessKey of the delivered connection.
        WSPrueba ws = new WSPrueba(act, 15);
        // The four callbacks act as the connection's hooks; the SOAP call itself runs in
        // subConnect, and the key that arrives in act.llaves shows the connection ran.
        ws.subInitializeHttpConexion(act, "", EnumTypeActivity.SD_COMPACT_ACTIVITY, new SOAPWebService.NexSOAPWebServiceHTTPConexion() {
            public void subPreConnect(HttpConexion c) {
            }

            public void subConnect(HttpConexion c) {
                try {
                    // The bean contains quotes and angle brackets, so the request body must carry
                    // them escaped as &quot;, &lt; and &gt;.
                    c.setHttpResponseObject(BeanMapper.fromJson(ws.llamar("wmValidarConductor", "{\"a\":\"<1>\"}").toString(), BeanHTTP.class));
                } catch (Exception e) {
                    // Any exception in the call fails the test instead of being swallowed.
                    fail(e.toString());
                }
            }

            public void subPostConnect(HttpConexion c) {
                BeanHTTP b = (BeanHTTP) c.getHttpResponseObject();
                // Copies idResultado 1 and its text into the result; 1 surfaces as OK_MSG.
                c.subSetHttpResponseIdMessage(b.getIdResultado(), b.getResultado());
            }

            public void subCallHttpResponse(HttpConexion c) {
            }
        });
        HttpConexionTest.esperar(act, 1);
        long k = act.llaves.get(0);
        assertEquals(15, act.getHttpConexion(k).getIiProcessKey());
        assertEquals(EnumServerResponse.OK_MSG, act.getIdHttpResultado(k));
        // The &amp;, &lt; and &gt; in the reply come back as &, < and >.
        assertEquals("Hola & <bienvenido>", ((BeanHTTP) act.getHttpConexion(k).getHttpResponseObject()).getResultado());
        String p = pedido.toString();
        // The SOAPAction header is the quoted namespace plus the operation name, and the URI
        // carries the ?x added by setURL.
        assertTrue(p, p.startsWith("\"http://tempuri.org/wmValidarConductor\" /WServiceDriver.asmx?x "));
        assertTrue(p, p.contains("<soap:Body><wmValidarConductor xmlns=\"http://tempuri.org/\">"
                + "<wpBean>{&quot;a&quot;:&quot;&lt;1&gt;&quot;}</wpBean><isMoto>true</isMoto></wmValidarConductor></soap:Body>"));
    }

    @Test
    public void faultLanzaSuTexto() throws Exception {
        try {
            // Called directly, without an HttpConexion; a fault surfaces as an exception.
            new WSPrueba(act, 1).llamar("wmFalla", "{}");
            fail();
        } catch (SOAPWebService.NexSOAPWebServiceException e) {
            // The exception message is the fault's faultstring.
            assertEquals("Servidor ocupado", e.getMessage());
        }
    }
}
