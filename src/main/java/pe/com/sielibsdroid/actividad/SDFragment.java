/*
 * Base fragment: a subclass sets its layout id before the view is created, and the framework's
 * view creation then inflates it, binds the marked fields and runs subSetControles. As an
 * SDReceptorHttp it keeps each received connection under its key, so subAccDesMensaje and the
 * getters can read the result by that key.
 */
package pe.com.sielibsdroid.actividad;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import pe.com.sielibsdroid.binder.SDBindView;
import pe.com.sielibsdroid.conection.HttpConexion;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;

/**
 * Base de los fragmentos. setContentView (en onCreate) fija el layout; onCreateView lo infla,
 * llena los campos @SDBindView y llama a subSetControles. Los resultados de HttpConexion con
 * SD_FRAGMENT llegan a subAccDesMensaje(llave).
 */
public class SDFragment extends Fragment implements HttpConexion.SDReceptorHttp {

    /**
     * 0 means no layout was set; onCreateView then defers to Fragment, which gives no view in that
     * case.
     */
    private int iiLayoutId;
    /**
     * One entry per connection key: a later result with the same key replaces the earlier one, and
     * no method here removes entries.
     */
    private final Map<Long, HttpConexion<?>> ioMapHttpConexion = new HashMap<>();

    public void setContentView(int piLayoutId) {
        iiLayoutId = piLayoutId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater poInflater, @Nullable ViewGroup poContainer, @Nullable Bundle savedInstanceState) {
        if (iiLayoutId == 0) {
            return super.onCreateView(poInflater, poContainer, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View loVista = poInflater.inflate(iiLayoutId, poContainer, false);
        // Binding here, before onViewCreated, makes the fields ready by the time subSetControles
        // runs.
        SDBindView.Binder.subBind(this, loVista);
        return loVista;
    }

    @Override
    public void onViewCreated(@NonNull View poVista, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(poVista, savedInstanceState);
        // Runs on every view creation, so when the view is rebuilt, as on a return from the back
        // stack, the controls are set up again on the new views.
        subSetControles();
    }

    protected void subSetControles() {
        Log.v(getClass().getSimpleName(), "subSetControles");
    }

    /** Recibe el resultado de una conexion (HttpConexion ya mostro su mensaje, si lo traia). */
    public void subAccDesMensaje(long plHttpKey) {
        Log.v(getClass().getSimpleName(), "subAccDesMensaje " + getIdHttpResultado(plHttpKey));
    }

    @Override
    public void subRecibirHttpConexion(HttpConexion<?> poHttpConexion) {
        // Stored before subAccDesMensaje so the getters find this connection during that call.
        ioMapHttpConexion.put(poHttpConexion.getHttpKey(), poHttpConexion);
        subAccDesMensaje(poHttpConexion.getHttpKey());
    }

    public HttpConexion<?> getHttpConexion(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey);
    }

    public EnumServerResponse getIdHttpResultado(long plHttpKey) {
        // Throws NullPointerException for a key never received, while getHttpConexion returns null
        // instead.
        return ioMapHttpConexion.get(plHttpKey).getIdHttpResultado();
    }

    public String getHttpResultado(long plHttpKey) {
        return ioMapHttpConexion.get(plHttpKey).getHttpResultado();
    }

    public Fragment getFragment() {
        return this;
    }
}
