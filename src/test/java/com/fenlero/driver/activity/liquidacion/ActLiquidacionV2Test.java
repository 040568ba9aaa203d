/*
 * Opens settlements from the drawer and searches by date range. A start after the end, June 30 to
 * June 1, yields the empty-state layout. Resetting the start to June 1 lists the first week, and
 * tapping that week opens the detail screen, whose text must include 11.5 and 9.77.
 */
package com.fenlero.driver.activity.liquidacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;

/** Settlements between two dates (base URL from the server's parameter), and a settlement's detail. */
public class ActLiquidacionV2Test extends PruebaConServidor {

    @Test
    public void unRangoAlRevesNoTraeNadaYElCorrectoAbreElDetalle() throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 2000");
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuLiquidacion", "esperar 500",
                "tocar lyt_start_Date", "fecha 2025-06-30", "dialogo positivo",
                "tocar lyt_final_Date", "fecha 2025-06-01", "dialogo positivo", "tocar btn_search");
        // The reversed range shows up as the empty-settlement layout becoming visible, not as an
        // error screen.
        esperarHasta(() -> dispositivo.actual().findViewById(com.fenlero.driver.R.id.lyt_empty_settlement).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, dispositivo.actual().findViewById(com.fenlero.driver.R.id.lyt_empty_settlement).getVisibility());

        // Only the start is reset, so the range becomes June 1 to June 1, which still returns the
        // week beginning that day.
        hacer("tocar lyt_start_Date", "fecha 2025-06-01", "dialogo positivo", "tocar btn_search");
        esperarHasta(() -> seVe("01/06/2025 - 07/06/2025"), 10000);
        hacer("tocar 01/06/2025 - 07/06/2025");
        esperarHasta(() -> dispositivo.actual() instanceof ActDetallesLiquidacionV2 && seVe("11.5"), 10000);
        // A short extra wait lets the detail finish drawing before the whole captured text is
        // searched for 9.77.
        hacer("esperar 100");
        assertEquals(ActDetallesLiquidacionV2.class, dispositivo.actual().getClass());
        assertTrue(pantalla.toString().contains("9.77"));
    }
}
