package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlero.driver.dao.DaoMaestros;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;

import org.junit.Test;

/** The rules that going free rests on: the device checks the parameters ask for, and the server's refusal. */
public class ActFragPosicionActualReglasTest extends PruebaEnElMapa {

    @Test
    public void conElGpsApagadoNoSePoneLibreYLoDice() throws Exception {
        base("parametro?nombre=VALIDAR_CONFIGURACION_LIBRE&valor=1");
        enElMapa();
        hacer("gps apagado", "tocar apac_btnPonerLibre", "esperar 1000");
        assertTrue(pantalla.toString().contains("El GPS se encuentra deshabilitado"));
        assertEquals("finJornada", new DaoMaestros(app).fnGetEstadoConductor());
    }

    @Test
    public void unConductorRetiradoNoIniciaJornada() throws Exception {
        enElMapa();
        // The base removes the driver just as the driver taps "Poner libre": the command is refused.
        base("retirar?idConductor=101");
        hacer("tocar apac_btnPonerLibre", "esperar 3000");
        try (InputStreamReader r = new InputStreamReader(new URL("http://127.0.0.1:8089/base/estado").openStream())) {
            for (JsonElement c : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("conductores")) {
                if (c.getAsJsonObject().get("idConductor").getAsString().equals("101")) {
                    assertEquals(3, c.getAsJsonObject().get("estadoConductor").getAsInt());
                }
            }
        }
    }
}
