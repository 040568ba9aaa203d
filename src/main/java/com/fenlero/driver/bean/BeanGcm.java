package com.fenlero.driver.bean;

/**
 * Read-only connection settings: a primary and a backup value each for MQTT host, server, service
 * name and server URL, plus an integer status.
 */
public class BeanGcm {

    private String mqttHost;
    /**
     * Each Backup field mirrors the primary field of the same name and has its own getter. Nothing
     * in this class chooses between primary and backup.
     */
    private String mqttHostBackup;
    private String server;
    private String serverBackup;
    private String serviceName;
    private String serviceNameBackup;
    /**
     * int status, 0 until filled. No constant here names its meanings.
     */
    private int status;
    private String urlServer;
    private String urlServerBackup;

    public String getMqttHost() {
        return mqttHost;
    }

    public String getMqttHostBackup() {
        return mqttHostBackup;
    }

    public String getServer() {
        return server;
    }

    public String getServerBackup() {
        return serverBackup;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceNameBackup() {
        return serviceNameBackup;
    }

    public int getStatus() {
        return status;
    }

    public String getUrlServer() {
        return urlServer;
    }

    public String getUrlServerBackup() {
        return urlServerBackup;
    }
}
