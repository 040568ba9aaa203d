package pe.com.sielibsdroid.view.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Iconos de la barra de estado oscuros (para fondos claros) o claros (para fondos oscuros).
 */
public class LightStatusBarUtils {

    public static void setLightStatusBar(Activity poActivity, boolean pbClara) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View loDecor = poActivity.getWindow().getDecorView();
        int liFlags = loDecor.getSystemUiVisibility();
        if (pbClara) {
            liFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            liFlags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        loDecor.setSystemUiVisibility(liFlags);
    }
}
