/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics, not served by the registries here).
 * Nothing is sent anywhere: log and recordException go to android.util.Log (tag "Crashlytics"),
 * marked with the user id, while collection is enabled.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCIA = new FirebaseCrashlytics();

    private volatile String isUsuario = "";
    private volatile boolean lbRecoleccion = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCIA;
    }

    public void log(String message) {
        if (lbRecoleccion) Log.i(TAG, "[" + isUsuario + "] " + message);
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        if (lbRecoleccion) Log.e(TAG, "[" + isUsuario + "] non-fatal exception", throwable);
    }

    public void setUserId(String identifier) {
        this.isUsuario = identifier == null ? "" : identifier;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.lbRecoleccion = enabled;
    }
}
