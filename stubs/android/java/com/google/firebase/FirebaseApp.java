/*
 * Stand-in for Firebase's FirebaseApp (firebase-common), replaced with the Firebase stand-ins that
 * need it (installations, messaging). The default app of the process: it only holds the
 * application context that those stand-ins keep their state with.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseApp {

    private static FirebaseApp ioPorDefecto;

    private final Context ioContexto;

    private FirebaseApp(Context poContexto) {
        this.ioContexto = poContexto;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        return ioPorDefecto == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(ioPorDefecto));
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (ioPorDefecto == null) ioPorDefecto = new FirebaseApp(context.getApplicationContext());
        return ioPorDefecto;
    }

    public static synchronized FirebaseApp getInstance() {
        if (ioPorDefecto == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return ioPorDefecto;
    }

    public Context getApplicationContext() {
        return ioContexto;
    }
}
