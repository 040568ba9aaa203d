package pe.com.sielibsdroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lectura y escritura de textos en las preferencias por defecto de la aplicacion
 * (archivo "<paquete>_preferences"). Una clave sin valor se lee como "".
 */
public class SDPreference {

    private static SharedPreferences fnPreferencias(Context poContext) {
        return poContext.getSharedPreferences(poContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String fnRead(Context poContext, String psKey) {
        return fnPreferencias(poContext).getString(psKey, "");
    }

    /**
     * commit() escribe en el acto: varios llamadores cierran el proceso justo despues.
     */
    public static void fnWrite(Context poContext, String psKey, String psValue) {
        fnPreferencias(poContext).edit().putString(psKey, psValue).commit();
    }
}
