package pe.com.sielibsdroid._deprecated;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bitacora en archivo. La carpeta la fija DaoConfiguracion.subDataFramework; antes de eso las
 * lineas solo van a Logcat.
 */
public class SDCard {

    private static File ioArchivoLog;

    public static void subDefinirArchivoLog(File poArchivo) {
        ioArchivoLog = poArchivo;
    }

    /** Agrega "fecha hora texto" al final del archivo de bitacora. */
    public static synchronized void writeLineLog(String psLinea) {
        Log.v("SDCard", psLinea);
        if (ioArchivoLog == null) return;
        String lsFecha = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter loWriter = new FileWriter(ioArchivoLog, true)) {
            loWriter.write(lsFecha + " " + psLinea + "\n");
        } catch (Exception e) {
            Log.e("SDCard", "writeLineLog: " + e.getMessage());
        }
    }
}
