package pe.com.sielibsdroid.util;

import android.view.View;
import android.view.ViewGroup;

public class SDView {

    /** Margenes en pixeles; no hace nada si el padre no admite margenes. */
    public static void setMargins(View poView, int piIzquierda, int piArriba, int piDerecha, int piAbajo) {
        if (poView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams loParams = (ViewGroup.MarginLayoutParams) poView.getLayoutParams();
            loParams.setMargins(piIzquierda, piArriba, piDerecha, piAbajo);
            poView.requestLayout();
        }
    }
}
