/*
 * Reads the client app's settings from the master-parameter store behind DaoMaestros and returns
 * them as typed values. Each static accessor builds a fresh DaoMaestros from the Context it is
 * given. It then looks up one key string declared at the top of the class and returns one of three
 * things: the raw text, a boolean from the DAO's boolean lookup, or an int. The int comes either
 * from parsing the text here or from the DAO's own int lookup. Several accessors treat an empty
 * string as "not configured" and return a built-in default instead. Three methods write a new
 * value back through the DAO, and this class caches nothing between calls.
 */
package pe.com.renlerel.util;

import android.content.Context;
import android.util.Log;

import pe.com.renlerel.dao.DaoMaestros;

/**
 * Has only static members and no instance state; every accessor takes a Context only to construct
 * the DAO it queries. As a result, a caller that reads ten flags in a row creates ten DAO objects.
 */
public class Parameters {
    /**
     * This key is public and not final, like several others here, so code elsewhere may assign a
     * different key string to it. Accessors read the field at call time, so they would then look
     * up the new key.
     */
    public static String URL_WHATSAPP       = "URL_WHATSAPP";
    public static String URL_WHATSAPP_BUSCANDO_CONDUCTOR = "URL_WHATSAPP_BUSCANDO_CONDUCTOR";
    public static String URL_SMS            = "URL_SMS";
    public static String URL_SMS_REENVIO    = "URL_SMS_REENVIO";
    /**
     * Read by intervaloReserva, which turns empty text into 10.
     */
    public static String TIEMPO_ADICIONAL_RESERVA = "TIEMPO_ADICIONAL_RESERVA";
    public static String URL_LIBRO_RECLAMACIONES = "URL_LIBRO_RECLAMACIONES";
    /**
     * Private final keys are reachable only through the accessors below. The string, not the field
     * name, is what the DAO matches against stored data, so renaming the field is harmless but
     * editing the text retargets the lookup.
     */
    private static final String URL_TERMINOS_Y_CONDICIONES = "URL_TERMINOS_Y_CONDICIONES";
    private static final String URL_POLITICAS_DE_PRIVACIDAD = "URL_POLITICAS_DE_PRIVACIDAD";

    /**
     * Read by forzarActualizacion through the DAO's boolean lookup.
     */
    private static final String FORCE_UPDATE_CLIENT_APP = "FORCE_UPDATE_CLIENT_APP";

    private static final String PAR_FORZAR_LOGOUT       = "PAR_FORZAR_LOGOUT";
    private static final String PAR_MOSTRAR_FACEBOOK    = "PAR_MOSTRAR_FACEBOOK";

    private static final String COMPARTIR_APP           = "COMPARTIR_APP";

    /**
     * Read by verificarTelefonoSMS. This is a separate key from CLIENTE_USAR_VERIFICACION_SMS
     * below, which usarSMS reads.
     */
    private static final String VERIFICAR_TELEFONO_SMS  = "VERIFICAR_TELEFONO_SMS";
    /**
     * Public and mutable; usarSMS reads whatever key this field holds at the moment of the call.
     */
    public static String CLIENTE_USAR_VERIFICACION_SMS = "CLIENTE_USAR_VERIFICACION_SMS";
    /**
     * Declared as a constant, but clienteCantidadReintentosSMS passes the same text as a literal.
     * Editing this string alone would not change that lookup.
     */
    private static final String CLIENTE_CANTIDAD_REINTENTOS_SMS = "CLIENTE_CANTIDAD_REINTENTOS_SMS";
    /**
     * Also unused by its accessor: clienteConDestino passes the identical text as a literal.
     */
    private static final String CLIENTE_CON_DESTINO = "CLIENTE_CON_DESTINO";
    private static final String CLIENTE_TIEMPO_BOTON_PANICO = "CLIENTE_TIEMPO_BOTON_PANICO";
    private static final String MENSAJE_DIALOG_INFORMATIVO = "MENSAJE_DIALOG_INFORMATIVO";
    private static final String INTERVALO_MINUTOS_RESERVA = "INTERVALO_MINUTOS_RESERVA";
    /**
     * Read by busquedaConductorContador, which returns the text "90" when it is empty.
     */
    private static final String CLIENTE_CONTADOR = "CLIENTE_CONTADOR";
    /**
     * Read by busquedaConductorIntervalo, which returns "3" when it is empty.
     */
    private static final String INTERVALO_CONTADOR = "INTERVALO_CONTADOR";
    private static final String BUSCADOR_TIEMPO_DELAY = "BUSCADOR_TIEMPO_DELAY";
    /**
     * Public and mutable; activarVersionAntiguaActProcess reads the key through this field.
     */
    public static String VERSION_ANTIGUA_ACTIVITY_PROCESS = "VERSION_ANTIGUA_ACTIVITY_PROCESS";
    private static final String ACTIVAR_BOTON_PANICO = "ACTIVAR_BOTON_PANICO";
    private static final String ACTIVAR_DIALOG_DETALLE_MOTO = "ACTIVAR_DIALOG_DETALLE_MOTO";
    public static String DESACTIVAR_BOTON_COMPARTIR = "DESACTIVAR_BOTON_COMPARTIR";
    private static final String CLIENTE_SAVE_POINT_MARKER_FAV = "CLIENTE_SAVE_POINT_MARKER_FAV";
    private static final String CLIENTE_HIDE_MENU_SERVICIO_CURSO = "CLIENTE_HIDE_MENU_SERVICIO_CURSO";
    private static final String OCULTAR_PERFIL_PIN_SEGURIDAD = "OCULTAR_PERFIL_PIN_SEGURIDAD";
    private static final String OCULTAR_OCULTAR_BTN_SERVICIO_POR_HORA = "OCULTAR_OCULTAR_BTN_SERVICIO_POR_HORA";
    private static final String CLIENTE_OCULTAR_DETALLE_DESTINOS = "CLIENTE_OCULTAR_DETALLE_DESTINOS";
    private static final String CLIENTE_OCULTAR_DETALLES_SERVICIO = "CLIENTE_OCULTAR_DETALLES_SERVICIO";
    /**
     * Public final, so outside code can read the key name but cannot retarget it.
     */
    public static final String CLIENTE_OCULTAR_DETALLE_KM_MIN = "CLIENTE_OCULTAR_DETALLE_KM_MIN";
    private static final String CLIENTE_OCULTAR_CANCELAR_SERVICIO = "CLIENTE_OCULTAR_CANCELAR_SERVICIO";
    private static final String CLIENTE_OCULTAR_COMPARTIR_RECORRIDO = "CLIENTE_OCULTAR_COMPARTIR_RECORRIDO";
    private static final String CLIENTE_OCULTAR_REGISTRAR = "CLIENTE_OCULTAR_REGISTRAR";
    private static final String CLIENTE_OCULTAR_BOTON_FAVORITO_TERMINO_APP = "CLIENTE_OCULTAR_BOTON_FAVORITO_TERMINO_APP";
    /**
     * Public final key read by ocultarTarifaProgress.
     */
    public static final String CLIENTE_HIDE_TARIFA_SERVICIO_CURSO = "CLIENTE_HIDE_TARIFA_SERVICIO_CURSO";
    private static String CLIENTE_OCULTAR_PARQUEO_PEAJE = "CLIENTE_OCULTAR_PARQUEO_PEAJE";
    private static final String OCULTAR_TARIFA_SERVICE_DETAIL = "OCULTAR_TARIFA_SERVICE_DETAIL";
    /**
     * Public final key read by mostrarEmailMenu.
     */
    public static final String MOSTRAR_EMAIL_MENU   = "MOSTRAR_EMAIL_MENU";
    private static final String CLIENTE_MOSTRAR_TERMINOS_CONDICIONES = "CLIENTE_MOSTRAR_TERMINOS_CONDICIONES";
    private static final String DESCARGAR_MARKER_APP = "DESCARGAR_MARKER_APP";
    private static final String CLIENTE_TARIFA_CANTIDAD_AUMENTO = "CLIENTE_TARIFA_CANTIDAD_AUMENTO";
    private static final String CLIENTE_DESCARGAR_MAESTRO_DATA = "CLIENTE_DESCARGAR_MAESTRO_DATA";

