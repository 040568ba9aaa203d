/*
 * Answers whether the running build belongs to a given client. Each public check passes one
 * EnumNexusClients constant to fnIfClient, which compares that constant's code with the code read
 * from the app's properties.
 */
package pe.com.renlerel.util;

import android.content.Context;

/**
 * Which client build this is: the COD_NEXUS_CLIENT property compared with a client's code.
 */
public class Client {

    /**
     * equals is called on the enum's code, so a null code from the enum throws, while a null
     * property value only gives false.
     */
    private static boolean fnIfClient(Context poContext, Enums.EnumNexusClients poCliente) {
        return poCliente.getCodNexusClient(poContext).equals(Util.fnGetCodNexusClientProperties(poContext));
    }

    public static boolean isDelcorpExpress(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.DELCORP_EXPRESS);
    }

    public static boolean isLiligas(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.LILIGAS);
    }

    public static boolean isSatelital3222222(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.SATELITAL3222222);
    }

    public static boolean isSatelital3550000(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.SATELITAL350);
    }

    public static boolean isTaxiAlo45(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.TAXIALO45);
    }

    public static boolean isTaxiDirecto(Context poContext) {
        return fnIfClient(poContext, Enums.EnumNexusClients.TAXIDIRECTO);
    }
}
