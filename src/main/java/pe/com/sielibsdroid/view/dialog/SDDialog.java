/*
 * Each public method only chooses the OK listener, whether a Cancel button appears and the Cancel
 * listener, then hands off to one of two private helpers. subAlerta builds an AlertDialog through
 * SDDialogBuilder, and subHoja configures an SDDialogBottomSheet. Both helpers wire the buttons
 * the same way and use the same cancelable rule, so the two looks behave alike.
 */
package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.fenlero.driver.R;

/**
 * Dialogos de un mensaje, como alerta (SDDialogBuilder) o como hoja inferior (SDDialogBottomSheet).
 * "Aceptar" cierra el dialogo y luego llama al listener; "Cancelar" solo lo cierra. Los que llevan
 * listener y sin "Cancelar" no se cierran con la tecla atras, asi el listener siempre se llega a llamar.
 */
public class SDDialog {

    /**
     * With no listener, OK only closes the dialog, and back also closes it.
     */
    public static void showAlertDialog(Context poContext, String psMensaje) {
        subAlerta(poContext, psMensaje, null, false, null);
    }

    public static void showAlertDialogListener(Context poContext, String psMensaje, View.OnClickListener poListener) {
        subAlerta(poContext, psMensaje, poListener, false, null);
    }

    /** Aceptar llama a poListener y Cancelar a poListenerCancelar; ambos cierran el dialogo antes. */
    public static void showAlertDialogListener(Context poContext, String psMensaje, View.OnClickListener poListener, View.OnClickListener poListenerCancelar) {
        subAlerta(poContext, psMensaje, poListener, true, poListenerCancelar);
    }

    /**
     * Cancel only closes the dialog, while OK closes it and calls poListener.
     */
    public static void showAlertDialogListenerWithCancel(Context poContext, String psMensaje, View.OnClickListener poListener) {
        subAlerta(poContext, psMensaje, poListener, true, null);
    }

    public static void showDialogBottomSheet(Context poContext, String psMensaje) {
        subHoja(poContext, psMensaje, null, false, null);
    }

    public static void showDialogBottomSheetListener(Context poContext, String psMensaje, View.OnClickListener poListener) {
        subHoja(poContext, psMensaje, poListener, false, null);
    }

    /** Aceptar llama a poListener y Cancelar a poListenerCancelar; ambos cierran la hoja antes. */
    public static void showDialogBottomSheetListener(Context poContext, String psMensaje, View.OnClickListener poListener, View.OnClickListener poListenerCancelar) {
        subHoja(poContext, psMensaje, poListener, true, poListenerCancelar);
    }

    public static void showDialogBottomSheetListenerWithCancel(Context poContext, String psMensaje, View.OnClickListener poListener) {
        subHoja(poContext, psMensaje, poListener, true, null);
    }

    private static void subAlerta(Context poContext, String psMensaje, View.OnClickListener poListener, boolean pbCancelar, View.OnClickListener poListenerCancelar) {
        SDDialogBuilder loBuilder = new SDDialogBuilder(poContext, psMensaje);
        // The one-element array lets the button lambdas, created before the dialog exists, reach
        // the AlertDialog from getAlertDialog. It is filled before show, so it is set by the time
        // any button can be pressed.
        final AlertDialog[] loDialog = new AlertDialog[1];
        loBuilder.setPositiveButton(poContext.getString(R.string.sd_view_aceptar), poView -> {
            loDialog[0].dismiss();
            if (poListener != null) {
                poListener.onClick(poView);
            }
        });
        if (pbCancelar) {
            loBuilder.setNegativeButton(poContext.getString(R.string.sd_view_cancelar), poView -> {
                loDialog[0].dismiss();
                if (poListenerCancelar != null) {
                    poListenerCancelar.onClick(poView);
                }
            });
        }
        // A listener without Cancel gives false, so the user must press OK. No listener, or a
        // Cancel button, gives true, and closing with back then calls neither listener.
        loBuilder.setCancelable(poListener == null || pbCancelar);
        loDialog[0] = loBuilder.getAlertDialog();
        loDialog[0].show();
    }

    private static void subHoja(Context poContext, String psMensaje, View.OnClickListener poListener, boolean pbCancelar, View.OnClickListener poListenerCancelar) {
        // The sheet is itself the dialog, so the lambdas capture it directly and need no holder.
        SDDialogBottomSheet loDialog = new SDDialogBottomSheet(poContext, psMensaje);
        loDialog.setPositiveButton(poContext.getString(R.string.sd_view_aceptar), poView -> {
            loDialog.dismiss();
            if (poListener != null) {
                poListener.onClick(poView);
            }
        });
        if (pbCancelar) {
            loDialog.setNegativeButton(poContext.getString(R.string.sd_view_cancelar), poView -> {
                loDialog.dismiss();
                if (poListenerCancelar != null) {
                    poListenerCancelar.onClick(poView);
                }
            });
        }
        // Same rule as subAlerta: the sheet can only be cancelled with back when there is no OK
        // listener or there is a Cancel button.
        loDialog.setCancelable(poListener == null || pbCancelar);
        loDialog.show();
    }
}
