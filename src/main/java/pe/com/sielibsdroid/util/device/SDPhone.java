package pe.com.sielibsdroid.util.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SDPhone {

    /** true si hay una red activa y conectada (datos moviles o Wi-Fi). */
    public static boolean fnVerSignal(Context poContext) {
        try {
            ConnectivityManager loCm = (ConnectivityManager) poContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo loInfo = loCm.getActiveNetworkInfo();
            return loInfo != null && loInfo.isConnected();
        } catch (SecurityException e) {
            Log.e("SDPhone", "fnVerSignal: " + e.getMessage());
            return false;
        }
    }

    /** Numero de la linea del equipo, o "" si no se conoce o falta el permiso. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String fnNumEquipo(Context poContext) {
        try {
            TelephonyManager loTm = (TelephonyManager) poContext.getSystemService(Context.TELEPHONY_SERVICE);
            String lsNumero = loTm.getLine1Number();
            return lsNumero == null ? "" : lsNumero;
        } catch (Exception e) {
            Log.e("SDPhone", "fnNumEquipo: " + e.getMessage());
            return "";
        }
    }

    /** Porcentaje de bateria como texto, p. ej. "87". */
    public static String fnBattery(Context poContext) {
        Intent loEstado = poContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (loEstado != null) {
            int liNivel = loEstado.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int liEscala = loEstado.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (liNivel >= 0 && liEscala > 0) return String.valueOf(liNivel * 100 / liEscala);
        }
        BatteryManager loBm = (BatteryManager) poContext.getSystemService(Context.BATTERY_SERVICE);
        return String.valueOf(loBm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    public static SignalState fnSignalState(Context poContext) {
        return new SignalState();
    }

    /** Fabricante y modelo, p. ej. "Samsung SM-A515F"; el modelo solo si ya nombra al fabricante. */
    public static String getDeviceName() {
        String lsFabricante = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String lsModelo = Build.MODEL == null ? "" : Build.MODEL;
        if (lsModelo.toLowerCase().startsWith(lsFabricante.toLowerCase())) return fnCapitalizar(lsModelo);
        return fnCapitalizar(lsFabricante) + " " + lsModelo;
    }

    private static String fnCapitalizar(String psTexto) {
        return psTexto.isEmpty() ? psTexto : Character.toUpperCase(psTexto.charAt(0)) + psTexto.substring(1);
    }

    /** Intensidad de la senal movil. */
    public static class SignalState {

        /** Nivel de 0 (sin senal) a 4 (plena); 0 si no hay datos de la red movil. */
        public int getSignalLevel(Context poContext) {
            try {
                TelephonyManager loTm = (TelephonyManager) poContext.getSystemService(Context.TELEPHONY_SERVICE);
                SignalStrength loSenal = Build.VERSION.SDK_INT >= 28 ? loTm.getSignalStrength() : null;
                return loSenal == null ? 0 : loSenal.getLevel();
            } catch (Exception e) {
                Log.e("SDPhone", "getSignalLevel: " + e.getMessage());
                return 0;
            }
        }
    }
}
