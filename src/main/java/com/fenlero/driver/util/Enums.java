/*
 * Collects the app's fixed vocabularies as nested enums: property keys, photo kinds with numeric
 * IDs, fare-calculation modes, per-client codes and Android package names. ParamProperties and
 * EnumNexusClients take a Context because they resolve values at run time. ParamProperties reads
 * the properties loaded by Utilitario, and EnumNexusClients reads shared preferences for one
 * constant. UtilClient compares the COD_NEXUS_CLIENT property against EnumNexusClients codes to
 * turn features on or off for each client build.
 */
package com.fenlero.driver.util;

import android.content.Context;

import pe.com.sielibsdroid.util.SDPreference;
import pe.com.sielibsdroid.util.Utilitario;

public class Enums {

    public enum ParamProperties {
        SERVICE_NAME, URL_SERVER, SERVER, MQTT_HOST, SERVICE_NAME_BACKUP, URL_SERVER_BACKUP, SERVER_BACKUP, MQTT_HOST_BACKUP,

        COD_NEXUS_PRODUCT, COD_NEXUS_CLIENT;

        /**
         * The constant's own name is the lookup key, so renaming a constant changes which property
         * is read; for example, URL_SERVER looks up the key "URL_SERVER".
         */
        public String getProperty(Context ioContext) {
            return Utilitario.readProperties(ioContext).getProperty(this.toString());
        }
    }

    public enum ProcessFoto {
        FOTO_VALE, FOTO_USUARIO, FOTO_PEAJE, FOTO_RUTA, FOTO_COURIER_INICIO, FOTO_COURIER_FINAL,
        FOTO_TEMPERATURA, FOTO_COURIER_POR_DESTINO, FOTO_PARQUEO;
        /**
         * IDs are set by hand and do not follow ordinal(). FOTO_VALE through FOTO_TEMPERATURA get
         * ordinal plus one, but FOTO_COURIER_POR_DESTINO (ordinal 7) gets 9 and FOTO_PARQUEO
         * (ordinal 8) gets 8. Reordering constants or deriving IDs from ordinal() would therefore
         * change them. Every constant has a case, so the default 0 is never reached.
         */
        public int getID() {
            switch (this) {
                case FOTO_VALE: return 1;
                case FOTO_USUARIO: return 2;
                case FOTO_PEAJE: return 3;
                case FOTO_RUTA: return 4;
                case FOTO_COURIER_INICIO: return 5;
                case FOTO_COURIER_FINAL: return 6;
                case FOTO_TEMPERATURA: return 7;
                case FOTO_PARQUEO: return 8;
                case FOTO_COURIER_POR_DESTINO: return 9;
                default: return 0;
            }
        }
    }

    /**
     * UtilClient.fnIfClientUseProcessService picks one of these modes for the configured client,
     * starting from SERVICIO_POR_RECALCULO_ZONAS.
     */
    public enum ProcessService {
        SERVICIO_POR_RECALCULO_ZONAS, SERVICIO_POR_TAXIMETRO, SERVICIO_POR_DISTANCIA
    }

