package com.fenlero.driver.activity;

import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;

/** Job tests that start on the main screen with driver TAXI101 active and the given parameters on. */
abstract class ConConductorActivo extends PruebaConServidor {

    /** Sets each parameter on the stand-in server, then activates the driver, who downloads them. */
    protected void entrar(String... parametros) throws Exception {
        for (String p : parametros) new URL("http://127.0.0.1:8089/base/parametro?nombre=" + p).openStream().close();
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 2000");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
    }

    protected String pantalla() {
        return pantalla.toString();
    }
}