    /**
     * Holds a list of company identifiers separated by "|", which empresaSinPinSeguridad searches
     * for an exact match.
     */
    private static final String EMPRESA_SIN_PIN_SEGURIDAD = "EMPRESA_SIN_PIN_SEGURIDAD";
    /**
     * Read by maximoResultadosComboFiltro, with 10 used when the text is empty.
     */
    private static final String MAXIMO_RESULTADOS_COMBOFILTRO = "MAXIMO_RESULTADOS_COMBOFILTRO";
    /**
     * Read by busquedaCantidadLetras through the DAO int lookup, with 3 passed as the default.
     */
    private static final String BUSCADOR_CANTIDAD_LETRAS_BUSCAR = "BUSCADOR_CANTIDAD_LETRAS_BUSCAR";
    private static final String CANT_FILTRADO_CC = "CANT_FILTRADO_CC";
    private static final String USAR_CULQUI = "USAR_CULQUI";
    private static final String CULQUI_KEY_ENTERPRISE = "CULQUI_KEY_ENTERPRISE";
    private static final String USAR_WOMPI = "USAR_WOMPI";
    private static final String PROMO_BANNER = "PROMO_BANNER";
    private static final String INFORMACION_DE_VUELO_OBLIGATORIO = "INFORMACION_DE_VUELO_OBLIGATORIO";
    private static final String MOSTRAR_CONDUCTOR_PROPINA = "MOSTRAR_CONDUCTOR_PROPINA";
    private static String CONDUCTOR_OCULTAR_BTN_PROPINA = "CONDUCTOR_OCULTAR_BTN_PROPINA";
    public static String AUTORIZA_SUPERVISOR_NOMBRE = "AUTORIZA_SUPERVISOR_NOMBRE";
    private static final String CLIENTE_OBSERVACIONES_OBLIGATORIO = "CLIENTE_OBSERVACIONES_OBLIGATORIO";
    public static String BUSQUEDA_NO_EDITABLE = "BUSQUEDA_NO_EDITABLE";
    /**
     * Package-private and mutable, so only classes in pe.com.renlerel.util can read or reassign
     * this key. The same applies to the other unmodified static keys below.
     */
    static String CLIENTE_DISTANCIA_FRECUENTE_INICIO = "CLIENTE_DISTANCIA_FRECUENTE_INICIO";
    static String CLIENTE_DISTANCIA_FRECUENTE_MOVIMIENTO = "CLIENTE_DISTANCIA_FRECUENTE_MOVIMIENTO";
    static String DESACTIVAR_NOTIFICACIONES_ASIGNADO = "DESACTIVAR_NOTIFICACIONES_ASIGNADO";
    public static String MOSTRAR_ORIGEN_CONDUCTOR = "MOSTRAR_ORIGEN_CONDUCTOR";
    /**
     * These four keys use lower-case text, unlike the rest. The exact text is passed to the DAO,
     * so the stored parameter names must be spelled this way.
     */
    public static String TOKEN_WOMPI_DESARROLLO = "wompi_desarrollo_public_key";
    public static String TOKEN_WOMPI_PRODUCCION = "wompi_produccion_public_key";
    public static String URL_BASE_WOMPI_DESARROLLO = "wompi_desarrollo_url_base";
    public static String URL_BASE_WOMPI_PRODUCCION = "wompi_produccion_url_base";
    private static final String USAR_OPENPAY = "USAR_OPENPAY";
    private static String OPENPAY_MERCHANT_ID = "OPENPAY_MERCHANT_ID";
    private static String OPENPAY_PUBLIC_KEY = "OPENPAY_PUBLIC_KEY";
    /**
     * The field name and the key text differ. Stored data holds this setting under
     * OPENPAY_IS_PRODUCTION_MODE, so search for that string when tracing it.
     */
    public static final String OPENPAY_MODO_PRODUCCION = "OPENPAY_IS_PRODUCTION_MODE";
    /**
     * Public final key read by tipoPasarelaPago, which parses it to an int.
     */
    public static final String TIPO_PASARELA_PAGO = "TIPO_PASARELA_PAGO";
    public static String MOSTRAR_OPCIONES_DELIVERY = "MOSTRAR_OPCIONES_DELIVERY";
    public static String TIEMPO_ESPERA_MINUTOS = "TIEMPO_ESPERA_MINUTOS";
    public static String CLIENTE_MOSTRAR_CABINA = "CLIENTE_MOSTRAR_CABINA";
    /**
     * Public and mutable; tiempoReenvioSMS multiplies the parsed value by 1000.
     */
    public static String TIEMPO_REENVIO_SMS = "TIEMPO_REENVIO_SMS";
    /**
     * Read by minTiempoReservaCarSeat, which returns -1 when the text is empty.
     */
    public static String TIEMPO_MINIMO_RESERVA_CAR_SEAT = "TIEMPO_MINIMO_RESERVA_CAR_SEAT";

    /**
     * These three login keys are public final, so outside code may read them but cannot retarget
     * them.
     */
    public static final String LOGIN_FACEBOOK = "LOGIN_FACEBOOK";
    public static final String CLIENT_DISABLED_LOGIN_FACEBOOK = "CLIENT_DISABLED_LOGIN_FACEBOOK";
    public static final String LOGIN_FACEBOOK_ENTER_PHONE_NUMBER = "LOGIN_FACEBOOK_ENTER_PHONE_NUMBER";

    /**
     * Read through fnObtnerParametroString rather than fnGetParameterFromMaster, with "4" used
     * when the result is empty.
     */
    private static final String ID_TIPO_SERVICIO_REGULADOR = "ID_TIPO_SERVICIO_REGULADOR";
    /**
     * Holds the same key text as the private CLIENTE_SAVE_POINT_MARKER_FAV. Both fields name one
     * stored parameter, and only the private one is read in this class.
     */
    public static String PARAMETRO_CLIENTE_SAVE_POINT_MARKER_FAV = "CLIENTE_SAVE_POINT_MARKER_FAV";
    public static String ACTIVAR_CENTRO_COSTO_OBLIGATORIO = "ACTIVAR_CENTRO_COSTO_OBLIGATORIO";
    /**
     * Read by calificacionDefault through the DAO int lookup, with 5 passed as the default.
     */
    public static String CLIENTE_CALIFICACION_ESTRELLAS_DEFAULT = "CLIENTE_CALIFICACION_ESTRELLAS_DEFAULT";
    public static String VER_RESUMEN_ESTRELLAS = "VER_RESUMEN_ESTRELLAS";

