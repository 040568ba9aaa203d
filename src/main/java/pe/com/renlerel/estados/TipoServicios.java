/*
 * Maps numeric service-type codes and category names to drawable and color resource ids, slogans,
 * counts and marker-download codes. Each method is a standalone static lookup with a fallback
 * branch, so unknown input still gets a result. Some codes share a value: DAMAS, REMISSE and
 * SATELITAL_VAN are all 11, so any lookup that tests one of them also matches the other two, and a
 * switch can list only one of them.
 */
package pe.com.renlerel.estados;

import pe.com.renlerel.R;

public class TipoServicios {

    public static final int TIPO_SERVICIO_POR_ZONAS = 1;
    public static final int TIPO_SERVICIO_RECOJO_AEROPUERTO = 2;
    public static final int TIPO_SERVICIO_COURIER = 3;
    public static final int TIPO_SERVICIO_CARGA = 4;
    public static final int TIPO_SERVICIO_POR_TIEMPO = 5;
    public static final int TIPO_SERVICIO_RECOJO_EN_PLAYAS = 6;
    public static final int TIPO_SERVICIO_TRASLADO_A_PLAYAS = 7;
    public static final int TIPO_SERVICIO_TRASLADO_A_AEROPUERTO = 8;
    public static final int TIPO_SERVICIO_ROSA = 9;
    public static final int TIPO_SERVICIO_MOTO_DELIVERY = 10;
    /**
     * Shares the value 11 with REMISSE and SATELITAL_VAN, so code that receives 11 cannot tell
     * which of the three was meant.
     */
    public static final int TIPO_SERVICIO_DAMAS = 11;
    public static final int TIPO_SERVICIO_REMISSE = 11;
    public static final int TIPO_SERVICIO_SATELITAL_ESTANDAR = 12;
    public static final int TIPO_SERVICIO_SATELITAL_COURIER = 13;
    public static final int TIPO_SERVICIO_SATELITAL_ELITE = 14;
    public static final int TIPO_SERVICIO_VAN = 20;
    public static final int TIPO_SERVICIO_PLAZAS = 33;
    public static final int TIPO_SERVICIO_MOTO = 100;
    public static final int TIPO_SERVICIO_COURIER_ = 101;
    public static final int TIPO_SERVICIO_TAXIMETRO = 70;
    public static final int TIPO_SERVICIO_TARIFA_PLANA = 80;

    //SATELITAL - SERVICIOS VIP
    public static final int TIPO_SERVICIO_VIP = 32;
    /**
     * PLUS is 16, outside the 12 to 14 run of the other satellite codes.
     */
    public static final int TIPO_SERVICIO_SATELITAL_PLUS = 16;
    public static final int TIPO_SERVICIO_SATELITAL_VAN = 11;

