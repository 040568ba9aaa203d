package com.fenlero.driver.dispositivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part when the program runs under Robolectric: starts the launcher activity that the
 * manifest names, runs the activities and services that the app starts, and plays a person's
 * actions, one to a line, printing after each what the screen shows. Used by the start command
 * (Arranque) and by the job tests. It holds no class, layout or value of the app.
 */
public class Dispositivo {

    static {
        // On a device Retrofit hands an enqueued call's result to the main thread. It tells the
        // device by the VM's name, so it is set up here as on Android, and the name is put back.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Dispositivo.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> pila = new ArrayDeque<>();
    private final Map<String, Service> servicios = new HashMap<>();
    /** Screens opened for a result, with the intent that opened them. */
    private final Map<Activity, Intent> pedidos = new HashMap<>();
    private PrintStream salida;
    private android.widget.Toast ultimoToast;
    private ShadowActivity.PermissionsRequest permisosRespondidos;
    private boolean enFondo;
    /** Services offered for binding, with their intent, and whether a client holds them now. */
    private final Map<Service, Intent> enlazables = new HashMap<>();
    private boolean enlazado;

    public Dispositivo(PrintStream salida) {
        this.salida = salida;
        // A device plays the app's raw sounds (Robolectric's player knows no media until told).
        sonidos(3000);
    }

    /**
     * The app's sounds, each ms long. At the end of a looping sound Robolectric's player schedules
     * the next round twice (its completion starts it again, then its handler once more), so the
     * rounds double until the main looper never settles: here the end first drops the extra round.
     */
    private static void sonidos(int ms) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(fuente -> {
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(ms, 0);
            info.events.clear();
            info.scheduleEventAtOffset(ms, (mp, smp) -> {
                smp.doStop();
                if (!mp.isLooping()) smp.invokeCompletionListener();
                else {
                    smp.setCurrentPosition(0);
                    smp.doStart();
                }
            });
            return info;
        });
    }

    /**
     * The device's geocoder (Robolectric's finds nothing). A phone's asks Google's service: this one
     * asks the same web service the app's own web lookups use, which the proxy that Arranque sets
     * takes to the stand-in, and hands back the street it works out from the point.
     */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class Geocodificador {
        @org.robolectric.annotation.Implementation
        protected List<android.location.Address> getFromLocation(double latitud, double longitud, int maximo) throws java.io.IOException {
            List<android.location.Address> r = new ArrayList<>();
            try (java.io.InputStream in = new java.net.URL("https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitud + "," + longitud).openStream()) {
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("results")) {
                    if (r.size() == maximo) break;
                    android.location.Address a = new android.location.Address(java.util.Locale.getDefault());
                    a.setAddressLine(0, e.getAsJsonObject().get("formatted_address").getAsString());
                    for (com.google.gson.JsonElement c : e.getAsJsonObject().getAsJsonArray("address_components")) {
                        String tipo = c.getAsJsonObject().getAsJsonArray("types").get(0).getAsString(), nombre = c.getAsJsonObject().get("long_name").getAsString();
                        if (tipo.equals("route")) a.setThoroughfare(nombre);
                        else if (tipo.equals("street_number")) a.setSubThoroughfare(nombre);
                        else if (tipo.equals("locality")) a.setLocality(nombre);
                    }
                    a.setLatitude(latitud);
                    a.setLongitude(longitud);
                    r.add(a);
                }
            }
            return r;
        }
    }

