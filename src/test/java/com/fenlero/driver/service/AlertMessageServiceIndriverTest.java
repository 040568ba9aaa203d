package com.fenlero.driver.service;

import static com.fenlero.driver.service.AlertMessageServiceTest.pedir;
import static com.fenlero.driver.service.AlertMessageServiceTest.servidor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;

/** C2: with the bid flow on, a bid request shows the bid card; the driver raises the fare and bids, and the customer takes that bid. */
public class AlertMessageServiceIndriverTest extends PruebaConServidor {

    @Test
    public void ofertarConTarifaSubidaYElClienteLaToma() throws Exception {
        pedir("/base/parametro?nombre=PAR_FLUJO_SOLICITUD&valor=1", null);
        libre();

        String r = pedir("/base/servicio?idCliente=3001&_indriver=1&dirOrigen=Av%20Pardo%20610&origenLatitud=-12.121&origenLongitud=-77.031"
                + "&destinoLatitud=-12.101&destinoLongitud=-77.031", null);
        int id = Integer.parseInt(r.replaceAll(".*\"value\":\"(\\d+)\".*", "$1"));
        esperarHasta(() -> seVe("indriver_alert_mensaje_nt_btn_aceptar_oferta"), 30000);
        hacer("esperar 500");
        assertTrue(pantalla.toString().contains("Av Pardo 610"));
        double tarifa = servidor(id).get("totalServicio").getAsDouble();

        // Two raises and one lowering: the bid is the fare plus one step.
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
