package pe.com.sielibsdroid.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SDMath {

    /** Redondea (mitad hacia arriba) a piDecimales, p. ej. (-12.04637412, 6) da -12.046374. */
    public static double round(double pdValor, int piDecimales) {
        return BigDecimal.valueOf(pdValor).setScale(piDecimales, RoundingMode.HALF_UP).doubleValue();
    }

    /** round como texto con piDecimales fijos, p. ej. (2.5, 2) da "2.50". */
    public static String roundStr(double pdValor, int piDecimales) {
        return BigDecimal.valueOf(pdValor).setScale(piDecimales, RoundingMode.HALF_UP).toPlainString();
    }
}
