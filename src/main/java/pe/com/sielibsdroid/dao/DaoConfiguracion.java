package pe.com.sielibsdroid.dao;

import android.content.Context;

import java.io.File;

import pe.com.sielibsdroid._deprecated.SDCard;

/** Datos de la aplicacion que la libreria necesita. */
public class DaoConfiguracion {

    private final Context ioContext;

    public DaoConfiguracion(Context poContext) {
        this.ioContext = poContext;
    }

    /**
     * Registra el paquete de la aplicacion: la bitacora de SDCard va a
     * &lt;archivos externos de la app, o internos si no hay&gt;/&lt;paquete&gt;.log.
     */
    public void subDataFramework(String psPaquete) {
        File loCarpeta = ioContext.getExternalFilesDir(null);
        if (loCarpeta == null) loCarpeta = ioContext.getFilesDir();
        SDCard.subDefinirArchivoLog(new File(loCarpeta, psPaquete + ".log"));
    }
}
