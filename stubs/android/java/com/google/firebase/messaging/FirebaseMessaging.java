/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging), which gets its
 * registration token from Google's servers. The token is made once on the device, "<installation
 * id>:<random part>", and kept in SharedPreferences; getToken() answers with an already completed
 * Task (real play-services-tasks).
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;

public class FirebaseMessaging {

    private static final String PREFERENCIAS = "com.google.firebase.messaging.stand-in";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging ioInstancia;

    private final Context ioContexto;

    private FirebaseMessaging(Context poContexto) {
        this.ioContexto = poContexto;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (ioInstancia == null) ioInstancia = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return ioInstancia;
    }

    public synchronized Task<String> getToken() {
        SharedPreferences loPreferencias = ioContexto.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        String lsToken = loPreferencias.getString(KEY_TOKEN, null);
        if (lsToken == null) {
            lsToken = FirebaseInstallations.getInstance().getId().getResult() + ":" + FirebaseInstallations.fnAleatorio(105);
            loPreferencias.edit().putString(KEY_TOKEN, lsToken).commit();
        }
        return Tasks.forResult(lsToken);
    }
}
