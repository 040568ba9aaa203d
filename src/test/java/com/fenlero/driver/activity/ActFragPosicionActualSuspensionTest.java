package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenlero.driver.R;
import com.fenlero.driver._push.service.PushServicePaho;
import com.fenlero.driver.dao.DaoMaestros;

import org.junit.Test;

/** The base suspends the driver on shift, the tracking reply shows the suspended panel with its reason; the push link's state. */
public class ActFragPosicionActualSuspensionTest extends PruebaEnElMapa {

    @Test
    public void laSuspensionMuestraSuMotivoYNoSePierdeAlTerminarLaJornada() throws Exception {
        enElMapa();
        tocarHasta("apac_btnPonerLibre", "inicioJornada");
        base("suspender?idConductor=101&motivo=Documentos%20vencidos");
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

        base("suspender?idConductor=101&activo=0");
        tocarHasta("apac_btnPonerLibre", "inicioJornada");
    }

    @Test
    public void alVolverLaPantallaPideElEstadoDelPushYElServicioLoDa() throws Exception {
        enElMapa();
        esperarHasta(() -> PushServicePaho.CURRENT_STATUS == PushServicePaho.STATUS_CONNECT, 20000);
        shadowOf(app).clearBroadcastIntents();
        // Back on the main screen, it asks the push service for the link's state to colour its indicator.
        hacer("inicio", "abrir", "esperar 500");
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "action.push.service.receiver.requeststatus".equals(i.getAction())
                && i.getIntExtra(PushServicePaho.KEY_CURRENT_STATUS, -1) == PushServicePaho.STATUS_CONNECT));
    }
}
