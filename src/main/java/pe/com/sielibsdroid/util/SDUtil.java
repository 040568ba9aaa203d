/*
 * Small view helpers: resolving a color resource, writing it as hex, and hiding the soft keyboard.
 */
package pe.com.sielibsdroid.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public class SDUtil {

    public static int getColor(Context poContext, int piIdColor) {
        return ContextCompat.getColor(poContext, piIdColor);
    }

    /** El color del recurso como "#RRGGBB". */
    public static String getColorHEX(Context poContext, int piIdColor) {
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF3F51B5 becomes "#3F51B5"; %06X keeps
        // leading zeros.
        return String.format("#%06X", 0xFFFFFF & getColor(poContext, piIdColor));
    }

    public static void keyboardHide(Activity poActivity) {
        View loView = poActivity.getCurrentFocus();
        // With nothing focused, the decor view still supplies a window token for hiding the
        // keyboard.
        if (loView == null) loView = poActivity.getWindow().getDecorView();
        InputMethodManager loImm = (InputMethodManager) poActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        loImm.hideSoftInputFromWindow(loView.getWindowToken(), 0);
    }
}
