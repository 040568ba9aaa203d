package pe.com.renlerel.util;

/**
 * Text helpers for values the app stores.
 */
public class UtilText {

    /**
     * Text fit for a stored address or name: null becomes "", line breaks and tabs become one
     * space, quotes are dropped and the ends are trimmed.
     */
    public static String cleanString(String psTexto) {
        if (psTexto == null) {
            return "";
        }
        return psTexto.replaceAll("[\\r\\n\\t]+", " ").replaceAll("[\"']", "").trim();
    }
}
