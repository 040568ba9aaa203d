package com.fenlero.driver.service;

import static com.fenlero.driver.service.AlertMessageServiceTest.pedir;
import static com.fenlero.driver.service.AlertMessageServiceTest.servicio;
import static com.fenlero.driver.service.AlertMessageServiceTest.servidor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Offers that end without a trip (a server of its own: the accept test leaves Juan busy). */
public class AlertMessageServiceRechazoTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * With the parameters that send a rejection to the server with a reason: the reason is asked
     * for; an offer that another driver takes meanwhile goes with the next status poll; one left
     * unanswered goes when its countdown runs out, and the server still holds it.
     */
    @Test
    public void rechazarConMotivoTomadoPorOtroYTiempoVencido() throws Exception {
        pedir("/base/parametro?nombre=CONSUMIR_SERVICIO_RECHAZO", null);
        pedir("/base/parametro?nombre=MOSTRAR_MOTIVOS_RECHAZO", null);
        pedir("/base/parametro?nombre=CONDUCTOR_CONTADOR&valor=12", null);
        libre();

        int rechazado = servicio("Av Pardo 120", -12.121, -77.031);
        esperarHasta(() -> seVe("alert_mensaje_nt_btn_rechazar_grande"), 30000);
        assertFalse(seVe("rcv_motivos"));
        hacer("tocar alert_mensaje_nt_btn_rechazar_grande", "tocar dlg_btn_rechazar");
        assertTrue("no reason picked: the panel stays", seVe("dlg_btn_rechazar"));
        hacer("tocar Direccion incorrecta", "tocar dlg_btn_rechazar");
        esperarHasta(() -> !seVe("alert_mensaje_nt_txv_origen"), 5000);
        assertFalse(seVe("alert_mensaje_nt_txv_origen"));
        esperarHasta(() -> { try { return servidor(rechazado).has("motivoRechazo"); } catch (Exception e) { return false; } }, 10000);
        assertEquals("Direccion incorrecta", servidor(rechazado).get("motivoRechazo").getAsString());

        int tomado = servicio("Av Arequipa 200", -12.121, -77.031);
        esperarHasta(() -> seVe("Av Arequipa 200"), 30000);
        assertTrue(seVe("Av Arequipa 200"));
        String oferta = pedir("/api/Indriver/wmAceptarOferta", "{\"idServicio\":" + tomado + ",\"idConductor\":\"102\",\"tarifa\":12}");
        pedir("/api/Indriver/wmAsignarPorOferta", "{\"idServicio\":" + tomado + ",\"idOfertaDetalle\":"
                + oferta.replaceAll(".*\"idOfertaDetalle\":(\\d+).*", "$1") + "}");
        long desde = System.currentTimeMillis();
        esperarHasta(() -> seVe(app.getString(com.fenlero.driver.R.string.dialog_notificacion_sentimos)), 8000);
        esperarHasta(() -> !seVe("alert_mensaje_nt_txv_title"), 8000);
        assertFalse(seVe("alert_mensaje_nt_txv_title"));
        assertTrue("dropped by the poll, before its countdown", System.currentTimeMillis() - desde < 11000);
        assertEquals("102", servidor(tomado).get("idConductor").getAsString());

        int vencido = servicio("Av Benavides 300", -12.121, -77.031);
        esperarHasta(() -> seVe("Av Benavides 300"), 30000);
        assertTrue(seVe("Av Benavides 300"));
        desde = System.currentTimeMillis();
        // its looping sound leaves the device free to answer: the rounds don't pile up on the main thread
        hacer("esperar 8000");
        assertTrue("the sound's rounds pile up", ((org.robolectric.shadows.ShadowPausedMessageQueue) org.robolectric.shadow.api.Shadow.extract(android.os.Looper.getMainLooper().getQueue())).internalGetSize() < 50);
        esperarHasta(() -> !seVe("alert_mensaje_nt_txv_title"), 25000);
        assertFalse(seVe("alert_mensaje_nt_txv_title"));
        assertTrue(System.currentTimeMillis() - desde > 11000);
        assertEquals(1, servidor(vencido).get("flagEstado").getAsInt());
        assertFalse(servidor(vencido).has("motivoRechazo"));
    }
}
