/*
 * Watches connectivity broadcasts and opens ActAlerta with a JSON alert when the device has no
 * usable connection while the driver's state is "inicioJornada". getConnectivityStatus maps the
 * active network to one of three codes, and getConnectivityStatusString turns a code into log
 * text. subShowCurrentActivity builds the alert from string resources and launches it unless
 * Parameters.disabledNetworkAlert says the alert is turned off.
 */
package com.fenlero.driver.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.activity.ActAlerta;
import com.fenlero.driver.bean.BeanMensajePush;
import com.fenlero.driver.util.Parameters;

import pe.com.sielibsdroid.bean.BeanMapper;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

    private static final String GPS_SBR = "NetworkStatusBR";
    /**
     * These are the status codes returned by getConnectivityStatus. They are this class's own
     * values, not ConnectivityManager's type constants.
     */
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(GPS_SBR, "Network Status onReceive");
        Log.d(GPS_SBR, "NetStatus status:" + getConnectivityStatusString(context));

        int conn = NetworkBroadcastReceiver.getConnectivityStatus(context);
        // Wi-Fi and mobile connections need no action; only the not-connected case can raise the
        // alert.
        if (conn == NetworkBroadcastReceiver.TYPE_WIFI) {
        } else if (conn == NetworkBroadcastReceiver.TYPE_MOBILE) {
        } else if (conn == NetworkBroadcastReceiver.TYPE_NOT_CONNECTED) {
            if(ApplicationClass.getInstance().getEstadoConductor().equals("inicioJornada")) {
                subShowCurrentActivity(context);
            }
        }
    }

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network means no connection. An active network of another type, such as
        // Ethernet, also falls through to TYPE_NOT_CONNECTED and so counts as disconnected.
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    public static String getConnectivityStatusString(Context context) {
        int conn = NetworkBroadcastReceiver.getConnectivityStatus(context);
        String status = null;
        if (conn == NetworkBroadcastReceiver.TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == NetworkBroadcastReceiver.TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == NetworkBroadcastReceiver.TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }

    private void subShowCurrentActivity(Context thisContext) {
        BeanMensajePush loBeanMensajePush = new BeanMensajePush();
        loBeanMensajePush.setCuerpoMensaje(thisContext.getString(R.string.mp_br_network_active_datos));
        // This alert uses message type 3, where the GPS alert uses 1.
        loBeanMensajePush.setTipoMensaje(3);
        loBeanMensajePush.setTituloMensaje(thisContext.getString(R.string.mp_br_network_datos_titulo));
        String loJsonMensajePush = BeanMapper.toJson(loBeanMensajePush);

        Log.v(getClass().getSimpleName(), "subShowCurrentActivity");
        // The message is already built at this point but is dropped when this setting disables
        // network alerts.
        if (Parameters.disabledNetworkAlert(thisContext))
            return;

        Intent loIntent = new Intent(thisContext, ActAlerta.class);

        loIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        loIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        loIntent.putExtra("MensajeAlerta", loJsonMensajePush);
        thisContext.startActivity(loIntent);
    }

}
