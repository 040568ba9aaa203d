package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.fenlero.driver.R;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** B2 going free, B3 busy, B4 end of shift and B8 suspension, on the main screen against the stand-in server. */
public class ActFragPosicionActualTurnoTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Activates driver 101 and waits on the main screen with a location. */
    private void enElMapa() throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        hacer("tocar btn_aceptar", "ubicacion -12.1100 -77.0400");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
        hacer("esperar 2000");
    }

    /** Taps a view, then lets the device run until the driver's stored shift state is the one given. */
    private void tocarHasta(String vista, String estado) throws Exception {
        hacer("tocar " + vista);
        esperarHasta(() -> estado.equals(new DaoMaestros(app).fnGetEstadoConductor()), 10000);
        assertEquals(estado, new DaoMaestros(app).fnGetEstadoConductor());
    }

    private boolean seVe(int id) {
        return dispositivo.actual().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void libreOcupadoYFinDeJornadaMuestranCadaUnoSuPanel() throws Exception {
        enElMapa();
        assertTrue(seVe(R.id.apac_btnPonerLibre) && seVe(R.id.apad_ocupado_mask));

        tocarHasta("apac_btnPonerLibre", "inicioJornada");
        assertTrue(seVe(R.id.apac_lytLibreInfo) && seVe(R.id.apa_btnPonerFinJornada) && seVe(R.id.apac_btnPonerOcupado));
        assertTrue(!seVe(R.id.apac_lytOcupadoInfo) && !seVe(R.id.apad_ocupado_mask));

        tocarHasta("apac_btnPonerOcupado", "ocupadoJornada");
        assertTrue(seVe(R.id.apac_lytOcupadoInfo) && !seVe(R.id.apac_lytLibreInfo) && seVe(R.id.apad_ocupado_mask));
        assertTrue(pantalla.toString().contains(app.getString(R.string.mp_posicion_actual_ocupado_view)));

        // From busy, "Poner libre" goes by the state text that the busy panel shows.
        tocarHasta("apac_btnPonerLibre", "inicioJornada");
        tocarHasta("apa_btnPonerFinJornada", "finJornada");
        assertTrue(seVe(R.id.apac_btnPonerLibre) && !seVe(R.id.apa_btnPonerFinJornada) && !seVe(R.id.apac_lytLibreInfo));
    }

    @Test
    public void laSuspensionMuestraSuMotivoYNoSePierdeAlTerminarLaJornada() throws Exception {
        enElMapa();
        tocarHasta("apac_btnPonerLibre", "inicioJornada");
        new URL("http://127.0.0.1:8089/base/suspender?idConductor=101&motivo=Documentos%20vencidos").openStream().close();
        // The next fix is tracked, and the tracking reply carries the suspension.
        hacer("ubicacion -12.1101 -77.0401");
        esperarHasta(() -> seVe(R.id.apa_viewSuspendido), 20000);
        hacer("esperar 200");
        assertTrue(seVe(R.id.apa_viewSuspendido));
        assertTrue(pantalla.toString().contains("Documentos vencidos"));
        assertEquals("finJornada", new DaoMaestros(app).fnGetEstadoConductor());

        // Its button ends the shift; going free again is refused while the suspension lasts.
        hacer("tocar aau_btnContinuar", "esperar 2000");
        assertTrue(!seVe(R.id.apa_viewSuspendido));
        hacer("tocar apac_btnPonerLibre", "esperar 3000");
        assertEquals("finJornada", new DaoMaestros(app).fnGetEstadoConductor());

        new URL("http://127.0.0.1:8089/base/suspender?idConductor=101&activo=0").openStream().close();
        tocarHasta("apac_btnPonerLibre", "inicioJornada");
    }
}
