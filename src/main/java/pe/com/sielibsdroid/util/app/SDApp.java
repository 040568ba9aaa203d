package pe.com.sielibsdroid.util.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class SDApp {

    /** Cierra las actividades de la tarea (si se llama desde una) y termina el proceso. */
    public static void destroyApp(Context poContext) {
        if (poContext instanceof Activity) {
            ((Activity) poContext).finishAffinity();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Abre de nuevo la actividad de inicio en una tarea limpia y termina el proceso actual. */
    public static void restartApp(Context poContext) {
        Intent loInicio = poContext.getPackageManager().getLaunchIntentForPackage(poContext.getPackageName());
        if (loInicio != null && loInicio.getComponent() != null) {
            poContext.startActivity(Intent.makeRestartActivityTask(loInicio.getComponent()));
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isPackageExisted(Context poContext, String psPaquete) {
        try {
            poContext.getPackageManager().getPackageInfo(psPaquete, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
