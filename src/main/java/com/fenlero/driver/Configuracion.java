/*
 * Holds the application's shared constants in static fields and nested static classes. These cover
 * date formats, network timeouts, preference and intent-extra keys, numeric and text codes for
 * services, drivers, messages and notifications, and environment names. Two static methods turn
 * codes into values: EstadoConductor.getEstado maps a driver state number to a key string, and
 * fnUrl appends an endpoint path to a base URL chosen by an EnumUrl constant. Most fields are
 * final. Some are plain mutable statics that any class can reassign at run time, such as
 * LOG_DB_WRITE, SIN_SERVICIO_EN_CURSO, the KEY_ strings and the flight filter JSON strings.
 */
package com.fenlero.driver;

import java.text.SimpleDateFormat;

/**
 * Clase que contiene variables de configuración de la aplicación
 */
public class Configuracion
{
    /**
     * String del formato de fecha con formato de 12 horas
     */
    public static SimpleDateFormat ioFormatoFechaAMPM = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
    /**
     * Uses HH, the 0-23 hour, so unlike the AM/PM format above it needs no marker; for example 3
     * PM prints as 15:00:00.
     */
    public static SimpleDateFormat ioFormatoFechaCompleta = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    public static final int RETROFIT_TIMEOUT = 120; // 120 segundos.
    /**
     * 60 * 5 gives 300 seconds, in the same unit as the 120 of RETROFIT_TIMEOUT, so photo
     * transfers get a limit 2.5 times longer.
     */
    public static final int RETROFIT_TIMEOUT_PHOTO = 60 * 5; // 5 minutos.
    public static final String INFORMACION_EMPRESA_NOMBRE = "InformacionEmpresaNombre";
    public static final String INFORMACION_EMPRESA_ID = "InformacionEmpresaId";
    public static final String INFORMACION_SERVICIO_ID = "InformacionServicioId";
    /**
     * The multidestino and turno flags below are stored as ints 1 and 0 rather than booleans, so
     * comparisons must use these values.
     */
    public static final int SERVICIO_MULTIDESTINO_TRUE = 1;
    public static final int SERVICIO_MULTIDESTINO_FALSE = 0;

    public static final int CONDUCTOR_TURNO_TRUE = 1;
    public static final int CONDUCTOR_TURNO_FALSE = 0;

    public static final int DESTINO_PROCESADO = 1;
    public static final int DESTINO_NO_PROCESADO = 0;


    public static class DatosCompartidos
    {

        public static final String COMUNIDAD_INICIO_SESION = "COMUNIDAD_INICIO_SESION";


    }

    public static class FormaCalculo
    {
        /**
         * Calculation modes are strings, not ints, so they must be compared with equals against
         * the text values "0" to "3".
         */
        public static final String ZONA = "0"; //0
        public static final String KILOMETRO = "1"; //1
        public static final String TAXIMETRO = "2"; //2
        public static final String TARIFA_PACTAR = "3"; //3
    }


    /**
     * Estados de liquidación
     */
    public static class EstadoLiquidacion
    {
        /**
         * Zero means not shown, while liquidated is 1 and not liquidated is 2, so these values do
         * not form a true/false pair.
         */
        public static final int NO_VISIBLE = 0;
        public static final int LIQUIDADO = 1;
        public static final int NO_LIQUIDADO = 2;
    }

    /**
     * Clase que contiene los modos del servicio
     */
    public static class modoServicio
    {
        /**
         * The mode codes skip 6, jumping from SERVICIO_COMUNIDAD at 5 to SERVICIO_IVR at 7.
         */
        public static final int SERVICIO_BASE = 1;
        public static final int SERVICIO_APLICATIVO = 2;
        public static final int SERVICIO_WEB_API = 3;
        public static final int SERVICIO_WEB = 4;
        public static final int SERVICIO_COMUNIDAD = 5;
        public static final int SERVICIO_IVR = 7;
    }

    public static final byte SERVICIO_TIPO_SMARTPHONE_CONDUCTOR = 6;

    /**
     * Contantes que identifican si un conductor no tiene o tiene un servicio en curso
     */
    public static int SIN_SERVICIO_EN_CURSO = 0;

