/*
 * Shows a message dialog built from the dialog_universal layout, with no title. The cancel button
 * is hidden unless requested. Each button first dismisses the dialog and then calls its own
 * listener if one was given, so either listener may be null.
 */
package com.fenlero.driver.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlero.driver.R;
import com.fenlero.driver.listener.OnDialogButtonClickListener;
import com.fenlero.driver.listener.onDialogNegativeClickListener;

import pe.com.sielibsdroid.view.dialog.SDDialogBuilder;

/**
 * Dialogo de mensaje con boton aceptar y, si se pide, boton cancelar (layout dialog_universal).
 */
public class DialogUniversal {

    public void showAlertUniversal(Context poContext, String psMensaje, boolean pbVisibleCancel,
                                   final OnDialogButtonClickListener poListener,
                                   final onDialogNegativeClickListener poListenerNegative) {
        // The layout must contain btn_aceptar, btn_cancel and txv_body, which the lines below look
        // up.
        SDDialogBuilder loBuilder = new SDDialogBuilder(poContext, R.layout.dialog_universal);
        loBuilder.setTitleEmpty(true);
        Button loBtnAceptar = loBuilder.findViewById(R.id.btn_aceptar);
        Button loBtnCancelar = loBuilder.findViewById(R.id.btn_cancel);
        TextView loTxvBody = loBuilder.findViewById(R.id.txv_body);
        loTxvBody.setText(psMensaje);
        // With GONE, the hidden cancel button also takes no space in the layout.
        loBtnCancelar.setVisibility(pbVisibleCancel ? View.VISIBLE : View.GONE);
        // The dialog is obtained before the listeners are attached so that both click handlers can
        // capture it and dismiss it.
        final AlertDialog loDialog = loBuilder.getAlertDialog();
        loBtnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so anything the listener shows appears after
                // this dialog is closed.
                loDialog.dismiss();
                if (poListener != null) {
                    poListener.onPositiveButtonClick();
                }
            }
        });
        loBtnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loDialog.dismiss();
                if (poListenerNegative != null) {
                    poListenerNegative.onNegativeButtonClick();
                }
            }
        });
        loDialog.show();
    }
}
