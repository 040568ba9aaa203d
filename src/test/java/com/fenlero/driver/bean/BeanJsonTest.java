package com.fenlero.driver.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Forma JSON de los beans principales (ENDPOINTS.md §1, §8) y sus reglas de orden y busqueda. */
public class BeanJsonTest {

    private final Gson ioGson = new Gson();

    @Test
    public void servicioOfertaConDestinosSeLeeYSeOrdenaPorNumeroDeDestino() {
        BeanServicioOferta loServicio = ioGson.fromJson("{\"idServicio\":41,\"idCliente\":7,\"dirOrigen\":\"Av. Larco\","
                + "\"origenLatitud\":-12.12,\"totalServicio\":15.5,\"formaCalculo\":\"1\",\"flagFotoFin\":true,\"beanDestinoList\":["
                + "{\"idDestino\":9,\"numeroDestino\":2,\"dirDestino\":\"B\"},{\"idDestino\":8,\"numeroDestino\":1,\"dirDestino\":\"A\"}]}",
                BeanServicioOferta.class);
        assertEquals(41, loServicio.getIdServicio());
        assertEquals(-12.12, loServicio.getOrigenLatitud(), 0);
        assertEquals(15.5, loServicio.getTotalServicio(), 0);
        assertEquals("1", loServicio.getFormaCalculo());
        assertTrue(loServicio.isFlagFotoFin());
        List<BeanDestino> loDestinos = loServicio.getBeanDestinoList();
        Collections.sort(loDestinos, new BeanDestino());
        assertEquals("A", loDestinos.get(0).getDirDestino());
        assertEquals(9, loDestinos.get(1).getIdDestino());
    }

    @Test
    public void peticionesLlevanLosNombresQueEsperaElServidor() {
        BeanCancelar loCancelar = new BeanCancelar();
        loCancelar.setIdconductor("15");
        loCancelar.setIdservicio(41);
        JsonObject loJson = ioGson.toJsonTree(loCancelar).getAsJsonObject();
        assertEquals("15", loJson.get("idconductor").getAsString());
        assertEquals(41, loJson.get("idservicio").getAsInt());

        BeanGeneric loGeneric = new BeanGeneric();
        HashMap<String, String> loValues = new HashMap<>();
        loValues.put("idConductor", "15");
        loGeneric.setValues(loValues);
        assertEquals("15", ioGson.toJsonTree(loGeneric).getAsJsonObject().getAsJsonObject("values").get("idConductor").getAsString());

        BeanTracking loTracking = new BeanTracking();
        loTracking.setIdServicio(41);
        loTracking.setMockup(true);
        loTracking.imei = "T_15";
        JsonObject loTrack = ioGson.toJsonTree(Arrays.asList(loTracking)).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(41, loTrack.get("idServicio").getAsInt());
        assertTrue(loTrack.get("mockup").getAsBoolean());
        assertEquals("T_15", loTrack.get("imei").getAsString());
    }

    @Test
    public void respuestasGenericasYNotificaciones() {
        BeanGeneric loRespuesta = ioGson.fromJson("{\"idResultado\":2,\"resultado\":\"\",\"values\":{\"Estado\":\"13\"},"
                + "\"list\":[{\"id\":\"3\",\"valor\":\"Empresa\"}]}", BeanGeneric.class);
        assertEquals(2, loRespuesta.getIdResultado());
        assertEquals("13", loRespuesta.getValues().get("Estado"));
        assertEquals(1, loRespuesta.getList().size());

        BeanMensajePush loPush = ioGson.fromJson("{\"idMensajePush\":5,\"tipoMensaje\":3,\"value\":\"{}\"}", BeanMensajePush.class);
        BeanMensajePush loOtro = ioGson.fromJson("{\"idMensajePush\":6}", BeanMensajePush.class);
        assertEquals(3, loPush.getTipoMensaje());
        assertTrue(loPush.containsNotification(Arrays.asList(loOtro, ioGson.fromJson("{\"idMensajePush\":5}", BeanMensajePush.class))));
        assertFalse(loPush.containsNotification(Arrays.asList(loOtro)));
    }
}
