/*
 * Each test first seeds finished trips on the test server over HTTP and then activates TAXI101 and
 * opens the service history from the menu. It checks the trip count and totals per payment type,
 * the ten-row first page when the newer history logic is on, and a crash reported from a trip's
 * detail that then shows among its past reports.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The service history shows the trips the driver finished, with their totals, in both modes; an incident reported from one of them. */
public class ActHistorialServiciosTest extends PruebaConServidor {

    /**
     * Sends a GET when cuerpo is null and a JSON POST otherwise; the reply must be a JSON object
     * or parsing throws.
     */
    private static JsonObject pedir(String ruta, String cuerpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + ruta).openConnection();
        if (cuerpo != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) { o.write(cuerpo.getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The base dispatches a trip today; driver 101 takes it and ends it on the server. Returns its fare. */
    private static double viajeTerminado(int idTipoPago, double destinoLatitud) throws Exception {
        // The three calls run in this order: create the trip, assign it to driver 101, then end
        // it, so that the history holds it as driver 101's finished trip.
        JsonObject r = pedir("/base/servicio", "{\"idCliente\":3001,\"origenLatitud\":-12.124,\"origenLongitud\":-77.03,\"destinoLatitud\":"
                + destinoLatitud + ",\"destinoLongitud\":-77.03,\"idTipoPago\":" + idTipoPago + "}");
        String id = r.get("value").getAsString();
        pedir("/ws_driver_dev/api/conductor/AutoasignarServicio", "{\"idServicio\":" + id + ",\"idConductor\":\"101\"}");
        pedir("/ws_driver_dev/api/service/wmVerificarTerminoServicio", "{\"idServicio\":" + id + "}");
        // The fare comes from the creation reply's values, and the totals on screen are compared
        // against it.
        return r.getAsJsonObject("values").get("tarifa").getAsDouble();
    }

    /**
     * Returns an empty string while the view is absent, so wait conditions polling it don't throw
     * before the screen has loaded.
     */
    private String texto(int id) {
        TextView t = dispositivo.actual().findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    private void abrirHistorial() throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 3000",
                "tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuHistorialServicios");
        // The count text ending in "Viajes" marks the history as loaded.
        esperarHasta(() -> texto(R.id.txt_numberOfTrip).endsWith("Viajes"), 20000);
        dispositivo.mostrar();
    }

    @Test
    public void laSemanaMuestraLosViajesTerminadosConSusTotales() throws Exception {
        // Payment type 1 is expected in the voucher total and type 2 in the cash total. The
        // overall total is their sum with two decimals in US format: 12.5 and 8 would show
        // S/.20.50.
        double vale = viajeTerminado(1, -12.092), efectivo = viajeTerminado(2, -12.112);
        abrirHistorial();
        assertEquals("2 Viajes", texto(R.id.txt_numberOfTrip));
        assertEquals(String.format(java.util.Locale.US, "S/.%.2f", vale), texto(R.id.txt_mount_vale));
        assertEquals(String.format(java.util.Locale.US, "S/.%.2f", efectivo), texto(R.id.txt_mount_cash));
        assertEquals(String.format(java.util.Locale.US, "S/.%.2f", vale + efectivo), texto(R.id.txv_total));
    }

    @Test
    public void elRangoDeFechasTraePaginasDeDiez() throws Exception {
        // With this parameter on, the count still shows all 12 trips, but the list holds only the
        // first page of 10.
        pedir("/base/parametro?nombre=NUEVA_LOGICA_HISTORIAL&valor=1", null);
        for (int i = 0; i < 12; i++) viajeTerminado(2, -12.092);
        abrirHistorial();
        assertEquals("12 Viajes", texto(R.id.txt_numberOfTrip));
        RecyclerView lista = dispositivo.actual().findViewById(R.id.ahc_listHistorial);
        assertEquals(10, lista.getAdapter().getItemCount());
    }

    /** A trip of the history reported as a crash from its detail, then seen among its past reports. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: on Robolectric's 320x470 the list gets no height under the chart
    public void unViajeDelHistorialSeReportaYSeVeEntreSusReportesPasados() throws Exception {
        pedir("/base/parametro?nombre=MOSTRAR_RECLAMOS_OBSERVASIONES_PASADAS", null);
        viajeTerminado(2, -12.092);
        abrirHistorial();
        TextView origen = dispositivo.actual().findViewById(R.id.item_hs_origen);
        // The finished trip is opened by tapping its origin text, the report is chosen by its
        // visible labels, and the flow ends back on the trip's detail.
        hacer("tocar " + origen.getText(), "esperar 1000", "tocar Robo", "esperar 500", "tocar Choque", "esperar 1500", "tocar btn_entendido", "esperar 500");
        assertEquals(ActDetalleServicio.class, dispositivo.actual().getClass());

        // Clearing the captured screen text means the "Choque" check below matches only what the
        // past-reports screen shows, not the report dialog seen earlier.
        pantalla.reset();
        hacer("tocar btn_ver_reclamos", "esperar 1500");
        assertEquals(ActReportesPasados.class, dispositivo.actual().getClass());
        assertTrue(pantalla.toString(), pantalla.toString().contains("Choque"));
    }
}
