/*
 * Checks that SDUtilMap.fnDecodificarRuta turns an encoded overview polyline into its LatLng
 * points in order.
 */
package pe.com.sielibsdroid.util.map;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Test;

/** The trip screen draws the route from the encoded overview polyline. */
public class SDUtilMapTest {

    @Test
    public void decodificaLaRuta() {
        List<LatLng> loPuntos = SDUtilMap.fnDecodificarRuta("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // LatLng.equals compares the doubles exactly, so each decoded point must match the listed
        // values, not only come close.
        assertEquals(3, loPuntos.size());
        assertEquals(new LatLng(38.5, -120.2), loPuntos.get(0));
        assertEquals(new LatLng(40.7, -120.95), loPuntos.get(1));
        assertEquals(new LatLng(43.252, -126.453), loPuntos.get(2));
    }
}
