/*
 * Drives the app through activation with code TAXI101 and the side menu to the company-information
 * screen. It checks the first company's text, switches the spinner to the second company and waits
 * for that text, then taps the back arrow, which must land on ActFragPosicionActual.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;

/** The drawer's company information lists the companies and shows the chosen one's text. */
public class ActInfoEmpresaTest extends PruebaConServidor {

    /**
     * Returns an empty string while the current activity has no information view, so the polling
     * below can call it before that screen has opened.
     */
    private String informacion() {
        TextView t = dispositivo.actual().findViewById(R.id.aie_txvInformacion);
        return t == null ? "" : t.getText().toString();
    }

    @Test
    public void muestraLaInformacionDeLaEmpresaElegida() throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 3000",
                "tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuInformacionEmpresa");
        // The text appears only after the screen loads it, so the test polls for up to 15 s rather
        // than asserting at once.
        esperarHasta(() -> informacion().contains("Central 24 horas"), 15000);
        assertTrue(informacion().contains("Central 24 horas"));
        Spinner empresas = dispositivo.actual().findViewById(R.id.aie_spnEmpresa);
        assertEquals(2, empresas.getCount());
        // Index 1 is the second of the two entries just counted. Changing the selection reloads
        // the text, so the next check waits again.
        empresas.setSelection(1);
        esperarHasta(() -> informacion().contains("Corporativo Andes"), 15000);
        assertTrue(informacion().contains("Servicios con vale para empresas"));
        hacer("tocar imgArrow");
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
    }
}
