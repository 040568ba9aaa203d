package pe.com.sielibsdroid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

/**
 * Aplicacion base: guarda el contexto de la aplicacion para la libreria, el nombre y los colores
 * que la app le da, y avisa con onAppForegrounded / onAppBackgrounded cuando la primera actividad se muestra o
 * la ultima deja de verse.
 */
public class SieMultiDexApplication extends MultiDexApplication {

    private static Context ioContext;
    private String isNameApp;
    private String isColorPrimary;
    private String isColorAccent;
    private int iiActividadesVisibles;

    @Override
    public void onCreate() {
        super.onCreate();
        ioContext = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity poActivity) {
                if (iiActividadesVisibles++ == 0) {
                    onAppForegrounded();
                }
            }

            @Override
            public void onActivityStopped(Activity poActivity) {
                if (iiActividadesVisibles > 0 && --iiActividadesVisibles == 0) {
                    onAppBackgrounded();
                }
            }

            @Override
            public void onActivityCreated(Activity poActivity, Bundle poBundle) {
            }

            @Override
            public void onActivityResumed(Activity poActivity) {
            }

            @Override
            public void onActivityPaused(Activity poActivity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity poActivity, Bundle poBundle) {
            }

            @Override
            public void onActivityDestroyed(Activity poActivity) {
            }
        });
    }

    public static Context getContext() {
        return ioContext;
    }

    /** La app paso a primer plano. */
    public void onAppForegrounded() {
    }

    /** Ninguna actividad de la app esta visible. */
    public void onAppBackgrounded() {
    }

    public String getNameApp() {
        return isNameApp;
    }

    public void setNameApp(String psNameApp) {
        isNameApp = psNameApp;
    }

    public void setColorPrimary(String psColorPrimary) {
        isColorPrimary = psColorPrimary;
    }

    public void setColorAccent(String psColorAccent) {
        isColorAccent = psColorAccent;
    }
}
