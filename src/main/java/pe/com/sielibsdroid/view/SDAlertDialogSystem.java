package pe.com.sielibsdroid.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlero.driver.R;

import pe.com.sielibsdroid.util.ConfiguracionLib;

/**
 * Alerta de un boton que se muestra al construirla. Desde un servicio (contexto que no es un
 * Activity) va en una ventana sobre las otras aplicaciones, que pide el permiso
 * SYSTEM_ALERT_WINDOW. El titulo va en rojo para ERROR y en azul para los demas tipos. Aceptar
 * cierra la alerta hasta que el llamador le pone su propio listener con getBtnAccept().
 */
public class SDAlertDialogSystem {

    private final Dialog ioDialog;
    private final Button ioBtnAceptar;

    public SDAlertDialogSystem(Context poContext, String psTitulo, String psMensaje, ConfiguracionLib.EnumTypeDialog poTipo) {
        ioDialog = new Dialog(poContext);
        ioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ioDialog.setContentView(R.layout.sd_alert_dialog_system);
        ioDialog.setCancelable(false);
        if (!(poContext instanceof Activity)) {
            ioDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        TextView loTxvTitulo = ioDialog.findViewById(R.id.sd_ads_txvTitulo);
        loTxvTitulo.setText(psTitulo);
        loTxvTitulo.setBackgroundColor(ContextCompat.getColor(poContext,
                poTipo == ConfiguracionLib.EnumTypeDialog.ERROR ? R.color.sd_view_error : R.color.sd_view_informacion));
        ((TextView) ioDialog.findViewById(R.id.sd_ads_txvMensaje)).setText(psMensaje);
        ioBtnAceptar = ioDialog.findViewById(R.id.sd_ads_btnAceptar);
        ioBtnAceptar.setOnClickListener(poView -> dismiss());
        ioDialog.show();
    }

    public Button getBtnAccept() {
        return ioBtnAceptar;
    }

    public void dismiss() {
        ioDialog.dismiss();
    }
}
