package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.URL;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base of the main screen's tests: driver 101 activated and on the map, with a location. */
abstract class PruebaEnElMapa extends PruebaConServidor {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** An action of the stand-in's dispatch base (/base/...). */
    protected static void base(String accion) throws Exception {
        new URL("http://127.0.0.1:8089/base/" + accion).openStream().close();
    }

    protected void enElMapa() throws Exception {
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        hacer("tocar btn_aceptar", "ubicacion -12.1100 -77.0400");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
        hacer("esperar 1000");
    }

    /** Taps a view, then lets the device run until the driver's stored shift state is the one given. */
    protected void tocarHasta(String vista, String estado) throws Exception {
        hacer("tocar " + vista);
        esperarHasta(() -> estado.equals(new DaoMaestros(app).fnGetEstadoConductor()), 10000);
        assertEquals(estado, new DaoMaestros(app).fnGetEstadoConductor());
    }

    protected boolean seVe(int id) {
        return dispositivo.actual().findViewById(id).getVisibility() == View.VISIBLE;
    }
}
