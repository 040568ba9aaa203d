package com.fenlero.driver.util;

import com.fenlero.driver.ApplicationClass;

import pe.com.sielibsdroid.util.SDPreference;

/**
 * Direcciones del servidor guardadas en preferencias (key_pcCompany): REST (key_UrlName) y
 * SOAP (key_ServiceName), principal y de respaldo.
 */
public class Conexion_server {

    private static String fnLeer(String psKey) {
        return SDPreference.fnRead(ApplicationClass.getInstance(), psKey);
    }

    public static String obtenerUrl() {
        return fnLeer("key_UrlName");
    }

    public static String obtenerUrlBackup() {
        return fnLeer("key_UrlNameBackup");
    }

    public static String obteneUrlServernamer() {
        return fnLeer("key_ServiceName");
    }

    public static String obtenerUrlServerNameBackup() {
        return fnLeer("key_ServiceNameBackup");
    }
}
