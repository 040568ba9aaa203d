/*
 * Answers per-client feature questions for the current build. Each check reads COD_NEXUS_CLIENT
 * from the app properties and compares it with EnumNexusClients codes. Most checks are true only
 * for the listed clients. fnIfClientUseSplashStatusBarDark is the exception: it is true for every
 * client except two. fnIfClientUseProcessService returns a mode instead of a boolean. The class
 * holds no state, so each call goes through Utilitario.readProperties again.
 */
package com.fenlero.driver.util;

import android.content.Context;

import pe.com.sielibsdroid.util.Utilitario;

public class UtilClient {

    private static String fnGetCodNexusClientProperties(Context ioContext) {
        // Every check calls equals on this value, so they all need the property to be set.
        return Utilitario.readProperties(ioContext).getProperty(Enums.ParamProperties.COD_NEXUS_CLIENT.toString());
    }

    /**
     * This is the generic form of the checks below: pass a code, such as one from
     * getCodNexusClient, to test the current build.
     */
    public static boolean fnIfClient(Context ioContext, String iAppCodClient) {
        return fnGetCodNexusClientProperties(ioContext).equals(iAppCodClient);
    }

    public static boolean fnIfClientPayWithVisa(Context ioContext) {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);

        // One of these three clients takes its code from shared preferences, so this answer can
        // change while the app runs.
        return sAppCodNexusClient.equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.LUDA_TAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.NEXUS_TAXI.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientPhotoPeaje(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext).equals(Enums.EnumNexusClients.TAXI_DIRECTO.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientShowDespacho(Context ioContext, int iIdEmpresa) {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);
        // Both conditions must hold: the build's client matches, and the company ID is exactly 22.
        // Any other ID or any other client gives false.
        return sAppCodNexusClient.equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext)) && iIdEmpresa == 22;
    }

    public static boolean fnIfClientStatusBarDark(Context ioContext) {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);
        // The list names seven clients; any client not listed, including a newly added one, gets
        // false.
        return sAppCodNexusClient.equals(Enums.EnumNexusClients.HAPPY_TAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.Z_TAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.IVANCAR.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.TAXI5000.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.MITAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.VETS.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.G5_FULL_REMISSE.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseFacebook(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext).equals(Enums.EnumNexusClients.FASTINY.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseLogin(Context ioContext) {
        // This check is true only when the configured code is the literal "NOTHING", and
        // fnIfClientUsePhotoUsuario makes the identical comparison.
        return fnGetCodNexusClientProperties(ioContext).equals(Enums.EnumNexusClients.NOTHING.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseOnlyOrigin(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext).equals(Enums.EnumNexusClients.MOTOTAXI_SATELITAL.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUsePhotoUsuario(Context ioContext) {
        return fnGetCodNexusClientProperties(ioContext).equals(Enums.EnumNexusClients.NOTHING.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUsePhotoVale(Context ioContext) {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);
        return sAppCodNexusClient.equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.TAXI_24_HORAS.getCodNexusClient(ioContext));
    }

    public static Enums.ProcessService fnIfClientUseProcessService(Context ioContext) {
        String sCodNexusClient = fnGetCodNexusClientProperties(ioContext);

        // Only a match on the first client switches the mode to SERVICIO_POR_DISTANCIA. Every
        // other client, including the one tested in the else-if, ends with this default.
        Enums.ProcessService eMode = Enums.ProcessService.SERVICIO_POR_RECALCULO_ZONAS;

        if(sCodNexusClient.equals(Enums.EnumNexusClients.OPEN_TAXI.getCodNexusClient(ioContext))) {
            eMode = Enums.ProcessService.SERVICIO_POR_DISTANCIA;
        }
        else if(sCodNexusClient.equals(Enums.EnumNexusClients.FASTINY.getCodNexusClient(ioContext))) {
            eMode = Enums.ProcessService.SERVICIO_POR_RECALCULO_ZONAS;
        }
        return eMode;
    }

    public static boolean fnIfClientUseReportError(Context ioContext)
    {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);
        return sAppCodNexusClient.equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseServiceSms(Context ioContext)
    {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);
        // True for exactly two clients; the configured code must equal one of the two literals.
        return sAppCodNexusClient.equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.LEVEL_TAXI.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseSplashAnimation(Context ioContext)
    {
        return fnGetCodNexusClientProperties(ioContext).equals(Enums.EnumNexusClients.FASTINY.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseSplashStatusBarDark(Context ioContext)
    {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);

        // This is an inverted check: every configured code except these two gives true, so a new
        // client gets true by default.
        return !sAppCodNexusClient.equals(Enums.EnumNexusClients.DESTINY.getCodNexusClient(ioContext)
        ) && !sAppCodNexusClient.equals(Enums.EnumNexusClients.MAGGY_TAXI.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseVersionAlterno(Context ioContext) {
        // True only for the same client that fnIfClientUseProcessService maps to
        // SERVICIO_POR_DISTANCIA.
        return fnGetCodNexusClientProperties(ioContext).equals(Enums.EnumNexusClients.OPEN_TAXI.getCodNexusClient(ioContext));
    }

    public static boolean fnIfClientUseVersionCorporate(Context ioContext) {
        String sAppCodNexusClient = fnGetCodNexusClientProperties(ioContext);

        // True for exactly two clients, one of which also passes fnIfClientUseReportError and
        // fnIfClientUseServiceSms.
        return sAppCodNexusClient.equals(Enums.EnumNexusClients.ALO_TAXI.getCodNexusClient(ioContext)) ||
                sAppCodNexusClient.equals(Enums.EnumNexusClients.FULL_TOUR.getCodNexusClient(ioContext));
    }

}
