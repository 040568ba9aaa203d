/*
 * Turns one JSON payload into a BeanDescMaestConduc and saves its zones, zone points, predefined
 * messages and topics through DaoZona, DaoMensaje and DaoTopic. Each test saves one list twice to
 * check that the second write replaces the rows rather than adding to them. It then reads the rows
 * back to check their order and fields.
 */
package com.fenlero.driver.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlero.driver.bean.BeanDescMaestConduc;
import com.fenlero.driver.bean.BeanMsgPred;
import com.fenlero.driver.bean.zona.BeanZonaPunto;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Maestros de wmDescMaestConductor guardados y leidos en la base real (assets/DBConductor.sql). */
@RunWith(RobolectricTestRunner.class)
public class DaoZonaMensajeTopicTest {

    private final Context ioContext = RuntimeEnvironment.getApplication();
    /**
     * Zone 2 comes before zone 1, and zone 1 has only its id. The three points mix both zones.
     * Base and client messages hold ids 1 and 2.
     */
    private final BeanDescMaestConduc ioMaestros = new Gson().fromJson("{"
            + "\"lstZona\":[{\"idZona\":2,\"fillColor\":\"#33FF0000\",\"strokeColor\":\"#FF0000\",\"strokeSize\":3},{\"idZona\":1}],"
            + "\"lstZonaPunto\":[{\"idZona\":2,\"latitud\":-12.1,\"longitud\":-77.0},{\"idZona\":1,\"latitud\":-12.5,\"longitud\":-77.5},"
            + "{\"idZona\":2,\"latitud\":-12.2,\"longitud\":-77.1}],"
            + "\"listBeanMsgPredBase\":[{\"idMsgPreg\":1,\"descripcion\":\"Llego en 5'\"}],"
            + "\"listBeanMsgPredCliente\":[{\"idMsgPreg\":2,\"descripcion\":\"Estoy afuera\"}],"
            + "\"lstTopics\":[\"AVISOS\",\"ZONA_2\"]}", BeanDescMaestConduc.class);

    @Test
    public void zonasYPuntosSeReemplazanYSeLeenPorZonaEnOrden() {
        DaoZona loDao = new DaoZona(ioContext);
        assertTrue(loDao.fnGrabarZonas(ioMaestros.getLstZona()));
        assertTrue(loDao.fnGrabarZonasPuntos(ioMaestros.getLstZonaPunto()));
        // The zones are saved again after the points: the count stays 2, and the points of zone 2
        // are still there below.
        assertTrue(loDao.fnGrabarZonas(ioMaestros.getLstZona()));
        assertEquals(2, loDao.fnAllZonas().size());
        // Zone 1 reads first although the JSON lists zone 2 first.
        assertEquals(1, loDao.fnAllZonas().get(0).getIdZona());
        assertEquals("#FF0000", loDao.fnAllZonas().get(1).getStrokeColor());
        // The stroke size 3 comes back as a float.
        assertEquals(3f, loDao.fnAllZonas().get(1).getStrokeSize(), 0);
        // Only the two points of zone 2 come back, in the order they were saved: -12.1 first and
        // -77.1 last.
        List<BeanZonaPunto> loPuntos = loDao.fnAllZonasPuntos(2);
        assertEquals(2, loPuntos.size());
        assertEquals(-12.1, loPuntos.get(0).getLatitud(), 0);
        assertEquals(-77.1, loPuntos.get(1).getLongitud(), 0);
    }

    @Test
    public void mensajesPorTipoYLosDelConductorConIdSiguiente() {
        DaoMensaje loDao = new DaoMensaje(ioContext);
        // The second argument is the message type: 1 for the base list, 2 for the client list.
        assertTrue(loDao.fnGrabarMsgPred(ioMaestros.getListBeanMsgPredBase(), 1));
        assertTrue(loDao.fnGrabarMsgPred(ioMaestros.getListBeanMsgPredCliente(), 2));
        // The driver's own message gets id 3, one past the highest id saved so far.
        assertTrue(loDao.fnGrabarNuevoMsgPred("Voy en camino"));
        // Saving the base list again keeps the driver's message.
        assertTrue(loDao.fnGrabarMsgPred(ioMaestros.getListBeanMsgPredBase(), 1));
        // With 3 as the second argument, the driver's message follows the type-1 message.
        ArrayList<BeanMsgPred> loConductor = loDao.fnAllMsgPred(1, 3);
        assertEquals(2, loConductor.size());
        assertEquals("Llego en 5'", loConductor.get(0).getDescripcion());
        assertEquals("Voy en camino", loConductor.get(1).getDescripcion());
        assertEquals(3, loConductor.get(1).getIdMsgPreg());
        assertEquals("Estoy afuera", loDao.fnAllMsgPred(2, 3).get(0).getDescripcion());
        // The type-2 read also holds two rows: the client message and the driver's message.
        assertEquals(2, loDao.fnAllMsgPred(2, 3).size());
    }

    @Test
    public void topicosSeReemplazan() {
        DaoTopic loDao = new DaoTopic(ioContext);
        // The second insert replaces "VIEJO", so select returns exactly the new topics in their
        // order.
        assertTrue(loDao.insert(Arrays.asList("VIEJO")));
        assertTrue(loDao.insert(ioMaestros.getLstTopics()));
        assertEquals(ioMaestros.getLstTopics(), loDao.select());
    }
}
