package com.fenlero.driver;

import android.content.Context;

/**
 * Preferencias "publicas": un archivo aparte del de SDPreference con los valores que esta
 * aplicacion comparte con las otras aplicaciones de la comunidad (p. ej. key_ComunidadLogin).
 */
public class SDPreferenceX {

    public static final String PREFERENCIAS_PUBLICAS = "SDPreferenceX_public";

    public static void fnWritePublic(Context poContext, String psKey, String psValue) {
        poContext.getApplicationContext().getSharedPreferences(PREFERENCIAS_PUBLICAS, Context.MODE_PRIVATE)
                .edit().putString(psKey, psValue).apply();
    }

    public static String fnReadPublic(Context poContext, String psKey) {
        return poContext.getApplicationContext().getSharedPreferences(PREFERENCIAS_PUBLICAS, Context.MODE_PRIVATE)
                .getString(psKey, "");
    }
}
