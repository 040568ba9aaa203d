/*
 * Plain Gson parsing with no Android runtime checks two bean rules. BeanDestino, used as its own
 * Comparator, orders destinations by numeroDestino. BeanMensajePush.containsNotification finds a
 * push in a list by its id.
 */
package com.fenlero.driver.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The beans' own rules: the order of a service's destinations and the search of a notification. */
public class BeanJsonTest {

    private final Gson ioGson = new Gson();

    @Test
    public void destinosSeOrdenanPorNumeroDeDestino() {
        // The destinations arrive out of order, number 2 before number 1, so the sort must swap
        // them: A (id 8) first and B (id 9) second.
        BeanServicioOferta loServicio = ioGson.fromJson("{\"idServicio\":41,\"beanDestinoList\":["
                + "{\"idDestino\":9,\"numeroDestino\":2,\"dirDestino\":\"B\"},{\"idDestino\":8,\"numeroDestino\":1,\"dirDestino\":\"A\"}]}",
                BeanServicioOferta.class);
        List<BeanDestino> loDestinos = loServicio.getBeanDestinoList();
        Collections.sort(loDestinos, new BeanDestino());
        assertEquals("A", loDestinos.get(0).getDirDestino());
        assertEquals(9, loDestinos.get(1).getIdDestino());
    }

    @Test
    public void notificacionSeBuscaPorSuId() {
        BeanMensajePush loPush = ioGson.fromJson("{\"idMensajePush\":5,\"tipoMensaje\":3,\"value\":\"{}\"}", BeanMensajePush.class);
        BeanMensajePush loOtro = ioGson.fromJson("{\"idMensajePush\":6}", BeanMensajePush.class);
        // The matching entry carries only id 5, without tipoMensaje or value, so the match rests
        // on idMensajePush. A list holding only id 6 gives false.
        assertTrue(loPush.containsNotification(Arrays.asList(loOtro, ioGson.fromJson("{\"idMensajePush\":5}", BeanMensajePush.class))));
        assertFalse(loPush.containsNotification(Arrays.asList(loOtro)));
    }
}
