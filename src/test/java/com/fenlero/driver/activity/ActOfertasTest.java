package com.fenlero.driver.activity;

import static com.fenlero.driver.service.AlertMessageServiceTest.pedir;
import static com.fenlero.driver.service.AlertMessageServiceTest.servicio;
import static com.fenlero.driver.service.AlertMessageServiceTest.servidor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenlero.driver.R;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The offers inbox (pushes of type 3 from the base): clear all, an offer taken by another goes, take one.
 *  One offer at a time: DaoMaestros.fnGrabarServicioUOferta recreates TROferta on each store. */
public class ActOfertasTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    private int ofertas() {
        return new DaoMaestros(app).fnAllOfertas().size();
    }

    /** A new offer opens the notifications screen: its "Ver" opens the inbox. */
    private void abrirOfertas() throws Exception {
        esperarHasta(() -> seVe("inn_btnVer"), 10000);
        hacer("tocar inn_btnVer", "esperar 1000");
        assertEquals(pantalla.toString(), ActOfertas.class, dispositivo.actual().getClass());
    }

    @Test
    public void borrarTodasLaTomadaSeBorraYLaLibreSeToma() throws Exception {
        // Luis (102) is free far to the south: the base offers him the first service there.
        pedir("/base/jornada?idConductor=102&idComando=2", null);
        pedir("/posicionamiento/GuardaTrackingNoXmlExtraInfo.ashx",
                "[{\"idConductor\":\"102\",\"latitud\":-12.2,\"longitud\":-77.0,\"imei\":\"TOPICO-102\"}]");
        int tomado = servicio("Calle Tomada 1", -12.201, -77.0);
        int libre = servicio("Calle Libre 2", -12.4, -76.9);
        int otra = servicio("Calle Otra 3", -12.4, -76.91);

        libre();

        pedir("/base/oferta?idConductor=101&idServicio=" + otra, null);
        esperarHasta(() -> ofertas() == 1, 30000);
        abrirOfertas();
        hacer("menu menu_ofertas_eliminar", "tocar btn_aceptar");
        esperarHasta(() -> !(dispositivo.actual() instanceof ActOfertas), 5000);
        assertEquals(0, ofertas());

        pedir("/base/oferta?idConductor=101&idServicio=" + tomado, null);
        esperarHasta(() -> ofertas() == 1, 30000);
        abrirOfertas();

        // Taken by someone else: the server refuses, the driver reads why and the offer goes.
        hacer("tocar Calle Tomada 1", "tocar btn_aceptar");
        esperarHasta(() -> seVe(app.getString(R.string.mp_ofertas_mssg_error1)), 20000);
        hacer("tocar btn_aceptar");
        assertEquals(pantalla.toString(), 0, ofertas());

        pedir("/base/oferta?idConductor=101&idServicio=" + libre, null);
        esperarHasta(() -> ofertas() == 1, 30000);
        abrirOfertas();
        hacer("tocar Calle Libre 2", "tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 20000);
        assertEquals(libre, new DaoMaestros(app).fnAllServicio_ex1().getIdServicio());
        assertEquals(libre, new DaoMaestros(app).fnBeanConductor().getIdServicioEnCurso());
        assertEquals("101", servidor(libre).get("idConductor").getAsString());
    }
}
