package com.fenlero.driver._push.util;

/**
 * Recibe cada mensaje que LoggerPush registra (ver LoggerPush.setListener).
 */
public interface LoggerListenerPush {

    void notifyMessage(String message);
}
