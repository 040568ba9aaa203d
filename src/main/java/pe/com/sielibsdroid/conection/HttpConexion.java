package pe.com.sielibsdroid.conection;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import pe.com.sielibsdroid.util.ConfiguracionLib.EnumServerResponse;
import pe.com.sielibsdroid.util.ConfiguracionLib.EnumTypeActivity;

/**
 * Conexion asincrona. execute() corre OnPreConnect en el hilo principal (false la detiene y entrega
 * el mensaje que haya puesto), OnConnect en segundo plano y OnPostConnect de nuevo en el hilo
 * principal, con un dialogo de progreso opcional entre medio. El resultado (id, mensaje y objeto)
 * se entrega a la actividad, fragmento o servicio que indica el EnumTypeActivity, que lo guarda
 * con una llave propia de esta conexion y llama a su subAccDesMensaje(llave).
 */
public abstract class HttpConexion<T> {

    /**
     * Lo implementan SDCompactActivity, SDFragment y SDService para recibir el resultado.
     */
    public interface SDReceptorHttp {
        void subRecibirHttpConexion(HttpConexion<?> poHttpConexion);
    }

    private static final AtomicLong ioSecuencia = new AtomicLong();
    private static final ExecutorService ioEjecutor = Executors.newCachedThreadPool();

    protected Context ioContext;
    protected Fragment ioFragment;
    private final String isMensajeProgreso;
    private final EnumTypeActivity ioTypeActivity;
    private final int iiProcessKey;
    private final boolean ibShowProgress;
    private final long ilHttpKey = ioSecuencia.incrementAndGet();

    private volatile EnumServerResponse ioIdHttpResultado = EnumServerResponse.ALGUNERROR;
    private volatile String isHttpResultado = "";
    private volatile T ioHttpResponseObject;
    private ProgressDialog ioProgressDialog;

    public HttpConexion(Context poContext, String psMensaje, EnumTypeActivity poTypeActivity, int piProcessKey) {
        this(poContext, psMensaje, poTypeActivity, piProcessKey, true);
    }

    public HttpConexion(Context poContext, String psMensaje, EnumTypeActivity poTypeActivity, int piProcessKey, boolean pbShowProgress) {
        ioContext = poContext;
        isMensajeProgreso = psMensaje;
        ioTypeActivity = poTypeActivity;
        iiProcessKey = piProcessKey;
        ibShowProgress = pbShowProgress;
    }

    public HttpConexion(Fragment poFragment, String psMensaje, EnumTypeActivity poTypeActivity, int piProcessKey) {
        this(poFragment, psMensaje, poTypeActivity, piProcessKey, true);
    }

    public HttpConexion(Fragment poFragment, String psMensaje, EnumTypeActivity poTypeActivity, int piProcessKey, boolean pbShowProgress) {
        this(poFragment.getContext(), psMensaje, poTypeActivity, piProcessKey, pbShowProgress);
        ioFragment = poFragment;
    }

    /** Hilo principal, antes de conectar. false detiene la conexion. */
    public abstract boolean OnPreConnect();

    /** Segundo plano: la llamada en si. */
    public abstract void OnConnect();

    /** Hilo principal, despues de OnConnect y antes de entregar el resultado. */
    public abstract void OnPostConnect();