    /** Starts the activity that answers the launcher intent, as a device's home screen does. */
    public Activity encender() throws Exception {
        crearProveedores();
        ofrecerServiciosEnlazables();
        // a device plays any sound file it is given (the app's notification sounds)
        sonidos(1000);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!pila.isEmpty()) pila.peek().pause().stop();
        pila.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        asentar(300);
        return actual();
    }

    /** The launcher icon: with no screen left the app starts again from its launcher activity; else its task comes to the front. */
    private void abrirDesdeIcono() {
        if (pila.isEmpty()) abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        else if (enFondo) pila.peek().restart().resume();
        enFondo = false;
        importancia(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }

    /** Ends what the app runs, as when its process is killed: the screens, the services, their threads. */
    public void apagar() {
        while (!pila.isEmpty()) {
            ActivityController<? extends Activity> c = pila.pop();
            try {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            } catch (RuntimeException e) {
                salida.println("(al cerrar " + c.get().getClass().getSimpleName() + ": " + e + ")");
            }
        }
        for (Service s : servicios.values()) {
            try {
                s.onDestroy();
            } catch (RuntimeException e) {
                salida.println("(al parar " + s.getClass().getSimpleName() + ": " + e + ")");
            }
            // the process ends: its connections to the broker with it
            for (java.lang.reflect.Field f : s.getClass().getDeclaredFields()) {
                if (f.getType() != info.mqtt.android.service.MqttAndroidClient.class) continue;
                info.mqtt.android.service.MqttAndroidClient cliente = ReflectionHelpers.getField(s, f.getName());
                try {
                    // a connect in progress ends first: else it completes after the process and keeps its client id
                    Object comms = cliente == null ? null : ReflectionHelpers.getField(ReflectionHelpers.getField(cliente, "ioCliente"), "comms");
                    for (int i = 0; i < 60 && comms != null && ReflectionHelpers.<Boolean>callInstanceMethod(comms, "isConnecting"); i++) Thread.sleep(50);
                    if (cliente != null && cliente.isConnected()) cliente.disconnect().waitForCompletion(2000);
                } catch (Exception e) {
                    salida.println("(al desconectar " + s.getClass().getSimpleName() + ": " + e + ")");
                }
            }
        }
        servicios.clear();
        enlazables.clear();
        enlazado = false;
        // with the process its windows go too: a dialog left open over a screen, an overlay still added
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            try {
                if (d.isShowing()) d.dismiss();
            } catch (RuntimeException e) {
                salida.println("(al cerrar un dialogo: " + e + ")");
            }
        }
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "closeAll",
                ReflectionHelpers.ClassParameter.from(IBinder.class, null), ReflectionHelpers.ClassParameter.from(String.class, null), ReflectionHelpers.ClassParameter.from(String.class, null));
        shadowOf(Looper.getMainLooper()).idle();
        // nothing of the dead process runs later: its timers and callbacks still queued go (the framework's stay)
        android.os.MessageQueue cola = Looper.getMainLooper().getQueue();
        List<android.os.Message> muertos = new ArrayList<>();
        synchronized (cola) {
            for (android.os.Message m = ReflectionHelpers.getField(cola, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                if (m.getTarget() == null) continue;
                String quien = (m.getCallback() != null ? m.getCallback() : m.getTarget()).getClass().getName();
                if (quien.startsWith("com.fenlero.") || quien.startsWith("pe.com.") || quien.startsWith("info.mqtt.") || quien.startsWith("android.os.CountDownTimer")) muertos.add(m);
            }
        }
        for (android.os.Message m : muertos) {
            if (m.getCallback() != null) m.getTarget().removeCallbacks(m.getCallback());
            else m.getTarget().removeMessages(m.what);
        }
        // the process is gone: the lifecycle library's process owner forgets what watched it
        androidx.lifecycle.Lifecycle ciclo = androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle();
        List<androidx.lifecycle.LifecycleObserver> observadores = new ArrayList<>();
        for (Map.Entry<androidx.lifecycle.LifecycleObserver, ?> e
                : ReflectionHelpers.<Iterable<Map.Entry<androidx.lifecycle.LifecycleObserver, ?>>>getField(ciclo, "mObserverMap")) {
            observadores.add(e.getKey());
        }
        observadores.forEach(ciclo::removeObserver);
    }

    public Activity actual() {
        return pila.isEmpty() ? null : pila.peek().get();
    }

    /** Runs the main looper and the app's background threads for about ms milliseconds. */
    public void asentar(long ms) {
        long pasos = Math.max(1, ms / 50);
        for (long i = 0; i < pasos; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (actual() != null) cuadro(actual().getWindow().getDecorView());
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            seguir();
        }
    }

    /** As a frame drawn on a device: lets scrolls and sliding panels (a drawer) move on. */
    private void cuadro(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cuadro(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Plays one action line; returns false for "salir". */
    public boolean accion(String linea) throws Exception {
        String[] p = linea.trim().split("\\s+", 2);
        String arg = p.length > 1 ? p[1].trim() : "";
        switch (p[0]) {
            case "": return true;
            case "salir": return false;
            case "tocar": tocar(arg); break;
            case "pulsar": {
                String[] a = arg.split("\\s+");
                pulsar(buscar(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                break;
            }
            case "escribir": {
                String[] a = arg.split("\\s+", 2);
                EditText campo = (EditText) buscar(a[0]);
                // as on a device, the screen one types in holds the window focus (an autocomplete shows its list only then)
                if (!campo.hasWindowFocus() && campo.getRootView() == actual().getWindow().getDecorView()) pila.peek().windowFocusChanged(true);
                campo.requestFocus();
                campo.setText(a.length > 1 ? a[1] : "");
                break;
            }
            case "deslizar": { View v = buscar(arg); v.scrollBy(0, v.getHeight()); break; } // a swipe up the height of a list or scroll view
            case "atras": actual().onBackPressed(); break;
            case "dialogo": botonDialogo(arg); break;
            case "menu": shadowOf(actual()).clickMenuItem(id(arg)); break;
            case "permisos": responderPermisos(!arg.equals("negar")); break;
            case "ajuste": responderAjuste(!arg.equals("cancelar")); break;
            case "ubicacion": {
                String[] a = arg.split("\\s+");
                ubicar(Double.parseDouble(a[0]), Double.parseDouble(a[1]), a.length > 2 && a[2].equals("falsa"));
                break;
            }
            case "fecha": { // picks yyyy-MM-dd on the open date picker
                String[] f = arg.split("-");
                ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(Integer.parseInt(f[0]), Integer.parseInt(f[1]) - 1, Integer.parseInt(f[2]));
                break;
            }
            case "gps": proveedoresGps(!arg.equals("apagado")); break;
            case "red": red(!arg.equals("apagada")); break;
            case "inicio": alFondo(); break;
            case "reiniciar": apagar(); app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED)); break;
            case "esperar": asentar(arg.isEmpty() ? 1000 : Long.parseLong(arg)); return true;
            case "abrir": abrirDesdeIcono(); break;
            case "captura": captura(arg); break;
            default: salida.println("? acciones: tocar, pulsar, escribir, deslizar, atras, dialogo, fecha, menu, permisos, ajuste, ubicacion, gps, red, esperar, inicio, abrir, reiniciar, captura, salir");
        }
        asentar(200);
        return true;
    }

    public void ubicar(double latitud, double longitud) {
        ubicar(latitud, longitud, false);
    }

    /** A position from the GPS and the network providers; falsa: as a mock-location app gives it. */
    public void ubicar(double latitud, double longitud, boolean falsa) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String proveedor : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location l = new Location(proveedor);
            l.setLatitude(latitud);
            l.setLongitude(longitud);
            l.setAccuracy(5);
            l.setTime(System.currentTimeMillis());
            l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            l.setMock(falsa);
            shadowOf(lm).setProviderEnabled(proveedor, true);
            shadowOf(lm).simulateLocation(l);
        }
    }

    /** The location switch of the quick settings: both providers on or off. */
    private void proveedoresGps(boolean encendido) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, encendido);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, encendido);
    }

    /** Mobile data on or off, with the system's connectivity broadcast. */
    @SuppressWarnings("deprecation")
    private void red(boolean encendida) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(encendida ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The home button: the app's screen goes to the background. */
    private void alFondo() {
        dejar();
        enFondo = true;
        importancia(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    /** The person leaves the screen in front: it stops, and one started with no history ends, as on a device. */
    private void dejar() {
        if (pila.isEmpty() || enFondo) return;
        pila.peek().pause().stop();
        if ((pila.peek().get().getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) == 0) return;
        pila.peek().get().finish();
        pila.pop().destroy();
    }

    /** What the system tells of the app's process: in front, or in the background. */
    private void importancia(int importancia) {
        android.app.ActivityManager.RunningAppProcessInfo proceso = new android.app.ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[]{app.getPackageName()});
        proceso.importance = importancia;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(proceso));
    }

    /** Grants (or denies) what the screen asked for last, as the system's permission dialog. */
    public void responderPermisos(boolean conceder) {
        ShadowActivity.PermissionsRequest pedido = shadowOf(actual()).getLastRequestedPermission();
        if (pedido == null) return;
        int[] resultados = new int[pedido.requestedPermissions.length];
        if (conceder) shadowOf(app).grantPermissions(pedido.requestedPermissions);
        // as the system does: precise location granted brings the approximate one with it
        if (conceder && java.util.Arrays.asList(pedido.requestedPermissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        for (int i = 0; i < resultados.length; i++) resultados[i] = conceder ? 0 : -1;
        // As the system's dialog answers: through the activity's own dispatch, which also ends the
        // pending request so that the next one can be made.
        Intent respuesta = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, pedido.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, resultados);
        Activity pantalla = actual();
        ReflectionHelpers.callInstanceMethod(Activity.class, pantalla, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, pedido.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, respuesta));
        permisosRespondidos = pedido;
        ShadowActivity.IntentForResult siguiente;
        while ((siguiente = shadowOf(pantalla).peekNextStartedActivityForResult()) != null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(siguiente.intent.getAction())) {
            shadowOf(pantalla).getNextStartedActivityForResult();
        }
    }

    /** Answers a system settings screen the app opened for a result (overlay, battery, notifications). */
    public void responderAjuste(boolean aceptar) {
        ShadowActivity.IntentForResult pedido;
        do {
            pedido = shadowOf(actual()).getNextStartedActivityForResult();
            if (pedido == null) return;
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pedido.intent.getAction()));
        if (aceptar) {
            ShadowSettings.setCanDrawOverlays(true);
            shadowOf((PowerManager) app.getSystemService(android.content.Context.POWER_SERVICE))
                    .setIgnoringBatteryOptimizations(app.getPackageName(), true);
            shadowOf((NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                    .setNotificationPolicyAccessGranted(true);
        }
        Intent datos = null;
        if (aceptar && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(pedido.intent.getAction())) {
            // The camera, asked with no file, hands back a small photo in "data".
            Bitmap foto = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            foto.eraseColor(Color.rgb(0x60, 0x7D, 0x8B));
            datos = new Intent().putExtra("data", foto);
        }
        shadowOf(actual()).receiveResult(pedido.intent, aceptar ? Activity.RESULT_OK : Activity.RESULT_CANCELED, datos);
    }

    /** A finger's press and release at (x, y) px inside the view, e.g. on a map's marker. */
    private void pulsar(View v, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private void tocar(String quien) {
        View v = buscar(quien);
        if (!v.isEnabled()) salida.println("(desactivado: " + quien + ")");
        else if (v instanceof CompoundButton && !v.hasOnClickListeners()) ((CompoundButton) v).toggle();
        else if (!v.hasOnClickListeners() && v.getParent() instanceof android.widget.AbsListView) { // a list's row
            android.widget.AbsListView lista = (android.widget.AbsListView) v.getParent();
            int fila = lista.getPositionForView(v);
            lista.performItemClick(v, fila, lista.getItemIdAtPosition(fila));
        }
        else if (v.hasOnClickListeners() || escuchaTactil(v) == null) v.performClick();
        else {
            // a view that reads the touch itself (a floating bubble): a finger down and up in place
            v = escuchaTactil(v);
            long t = android.os.SystemClock.uptimeMillis();
            for (int accion : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t, accion, 1, 1, 0);
                v.dispatchTouchEvent(e);
                e.recycle();
            }
        }
    }

    /** The view or the nearest of its parents that has a touch listener of its own, or null. */
    private static View escuchaTactil(View v) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Object info = ReflectionHelpers.getField(v, "mListenerInfo");
            if (info != null && ReflectionHelpers.getField(info, "mOnTouchListener") != null) return v;
        }
        return null;
    }

    private void botonDialogo(String cual) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) {
            int b = cual.equals("positivo") ? AlertDialog.BUTTON_POSITIVE
                    : cual.equals("negativo") ? AlertDialog.BUTTON_NEGATIVE
                    : cual.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : 0;
            if (b != 0) {
                ((AlertDialog) d).getButton(b).performClick();
                return;
            }
        } else if (d instanceof android.app.AlertDialog && (cual.equals("positivo") || cual.equals("negativo"))) {
            ((android.app.AlertDialog) d).getButton(cual.equals("positivo") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            return;
        }
        tocar(cual);
    }

    private int id(String nombre) {
        return app.getResources().getIdentifier(nombre, "id", app.getPackageName());
    }

    /** A visible view by its id name, or by its text, in the open dialog first, then the screen. */
    public View buscar(String quien) {
        List<View> raices = raices();
        int id = id(quien);
        for (View raiz : raices) {
            if (id != 0) {
                View v = raiz.findViewById(id);
                if (v != null && v.isShown()) return v;
            }
        }
        for (View raiz : raices) {
            View v = porTexto(raiz, quien);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no se ve: " + quien);
    }

    private View porTexto(View v, String texto) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && texto.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) {
            View clic = v;
            while (clic != null && !clic.isClickable() && clic.getParent() instanceof View && !(clic.getParent() instanceof android.widget.AbsListView)) clic = (View) clic.getParent();
            return clic != null && (clic.isClickable() || clic.getParent() instanceof android.widget.AbsListView) ? clic : v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = porTexto(g.getChildAt(i), texto);
                if (r != null) return r;
            }
        }
        return null;
    }

    private List<View> raices() {
        List<View> r = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) r.add(d.getWindow().getDecorView());
        r.addAll(ventanasSueltas());
        if (actual() != null) r.add(actual().getWindow().getDecorView());
        return r;
    }

    private boolean esPantalla(View v) {
        for (ActivityController<? extends Activity> c : pila) {
            if (c.get().getWindow() != null && c.get().getWindow().peekDecorView() == v) return true;
        }
        return false;
    }

    /** Windows that services add to the window manager (overlays), the newest first. */
    private List<View> ventanasSueltas() {
        List<View> r = new ArrayList<>();
        Object global = ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance");
        List<View> vistas = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        Dialog d = ShadowDialog.getLatestDialog();
        for (int i = vistas.size() - 1; i >= 0; i--) {
            View v = vistas.get(i);
            if (!v.isShown() || esPantalla(v)) continue;
            if (d != null && d.getWindow() != null && v == d.getWindow().getDecorView()) continue;
            r.add(v);
        }
        return r;
    }

    /** Opens activities and runs services that the app started since the last look. */
    private void seguir() {
        // as on a device, a bound service hears when its first client binds and its last one unbinds
        boolean ahora = !shadowOf(app).getBoundServiceConnections().isEmpty();
        if (ahora != enlazado) {
            enlazado = ahora;
            for (Map.Entry<Service, Intent> e : enlazables.entrySet()) {
                if (ahora) e.getKey().onBind(e.getValue());
                else e.getKey().onUnbind(e.getValue());
            }
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) correrServicio(intent);
        for (ActivityController<? extends Activity> c : new ArrayList<>(pila)) {
            while ((intent = shadowOf(c.get()).getNextStartedActivity()) != null) {
                ShadowActivity.IntentForResult pedido = shadowOf(c.get()).peekNextStartedActivityForResult();
                int antes = pila.size();
                abrir(intent);
                // An in-app screen opened for a result hands its result back when it finishes.
                if (pila.size() > antes && pedido != null && pedido.intent.filterEquals(intent)) {
                    shadowOf(c.get()).getNextStartedActivityForResult();
                    pedidos.put(pila.peek().get(), intent);
                }
            }
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) abrir(intent);
        while (!pila.isEmpty() && (pila.peek().get().isFinishing() || pila.peek().get().isDestroyed())) {
            ActivityController<? extends Activity> c = pila.pop();
            Intent pedido = pedidos.remove(c.get());
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
            // As a device does, a closed screen's windows (a dialog left open) go with it.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                android.content.Context ctx = d.getContext();
                while (ctx instanceof android.content.ContextWrapper && !(ctx instanceof Activity)) ctx = ((android.content.ContextWrapper) ctx).getBaseContext();
                if (ctx == c.get() && d.isShowing()) d.dismiss();
            }
            if (!pila.isEmpty() && pedido != null) {
                shadowOf(pila.peek().get()).receiveResult(pedido, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
            }
            if (!pila.isEmpty()) pila.peek().restart().resume();
        }
    }

    @SuppressWarnings("unchecked")
    private void abrir(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) salida.println("(fuera de la app: " + intent + (intent.getData() != null ? " " + intent.getData() : "") + ")");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!pila.isEmpty()) { // the task's screens end before the new one starts
                ActivityController<? extends Activity> c = pila.pop();
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            }
            enFondo = false;
        } else if (!pila.isEmpty() && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0
                && cn.equals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent())) {
            abrirDesdeIcono(); // the app's task exists: it comes to the front as it was
            return;
        }
        try {
            Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(cn.getClassName());
            dejar();
            if (enFondo) importancia(android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            enFondo = false;
            pila.push(Robolectric.buildActivity(clase, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As a device starting the app's process: the content providers of the manifest, before any screen. */
    @SuppressWarnings("unchecked")
    private void crearProveedores() throws Exception {
        // a new process: the lifecycle library counts the new application's screens from none, and hooks into them again
        androidx.lifecycle.LifecycleOwner proceso = androidx.lifecycle.ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(proceso, "mStartedCounter", 0);
        ReflectionHelpers.setField(proceso, "mResumedCounter", 0);
        ReflectionHelpers.setField(proceso, "mPauseSent", true);
        ReflectionHelpers.setField(proceso, "mStopSent", true);
        ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getStaticField(
                Class.forName("androidx.lifecycle.LifecycleDispatcher"), "sInitialized").set(false);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (android.content.pm.ProviderInfo pi : info.providers) {
            Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(pi.name)).create(pi);
        }
    }

    /**
     * Robolectric answers bindService with no binder. A device creates the service and hands on
     * what its onBind returns: do that ahead for each service of the manifest that has an onBind
     * of its own and returns a binder from it.
     */
    @SuppressWarnings("unchecked")
    private void ofrecerServiciosEnlazables() throws Exception {
        // As on a device, unbinding does not call the connection's onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo si : info.services) {
            Class<? extends Service> clase = (Class<? extends Service>) Class.forName(si.name);
            try {
                clase.getDeclaredMethod("onBind", Intent.class);
            } catch (NoSuchMethodException e) {
                continue;
            }
            Intent intent = new Intent(app, clase);
            Service s = Robolectric.buildService(clase, intent).create().get();
            IBinder binder = s.onBind(intent);
            if (binder == null) {
                // nothing to bind to: the service is not kept, as a device would not keep it
                try {
                    s.onDestroy();
                } catch (RuntimeException e) {
                    // its onDestroy undoes what only its start would have done
                }
                continue;
            }
            servicios.put(si.name, s);
            enlazables.put(s, intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, clase), binder);
        }
    }

    @SuppressWarnings("unchecked")
    private void correrServicio(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) return;
        try {
            Service s = servicios.get(cn.getClassName());
            if (s != null && shadowOf(s).isStoppedBySelf()) {
                // a service that stopped itself is gone, as on a device: this start creates it anew
                servicios.remove(cn.getClassName());
                try {
                    s.onDestroy();
                } catch (RuntimeException e) {
                    // as at shutdown
                }
                s = null;
            }
            if (s == null) {
                org.robolectric.android.controller.ServiceController<? extends Service> sc =
                        Robolectric.buildService((Class<? extends Service>) Class.forName(cn.getClassName()), intent);
                contextoPropio(sc.get());
                s = sc.create().get();
                servicios.put(cn.getClassName(), s);
            }
            s.onStartCommand(intent, 0, 1);
        } catch (Exception e) {
            salida.println("(servicio " + cn.getShortClassName() + ": " + e + ")");
        }
    }

    /**
     * On a device a started service's inflater belongs to the service: views it inflates hold the
     * service (Robolectric hands it the application's).
     */
    private void contextoPropio(final Service s) {
        android.content.Context base = new android.content.ContextWrapper(app.getBaseContext()) {
            @Override
            public Object getSystemService(String nombre) {
                return android.content.Context.LAYOUT_INFLATER_SERVICE.equals(nombre)
                        ? android.view.LayoutInflater.from(getBaseContext()).cloneInContext(s) : super.getSystemService(nombre);
            }
        };
        ReflectionHelpers.setField(android.content.ContextWrapper.class, s, "mBase", base);
    }

    /** Prints the activity, the visible texts, the open dialog and a new toast. */
    public void mostrar() {
        Activity a = actual();
        salida.println("== " + (a == null ? "(ninguna)" : a.getClass().getSimpleName()));
        if (a != null) textos(a.getWindow().getDecorView(), "  ");
        for (View ventana : ventanasSueltas()) {
            PrintStream pantalla = salida;
            java.io.ByteArrayOutputStream texto = new java.io.ByteArrayOutputStream();
            salida = new PrintStream(texto, true);
            textos(ventana, "  ");
            salida = pantalla;
            if (texto.size() > 0) salida.print("-- ventana\n" + texto);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            salida.println("-- dialogo");
            textos(d.getWindow().getDecorView(), "  ");
        }
        if (a != null) {
            ShadowActivity.PermissionsRequest pedido = shadowOf(a).getLastRequestedPermission();
            if (pedido != null && pedido != permisosRespondidos) {
                salida.println("-- espera permisos: " + String.join(", ", pedido.requestedPermissions) + " (permisos | permisos negar)");
            }
            ShadowActivity.IntentForResult ajuste = shadowOf(a).peekNextStartedActivityForResult();
            if (ajuste != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ajuste.intent.getAction())
                    && (ajuste.intent.getComponent() == null || !ajuste.intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                salida.println("-- espera ajuste: " + ajuste.intent.getAction() + " (ajuste | ajuste cancelar)");
            }
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != ultimoToast) {
            salida.println("-- toast: " + (ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : textoDe(toast.getView())));
        }
        ultimoToast = toast;
        salida.flush();
    }

    /** The text of a toast drawn with a view of its own (a custom toast). */
    private static String textoDe(View v) {
        if (v instanceof TextView) return String.valueOf(((TextView) v).getText());
        StringBuilder r = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) r.append(textoDe(((ViewGroup) v).getChildAt(i)));
        return r.toString();
    }

    private void textos(View v, String margen) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String nombre = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
            String texto = String.valueOf(t.getText());
            if (v instanceof EditText) {
                salida.println(margen + "[" + nombre + ": " + texto + (t.getHint() != null ? " (" + t.getHint() + ")" : "") + "]");
            } else if (!texto.trim().isEmpty() || v instanceof Button) {
                salida.println(margen + (v instanceof Button || v.isClickable() ? "<" + texto + "> " : "") + (v instanceof Button || v.isClickable() ? "#" + nombre : texto));
            }
        } else if (!(v instanceof ViewGroup) && v.isClickable() && v.getId() > 0 && (v.getId() >>> 24) == 0x7f) {
            CharSequence d = v.getContentDescription();
            salida.println(margen + "<" + (d == null ? "" : d) + "> #" + v.getResources().getResourceEntryName(v.getId()));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) textos(g.getChildAt(i), margen);
        }
    }

    private void captura(String archivo) throws Exception {
        View raiz = raices().get(0).getRootView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, raiz.getWidth()), Math.max(1, raiz.getHeight()), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(b));
        try (FileOutputStream f = new FileOutputStream(archivo.isEmpty() ? "pantalla.png" : archivo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }

    /** Reads actions until "salir" or the end of the input. */
    public void atender(BufferedReader entrada) throws Exception {
        mostrar();
        String linea;
        while ((linea = entrada.readLine()) != null) {
            salida.println("> " + linea);
            try {
                if (!accion(linea)) break;
            } catch (Exception e) {
                salida.println("(" + e + ")");
                for (StackTraceElement t : e.getStackTrace()) {
                    if (t.getClassName().startsWith("com.fenlero") || t.getClassName().startsWith("pe.com")) {
                        salida.println("   en " + t);
                    }
                }
            }
            mostrar();
        }
    }
}
