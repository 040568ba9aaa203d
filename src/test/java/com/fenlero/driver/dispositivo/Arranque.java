package com.fenlero.driver.dispositivo;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's entry: runs the program under Robolectric from its launcher activity, with
 * its Application class, and reads a person's actions from standard input (see Dispositivo).
 * main() starts the stand-in server and its broker first (build/start.sh runs it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = Dispositivo.Geocodificador.class)
public class Arranque {

    @Test
    public void encender() throws Exception {
        Dispositivo dispositivo = new Dispositivo(System.out);
        dispositivo.encender();
        dispositivo.atender(new BufferedReader(new InputStreamReader(System.in)));
    }

    /** The stand-in server's HTTP port; the app's bundled properties name it. */
    public static final int PUERTO_HTTP = 8089;
    /** The broker's port; the app's bundled properties name it. */
    public static final int PUERTO_MQTT = 1883;

    /**
     * Starts the stand-in server and broker on this machine and points the device's HTTP proxy at
     * the server, so that the fixed hosts named in the code reach it too; HTTPS (Google's web hosts)
     * goes through the server's CONNECT proxy, whose certificate the device trusts.
     */
    public static void encenderServidor() throws Exception {
        com.fenlero.stub.StubServer s = com.fenlero.stub.StubServer.start(PUERTO_HTTP, PUERTO_MQTT);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(PUERTO_HTTP));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(s.getTunelPort()));
        System.setProperty("javax.net.ssl.trustStore", com.fenlero.stub.StubServer.fnAlmacenTls());
        System.setProperty("javax.net.ssl.trustStorePassword", com.fenlero.stub.StubServer.CLAVE_TLS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static void main(String[] args) throws Exception {
        encenderServidor();
        Result r = JUnitCore.runClasses(Arranque.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
