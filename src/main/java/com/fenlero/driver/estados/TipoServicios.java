/*
 * Holds integer codes for service types and maps a code to a display name and an icon resource.
 * One overload of subTipoServicioNombre reads the name from DaoMaestros; the other uses a fixed
 * switch with "Comfort" as the fallback. Several constants share a value: 8 (TARIFA_PLANA and
 * TRASLADO_A_AEROPUERTO), 11 (ESTANDAR and SATELITAL_VAN) and 12 (SATELITAL_ESTANDAR and PREMIUM).
 * A comparison against one of these also matches the other.
 */
package com.fenlero.driver.estados;

import android.content.Context;

import com.fenlero.driver.R;
import com.fenlero.driver.dao.DaoMaestros;

/**
 * |1 : POR ZONAS
 * |2 : RECOJO EN AEROPUERTO
 * |3 : COURIER
 * |4 : CARGA
 * |5 : POR TIEMPO
 * |6 : RECOJO EN PLAYAS
 */
public class TipoServicios {
    public static final int TIPO_SERVICIO_POR_ZONAS = 1;
    public static final int TIPO_SERVICIO_RECOJO_AEROPUERTO = 2;
    public static final int TIPO_SERVICIO_COURIER = 3;
    public static final int TIPO_SERVICIO_CARGA = 4;
    public static final int TIPO_SERVICIO_POR_TIEMPO = 5;
    public static final int TIPO_SERVICIO_RECOJO_EN_PLAYAS = 6;
    public static final int TIPO_SERVICIO_TRASLADO_A_PLAYAS = 7;

    public static final int TIPO_SERVICIO_TARIFA_PLANA = 8;
    public static final int TIPO_SERVICIO_ROSA = 9;

    public static final int TIPO_SERVICIO_MOTO_DELIVERY = 10;

    /**
     * Equal to TIPO_SERVICIO_SATELITAL_VAN, so the two cannot be told apart by value.
     */
    public static final int TIPO_SERVICIO_ESTANDAR = 11;

    public static final int TIPO_SERVICIO_SATELITAL_VAN = 11;
    public static final int TIPO_SERVICIO_SATELITAL_ESTANDAR = 12;
    public static final int TIPO_SERVICIO_SATELITAL_COURIER = 13;
    public static final int TIPO_SERVICIO_SATELITAL_ELITE = 14;
    /**
     * Same value as TIPO_SERVICIO_SATELITAL_ESTANDAR; a switch can list only one of the two.
     */
    public static final int TIPO_SERVICIO_PREMIUM = 12;
    public static final int TIPO_SERVICIO_COMFORT = 32;
    public static final int TIPO_SERVICIO_PLAZAS = 33;
    public static final int TIPO_SERVICIO_VAN = 20;
    public static final int TIPO_SERVICIO_XL = 31;

    /**
     * Same value as TIPO_SERVICIO_TARIFA_PLANA.
     */
    public static final int TIPO_SERVICIO_TRASLADO_A_AEROPUERTO = 8;
    public static final int TIPO_SERVICIO_COURIER_MOTO_DIRECTO = 40;

    public static final int TIPO_SERVICIO_MOTO_TAXI = 100;

    public static final int TIPO_SERVICIO_COURIER_ = 101;

    /**
     * Builds a new DaoMaestros on each call and returns the name that fnNameTipoServicio gives for
     * the code.
     */
    public static String subTipoServicioNombre(Context ctx, int tipoServicio) {
        DaoMaestros daoMaestros = new DaoMaestros(ctx);
        return daoMaestros.fnNameTipoServicio(tipoServicio);
    }

    /**
     * Works without a Context. Codes 3, 10, 40, 100 and 101 all give "Courier", and code 6 gives
     * "Multidestino". Codes with no case fall to "Comfort": 7, 8, 11, 12, 13, 14 and 32. For
     * example, 12 gives "Comfort" whether it was meant as PREMIUM or SATELITAL_ESTANDAR.
     */
    public static String subTipoServicioNombre(int tipoServicio) {
        switch (tipoServicio) {
            case TipoServicios.TIPO_SERVICIO_POR_ZONAS: {
                return "Lite";
            }
            case TipoServicios.TIPO_SERVICIO_RECOJO_AEROPUERTO: {
                return "Aeropuerto";
            }
            case TipoServicios.TIPO_SERVICIO_CARGA: {
                return "Carga";
            }
            case TipoServicios.TIPO_SERVICIO_POR_TIEMPO: {
                return "Por tiempo";
            }
            case TipoServicios.TIPO_SERVICIO_RECOJO_EN_PLAYAS: {
                return "Multidestino";
            }
            case TipoServicios.TIPO_SERVICIO_COURIER:
            case TipoServicios.TIPO_SERVICIO_MOTO_DELIVERY:
            case TipoServicios.TIPO_SERVICIO_MOTO_TAXI:
            case TipoServicios.TIPO_SERVICIO_COURIER_:
            case TipoServicios.TIPO_SERVICIO_COURIER_MOTO_DIRECTO:{
                return "Courier";
            }
            case TipoServicios.TIPO_SERVICIO_ROSA:{
                return "Rosa";
            }
            case TipoServicios.TIPO_SERVICIO_VAN: {
                return "Van";
            }
            case TipoServicios.TIPO_SERVICIO_XL: {
                return "XL";
            }
            case TipoServicios.TIPO_SERVICIO_PLAZAS: {
                return "Plaza";
            }
            default: {
                return "Comfort";
            }
        }
    }

    /**
     * Returns a drawable resource id: code 2 gives the flight icon and 5 the timer. Codes 3, 10,
     * 40 and 100 give the moto icon, and 9 gives the rosa taxi. Code 101 is not among the moto
     * cases, so like every other unlisted code it gets vector_ic_local_taxi.
     */
    public static  int subTipoServicioIcon(int tipoServicio) {
        switch (tipoServicio) {
            case TipoServicios.TIPO_SERVICIO_RECOJO_AEROPUERTO:
                return R.drawable.vector_ic_flight;
            case TipoServicios.TIPO_SERVICIO_POR_TIEMPO:
                return R.drawable.vector_ic_timer;
            case TipoServicios.TIPO_SERVICIO_COURIER_MOTO_DIRECTO:
            case TipoServicios.TIPO_SERVICIO_COURIER:
            case TipoServicios.TIPO_SERVICIO_MOTO_TAXI:
            case TipoServicios.TIPO_SERVICIO_MOTO_DELIVERY:
                return R.drawable.vector_ic_moto_new;
            case TipoServicios.TIPO_SERVICIO_ROSA:
                return R.drawable.vector_ic_taxi_rosa;
            default:
                return R.drawable.vector_ic_local_taxi;
        }
    }
}
