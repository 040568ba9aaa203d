package com.fenlero.driver.bean;

/**
 * Separates the information written in from the state that can be read out. Device name, driver
 * id, IMEI, the IMEI update flag and the app version fields have only setters. Driver state and
 * shift state have only getters, and the result code and message have both.
 */
public class BeanInfoApp {

    /**
     * Driver state as a String, while estadoTurno is an int.
     */
    private String estadoConductor;
    /**
     * Shift state as an int that reads 0 until filled.
     */
    private int estadoTurno;
    private int idResultado;
    private String resultado;
    private String deviceName;
    private String idConductor;
    /**
     * Device identifier, written together with the separate updateImei flag.
     */
    private String imei;
    private boolean updateImei;
    /**
     * versionCode and versionSDK are ints and versionName is a String. None of them can be read
     * back through this class.
     */
    private int versionCode;
    private String versionName;
    private int versionSDK;

    public String getEstadoConductor() {
        return estadoConductor;
    }

    public int getEstadoTurno() {
        return estadoTurno;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setUpdateImei(boolean updateImei) {
        this.updateImei = updateImei;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSDK(int versionSDK) {
        this.versionSDK = versionSDK;
    }
}
