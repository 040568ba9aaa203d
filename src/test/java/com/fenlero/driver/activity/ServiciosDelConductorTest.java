package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;
import com.fenlero.driver.service.AlertMessageServiceTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pe.com.sielibsdroid.util.SDPreference;

/** Area C, C4-C9: the services the driver looks for, takes or makes from the drawer. */
public class ServiciosDelConductorTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String pedir(String ruta) throws Exception {
        return AlertMessageServiceTest.pedir(ruta, null);
    }

    /** Frees TAXI101 of an earlier service, sets the parameters, activates the driver on shift at Av. Larco. */
    private void entrar(String... parametros) throws Exception {
        String previo = pedir("/api/service/recuperaServicio?idConductor=101").replaceAll(".*\"idServicio\":(\\d+).*", "$1");
        if (!previo.equals("0")) AlertMessageServiceTest.pedir("/api/service/wmAnularServicio", "{\"idConductor\":\"101\",\"idServicio\":" + previo + "}");
        for (String p : parametros) pedir("/base/parametro?nombre=" + p);
        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        pedir("/base/jornada?idConductor=101&idComando=2");
        hacer("tocar btn_aceptar", "ubicacion -12.1200 -77.0300");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
    }

    /** A service of the base, taken by TAXI101 as the stand-in's self-assignment does. */
    private int servicioDe101(String dirOrigen) throws Exception {
        int id = AlertMessageServiceTest.servicio(dirOrigen, -12.121, -77.031);
        AlertMessageServiceTest.pedir("/api/Conductor/AutoAsignacionQR", "{\"idConductor\":\"101\",\"idServicio\":" + id + "}");
        return id;
    }

    /** C6: with several services in course, the one picked is saved and resumed. */
    @Test
    public void serviciosEnCursoMultiples() throws Exception {
        entrar("CONDUCTOR_MOSTRAR_SERVICIOS_EN_CURSO_MULTIPLES");
        int id = servicioDe101("Av Larco 345");
        hacer("tocar apa_imbMenu", "esperar 500", "tocar apam_btnMenuServicioCursoMultiple");
        esperarHasta(() -> seVe("Av Larco 345"), 15000);
        hacer("tocar Av Larco 345");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 15000);
        assertEquals(id, new DaoMaestros(app).fnAllServicio_ex1().getIdServicio());
        assertTrue(SDPreference.fnRead(app, "BEAN_ORIGEN").contains("Av Larco 345"));
    }
}
