package com.fenlero.driver.activity;

import static org.junit.Assert.assertTrue;

import com.fenlero.driver.R;

import org.junit.Test;

/** Going free, busy, end of shift, and zone and queue: which panel each shift state shows, against the stand-in server. */
public class ActFragPosicionActualTurnoTest extends PruebaEnElMapa {

    @Test
    public void libreOcupadoYFinDeJornadaMuestranCadaUnoSuPanel() throws Exception {
        enElMapa();
        assertTrue(seVe(R.id.apac_btnPonerLibre) && seVe(R.id.apad_ocupado_mask));

        tocarHasta("apac_btnPonerLibre", "inicioJornada");
        assertTrue(seVe(R.id.apac_lytLibreInfo) && seVe(R.id.apa_btnPonerFinJornada) && seVe(R.id.apac_btnPonerOcupado));
        assertTrue(!seVe(R.id.apac_lytOcupadoInfo) && !seVe(R.id.apad_ocupado_mask));

        // The fix is tracked inside Miraflores; the zone request (every 10th tick while the
        // driver stays put) shows the zone and the place in its queue.
        hacer("ubicacion -12.1101 -77.0401");
        android.widget.TextView zona = dispositivo.actual().findViewById(R.id.apa_txvZona);
        esperarHasta(() -> zona.getText().length() > 0, 40000);
        assertTrue(zona.isShown() && "Miraflores".contentEquals(zona.getText()));
        assertTrue("1".contentEquals(((android.widget.TextView) dispositivo.actual().findViewById(R.id.apa_txvOrden)).getText()));

        tocarHasta("apac_btnPonerOcupado", "ocupadoJornada");
        assertTrue(seVe(R.id.apac_lytOcupadoInfo) && !seVe(R.id.apac_lytLibreInfo) && seVe(R.id.apad_ocupado_mask));
        assertTrue(pantalla.toString().contains(app.getString(R.string.mp_posicion_actual_ocupado_view)));

        // From busy, "Poner libre" goes by the state text that the busy panel shows.
        tocarHasta("apac_btnPonerLibre", "inicioJornada");
        tocarHasta("apa_btnPonerFinJornada", "finJornada");
        assertTrue(seVe(R.id.apac_btnPonerLibre) && !seVe(R.id.apa_btnPonerFinJornada) && !seVe(R.id.apac_lytLibreInfo));
    }
}
