/*
 * Static helpers for the push layer. fnNumIMEITopicPush joins two keys read through
 * Utilitario.readProperties with the device client id into a per-device topic and caches it in
 * preferences. fnGetPropertyGrupo1 builds a group topic from a given Properties prefix plus the
 * driver's company read through DaoPushService. fnVerSignal reports whether any data connection is
 * up, and readProperties loads any named asset file.
 */
package com.fenlero.driver._push.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenlero.driver._push.service.ConfiguracionPush;
import com.fenlero.driver.dao.DaoPushService;

import java.io.InputStream;
import java.util.Properties;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;

public class UtilitarioPush {


    public static String fnGetCodNexusClientProperties(Context ioContext) {
        return Utilitario.readProperties(ioContext).getProperty("COD_NEXUS_CLIENT");
    }

    public static String fnGetCodNexusProductProperties(Context ioContext) {
        return Utilitario.readProperties(ioContext).getProperty("COD_NEXUS_PRODUCT");
    }

    /**
     * Returns the MQTT_TOPIC_PREFIX_GRUPO1 value with the company string appended directly, with
     * no separator; for example, prefix "grp/" and company "7" give "grp/7".
     */
    public static String fnGetPropertyGrupo1(Properties pePropiedades, Context poContext) {
        //Obtener datos del session.
        DaoPushService loDaoPushService = new DaoPushService(poContext);
        String lsCompanyConductor = loDaoPushService.fnVerCompanyConductor();

        String lsTopic = pePropiedades.getProperty("MQTT_TOPIC_PREFIX_GRUPO1", null);

        return lsTopic+lsCompanyConductor;
    }

    public static String fnNumIMEITopicPush(Context context) {

        // The topic is built only when the stored value is empty; later calls return the cached
        // text unchanged, even if the properties or client id change.
        String topic = SDPreference.fnRead(context, "PREF_KEY_TOPIC_DRIVER_");
        if (topic.length() == 0) {

            String imei = ConfiguracionPush.getClientIdImei(context);
            // The pieces are joined with hyphens, so client "C1", product "P2" and id "123"
            // produce "C1-P2-123".
            topic = fnGetCodNexusClientProperties(context) + "-" + fnGetCodNexusProductProperties(context) + "-" + imei;
            SDPreference.fnWrite(context, "PREF_KEY_TOPIC_DRIVER_", topic);

            Log.e("topicimei","registro : "+topic);
        }
        Log.e("topicimei","recuperado : "+topic);
        return topic;
    }

    public static boolean fnVerSignal(Context poContext) {
        boolean liOpcion = false;

        final ConnectivityManager cm =
                (ConnectivityManager) poContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager =
                (TelephonyManager) poContext.getSystemService(Context.TELEPHONY_SERVICE);
        Log.v("Utilitario", "Operador:" + telephonyManager.getNetworkOperator());
        Log.v("Utilitario", "Operador sim:" + telephonyManager.getSimOperatorName());

        //Red movil
        int liSignalMobile = 0;
        // Only DATA_CONNECTED counts as a mobile signal; every other data state leaves
        // liSignalMobile at 0.
        if (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
            liSignalMobile = 1;
        } else if (telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED) {
            liSignalMobile = 0;
        }
        //Red wifi/movil
        boolean liSignalCurrent = false;
        try {
            // getActiveNetworkInfo returns null when no network is active, so the resulting
            // NullPointerException is caught and liSignalCurrent stays false.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            liSignalCurrent = networkInfo.isConnected();
        } catch (SecurityException e1) {
            // Sin permiso: se considera sin red activa.
        } catch (NullPointerException e2) {
            // Sin red activa.
        }
        //Red wifi
        boolean operadora = false;
        try {
            // Wi-Fi is checked separately; a null NetworkInfo or a missing permission leaves it
            // false.
            operadora = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .isConnected();
        } catch (SecurityException e) {
            operadora = false;
            Log.v("XXX", e.getMessage());
        } catch (NullPointerException e) {
            operadora = false;
            Log.v("XXX", e.getMessage());
        }
        //Validacion
        if (liSignalMobile == 1 || liSignalCurrent || operadora) {
            liOpcion = true;
        } else liOpcion = false;
        return liOpcion;
    }

    /**
     * Opens the named asset with try-with-resources, so the stream closes after loading; on any
     * failure the error is logged and null is returned, so callers must check the result.
     */
    public static Properties readProperties(Context ctx, String arc) {
        Properties properties = null;
        try {
            AssetManager assetManager = ctx.getAssets();

            try (InputStream inputStream = assetManager.open(arc)) {
                properties = new Properties();
                properties.load(inputStream);
            }
        } catch (Exception ex) {
            Log.e("readProperties", "Error", ex);
        }
        return properties;
    }

}