    private static String VISA_MERCHANT_ID = "OPENPAY_MERCHANT_ID";
    private static String VISA_PUBLIC_KEY = "OPENPAY_PUBLIC_KEY";
    private static final String PARAM_FONDO_CHOOSE = "PARAM_FONDO_CHOOSE";
    public static String INMEDIATO_RESERVA = "INMEDIATO_RESERVA";
    /**
     * The key text differs from the field name: the stored parameter is
     * PARAM_SHOW_INFO_PANIC_BUTTON.
     */
    private static final String MOSTRAR_PANICO_INFORMACION = "PARAM_SHOW_INFO_PANIC_BUTTON";
    /**
     * The key text PARAM_INFO_PANIC_BUTTON_TITLE differs from the field name. botonPanicoTitulo
     * supplies a built-in title when it is empty.
     */
    private static final String BOTON_PANICO_TITULO = "PARAM_INFO_PANIC_BUTTON_TITLE";
    /**
     * The key text PARAM_INFO_PANIC_BUTTON_SUBTITLE differs from the field name.
     * botonPanicoSubtitulo supplies a built-in subtitle when it is empty.
     */
    private static final String BOTON_PANICO_SUBTITULO = "PARAM_INFO_PANIC_BUTTON_SUBTITLE";
    private static final String VER_RESERVAS_APP = "VER_RESERVAS_APP";
    private static final String URL_RESERVAS_APP = "URL_RESERVAS_APP";
    private static final String EMAIL_EMPRESA = "EMAIL_EMPRESA";
    public static String TELEFONO_EMPRESA = "TELEFONO_EMPRESA";
    /**
     * Read by costoCarSeatUrbano, with 15 used when the text is empty.
     */
    private static final String COSTO_CAR_SEAT_URBANO = "COSTO_CAR_SEAT_URBANO";
    /**
     * Read by costoCarSeatAeropuerto, with 10 used when the text is empty.
     */
    private static final String COSTO_CAR_SEAT_AEROPUERTO = "COSTO_CAR_SEAT_AEROPUERTO";
    private static final String DESHABILITAR_CAR_SEAT = "DESHABILITAR_CAR_SEAT";
    private static final String IGNORE_MODIFICAR_ULTIMO_TICK_TIMER = "IGNORE_MODIFICAR_ULTIMO_TICK_TIMER";
    public static String MOSTRAR_AIRE_ACONDICIONADO = "MOSTRAR_AIRE_ACONDICIONADO";
    /**
     * Two accessors read this one key, showDescripcionServicio and usarDescripcionTipoServicio, so
     * both always return the same result.
     */
    private static final String CLIENTE_MOSTRAR_DESC_TIPO_SERVICIO = "CLIENTE_MOSTRAR_DESC_TIPO_SERVICIO";
    public static String LINK_MENU_FACTURA = "LINK_MENU_FACTURA";
    private static final String VALIDAR_MENU_FACTURA = "VALIDAR_MENU_FACTURA";
    private static final String OPCION_FACTURA_APP = "OPCION_FACTURA_APP";
    private static final String OPCION_CENTRO_DE_COSTOS = "OPCION_CENTRO_DE_COSTOS";
    private static final String CLIENTE_MENU_PROMOCION = "CLIENTE_MENU_PROMOCION";
    /**
     * Holds a "|"-separated list of company identifiers matched by empresaCampoDinamicoEdittext.
     */
    private static final String EMPRESA_CAMPO_DINAMICO_EDITTEXT = "EMPRESA_CAMPO_DINAMICO_EDITTEXT";
    /**
     * Holds a "|"-separated list of company identifiers matched by empresaDestinoObligatorio.
     */
    private static final String EMPRESA_DESTINO_OBLIGATORIO = "EMPRESA_DESTINO_OBLIGATORIO";
    private static final String CLIENTE_MENU_MIS_RESERVAS = "CLIENTE_MENU_MIS_RESERVAS";
    private static final String CLIENTE_MENU_EN_CURSO = "CLIENTE_MENU_EN_CURSO";
    private static final String CLIENTE_MENU_EDITAR_RESERVA = "CLIENTE_MENU_EDITAR_RESERVA";
    public static String MOSTRAR_MENU_RESERVA = "MOSTRAR_MENU_RESERVA";
    public static String MOSTRAR_MENU_COMPARTIR_APP = "MOSTRAR_MENU_COMPARTIR_APP";
    private static final String MOSTRAR_COMPARTIR_RUTA = "MOSTRAR_COMPARTIR_RUTA";
    private static final String MOSTRAR_TIEMPO_ESTIMADO_LLEGADA = "MOSTRAR_TIEMPO_ESTIMADO_LLEGADA";
    public static String MINIMA_PUNTUACION = "MINIMA_PUNTUACION";
    private static final String MOSTRAR_DIALOG_INFORMATIVO = "MOSTRAR_DIALOG_INFORMATIVO";
    private static final String MOSTRAR_DIALOG_LOGIN = "MOSTRAR_DIALOG_LOGIN";
    private static final String MOSTRAR_MENU_SUGERENCIAS = "MOSTRAR_MENU_SUGERENCIAS";
    private static final String MOSTRAR_LISTA_SEDES = "MOSTRAR_LISTA_SEDES";
    private static final String URL_SUGERENCIAS = "URL_SUGERENCIAS";
    private static final String OCULTAR_TARIFA_PACKAGE = "OCULTAR_TARIFA_PACKAGE";
    private static final String APP_MULTIDESTINO = "APP_MULTIDESTINO";
    static String URL_INFO_TAXI_FOTO_GIF = "URL_INFO_TAXI_FOTO_GIF";
    static String URL_INFO_TAXI_FOTO = "URL_INFO_TAXI_FOTO";
    public static String URL_DIRECTION_SERVICE_POLYLINE = "URL_DIRECTION_SERVICE_POLYLINE";
    static String URL_GEOCODE_SERVICE = "URL_GEOCODE_SERVICE";
    public static String URL_MAP_GEOCODE = "URL_MAP_GEOCODE";
    public static String ACTIVAR_LOG_GEOCODE = "ACTIVAR_LOG_GEOCODE";
    private static final String FLAG_CLIENTE_SOLICITAR_PRECIO = "FLAG_CLIENTE_SOLICITAR_PRECIO";
    private static final String DESACTIVAR_OPCIONES_OBSERVACION = "DESACTIVAR_OPCIONES_OBSERVACION";
    public static String CLIENTE_MOSTRAR_TARIFA = "CLIENTE_MOSTRAR_TARIFA";
    public static String CLIENTE_MOSTRAR_CENTRO_COSTO_ACTUAL = "CLIENTE_MOSTRAR_CENTRO_COSTO_ACTUAL";
    public static String CLIENTE_MOSTRAR_RESUMEN_FINAL = "CLIENTE_MOSTRAR_RESUMEN_FINAL";
    public static final String CLIENTE_MOSTRAR_EDITAR_DESTINO = "CLIENTE_MOSTRAR_EDITAR_DESTINO";
    public static String CLIENTE_MOSTRAR_POLYLINE_EN_CURSO = "CLIENTE_MOSTRAR_POLYLINE_EN_CURSO";
    private static final String CLIENTE_MOSTRAR_BOTON_COMPARTIR_APP = "CLIENTE_MOSTRAR_BOTON_COMPARTIR_APP";
    static String MOSTRAR_MENSAJE_TARIFA_PARQUEO = "MOSTRAR_MENSAJE_TARIFA_PARQUEO";
    private static final String CLIENTE_NOTAS_VERSION_APP = "CLIENTE_NOTAS_VERSION_APP";
    private static final String CLIENTE_MENU_REPORTE_APROBACION = "CLIENTE_MENU_REPORTE_APROBACION";
    public static String URL_REPORTE_APROBACION = "URL_REPORTE_APROBACION";
    public static String URL_REPORTE_GASTOS = "URL_REPORTE_GASTOS";
    private static final String CLIENTE_MENU_MOSTRAR_COMENTARIO = "CLIENTE_MENU_MOSTRAR_COMENTARIO";
    /**
     * Although menu accessors such as clienteLibroReclamos have neutral names, they return the raw
     * value of OCULTAR_ keys like this one.
     */
    public static String OCULTAR_MENU_LIBRO_RECLAMOS = "OCULTAR_MENU_LIBRO_RECLAMOS";
    public static String OCULTAR_MENU_AYUDA = "OCULTAR_MENU_AYUDA";
    private static final String CLIENTE_MENU_LLAMAR_CENTRAL_MOSTRAR = "CLIENTE_MENU_LLAMAR_CENTRAL_MOSTRAR";
    public static String OCULTAR_MENU_VUELOS_CLIENTE = "OCULTAR_MENU_VUELOS_CLIENTE";
    public static String OCULTAR_MENU_EMPRESA = "OCULTAR_MENU_EMPRESA";
    public static String OCULTAR_REGISTRO_CORPORATIVO = "OCULTAR_REGISTRO_CORPORATIVO";
    public static String CLIENTE_OCULTA_AEROPUERTO = "CLIENTE_OCULTA_AEROPUERTO";
    private static final String CLIENT_USE_FACTURA = "CLIENT_USE_FACTURA";
    public static String MOSTRAR_INFORMACION_TARIFA = "MOSTRAR_INFORMACION_TARIFA";
    private static final String PRICE_ID_EMPRESA = "PRICE_ID_EMPRESA";
    private static final String CLIENTE_MOSTRAR_REFERENCIA_DIRECCION_FAVORITA = "CLIENTE_MOSTRAR_REFERENCIA_DIRECCION_FAVORITA";
    public static String MOSTRAR_RECARGA_POR_HORARIO = "MOSTRAR_RECARGA_POR_HORARIO";
    private static final String PRICE_USA_LOGICA = "PRICE_USA_LOGICA";
    public static String MOSTRAR_ANIMACION_DETALLESERVICIO = "MOSTRAR_ANIMACION_DETALLESERVICIO";
    public static String URL_TRACKING_DRIVER_SATELITAL = "URL_TRACKING_DRIVER_SATELITAL";
    private static final String CLIENTE_MINUTOS_RESERVA_AUTOMATICA = "CLIENTE_MINUTOS_RESERVA_AUTOMATICA";
    public static String CLIENTE_HABILITAR_DNI = "CLIENTE_HABILITAR_DNI";
    private static final String CLIENTE_HABILITAR_OPC_PLAYA = "CLIENTE_HABILITAR_OPC_PLAYA";
    public static String HABILITAR_FLUJO_TARJETA_CREDITO = "HABILITAR_FLUJO_TARJETA_CREDITO";
    public static String HABILITAR_RECLAMO = "HABILITAR_RECLAMO";
    private static final String DIRECCIONES_RECIENTES_PERSISTENTES = "DIRECCIONES_RECIENTES_PERSISTENTES";
    private static final String LIMITE_DIRECCIONES_RECIENTES_PERSISTENTES = "LIMITE_DIRECCIONES_RECIENTES_PERSISTENTES";
    public static String URL_TRACKING_DRIVER_INSTANCE_SATELITAL = "URL_TRACKING_DRIVER_INSTANCE_SATELITAL";
    public static String TRACKING_DRIVER_NEXUS = "TRACKING_DRIVER_NEXUS";
    /**
     * The stored key text, PAREMETROS_KEY_INTERVALO_GPS_CLIENTE, differs from the field name, so
     * search by the string.
     */
    private static final String INTERVALO_GPS_CLIENTE = "PAREMETROS_KEY_INTERVALO_GPS_CLIENTE";
    public static String MOSTRAR_GUIA_SERVICIO = "MOSTRAR_GUIA_SERVICIO";
    static String MOSTRAR_OPCION_ELEGIR_CONDUCTOR = "MOSTRAR_OPCION_ELEGIR_CONDUCTOR";
    public static String MOSTRAR_TIPO_VEHICULO = "MOSTRAR_TIPO_VEHICULO";
    private static final String PAR_FLUJO_SOLICITUD = "PAR_FLUJO_SOLICITUD";
    /**
     * The stored key is IntervaloMinReserva, in mixed case and unlike the field name.
     * minutosMinimoReserva reads it, with 120 used when it is empty.
     */
    private static final String MINUTOS_MINIMO_RESERVA = "IntervaloMinReserva";
    private static final String CLIENTE_DINAMICO_SELECCIONE_DEFAULT = "CLIENTE_DINAMICO_SELECCIONE_DEFAULT";
    private static final String INTERVALO_GPS_CLIENTE_NEW = "INTERVALO_GPS_CLIENTE_NEW";
    /**
     * Two methods read this key, cantidadConsultasPintadoRutaApp and
     * cantidadConsultasPintadoRutaSatelital, and they differ only in the default used when it is
     * empty.
     */
    public static String TRACKING_CANTIDAD_CONSULTA_RUTA = "TRACKING_CANTIDAD_CONSULTA_RUTA";
    /**
     * The five DLG_RECARGA_HORARIO_ keys supply the texts of one dialog, returned unchanged by the
     * getDlgRecargaHorario accessors near the end.
     */
    private static final String DLG_RECARGA_HORARIO_TITLE = "DLG_RECARGA_HORARIO_TITLE";
    private static final String DLG_RECARGA_HORARIO_DIAS_1 = "DLG_RECARGA_HORARIO_DIAS_1";
    private static final String DLG_RECARGA_HORARIO_DIAS_2 = "DLG_RECARGA_HORARIO_DIAS_2";
    private static final String DLG_RECARGA_HORARIO_TEXT = "DLG_RECARGA_HORARIO_TEXT";
    private static final String DLG_RECARGA_HORARIO_HORARIO = "DLG_RECARGA_HORARIO_HORARIO";
    /**
     * Public and mutable. urlDirectionService reads this key and urlDirectionServiceUpdate
     * overwrites its stored value.
     */
    public static String URL_DIRECTION_SERVICE = "URL_DIRECTION_SERVICE";
    public static String OBTENER_ANUNCIO_CONTROL = "OBTENER_ANUNCIO_CONTROL";
    public static String ACTIVAR_NOTAS_CERRADAS = "ACTIVAR_NOTAS_CERRADAS";
    public static String CLIENTE_FILTRAR_AUTOS = "CLIENTE_FILTRAR_AUTOS";
    private static final String CLIENTE_TIPO_BUSCQUEDA_GEOCODER = "CLIENTE_TIPO_BUSCQUEDA_GEOCODER";
    public static String MOSTRAR_TELEFONO_MENU = "MOSTRAR_TELEFONO_MENU";
    public static String MAIN_LOGIN_CORPORATIVO = "MAIN_LOGIN_CORPORATIVO";
    public static String DESACTIVAR_NOTIFICACION_SERVICIO_CURSO = "DESACTIVAR_NOTIFICACION_SERVICIO_CURSO";
    /**
     * Pairs with PARAMETER_USE_KEY_DIRECTIONS. keyDirectionsBackup returns this value and
     * usarDirectionsBackup returns the flag.
     */
    private static final String PARAMETER_KEY_DIRECTIONS = "PARAMETER_KEY_DIRECTIONS";
    public static String CLIENTE_HABILITAR_PIN = "CLIENTE_HABILITAR_PIN";
    public static String CLIENTE_SELECCIONAR_DESTINO_DEFAULT = "CLIENTE_SELECCIONAR_DESTINO_DEFAULT";
    public static String CLIENTE_HISTORIAL_SERVICIO_V2 = "CLIENTE_HISTORIAL_SERVICIO_V2";
    public static String CLIENTE_POLYLINE_CURVE = "CLIENTE_POLYLINE_CURVE";
    public static String CLIENTE_PEDIR_OTROS = "CLIENTE_PEDIR_OTROS";
    public static String CLIENTE_PEDIR_OTROS_TIPO = "CLIENTE_PEDIR_OTROS_TIPO";
    private static final String CLIENTE_SILENCIAR_ESTADO_INICIO = "CLIENTE_SILENCIAR_ESTADO_INICIO";
    private static final String CLIENTE_SILENCIAR_ESTADO_TERMINO = "CLIENTE_SILENCIAR_ESTADO_TERMINO";
    /**
     * Both the private field and the public method PARAMETER_OCULTAR_TARIFA_RECOMENDADA share this
     * name. Java keeps fields and methods in separate namespaces, so the method body reads the
     * field.
     */
    private static final String PARAMETER_OCULTAR_TARIFA_RECOMENDADA = "PARAMETER_OCULTAR_TARIFA_RECOMENDADA";
    private static final String PARAMETER_USE_KEY_DIRECTIONS = "PARAMETER_USE_KEY_DIRECTIONS";
    public static String CLIENTE_USAR_NOTIFICACION_DEFAULT = "CLIENTE_USAR_NOTIFICACION_DEFAULT";
    public static String CLIENTE_MONTO_MINIMO_PROMOCION = "CLIENTE_MONTO_MINIMO_PROMOCION";
    public static String CLIENTE_USA_MONTO_MINIMO_PROMOCION = "CLIENTE_USA_MONTO_MINIMO_PROMOCION";
    /**
     * Read by tarifaMinima322, which falls back to the text "6000".
     */
    private static final String CLIENTE_TARIFA_MINIMA = "CLIENTE_TARIFA_MINIMA";
    /**
     * Read by clienteTarifaMinima, which falls back to the text "5.0".
     */
    private static final String CLIENTE_TARIFA_MINIMA_INDRVIER = "CLIENTE_TARIFA_MINIMA_INDRVIER";
    private static final String CLIENTE_TEXTOS_NIVEL_CALIFICACION = "CLIENTE_TEXTOS_NIVEL_CALIFICACION";
    public static String CLIENTE_URL_LIBRO_RECLAMACIONES = "CLIENTE_URL_LIBRO_RECLAMACIONES";
    public static String CLIENTE_URL_TARIFA = "CLIENTE_URL_TARIFA";
    public static String REGISTRO_CON_FOTO = "REGISTRO_CON_FOTO";
    public static String SIN_FORMATO = "SIN_FORMATO";
    public static String VERSION_APP_CLIENT = "VERSION_APP_CLIENT";
    private static final String PARAM_MENSAJE_AEROPUERTO = "PARAM_MENSAJE_AEROPUERTO";
    public static String EMPRESA_CALIFICACION_OBLIGATORIA = "EMPRESA_CALIFICACION_OBLIGATORIA";

