package pe.com.sielibsdroid.util.type;

public class SDString {

    /** null o sin caracteres visibles. */
    public static boolean isEmpty(String psTexto) {
        return psTexto == null || psTexto.trim().isEmpty();
    }

    /** Solo digitos, al menos uno. */
    public static boolean isNumber(String psTexto) {
        return psTexto != null && psTexto.matches("\\d+");
    }

    /** Solo letras, al menos una. */
    public static boolean isText(String psTexto) {
        return psTexto != null && psTexto.matches("\\p{L}+");
    }

    /** Como String.valueOf, pero null da "". */
    public static String valueOf(Object poValor) {
        return poValor == null ? "" : String.valueOf(poValor);
    }
}
