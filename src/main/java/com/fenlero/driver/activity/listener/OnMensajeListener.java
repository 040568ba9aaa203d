package com.fenlero.driver.activity.listener;

/**
 * Mensaje elegido en las pestanas de mensajes entrantes y por enviar.
 */
public interface OnMensajeListener {

    void onItemMensajeEntrantes(Object o);

    void onItemMensajeEnviar(Object o);
}