    /**
     * Lista de String con las posibles respuestas remotas del estado de un servicio
     */
    public static final String RESPUESTA_SERVICIO_ACTIVO = "1",
            RESPUESTA_SERVICIO_YA_TERMINADO = "2",
            RESPUESTA_SERVICIO_NO_ENCONTRADO = "3",
            RESPUESTA_SERVICIO_ESTADO_ACTUALIZADO = "4";
    /**
     * This field is not final and is never assigned here, so it starts as false until some code
     * sets it.
     */
    public static boolean LOG_DB_WRITE;

    /**
     * Tipos de mensaje predeterminado
     */
    public static final int TIPO_MENSAJE_PREDETERMINADO_BASE = 1,
            TIPO_MENSAJE_PREDETERMINADO_USUARIO = 2,
            TIPO_MENSAJE_PREDETERMINADO_NUEVOS = 3;
    /**
     * Constante para el contador de reintentos de envios de datos
     */
    public static final int REINTENTOS_VALUE = 0;
    /**
     * Variable que identifica un estado de notificación
     */
    public static final int NOTIFICATION_STATUS_READ = 1;
    public static final int NOTIFICATION_STATUS_NO_READ = 0;
    public static final int NOTIFICATION_ID = 0;
    /**
     * The header and empty-list types use 888 and 999, well apart from the read and unread status
     * values 1 and 0.
     */
    public static final int NOTIFICATION_TYPE_HEADER_LIST = 888;
    public static final int NOTIFICATION_TYPE_NO_ITEMS = 999;
    /**
     * Modos de visualización del WebView
     **/
    public final static String WEB_VIEW_WITH_TOOLBAR = "with_toolbar", WEB_VIEW_NO_TOOLBAR = "no_toolbar";
    /**
     * These three codes run TSERVICIO_VALE 1, TSERVICIO_EFECTIVO 2 and TSERVICIO_TARJETA_CREDIDO
     * 3, though they are declared out of numeric order.
     */
    public static final int TSERVICIO_EFECTIVO = 2;
    public static final int TSERVICIO_TARJETA_CREDIDO = 3;
    public static final int TSERVICIO_VALE = 1;
    public static final int UTIL_GPS_DESHABILITADO = 1;
    public static final int UTIL_INCONSISTENCIA = 2;
    public static final int UTIL_DATOS_DESHABILITADO = 3;
    public static final int UTIL_PLAY_SERVICES_DESHABILITADO = 4;
    public static final int MENSAJE_NORMAL = 1;
    public static final int MENSAJE_URGENTE = 2;
    public static final int MENSAJE_URGENTE_RESPONDIDO = 3;
    public static final String CONDUCTOR_INICIO_SESION = "ConductorInicioSesionExterno";
    public static final String CONDUCTOR_RETIRADO = "ConductorRetirado";

    /**
     * Codigo que representa el comandoglobal de inicio de jornada
     * Codigo que representa el comandoglobal de fin de jornada
     * Codigo que representa el comandoglobal de libre
     * Codigo que representa el comandoglobal de ocupado
     */
    public static class ComandoConductor
    {
        /**
         * The command codes are not sequential: LIBRE is 1, start and end of shift are 2 and 3,
         * and OCUPADO is 15.
         */
        public static final int COMANDO_INICIO_JORNADA = 2,
                COMANDO_FIN_JORNADA = 3,
                COMANDO_LIBRE = 1,
                COMANDO_OCUPADO = 15;
    }

    public static class EstadoConductor
    {
        public static final String KEY_JORNADA_INICIO = "inicioJornada";
        public static final String KEY_JORNADA_FIN = "finJornada";
        public static final String KEY_JORNADA_OCUPADO = "ocupadoJornada";

        /**
         * Maps a numeric driver state to one of the three keys above by a switch on raw ints. For
         * example, 1 gives inicioJornada, 13 gives finJornada and 15 gives ocupadoJornada. Any
         * other value returns an empty string rather than throwing, so callers must check for it.
         */
        public static String getEstado(int ido)
        {
            switch (ido)
            {
                case 1:
                    return KEY_JORNADA_INICIO;
                case 13:
                    return KEY_JORNADA_FIN;
                case 15:
                    return KEY_JORNADA_OCUPADO;

            }

            return "";


        }

    }

