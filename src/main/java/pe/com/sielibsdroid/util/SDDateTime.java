package pe.com.sielibsdroid.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Fechas como texto. Sin formato se usa "dd/MM/yyyy HH:mm:ss"; al leer, SimpleDateFormat ignora
 * lo que sobra al final, asi un texto con segundos se lee tambien con DEFAULT_FORMAT_24H.
 */
public class SDDateTime {

    public enum FORMAT {
        DATE("dd/MM/yyyy"),
        DEFAULT_FORMAT_24H("dd/MM/yyyy HH:mm"),
        MILITAR_DATE_HOUR_POOL("dd/MM/yyyy HH:mm:ss");

        private final String patron;

        FORMAT(String psPatron) {
            this.patron = psPatron;
        }

        public String getPatron() {
            return patron;
        }
    }

    private static final String FORMATO_COMPLETO = "dd/MM/yyyy HH:mm:ss";

    private static SimpleDateFormat fnFormato(String psPatron) {
        return new SimpleDateFormat(psPatron, Locale.US);
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getCurrentStringDate() {
        return fnFormato(FORMATO_COMPLETO).format(new Date());
    }

    public static String getCurrentStringDate(FORMAT poFormato) {
        return convertToString(new Date(), poFormato);
    }

    public static String convertToString(Date poFecha) {
        return fnFormato(FORMATO_COMPLETO).format(poFecha);
    }

    public static String convertToString(Date poFecha, FORMAT poFormato) {
        return fnFormato(poFormato.getPatron()).format(poFecha);
    }

    public static Date convertToDate(String psFecha, FORMAT poFormato) throws ParseException {
        return fnFormato(poFormato.getPatron()).parse(psFecha);
    }

    /**
     * Negativo si la primera fecha es anterior a la segunda, 0 si son iguales, positivo si es
     * posterior. Cada texto se lee con su formato.
     */
    public static int compareDate(String psFecha1, FORMAT poFormato1, String psFecha2, FORMAT poFormato2)
            throws ParseException {
        return convertToDate(psFecha1, poFormato1).compareTo(convertToDate(psFecha2, poFormato2));
    }
}
