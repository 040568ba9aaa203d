package pe.com.sielibsdroid.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlero.driver.R;

/**
 * Arma un AlertDialog con titulo, mensaje o un layout propio, y botones opcionales. Las vistas se
 * crean al construirlo, asi findViewById sirve antes de mostrar el dialogo. Los botones solo llaman
 * a su listener: cerrar el dialogo queda a cargo del listener.
 */
public class SDDialogBuilder {

    private final Context ioContext;
    private final View ioVista;
    private final TextView ioTxvTitulo;
    private final TextView ioTxvMensaje;
    private boolean ibCancelable = true;
    private AlertDialog ioDialog;

    public SDDialogBuilder(Context poContext) {
        ioContext = poContext;
        ioVista = LayoutInflater.from(poContext).inflate(R.layout.sd_dialog_builder, null);
        ioTxvTitulo = ioVista.findViewById(R.id.sd_db_txvTitulo);
        ioTxvMensaje = ioVista.findViewById(R.id.sd_db_txvMensaje);
    }

    public SDDialogBuilder(Context poContext, String psMensaje) {
        this(poContext);
        setMessage(psMensaje);
    }

    public SDDialogBuilder(Context poContext, String psTitulo, String psMensaje) {
        this(poContext, psMensaje);
        setTitle(psTitulo);
    }

    public SDDialogBuilder(Context poContext, int piLayout) {
        this(poContext);
        LayoutInflater.from(poContext).inflate(piLayout, (ViewGroup) ioVista.findViewById(R.id.sd_db_lytContenido), true);
    }

    public SDDialogBuilder(Context poContext, int piLayout, String psTitulo) {
        this(poContext, piLayout);
        setTitle(psTitulo);
    }

    public SDDialogBuilder(Context poContext, int piLayout, int piTitulo) {
        this(poContext, piLayout, poContext.getString(piTitulo));
    }

    public void setTitle(String psTitulo) {
        ioTxvTitulo.setText(psTitulo);
        ioTxvTitulo.setVisibility(View.VISIBLE);
    }

    /**
     * true oculta el titulo aunque se haya dado uno.
     */
    public void setTitleEmpty(boolean pbVacio) {
        ioTxvTitulo.setVisibility(pbVacio || ioTxvTitulo.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String psMensaje) {
        ioTxvMensaje.setText(psMensaje);
        ioTxvMensaje.setVisibility(View.VISIBLE);
    }

    public void setCancelable(boolean pbCancelable) {
        ibCancelable = pbCancelable;
        if (ioDialog != null) {
            ioDialog.setCancelable(pbCancelable);
        }
    }

    public void setPositiveButton(String psTexto, View.OnClickListener poListener) {
        subBoton(R.id.sd_db_btnPositivo, psTexto, poListener);
    }

    public void setNegativeButton(String psTexto, View.OnClickListener poListener) {
        subBoton(R.id.sd_db_btnNegativo, psTexto, poListener);
    }

    public <T extends View> T findViewById(int piId) {
        return ioVista.findViewById(piId);
    }

    /**
     * Crea el dialogo la primera vez; las siguientes llamadas devuelven el mismo.
     */
    public AlertDialog getAlertDialog() {
        if (ioDialog == null) {
            ioDialog = new AlertDialog.Builder(ioContext).setView(ioVista).setCancelable(ibCancelable).create();
        }
        return ioDialog;
    }

    /**
     * El dialogo ya creado por getAlertDialog().
     */
    public AlertDialog getDialogCreate() {
        return getAlertDialog();
    }

    private void subBoton(int piId, String psTexto, View.OnClickListener poListener) {
        Button loBoton = ioVista.findViewById(piId);
        loBoton.setText(psTexto);
        loBoton.setOnClickListener(poListener);
        loBoton.setVisibility(View.VISIBLE);
    }
}
