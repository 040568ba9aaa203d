package com.fenlero.driver.activity.Async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Tarea en segundo plano con la forma de AsyncTask: onPreExecute corre en el hilo que llama,
 * doInBackground en un hilo de trabajo y onPostExecute en el hilo principal, salvo que la tarea
 * se haya cancelado antes de terminar.
 */
public abstract class CoroutinesAsyncTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static final ExecutorService ioEjecutor = Executors.newCachedThreadPool();

    private volatile Status ioStatus = Status.PENDING;
    private volatile boolean ibCancelado = false;
    private Future<?> ioFuture;

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public final Status getStatus() {
        return ioStatus;
    }

    /**
     * Marca la tarea como cancelada: su onPostExecute ya no corre. Con pbInterrumpir tambien se
     * interrumpe el hilo que la ejecuta.
     */
    public final boolean cancel(boolean pbInterrumpir) {
        if (ioStatus == Status.FINISHED) return false;
        ibCancelado = true;
        if (ioFuture != null) ioFuture.cancel(pbInterrumpir);
        return true;
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        ioStatus = Status.RUNNING;
        onPreExecute();
        final Handler loHandlerPrincipal = new Handler(Looper.getMainLooper());
        ioFuture = ioEjecutor.submit(new Runnable() {
            @Override
            public void run() {
                final Result loResultado = ibCancelado ? null : doInBackground(params);
                loHandlerPrincipal.post(new Runnable() {
                    @Override
                    public void run() {
                        ioStatus = Status.FINISHED;
                        if (!ibCancelado) onPostExecute(loResultado);
                    }
                });
            }
        });
    }
}
