package com.fenlero.driver.util;

/**
 * Ayudas de texto para direcciones y nombres.
 */
public class UtilText {

    /**
     * Texto apto para guardar: null queda "", saltos de linea y tabulaciones pasan a un espacio,
     * sin espacios en los extremos.
     */
    public static String cleanString(String psTexto) {
        if (psTexto == null) {
            return "";
        }
        return psTexto.replaceAll("[\\r\\n\\t]+", " ").trim();
    }

    public static String capitalizeFully(String psTexto) {
        return capitalizeFully(psTexto, ' ');
    }

    /**
     * Cada palabra (separada por pcSeparador) con la primera letra en mayuscula y el resto en minuscula.
     */
    public static String capitalizeFully(String psTexto, char pcSeparador) {
        if (psTexto == null || psTexto.isEmpty()) {
            return psTexto;
        }
        StringBuilder loTexto = new StringBuilder(psTexto.length());
        boolean lbInicio = true;
        for (char lcCaracter : psTexto.toLowerCase().toCharArray()) {
            loTexto.append(lbInicio ? Character.toTitleCase(lcCaracter) : lcCaracter);
            lbInicio = lcCaracter == pcSeparador;
        }
        return loTexto.toString();
    }
}
