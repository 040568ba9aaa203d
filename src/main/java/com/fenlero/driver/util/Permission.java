package com.fenlero.driver.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Verificacion de permisos en tiempo de ejecucion.
 */
public class Permission {

    /**
     * true si todos los resultados de la solicitud fueron concedidos (y hubo alguno).
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults == null || grantResults.length < 1) {
            return false;
        }
        for (int liResultado : grantResults) {
            if (liResultado != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * true si la aplicacion ya tiene todos los permisos dados.
     */
    public static boolean verifyPermissions(Context poContext, String[] permissions) {
        for (String lsPermiso : permissions) {
            if (ContextCompat.checkSelfPermission(poContext, lsPermiso) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
