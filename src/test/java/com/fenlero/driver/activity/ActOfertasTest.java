package com.fenlero.driver.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenlero.driver.R;
import com.fenlero.driver.bean.BeanServicioOferta;
import com.fenlero.driver.dao.DaoMaestros;
import com.fenlero.driver.dispositivo.PruebaConServidor;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C3: the offers inbox (pushes of type 3 from the base), taking an offer. */
public class ActOfertasTest extends PruebaConServidor {

    private final Application app = RuntimeEnvironment.getApplication();

    static String pedir(String ruta, String cuerpo) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + ruta).openConnection();
        if (cuerpo != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) {
                o.write(cuerpo.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream i = c.getInputStream(); Scanner s = new Scanner(i, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** A service of the base at that spot; returns its id. */
    static int servicio(String dirOrigen, double lat, double lng) throws Exception {
        String r = pedir("/base/servicio?idCliente=3001&dirOrigen=" + dirOrigen.replace(" ", "%20") + "&origenLatitud=" + lat
                + "&origenLongitud=" + lng + "&destinoLatitud=" + (lat + 0.02) + "&destinoLongitud=" + lng, null);
        return Integer.parseInt(r.replaceAll(".*\"value\":\"(\\d+)\".*", "$1"));
    }

    /** The service as the stand-in server holds it. */
    static com.google.gson.JsonObject servidor(int idServicio) throws Exception {
        for (com.google.gson.JsonElement s : com.google.gson.JsonParser.parseString(pedir("/base/estado", null)).getAsJsonObject().getAsJsonArray("servicios"))
            if (s.getAsJsonObject().get("idServicio").getAsInt() == idServicio) return s.getAsJsonObject();
        return null;
    }

    private int ofertas() {
        return new DaoMaestros(app).fnAllOfertas().size();
    }

    @Test
    public void laOfertaQueOtroTieneSeBorraYLaLibreSeToma() throws Exception {
        // Luis (102) is free far to the south: the base offers him the first service there.
        pedir("/base/jornada?idConductor=102&idComando=2", null);
        pedir("/posicionamiento/GuardaTrackingNoXmlExtraInfo.ashx",
                "[{\"idConductor\":\"102\",\"latitud\":-12.2,\"longitud\":-77.0,\"imei\":\"TOPICO-102\"}]");
        int tomado = servicio("Calle Tomada 1", -12.201, -77.0);
        int libre = servicio("Calle Libre 2", -12.4, -76.9);

        encenderYConceder();
        hacer("escribir aca_edtCodigoActivacion TAXI101", "tocar codactivacion_btn_verificar");
        esperarHasta(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        hacer("tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragPosicionActual, 20000);
        hacer("ubicacion -12.12 -77.03", "tocar apac_btnPonerLibre", "esperar 3000");
        pedir("/base/oferta?idConductor=101&idServicio=" + tomado, null);
        pedir("/base/oferta?idConductor=101&idServicio=" + libre, null);
        esperarHasta(() -> ofertas() == 2, 30000);
        while (!(dispositivo.actual() instanceof ActFragPosicionActual)) hacer("atras");
        hacer("tocar apa_imbMenu", "esperar 1000", "tocar apam_btnMenuServicioOferta", "esperar 1000");
        assertEquals(ActOfertas.class, dispositivo.actual().getClass());

        // Taken by someone else: the server refuses, the driver reads why and the offer goes.
        hacer("tocar Calle Tomada 1", "tocar btn_aceptar");
        esperarHasta(() -> pantalla.toString().contains(app.getString(R.string.mp_ofertas_mssg_error1)), 20000);
        hacer("tocar btn_aceptar");
        assertEquals(1, ofertas());

        hacer("tocar Calle Libre 2", "tocar btn_aceptar");
        esperarHasta(() -> dispositivo.actual() instanceof ActFragServicioCurso, 20000);
        BeanServicioOferta guardado = new DaoMaestros(app).fnAllServicio_ex1();
        assertEquals(libre, guardado.getIdServicio());
        assertEquals(libre, new DaoMaestros(app).fnBeanConductor().getIdServicioEnCurso());
        assertEquals("101", servidor(libre).get("idConductor").getAsString());
    }
}
