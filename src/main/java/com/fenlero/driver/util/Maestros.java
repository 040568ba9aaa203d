package com.fenlero.driver.util;

import android.content.Context;

import com.fenlero.driver.bean.BeanMaestro;
import com.fenlero.driver.dao.DaoMaestros;

import java.util.ArrayList;

/**
 * Listas de la tabla GRMaestro (descargada con los maestros del conductor) por su COD_TABLA.
 */
public class Maestros {

    public static final String TBL_COMUNIDAD = "TBL_COMUNIDAD";
    public static final String TBL_MSG_PREDETERMINADO_PASAJERO = "TBL_MSG_PREDETERMINADO_PASAJERO";

    /** Aplicaciones de la comunidad: value = nombre del paquete. */
    public static ArrayList<BeanMaestro> obtenerComunidad(Context poContext) {
        return new DaoMaestros(poContext).fnObtenerMaestros(TBL_COMUNIDAD);
    }

    /** Mensajes predeterminados que el conductor envia por SMS al pasajero. */
    public static ArrayList<BeanMaestro> obtenerMsgPredeterminadosPasajero(Context poContext) {
        return new DaoMaestros(poContext).fnObtenerMaestros(TBL_MSG_PREDETERMINADO_PASAJERO);
    }
}
