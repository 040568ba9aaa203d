package com.fenlero.driver.retrofit;

/**
 * Recibe la notificacion descargada por NexusRequestNotificacion.
 */
public interface IDownloadNotification {

    void subAccNotification(int tipoMensaje, String jsonBeanMensajePush, String topic);
}
