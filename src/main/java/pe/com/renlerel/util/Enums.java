/*
 * Holds the app's shared enumerations. Two of them map constants to external values:
 * EnumNexusClients turns each client constant into a server client code, reading a stored
 * preference for two of them, and ProviderPayment converts between payment providers and integer
 * ids in both directions. ParamProperties looks up configuration entries keyed by constant name
 * through Utilitario.readProperties. The remaining enums are plain labels with no attached data.
 */
package pe.com.renlerel.util;

import android.content.Context;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;

public class Enums {


    /**
     * Client codes are written out per constant rather than derived from the names, for example
     * GO506 gives NXV506GO and MOVICAB gives NXVSANTIAGO, so each new constant needs its own case
     * below.
     */
    public enum EnumNexusClients {
        REMISSESANBORJA,
        TAXIMOLINATOUR,
        ALO_TAXI,
        ULTRA,
        EVANS,
        VETS,
        NOTHING,
        TAXIALO45,
        CITY_TAXI,
        BYM,
        SATELITAL3555555,
        SATELITAL3222222,
        SATELITAL350,
        SATELITAL3888888,
        NXVDEMOAUTOCAB,
        MAGGY_TAXI,
        G5FULL,
        MITAXI,
        QUEENTAXI,
        TAXI24HORAS,
        TAXI5000,
        IVANCAR,
        TAXIMOLINA,
        Z_TAXI,
        ALO_NEWAY,
        BLACKCAB,
        DELCORP_EXPRESS,
        CENTRAL_TAXI,
        HAPPY_TAXI,
        RYM_REMISSE,
        LUDA_TAXI,
        GLOBAL_CARS,
        NEXUS_TAXI_COURIER,
        NEXUS_TAXI,
        OPEN_TAXI,
        FASTINY,
        MOTOTAXI_SATELITAL,
        FULL_TOUR,
        DESTINY,
        LEVEL_TAXI,
        TAXIDIRECTO,
        EXECUTIVE_TAXI,
        GO506,
        TAXSAT,
        MOVICAB,
        PERUTAXI,
        NANCYCAR,
        CORPORATIVO,
        READY_TAXI,
        TAXISCTG,
        SENORTAXI,
        CARGUI,
        LILIGAS,
        REMISSE21,
        DEMODELIVERY;

        /**
         * The switch resolves the code from this constant; applicationContext is read only by the
         * NEXUS_TAXI and NEXUS_TAXI_COURIER cases, which take their code from shared preferences
         * instead of a literal.
         */
        public String getCodNexusClient(Context applicationContext){
            switch (this){
                case ALO_TAXI:
                    return "NXVALO";
                case EVANS:
                    return "NXVEVANS";
                case VETS:
                    return "NXVVETS";
                case NOTHING:
                    // NOTHING maps to the literal NOTHING, not to the empty string, so callers
                    // cannot test for an empty code to detect it.
                    return "NOTHING";
                case TAXIALO45:
                    return "NXVALO45";
                case CITY_TAXI:
                    return "NXVCITYTAXI";
                case BYM:
                    return "NXVBYMTAXI";
                case ULTRA:
                    return "NXVULTRA";
                case SATELITAL3888888:
                    return "NXVSATELITAL38888";
                case SATELITAL3555555:
                    return "NXVSATELITAL";
                case SATELITAL3222222:
                    return "NXVSATELITAL322INFO";
                case SATELITAL350:
                    return "NXVSINCELEJO350";
                case G5FULL:
                    return "NXVG5FULL";
                case MAGGY_TAXI:
                    return "NXVMAGGY";
                case IVANCAR:
                    return "NXVIVANCAR";
                case TAXIMOLINA:
                    return "NXVTAXILAMOLINA";
                case Z_TAXI:
                    return "NXVZTAXI";
                case MITAXI:
                    return "NXVMITAXI";
                case QUEENTAXI:
                    return "NXVQUEENTAXI";
                case TAXI24HORAS:
                    return "NXVTAXI24HORAS";
                case TAXI5000:
                    return "NXVTAXI5000";
                case NEXUS_TAXI:
                    // Demo apps take the client code stored in preferences
                    return (SDPreference.fnRead(applicationContext, "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO").isEmpty())?"": SDPreference.fnRead(applicationContext, "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO");
                case OPEN_TAXI:
                    return "NXVOPENTAXI";
                case CENTRAL_TAXI:
                    return "NXVCENTRALTAXIC";
                case HAPPY_TAXI:
                    return "NXVHAPPYTAXI";
                case ALO_NEWAY:
                    return "NXVNEWAY";
                case NEXUS_TAXI_COURIER:
                    // Uses the same preference key as NEXUS_TAXI, so both constants always resolve
                    // to the same stored code.
                    return (SDPreference.fnRead(applicationContext, "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO").isEmpty())?"": SDPreference.fnRead(applicationContext, "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO");
                case RYM_REMISSE:
                    return "NXVRYM";
                case LUDA_TAXI:
                    return "NXVLUDA";
                case GLOBAL_CARS:
                    return "NXVGLOBAL";
                case DEMODELIVERY:
                    return "NXVDEMONEXUS";
                case REMISSESANBORJA:
                    return "NXVREMISSESANBORJA";
                case LEVEL_TAXI:
                    return "NXVLEVEL";
                case TAXIDIRECTO:
                    return "NXVDIRECTO";
                case DESTINY:
                    return "NXVDESTINY";
                case FULL_TOUR:
                    return "NXVFULLTOUR";
                case MOTOTAXI_SATELITAL:
                    return "NXVMOTOTAXISATELITAL";
                case FASTINY:
                    return "NXVFASTINY";
                case EXECUTIVE_TAXI:
                    return "NXVEXECUTIVE";
                case BLACKCAB:
                    return "NXVBLACKCAB";
                case DELCORP_EXPRESS:
                    return "NXVDELCORPEXP";
                case GO506:
                    return "NXV506GO";
                case TAXSAT:
                    return "NXVTAXSAT";
                case TAXIMOLINATOUR:
                    return "NXVMOLINATOURS";
                case MOVICAB:
                    return "NXVSANTIAGO";
                case PERUTAXI:
                    return "NXVPERUTAXI";
                case NXVDEMOAUTOCAB:
                    return "NXVDEMOAUTOCAB";
                case NANCYCAR:
                    return "NXVNANCYCAR";
                case CORPORATIVO:
                    return "NXVTAXICORPORATIVO";
                case READY_TAXI:
                    return "NXVREADY";
                case CARGUI:
                    return "NXVCARGUI";
                case TAXISCTG:
                    return "NXVCTG";
                case SENORTAXI:
                    return "NXVSENORTAXI";
                case LILIGAS:
                    return "NXVLILIGAS";
                case REMISSE21:
                    return "NXV21REMISSE";
            }
            // Each constant now declared has a case that returns, so this line is reached only by
            // a constant added later without a case; that constant would get the empty string.
            return "";
        }

    }