    /**
     * Only airport pickup, by-time, ROSA and MOTO get their own drawable here. Courier, cargo,
     * zones, satellite courier and every unknown code all end at local_taxi, so the explicit cases
     * for them give the same result as the default.
     */
    public static int subTipoServicioIcon(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_COURIER:
                return R.drawable.vector_ic_local_taxi;
            case TIPO_SERVICIO_RECOJO_AEROPUERTO:
                return R.drawable.vector_ic_flight;
            case TIPO_SERVICIO_CARGA:
                return R.drawable.vector_ic_local_taxi;
            case TIPO_SERVICIO_POR_TIEMPO:
                return R.drawable.vector_ic_timer;
            case TIPO_SERVICIO_POR_ZONAS:
            case TIPO_SERVICIO_SATELITAL_COURIER:
                return R.drawable.vector_ic_local_taxi;
            case TIPO_SERVICIO_ROSA:
                return R.drawable.vector_ic_taxi_rosa;
            case TIPO_SERVICIO_MOTO:
                return R.drawable.vector_ic_moto_new;
            default:
                return R.drawable.vector_ic_local_taxi;
        }
    }

    /**
     * Motorcycle variant of subTipoServicioIcon: the fallback is vector_ic_moto and VAN (20) gets
     * the van icon, while MOTO (100) still returns the newer moto drawable rather than the
     * fallback.
     */
    public static int subTipoServicioIconMoto(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_COURIER:
                return R.drawable.vector_ic_moto;
            case TIPO_SERVICIO_RECOJO_AEROPUERTO:
                return R.drawable.vector_ic_flight;
            case TIPO_SERVICIO_CARGA:
                return R.drawable.vector_ic_moto;
            case TIPO_SERVICIO_POR_TIEMPO:
                return R.drawable.vector_ic_timer;
            case TIPO_SERVICIO_POR_ZONAS:
                return R.drawable.vector_ic_moto;
            case TIPO_SERVICIO_VAN:
                return R.drawable.vector_ic_van;
            case TIPO_SERVICIO_ROSA:
                return R.drawable.vector_ic_taxi_rosa;
            case TIPO_SERVICIO_MOTO:
                return R.drawable.vector_ic_moto_new;
            default:
                return R.drawable.vector_ic_moto;
        }
    }

    /**
     * Variant where zones and the default both use the auto drawable and VAN has its own; for
     * example 20 gives taxidirecto_ic_van and 7 gives taxidirecto_ic_auto.
     */
    public static int subTipoServicioIconTaxiDirecto(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_COURIER:
                return R.drawable.vector_ic_local_taxi;
            case TIPO_SERVICIO_RECOJO_AEROPUERTO:
                return R.drawable.vector_ic_flight;
            case TIPO_SERVICIO_CARGA:
                return R.drawable.vector_ic_local_taxi;
            case TIPO_SERVICIO_POR_TIEMPO:
                return R.drawable.vector_ic_timer;
            case TIPO_SERVICIO_POR_ZONAS:
                return R.drawable.taxidirecto_ic_auto;
            case TIPO_SERVICIO_VAN:
                return R.drawable.taxidirecto_ic_van;
            case TIPO_SERVICIO_ROSA:
                return R.drawable.vector_ic_taxi_rosa;
            case TIPO_SERVICIO_MOTO:
                return R.drawable.vector_ic_moto_new;
            default:
                return R.drawable.taxidirecto_ic_auto;
        }
    }

    /**
     * Only ROSA (9) and MOTO (100) get their own marker; every other code, satellite ones
     * included, gets the auto marker.
     */
    public static int subTipoServicioIconTaxiMarker(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_ROSA:
                return R.drawable.ic_driver_rosa_top;
            case TIPO_SERVICIO_MOTO:
                return R.drawable.ic_driver_moto_top;
            default:
                return R.drawable.ic_driver_auto_top;
        }
    }

    /**
     * 12 and 13 give the standard vehicle, 14 and 16 the elite one, and 11 the van. Because
     * SATELITAL_VAN is 11, a DAMAS or REMISSE code also gets the van marker here.
     */
    public static int subTipoServicioIconTaxiMarkerSatelital(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_SATELITAL_COURIER:
            case TIPO_SERVICIO_SATELITAL_ESTANDAR:
                return R.drawable.satelital_ic_movil_estandar;
            case TIPO_SERVICIO_SATELITAL_PLUS:
            case TIPO_SERVICIO_SATELITAL_ELITE:
                return R.drawable.satelital_ic_movil_elite;
            case TIPO_SERVICIO_SATELITAL_VAN:
                return R.drawable.satelital_ic_movil_van;
            default:
                return R.drawable.satelital_ic_movil_estandar;
        }
    }

    /**
     * Unlike the marker lookup, PLUS (16) and ELITE (14) get separate drawables here; unknown
     * codes fall back to the standard icon.
     */
    public static int subTipoServicioIconTaxiSatelital(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_SATELITAL_COURIER:
            case TIPO_SERVICIO_SATELITAL_ESTANDAR:
                return R.drawable.satelital_ic_estandar;
            case TIPO_SERVICIO_SATELITAL_PLUS:
                return R.drawable.satelital_service_plus2;
            case TIPO_SERVICIO_SATELITAL_ELITE:
                return R.drawable.satelital_ic_elite;
            case TIPO_SERVICIO_SATELITAL_VAN:
                return R.drawable.satelital_ic_van;
            default:
                return R.drawable.satelital_ic_estandar;
        }
    }

    /**
     * Tells apart only courier (13) and standard (12). The default returns satelital_ic_estandar,
     * which is a different drawable from the movil_estandar returned for 12.
     */
    public static int subTipoServicioIconTaxiSatelital322(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_SATELITAL_COURIER:
                return R.drawable.satelital_ic_movil_courier;
            case TIPO_SERVICIO_SATELITAL_ESTANDAR:
                return R.drawable.satelital_ic_movil_estandar;
            default:
                return R.drawable.satelital_ic_estandar;
        }
    }

    //TIPO SERVICIO - TAXI AL O 45
    public static int subBackgroundTipoServicioTaxiAlo45(int servicio) {
        // Returns a color resource id, not a drawable: VIP (32) is black, 11 is deep purple, and
        // every other code gets the primary color.
        switch (servicio) {
            case TIPO_SERVICIO_VIP:
                return R.color.background_black;
            case TIPO_SERVICIO_SATELITAL_VAN:
                return R.color.md_deep_purple_A700;
            default:
                return R.color.colorPrimary;
        }
    }

    /**
     * VIP (32) uses the large vehicle drawable and 11 the small one; any other code gets the same
     * auto marker that subTipoServicioIconTaxiMarker uses as its default.
     */
    public static int subTipoServicioIconTaxiMarkerAlo45(int servicio) {
        switch (servicio) {
            case TIPO_SERVICIO_VIP:
                return R.drawable.alo45_ic_driver_vehiculo_grande;
            case TIPO_SERVICIO_SATELITAL_VAN:
                return R.drawable.alo45_ic_driver_vehiculo_chico;
            default:
                return R.drawable.ic_driver_auto_top;
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Van" falls through to the lite icon. A null
     * argument throws NullPointerException, because a Java string switch dereferences its value.
     * Both "moto" and "moto_" give the moto icon.
     */
    public static int subObtenerImageServicio(String pvCategoria) {
        switch (pvCategoria) {
            case "van":
                return R.drawable.vector_ic_van;
            case "comfort":
                return R.drawable.vector_ic_comfort;
            case "moto":
            case "moto_":
                return R.drawable.vector_ic_moto;
            case "xl":
                return R.drawable.vector_ic_xl;
            default:
                return R.drawable.vector_ic_lite;
        }
    }

    /**
     * Large-size counterpart of subObtenerImageServicio. Only "moto" is listed here, so "moto_"
     * gets the large lite icon, and null still throws.
     */
    public static int subObtenerImageServicioGrande(String pvCategoria) {
        switch (pvCategoria) {
            case "van":
                return R.drawable.vector_ic_van_grande;
            case "comfort":
                return R.drawable.vector_ic_comfort_grande;
            case "moto":
                return R.drawable.vector_ic_moto_grande;
            case "xl":
                return R.drawable.vector_ic_xl_grande;
            default:
                return R.drawable.vector_ic_lite_grande;
        }
    }

    /**
     * The checks run in order and each returns fixed Spanish text; codes not listed, satellite
     * ones included, get the generic taxi slogan.
     */
    @Deprecated
    public static String subTipoServicioSlogan(int servicio) {
        if (servicio == TIPO_SERVICIO_POR_ZONAS) {
            return "Servicio de taxis al momento";
        } else if (servicio == TIPO_SERVICIO_RECOJO_AEROPUERTO) {
            return "Servicio de recojo de TIPO_SERVICIO_RECOJO_AEROPUERTO";
        } else if (servicio == TIPO_SERVICIO_COURIER) {
            return "Servicio de recojo de TIPO_SERVICIO_COURIER";
        } else if (servicio == TIPO_SERVICIO_MOTO) {
            return "Puede realizar el envío de un paquete o documento";
        } else if (servicio == TIPO_SERVICIO_CARGA) {
            return "Servicio de recojo de TIPO_SERVICIO_CARGA";
        } else if (servicio == TIPO_SERVICIO_POR_TIEMPO) {
            return "Servicio de recojo de TIPO_SERVICIO_POR_TIEMPO";
        } else if (servicio == TIPO_SERVICIO_ROSA) {
            return "Un servicio de transporte de mujeres para mujeres";
        } else {
            return "Servicio de taxi";
        }
    }

    /**
     * Satellite courier (13) returns 0 before anything else. Example: 16 skips that check, starts
     * at 4, matches PLUS and returns 6, while 12 matches nothing and returns 4; ELITE also ends at
     * 4.
     */
    public static int subTipoServicioCantidad(int servicio) {
        if (servicio == TIPO_SERVICIO_SATELITAL_COURIER) {
            return 0;
        }

        int cantidad = 4; //Estándar - default
        if (servicio == TIPO_SERVICIO_SATELITAL_ELITE) {
            cantidad = 4; //Elite
        } else if (servicio == TIPO_SERVICIO_DAMAS) {
            cantidad = 9; //Damas
        } else if (servicio == TIPO_SERVICIO_SATELITAL_PLUS) {
            cantidad = 6; //Plus
        }
        return cantidad;
    }

    // Tipo de imagen del taxi a descargar para el marcador
    public static int subTipoServicioIconTaxiMarkerDownload(int tipo) {
        // Only zones (1), ROSA (9) and MOTO (100) pass through unchanged, so the result is always
        // 1, 9 or 100; for example 5 or 14 returns 1, the zones code.
        if (tipo == TIPO_SERVICIO_POR_ZONAS ||
                tipo == TIPO_SERVICIO_ROSA ||
                tipo == TIPO_SERVICIO_MOTO) {
            return tipo;
        }
        return 1; //Defaults ...
    }

}
