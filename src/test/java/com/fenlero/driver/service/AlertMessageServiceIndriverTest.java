package com.fenlero.driver.service;

import static com.fenlero.driver.service.AlertMessageServiceTest.pedir;
import static com.fenlero.driver.service.AlertMessageServiceTest.servicio;
import static com.fenlero.driver.service.AlertMessageServiceTest.servidor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.R;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * With the bid flow on, the push's mode selects the overlay; a bid card goes when rejected or
 * when its countdown runs out; a raised bid goes through and the customer takes it.
 */
public class AlertMessageServiceIndriverTest extends PruebaConServidor {

    /** A bid request of the base (the push's modoServicio 2 while PAR_FLUJO_SOLICITUD is on); returns its id. */
    private static int puja(String dirOrigen) throws Exception {
        String r = pedir("/base/servicio?idCliente=3001&_indriver=1&dirOrigen=" + dirOrigen.replace(" ", "%20")
                + "&origenLatitud=-12.121&origenLongitud=-77.031&destinoLatitud=-12.101&destinoLongitud=-77.031", null);
        return Integer.parseInt(r.replaceAll(".*\"value\":\"(\\d+)\".*", "$1"));
    }

    /**
     * Luis (102) bids, the customer takes his bid and the base then cancels the service: the
     * stand-in no longer holds it for Juan (101), and Luis is free for the next one.
     */
    private static void tomaOtroYSeCancela(int idServicio) throws Exception {
        String oferta = pedir("/api/Indriver/wmAceptarOferta", "{\"idServicio\":" + idServicio + ",\"idConductor\":\"102\",\"tarifa\":12}");
        pedir("/api/Indriver/wmAsignarPorOferta", "{\"idServicio\":" + idServicio + ",\"idOfertaDetalle\":"
                + oferta.replaceAll(".*\"idOfertaDetalle\":(\\d+).*", "$1") + "}");
        pedir("/base/cancelar?idServicio=" + idServicio, null);
    }

    @Test
    public void overlaySegunModoRechazoVencimientoYOfertaTomada() throws Exception {
        pedir("/base/parametro?nombre=PAR_FLUJO_SOLICITUD&valor=1", null);
        pedir("/base/parametro?nombre=CONSUMIR_SERVICIO_RECHAZO", null);
        pedir("/base/parametro?nombre=OFERTA_CONDUCTOR_CONTADOR&valor=6", null);
        libre();

        // The flow alone doesn't select the bid overlay: a plain service (mode 1) gets the standard one.
        servicio("Av Larco 100", -12.121, -77.031);
        esperarHasta(() -> seVe("alert_mensaje_nt_btn_rechazar_grande"), 30000);
        assertTrue(seVe("Av Larco 100"));
        assertFalse(seVe("indriver_alert_mensaje_nt_btn_aceptar_oferta"));
        // Rejected to the stand-in (no reasons asked), which then offers Juan the next one.
        hacer("tocar alert_mensaje_nt_btn_rechazar_grande", "esperar 2000");
        assertFalse(seVe("Av Larco 100"));

        // A bid rejected: its card goes at once.
        int rechazada = puja("Av Pardo 200");
        esperarHasta(() -> seVe("indriver_alert_mensaje_nt_btn_rechazar_oferta"), 30000);
        assertTrue(seVe("Av Pardo 200"));
        hacer("tocar indriver_alert_mensaje_nt_btn_rechazar_oferta");
        assertFalse(seVe("Av Pardo 200"));
        tomaOtroYSeCancela(rechazada);

        // A bid left unanswered: the time-out notice, then it goes when its countdown ends.
        int vencida = puja("Av Benavides 300");
        esperarHasta(() -> seVe("Av Benavides 300"), 30000);
        long desde = System.currentTimeMillis();
        String expiro = RuntimeEnvironment.getApplication().getString(R.string.dialog_notificacion_expiro);
        esperarHasta(() -> seVe(expiro), 12000);
        assertTrue(seVe(expiro));
        assertFalse(seVe("indriver_alert_mensaje_nt_btn_aceptar_oferta"));
        esperarHasta(() -> !seVe(expiro), 8000);
        assertFalse(seVe("ly_cv_indriver_alert_mensaje_service_item"));
        assertTrue(System.currentTimeMillis() - desde > 5000);
        tomaOtroYSeCancela(vencida);

        ofertarConTarifaSubidaYElClienteLaToma();
    }

    /** The bid: two raises and one lowering send the fare plus one step; the customer takes that bid. */
    private void ofertarConTarifaSubidaYElClienteLaToma() throws Exception {
        int id = puja("Av Pardo 610");
        esperarHasta(() -> seVe("indriver_alert_mensaje_nt_btn_aceptar_oferta"), 30000);
        hacer("esperar 500");
        assertTrue(pantalla.toString().contains("Av Pardo 610"));
        double tarifa = servidor(id).get("totalServicio").getAsDouble();

        hacer("tocar indriver_alert_mensaje_nt_btn_incremento", "tocar indriver_alert_mensaje_nt_btn_incremento",
                "tocar indriver_alert_mensaje_nt_btn_decremento", "tocar indriver_alert_mensaje_nt_btn_aceptar_oferta", "esperar 3000");
        assertTrue(!seVe("indriver_alert_mensaje_nt_btn_aceptar_oferta"));

        // The customer takes the driver's bid: the one offer on the service before a probe bid of Luis (102).
        String sonda = pedir("/api/Indriver/wmAceptarOferta", "{\"idServicio\":" + id + ",\"idConductor\":\"102\",\"tarifa\":" + tarifa + "}");
        int hasta = Integer.parseInt(sonda.replaceAll(".*\"idOfertaDetalle\":(\\d+).*", "$1"));
        for (int o = hasta - 1; o > 0; o--) {
            if (!pedir("/api/Indriver/wmAsignarPorOferta", "{\"idServicio\":" + id + ",\"idOfertaDetalle\":" + o + "}").contains("no encontrada")) break;
        }
        assertEquals("101", servidor(id).get("idConductor").getAsString());
        assertEquals(tarifa + 0.5, servidor(id).get("totalServicio").getAsDouble(), 0.001);
    }
}
