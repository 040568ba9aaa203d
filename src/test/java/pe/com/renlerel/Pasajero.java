package pe.com.renlerel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import pe.com.sielibsdroid.conection.HttpConexion;

/**
 * The library's caller, as a passenger screen would be: a context that receives each connection's
 * result (HttpConexion delivers it to the context it was given, with SD_SERVICE) and waits for it
 * on the main looper. Used by the example (EjemploPasajero) and the tests.
 */
public class Pasajero extends ContextWrapper implements HttpConexion.SDReceptorHttp {

    /** A call that starts one connection of the library. */
    public interface Llamada {
        void ejecutar() throws Exception;
    }

    private volatile HttpConexion<?> ioUltima;

    public Pasajero(Context poBase) {
        super(poBase);
    }

    @Override
    public void subRecibirHttpConexion(HttpConexion<?> poHttpConexion) {
        ioUltima = poHttpConexion;
    }

    /** Runs the call and returns the connection whose result was delivered, or null after 30 s. */
    public HttpConexion<?> fnLlamar(Llamada poLlamada) throws Exception {
        ioUltima = null;
        poLlamada.ejecutar();
        fnEsperar(() -> ioUltima != null, 30000);
        return ioUltima;
    }

    public HttpConexion<?> fnLlamar(HttpConexion<?> poConexion) throws Exception {
        return fnLlamar(poConexion::execute);
    }

    /** Lets the main looper run until the condition holds, for at most ms milliseconds. */
    public static boolean fnEsperar(BooleanSupplier poCondicion, long ms) {
        long fin = System.currentTimeMillis() + ms;
        while (!poCondicion.getAsBoolean()) {
            if (System.currentTimeMillis() > fin) return false;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
