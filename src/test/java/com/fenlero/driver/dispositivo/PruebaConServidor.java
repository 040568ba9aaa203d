package com.fenlero.driver.dispositivo;

import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.activity.ActFragPosicionActual;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the job tests: the stand-in server and broker run on this machine, and each test gets
 * them fresh and a fresh device (Dispositivo) whose printed screens are kept in "pantalla".
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Dispositivo.Geocodificador.class)
public abstract class PruebaConServidor {

    protected Dispositivo dispositivo;
    protected final ByteArrayOutputStream pantalla = new ByteArrayOutputStream();

    /** Each test starts from the stand-in's seed: no push that an earlier test left pending comes with a position report. */
    @Before
    public void encenderServidor() throws Exception {
        Arranque.encenderServidor();
    }

    @AfterClass
    public static void apagarServidor() {
        com.fenlero.stub.StubServer.stop();
    }

    /** A failed test prints the screens its device showed. */
    @org.junit.Rule public org.junit.rules.TestWatcher DEPURAR = new org.junit.rules.TestWatcher() {
        @Override protected void failed(Throwable e, org.junit.runner.Description d) { System.out.println("PANTALLA " + d + "\n" + pantalla); }
    };

    @Before
    public void nuevoDispositivo() {
        dispositivo = new Dispositivo(new PrintStream(pantalla, true));
    }

    /** Ends what the test's device runs, so that the next test starts from nothing. */
    @After
    public void apagarDispositivo() {
        dispositivo.apagar();
    }

    /** Plays the action lines, one after another, as a person would. */
    protected void hacer(String... acciones) throws Exception {
        for (String accion : acciones) {
            dispositivo.accion(accion);
        }
        dispositivo.mostrar();
    }

    /** Lets the device run until the condition holds, for at most ms milliseconds. */
    protected void esperarHasta(java.util.function.BooleanSupplier condicion, long ms) {
        for (long t = 0; t < ms && !condicion.getAsBoolean(); t += 200) {
            dispositivo.asentar(200);
        }
    }

    /** Whether a view with that id or text is visible now (dialog first, then the screen). */
    protected boolean seVe(String quien) {
        try {
            return dispositivo.buscar(quien) != null;
        } catch (IllegalArgumentException no) {
            return false;
        }
    }

    /** From the launcher, through the permissions and settings that ActCloudSync asks for. */
    protected void encenderYConceder() throws Exception {
        dispositivo.encender();
        hacer("tocar dlg_btn_continuar", "permisos", "tocar dlg_btn_continuar", "permisos", "permisos",
                "tocar sd_db_btnPositivo", "ajuste", "esperar 1000", "ajuste", "ajuste", "esperar 5000");
        esperarHasta(() -> !(dispositivo.actual() instanceof com.fenlero.driver.activity.ActSplash), 20000);
    }

    /** Activates driver 101 and waits on the main screen until its MQTT client is connected. */
    protected void entrarConectado() throws Exception {
        // The push service's status is static: a connection of an earlier test in this JVM must not count.
        PushServicePaho.CURRENT_STATUS = PushServicePaho.STATUS_DISCONNECT;
        activar();
        esperarHasta(() -> PushServicePaho.CURRENT_STATUS == PushServicePaho.STATUS_CONNECT, 30000);
        hacer("esperar 2000");
    }

    /** Activates the phone as driver 101 and waits for the main screen. */
    protected void activar() throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        hacer("tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
    }

    /** Activates TAXI101 with its shift started by the base, on the main screen, with a position. */
    protected void enJornada() throws Exception {
        PushServicePaho.CURRENT_STATUS = PushServicePaho.STATUS_DISCONNECT;
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000");
        jornadaAntesDeEscuchar();
        hacer("tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
        esperarHasta(() -> "inicioJornada".equals(new com.fenlero.driver.dao.DaoMaestros(
                org.robolectric.RuntimeEnvironment.getApplication()).fnGetEstadoConductor()), 10000);
    }

    /**
     * The base starts 101's shift before the phone listens (between "verify" and "accept", which reads it): the
     * push it missed is acknowledged as the phone would, so that it doesn't come with a later position report.
     */
    protected static void jornadaAntesDeEscuchar() throws Exception {
        String push = com.fenlero.driver.service.AlertMessageServiceTest.pedir("/base/jornada?idConductor=101&idComando=2", null);
        com.fenlero.driver.service.AlertMessageServiceTest.pedir("/api/service/wmActualizarNotificacionById", "{\"values\":{\"idConductor\":\"101\",\"idNotificacion\":"
                + com.google.gson.JsonParser.parseString(push).getAsJsonObject().get("idNotificacion") + "}}");
    }

    /** Activates the phone as Juan (101) and puts him free near Av. Larco. */
    protected void libre() throws Exception {
        activar();
        hacer("ubicacion -12.12 -77.03", "tocar apac_btnPonerLibre", "esperar 3000");
    }
}
