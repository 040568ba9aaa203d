package pe.com.sielibsdroid.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilitario {

    /** Archivo de assets con los parametros de la aplicacion (servidores, cliente, producto). */
    public static final String ARCHIVO_PROPIEDADES = "params.properties";

    /**
     * Lee assets/params.properties. Si falta o no se puede leer devuelve un Properties vacio,
     * asi getProperty da null en lugar de fallar.
     */
    public static Properties readProperties(Context poContext) {
        Properties loProperties = new Properties();
        try (InputStream loStream = poContext.getAssets().open(ARCHIVO_PROPIEDADES)) {
            loProperties.load(loStream);
        } catch (Exception e) {
            Log.e("Utilitario", "readProperties: " + e.getMessage());
        }
        return loProperties;
    }

    /** Valor de una clave del archivo de parametros, o "" si no esta. */
    public static String fnReadParamProperty(Context poContext, String psKey) {
        return readProperties(poContext).getProperty(psKey, "");
    }

    /**
     * Redondea (mitad hacia arriba) a piDecimales con punto decimal y sin separador de miles,
     * p. ej. (12.345, 2) da "12.35" y (3, 1) da "3.0", para que el texto vuelva a leerse con
     * Double.parseDouble.
     */
    public static String fnFormatDecimal(double pdValor, int piDecimales) {
        return BigDecimal.valueOf(pdValor).setScale(piDecimales, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Convierte las secuencias de escape \\uXXXX que traen las direcciones en sus caracteres,
     * p. ej. "Pe\\u00f1a" da "Peña". null da "".
     */
    public static String fnConvertStringToUnicode(String psTexto) {
        if (psTexto == null) return "";
        Matcher loMatcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(psTexto);
        StringBuffer loSb = new StringBuffer();
        while (loMatcher.find()) {
            String lsCaracter = String.valueOf((char) Integer.parseInt(loMatcher.group(1), 16));
            loMatcher.appendReplacement(loSb, Matcher.quoteReplacement(lsCaracter));
        }
        loMatcher.appendTail(loSb);
        return loSb.toString();
    }
}
