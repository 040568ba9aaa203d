/*
 * Enters with ACTIVAR_FOTO_TEMPERATURA, sets a location, and tries to go free. A reading of 37.9
 * is refused; 36.4 is accepted, but continuing without a photo raises a toast. A photo taken and
 * sent through ActFotoVale returns to the map, where continuing starts the shift.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.dao.DaoMaestros;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Before going free, the temperature (refused from 37.5) and the selfie through ActFotoVale; then the shift starts with that temperature. */
public class ActFotoValeTemperaturaTest extends ConConductorActivo {

    @Test
    public void fiebreSeRechazaSinFotoNoSigueYConAmbasQuedaLibre() throws Exception {
        entrar("ACTIVAR_FOTO_TEMPERATURA");
        // 37.9 is above the 37.5 limit.
        hacer("ubicacion -12.1200 -77.0300", "tocar apac_btnPonerLibre", "escribir dma_edtTemperatura 37.9", "tocar Continuar", "esperar 1500");
        // The screen log is the failure message, so a failed check prints what was on screen.
        assertTrue(pantalla(), pantalla().contains("Temperatura fuera de rango"));

        pantalla.reset();
        hacer("tocar apac_btnPonerLibre", "escribir dma_edtTemperatura 36.4", "tocar dma_btnAddTemperatura", "tocar Continuar", "esperar 1500",
                "tocar dlg_temperatura_btnContinuar");
        // The toast uses its own view, so its text is read from sd_toast_txvMensaje rather than
        // from the toast's plain text.
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.fenlero.driver.R.id.sd_toast_txvMensaje);
        assertEquals("Porfavor ingresar subir la foto.", toast.getText().toString());

        // Take the photo, return from the camera step, send it, accept the result, and come back
        // to the map.
        hacer("tocar dlg_temperatura_btnFoto", "esperar 500", "tocar afv_btnTomarFoto", "ajuste", "tocar afv_btnEnviar", "esperar 1500", "tocar Aceptar", "esperar 500");
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
        hacer("tocar dlg_temperatura_btnContinuar", "esperar 2000");
        // The stored driver state must show that the shift has started.
        assertEquals(pantalla(), "inicioJornada", new DaoMaestros(RuntimeEnvironment.getApplication()).fnGetEstadoConductor());
    }
}
