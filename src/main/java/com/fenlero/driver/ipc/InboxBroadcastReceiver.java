/*
 * Filters incoming message broadcasts by topic and forwards accepted ones to the SrvRecibirMensaje
 * service. onReceive builds the topic names to accept: the IMEI topic, the group-1 property, the
 * group-2 prefix property and the vehicle-type topic. If none of those match, it asks
 * validarTopic, which looks the topic up among those stored through DaoTopic. On a match, the
 * message, its code and the topic are passed on as service extras.
 */
package com.fenlero.driver.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver._push.util.UtilitarioPush;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.dao.DaoTopic;
import com.fenlero.driver.service.SrvRecibirMensaje;

import java.util.List;
import java.util.Properties;

public class InboxBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context poContext, Intent poIntent) {

        Bundle loBundle = poIntent.getExtras();
        Log.d("InboxBroadcastReceiver", "poIntent.getAction()  : " + poIntent.getAction());

        if (loBundle != null) {

            Intent loIntentSrvRecibirMensaje = new Intent(poContext, SrvRecibirMensaje.class);
            String lsTopicNameBundle = loBundle.getString("bunTopicName");

            if (lsTopicNameBundle != null) {

                Properties loPrptParams = UtilitarioPush.readProperties(poContext, "params.properties");
                String lsPropiedad = UtilitarioPush.fnGetPropertyGrupo1(loPrptParams, poContext);
                String lsTopicImei = UtilitarioPush.fnNumIMEITopicPush(poContext);

                BeanConductor loBeanConductor = ApplicationClass.getInstance().getCurrentConductor();
                String lsTopicTipoVehiculo = "I001_TipoVehiculo_";
                // Without a current driver the topic stays the bare prefix. With a vehicle type of
                // 3 it would be "I001_TipoVehiculo_3".
                if (loBeanConductor != null)
                    lsTopicTipoVehiculo += loBeanConductor.getI001_TipoVehiculo();


                // The || chain short-circuits, so the database lookup in validarTopic runs only
                // when none of the four computed names match. All comparisons are exact and
                // case-sensitive.
                if (lsTopicNameBundle.equals(lsTopicImei)
                        || lsTopicNameBundle.equals(lsPropiedad)
                        || lsTopicNameBundle.equals(loPrptParams.getProperty("MQTT_TOPIC_PREFIX_GRUPO2", ""))
                        || lsTopicNameBundle.equals(lsTopicTipoVehiculo)
                        || validarTopic(poContext, lsTopicNameBundle)) {

                    loIntentSrvRecibirMensaje.putExtra("bunMensaje", loBundle.getString("bunMensaje"));
                    loIntentSrvRecibirMensaje.putExtra("bunCodMensaje", loBundle.getString("bunCodMensaje"));
                    loIntentSrvRecibirMensaje.putExtra("bunTopicName", lsTopicNameBundle);

                    poContext.startService(loIntentSrvRecibirMensaje);
                }
            }
        }
    }

    /**
     * Reads the full topic list on every call and returns true on the first exact match. An empty
     * list yields false.
     */
    boolean validarTopic(Context context, String topicIN) {
        DaoTopic loDaoTopic = new DaoTopic(context);
        List<String> loListTopic = loDaoTopic.select();
        for (String topic : loListTopic) {
            if (topicIN.equals(topic)) {
                return true;
            }
        }
        return false;
    }
}
