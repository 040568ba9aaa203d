/*
 * Tells which client build the app is running as. Each public check passes one constant of
 * Enums.EnumNexusClients to the private fnIfClient. fnIfClient turns that constant into its code
 * using the context and hands the code to UtilClient.fnIfClient for the yes or no answer. Nothing
 * is stored between calls, so the checks can run in any order and as often as needed.
 */
package com.fenlero.driver.util;

import android.content.Context;

/**
 * Que cliente es esta aplicacion: la propiedad COD_NEXUS_CLIENT comparada con el codigo de cada cliente.
 */
public class Client {

    /**
     * The code is looked up through the context on every call and is never kept in a field, so
     * each answer follows whatever getCodNexusClient returns at that moment. The comparison itself
     * is done by UtilClient.
     */
    private static boolean fnIfClient(Context poContext, Enums.EnumNexusClients poCliente) {
        return UtilClient.fnIfClient(poContext, poCliente.getCodNexusClient(poContext));
    }

    /**
     * Every check below has this same shape and differs only in the constant it passes. Each one
     * is an independent call, so when several are tested in a row the context is read again for
     * each.
     */
    public static boolean isAloTaxi(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.ALO_TAXI);
    }

    public static boolean isBlackCab(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.BLACKCAB);
    }

    public static boolean isCargui(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.CARGUI);
    }

    public static boolean isCorporativoDelivery(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.CORPORATIVO_DELIVERY);
    }

    public static boolean isDelcorpExpress(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.DELCORP_EXPRESS);
    }

    public static boolean isG5FullRemisse(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.G5_FULL_REMISSE);
    }

    public static boolean isGO506(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.GO506);
    }

    public static boolean isLeveltaxi(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.LEVEL_TAXI);
    }

    public static boolean isLiligas(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.LILIGAS);
    }

    public static boolean isMiTaxi(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.MITAXI);
    }

    public static boolean isMovicab(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.MOVICAB);
    }

    public static boolean isNirex(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.NIREX);
    }

    public static boolean isRemisseSanBorja(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.REMISSE_SAN_BORJA);
    }

    public static boolean isSenorTaxi(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.SENORTAXI);
    }

    public static boolean isTaxi24Horas(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.TAXI_24_HORAS);
    }

    public static boolean isTaxiAlo45(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.TAXI_ALO_45);
    }

    public static boolean isTaxiDirecto(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.TAXI_DIRECTO);
    }

    public static boolean isTaxisCTG(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.TAXISCTG);
    }

    /**
     * Adding a client means adding a method of this shape. It needs a matching constant in
     * Enums.EnumNexusClients, or it will not compile.
     */
    public static boolean isVETS(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.VETS);
    }
}
