/*
 * Formats and parses dates with a pattern the caller supplies. A new Locale.US SimpleDateFormat is
 * created on each call, so no formatter is shared and month names and digits do not follow the
 * device locale.
 */
package pe.com.sielibsdroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String fnGetFechaHoraActual(String psFormato) {
        return fnGetFechaHoraActualWithDate(psFormato, new Date());
    }

    public static String fnGetFechaHoraActualWithDate(String psFormato, Date poFecha) {
        return new SimpleDateFormat(psFormato, Locale.US).format(poFecha);
    }

    public static Date fnGetDateWithStringFormat(String psFormato, String psFecha) throws ParseException {
        return new SimpleDateFormat(psFormato, Locale.US).parse(psFecha);
    }
}
