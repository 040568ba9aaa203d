/*
 * Push notification data extending SDBean: title, body, type, topic, value, ids and an airport
 * flag. containsNotification compares this instance's idMensajePush with each entry of a list, so
 * callers can tell whether a notification is already held.
 */
package com.fenlero.driver.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class BeanMensajePush extends SDBean {

    /**
     * Public fields. idServicio also has a getter, while estadoServicio has no accessor and is
     * read or written directly.
     */
    public int estadoServicio;
    public int idServicio;
    private String cuerpoMensaje;
    private int idMensajePush;
    /**
     * Has a getter and no setter, so it keeps its default unless assigned by other means.
     */
    private int idNotificacion;
    private int tipoMensaje;
    private String tituloMensaje;
    private String topic;
    private String value;
    /**
     * Has a getter and no setter, so it reads false unless assigned by other means.
     */
    private boolean ingresoAeropuerto;

    public int getIdServicio() {
        return idServicio;
    }

    public String getCuerpoMensaje() {
        return cuerpoMensaje;
    }

    public void setCuerpoMensaje(String cuerpoMensaje) {
        this.cuerpoMensaje = cuerpoMensaje;
    }

    public int getIdMensajePush() {
        return idMensajePush;
    }

    public void setIdMensajePush(int idMensajePush) {
        this.idMensajePush = idMensajePush;
    }

    public int getIdNotificacion() {
        return idNotificacion;
    }

    public int getTipoMensaje() {
        return tipoMensaje;
    }

    public void setTipoMensaje(int tipoMensaje) {
        this.tipoMensaje = tipoMensaje;
    }

    public String getTituloMensaje() {
        return tituloMensaje;
    }

    public void setTituloMensaje(String tituloMensaje) {
        this.tituloMensaje = tituloMensaje;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isIngresoAeropuerto() {
        return ingresoAeropuerto;
    }

    /**
     * Indica si la lista ya tiene una notificacion con el mismo idMensajePush.
     */
    public boolean containsNotification(List<BeanMensajePush> poLista) {
        // A null list counts as not containing the notification.
        if (poLista == null) {
            return false;
        }
        // Linear scan that skips null entries. Example: with this id 5 and list ids [3, null, 5],
        // the third entry matches and true is returned. Only idMensajePush is compared, so two
        // notices with the same id but different text count as duplicates, and an unset id of 0
        // matches any entry still at 0.
        for (BeanMensajePush loBean : poLista) {
            if (loBean != null && loBean.getIdMensajePush() == idMensajePush) {
                return true;
            }
        }
        return false;
    }
}
