/*
 * Runs with an already active driver and the two routine options switched on. It first creates a
 * pending service on the base over HTTP. It then shows that the routine list is refused while no
 * routine point exists, and sets a point through the address search. Reopening the list shows a
 * map where tapping the service's marker offers the service, and accepting it must record driver
 * 101 on the server.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pe.com.sielibsdroid.util.SDPreference;

/** The routine point from a places search, then a service near it taken from its map marker. */
public class ActListarRutinasTest extends ConConductorActivo {

    @Test
    public void sinRutinaNoListaYConEllaSeAutoasignaElServicioCercano() throws Exception {
        entrar("MOSTRAR_ESTABLECER_RUTINA", "MOSTRAR_LISTAR_RUTINAS");
        // Only the request matters here: the stream is opened and closed without reading it. The
        // origin at -12.1240, -77.0300 is the Av. Jose Larco point chosen below as the routine, so
        // the service lies right at the routine point.
        new URL("http://127.0.0.1:8089/base/servicio?idCliente=3001&idTipoPago=2&dirOrigen=Av.%20Jose%20Larco%20345&origenLatitud=-12.1240"
                + "&origenLongitud=-77.0300&dirDestino=Ovalo%20Gutierrez&destinoLatitud=-12.112&destinoLongitud=-77.038&dtfechaServicio=31/12/2030%2010:00")
                .openStream().close();

        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuListarRutinas", "esperar 500");
        assertTrue(pantalla(), pantalla().contains("no cuenta con un punto de rutina"));

        hacer("tocar Aceptar", "tocar apam_btnMenuEstablecerRutina", "esperar 1000", "tocar act_new_det_serv_cvUbicacion",
                "escribir act_conf_dir_EdtConfirmarOrigen Larco", "esperar 2500", "tocar Av. Jose Larco", "esperar 300", "tocar Aceptar", "esperar 500");
        // The routine is stored in preferences as text. Finding its latitude -12.124 in that text
        // shows that the searched Larco address was saved.
        assertTrue(SDPreference.fnRead(RuntimeEnvironment.getApplication(), "key_RutinaConductor").contains("-12.124"));

        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuListarRutinas", "esperar 2000");
        assertEquals(ActListarRutinas.class, dispositivo.actual().getClass());
        View mapa = dispositivo.buscar("asbc_mapView");
        // The camera is on the routine point, where the service's marker stands on its lower tip.
        hacer("pulsar asbc_mapView " + mapa.getWidth() / 2 + " " + (mapa.getHeight() / 2 - 10), "esperar 300");
        assertTrue(pantalla(), pantalla().contains("Ovalo Gutierrez"));

        hacer("tocar dlg_btn_aceptar", "esperar 1500");
        // Scans the base's whole state for the service by destination address. If none matches,
        // servicio stays null.
        JsonObject estado = JsonParser.parseReader(new InputStreamReader(new URL("http://127.0.0.1:8089/base/estado").openStream())).getAsJsonObject();
        JsonObject servicio = null;
        for (JsonElement s : estado.getAsJsonArray("servicios"))
            if ("Ovalo Gutierrez".equals(s.getAsJsonObject().get("dirDestino").getAsString())) servicio = s.getAsJsonObject();
        assertEquals("101", servicio.get("idConductor").getAsString());
    }
}
