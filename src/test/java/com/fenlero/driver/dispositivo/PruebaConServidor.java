package com.fenlero.driver.dispositivo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the stand-in server and broker run on this machine for the class, and
 * each test gets a fresh device (Dispositivo) whose printed screens are kept in "pantalla".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaConServidor {

    protected Dispositivo dispositivo;
    protected final ByteArrayOutputStream pantalla = new ByteArrayOutputStream();

    @BeforeClass
    public static void encenderServidor() throws Exception {
        Arranque.encenderServidor();
    }

    @AfterClass
    public static void apagarServidor() {
        com.fenlero.stub.StubServer.stop();
    }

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

    /** From the launcher, through the permissions and settings that ActCloudSync asks for. */
    protected void encenderYConceder() throws Exception {
        dispositivo.encender();
        hacer("tocar dlg_btn_continuar", "permisos", "tocar dlg_btn_continuar", "permisos", "permisos",
                "tocar sd_db_btnPositivo", "ajuste", "esperar 1000", "ajuste", "ajuste", "esperar 5000");
        esperarHasta(() -> !(dispositivo.actual() instanceof com.fenlero.driver.activity.ActSplash), 20000);
    }
}
