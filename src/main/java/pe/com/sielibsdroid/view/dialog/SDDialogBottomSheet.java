/*
 * Wraps a Material BottomSheetDialog whose base view is inflated once, in the private constructor.
 * The public constructors then build on that view by inflating a custom layout into its content
 * container, showing a message, or adding a title. Each setter makes its target view visible, and
 * all lookups go through the same view tree, so views can be changed before or after show().
 * Buttons are wired through subBoton, which wraps the caller's listener so the dialog can be
 * dismissed first. show, hide, dismiss, isShowing and setCancelable simply forward to the wrapped
 * dialog.
 */
package pe.com.sielibsdroid.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenlero.driver.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Dialogo que sube desde el borde inferior, con titulo, mensaje o un layout propio, y botones
 * opcionales. Las vistas se crean al construirlo, asi findViewById sirve antes de show(). Con un
 * contexto que no es un Activity (un servicio) se muestra sobre las otras aplicaciones.
 */
public class SDDialogBottomSheet {

    /**
     * Created with a themed context; every inflation uses ioDialog.getContext() so custom layouts
     * get the bottom sheet theme rather than the caller's.
     */
    private final BottomSheetDialog ioDialog;
    /**
     * Root of sd_dialog_bottom_sheet, set once as the dialog's content; every findViewById in this
     * class searches only this tree.
     */
    private final View ioVista;
    private final TextView ioTxvTitulo;
    /**
     * Read when a button is clicked, not when it is set, so hideAfterClick may be called before or
     * after the buttons.
     */
    private boolean ibOcultarAlClick = false;

    public SDDialogBottomSheet(Context poContext, int piLayout) {
        this(poContext);
        // attachToRoot is true, so the custom layout is added under sd_dbs_lytContenido and takes
        // that container's layout params; the id must name a ViewGroup in the base layout.
        LayoutInflater.from(ioDialog.getContext()).inflate(piLayout, (ViewGroup) ioVista.findViewById(R.id.sd_dbs_lytContenido), true);
    }

    public SDDialogBottomSheet(Context poContext, int piLayout, String psTitulo) {
        this(poContext, piLayout);
        // Runs after the layout is inflated, so the title shows above a custom body.
        setTitle(psTitulo);
    }

    public SDDialogBottomSheet(Context poContext, String psMensaje) {
        this(poContext);
        TextView loTxvMensaje = ioVista.findViewById(R.id.sd_dbs_txvMensaje);
        loTxvMensaje.setText(psMensaje);
        // The message view is made visible only here, so the layout constructors leave it as the
        // base layout has it.
        loTxvMensaje.setVisibility(View.VISIBLE);
    }

    private SDDialogBottomSheet(Context poContext) {
        // Sin un tema Material en el contexto (p. ej. el de la aplicacion) se usa el de la libreria.
        boolean lbTemaMaterial = poContext.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, new TypedValue(), true);
        // A theme of 0 lets BottomSheetDialog resolve bottomSheetDialogTheme from the context
        // itself.
        ioDialog = new BottomSheetDialog(poContext, lbTemaMaterial ? 0 : R.style.Theme_MaterialComponents_Light_BottomSheetDialog);
        // A non-Activity context has no window token, so the window gets an overlay type:
        // TYPE_APPLICATION_OVERLAY from API 26 on, TYPE_PHONE before. On Android, showing such a
        // window requires the draw-over-other-apps permission.
        if (!(poContext instanceof Activity)) {
            ioDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        // Inflated with a null parent because the dialog supplies the container when
        // setContentView runs below.
        ioVista = LayoutInflater.from(ioDialog.getContext()).inflate(R.layout.sd_dialog_bottom_sheet, null);
        ioTxvTitulo = ioVista.findViewById(R.id.sd_dbs_txvTitulo);
        ioDialog.setContentView(ioVista);
    }

    public void setTitle(String psTitulo) {
        // Any string, even an empty one, makes the title visible.
        ioTxvTitulo.setText(psTitulo);
        ioTxvTitulo.setVisibility(View.VISIBLE);
    }

    /**
     * true: cada boton cierra el dialogo antes de llamar a su listener.
     */
    public void hideAfterClick(boolean pbOcultar) {
        ibOcultarAlClick = pbOcultar;
    }

    public void setPositiveButton(String psTexto, View.OnClickListener poListener) {
        subBoton(R.id.sd_dbs_btnPositivo, psTexto, poListener);
    }

    public void setNegativeButton(String psTexto, View.OnClickListener poListener) {
        subBoton(R.id.sd_dbs_btnNegativo, psTexto, poListener);
    }

    public void hidePositiveButton() {
        ioVista.findViewById(R.id.sd_dbs_btnPositivo).setVisibility(View.GONE);
    }

    public void hideNegativeButton() {
        ioVista.findViewById(R.id.sd_dbs_btnNegativo).setVisibility(View.GONE);
    }

    public void showNegativeButton() {
        // Only restores visibility; the text and listener are kept from the last setNegativeButton
        // call.
        ioVista.findViewById(R.id.sd_dbs_btnNegativo).setVisibility(View.VISIBLE);
    }

    public <T extends View> T findViewById(int piId) {
        // Returns null when the id is not in this dialog's tree.
        return ioVista.findViewById(piId);
    }

    public void setCancelable(boolean pbCancelable) {
        ioDialog.setCancelable(pbCancelable);
    }

    public boolean isShowing() {
        return ioDialog.isShowing();
    }

    public void show() {
        ioDialog.show();
    }

    public void hide() {
        // The window stays attached and can be shown again, while isShowing() turns false;
        // dismiss() tears it down.
        ioDialog.hide();
    }

    public void dismiss() {
        ioDialog.dismiss();
    }

    private void subBoton(int piId, String psTexto, final View.OnClickListener poListener) {
        // Each call replaces the button's previous click listener.
        Button loBoton = ioVista.findViewById(piId);
        loBoton.setText(psTexto);
        loBoton.setVisibility(View.VISIBLE);
        loBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View poView) {
                if (ibOcultarAlClick) {
                    // Dismissing before the listener runs means the listener sees the dialog
                    // already closed and can open another one.
                    ioDialog.dismiss();
                }
                // A null listener is allowed; the button then only closes the dialog, if
                // hideAfterClick(true) was set.
                if (poListener != null) {
                    poListener.onClick(poView);
                }
            }
        });
    }
}