    /**
     * These six keys back the six visa accessors directly below. Each accessor returns the stored
     * text with no default and no parsing.
     */
    private static String VISA_API_URL_ENDPOINT = "VISA_API_URL_ENDPOINT";
    private static String VISA_API_MERCHANT_ID = "VISA_API_MERCHANT_ID";
    private static String VISA_API_URL_TOKEN = "VISA_API_URL_TOKEN";
    private static String VISA_API_URL_TOKEN_AUTHORIZATION = "VISA_API_URL_TOKEN_AUTHORIZATION";
    private static String VISA_API_USERNAME = "VISA_API_USERNAME";
    private static String VISA_API_PASSWORD = "VISA_API_PASSWORD";

    /**
     * Returns the stored text unchanged. Because there is no fallback here, an unset key yields
     * whatever the DAO returns for a missing parameter.
     */
    public static String visaApiUrlEndpoint (Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String value = objDaoMaster.fnGetParameterFromMaster(VISA_API_URL_ENDPOINT);
        return value;
    }


    /**
     * Returns the raw text of VISA_API_MERCHANT_ID, with no default applied.
     */
    public static String visaApiMerchantId (Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String value = objDaoMaster.fnGetParameterFromMaster(VISA_API_MERCHANT_ID);
        return value;
    }

    /**
     * Returns the raw token URL text; there is no default, and any formatting of the URL is left
     * to the caller.
     */
    public static String visaApiUrlToken (Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String value = objDaoMaster.fnGetParameterFromMaster(VISA_API_URL_TOKEN);
        return value;
    }

    /**
     * Returns the raw text of VISA_API_URL_TOKEN_AUTHORIZATION, with no default.
     */
    public static String visaApiUrlTokenAuthorization (Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String value = objDaoMaster.fnGetParameterFromMaster(VISA_API_URL_TOKEN_AUTHORIZATION);
        return value;
    }

    /**
     * Returns the stored user-name text as is.
     */
    public static String visaApiUsername (Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String value = objDaoMaster.fnGetParameterFromMaster(VISA_API_USERNAME);
        return value;
    }

    /**
     * Returns the stored credential text as is. This method neither logs nor transforms it.
     */
    public static String visaApiPassword (Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String value = objDaoMaster.fnGetParameterFromMaster(VISA_API_PASSWORD);
        return value;
    }


