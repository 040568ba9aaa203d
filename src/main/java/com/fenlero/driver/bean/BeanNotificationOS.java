/*
 * Carries a single notification type string, exposed only through a getter.
 */
package com.fenlero.driver.bean;

public class BeanNotificationOS {

    private String type;

    public String getType() {
        return type;
    }
}
