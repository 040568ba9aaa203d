package com.fenlero.driver.util;

import android.content.Context;
import android.content.Intent;

import com.fenlero.driver._push.service.PushServicePaho;

/**
 * Ordenes al servicio push (MQTT) al cerrar la sesion.
 */
public class UtilPush {

    /** Quita las suscripciones al topico personal y al de grupo 1. */
    public static void subDesuscribirPush(Context poContext) {
        Intent loIntent = new Intent(poContext, PushServicePaho.class);
        loIntent.setAction(".UNSUBSCRIBE");
        poContext.startService(loIntent);
    }

    public static void subDetenerServicioPush(Context poContext) {
        PushServicePaho.actionStop(poContext);
    }
}
