/*
 * Base for started services that receive HttpConexion results and can show progress dialogs over
 * other apps. Each arriving connection is stored by its http key, and then subAccDesMensaje is
 * called with that key so subclasses can read the result through the getters. Progress dialogs are
 * kept per integer id, so several can be opened and closed independently.
 */
package pe.com.sielibsdroid.service;

import android.util.Log;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;

/**
 * Base de los servicios. Los resultados de HttpConexion con SD_SERVICE llegan a
 * subAccDesMensaje(llave).
 */
public abstract class SDService extends Service implements HttpConexion.SDReceptorHttp {

    private final Map<Long, HttpConexion<?>> ioMapHttpConexion = new HashMap<>();
    private final Map<Integer, ProgressDialog> ioMapProgreso = new HashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Muestra sobre las demas aplicaciones un dialogo de progreso, identificado por piId. */
    public void showProgressDialog(String psMensaje, int piId) {
        // Closing first keeps at most one dialog per id; otherwise an older dialog with the same
        // id would stay on screen untracked.
        closeProgressDialog(piId);
        ProgressDialog loDialogo = new ProgressDialog(this);
        loDialogo.setMessage(psMensaje);
        loDialogo.setCancelable(false);
        // A service has no activity window, so the dialog needs an overlay window type:
        // TYPE_APPLICATION_OVERLAY from Android 8 and TYPE_PHONE before that. The type must be set
        // before show().
        loDialogo.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        loDialogo.show();
        ioMapProgreso.put(piId, loDialogo);
    }

    public void closeProgressDialog(int piId) {
        ProgressDialog loDialogo = ioMapProgreso.remove(piId);
        if (loDialogo != null && loDialogo.isShowing()) loDialogo.dismiss();
    }

    /** Recibe el resultado de una conexion (HttpConexion ya mostro su mensaje, si lo traia). */
    protected void subAccDesMensaje(long plHttpKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje " + getIdHttpResultado(plHttpKey));
    }

    @Override
    public void subRecibirHttpConexion(HttpConexion<?> poHttpConexion) {
        // The connection is stored before the callback so the getters already find it; a later
        // connection with the same key replaces it.
        ioMapHttpConexion.put(poHttpConexion.getHttpKey(), poHttpConexion);
        subAccDesMensaje(poHttpConexion.getHttpKey());
    }

    public HttpConexion<?> getHttpConexion(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey);
    }

    public EnumServerResponse getIdHttpResultado(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey).getIdHttpResultado();
    }

    public String getHttpResultado(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey).getHttpResultado();
    }
}