    public void execute() {
        final Handler loHandler = new Handler(Looper.getMainLooper());
        if (!OnPreConnect()) {
            loHandler.post(new Runnable() {
                @Override
                public void run() {
                    subEntregarResultado();
                }
            });
            return;
        }
        subMostrarProgreso();
        ioEjecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OnConnect();
                } catch (RuntimeException e) {
                    Log.e(HttpConexion.this.getClass().getSimpleName(), "OnConnect", e);
                    subSetHttpResponseIdMessage(EnumServerResponse.ERROR_COMUNICATION, String.valueOf(e.getMessage()));
                }
                loHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OnPostConnect();
                        } finally {
                            subCerrarProgreso();
                        }
                        subEntregarResultado();
                    }
                });
            }
        });
    }

    public void subSetHttpResponseIdMessage(EnumServerResponse poIdHttpResultado, String psHttpResultado) {
        ioIdHttpResultado = poIdHttpResultado == null ? EnumServerResponse.ALGUNERROR : poIdHttpResultado;
        isHttpResultado = psHttpResultado == null ? "" : psHttpResultado;
    }

    /** piIdResultado es el idResultado del servidor (ver EnumServerResponse.get). */
    public void subSetHttpResponseIdMessage(int piIdResultado, String psHttpResultado) {
        subSetHttpResponseIdMessage(EnumServerResponse.get(piIdResultado), psHttpResultado);
    }

    public void setHttpResponseObject(T poHttpResponseObject) {
        ioHttpResponseObject = poHttpResponseObject;
    }

    public T getHttpResponseObject() {
        return ioHttpResponseObject;
    }

    public EnumServerResponse getIdHttpResultado() {
        return ioIdHttpResultado;
    }

    public String getHttpResultado() {
        return isHttpResultado;
    }

    public int getIiProcessKey() {
        return iiProcessKey;
    }

    /** Llave con la que el receptor guarda esta conexion y llama a subAccDesMensaje. */
    public long getHttpKey() {
        return ilHttpKey;
    }

    public Context getContext() {
        return ioContext;
    }

    /** Muestra el mensaje si el resultado es OK_MSG o ERROR_MSG y trae texto. */
    public void subMostrarMensaje(Context poContext) {
        if ((ioIdHttpResultado == EnumServerResponse.OK_MSG || ioIdHttpResultado == EnumServerResponse.ERROR_MSG)
                && !TextUtils.isEmpty(isHttpResultado) && poContext != null) {
            Toast.makeText(poContext, isHttpResultado, Toast.LENGTH_LONG).show();
        }
    }

    private void subMostrarProgreso() {
        if (ibShowProgress && ioContext instanceof Activity && !((Activity) ioContext).isFinishing()) {
            ioProgressDialog = new ProgressDialog(ioContext);
            ioProgressDialog.setMessage(isMensajeProgreso);
            ioProgressDialog.setCancelable(false);
            ioProgressDialog.show();
        }
    }

    private void subCerrarProgreso() {
        if (ioProgressDialog != null && ioProgressDialog.isShowing()) {
            try {
                ioProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.w(getClass().getSimpleName(), "dismiss: " + e.getMessage());
            }
        }
        ioProgressDialog = null;
    }

    /**
     * SD_FRAGMENT: el fragmento dado, si sigue agregado. SD_SERVICE: el servicio dado.
     * SD_COMPACT_ACTIVITY: la actividad que pidio la conexion; si se dio otro contexto (un
     * servicio, la aplicacion) ninguna pantalla lo recibe. Una pantalla ya cerrada no recibe nada. El mensaje de un resultado OK_MSG o ERROR_MSG se muestra antes de
     * entregarlo; los _NOMSG quedan a cargo de la pantalla.
     */
    private void subEntregarResultado() {
        Object loReceptor;
        if (ioTypeActivity == EnumTypeActivity.SD_FRAGMENT) {
            loReceptor = ioFragment != null && ioFragment.isAdded() ? ioFragment : null;
        } else if (ioTypeActivity == EnumTypeActivity.SD_SERVICE) {
            loReceptor = ioContext;
        } else {
            Context loContext = ioContext;
            while (!(loContext instanceof Activity) && loContext instanceof ContextWrapper) {
                loContext = ((ContextWrapper) loContext).getBaseContext();
            }
            loReceptor = loContext instanceof Activity ? loContext : null;
            if (loReceptor != null && ((Activity) loReceptor).isFinishing()) {
                loReceptor = null;
            }
        }
        if (loReceptor instanceof SDReceptorHttp) {
            subMostrarMensaje(loReceptor instanceof Fragment ? ((Fragment) loReceptor).getContext() : (Context) loReceptor);
            ((SDReceptorHttp) loReceptor).subRecibirHttpConexion(this);
        } else {
            Log.w(getClass().getSimpleName(), "Sin receptor para el proceso " + iiProcessKey + " (" + ioTypeActivity + ")");
        }
    }
}
