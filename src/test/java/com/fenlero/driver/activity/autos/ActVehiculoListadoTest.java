/*
 * Covers two ways the driver's vehicle is chosen. After an email and password login the vehicle
 * list opens. Cancelling the confirmation for ACM-1PT keeps the list, and confirming with Vincular
 * moves to the map screen. With the several-plates parameter on before activation, going free asks
 * for a plate. An unknown plate shows a toast and leaves ABC-123 stored, and a registered one
 * replaces both plate and vehicle id in the local store.
 */
package com.fenlero.driver.activity.autos;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.fenlero.driver.activity.ActFragPosicionActual;
import com.fenlero.driver.activity.ActLogin;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.net.Proxy;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing a vehicle after login, and changing the vehicle by plate when going free. */
public class ActVehiculoListadoTest extends PruebaConServidor {

    /**
     * Application context, used to start the login screen by hand and to open the DAO that reads
     * the stored driver.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void trasElIngresoSeVinculaUnVehiculoYSeVaAlMapa() throws Exception {
        // ActSplash opens ActLogin only for the bundled client "NOTHING": open it as it does.
        encenderYConceder();
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from another activity.
        app.startActivity(new Intent(app, ActLogin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        hacer("esperar 300", "escribir al_edtEmail luis@taxi24.pe", "escribir al_edtClave luis2024", "tocar al_btnVerificar");
        esperarHasta(() -> dispositivo.actual() instanceof ActVehiculoListado, 10000);
        hacer("tocar ACM-1PT", "esperar 500", "tocar Cancelar", "esperar 500");
        assertEquals(ActVehiculoListado.class, dispositivo.actual().getClass());
        hacer("tocar ACM-1PT", "esperar 500", "tocar Vincular", "esperar 1000");
        assertEquals(ActFragPosicionActual.class, dispositivo.actual().getClass());
    }

    @Test
    public void alPonerseLibreUnaPlacaDesconocidaSeRechazaYLaRegistradaCambiaElVehiculo() throws Exception {
        // The parameter has to be on the server before activation, because the driver downloads
        // parameters when activated. Proxy.NO_PROXY sends the request directly.
        new URL("http://127.0.0.1:8089/base/parametro?nombre=CONDUCTOR_OPCION_USAR_VARIAS_PLACAS&valor=1").openConnection(Proxy.NO_PROXY).getInputStream().close();
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar", "esperar 2000", "tocar btn_aceptar", "esperar 2000");
        hacer("ubicacion -12.1210 -77.0295", "tocar apac_btnPonerLibre", "esperar 1000");
        hacer("escribir dlg_vp_edt_placa ZZZ-000", "tocar sd_db_btnPositivo");
        // String.valueOf gives the text null while no toast has shown, which simply fails the
        // match until one appears.
        esperarHasta(() -> "Placa no registrada: ZZZ-000".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertEquals("Placa no registrada: ZZZ-000", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals("ABC-123", new DaoMaestros(app).fnBeanConductor().getPlaca());

        hacer("tocar apac_btnPonerLibre", "escribir dlg_vp_edt_placa XYZ-789", "tocar sd_db_btnPositivo");
        // Success is detected by the stored plate changing, and the vehicle id must have switched
        // to 502 along with it.
        esperarHasta(() -> "XYZ-789".equals(new DaoMaestros(app).fnBeanConductor().getPlaca()), 10000);
        assertEquals("502", new DaoMaestros(app).fnBeanConductor().getIdMovil());
    }
}
