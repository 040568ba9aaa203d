/*
 * Stand-in for Firebase Installations (firebase-installations), which registers with Google's
 * servers. The installation id (FID) is made once on the device (22 characters, URL-safe Base64 of
 * 16 random bytes) and kept in SharedPreferences, so it stays the same until the app's data is
 * cleared. getId() answers with an already completed Task (real play-services-tasks).
 */
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseInstallations {

    private static final String PREFERENCIAS = "com.google.firebase.installations.stand-in";
    private static final String KEY_FID = "fid";

    private static FirebaseInstallations ioInstancia;

    private final Context ioContexto;

    private FirebaseInstallations(Context poContexto) {
        this.ioContexto = poContexto;
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (ioInstancia == null) ioInstancia = new FirebaseInstallations(FirebaseApp.getInstance().getApplicationContext());
        return ioInstancia;
    }

    public Task<String> getId() {
        return Tasks.forResult(fnId());
    }

    synchronized String fnId() {
        SharedPreferences loPreferencias = ioContexto.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        String lsId = loPreferencias.getString(KEY_FID, null);
        if (lsId == null) {
            lsId = fnAleatorio(16);
            loPreferencias.edit().putString(KEY_FID, lsId).commit();
        }
        return lsId;
    }

    /** URL-safe Base64 (no padding) of n random bytes. */
    public static String fnAleatorio(int piBytes) {
        byte[] laBytes = new byte[piBytes];
        new SecureRandom().nextBytes(laBytes);
        return Base64.encodeToString(laBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
