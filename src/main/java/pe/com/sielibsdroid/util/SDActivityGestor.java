package pe.com.sielibsdroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lleva las actividades abiertas (SDCompactActivity las registra al crearse y las quita al
 * destruirse) y cual esta al frente, para que los resultados HTTP lleguen a la pantalla que
 * corresponde. La lista es comun a todas las instancias.
 */
public class SDActivityGestor {

    private static final SDActivityGestor ioInstance = new SDActivityGestor();
    private static final List<Activity> ioActividades = new ArrayList<>();
    private static Activity ioActividadActual;

    public static SDActivityGestor getInstance() {
        return ioInstance;
    }

    public synchronized void subAgregarActividad(Activity poActivity) {
        if (!ioActividades.contains(poActivity)) {
            ioActividades.add(poActivity);
        }
    }

    public synchronized void subSetActividadActual(Activity poActivity) {
        ioActividadActual = poActivity;
    }

    public synchronized void subQuitarActividad(Activity poActivity) {
        ioActividades.remove(poActivity);
        if (ioActividadActual == poActivity) {
            ioActividadActual = ioActividades.isEmpty() ? null : ioActividades.get(ioActividades.size() - 1);
        }
    }

    /** La ultima actividad que paso a primer plano (o la ultima abierta si esa se cerro). */
    public synchronized Activity getCurrentActivity() {
        return ioActividadActual;
    }

    /** Cierra todas las actividades abiertas menos poActivity. */
    public synchronized void killActivityAllButThis(Activity poActivity) {
        for (Activity loActivity : new ArrayList<>(ioActividades)) {
            if (loActivity != poActivity) {
                loActivity.finish();
            }
        }
    }

    /**
     * Cierra todas las actividades abiertas. Con pbRestart vuelve a abrir la actividad de inicio
     * de la aplicacion en una tarea nueva.
     */
    public void exitApplication(Context poContext, boolean pbRestart) {
        List<Activity> loAbiertas;
        synchronized (this) {
            loAbiertas = new ArrayList<>(ioActividades);
        }
        for (Activity loActivity : loAbiertas) {
            loActivity.finish();
        }
        if (pbRestart) {
            subAbrirInicio(poContext);
        }
    }

    /** Vuelve a empezar la aplicacion desde su actividad de inicio. */
    public void restartApplication(Context poContext) {
        exitApplication(poContext, true);
    }

    private void subAbrirInicio(Context poContext) {
        Intent loIntent = poContext.getPackageManager().getLaunchIntentForPackage(poContext.getPackageName());
        if (loIntent != null) {
            loIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            poContext.getApplicationContext().startActivity(loIntent);
        }
    }
}
