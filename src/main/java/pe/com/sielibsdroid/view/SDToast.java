package pe.com.sielibsdroid.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlero.driver.R;

/**
 * Mensajes cortos en pantalla. Todos comparten un solo Toast, asi un mensaje nuevo reemplaza al que
 * aun se muestra y hideToast() lo puede quitar.
 */
public class SDToast {

    private static Toast ioToast;

    public static void showToast(Context poContext, String psMensaje) {
        subMostrar(Toast.makeText(poContext, psMensaje, Toast.LENGTH_LONG), Gravity.CENTER);
    }

    /**
     * Muestra el mensaje solo durante piMilisegundos y luego lo oculta.
     */
    public static void showToast(Context poContext, String psMensaje, int piMilisegundos) {
        final Toast loToast = Toast.makeText(poContext, psMensaje, Toast.LENGTH_LONG);
        subMostrar(loToast, Gravity.CENTER);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loToast.cancel();
            }
        }, piMilisegundos);
    }

    /**
     * Muestra el mensaje con el diseño propio (R.layout.sd_toast) en el centro de la pantalla.
     */
    public static void showToastCustom(Context poContext, String psMensaje) {
        showToastCustomWithPosition(poContext, psMensaje, Gravity.CENTER);
    }

    /**
     * Como showToastCustom, en la posicion piGravity (una constante de Gravity).
     */
    public static void showToastCustomWithPosition(Context poContext, String psMensaje, int piGravity) {
        View loVista = LayoutInflater.from(poContext).inflate(R.layout.sd_toast, null);
        ((TextView) loVista.findViewById(R.id.sd_toast_txvMensaje)).setText(psMensaje);
        Toast loToast = new Toast(poContext);
        loToast.setDuration(Toast.LENGTH_LONG);
        loToast.setView(loVista);
        subMostrar(loToast, piGravity);
    }

    public static void hideToast() {
        if (ioToast != null) {
            ioToast.cancel();
            ioToast = null;
        }
    }

    private static void subMostrar(Toast poToast, int piGravity) {
        hideToast();
        poToast.setGravity(piGravity, 0, 0);
        ioToast = poToast;
        poToast.show();
    }
}