    /**
     * String con los datos de preferencias
     */
    public static final String
            PREFERENCE_NAME = "Actual",
            PREFERENCE_KEY_MENSAJE_ALERTA = "MensajeAlerta",
            PREFERENCE_KEY_SUSCRIPTORCORP = "SusCorporativo",
            PREFERENCE_KEY_RETIRO_CONDUTOR = "RetiroConductor",
            PREFERENCE_KEY_CLIENTEUSUARIO = "BeanUsuario"
            , PREFERENCE_KEY_FECHA_AMAZON = "PREFERENCE_KEY_FECHA_AMAZON"
            , PREFERENCE_KEY_DESPACHO_DESTINO = "PREFERENCE_KEY_DESPACHO_DESTINO",
            PREFERENCE_KEY_CONDUCTOR_LOGIN = "LoginConductor",
            PREFERENCE_KEY_MONTOS_ADICIONALES = "MontosAdicionales",
            PREFERENCE_KEY_MONTOS_RESUMEN_SERVICIO = "MontoResumenServicio",
            PREFERENCE_KEY_FECHA_DESCARGA_MAESTROS = "",
            PREFERENCE_KEY_VERSION_APP = "PREFERENCE_KEY_VERSION_APP";

    public static class MotivosOcupado
    {
        public static final int MOTIVO_REFRIGERIO = 1;
        public static final int MOTIVO_PERMISO = 2;
    }


    /**
     * Número del proyecto en FCM
     */
    public static final String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";

    /**
     * Canal  de comunicación
     */
    public static final String GPS_CHANNEL = "GPS_CHANNEL";


    /**
     * variable de enumeracion de entornos
     */
    public static final String INSTANCIA_DESARROLLO = "DESARROLLO";
    public static final String INSTANCIA_CERTIFICACION = "CERTIFICACION";
    public static final String INSTANCIA_PRODUCCION = "PRODUCCION";


    /**
     * Variables booleanas para cuándo utilizar el mensaje flotante al presionar el botón atrás
     **/
    public static final String BUTTON_BACK_NOTIFICATION_TRUE = "true";
    /**
     * Constante, texto que indica que todas las opciones se shubieron seleccionado
     **/
    public static final String STRING_TODAS = "Todas";
    //---------------------------------------------------------------------------------------------
    // OFERTAS-SEVICIOS
    //---------------------------------------------------------------------------------------------
    public static final String SERVICIOUOFERTA_OFERTA = "O";
    public static final String SERVICIOUOFERTA_SERVICIO = "S";
    //---------------------------------------------------------------------------------------------
    // VUELOS
    //---------------------------------------------------------------------------------------------
    public static final String VUELOS_ORIGEN_NACIONAL = "N",
            VUELOS_ORIGEN_INTERNACIONAL = "I",
            VUELOS_ORIGEN_NAC_E_INTERNAC = "";
    /**
     * VUELOS_SALIDA has the same text S as SERVICIOUOFERTA_SERVICIO, so a bare S cannot tell the
     * two groups apart. The hint strings are plain labels kept alongside the direction codes.
     */
    public static final String VUELOS_SALIDA = "S",
            VUELOS_LLEGADA = "L",
            VUELOS_HINT_LLEGADA = "Procedencia",
            VUELOS_HINT_SALIDA = "Destino";
    // 1 = ACTIVO
    public static final String ESTADO_CONDUCTOR_ACTIVO = "1";
    // 0 = INACTIVO
    public static final String ESTADO_CONDUCTOR_INACTIVO = "0";
    /**
     * Constante para las opciones de instacias de vuelos y puntos mostrados del filtro
     **/
    public static String JSON_FILTRO_VUELO = "";
    /**
     * Both filter strings start empty and are not final, so they act as shared mutable holders for
     * JSON text rather than as constants.
     */
    public static String JSON_FILTRO_VUELO_RESPONSE = "";
    /**
     * Llaves para el puente de las Actividades
     **/
    public static String KEY_LATITUD = "KEY_LATITUD";
    public static String KEY_LONGITUD = "KEY_LONGITUD";
    public static String KEY_TITLE = "KEY_TITLE";
    public static String KEY_ZONA_ORIGEN = "KEY_ZONA_ORIGEN";
    public static String KEY_ZONA_DIRECCION = "KEY_ZONA_DIRECCION";
    public static String KEY_URL_REPORTE_ERROR = "KEY_URL_REPORTE_ERROR";
    public static String URL_REPORTE_ERROR = "https://goo.gl/rre8Pq";