    /**
     * Provider ids do not follow declaration order, so ordinal() must not be used as the id: PAYU
     * has ordinal 2 but id 0.
     */
    public enum ProviderPayment {
        NOTHING,
        CULQUI,
        PAYU,
        OPENPAY,
        VISA,
        WOMPI;

        /**
         * Gives the integer id for this provider; NOTHING, the only constant without a case, falls
         * to default and gets -1.
         */
        public int value() {
            switch (this){
                case PAYU:
                    return 0;
                case CULQUI:
                    return 1;
                case OPENPAY:
                    return 2;
                case VISA:
                    return 3;
                case WOMPI:
                    return 4;
                default:
                    return -1;
            }
        }

        /**
         * Inverse of value() for ids 0 to 4; any other integer, including -1 and 5, maps to
         * NOTHING, so get(p.value()) returns p for every constant.
         */
        public static ProviderPayment get(int providerIdBean){
            switch (providerIdBean){
                case 1:
                    return CULQUI;
                case 2:
                    return OPENPAY;
                case 0:
                    return PAYU;
                case 3:
                    return VISA;
                case 4:
                    return WOMPI;
                default:
                    return NOTHING;
            }
        }
    }

    /**
     * Carries no data; because ordinal() depends on declaration order, inserting a constant here
     * shifts the ordinals of those after it.
     */
    public enum ProcessService {
        SERVICIO_POR_RECALCULO_ZONAS,
        SERVICIO_POR_TAXIMETRO,
        SERVICIO_POR_DISTANCIA
    }

    public enum TypeConnectivityStatus{
        TYPE_WIFI,
        TYPE_MOBILE,
        TYPE_NOT_CONNECTED
    }

    public enum TypeVerification {
        GPS,
        NETWORK,
        PLAY_SERVICES,
        MOCK_SETTINGS_ON
    }


    /**
     * Each constant name is itself the lookup key, so renaming a constant changes which
     * configuration entry it reads.
     */
    public enum ParamProperties{
        SERVICE_NAME,
        URL_SERVER,
        SERVER,
        MQTT_HOST,
        SERVICE_NAME_BACKUP,
        URL_SERVER_BACKUP,
        SERVER_BACKUP,
        MQTT_HOST_BACKUP,
        COD_NEXUS_PRODUCT,
        COD_NEXUS_CLIENT;

        /**
         * Uses toString(), which for these constants is the declared name, so URL_SERVER looks up
         * the key URL_SERVER; readProperties is called again on every lookup.
         */
        public String getProperty(Context applicationContext){
            return Utilitario.readProperties(applicationContext).getProperty(this.toString());
        }
    }

    /**
     * Plain labels with no values attached; code that persists them by ordinal() would depend on
     * this declaration order.
     */
    public enum ProcesoSolicitarServicio
    {
        UBICAR_ORIGEN,
        UBICAR_DESTINO,
        UBICAR_MULTIDESTINO,
        SOLICITAR_SERVICIO,
        RESELECCIONAR_ORIGEN,
        RESELECCIONAR_DESTINO
    }
}
