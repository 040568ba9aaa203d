/*
 * Drives the drawer's flight board against the test server and checks what the screen shows. The
 * first test picks arrivals plus the international box, then expects AV0061 and neither of the
 * other two seeded flights. The second adds 56 national departures through the server's base
 * endpoint before entering. It then expects the list to hold 50, to grow to 57 after scrolling to
 * the end, and to show the last added flight. Both rely on entrar running first, since it
 * activates the driver whose session the board uses.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlero.driver.R;

import java.net.URL;

import org.junit.Test;

/** The airport flight board from the drawer, filtered to international arrivals, and paged 50 at a time. */
public class ActVuelosTest extends ConConductorActivo {

    @Test
    public void soloLlegadasInternacionales() throws Exception {
        entrar();
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuInformeVuelos", "esperar 500",
                "tocar dlg_vuelos_rbt_llegadas", "tocar dlg_vuelos_chb_internacional", "tocar btn_buscar", "esperar 2000");
        // Clears the captured screen text so the assertions see only what is drawn after the
        // search, not the drawer and dialog text gathered before.
        pantalla.reset();
        hacer("esperar 200");
        assertTrue(pantalla(), pantalla().contains("AV0061"));
        assertFalse(pantalla(), pantalla().contains("LA2041"));
        assertFalse(pantalla(), pantalla().contains("AA0918"));
    }

    @Test
    public void laSegundaPaginaLlegaAlDeslizarHastaElFinal() throws Exception {
        // 56 national departures beside the seed's one: 57 on the board, 50 on the first page
        for (int i = 1; i <= 56; i++) {
            // Each call registers one national departure, with codes running from H27001 (i = 1)
            // to H27056 (i = 56).
            new URL("http://127.0.0.1:8089/base/vuelo?aerolinea=Sky&codvuelo=H2" + (7000 + i) + "&origenDestino=Trujillo&tipo=N&tipope=S&hora=10:00").openStream().close();
        }
        entrar();
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuInformeVuelos", "esperar 500",
                "tocar dlg_vuelos_chb_nacional", "tocar btn_buscar", "esperar 2000");
        RecyclerView lista = dispositivo.actual().findViewById(R.id.av_listHistorial);
        assertEquals(50, lista.getAdapter().getItemCount());

        // Swipes at most 40 times and stops as soon as the count leaves 50. An early second page
        // costs no extra swipes, and a page that never arrives fails at the assertion instead of
        // looping.
        for (int i = 0; i < 40 && lista.getAdapter().getItemCount() == 50; i++) hacer("deslizar av_listHistorial");
        hacer("esperar 1200");
        assertEquals(57, lista.getAdapter().getItemCount());
        pantalla.reset();
        LinearLayoutManager filas = (LinearLayoutManager) lista.getLayoutManager();
        // Swipes until index 56, the 57th and last row, is visible, with at most 10 swipes, so the
        // end of the list is in the captured text.
        for (int i = 0; i < 10 && filas.findLastVisibleItemPosition() < 56; i++) hacer("deslizar av_listHistorial");
        assertTrue(pantalla(), pantalla().contains("H27056"));
        assertFalse(pantalla(), pantalla().contains("AA0918"));
    }
}
