package pe.com.sielibsdroid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The daily master-data refresh and the service-time check compare dates in these formats. */
public class SDDateTimeTest {

    @Test
    public void comparaFechasEnSusFormatos() throws Exception {
        String lsAhora = SDDateTime.getCurrentStringDate();
        String lsHoy = SDDateTime.getCurrentStringDate(SDDateTime.FORMAT.DATE);
        // A download date before today triggers the refresh; today's does not.
        assertTrue(SDDateTime.compareDate("14/08/2015", SDDateTime.FORMAT.DATE, lsAhora, SDDateTime.FORMAT.DATE) < 0);
        assertEquals(0, SDDateTime.compareDate(lsHoy, SDDateTime.FORMAT.DATE, lsAhora, SDDateTime.FORMAT.DATE));
        // dtfechaServicio comes as dd/MM/yyyy HH:mm.
        assertTrue(SDDateTime.compareDate(lsAhora, SDDateTime.FORMAT.DEFAULT_FORMAT_24H,
                "31/12/2999 23:59", SDDateTime.FORMAT.DEFAULT_FORMAT_24H) < 0);
        assertEquals("05/03/2024 14:07", SDDateTime.convertToString(
                SDDateTime.convertToDate("05/03/2024 14:07:09", SDDateTime.FORMAT.MILITAR_DATE_HOUR_POOL),
                SDDateTime.FORMAT.DEFAULT_FORMAT_24H));
    }
}
