/*
 * Reads the installed versionName and the version shown on the store page on a worker thread, then
 * posts a Result to the main thread for the listener. The page is downloaded, the version is
 * pulled out with two regex patterns, and the two versions are compared part by part as numbers.
 */
package pe.com.sielibsdroid.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenlero.driver.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compara la version instalada con la publicada en la tienda (pagina R.string.sielib_url_tienda
 * del paquete). Trabaja en segundo plano y entrega el resultado en el hilo principal. Si la
 * tienda no responde o no se encuentra la version, no hay version nueva.
 */
public class CheckVersion {

    public interface ITaskComplete {
        void onTaskComplete(Result result);
    }

    public static class Result {
        private final String versionInstalada;
        private final String versionTienda;

        Result(String versionInstalada, String versionTienda) {
            this.versionInstalada = versionInstalada;
            this.versionTienda = versionTienda;
        }

        public boolean hasNewVersion() {
            // Example: store "2.6.10" and installed "2.6.9" first differ at the third part, where
            // 10 > 9, so the result is true. If the installed version is "", every installed part
            // counts as 0, so any store version with a nonzero part is newer.
            return versionTienda != null && fnCompararVersiones(versionTienda, versionInstalada) > 0;
        }
    }

    /**
     * Tried first: the first dotted number between > and < that follows the text "Current
     * Version", searched across lines.
     */
    private static final Pattern VERSION_ACTUAL = Pattern.compile("Current Version.*?>(\\d+(?:\\.\\d+)+)<", Pattern.DOTALL);
    /**
     * Fallback: a dotted number inside [[[" and "]].
     */
    private static final Pattern VERSION_DATOS = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    private final Context ioContext;
    private ITaskComplete ioListener;

    public CheckVersion(Context poContext) {
        this.ioContext = poContext;
    }

    public void setOnTaskCompleteListener(ITaskComplete poListener) {
        this.ioListener = poListener;
    }

    /**
     * Each call starts a new thread. The listener is read only when the result is delivered, so a
     * listener set before then still receives it.
     */
    public void execute() {
        final Handler loPrincipal = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Result loResultado = new Result(fnVersionInstalada(), fnVersionTienda());
            loPrincipal.post(() -> {
                if (ioListener != null) ioListener.onTaskComplete(loResultado);
            });
        }, "CheckVersion").start();
    }

    private String fnVersionInstalada() {
        try {
            return ioContext.getPackageManager().getPackageInfo(ioContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the package info cannot be read, the installed version is "", which compares as
            // 0.
            return "";
        }
    }

    private String fnVersionTienda() {
        HttpURLConnection loConexion = null;
        try {
            URL loUrl = new URL(ioContext.getString(R.string.sielib_url_tienda, ioContext.getPackageName()));
            loConexion = (HttpURLConnection) loUrl.openConnection();
            loConexion.setConnectTimeout(10000);
            loConexion.setReadTimeout(10000);
            // Any status other than 200 gives null without reading the body.
            if (loConexion.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream loBytes = new ByteArrayOutputStream();
            try (InputStream loStream = loConexion.getInputStream()) {
                byte[] laBuffer = new byte[8192];
                for (int n; (n = loStream.read(laBuffer)) > 0; ) loBytes.write(laBuffer, 0, n);
            }
            return fnVersionDePagina(new String(loBytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("CheckVersion", "fnVersionTienda: " + e.getMessage());
            return null;
        } finally {
            // Disconnecting in finally releases the connection on success, on the early return and
            // on exceptions alike.
            if (loConexion != null) loConexion.disconnect();
        }
    }

    /** La version publicada que muestra la pagina de la tienda, o null. */
    static String fnVersionDePagina(String psHtml) {
        Matcher loMatcher = VERSION_ACTUAL.matcher(psHtml);
        if (loMatcher.find()) return loMatcher.group(1);
        loMatcher = VERSION_DATOS.matcher(psHtml);
        return loMatcher.find() ? loMatcher.group(1) : null;
    }

    /**
     * Compara versiones por partes numericas: "2.6.3.10" es mayor que "2.6.3.5" y "2.6" igual a
     * "2.6.0". Una parte no numerica cuenta como 0.
     */
    static int fnCompararVersiones(String psVersion1, String psVersion2) {
        String[] laPartes1 = psVersion1 == null ? new String[0] : psVersion1.split("\\.");
        String[] laPartes2 = psVersion2 == null ? new String[0] : psVersion2.split("\\.");
        for (int i = 0; i < Math.max(laPartes1.length, laPartes2.length); i++) {
            // fnParte reads missing trailing parts as 0. Parts are longs, so values beyond the int
            // range still compare correctly.
            int liComparacion = Long.compare(fnParte(laPartes1, i), fnParte(laPartes2, i));
            if (liComparacion != 0) return liComparacion;
        }
        return 0;
    }

    private static long fnParte(String[] paPartes, int piIndice) {
        if (piIndice >= paPartes.length) return 0;
        try {
            return Long.parseLong(paPartes[piIndice].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
