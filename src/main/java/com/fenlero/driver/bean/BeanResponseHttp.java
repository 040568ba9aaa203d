/*
 * Holds a service status string, exposed only through a getter.
 */
package com.fenlero.driver.bean;

public class BeanResponseHttp {

    private String statusService;

    public String getStatusService() {
        return statusService;
    }
}
