package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The end-of-shift form, company and site from the master data and the server, sent to the server. */
public class ActFinJornadaFormularioTest extends ConConductorActivo {

    @Test
    public void horasExtrasSinCantidadNoSeEnviaYConEllaSeGuarda() throws Exception {
        entrar();
        Context app = RuntimeEnvironment.getApplication();
        // The main screen opens the form after ending the shift only for the Cargui client
        // (Client.isCargui), which the bundled COD_NEXUS_CLIENT is not: open it as it does.
        app.startActivity(new Intent(app, ActFinJornadaFormulario.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        hacer("esperar 1500", "escribir item_formulario_edt_pedido_dentro_sietema 12", "escribir item_formulario_texto_edt_km 3.5",
                "tocar item_formulario_texto_rb_si", "tocar afj_btn_enviar_reporte", "esperar 1000");
        assertEquals(ActFinJornadaFormulario.class, dispositivo.actual().getClass());

        hacer("escribir item_formulario_texto_edt_horas 2", "escribir item_formulario_texto_edt_observaciones Sin novedad",
                "tocar afj_btn_enviar_reporte", "esperar 1500", "tocar Aceptar", "esperar 500");
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
    }
}
