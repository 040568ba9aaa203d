/*
 * Mutable record of a stored notification: its body text and three integer attributes for id,
 * status and type. Every field has both a getter and a setter that pass values straight through
 * without checks.
 */
package com.fenlero.driver.bean;

public class BeanNotificationSqllite {

    private String bodyNotification;
    /**
     * The integer fields default to 0 until set, so an unset id, status or type reads as 0.
     */
    private int idNotification;
    private int statusNotification;
    private int typeNotification;

    public String getBodyNotification() {
        return bodyNotification;
    }

    public void setBodyNotification(String bodyNotification) {
        this.bodyNotification = bodyNotification;
    }

    public int getIdNotification() {
        return idNotification;
    }

    public void setIdNotification(int idNotification) {
        this.idNotification = idNotification;
    }

    public int getStatusNotification() {
        return statusNotification;
    }

    public void setStatusNotification(int statusNotification) {
        this.statusNotification = statusNotification;
    }

    public int getTypeNotification() {
        return typeNotification;
    }

    public void setTypeNotification(int typeNotification) {
        this.typeNotification = typeNotification;
    }
}
