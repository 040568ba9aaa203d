package com.fenlero.driver;

import android.util.Log;

import com.fenlero.driver.bean.BeanComando;
import com.fenlero.driver.bean.BeanConductor;
import com.fenlero.driver.http.WSServiciosConductor;

import pe.com.sielibsdroid.bean.BeanMapper;
import pe.com.sielibsdroid.util.ConfiguracionLib;
import pe.com.sielibsdroid.util.SDUtilGPS;

/**
 * Comandos que la aplicacion registra por su cuenta (sin pantalla), p. ej. los eventos del GPS.
 */
public class Comandos {

    /**
     * Registra el comando piIdComando del conductor actual con psDetalle como detalle, en su
     * posicion actual. Sin conductor en sesion no envia nada.
     */
    public static void sendNotification(int piIdComando, String psDetalle) {
        try {
            ApplicationClass loApp = ApplicationClass.getInstance();
            BeanConductor loConductor = loApp.getCurrentConductor();
            if (loConductor == null) {
                return;
            }
            BeanComando loComando = new BeanComando();
            loComando.setIdConductor(loConductor.getIdConductor());
            loComando.setIdMovil(loConductor.getIdMovil());
            loComando.setI019_ModalidadTrabajo(loConductor.getI019_ModalidadTrabajo());
            loComando.setIdComando(piIdComando);
            loComando.setDetalleMotivoOcupado(psDetalle);
            loComando.setLatitud(SDUtilGPS.getCurrentLatitud());
            loComando.setLongitud(SDUtilGPS.getCurrentLongitud());
            new WSServiciosConductor(loApp, piIdComando, loConductor.isUseServerBackup())
                    .subRegistrarComando(BeanMapper.toJson(loComando), ConfiguracionLib.EnumTypeActivity.SD_SERVICE);
        } catch (Exception e) {
            Log.e(Comandos.class.getSimpleName(), "sendNotification: " + e.getMessage());
        }
    }
}
