package pe.com.renlerel.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background task in the AsyncTask shape: onPreExecute runs on the calling thread,
 * doInBackground on a worker thread shared by all tasks (one after another), and onPostExecute
 * on the main thread.
 */
public abstract class CoroutinesAsyncTask<Params, Progress, Result> {

    private static final ExecutorService ioEjecutor = Executors.newSingleThreadExecutor();

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        onPreExecute();
        final Handler loHandlerPrincipal = new Handler(Looper.getMainLooper());
        ioEjecutor.execute(() -> {
            final Result loResultado = doInBackground(params);
            loHandlerPrincipal.post(() -> onPostExecute(loResultado));
        });
    }
}