    /**
     * Empty text gives 10; otherwise Integer.parseInt runs, so "15" gives 15, while "15.5" or "
     * 15" throws NumberFormatException. Calling equals on valor assumes fnGetParameterFromMaster
     * returns a non-null string, since a null would throw NullPointerException. The same two rules
     * hold for every accessor below that parses or compares this way.
     */
    public static int intervaloReserva(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TIEMPO_ADICIONAL_RESERVA);
        return valor.equals("") ? 10 : Integer.parseInt(valor);
    }


    /**
     * Reads URL_LIBRO_RECLAMACIONES. This is a different key from CLIENTE_URL_LIBRO_RECLAMACIONES,
     * which the lower-case urlLibroReclamaciones reads further down.
     */
    public static String UrlLibroReclamaciones(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_LIBRO_RECLAMACIONES);
        return valor;
    }


    /**
     * Returns the stored URL unchanged, with no default; an empty value stays empty for the caller
     * to handle.
     */
    public static String UrlTerminosYCondiciones(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_TERMINOS_Y_CONDICIONES);
        return valor;
    }

    /**
     * Returns the stored URL unchanged, with no default.
     */
    public static String UrlPoliticasDePrivacidad(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_POLITICAS_DE_PRIVACIDAD);
        return valor;
    }



    /**
     * Boolean flags like this one delegate entirely to fnGetParameterFromMasterBoolean. Which
     * stored texts count as true, and what a missing key gives, are decided by the DAO and not
     * here.
     */
    public static boolean activarForzarLogout(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(PAR_FORZAR_LOGOUT);
    }

    /**
     * Reads PAR_MOSTRAR_FACEBOOK. The login accessors further down use three separate keys:
     * LOGIN_FACEBOOK, CLIENT_DISABLED_LOGIN_FACEBOOK and LOGIN_FACEBOOK_ENTER_PHONE_NUMBER.
     */
    public static boolean activarBtnFacebook(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(PAR_MOSTRAR_FACEBOOK);
    }

    public static boolean activarBotonPanico(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(ACTIVAR_BOTON_PANICO);
    }

    public static boolean activarDialogMoto(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(ACTIVAR_DIALOG_DETALLE_MOTO);
    }

    public static boolean activarNotasCerradas(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(ACTIVAR_NOTAS_CERRADAS);
    }

    /**
     * DESACTIVAR_BOTON_COMPARTIR is public and mutable, so this flag follows whatever key the
     * field holds when called.
     */
    public static boolean desactivarBotonCompartir(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(DESACTIVAR_BOTON_COMPARTIR);
    }

    public static boolean desactivarNotificacionServicioCurso(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(DESACTIVAR_NOTIFICACION_SERVICIO_CURSO);
    }

    /**
     * Reads the public mutable key INMEDIATO_RESERVA through the DAO boolean lookup.
     */
    public static boolean inmediatoReserva(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(INMEDIATO_RESERVA);
    }

    public static boolean ocultarRegistroCorporativo(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(OCULTAR_REGISTRO_CORPORATIVO);
    }

    public static boolean activarCentroCostoObligatorio(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(ACTIVAR_CENTRO_COSTO_OBLIGATORIO);
    }

    public static boolean activarFondoChoose(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(PARAM_FONDO_CHOOSE);
    }

    /**
     * Falls back to the built-in subtitle only when the stored text is exactly empty. A value made
     * only of spaces is returned as is and would show as blank.
     */
    public static String botonPanicoSubtitulo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        String valor = objDaoMaster.fnGetParameterFromMaster (BOTON_PANICO_SUBTITULO);
        return valor.equals ("")? "Úsalo si tuvieras algún problema con el conductor, elige enviar sms a tus contactos o compartir tu viaje." : valor;
    }

    /**
     * The same fallback rule as botonPanicoSubtitulo: only exactly empty text is replaced by the
     * built-in title.
     */
    public static String botonPanicoTitulo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        String valor = objDaoMaster.fnGetParameterFromMaster (BOTON_PANICO_TITULO);
        return valor.equals ("")? "Boton de pánico" : valor;
    }

    /**
     * Passes 3 as a default to the DAO's int lookup instead of parsing here, so the DAO decides
     * when the default applies and how bad text is handled.
     */
    public static int busquedaCantidadLetras (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnObtnerParametroInt(BUSCADOR_CANTIDAD_LETRAS_BUSCAR, 3);
    }

    /**
     * Returns text, not a number. The default "90" and any stored value must be parsed by the
     * caller, and this method does not validate either.
     */
    public static String busquedaConductorContador(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(CLIENTE_CONTADOR);
        return valor.equals("") ? "90" : valor;
    }

    /**
     * Returns the text "3" when the stored text is empty; any other text is returned unparsed.
     */
    public static String busquedaConductorIntervalo(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(INTERVALO_CONTADOR);
        return valor.equals("") ? "3" : valor;
    }

    /**
     * Delegates to the DAO int lookup with 1500 as the default.
     */
    public static int busquedaDelay (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnObtnerParametroInt(BUSCADOR_TIEMPO_DELAY, 1500);
    }

    /**
     * Delegates to the DAO int lookup with 5 as the default.
     */
    public static int calificacionDefault(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnObtnerParametroInt(CLIENTE_CALIFICACION_ESTRELLAS_DEFAULT, 5);
    }

    /**
     * Reads the same key as cantidadConsultasPintadoRutaSatelital. Empty text gives 10 here
     * against 4 there, and any stored value gives both methods the same number.
     */
    public static int cantidadConsultasPintadoRutaApp (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TRACKING_CANTIDAD_CONSULTA_RUTA);
        return valor.equals("") ? 10 : Integer.parseInt(valor);
    }

    /**
     * Shares TRACKING_CANTIDAD_CONSULTA_RUTA with the method above, with 4 as its default for
     * empty text.
     */
    public static int cantidadConsultasPintadoRutaSatelital (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TRACKING_CANTIDAD_CONSULTA_RUTA);
        return valor.equals("") ? 4 : Integer.parseInt(valor);
    }

    /**
     * Returns raw text with no default even though the name suggests a count, so any conversion to
     * a number is up to the caller.
     */
    public static String cantidadFiltradoCentroCosto (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(CANT_FILTRADO_CC);
    }


    /**
     * Returns the raw URL for URL_WHATSAPP, with no default.
     */
    public static String urlWhatsapp (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_WHATSAPP);
        return valor;
    }

    /**
     * Uses a separate key from urlWhatsapp; the two URLs are configured independently.
     */
    public static String urlWhatsappBuscandoConductor (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_WHATSAPP_BUSCANDO_CONDUCTOR);
        return valor;
    }

    /**
     * Passes the key as a string literal, not through CLIENTE_CANTIDAD_REINTENTOS_SMS. Empty text
     * gives 5 retries; for example, "3" gives 3.
     */
    public static int clienteCantidadReintentosSMS (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster("CLIENTE_CANTIDAD_REINTENTOS_SMS");
        return valor.equals("") ? 5 : Integer.parseInt(valor);
    }

    /**
     * Like the method above, this passes its key as a literal string equal to the
     * CLIENTE_CON_DESTINO constant.
     */
    public static boolean clienteConDestino (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean ("CLIENTE_CON_DESTINO");
    }

    /**
     * Empty text gives 120; otherwise the stored text is parsed as a whole number.
     */
    public static int clienteDistanciaFrecuenteInicio (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster( CLIENTE_DISTANCIA_FRECUENTE_INICIO );
        return valor.equals("") ? 120 : Integer.parseInt(valor);
    }

    /**
     * Empty text gives 50; the key field is package-private and mutable.
     */
    public static int clienteDistanciaFrecuenteMovimiento (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster( CLIENTE_DISTANCIA_FRECUENTE_MOVIMIENTO );
        return valor.equals("") ? 50 : Integer.parseInt(valor);
    }

    public static boolean activarVersionAntiguaActProcess (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( VERSION_ANTIGUA_ACTIVITY_PROCESS );
    }

    public static boolean mostrarOrigenConductor (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_ORIGEN_CONDUCTOR );
    }

    public static boolean mostrarRecargaPorHorario (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_RECARGA_POR_HORARIO );
    }

    /**
     * Returns the raw OBTENER_ANUNCIO_CONTROL text; there is no default and no parsing.
     */
    public static String getAnuncioControl (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMaster( OBTENER_ANUNCIO_CONTROL );
    }

    public static boolean mostrarOpcionesDelivery (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_OPCIONES_DELIVERY );
    }

    /**
     * Reads CLIENTE_HIDE_MENU_SERVICIO_CURSO, so a true result comes from the hide setting.
     */
    public static boolean clienteHideServiciosEnCurso (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_HIDE_MENU_SERVICIO_CURSO );
    }

    /**
     * Despite the neutral name, this returns the value of OCULTAR_MENU_LIBRO_RECLAMOS, so true
     * means the hide key is set.
     */
    public static boolean clienteLibroReclamos(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( OCULTAR_MENU_LIBRO_RECLAMOS );
    }
    public static boolean clienteMenuAprobacion(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MENU_REPORTE_APROBACION );
    }

    /**
     * Reads VER_RESERVAS_APP. urlVerTodasReservas supplies the matching URL from URL_RESERVAS_APP.
     */
    public static boolean clienteMenuVerTodasReservas(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( VER_RESERVAS_APP );
    }

    public static boolean mostrarReferenciaDireccionFavorita(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_REFERENCIA_DIRECCION_FAVORITA );
    }


    /**
     * Returns the value of OCULTAR_MENU_AYUDA, so true comes from the hide key.
     */
    public static boolean clienteMenuAyuda(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( OCULTAR_MENU_AYUDA );
    }
    public static boolean clienteMenuCentralMostrar(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MENU_LLAMAR_CENTRAL_MOSTRAR );
    }

    public static boolean clienteMenuMostrarComentario(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MENU_MOSTRAR_COMENTARIO );
    }
    /**
     * Returns the value of OCULTAR_MENU_EMPRESA, so true comes from the hide key.
     */
    public static boolean clienteMenuEmpresa(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( OCULTAR_MENU_EMPRESA );
    }

    public static boolean clienteMenuPromocion (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MENU_PROMOCION );
    }

    /**
     * Reads VALIDAR_MENU_FACTURA. urlSolicitarFactura returns the link from LINK_MENU_FACTURA.
     */
    public static boolean clienteMenuSolicitarFactura (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( VALIDAR_MENU_FACTURA );
    }

    public static boolean clienteMenuMisReservas (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MENU_MIS_RESERVAS );
    }

    public static boolean clienteMenuEnCurso (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MENU_EN_CURSO );
    }

    public static boolean clienteMenuEditarReserva (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MENU_EDITAR_RESERVA );
    }

    /**
     * Reads the public mutable key MOSTRAR_MENU_RESERVA.
     */
    public static boolean clienteMenuReserva (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_MENU_RESERVA );
    }

    /**
     * Reads MOSTRAR_MENU_COMPARTIR_APP, which is a different key from
     * CLIENTE_MOSTRAR_BOTON_COMPARTIR_APP, read by showButtonShareApp.
     */
    public static boolean clienteCompartirApp (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_MENU_COMPARTIR_APP );
    }

    public static boolean habilitarReclamo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( HABILITAR_RECLAMO );
    }

    public static boolean mostrarAnimacionDetalleServicio (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_ANIMACION_DETALLESERVICIO );
    }

    public static boolean mostrarGuiaServicio (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros ( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean ( MOSTRAR_GUIA_SERVICIO );
    }

    public static boolean mainLoginCorporativo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros ( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean ( MAIN_LOGIN_CORPORATIVO );
    }

    public static boolean busquedaNoEditable (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( BUSQUEDA_NO_EDITABLE );
    }

    /**
     * Returns the value of OCULTAR_MENU_VUELOS_CLIENTE, so true comes from the hide key.
     */
    public static boolean clienteMenuVuelos(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( OCULTAR_MENU_VUELOS_CLIENTE );
    }

    public static boolean clienteMostrarPolylineEnCurso (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_POLYLINE_EN_CURSO );
    }

    /**
     * Pairs with pedirParaOtrosTipo, which parses the companion key CLIENTE_PEDIR_OTROS_TIPO.
     */
    public static boolean clientePedirOtros (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_PEDIR_OTROS );
    }

    /**
     * Empty text gives 10. Because the value is parsed as an int, a stored amount with decimals,
     * such as "10.5", throws NumberFormatException.
     */
    public static int costoCarSeatAeropuerto (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( COSTO_CAR_SEAT_AEROPUERTO );
        return valor.equals("") ? 10 : Integer.parseInt(valor);
    }
    

    /**
     * Empty text gives 15, and the same whole-number rule applies as for the airport cost.
     */
    public static int costoCarSeatUrbano (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( COSTO_CAR_SEAT_URBANO );
        return valor.equals("") ? 15 : Integer.parseInt(valor);
    }

    public static boolean desactivarNotificacionAsignado (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( DESACTIVAR_NOTIFICACIONES_ASIGNADO );
    }

    public static boolean descargarMaestroData (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_DESCARGAR_MAESTRO_DATA);
    }

    public static boolean descargarMarkerApp (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(DESCARGAR_MARKER_APP);
    }

    public static boolean deshabilitarCarSeat (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( DESHABILITAR_CAR_SEAT );
    }

    /**
     * Reads VERIFICAR_TELEFONO_SMS, which is independent of the CLIENTE_USAR_VERIFICACION_SMS flag
     * returned by usarSMS.
     */
    public static boolean verificarTelefonoSMS (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean ( VERIFICAR_TELEFONO_SMS );
    }

    public static boolean dinamicosSeleccioneDefault (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros ( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean ( CLIENTE_DINAMICO_SELECCIONE_DEFAULT );
    }

    /**
     * Returns the stored email text as is, with no default.
     */
    public static String emailEmpresa (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(EMAIL_EMPRESA);
        return valor;
    }

    /**
     * Splits the stored list on a literal "|"; the regex needs the escape because a bare | is
     * alternation. The method then reports whether any piece equals empresa exactly. For example,
     * "A|B|C" with empresa "B" gives true, while "A | B" yields "A " and " B", so "B" does not
     * match. Matching is case-sensitive. An empty list splits to one empty piece, so an empty
     * empresa would match it, and a null empresa throws NullPointerException.
     */
    public static boolean empresaCampoDinamicoEdittext(Context context, String empresa)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String empresasString = objDaoMaster.fnGetParameterFromMaster(EMPRESA_CAMPO_DINAMICO_EDITTEXT);
        String[] empresas = empresasString.split("\\|");
        boolean value = false;
        for( String v: empresas){
            if( empresa.equals(v))
            {
                value = true;
                break;
            }
        }
        return value;
    }
    /**
     * Uses the same split-and-exact-match steps as empresaCampoDinamicoEdittext, applied to the
     * EMPRESA_DESTINO_OBLIGATORIO list.
     */
    public static boolean empresaDestinoObligatorio(Context context, String empresa)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String empresasString = objDaoMaster.fnGetParameterFromMaster(EMPRESA_DESTINO_OBLIGATORIO);
        String[] empresas = empresasString.split("\\|");
        boolean value = false;
        for( String v: empresas){
            if( empresa.equals(v))
            {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Uses the same split-and-exact-match steps again, this time over EMPRESA_SIN_PIN_SEGURIDAD.
     * For example, "X|Y" with empresa "Y" returns true.
     */
    public static boolean empresaSinPinSeguridad(Context context, String empresa)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(EMPRESA_SIN_PIN_SEGURIDAD);
        String[] empresas = valor.split("\\|");
        boolean value = false;
        for( String v: empresas){
            if( empresa.equals(v))
            {
                value = true;
                break;
            }
        }
        return value;
    }

    /**
     * Unlike the three empresa methods above, this does no matching. It returns the raw text of
     * EMPRESA_CALIFICACION_OBLIGATORIA for the caller to interpret.
     */
    public static String empresasObligatorias(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(EMPRESA_CALIFICACION_OBLIGATORIA);
        return valor;
    }

    /**
     * Reads FORCE_UPDATE_CLIENT_APP through the DAO boolean lookup.
     */
    public static boolean forzarActualizacion(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(FORCE_UPDATE_CLIENT_APP);
    }

    /**
     * Returns the stored key text for the payment provider unchanged, with no default.
     */
    public static String getCulquiKeyEnterprise(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(CULQUI_KEY_ENTERPRISE);
    }
    /**
     * Returns the banner text from PROMO_BANNER as is.
     */
    public static String getPromocionMensaje(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(PROMO_BANNER);
    }

    public static boolean habilitarDNI(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_HABILITAR_DNI);
    }

    public static boolean habilitarFlujoTarjetaCredito(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(HABILITAR_FLUJO_TARJETA_CREDITO);
    }

    public static boolean habilitarOpcionPlaya(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_HABILITAR_OPC_PLAYA);
    }

    public static boolean habilitarPIN (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_HABILITAR_PIN );
    }

    public static boolean ignorarUltimoTick(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(IGNORE_MODIFICAR_ULTIMO_TICK_TIMER);
    }

    public static boolean informacionDeVueloObligatorio(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(INFORMACION_DE_VUELO_OBLIGATORIO);
    }

    /**
     * Empty text gives 4; otherwise the text is parsed as an int. The key text differs from the
     * field name.
     */
    public static int intervaloGPSCliente(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( INTERVALO_GPS_CLIENTE );
        return valor.equals("") ? 4 : Integer.parseInt(valor);

    }

    /**
     * Reads a separate key from intervaloGPSCliente but uses the same default of 4, so the two
     * agree when both are unset.
     */
    public static int intervaloGPSClienteNew (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( INTERVALO_GPS_CLIENTE_NEW );
        return valor.equals("") ? 4 : Integer.parseInt(valor);
    }

    /**
     * Writes a fixed message at error level on every call, whatever the stored value. Empty text
     * then gives 10.
     */
    public static int intervaloMinutosReserva(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(INTERVALO_MINUTOS_RESERVA);
        Log.e("NUM_2", "NUM_2 INTERVALO_MINUTOS_RESERVA");
        return valor.equals("") ? 10 : Integer.parseInt(valor);
    }

    public static int isBBVA (Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TRACKING_CANTIDAD_CONSULTA_RUTA);
        return valor.equals("") ? -1 : Integer.parseInt(valor);
    }

    /**
     * Returns the stored backup key text. Callers pair it with usarDirectionsBackup, which says
     * whether to use it.
     */
    public static String keyDirectionsBackup (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMaster( PARAMETER_KEY_DIRECTIONS );
    }

    /**
     * Reads LOGIN_FACEBOOK. The two methods after it read the disable and phone-number keys
     * separately.
     */
    public static boolean loginFacebook(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( LOGIN_FACEBOOK );
    }

    public static boolean loginDisableFacebook(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENT_DISABLED_LOGIN_FACEBOOK);
    }

    public static boolean loginFacebookRegistroTelefono(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(LOGIN_FACEBOOK_ENTER_PHONE_NUMBER);
    }

    /**
     * Empty text gives 10 results; otherwise the stored text is parsed as a whole number.
     */
    public static int maximoResultadosComboFiltro (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(MAXIMO_RESULTADOS_COMBOFILTRO);
        return valor.equals("") ? 10 : Integer.parseInt(valor);
    }

    /**
     * Returns the share message text from COMPARTIR_APP with no default.
     */
    public static String mensajeCompartirApp(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(COMPARTIR_APP);
        return valor;
    }

    /**
     * Returns -1 when the text is empty, so callers can test that sentinel. A stored "-1" cannot
     * be told apart from an unset key.
     */
    public static int minTiempoReservaCarSeat(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TIEMPO_MINIMO_RESERVA_CAR_SEAT);
        return valor.equals("") ? -1 : Integer.parseInt(valor);
    }

    /**
     * MINIMA_PUNTUACION is read as a flag here, through the boolean lookup, not as a number.
     */
    public static boolean minimaPuntuacion1(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(MINIMA_PUNTUACION);
    }

    /**
     * Reads the mixed-case key IntervaloMinReserva. Empty text gives 120; for example, "90" gives
     * 90.
     */
    public static int minutosMinimoReserva (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(MINUTOS_MINIMO_RESERVA);
        return valor.equals("") ? 120 : Integer.parseInt(valor);
    }

    /**
     * Logs the raw value at error level before parsing, so a bad value shows in the log just
     * before any NumberFormatException. Empty text gives 10.
     */
    public static int minutosReservaAutomatica (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(CLIENTE_MINUTOS_RESERVA_AUTOMATICA);
        Log.e("NUM_1", "NUM_1 " + valor);
        return valor.equals("") ? 10 : Integer.parseInt(valor);
    }

    public static boolean mostrarAireAcondicionado (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_AIRE_ACONDICIONADO );
    }

    public static boolean mostrarClienteCabina (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_CABINA );
    }

    public static boolean mostrarCompartirRuta(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(MOSTRAR_COMPARTIR_RUTA);
    }
    public static boolean mostrarTiempoEstimadoLlegada(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(MOSTRAR_TIEMPO_ESTIMADO_LLEGADA);
    }

    /**
     * Reads CLIENTE_HISTORIAL_SERVICIO_V2 through the DAO boolean lookup.
     */
    public static boolean mostrarDialogHistorialServicio(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_HISTORIAL_SERVICIO_V2);
    }

    public static boolean mostrarDialogLogin (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_DIALOG_LOGIN );
    }

    public static boolean mostrarEditarDestino (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_EDITAR_DESTINO );
    }

    public static boolean mostrarEmailMenu (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_EMAIL_MENU );
    }

    /**
     * The key read here is PARAM_SHOW_INFO_PANIC_BUTTON, taken from MOSTRAR_PANICO_INFORMACION.
     */
    public static boolean mostrarInformacionPanico (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_PANICO_INFORMACION );
    }

    public static boolean mostrarInformacionTarifa (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean ( MOSTRAR_INFORMACION_TARIFA );
    }

    public static boolean mostrarMenuSugerencias (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_MENU_SUGERENCIAS );
    }

    public static boolean mostrarListaSedes (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_LISTA_SEDES );
    }

    public static boolean ocultarTarifaPackage (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( OCULTAR_TARIFA_PACKAGE );
    }

    public static boolean ocultarTarifaServiceDetail (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( OCULTAR_TARIFA_SERVICE_DETAIL );
    }

    /**
     * Reads MOSTRAR_MENSAJE_TARIFA_PARQUEO, a package-private mutable key.
     */
    public static boolean mostrarNoIncluyeTarifaParqueo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_MENSAJE_TARIFA_PARQUEO );
    }

    public static boolean mostrarOpcionConductor( Context context )
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_OPCION_ELEGIR_CONDUCTOR );
    }

    public static boolean mostrarResumenFinal( Context context )
    {
        DaoMaestros objDaoMaster = new DaoMaestros (context);
        return objDaoMaster.fnGetParameterFromMasterBoolean ( CLIENTE_MOSTRAR_RESUMEN_FINAL );
    }

    /**
     * Reads CLIENTE_HIDE_TARIFA_SERVICIO_CURSO, so true comes from the hide key.
     */
    public static boolean ocultarTarifaProgress (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_HIDE_TARIFA_SERVICIO_CURSO );
    }

    public static boolean mostrarTelefonoMenu(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_TELEFONO_MENU );
    }

    public static boolean mostrarTipoVehiculo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_TIPO_VEHICULO );
    }

    /**
     * Reads CLIENTE_OCULTA_AEROPUERTO, a public mutable key.
     */
    public static boolean ocultarAereopuerto(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTA_AEROPUERTO);
    }

    public static boolean ocultarCancelarServicio(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTAR_CANCELAR_SERVICIO);
    }

    public static boolean ocultarCompartirRecorrido(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTAR_COMPARTIR_RECORRIDO);
    }

    public static boolean ocultarParqueoPeaje(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTAR_PARQUEO_PEAJE);
    }

    public static boolean ocultarPerfilPinSeguridad(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(OCULTAR_PERFIL_PIN_SEGURIDAD);
    }

    /**
     * Reads the key whose text repeats OCULTAR twice, exactly as declared; stored data must use
     * that same text.
     */
    public static boolean ocultarBtnServicioPorHora(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(OCULTAR_OCULTAR_BTN_SERVICIO_POR_HORA);
    }

    public static boolean ocultarRegistrar(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTAR_REGISTRAR);
    }

    public static boolean ocultarDetalleDestinos(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTAR_DETALLE_DESTINOS);
    }

    public static boolean ocultarDetallesDelServicio(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTAR_DETALLES_SERVICIO);
    }

    /**
     * Reads the public final key CLIENTE_OCULTAR_DETALLE_KM_MIN.
     */
    public static boolean ocultarServicioDetaleKM(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OCULTAR_DETALLE_KM_MIN);
    }

    /**
     * Returns the raw merchant identifier text from OPENPAY_MERCHANT_ID, with no default.
     */
    public static String openPayMerchantID(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(OPENPAY_MERCHANT_ID);
    }

    /**
     * Reads the stored key OPENPAY_IS_PRODUCTION_MODE, which is the text of
     * OPENPAY_MODO_PRODUCCION.
     */
    public static boolean openPayModoProduccion(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(OPENPAY_MODO_PRODUCCION);
    }

    /**
     * Returns the raw public key text from OPENPAY_PUBLIC_KEY, with no default.
     */
    public static String openPayPublicKey(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(OPENPAY_PUBLIC_KEY);
    }

    /**
     * Empty text gives 0; otherwise the stored text is parsed as an int.
     */
    public static int pedirParaOtrosTipo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster(CLIENTE_PEDIR_OTROS_TIPO);
        return valor.equals("") ? 0 : Integer.parseInt(valor);
    }

    /**
     * Returns the raw PRICE_ID_EMPRESA text, with no parsing.
     */
    public static String priceIdEmpresa(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMaster( PRICE_ID_EMPRESA );
    }

    /**
     * Uses fnObtnerParametroString instead of fnGetParameterFromMaster and tests with isEmpty.
     * Empty text gives "4", and anything else is returned as text.
     */
    public static String getIdTipoServicioRegulador(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnObtnerParametroString(ID_TIPO_SERVICIO_REGULADOR);
        return (valor.isEmpty()) ? "4" : valor;
    }

    public static boolean priceUseLogica(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( PRICE_USA_LOGICA );
    }

    public static boolean registroConFoto (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( REGISTRO_CON_FOTO );
    }

    /**
     * Reads the public mutable key CLIENTE_SELECCIONAR_DESTINO_DEFAULT.
     */
    public static boolean seleccionarPrimeroDestino(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_SELECCIONAR_DESTINO_DEFAULT );
    }

    /**
     * Reads the private CLIENTE_SAVE_POINT_MARKER_FAV. The public
     * PARAMETRO_CLIENTE_SAVE_POINT_MARKER_FAV names the same stored key.
     */
    public static boolean showBtnGuardarFavorito(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_SAVE_POINT_MARKER_FAV);
    }

    /**
     * Reads the same key as usarDescripcionTipoServicio, so both return the same value.
     */
    public static boolean showDescripcionServicio (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_DESC_TIPO_SERVICIO );
    }

    public static boolean mostrardmTerminosCondiciones(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_MOSTRAR_TERMINOS_CONDICIONES);
    }

    public static boolean showTarifa (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_TARIFA );
    }
    /**
     * Reads CLIENTE_MOSTRAR_CENTRO_COSTO_ACTUAL through the DAO boolean lookup.
     */
    public static boolean showCurrentCostCenter (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_CENTRO_COSTO_ACTUAL );
    }
    /**
     * Pairs with silenciarEstadoTermino; each reads its own key, so start and end can be silenced
     * independently.
     */
    public static boolean silenciarEstadoInicio(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_SILENCIAR_ESTADO_INICIO);
    }

    public static boolean ocultarPolyline(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(URL_DIRECTION_SERVICE_POLYLINE);
    }

    public static boolean silenciarEstadoTermino(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_SILENCIAR_ESTADO_TERMINO);
    }

    public static boolean sinFormato(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(SIN_FORMATO);
    }

    /**
     * Reads CLIENTE_OBSERVACIONES_OBLIGATORIO through the DAO boolean lookup.
     */
    public static boolean observacionesOblicatorio(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_OBSERVACIONES_OBLIGATORIO);
    }

    /**
     * Returns the raw text of AUTORIZA_SUPERVISOR_NOMBRE.
     */
    public static String supervisor(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(AUTORIZA_SUPERVISOR_NOMBRE);
    }

    /**
     * The DAO int lookup, with 500 as its default, returns an int that is widened to double. The
     * result therefore never has a fractional part; for example, 500 becomes 500.0.
     */
    public static double tarifaAumento(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnObtnerParametroInt(CLIENTE_TARIFA_CANTIDAD_AUMENTO, 500);
    }

    /**
     * Despite the name, this reads CLIENTE_MONTO_MINIMO_PROMOCION through the DAO int lookup, with
     * 4 as the default.
     */
    public static int tarifaMinima(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnObtnerParametroInt(CLIENTE_MONTO_MINIMO_PROMOCION, 4);
    }

    /**
     * Returns text. Empty text gives "6000", and anything else is returned unparsed.
     */
    public static String tarifaMinima322(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( CLIENTE_TARIFA_MINIMA );
        return valor.equals("") ? "6000" : valor;
    }

    public static boolean clienteSolicitarPrecioFlag(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( FLAG_CLIENTE_SOLICITAR_PRECIO );
    }

    /**
     * Returns the stored phone text as is, with no default.
     */
    public static String telefonoEmpresa (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster( TELEFONO_EMPRESA );
        return valor;
    }

    /**
     * Empty text gives 2; otherwise the stored text is parsed as an int.
     */
    public static int tiempoBotonPanico(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(CLIENTE_TIEMPO_BOTON_PANICO);
        return valor.equals("") ? 2 : Integer.parseInt(valor);
    }

    /**
     * Multiplies the seconds by 1000. Empty text gives 300, so the result is 300000; "45" gives
     * 45000. A stored value above 2147483 overflows int and wraps to a wrong value.
     */
    public static int tiempoReenvioSMS (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster(TIEMPO_REENVIO_SMS);
        return (valor.equals("") ? 300 : Integer.parseInt(valor))*1000;
    }

    /**
     * Empty text gives 0; otherwise the stored text is parsed as an int.
     */
    public static int tiempoEsperaMin(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TIEMPO_ESPERA_MINUTOS);
        return valor.equals("") ? 0 : Integer.parseInt(valor);
    }

    /**
     * Empty text gives 0; otherwise the parsed int is returned with no range check.
     */
    public static int tipoBusquedaGeocoder (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(CLIENTE_TIPO_BUSCQUEDA_GEOCODER);
        return valor.equals("") ? 0 : Integer.parseInt(valor);
    }

    /**
     * Empty text selects Enums.ProviderPayment.PAYU.value(). Any stored number is returned as
     * parsed, without being checked against the enum's values.
     */
    public static int tipoPasarelaPago (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TIPO_PASARELA_PAGO);
        return valor.equals("") ? Enums.ProviderPayment.PAYU.value() : Integer.parseInt(valor);
    }

    /**
     * Returns the stored version text from VERSION_APP_CLIENT unchanged, with no comparison done
     * here.
     */
    public static String versionAppCliente (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster(VERSION_APP_CLIENT);
        return valor;
    }

    /**
     * Reads the public mutable key TRACKING_DRIVER_NEXUS.
     */
    public static boolean trackingFromNexus (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( TRACKING_DRIVER_NEXUS );
    }

    /**
     * Returns the current stored value, which urlDirectionServiceUpdate can replace.
     */
    public static String urlDirectionService(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_DIRECTION_SERVICE);
        return valor;
    }

    /**
     * Returns true only for the exact text "1"; "true", " 1" and "01" all give false. The return
     * type is the boxed Boolean, but it is never null because equals returns a primitive.
     */
    public static Boolean isActiveLogGeocode(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster(ACTIVAR_LOG_GEOCODE);
        return valor.equals( "1" );
    }

    /**
     * Passes the new value straight to the DAO and returns its boolean result. No validation is
     * done here, so an empty or malformed URL is stored as given.
     */
    public static boolean urlDirectionServiceUpdate(Context context, String valor) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnUpdateParameterFromMaster(URL_DIRECTION_SERVICE, valor);
    }

    /**
     * Returns the raw URL_INFO_TAXI_FOTO text. The GIF variant below reads a separate key.
     */
    public static String urlFotoInfoTaxi(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_INFO_TAXI_FOTO);
        return valor;
    }
    public static String urlFotoInfoTaxiGIF(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_INFO_TAXI_FOTO_GIF);
        return valor;
    }

    /**
     * Returns the raw URL_GEOCODE_SERVICE text, which is distinct from the URL_MAP_GEOCODE key
     * read by urlMapGeocode.
     */
    public static String urlGeocodeService(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_GEOCODE_SERVICE);
        return valor;
    }

    public static String urlMapGeocode(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(URL_MAP_GEOCODE);
    }

    public static String urlReporteAprobacion(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(URL_REPORTE_APROBACION);
    }

    /**
     * Returns the URL paired with clienteMenuVerTodasReservas.
     */
    public static String urlVerTodasReservas(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(URL_RESERVAS_APP);
    }

    public static String urlReporteGastos(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(URL_REPORTE_GASTOS);
    }

    /**
     * Returns the LINK_MENU_FACTURA text paired with the VALIDAR_MENU_FACTURA flag.
     */
    public static String urlSolicitarFactura(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(LINK_MENU_FACTURA);
    }


    /**
     * Uses isEmpty, with the same effect as equals(""). Empty text returns a fixed service name
     * instead of a URL, so callers receive either the configured value or that name.
     */
    public static String urlSMS(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_SMS);
        return valor.isEmpty() ? "EnviarMensajeNexmo" : valor;
    }

    /**
     * Reads a separate key from urlSMS, with the same fixed fallback name, so both agree when
     * neither is configured.
     */
    public static String urlSMSReenvio (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_SMS_REENVIO);
        return valor.isEmpty() ? "EnviarMensajeNexmo" : valor;
    }

    public static String urlSugerencias (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_SUGERENCIAS);
        return valor;
    }

    public static String urlTarifa (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(CLIENTE_URL_TARIFA);
        return valor;
    }

    /**
     * Logs the value at error level before returning it. This reads
     * CLIENTE_URL_LIBRO_RECLAMACIONES, not the key read by UrlLibroReclamaciones.
     */
    public static String urlLibroReclamaciones (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(CLIENTE_URL_LIBRO_RECLAMACIONES);
        Log.e("TAG", "Value CLIENTE_URL_LIBRO_RECLAMACIONES: " + valor);
        return valor;
    }

    /**
     * Returns the current stored URL, which urlTrackingSatelitalUpdate can replace.
     */
    public static String urlTrackingSatelital(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(URL_TRACKING_DRIVER_SATELITAL);
    }

    /**
     * Returns the current stored instance URL, which urlTrackingSatelitalInstanciaUpdate can
     * replace.
     */
    public static String urlTrackingSatelitalInstancia(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(URL_TRACKING_DRIVER_INSTANCE_SATELITAL);
    }

    /**
     * Writes the value through the DAO and returns the DAO's result unchanged.
     */
    public static boolean urlTrackingSatelitalInstanciaUpdate(Context context, String valor) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnUpdateParameterFromMaster(URL_TRACKING_DRIVER_INSTANCE_SATELITAL, valor);
    }

    /**
     * Writes URL_TRACKING_DRIVER_SATELITAL through the DAO and returns the DAO's result; the value
     * is not checked here.
     */
    public static boolean urlTrackingSatelitalUpdate(Context context, String valor) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnUpdateParameterFromMaster(URL_TRACKING_DRIVER_SATELITAL, valor);
    }

    /**
     * This and the next four accessors each return one dialog text unchanged, with no default, so
     * an unset key gives an empty or missing text on screen.
     */
    public static String getDlgRecargaHorarioTitle(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(DLG_RECARGA_HORARIO_TITLE);
    }
    public static String getDlgRecargaHorarioDias1(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(DLG_RECARGA_HORARIO_DIAS_1);
    }
    public static String getDlgRecargaHorarioDias2(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(DLG_RECARGA_HORARIO_DIAS_2);
    }
    public static String getDlgRecargaHorarioText(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(DLG_RECARGA_HORARIO_TEXT);
    }
    public static String getDlgRecargaHorarioHorario(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMaster(DLG_RECARGA_HORARIO_HORARIO);
    }

    /**
     * The flags usarCulqui, usarWompi and usarOpenPay each read their own key. Nothing here keeps
     * them mutually exclusive, so more than one can be true at once.
     */
    public static boolean usarCulqui(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(USAR_CULQUI);
    }

    public static boolean usarWompi(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(USAR_WOMPI);
    }

    /**
     * Development and production URLs sit under separate keys, and the caller chooses which one to
     * read.
     */
    public static String urlWompiDesarrollo(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_BASE_WOMPI_DESARROLLO);
        return valor;
    }

    public static String urlWompiProduccion(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(URL_BASE_WOMPI_PRODUCCION);
        return valor;
    }

    /**
     * Returns the development public-key text. The production counterpart below reads its own key.
     */
    public static String tokenWompiDesarrollo(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TOKEN_WOMPI_DESARROLLO);
        return valor;
    }

    public static String tokenWompiProduccion(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster(TOKEN_WOMPI_PRODUCCION);
        return valor;
    }

    public static boolean usarDescripcionTipoServicio(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_MOSTRAR_DESC_TIPO_SERVICIO);
    }

    /**
     * Reads the flag paired with keyDirectionsBackup.
     */
    public static boolean usarDirectionsBackup (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( PARAMETER_USE_KEY_DIRECTIONS );
    }

    public static boolean usarMultidestino(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( APP_MULTIDESTINO );
    }

    public static boolean usarNotificacionDefault(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_USAR_NOTIFICACION_DEFAULT );
    }

    public static boolean usarOpenPay(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(USAR_OPENPAY);
    }

    /**
     * Reads the key held in the public mutable field CLIENTE_USAR_VERIFICACION_SMS.
     */
    public static boolean usarSMS(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CLIENTE_USAR_VERIFICACION_SMS);
    }

    /**
     * Reads CLIENTE_USA_MONTO_MINIMO_PROMOCION, the flag that goes with the amount returned by
     * tarifaMinima.
     */
    public static boolean usarTarifaMinima (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_USA_MONTO_MINIMO_PROMOCION );
    }

    public static boolean useFactura(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENT_USE_FACTURA );
    }

    public static boolean desactivarOpcionesObservacion(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(DESACTIVAR_OPCIONES_OBSERVACION);
    }


    public static boolean opcionFactura(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(OPCION_FACTURA_APP);
    }

    public static boolean opcionCentroDeCostos(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(OPCION_CENTRO_DE_COSTOS);
    }

    /**
     * Reads the private mutable key CONDUCTOR_OCULTAR_BTN_PROPINA, which is separate from
     * MOSTRAR_CONDUCTOR_PROPINA, read by mostrarConductorPropina.
     */
    public static boolean ocultarPropina(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(CONDUCTOR_OCULTAR_BTN_PROPINA);
    }

    public static boolean verEstrellasResumen (Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(VER_RESUMEN_ESTRELLAS);
    }


    /**
     * Reads the flag. mensajeDialogInformativo supplies the text from a separate key.
     */
    public static boolean mostrarDialogInformativo(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( MOSTRAR_DIALOG_INFORMATIVO );
    }

    public static boolean polylineCurve(Context context){
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_POLYLINE_CURVE );
    }

    public static boolean filterCarsForTypeService (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context  );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_FILTRAR_AUTOS );
    }

    /**
     * Reads CLIENTE_MOSTRAR_BOTON_COMPARTIR_APP, which is independent of
     * MOSTRAR_MENU_COMPARTIR_APP.
     */
    public static boolean showButtonShareApp (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_MOSTRAR_BOTON_COMPARTIR_APP );
    }

    public static boolean hideButtonAddFavoriteTerminoApp (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( CLIENTE_OCULTAR_BOTON_FAVORITO_TERMINO_APP );
    }

    public static boolean mostrarConductorPropina(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean(MOSTRAR_CONDUCTOR_PROPINA);
    }

    /**
     * Logs the stored message at error level, then returns it with no default.
     */
    public static  String mensajeDialogInformativo (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster( MENSAJE_DIALOG_INFORMATIVO );
        Log.e("TAG", "Value MENSAJE_DIALOG_INFORMATIVO: " + valor);
        return valor;
    }

    /**
     * Returns text. Empty text gives "5.0", and anything else is returned unparsed for the caller
     * to convert.
     */
    public static String clienteTarifaMinima( Context context )
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster( CLIENTE_TARIFA_MINIMA_INDRVIER );
        return (valor.equals( "" )) ? "5.0" : valor;
    }

    public static boolean parFlujoSolicitud(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean (PAR_FLUJO_SOLICITUD);
    }

    /**
     * Logs the value at error level. Empty text gives a default of five labels separated by " - ",
     * in the exact form and spelling written in the code.
     */
    public static String textNivelCalificacionS3555 (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( CLIENTE_TEXTOS_NIVEL_CALIFICACION );
        Log.e("TAG", "Value CLIENTE_TEXTOS_NIVEL_CALIFICACION: " + valor);
        return (valor.equals( "" )) ? "MUY MALO - MALO - REGULAR - BUEN SERVICIO - EXELENTE SERVICIO" : valor;
    }

    /**
     * Reads the flag paired with the limit returned by limiteRecientesPersistentes.
     */
    public static boolean direccionRecientePersistente(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        return objDaoMaster.fnGetParameterFromMasterBoolean( DIRECCIONES_RECIENTES_PERSISTENTES );
    }

    /**
     * Empty text gives 20; otherwise the stored text is parsed as a whole number.
     */
    public static int limiteRecientesPersistentes(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros(context);
        String valor = objDaoMaster.fnGetParameterFromMaster( LIMITE_DIRECCIONES_RECIENTES_PERSISTENTES );
        return valor.equals("") ?  20 : Integer.parseInt(valor);
    }

    /**
     * Logs the stored airport message at error level, then returns it unchanged, with no default.
     */
    public static String mensajeAeropuerto(Context context) {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( PARAM_MENSAJE_AEROPUERTO );
        Log.e("TAG", "Value PARAM_MENSAJE_AEROPUERTO: " + valor);
        return valor;
    }

    /**
     * Logs the stored version notes at error level, then returns them unchanged.
     */
    public static String getNotasVersionApp (Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        String valor = objDaoMaster.fnGetParameterFromMaster( CLIENTE_NOTAS_VERSION_APP );
        Log.e("TAG", "Value CLIENTE_NOTAS_VERSION_APP: " + valor);
        return valor;
    }

    /**
     * This method shares its name with the private key field and reads that field through the DAO
     * boolean lookup.
     */
    public static boolean PARAMETER_OCULTAR_TARIFA_RECOMENDADA(Context context)
    {
        DaoMaestros objDaoMaster = new DaoMaestros( context );
        return objDaoMaster.fnGetParameterFromMasterBoolean( PARAMETER_OCULTAR_TARIFA_RECOMENDADA );
    }

}
