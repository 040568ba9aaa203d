/*
 * Runs HttpConexion subclasses against a local HttpServer under Robolectric and checks how their
 * result reaches an activity. HttpPrueba drives the hooks in order: OnPreConnect may stop the call
 * with its own message, OnConnect fetches and parses the reply off the main thread, and
 * OnPostConnect copies the bean's idResultado and resultado into the connection's result.
 * ActPrueba records each key passed to subAccDesMensaje. esperar pumps the main looper until the
 * expected number of keys has arrived, after which the tests look up the connection, its result id
 * and its message on the activity by key.
 */
package pe.com.sielibsdroid.conection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pe.com.sielibsdroid.actividad.SDCompactActivity;
import pe.com.sielibsdroid.bean.BeanHTTP;
import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;

/** Every screen learns the outcome of its server calls only through subAccDesMensaje(key). */
@RunWith(RobolectricTestRunner.class)
public class HttpConexionTest {

    /**
     * Screen double that records every key handed to subAccDesMensaje instead of showing a
     * message, so tests can count deliveries and look results up by key.
     */
    public static class ActPrueba extends SDCompactActivity {
        final List<Long> llaves = new ArrayList<>();

        @Override
        protected void subAccDesMensaje(long plKey) {
            llaves.add(plKey);
        }
    }

    /** Reads the JSON reply into a BeanHTTP; its idResultado and resultado become the result. */
    static class HttpPrueba extends HttpConexion<BeanHTTP> {
        /**
         * Address fetched in OnConnect, either /ok or /mal on the local server.
         */
        final String url;
        /**
         * When false, OnPreConnect refuses the connection.
         */
        final boolean conSenal;
        /**
         * Set to the thread that ran OnConnect; it stays null when OnConnect never runs, which the
         * no-signal test relies on.
         */
        Thread hiloConexion;

        HttpPrueba(android.content.Context act, String url, boolean conSenal, int proceso) {
            // The process key given here comes back through getIiProcessKey on the delivered
            // connection.
            super(act, "Conectando", EnumTypeActivity.SD_COMPACT_ACTIVITY, proceso);
            this.url = url;
            this.conSenal = conSenal;
        }

        @Override
        public boolean OnPreConnect() {
            // The message is set before false is returned, so a refused connection still delivers
            // ERROR_MSG with "sin senal" to the screen.
            if (!conSenal) subSetHttpResponseIdMessage(EnumServerResponse.ERROR_MSG, "sin senal");
            return conSenal;
        }

        @Override
        public void OnConnect() {
            // Recorded before the fetch, so it is set even when the request fails.
            hiloConexion = Thread.currentThread();
            try (InputStream in = new URL(url).openStream()) {
                // Reads the whole /ok body as UTF-8 and stores the parsed BeanHTTP as the response
                // object.
                setHttpResponseObject(BeanMapper.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), BeanHTTP.class));
            } catch (Exception e) {
                // For /mal the 500 status makes URL.openStream throw an IOException, so the result
                // becomes ERROR_SERVER with "caido" and no response object is stored.
                subSetHttpResponseIdMessage(EnumServerResponse.ERROR_SERVER, "caido");
            }
        }

        @Override
        public void OnPostConnect() {
            // Without a bean (failed fetch) nothing is overwritten, and the message set in
            // OnConnect stands.
            if (getHttpResponseObject() != null)
                subSetHttpResponseIdMessage(getHttpResponseObject().getIdResultado(), getHttpResponseObject().getResultado());
        }
    }

    private HttpServer servidor;
    private String base;
    private ActPrueba act;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back into base.
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/ok", ex -> {
            // An idResultado of -1 with a text, which the test expects to surface as ERROR_MSG.
            byte[] body = "{\"idResultado\":-1,\"resultado\":\"Placa no existe\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        servidor.createContext("/mal", ex -> {
            // Length -1 sends the 500 status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        servidor.start();
        base = "http://127.0.0.1:" + servidor.getAddress().getPort();
        // The activity is fully set up so it can receive results on the main looper.
        act = Robolectric.buildActivity(ActPrueba.class).setup().get();
    }

    @After
    public void tearDown() {
        servidor.stop(0);
    }

    /**
     * Polls up to 500 times with 10 ms sleeps (about 5 s), idling the main looper each time
     * because results are delivered there. It then asserts the exact count, so both a missing and
     * an extra delivery fail.
     */
    static void esperar(ActPrueba act, int cuantas) throws InterruptedException {
        for (int i = 0; i < 500 && act.llaves.size() < cuantas; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(cuantas, act.llaves.size());
    }

    @Test
    public void resultadoDelServidorLlegaALaPantallaPorSuLlave() throws Exception {
        HttpPrueba ok = new HttpPrueba(act, base + "/ok", true, 7);
        HttpPrueba mal = new HttpPrueba(act, base + "/mal", true, 7);
        // Waiting for the first result before starting the second makes key 0 belong to ok and key
        // 1 to mal.
        ok.execute();
        esperar(act, 1);
        mal.execute();
        esperar(act, 2);

        long k1 = act.llaves.get(0), k2 = act.llaves.get(1);
        // Each connection gets its own key even though both share process number 7.
        assertNotEquals(k1, k2);
        // OnConnect ran on a thread other than the main one.
        assertNotEquals(Looper.getMainLooper().getThread(), ok.hiloConexion);
        // The -1 from the reply maps to ERROR_MSG, and the server text becomes the message.
        assertEquals(EnumServerResponse.ERROR_MSG, act.getIdHttpResultado(k1));
        assertEquals("Placa no existe", act.getHttpResultado(k1));
        assertEquals(7, act.getHttpConexion(k1).getIiProcessKey());
        assertEquals(-1, ((BeanHTTP) act.getHttpConexion(k1).getHttpResponseObject()).getIdResultado());
    }

    @Test
    public void conexionDeUnServicioNoLlegaALaPantallaDelFrente() throws Exception {
        // Built on the application context instead of an activity; the connection still runs, but
        // nothing must reach the activity.
        HttpPrueba desdeServicio = new HttpPrueba(act.getApplicationContext(), base + "/ok", true, 1);
        desdeServicio.execute();
        // Waits up to about 1 s for OnConnect to start, then 100 ms more plus one looper idle so
        // any delivery would land before the count is checked.
        for (int i = 0; i < 100 && desdeServicio.hiloConexion == null; i++) Thread.sleep(10);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(null, desdeServicio.hiloConexion);
        assertEquals(0, act.llaves.size());
    }

    @Test
    public void preConnectFalsoEntregaSuMensajeSinConectar() throws Exception {
        // conSenal false, so OnPreConnect refuses the call.
        HttpPrueba sinSenal = new HttpPrueba(act, base + "/ok", false, 3);
        sinSenal.execute();
        esperar(act, 1);
        long k = act.llaves.get(0);
        // A null thread shows OnConnect never ran.
        assertNull(sinSenal.hiloConexion);
        assertEquals(3, act.getHttpConexion(k).getIiProcessKey());
        // A refused connection leaves the screen open.
        assertFalse(act.isFinishing());
    }
}
