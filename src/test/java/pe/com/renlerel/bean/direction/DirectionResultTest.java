/*
 * Feeds a Directions-style JSON reply through BeanMapper into DirectionResult and checks which
 * route's overview polyline getRouteOverviewDistance picks by leg distance. It also checks that a
 * reply with no routes gives null. The helper ruta builds one route with a single leg of the given
 * metres and a fixed 60-second duration.
 */
package pe.com.renlerel.bean.direction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import pe.com.sielibsdroid.bean.BeanMapper;

public class DirectionResultTest {

    private static String ruta(int metros, String puntos) {
        // Only distance.value differs between routes; the polyline points string doubles as a
        // label, so each assertion shows which route was chosen.
        return "{\"legs\":[{\"distance\":{\"text\":\"x\",\"value\":" + metros + "},\"duration\":{\"value\":60}}],"
                + "\"overview_polyline\":{\"points\":\"" + puntos + "\"}}";
    }

    /** A Google Directions reply read as the app reads it: MINOR is the shortest route, MAJOR the longest. */
    @Test
    public void eligeLaRutaMasCortaOMasLarga() {
        // The routes come as 5200, 3100 and 4000 metres, so the shortest is neither the first nor
        // the last entry and the choice must come from comparing distance.value.
        DirectionResult loResultado = BeanMapper.fromJson("{\"status\":\"OK\",\"routes\":["
                + ruta(5200, "larga") + "," + ruta(3100, "corta") + "," + ruta(4000, "media") + "]}", DirectionResult.class);

        assertEquals("corta", loResultado.getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR));
        assertEquals("larga", loResultado.getRouteOverviewDistance(DirectionResult.DirectionOverview.MAJOR));
        // An empty routes array yields null for MINOR rather than an exception.
        assertNull(BeanMapper.fromJson("{\"status\":\"ZERO_RESULTS\",\"routes\":[]}", DirectionResult.class)
                .getRouteOverviewDistance(DirectionResult.DirectionOverview.MINOR));
    }
}
