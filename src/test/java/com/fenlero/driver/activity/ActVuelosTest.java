package com.fenlero.driver.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** P1: the airport flight board from the drawer, filtered to international arrivals. */
public class ActVuelosTest extends ConConductorActivo {

    @Test
    public void soloLlegadasInternacionales() throws Exception {
        entrar();
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuInformeVuelos", "esperar 500",
                "tocar dlg_vuelos_rbt_llegadas", "tocar dlg_vuelos_chb_internacional", "tocar btn_buscar", "esperar 2000");
        pantalla.reset();
        hacer("esperar 200");
        assertTrue(pantalla(), pantalla().contains("AV0061"));
        assertFalse(pantalla(), pantalla().contains("LA2041"));
        assertFalse(pantalla(), pantalla().contains("AA0918"));
    }
}
