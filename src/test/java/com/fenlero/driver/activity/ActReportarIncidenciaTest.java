/*
 * With the report-incident option enabled, selects the Robo and Otros incidents and sends with no
 * observation, expecting the error message. After an observation is written the report is sent and
 * acknowledged, and the screen stays on ActReportarIncidencia. Its past-reports button then opens
 * ActReportesPasados, which must show the observation.
 */
package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** An incident reported from the drawer, refused while its "otros" text is empty, then seen among the past reports. */
public class ActReportarIncidenciaTest extends ConConductorActivo {

    @Test
    public void otrosVacioSeRechazaYElReporteSeVeEntreLosPasados() throws Exception {
        entrar("CONDUCTOR_MOSTRAR_MENU_REPORTE_INCIDENCIA");
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuReportarIncidencia", "esperar 500", "tocar Robo", "esperar 500",
                "tocar Otros", "tocar btnEnviar", "esperar 1500");
        assertTrue(pantalla(), pantalla().contains("Ha ocurrido un error al enviar la incidencia"));

        hacer("tocar Aceptar", "escribir tv_observaciones Me asaltaron en el semaforo", "tocar btnEnviar", "esperar 1500", "tocar btn_entendido", "esperar 500");
        assertEquals(ActReportarIncidencia.class, dispositivo.actual().getClass());

        // Clears the captured screen text, so the final check cannot be met by the observation
        // typed earlier into the form.
        pantalla.reset();
        hacer("tocar ari_btnVerReportes", "esperar 1500");
        assertEquals(ActReportesPasados.class, dispositivo.actual().getClass());
        assertTrue(pantalla(), pantalla().contains("Me asaltaron en el semaforo"));
    }
}
