package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.fenlero.driver.service.AlertMessageServiceTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import pe.com.sielibsdroid.util.SDPreference;

/** The services the driver looks for, takes or makes from the drawer. */
public class ServiciosDelConductorTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String pedir(String ruta) throws Exception {
        return AlertMessageServiceTest.pedir(ruta, null);
    }

    /**
     * Sets the parameters, activates the driver on shift in Surquillo, more
     * than 5 km from San Isidro, where the services of these tests wait: the base offers them to nobody.
     */
    private void entrar(String... parametros) throws Exception {
        for (String p : parametros) pedir("/base/parametro?nombre=" + p);
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        jornadaAntesDeEscuchar();
        hacer("tocar btn_aceptar", "ubicacion -12.1700 -77.0300");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
    }

    /** A service of the base, taken by TAXI101 as the stand-in's self-assignment does (no push to the driver). */
    private int servicioDe101(String dirOrigen) throws Exception {
        int id = AlertMessageServiceTest.servicio(dirOrigen, -12.095, -77.035);
        AlertMessageServiceTest.pedir("/api/conductor/AutoasignarServicio", "{\"idConductor\":\"101\",\"idServicio\":" + id + "}");
        return id;
    }

    /** The service taken arrives by push (type 2): its card, then the trip screen once accepted. */
    private void llegaYSeAbre(String dirOrigen) throws Exception {
        esperarHasta(() -> seVe("alert_mensaje_nt_btn_aceptar_go"), 15000);
        assertTrue(seVe(dirOrigen));
        hacer("tocar alert_mensaje_nt_btn_aceptar_go");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 15000);
        assertTrue(dispositivo.actual() instanceof ActFragServicioCurso);
    }

    /** With several services in course, the one picked is saved and resumed. */
    @Test
    public void serviciosEnCursoMultiples() throws Exception {
        entrar("CONDUCTOR_MOSTRAR_SERVICIOS_EN_CURSO_MULTIPLES");
        int id = servicioDe101("Av Larco 345");
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuServicioCursoMultiple");
        esperarHasta(() -> seVe("Av Larco 345"), 15000);
        hacer("tocar item_servicio_ir", "tocar Av Larco 345");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 15000);
        assertEquals(id, new DaoMaestros(app).fnAllServicio_ex1().getIdServicio());
        assertTrue(SDPreference.fnRead(app, "BEAN_ORIGEN").contains("Av Larco 345"));
    }

    /** A waiting service of a zone is listed and taken, then opened; one taken meanwhile by another driver is refused with its reason. */
    @Test
    public void serviciosPorZona() throws Exception {
        entrar();
        int tomado = AlertMessageServiceTest.servicio("Av Javier Prado 100", -12.095, -77.035);
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuServicioDisponible");
        esperarHasta(() -> seVe("San Isidro"), 15000);
        hacer("tocar San Isidro");
        esperarHasta(() -> seVe("Av Javier Prado 100"), 10000);
        AlertMessageServiceTest.pedir("/api/Conductor/AutoAsignacionQR", "{\"idConductor\":\"102\",\"idServicio\":" + tomado + "}");
        hacer("tocar Av Javier Prado 100", "tocar sd_dbs_btnPositivo");
        esperarHasta(() -> seVe("El servicio ya fue tomado."), 10000);
        assertTrue(seVe("El servicio ya fue tomado."));
        hacer("tocar btn_aceptar");

        int id = AlertMessageServiceTest.servicio("Av Javier Prado 200", -12.095, -77.035);
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 5000);
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuServicioDisponible");
        esperarHasta(() -> seVe("San Isidro"), 15000);
        hacer("tocar San Isidro");
        esperarHasta(() -> seVe("Av Javier Prado 200"), 10000);
        hacer("tocar Av Javier Prado 200", "tocar sd_dbs_btnPositivo");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 10000);
        assertEquals("101", AlertMessageServiceTest.servidor(id).get("idConductor").getAsString());
        assertEquals(2, AlertMessageServiceTest.servidor(id).get("flagEstado").getAsInt());
        llegaYSeAbre("Av Javier Prado 200");
    }

    /** A service the base pre-assigned to the driver is listed. */
    @Test
    public void serviciosPreasignados() throws Exception {
        entrar();
        int id = AlertMessageServiceTest.servicio("Av Pardo 500", -12.095, -77.035);
        pedir("/base/preasignar?idServicio=" + id + "&idConductor=101");
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuServicioPreasignado");
        esperarHasta(() -> seVe("Av Pardo 500"), 15000);
        hacer();
        assertTrue(seVe("Av Pardo 500"));
    }

    /** A typed reservation number self-assigns the service, closes the reader and opens it; an unknown one is refused and it stays. */
    @Test
    public void autoasignacionPorNumero() throws Exception {
        entrar("CONDUCTOR_MOSTRAR_MENU_SCANNER_QR");
        int id = AlertMessageServiceTest.servicio("Av Arequipa 2500", -12.095, -77.035);
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuEscaneaQR", "esperar 1000");
        // A scanned QR that holds a link, not a service number, is ignored.
        BarcodeCallback lector = ReflectionHelpers.getField(((ActLectorQR) dispositivo.actual()).qrView.getBarcodeView(), "callback");
        lector.barcodeResult(new BarcodeResult(new Result("https://taxi.example/app", null, null, BarcodeFormat.QR_CODE), null));
        hacer("tocar act_lecqr_btn_codNumerico", "escribir dlg_edt_numero_reserva 999999", "tocar dlg_btn_aceptar", "esperar 2000");
        assertTrue(dispositivo.actual() instanceof ActLectorQR);
        hacer("escribir dlg_edt_numero_reserva " + id, "tocar dlg_btn_aceptar");
        esperarHasta(() -> !(dispositivo.actual() instanceof ActLectorQR), 10000);
        assertEquals("101", AlertMessageServiceTest.servidor(id).get("idConductor").getAsString());
        llegaYSeAbre("Av Arequipa 2500");
    }
}