    /**
     * Builds an endpoint by appending a fixed path to the base poUrl, chosen by reference
     * comparison on the enum constant. For example, GRABARGPS with a base ending in /api gives a
     * result ending in /api/posicionamiento/GuardaTracking.ashx. DESCARGARFOTOCONDUCTOR adds
     * /photo/, trailing slash included. A null enum matches neither branch and yields an empty
     * string, and a null poUrl is concatenated as the text null.
     */
    public static String fnUrl(EnumUrl poEnumUrl, String poUrl)
    {
        if (poEnumUrl == EnumUrl.GRABARGPS)
        {
            return poUrl + "/posicionamiento/GuardaTracking.ashx";

        }
        else if (poEnumUrl == EnumUrl.DESCARGARFOTOCONDUCTOR)
        {
            return poUrl + "/photo/";
        }

        return "";

    }

    /**
     * This field is not final and carries the package prefix, so a receiver must register for
     * exactly this text.
     */
    public static String broadCastEstados = "com.fenlero.driver.taxi24horas.broadCastEstados";
    /**
     * Extras
     **/
    public static final String EXTRA_KEY_ID_MENSAJE_PUSH = "idMensajePush",
            EXTRA_KEY_ID_CONTINUAR_SERVICIO = "CONTINUARSERVICIO",
            EXTRA_PROCESS_FIRMA = "EXTRA_PROCCESS_FIRMA",
            EXTRA_PROCESS_FIRMA_JSON = "EXTRA_PROCCESS_FIRMA_JSON",
            EXTRA_PROCESS_FOTO = "EXTRA_PROCESS_FOTO",
            EXTRA_PROCESS_FOTO_USAR_VALIDACION = "EXTRA_PROCESS_FOTO_USAR_VALIDACION",
            EXTRA_PROCESS_COURIER_ENTREGA = "EXTRA_PROCESS_COURIER_ENTREGA",
            EXTRA_ID_SERVICIO = "idServicio",
            EXTRA_ID_TEMPERATURA = "idTemperatura",
            EXTRA_TAB_POSITION = "isTabPosition",
            EXTRA_BOOLEAN_TEMPERATURA = "booleanTemperatura",
            EXTRA_BOOLEAN_VALIDAR_ESTADO_SERVICIO = "booleanValidarEstadoServicio";

    public static final String COMUNIDAD_USUARIO_LOGEADO = "COMUNIDAD_USUARIO_LOGEADO";
    public static final String COMUNIDAD_USUARIO_NO_LOGEADO = "COMUNIDAD_USUARIO_NO_LOGEADO";


    /**
     * Each constant has its own branch in fnUrl. A new constant needs a branch there too, or fnUrl
     * returns an empty string for it.
     */
    public enum EnumUrl
    {
        GRABARGPS,
        DESCARGARFOTOCONDUCTOR,

    }

    public static class origenServicio
    {
        public static final int APP = 0;
        public static final int TURUTA = 1;
        public static final int TAXISPE = 2;
    }

    /**
     * Acciones de las alertas
     */
    public static final String ALERT_ACTION_START = "ALERT_ACTION_START";
    public static final String ALERT_ACTION_DESTROY = "ALERT_ACTION_DESTROY";

    public static final String EXTRA_ESTADO_PLAY_SERVICES = "EXTRA_ESTADO_PLAY_SERVICES";

    public static class ActionService
    {
        /**
         * These action strings are not final and share the text before the dot, differing only in
         * the start or stop suffix.
         */
        public static String SERVICIO_INICIAR = "serviceCerrarServicioDesplazamineto.start";
        public static String SERVICIO_DETENER = "serviceCerrarServicioDesplazamineto.stop";
    }

    /**
     * 2000 milliseconds is two seconds.
     */
    public static final int TIEMPO_ELIMINAR_NOTIFICACION = 2000; // Milisegundos
    /**
     * Stores true as the text 1, so table flags are compared as strings, unlike the int 1/0 flags
     * above.
     */
    public static final String TABLE_TRUE = "1";
    public static final int NOTIFICACION_JORNADA_CON_ACCION = 3;
    public static final int NOTIFICACION_JORNADA_ESTADO_CON_MENSAJE = 1;
    public static final int NOTIFICACION_JORNADA_SIN_MENSAJE = 2;
    /**
     * The client type codes are single letters and are not final.
     */
    public static String TIPO_CLIENTE_PARTICULAR = "P";
    public static String TIPO_CLIENTE_CORPORATIVO = "C";


}