    /**
     * Each constant maps to the code string that the COD_NEXUS_CLIENT property holds for that
     * client's build. Callers compare codes, not constant names, and several codes differ from
     * their constant names.
     */
    public enum EnumNexusClients {
        NOTHING, ULTRA, VETS, IVANCAR, G5_FULL_REMISSE, QUEEN_TAXI,
        TAXI5000, HAPPY_TAXI, MAGGY_TAXI, TAXI_MOLINA, Z_TAXI, MITAXI, TAXI_24_HORAS,
        REMISSE_SAN_BORJA, ALO_NEWAY, ALO_TAXI, BLACKCAB, DELCORP_EXPRESS, LEVEL_TAXI,
        RYM_REMISSE, LUDA_TAXI, GLOBAL_CARS, NEXUS_TAXI, OPEN_TAXI,
        EXECUTIVE_TAXI, FULL_TOUR, FASTINY, MOTOTAXI_SATELITAL, DEMO, TAXI_DIRECTO,
        DESTINY, GO506, TAXI_ALO_45, MOVICAB, PERU_TAXI, NIREX, RAPIDCAR,
        CORPORATIVO_DELIVERY, READYTAXI, TAXISCTG, SENORTAXI, CARGUI, LILIGAS,
        REMISSE21, DEMONEXUS, TAXIMOLINATORUS;
        /**
         * Every constant has a case, so the default "" is only what a newly added constant without
         * a case would get. Every case returns a fixed literal except one, whose code is read from
         * shared preferences. That case is the only reason this method needs a Context, and its
         * result can change while the app runs.
         */
        public String getCodNexusClient(Context ioContext) {
            switch(this) {
                case NIREX: return "NXVNIREX";
                case RAPIDCAR: return "NXVPRONTOCAR";
                case ULTRA: return "NXVULTRA";
                case VETS: return "NXVVETS";
                case MOVICAB: return "NXVSANTIAGO";
                case G5_FULL_REMISSE: return "NXVG5FULL";
                case TAXI_ALO_45: return "NXVALO45";
                case PERU_TAXI: return "NXVPERUTAXI";
                case GO506: return "NXV506GO";
                case TAXISCTG: return "NXVCTG";
                case QUEEN_TAXI: return "NXVQUEENTAXI";
                case MAGGY_TAXI: return "NXVMAGGYTAXI";
                case MITAXI: return "NXVMITAXI";
                case TAXI5000: return "NXVTAXI5000";
                case TAXI_MOLINA: return "NXVTAXILAMOLINA";
                case TAXIMOLINATORUS: return "NXVMOLINATOURS";
                case Z_TAXI: return "NXVZTAXI";
                case HAPPY_TAXI: return "NXVHAPPYTAXI";
                case TAXI_24_HORAS: return "NXVTAXI24HORAS";
                case REMISSE_SAN_BORJA: return "NXVREMISSESANBORJA";
                case ALO_NEWAY: return "NXVNEWAY";
                case ALO_TAXI: return "NXVALO";
                case LEVEL_TAXI: return "NXVLEVEL";
                case IVANCAR: return "NXVIVANCAR";
                case RYM_REMISSE: return "NXVRYM";
                case LUDA_TAXI: return "NXVLUDA";
                case GLOBAL_CARS: return "NXVGLOBAL";
                case NEXUS_TAXI:
                    // The stored preference value is returned as the client code, so every
                    // UtilClient check that involves this client follows whatever was last saved
                    // under this key.
                    String sbmPrefLocalData = SDPreference.fnRead(ioContext,
                            "com.fenlero.client.KEY_COD_NEXUS_CLIENT_DEMO");
                    if(sbmPrefLocalData.isEmpty()) return "";
                    else return sbmPrefLocalData;
                case OPEN_TAXI: return "NXVOPENTAXI";
                case EXECUTIVE_TAXI: return "NXVEXECUTIVE";
                case FULL_TOUR: return "NXVFULLTOUR";
                case FASTINY: return "NXVFASTINY";
                case MOTOTAXI_SATELITAL: return "NXVMOTOTAXISATELITAL";
                case NOTHING: return "NOTHING";
                case DEMO: return "NXVDEMO";
                case TAXI_DIRECTO: return "NXVDIRECTO";
                case DESTINY: return "NXVDESTINY";
                case BLACKCAB: return "NXVBLACKCAB";
                case DELCORP_EXPRESS: return "NXVDELCORPEXP";
                case CORPORATIVO_DELIVERY: return "NXVTAXICORPORATIVO";
                case READYTAXI: return "NXVREADY";
                case SENORTAXI: return "NXVSENORTAXI";
                case CARGUI: return "NXVCARGUI";
                case LILIGAS: return "NXVLILIGAS";
                case REMISSE21: return "NXV21REMISSE";
                case DEMONEXUS: return "NXVDEMONEXUS";
                default: return "";
            }
        }
    }

    /**
     * Maps each constant to the Android application package it identifies. All four constants have
     * a case, so the default "" is never reached.
     */
    public enum PackageAplications {
        WAZE, MAPS, TEAMVIEWER, ANYDESK;
        public String getPackage() {
            switch (this) {
                case WAZE: return "com.waze";
                case MAPS: return "com.google.android.apps.maps";
                case TEAMVIEWER: return "com.teamviewer.quicksupport.market";
                case ANYDESK: return "com.anydesk.anydeskandroid";
                default: return "";
            }
        }
    }
}
