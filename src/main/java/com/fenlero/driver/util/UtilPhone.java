/*
 * Tells whether the app is in the foreground. It asks the system ActivityManager for the running
 * processes and looks for one named after the package with foreground importance. It keeps no
 * state.
 */
package com.fenlero.driver.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Estado del telefono respecto de la aplicacion.
 */
public class UtilPhone {

    /**
     * true si algun proceso de esta aplicacion esta en primer plano.
     */
    public static boolean appInForeground(Context poContext) {
        ActivityManager loActivityManager = (ActivityManager) poContext.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both lead to false at the next check.
        List<ActivityManager.RunningAppProcessInfo> loProcesos = loActivityManager == null ? null : loActivityManager.getRunningAppProcesses();
        if (loProcesos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo loProceso : loProcesos) {
            // Both tests must pass. A process of this app with any other importance is skipped.
            if (loProceso.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && loProceso.processName.equals(poContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
