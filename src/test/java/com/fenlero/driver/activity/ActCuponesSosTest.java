/*
 * Covers coupon redemption through the screen reached from the drawer, whose counter is read as
 * text such as "06". The first test shows that a reversed date range is refused, and that a
 * correct three-day range lowers the counter from 06 to 03. The second test redeems two coupons
 * directly through the web service, which gives 04. It then cancels them from the list, checks
 * that the counter returns to 06, and finds CANCELADO in the history.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenlero.driver.activity.cupon.ActCanjearCuponesSos;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Coupon counts, redeeming a date range, scheduled coupons and their history. */
public class ActCuponesSosTest extends PruebaConServidor {

    private void entrarACupones() throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 2000");
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuCuponesSos");
        // The counter fills in after the screen opens, so the test waits for any text.
        esperarHasta(() -> disponibles().length() > 0, 10000);
    }

    private String disponibles() {
        // The counter is zero-padded to two digits, so comparisons use "06", not "6".
        return String.valueOf(((TextView) dispositivo.buscar("item_cupones_disponibles")).getText());
    }

    private static String dia(int dias) {
        // A date relative to today, in ISO form from LocalDate.toString, so the ranges never fall
        // in the past.
        return LocalDate.now().plusDays(dias).toString();
    }

    @Test
    public void unRangoAlRevesNoSeEnviaYElCorrectoDescuentaLosDias() throws Exception {
        entrarACupones();
        assertEquals("06", disponibles());

        // Start is today+12 and end is today+10, so the start is after the end and the request
        // must be refused.
        hacer("tocar item_btn_canjear_cupon", "esperar 500",
                "tocar item_fecha_inicio_cupon", "fecha " + dia(12), "dialogo positivo",
                "tocar item_fecha_fin_cupon", "fecha " + dia(10), "dialogo positivo",
                "tocar item_btn_canjear_cupon", "esperar 1000");
        assertEquals("La fecha inicio debe ser menor a la fecha fin", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Nothing may be requested after the refusal.
        assertEquals("0", String.valueOf(((TextView) dispositivo.buscar("item_total_cupones_solicitados")).getText()));

        // Moving the end to today+14 gives days 12 to 14, three coupons: 06 - 3 = 03.
        hacer("tocar item_fecha_fin_cupon", "fecha " + dia(14), "dialogo positivo", "tocar item_btn_canjear_cupon");
        esperarHasta(() -> seVe("dlg_alerta_aceptar"), 5000);
        hacer("tocar dlg_alerta_aceptar", "tocar item_toolbar_imb_back");
        esperarHasta(() -> dispositivo.actual() instanceof ActCuponesSos && disponibles().equals("03"), 10000);
        assertEquals("03", disponibles());
    }

    @Test
    public void unCuponProgramadoSeCancelaYPasaAlHistorial() throws Exception {
        URL url = new URL("http://127.0.0.1:8089/ws_driver_dev/api/Cupones/canjearCupon");
        // NO_PROXY keeps a system proxy from handling the local address.
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            // Redeems two coupons for today+5 to today+6 for driver 101, before the app is opened.
            o.write(("{\"idConductor\":\"101\",\"fechaInicio\":\"" + dia(5) + "\",\"fechaTermino\":\"" + dia(6) + "\",\"cantCupones\":2}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request; it must succeed before the screen is checked.
        assertEquals(200, c.getResponseCode());
        entrarACupones();
        // 06 - 2 = 04 once the pre-redeemed coupons count.
        assertEquals("04", disponibles());

        hacer("tocar item_btn_mis_cupones");
        esperarHasta(() -> seVe("item_cu_btn_cancelar"), 10000);
        hacer("tocar item_cu_btn_cancelar", "tocar dlg_alerta_confirmar");
        esperarHasta(() -> seVe("Su cupón ha sido cancelado."), 10000);
        assertTrue(seVe("Su cupón ha sido cancelado."));

        hacer("tocar dlg_alerta_aceptar", "atras");
        // Cancelling returns both coupons: 04 + 2 = 06.
        esperarHasta(() -> dispositivo.actual() instanceof ActCuponesSos && disponibles().equals("06"), 10000);
        assertEquals("06", disponibles());
        // The history tab is tapped by its visible label.
        hacer("tocar item_btn_mis_cupones", "tocar Historial");
        esperarHasta(() -> seVe("CANCELADO"), 10000);
        assertTrue(seVe("CANCELADO"));
    }
}
