package pe.com.sielibsdroid.service;

import android.app.Service;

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

    /** Por defecto muestra el mensaje de los resultados OK_MSG y ERROR_MSG. */
    protected void subAccDesMensaje(long plHttpKey) {
        getHttpConexion(plHttpKey).subMostrarMensaje(this);
    }

    @Override
    public void subRecibirHttpConexion(HttpConexion<?> poHttpConexion) {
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
