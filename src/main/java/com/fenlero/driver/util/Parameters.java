/*
 * Exposes the app's configurable switches, numbers and texts as static getters, each keyed by a
 * string constant. Every getter except usarVersionAntiguaNotificacion and dialogMensaje builds a
 * new DaoMaestros from the given Context and asks it for one key as a boolean, an int or a String.
 * Nothing is cached here, so each call costs one DAO construction and sees whatever the DAO holds
 * at that moment. Int getters pass a second number to the DAO along with the key. Several String
 * getters replace an empty answer with a fixed fallback. The class keeps no state between calls
 * and needs no call order, only a Context the DAO can be built from.
 */
package com.fenlero.driver.util;

import android.content.Context;

import com.fenlero.driver.dao.DaoMaestros;

/**
 * Holds only key strings and getters. Because the getters are static and open their own DAO each
 * time, callers never need an instance of this class, and two calls in a row may return different
 * values if the stored entry changes between them.
 */
public class Parameters {


   /**
    * Takes a Context but ignores it and never reaches the DAO. Callers therefore always get true,
    * and changing any stored notification entry cannot alter this answer.
    */
   public static boolean usarVersionAntiguaNotificacion(Context context){
       return true;
   }

    /**
     * Unlike most neighbours, the stored key text here is the literal "1" rather than a copy of
     * the constant name. intervaloGPS does not use this constant; it reads
     * CONDUCTOR_INTERVALO_GPS, whose key text is different.
     */
    public static final String PAREMETROS_KEY_INTERVALO_GPS = "1";
    /**
     * Public key, read as a boolean by consurmirServicioDeRechazo. Other classes can also pass it
     * to the DAO directly.
     */
    public static final String CONSUMIR_SERVICIO_RECHAZO = "CONSUMIR_SERVICIO_RECHAZO";

    /**
     * Shares its name with the URL_WHATSAPP(Context) method below. Java keeps field and method
     * names apart, so the bare name is this key and the call form is the lookup.
     */
    public static final String URL_WHATSAPP = "URL_WHATSAPP";

    /**
     * From here on, each private constant's value is the exact key text handed to the DAO.
     * Renaming the constant only affects this file, but editing the quoted text changes which
     * stored entry is read.
     */
    private static final String CONDUCTOR_OFERTAS_NOCTURNO = "CONDUCTOR_OFERTAS_NOCTURNO";
    private static final String CONDUCTOR_INTENTOS_INICIO_TIMER ="CONDUCTOR_INTENTOS_INICIO_TIMER";
    private static final String CONDUCTOR_CALIFICACION_ESTRELLAS_DEFAULT = "CONDUCTOR_CALIFICACION_ESTRELLAS_DEFAULT";
    private static final String CONDUCTOR_MINIMA_CALIFICACION = "CONDUCTOR_MINIMA_CALIFICACION";
    private static final String FORZAR_DESCARGA_COMUNIDAD = "FORZAR_DESCARGA_COMUNIDAD";
    private static final String DESCARGAR_DIRECTION_CONDUCTOR = "DESCARGAR_DIRECTION_CONDUCTOR";
    private static final String USAR_GOOGLE_MAPS = "USAR_GOOGLE_MAPS";
    private static final String TIEMPO_DURACION_DIALOG_RESUMEN = "TIEMPO_DURACION_DIALOG_RESUMEN";
    private static final String TIEMPO_ESPERA_COURIER = "TIEMPO_ESPERA_COURIER";
    private static final String ID_TIPO_SERVICIO_COURIER_ICON_NOTIFICACION = "ID_TIPO_SERVICIO_COURIER_ICON_NOTIFICACION";
    private static final String ACTIVAR_FOTO_COURIER_INICIO = "ACTIVAR_FOTO_COURIER_INICIO";
    private static final String FOTO_COURIER_INICIO_OBLIGATORIA = "FOTO_COURIER_INICIO_OBLIGATORIA";
    private static final String ACTIVAR_FOTO_COURIER_POR_DESTINO = "ACTIVAR_FOTO_COURIER_POR_DESTINO";
    private static final String ACTIVAR_FOTO_PARQUEO_PEAJE = "ACTIVAR_FOTO_PARQUEO_PEAJE";
    private static final String MOSTRAR_CANTIDAD_SERVICIOS_CLIENTE = "MOSTRAR_CANTIDAD_SERVICIOS_CLIENTE";
    private static final String OCULTAR_DIRECCIONES_RESUMEN_SERVICIO = "OCULTAR_DIRECCIONES_RESUMEN_SERVICIO";
    private static final String ACTIVAR_CALIFICAR= "ACTIVAR_CALIFICAR";
    private static final String ACTIVAR_DIALOG_CALIFICAR_CLIENTE= "ACTIVAR_DIALOG_CALIFICAR_CLIENTE";
    private static final String ACTIVAR_VALIDACION_UBICADO= "ACTIVAR_VALIDACION_UBICADO";
    private static final String ALERTA_SERVICIO_CON_FOTO= "ALERTA_SERVICIO_CON_FOTO";
    private static final String ACTIVAR_VALIDACION_INICIO= "ACTIVAR_VALIDACION_INICIO";
    private static final String ACTIVAR_ESTADO_AUTOMATICO= "ACTIVAR_ESTADO_AUTOMATICO";
    private static final String ACTIVAR_DIALOG_RESUMEN= "ACTIVAR_DIALOG_RESUMEN";
    /**
     * CONDUCTOR_DISTANCIA_INICIO_AUTOMATICO and CONDUCTOR_DISTANCIA_INICIO are separate keys with
     * separate getters and separate second arguments (2500 and 100). A change to one leaves the
     * other untouched.
     */
    private static final String CONDUCTOR_DISTANCIA_INICIO_AUTOMATICO = "CONDUCTOR_DISTANCIA_INICIO_AUTOMATICO";
    private static final String CONDUCTOR_DISTANCIA_INICIO = "CONDUCTOR_DISTANCIA_INICIO";
    private static final String CONDUCTOR_DISTANCIA_UBICADO_ACTIVO = "CONDUCTOR_DISTANCIA_UBICADO_ACTIVO";
    private static final String CONDUCTOR_DISTANCIA_LLEGO_DESTINO_AUTOMATICO = "CONDUCTOR_DISTANCIA_LLEGO_DESTINO_AUTOMATICO";
    private static final String CONDUCTOR_TIEMPO_INICIO_TIMER ="CONDUCTOR_TIEMPO_INICIO_TIMER";
    private static final String CONDUCTOR_DISTANCIA_UBICADO_AUTOMATICO = "CONDUCTOR_DISTANCIA_UBICADO_AUTOMATICO";
    private static final String ACTIVAR_VISUALIZAR_TARIFA_PLANA_CONDUCTOR = "ACTIVAR_VISUALIZAR_TARIFA_PLANA_CONDUCTOR";
    private static final String ENVIAR_GPS_CENTRAL = "ENVIAR_GPS_CENTRAL";
    private static final String ACTIVATION_CODE_TYPE_CLASS_NUMBER = "ACTIVATION_CODE_TYPE_CLASS_NUMBER";
    /**
     * The stored key text is KEY_ENABLE_SIGN_IN_WITH_PLACA, not the constant's own name.
     * inicioSesionConPlaca therefore reads that entry.
     */
    private static final String INICIO_SESION_CON_PLACA = "KEY_ENABLE_SIGN_IN_WITH_PLACA";
    private static final String FOTO_VALE_OBLIGATORIA = "FOTO_VALE_OBLIGATORIA";
    private static final String FOTO_PRODUCTO_OBLIGATORIA = "FOTO_PRODUCTO_OBLIGATORIA";
    private static final String URL_LIQUIDACION = "URL_LIQUIDACION";
    private static final String FOTO_PEAJE_OBLIGATORIA = "FOTO_PEAJE_OBLIGATORIA";
    private static final String FOTO_PARQUEO= "FOTO_PARQUEO";
    private static final String FOTO_PEAJE= "FOTO_PEAJE";
    /**
     * Public key, read as a boolean by mostrarBotonCrearServicio. It is distinct from
     * PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO, which crearServicio reads.
     */
    public static final String CONDUCTOR_MOSTRAR_CREAR_SERVICIO = "CONDUCTOR_MOSTRAR_CREAR_SERVICIO";
    private static final String CONDUCTOR_MOSTRAR_NUMERO_SERVICIO_HIST = "CONDUCTOR_MOSTRAR_NUMERO_SERVICIO_HIST";
    private static final String CONDUCTOR_MOSTRAR_DATOS_HISTORIAL_SERVICIOS = "CONDUCTOR_MOSTRAR_DATOS_HISTORIAL_SERVICIOS";
    private static final String CONDUCTOR_MOSTRAR_AFILIACION = "CONDUCTOR_MOSTRAR_AFILIACION";
    private static final String CONDUCTOR_MOSTAR_BOTON_PANICO = "CONDUCTOR_MOSTAR_BOTON_PANICO";
    private static final String CONDUCTOR_MOSTRAR_FORMULARIO_FIN_JORNADA = "CONDUCTOR_MOSTRAR_FORMULARIO_FIN_JORNADA";
    private static final String CONDUCTOR_MOSTRAR_MENU_SCANNER_QR = "CONDUCTOR_MOSTRAR_MENU_SCANNER_QR";
    private static final String CONDUCTOR_MOSTRAR_MENU_REPORTE_INCIDENCIA = "CONDUCTOR_MOSTRAR_MENU_REPORTE_INCIDENCIA";
    private static final String CONDUCTOR_DIALOG_MENSAJE_RESPUESTA = "CONDUCTOR_DIALOG_MENSAJE_RESPUESTA";
    private static final String CONDUCTOR_MOSTRAR_MENU_REPORTES_FIN_JORNADA = "CONDUCTOR_MOSTRAR_MENU_REPORTES_FIN_JORNADA";
    private static final String DIA_INICIO_HISTORIAL_SERVICIOS = "DIA_INICIO_HISTORIAL_SERVICIOS";
    private static final String CONDUCTOR_DESACTIVAR_BOTON_FLOTANTE = "CONDUCTOR_DESACTIVAR_BOTON_FLOTANTE";
    private static final String CONDUCTOR_DESACTIVAR_CONTINUAR_SERVICIO = "CONDUCTOR_DESACTIVAR_CONTINUAR_SERVICIO";
    private static final String CONDUCTOR_OPCION_USAR_VARIAS_PLACAS = "CONDUCTOR_OPCION_USAR_VARIAS_PLACAS";
    private static final String CONDUCTOR_MOSTRAR_BOTON_REGRESAR_SERVICIO_CURSO = "CONDUCTOR_MOSTRAR_BOTON_REGRESAR_SERVICIO_CURSO";
    private static final String CONDUCTOR_MOSTRAR_BOTON_LIQUIDACION = "CONDUCTOR_MOSTRAR_BOTON_LIQUIDACION";
    private static final String CONDUCTOR_MOSTRAR_DIALOG_OBSERVACION = "CONDUCTOR_MOSTRAR_DIALOG_OBSERVACION";
    private static final String CONDUCTOR_OCULTAR_DIALOG_UBICADO = "CONDUCTOR_OCULTAR_DIALOG_UBICADO";
    private static final String CONDUCTOR_OCULTAR_DIALOG_INICIO = "CONDUCTOR_OCULTAR_DIALOG_INICIO";
    private static final String CONDUCTOR_OCULTAR_DIALOG_TERMINO = "CONDUCTOR_OCULTAR_DIALOG_TERMINO";
    private static final String CONDUCTOR_MOSTRAR_SERVICIOS_EN_CURSO_MULTIPLES = "CONDUCTOR_MOSTRAR_SERVICIOS_EN_CURSO_MULTIPLES";
    private static final String CONDUCTOR_MOSTRAR_PAUSAR_SERVICIO = "CONDUCTOR_MOSTRAR_PAUSAR_SERVICIO";
    private static final String CONDUCTOR_DIALOG_MENSAJE_CERRAR_AUTOMATICO_TIEMPO = "CONDUCTOR_DIALOG_MENSAJE_CERRAR_AUTOMATICO_TIEMPO";
    private static final String CONDUCTOR_MOSTRAR_CUPONES_SOS = "CONDUCTOR_MOSTRAR_CUPONES_SOS";
    private static final String CONDUCTOR_DIALOG_MENSAJE_DETALLE = "CONDUCTOR_DIALOG_MENSAJE_DETALLE";
    private static final String CONDUCTOR_MOSTRAR_DESTINOS_Y_TOTAL_SERV_DESGLOSADO_HIST = "CONDUCTOR_MOSTRAR_DESTINOS_Y_TOTAL_SERV_DESGLOSADO_HIST";
    private static final String CONDUCTOR_DIALOG_MENSAJE_CERRAR_AUTOMATICO = "CONDUCTOR_DIALOG_MENSAJE_CERRAR_AUTOMATICO";
    private static final String URL_REPORTES_FIN_JORNADA_CONDUCTOR = "URL_REPORTES_FIN_JORNADA_CONDUCTOR";
    private static final String URL_HISTORIAL_ASISTENCIA_CONDUCTOR = "URL_HISTORIAL_ASISTENCIA_CONDUCTOR";
    private static final String URL_TERMINOS_DE_USO_CONDUCTOR = "URL_TERMINOS_DE_USO_CONDUCTOR";
    private static final String SUBIR_FOTO_CONDUCTOR = "SUBIR_FOTO_CONDUCTOR";
    private static final String VALIDACION_NOTIFICACIONES_ULTRA = "VALIDACION_NOTIFICACIONES_ULTRA";
    private static final String VALIDAR_DISTANCIA_CONDUCTOR_ESTADOS = "VALIDAR_DISTANCIA_CONDUCTOR_ESTADOS";
    private static final String FLAG_HABILITAR_LLEGO_DESTINO_ESTADOS_AUTOMATICOS = "FLAG_HABILITAR_LLEGO_DESTINO_ESTADOS_AUTOMATICOS";
    private static final String UTILIZAR_DISTANCIAS_POR_DESTINOS = "UTILIZAR_DISTANCIAS_POR_DESTINOS";
    private static final String VALIDAR_DISTANCIA_CONDUCTOR_ESTADOS_COMUNIDAD = "VALIDAR_DISTANCIA_CONDUCTOR_ESTADOS_COMUNIDAD";
    private static final String VALIDAR_DISTANCIA_CONDUCTOR_UBICADO = "VALIDAR_DISTANCIA_CONDUCTOR_UBICADO";
    private static final String VALIDAR_CONFIGURACION_LIBRE = "VALIDAR_CONFIGURACION_LIBRE";
    private static final String CONDUCTOR_WIDGET_STATUS_FIJO = "CONDUCTOR_WIDGET_STATUS_FIJO";
    private static final String OCULTAR_DATOS_CONTACTO = "OCULTAR_DATOS_CONTACTO";
    private static final String MOSTRAR_REFERENCIA_OBSERVACIONES = "MOSTRAR_REFERENCIA_OBSERVACIONES";
    private static final String MOSTRAR_TASA_CALIFICACION = "MOSTRAR_TASA_CALIFICACION";
    private static final String MOSTRAR_MOTIVOS_RECHAZO = "MOSTRAR_MOTIVOS_RECHAZO";
    private static final String CONDUCTOR_TIEMPO_REPETIR_ALARMA ="CONDUCTOR_TIEMPO_REPETIR_ALARMA";
    private static final String MOSTRAR_BOTON_CANCELAR_CONDUCTOR= "MOSTRAR_BOTON_CANCELAR_CONDUCTOR";
    /**
     * Public key. tiempoMinimoGPSTarifa reads it with 60 as the DAO's second argument.
     */
    public static final String CONDUCTOR_TIEMPO_MINIMO_GPS_TARIFA =  "CONDUCTOR_TIEMPO_MINIMO_GPS_TARIFA";
    /**
     * Public key. tiempoRefrescarServicioZonas reads it with 10 as the DAO's second argument.
     */
    public static final String CONDUCTOR_TIEMPO_REFRESCAR_SERVICIO_ZONA = "CONDUCTOR_TIEMPO_REFRESCAR_SERVICIO_ZONA";
    private static final String MOSTRAR_MONTOS_ADICIONALES_TODO_TIPO_SERVICIO = "MOSTRAR_MONTOS_ADICIONALES_TODO_TIPO_SERVICIO";

    /**
     * Public key, read by estrellasConductor as a String and not as an int. The DAO's string
     * lookup decides its format.
     */
    public static final String CONDUCTOR_ESTRELLAS = "CONDUCTOR_ESTRELLAS";
    public static final String PARAMETROS_KEY_CANTIDAD_SERVICIOS_NOTIFICAR = "CANTIDAD_SERVICIOS_NOTIFICAR";
    /**
     * Holds the same text as the private ESTADO_OCULTAR_OCUPADO. Both constants therefore name one
     * stored entry, and a value written under either is seen through both.
     */
    public static final String PARAMETROS_KEY_ESTADO_OCULTAR_OCUPADO = "ESTADO_OCULTAR_OCUPADO";
    public static final String PARAMETROS_KEY_ESTADO_MOSTRAR_INFORMACION_AUTO = "ESTADO_MOSTRAR_INFORMACION_AUTO";
    /**
     * The key text does not match this constant's name. Any lookup through it reads the entry
     * PARAMETROS_KEY_NOTIFICACION_OCULTAR_OCULTAR_DESTINO. No getter in this class passes this
     * constant.
     */
    public static final String PARAMETROS_KEY__MOSTRAR_MENU_CREAR_SERVICIO = "PARAMETROS_KEY_NOTIFICACION_OCULTAR_OCULTAR_DESTINO";

    /**
     * The stored key text is CONDUCTOR_CONTADOR. contadorServicio reads it as an int with 20 as
     * the second argument.
     */
    public static final String PAREMETROS_KEY_CONTADOR_SERVICIO = "CONDUCTOR_CONTADOR";
    /**
     * Public key, read as a boolean by ocultarDestino.
     */
    public static final String PARAMETROS_KEY_OCULTAR_DESTINO = "OCULTAR_DESTINO";
    public static final String PARAMETROS_KEY_URL_GPS_COMUNIDAD = "PARAMETROS_KEY_URL_GPS_COMUNIDAD";
    public static final String PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO = "PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO";
    public static final String PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO_PLAZA = "PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO_PLAZA";
    /**
     * Holds the same text as the private OCULTAR_BOTON_DNI declared further down. ocultarBotonDni
     * uses the private one, but both resolve to one stored entry.
     */
    public static final String PARAMETROS_KEY_OCULTAR_BOTON_DNI = "OCULTAR_BOTON_DNI";
    public static final String PARAMETROS_KEY_NOTIFICACION_MOSTRAR_PROGRESS_CUSTOM = "PARAMETROS_KEY_NOTIFICACION_MOSTRAR_PROGRESS_CUSTOM";
    public static final String PARAMETROS_KEY_NOTIFICACION_MOSTRAR_DESCRIPCION_TIPO_PAGO = "PARAMETROS_KEY_NOTIFICACION_MOSTRAR_DESCRIPCION_TIPO_PAGO";

    /**
     * Duplicate of PARAMETROS_KEY_OCULTAR_BOTON_DNI's text. This is the constant ocultarBotonDni
     * actually passes.
     */
    private static final String OCULTAR_BOTON_DNI = "OCULTAR_BOTON_DNI";
    /**
     * Public key, read as a boolean by mostrarBotonIrServicio.
     */
    public static final String PARAMETROS_KEY_NOTIFICACION_MOSTRAR_BOTON_IR_AL_SERVICIO = "NOTIFICACION_MOSTRAR_BOTON_IR_AL_SERVICIO";
    public static final String PARAMETROS_KEY_NOTIFICACION_OLD_VERSION = "NOTIFICACION_OLD_VERSION";
    public static final String PARAMETROS_KEY_NOTIFICACION_MOSTRAR_BOTONES_GRANDES = "NOTIFICACION_MOSTRAR_BOTONES_GRANDES";
    public static final String PARAMETROS_KEY_NOTIFICACION_MOSTRAR_MODO_RESERVA = "NOTIFICACION_MOSTRAR_MODO_RESERVA";
    /**
     * Public key. notificacionMensajeFueraDeTiempo reads it as a String with no fallback, so an
     * empty stored value reaches the caller as is.
     */
    public static final String PARAMETROS_KEY_NOTIFICACION_MENSAJE_FUERA_TIEMPO = "NOTIFICACION_MENSAJE_FUERA_TIEMPO";
    public static final String PARAMETROS_KEY_NOTIFICACION_OCULTAR_TIPO_PAGO = "NOTIFICACION_OCULTAR_TIPO_PAGO";
    public static final String PAREMETROS_KEY_MOSTRAR_PUNTUACION_CONDUCTOR = "PAREMETROS_KEY_MOSTRAR_PUNTUACION_CONDUCTOR";
    public static final String PAREMETROS_KEY_MOSTRAR_PUNTUACION_CONDUCTOR_MENU = "PAREMETROS_KEY_MOSTRAR_PUNTUACION_CONDUCTOR_MENU";
    public static final String PARAMETROS_KEY_NOTIFICACION_OPCION_RECHAZAR_SERVICIO = "NOTIFICACION_OPCION_RECHAZAR_SERVICIO";
    public static final String PARAMETROS_KEY_NOTIFICACION_MOSTRAR_FECHA_SERVICIO = "NOTIFICACION_MOSTRAR_FECHA_SERVICIO";
    /**
     * Same text as the private MOSTRAR_ZONA_POSICION. Both mostranZonaPosicion and
     * mostrarZonaPosicion read that private one, so all three names refer to a single entry.
     */
    public static final String PAREMETROS_KEY_MOSTRAR_ZONA_POSICION = "MOSTRAR_ZONA_POSICION";
    /**
     * ocultarMenuServicioParadero passes this public key. The private
     * OCULTAR_MENU_SERVICIO_PARADERO holds the same text, so both constants name the same entry.
     */
    public static final String PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_PARADERO = "OCULTAR_MENU_SERVICIO_PARADERO";
    /**
     * ocultarMenuServicioPorZona passes this public key. The private
     * OCULTAR_MENU_SERVICIO_POR_ZONA holds identical text.
     */
    public static final String PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_POR_ZONA = "OCULTAR_MENU_SERVICIO_POR_ZONA";
    /**
     * Same text as the private OCULTAR_MENU_SERVICIO_OFERTA. ocultarMenuServicioOferta passes the
     * private one, but both resolve to one entry.
     */
    public static final String PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_OFERTA = "OCULTAR_MENU_SERVICIO_OFERTA";
    /**
     * ocultarMenuServicioPreasignado passes this public key. The private
     * OCULTAR_MENU_SERVICIO_PREASIGNADO has identical text.
     */
    public static final String PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_PREASIGNADO = "OCULTAR_MENU_SERVICIO_PREASIGNADO";
    /**
     * Public key. url_base_liquidacion reads it through fnObtenerUrlTerminos, not the plain string
     * lookup. It is a different entry from URL_LIQUIDACION, which urlLiquidacion reads.
     */
    public static final String PARAMETER_URL_BASE_LIQUIDACION   = "PARAMETER_URL_BASE_LIQUIDACION";
    private static final String OCULTAR_ORDEN_ZONA = "OCULTAR_ORDEN_ZONA";
    /**
     * Public key, read by urlAfiliacion through fnObtenerUrlTerminos.
     */
    public static final String CONDUCTOR_URL_AFILIACION = "CONDUCTOR_URL_AFILIACION";
    private static final String URL_TUTORIAL_CONDUCTOR = "URL_TUTORIAL_CONDUCTOR";
    private static final String URL_COBRANZAS = "URL_COBRANZAS";
    private static final String URL_ALIANZAS = "URL_ALIANZAS";
    private static final String CONDUCTOR_MENSAJES_EN_FIN_JORNADA = "CONDUCTOR_MENSAJES_EN_FIN_JORNADA";
    private static final String URL_FORMULARIO_CONDUCTOR = "URL_FORMULARIO_CONDUCTOR";
    private static final String MOSTRAR_BOTON_PEAJE =  "MOSTRAR_BOTON_PEAJE";
    /**
     * The constant passed by both mostranZonaPosicion and mostrarZonaPosicion. Those two getters
     * therefore always agree for the same stored state.
     */
    private static final String MOSTRAR_ZONA_POSICION =  "MOSTRAR_ZONA_POSICION";
    private static final String CONDUCTOR_PRUEBA =  "CONDUCTOR_PRUEBA";
    /**
     * Public key, read as a boolean by ocultarRUC.
     */
    public static final String CONDUCTOR_OCULTAR_RUC =  "CONDUCTOR_OCULTAR_RUC";
    private static final String OCULTAR_ERROR_TARIFA =  "OCULTAR_ERROR_TARIFA";
    private static final String OCULTAR_INCIDENCIA_RUTA =  "OCULTAR_INCIDENCIA_RUTA";
    private static final String OCULTAR_REPORTE_DESPLAZAMIENTO =  "OCULTAR_REPORTE_DESPLAZAMIENTO";
    private static final String OCULTAR_REPORTE_EMERGENCIA =  "OCULTAR_REPORTE_EMERGENCIA";
    private static final String OCULTAR_REPORTE_OTROS =  "OCULTAR_REPORTE_OTROS";
    private static final String MOSTRAR_RECLAMOS_OBSERVASIONES_PASADAS =  "MOSTRAR_RECLAMOS_OBSERVASIONES_PASADAS";
    /**
     * Read by both ocultarEstadoOcupado and ocultarPonerOcupado. The two methods return the same
     * answer for the same stored state.
     */
    private static final String ESTADO_OCULTAR_OCUPADO =  "ESTADO_OCULTAR_OCUPADO";
    private static final String OCULTAR_CONDUCTORES_CERCANOS_CONDUCTOR =  "OCULTAR_CONDUCTORES_CERCANOS_CONDUCTOR";
    private static final String MOSTRAR_MENU_TERMINOS_DE_USO =  "MOSTRAR_MENU_TERMINOS_DE_USO";
    private static final String OCULTAR_DETALLE_PRECIO_SERVICIO_HORA =  "OCULTAR_DETALLE_PRECIO_SERVICIO_HORA";
    private static final String OCULTAR_MENU_VUELOS_CONDUCTOR =  "OCULTAR_MENU_VUELOS_CONDUCTOR";
    /**
     * The stored key text is OCULTAR_CAMBIO_PAGO_SERVICIO, which is longer than the constant name.
     * ocultarCambioPago reads that entry.
     */
    private static final String OCULTAR_CAMBIO_PAGO = "OCULTAR_CAMBIO_PAGO_SERVICIO";
    private static final String OCULTAR_MENU_GANANCIA =  "OCULTAR_MENU_GANANCIA";
    private static final String OCULTAR_ORDEN =  "OCULTAR_ORDEN";
    private static final String NO_CLICKEABLE_SERVICIOS_DISPONIBLES_ZONAS =  "NO_CLICKEABLE_SERVICIOS_DISPONIBLES_ZONAS";
    private static final String NUEVA_LOGICA_HISTORIAL =  "NUEVA_LOGICA_HISTORIAL";
    private static final String MOSTRAR_ICONO_NAVEGACION_DINAMICA =  "MOSTRAR_ICONO_NAVEGACION_DINAMICA";
    /**
     * Shares its name with the PARAMETER_MENSAJE_DRIVER(Context) method. The bare name is this
     * key, and the call form returns the stored string for it.
     */
    public static final String PARAMETER_MENSAJE_DRIVER =  "PARAMETER_MENSAJE_DRIVER";
    /**
     * Shares its name with the PARAMETER_COMUNICAR_WSP_CLIENTE(Context) method. That method reads
     * the key as an int with 0 as the second argument, not as a boolean.
     */
    private static final String PARAMETER_COMUNICAR_WSP_CLIENTE = "PARAMETER_COMUNICAR_WSP_CLIENTE";
    private static final String MOSTRAR_MARKER_DRIVER_WITH_IDMOVIL = "MOSTRAR_MARKER_DRIVER_WITH_IDMOVIL";
    private static final String OCULTAR_MENU_INFORMACION_EMPRESA =  "OCULTAR_MENU_INFORMACION_EMPRESA";
    private static final String OCULTAR_MENU_MENSAJERIA =  "OCULTAR_MENU_MENSAJERIA";
    private static final String MOSTRAR_DIALOG_OCUPADO =  "MOSTRAR_DIALOG_OCUPADO";
    private static final String MENSAJE_PARTE_SUPERIOR =  "MENSAJE_PARTE_SUPERIOR";
    private static final String OCULTAR_MENSAJE_ENVIAR =  "OCULTAR_MENSAJE_ENVIAR";
    private static final String CONDUCTOR_DIALOG_MENSAJE =  "CONDUCTOR_DIALOG_MENSAJE";
    private static final String MOSTRAR_LISTAR_RUTINAS =  "MOSTRAR_LISTAR_RUTINAS";
    private static final String MONTOS_PARQUEO_PEAJE_CON_DATOS_FIJOS =  "MONTOS_PARQUEO_PEAJE_CON_DATOS_FIJOS";
    /**
     * Same text as the public PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_PREASIGNADO. The getter passes
     * the public one.
     */
    private static final String OCULTAR_MENU_SERVICIO_PREASIGNADO =  "OCULTAR_MENU_SERVICIO_PREASIGNADO";
    /**
     * The constant ocultarMenuServicioOferta passes. Its text equals the public
     * PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_OFERTA.
     */
    private static final String OCULTAR_MENU_SERVICIO_OFERTA =  "OCULTAR_MENU_SERVICIO_OFERTA";
    private static final String OCULTAR_MONTOS_ADICIONALES =  "OCULTAR_MONTOS_ADICIONALES";
    private static final String CONDUCTOR_MAPA_CALOR_INTERVALO =  "CONDUCTOR_MAPA_CALOR_INTERVALO";
    private static final String CONDUCTOR_MAPA_CALOR =  "CONDUCTOR_MAPA_CALOR";
    private static final String MOSTRAR_ESTABLECER_RUTINA =  "MOSTRAR_ESTABLECER_RUTINA";
    private static final String OCULTAR_LISTA_DESTINOS_SERVICIO_CURSO_DETALLE =  "OCULTAR_LISTA_DESTINOS_SERVICIO_CURSO_DETALLE";
    private static final String OCULTAR_DIALOG_SERVICIO_PREASIGNADO =  "OCULTAR_DIALOG_SERVICIO_PREASIGNADO";
    private static final String MOSTRAR_PREGUNTAR_ALO_SEGURIDAD_CONDUCTOR =  "MOSTRAR_PREGUNTAR_ALO_SEGURIDAD_CONDUCTOR";
    private static final String MOSTRAR_FLUJO_NO_RECOJO =  "MOSTRAR_FLUJO_NO_RECOJO";
    private static final String MOSTRAR_FLUJO_NO_ENTREGA =  "MOSTRAR_FLUJO_NO_ENTREGA";
    private static final String MOSTRAR_RESPUESTA_PREDETERMINADO = "MOSTRAR_RESPUESTA_PREDETERMINADO";
    private static final String ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_INICIO = "ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_INICIO";
    private static final String ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_POR_DESTINO = "ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_POR_DESTINO";
    private static final String OCULTAR_BOTON_TOMAR_FOTO_PEAJE = "OCULTAR_BOTON_TOMAR_FOTO_PEAJE";
    private static final String OCULTAR_BOTON_TOMAR_FOTO_VALE = "OCULTAR_BOTON_TOMAR_FOTO_VALE";
    private static final String TOMAR_FOTO_VALE_ELECTRONICO = "TOMAR_FOTO_VALE_ELECTRONICO";
    private static final String OPCION_GUARGAR_EN_DISPOSITIVO_FOTO_COURIER = "OPCION_GUARGAR_EN_DISPOSITIVO_FOTO_COURIER";
    private static final String TOMAR_FOTO_VALE =  "TOMAR_FOTO_VALE";
    private static final String ACTIVAR_FICHA_COVID = "ACTIVAR_FICHA_COVID";
    private static final String ACTIVAR_FOTO_TEMPERATURA = "ACTIVAR_FOTO_TEMPERATURA";
    private static final String CONDUCTOR_MOSTRAR_MOTIVO_SUSPENCION = "CONDUCTOR_MOSTRAR_MOTIVO_SUSPENCION";
    private static final String CONDUCTOR_NOTAS_VERSION_APP = "CONDUCTOR_NOTAS_VERSION_APP";
    /**
     * Not final, but nothing in this class assigns it, so it keeps this key text.
     * ofertaConductorContador reads it with 20 as the second argument.
     */
    private static String OFERTA_CONDUCTOR_CONTADOR = "OFERTA_CONDUCTOR_CONTADOR";

    private static final String ACTIVAR_BTN_REGRESAR = "ACTIVAR_BTN_REGRESAR";
    /**
     * Public key, read as a boolean by bloquearAlertaDeServicio.
     */
    public static final String BLOQUEAR_ALERTA_DE_SERVICIO = "BLOQUEAR_ALERTA_DE_SERVICIO";
    private static final String ACTIVAR_PEAJE_AUTOMATICO = "ACTIVAR_PEAJE_AUTOMATICO";
    /**
     * The stored key text is PAREMETROS_KEY_INTERVALO_GPS_NAME. intervaloGPS reads this entry with
     * 3 as the second argument, not the entry named "1".
     */
    private static final String CONDUCTOR_INTERVALO_GPS  = "PAREMETROS_KEY_INTERVALO_GPS_NAME";
    private static final String ACTIVAR_FOTO_POR_EMPRESA = "ACTIVAR_FOTO_POR_EMPRESA";
    /**
     * Not final, but it is only read, by parFlujoSolicitud, within this class.
     */
    private static String PAR_FLUJO_SOLICITUD = "PAR_FLUJO_SOLICITUD";
    /**
     * Not final, and read only by mostrarAlertaEmpalme here. The getter's name differs from the
     * key wording.
     */
    private static String CONDUCTOR_RECIBIR_ALERTA_EMPALME =  "CONDUCTOR_RECIBIR_ALERTA_EMPALME";
    private static final String CONDUCTOR_MOSTRAR_MENU_COMENTARIOS = "CONDUCTOR_MOSTRAR_MENU_COMENTARIOS";
    private static final String CONDUCTOR_MOSTRAR_MENU_HISTORIAL_ASISTENCIA = "CONDUCTOR_MOSTRAR_MENU_HISTORIAL_ASISTENCIA";
    /**
     * Public key, read as a boolean by mostrarWidget.
     */
    public static final String CONDUCTOR_MOSTRAR_WIDGET_APP = "CONDUCTOR_MOSTRAR_WIDGET_APP";
    private static final String DISABLED_NETWORK_ALERT = "DISABLED_NETWORK_ALERT";
    private static final String CONDUCTOR_MENSAJE_PANICO =  "CONDUCTOR_MENSAJE_PANICO";

    private static final String MOSTRAR_TERMINOS_Y_CONDICIONES_CONDUCTOR =  "MOSTRAR_TERMINOS_Y_CONDICIONES_CONDUCTOR";
    private static final String ACTIVAR_ALERTA_TIEMPO_ESPERA_COURIER = "ACTIVAR_ALERTA_TIEMPO_ESPERA_COURIER";
    private static final String ACTIVAR_FOTO_COURIER_FINAL = "ACTIVAR_FOTO_COURIER_FINAL";
    private static final String CONDUCTOR_CERRAR_SERVICIO_DESPLAZAMIENTO = "CONDUCTOR_CERRAR_SERVICIO_DESPLAZAMIENTO";
    /**
     * Not final, and read only by descartarActResumenServicio in this class.
     */
    private static String CONDUCTOR_DESCARTAR_ACT_RESUMEN_SERVICIO = "CONDUCTOR_DESCARTAR_ACT_RESUMEN_SERVICIO";
    private static final String CONDUCTOR_INTERVALO_CERRAR_SERVICIO_DESPLAZAMIENTO = "CONDUCTOR_INTERVALO_CERRAR_SERVICIO_DESPLAZAMIENTO";
    private static final String CONDUCTOR_MOSTRAR_PROMOCION = "CONDUCTOR_MOSTRAR_PROMOCION";
    private static final String CONDUCTOR_OCULTAR_BOTON_RECHAZAR = "CONDUCTOR_OCULTAR_BOTON_RECHAZAR";
    private static final String CONDUCTOR_OCULTAR_DIRECCIONES_ALERTA = "CONDUCTOR_OCULTAR_DIRECCIONES_ALERTA";
    private static final String CONDUCTOR_REF_ORIGEN_DESTINO_CLICKABLE = "CONDUCTOR_REF_ORIGEN_DESTINO_CLICKABLE";
    private static final String ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_FINAL = "ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_FINAL";
    private static final String OBTENER_IDS_COURIER = "OBTENER_IDS_COURIER";
    /**
     * Same text as the public PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_PARADERO, which is the one the
     * getter passes.
     */
    private static final String OCULTAR_MENU_SERVICIO_PARADERO = "OCULTAR_MENU_SERVICIO_PARADERO";
    /**
     * Same text as the public PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_POR_ZONA, which is the one the
     * getter passes.
     */
    private static final String OCULTAR_MENU_SERVICIO_POR_ZONA = "OCULTAR_MENU_SERVICIO_POR_ZONA";
    /**
     * PARAMETER_RANGO_FECHA(Context) spells this key as a quoted literal instead of using this
     * constant. Changing the text here alone does not change what that method reads.
     */
    private static final String PARAMETER_RANGO_FECHA = "PARAMETER_RANGO_FECHA";
    private static final String RECONOCER_APP_SOLICITANTE = "RECONOCER_APP_SOLICITANTE";
    private static final String URL_REPORTE_INCIDENCIA_CONDUCTOR = "URL_REPORTE_INCIDENCIA_CONDUCTOR";

    /**
     * Typical boolean getter: one new DaoMaestros per call and one key, with the DAO's answer
     * returned unchanged. No fallback is supplied from this side, so what an absent key yields is
     * decided inside the DAO.
     */
    public static boolean activarFotoCourierInicio(Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_FOTO_COURIER_INICIO);
    }

    /**
     * Read separately from activarFotoCourierInicio, and the two answers are not combined here. A
     * caller that needs "enabled and mandatory" must check both.
     */
    public static boolean tomarFotoCourierInicioObligatoria(Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(FOTO_COURIER_INICIO_OBLIGATORIA);
    }

    /**
     * Returns a pipe-separated list of type ids for the start photo. The result is either the
     * stored text untouched or the fallback, so it is never empty.
     */
    public static String getIdTipoServicioPermitidoFotoCourierInicio(Context context){
        String idTipoServicio = new DaoMaestros(context).fnObtnerParametroString(ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_INICIO);
        // Only exact emptiness triggers the fallback: "" becomes "100|101", while a stored " " is
        // returned as " ". Calling isEmpty requires the DAO to return a non-null String, because
        // null would throw NullPointerException at this line.
        if( idTipoServicio.isEmpty() ){
            idTipoServicio = "100|101";
        }
        return idTipoServicio;
    }

    /**
     * Same pattern as the start-photo list, but with its own key and fallback. An empty stored
     * value yields "40|100|101", which has one more entry than the start-photo default.
     */
    public static String getIdTipoServicioPermitidoFotoCourierPorDestino(Context context){
        String idTipoServicio = new DaoMaestros(context).fnObtnerParametroString(ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_POR_DESTINO);
        // Example: if the DAO returns "", the caller gets "40|100|101". If it returns "100", the
        // caller gets "100" and no merging with the default happens.
        if( idTipoServicio.isEmpty() ){
            idTipoServicio = "40|100|101";
        }
        return idTipoServicio;
    }


    /**
     * One boolean key per call, with no fallback supplied from this side.
     */
    public static boolean activarFichaCovid(Context context){
        return  new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_FICHA_COVID);
    }
    public static boolean activarBtnRegresar(Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_BTN_REGRESAR);
    }
    /**
     * Reads ACTIVAR_PEAJE_AUTOMATICO on its own. It is independent of the toll photo flags
     * FOTO_PEAJE and FOTO_PEAJE_OBLIGATORIA.
     */
    public static boolean activarPeajeAutomatico(Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_PEAJE_AUTOMATICO);
    }
    /**
     * The getter name differs from the key. It reads SUBIR_FOTO_CONDUCTOR.
     */
    public static boolean activaSubirFoto(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(SUBIR_FOTO_CONDUCTOR);}
    /**
     * Reads the combined parking/toll activation key. The separate FOTO_PARQUEO and FOTO_PEAJE
     * flags are read by tomarFotoParqueo and tomarFotoPeaje.
     */
    public static boolean activarFotoParqueoPeaje(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_FOTO_PARQUEO_PEAJE);}
    public static boolean mostrarCantidadServiciosCliente(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_CANTIDAD_SERVICIOS_CLIENTE);}
    public static boolean ocultarDireccionesResumenServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_DIRECCIONES_RESUMEN_SERVICIO);}
    /**
     * activarCalificarCliente and activarDialogCalificarCliente read two distinct keys. Enabling
     * one does not enable the other.
     */
    public static boolean activarCalificarCliente(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_CALIFICAR);}
    public static boolean activarDialogCalificarCliente(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_DIALOG_CALIFICAR_CLIENTE);}
    public static boolean activarValidacionUbicado(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_VALIDACION_UBICADO);}
    public static boolean activarValidacionInicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_VALIDACION_INICIO);}
    /**
     * The getter name differs from the key. It reads ACTIVAR_ESTADO_AUTOMATICO.
     */
    public static boolean estadosAutomaticos(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_ESTADO_AUTOMATICO);}
    public static boolean activarFotoTemperatura(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_FOTO_TEMPERATURA);}
    public static boolean activarFotoPorEmpresa(Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_FOTO_POR_EMPRESA);
    }
    /**
     * Uses the plain string lookup with no fallback, so an empty stored value reaches the caller.
     * Compare url_base_liquidacion, which uses another key and fnObtenerUrlTerminos.
     */
    public static String urlLiquidacion(Context context){
        return new DaoMaestros(context).fnObtnerParametroString(URL_LIQUIDACION);
    }
    /**
     * Paired with tiempoDuracionDialogResumen. The duration is read whether or not this flag is
     * on, and the caller combines them.
     */
    public static boolean activarDialogResumen(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_DIALOG_RESUMEN);}
    public static boolean activarTarifaPlana(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_VISUALIZAR_TARIFA_PLANA_CONDUCTOR);}
    /**
     * Int getters hand the DAO the key plus a second int; here it is 100. Each call is a separate
     * lookup, so reading all the distance values builds one DAO per value.
     */
    public static int automaticoDistanciaInicio(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_DISTANCIA_INICIO, 100);}
    /**
     * The automatic-start distance has its own key and a second argument of 2500. That is 25 times
     * the 100 used by automaticoDistanciaInicio.
     */
    public static int automaticoDistanciaInicioAutomatico(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_DISTANCIA_INICIO_AUTOMATICO, 2500);}
    /**
     * Second argument 1000. It pairs with automaticoDistanciaUbicadoAutomatico, whose second
     * argument is 100, through a different key.
     */
    public static int automaticoDistanciaUbicadoActivo(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_DISTANCIA_UBICADO_ACTIVO, 1000);}
    public static int automaticoDistanciaUbicadoAutomatico(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_DISTANCIA_UBICADO_AUTOMATICO, 100);}
    /**
     * Second argument 10, the smallest among the distance getters here.
     */
    public static int automaticoDistanciaLlegoDestino(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_DISTANCIA_LLEGO_DESTINO_AUTOMATICO, 10);}
    /**
     * automaticoIntentosInicioTimer and automaticoTiempoInicioTimer read separate keys with second
     * arguments 5 and 20. Neither value is derived from the other.
     */
    public static int automaticoIntentosInicioTimer(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_INTENTOS_INICIO_TIMER, 5);}
    public static int automaticoTiempoInicioTimer(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_TIEMPO_INICIO_TIMER, 20);}
    public static boolean bloquearAlertaDeServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(BLOQUEAR_ALERTA_DE_SERVICIO);}
    /**
     * Second argument 5. It is read independently of estrellasMinimas, whose second argument is 3,
     * so nothing here keeps the default at or above the minimum.
     */
    public static int calificacionDefault(Context context){
        return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_CALIFICACION_ESTRELLAS_DEFAULT,5);
    }
    /**
     * Key text CANTIDAD_SERVICIOS_NOTIFICAR with second argument 1.
     */
    public static int cantidadServicioNotificar(Context context){return new DaoMaestros(context).fnObtnerParametroInt(PARAMETROS_KEY_CANTIDAD_SERVICIOS_NOTIFICAR,1);}
    public static boolean conductorPrueba(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_PRUEBA);}
    /**
     * Reads the CONDUCTOR_CONTADOR entry with second argument 20. ofertaConductorContador also
     * passes 20, but for a different key.
     */
    public static int contadorServicio(Context context){return new DaoMaestros(context).fnObtnerParametroInt(PAREMETROS_KEY_CONTADOR_SERVICIO,20);}
    /**
     * crearServicio and crearServicioPlaza read two different keys. A plaza-specific setting does
     * not fall back to the general one here.
     */
    public static boolean crearServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO);}
    public static boolean crearServicioPlaza (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_MOSTRAR_NUEVO_SERVICIO_PLAZA);}
    public static boolean mostrarMenuScannerQR(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_MENU_SCANNER_QR);}
    public static boolean mostrarMenuReporteIncidencia(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_MENU_REPORTE_INCIDENCIA);}
    public static boolean mostrarMenuComentario(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_MENU_COMENTARIOS);}
    public static boolean mostrarMenuReportesFinJornada(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_MENU_REPORTES_FIN_JORNADA);}
    public static boolean mostrarMenuHistorialAsistencia(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_MENU_HISTORIAL_ASISTENCIA);}
    public static boolean desactivarBotonFlotante(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_DESACTIVAR_BOTON_FLOTANTE);}
    public static boolean desactivarContinuarServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_DESACTIVAR_CONTINUAR_SERVICIO);}
    public static boolean descargarDirection(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(DESCARGAR_DIRECTION_CONDUCTOR);}
    public static boolean opcionUsarVariasPlacas(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OPCION_USAR_VARIAS_PLACAS);}
    public static boolean mostrarBotonRegresar(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_BOTON_REGRESAR_SERVICIO_CURSO);}
    public static boolean mostrarFormularioFinJornada(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_FORMULARIO_FIN_JORNADA);}
    public static boolean mostrarBotonLiquidacion(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_BOTON_LIQUIDACION);}
    public static boolean mostrarDestinosYTotalServicioDesglosado(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_DESTINOS_Y_TOTAL_SERV_DESGLOSADO_HIST);}
    public static boolean mostrarNumeroServicioHistorial(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_NUMERO_SERVICIO_HIST);}
    public static boolean dialogMensajeRespuesta(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_DIALOG_MENSAJE_RESPUESTA);}
    /**
     * Paired with dialogMensajeCerrarAutomaticoTiempo. Both keys are read separately.
     */
    public static boolean dialogMensajeCerrarAutomatico(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_DIALOG_MENSAJE_CERRAR_AUTOMATICO);}
    /**
     * Second argument 5. It is returned even when dialogMensajeCerrarAutomatico is false, so the
     * caller decides whether it applies.
     */
    public static int dialogMensajeCerrarAutomaticoTiempo(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_DIALOG_MENSAJE_CERRAR_AUTOMATICO_TIEMPO,5);}
    public static boolean dialogMensajeDetalle(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_DIALOG_MENSAJE_DETALLE);}
    /**
     * Returns true for every Context without a DAO lookup. The stored CONDUCTOR_DIALOG_MENSAJE
     * entry therefore has no effect on this answer.
     */
    public static boolean dialogMensaje(Context context){return true;}
    public static boolean enviarGPSCentral(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ENVIAR_GPS_CENTRAL);}
    /**
     * Second argument 3. This is the separate minimum-rating key, not
     * CONDUCTOR_CALIFICACION_ESTRELLAS_DEFAULT.
     */
    public static int estrellasMinimas(Context context){
        return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_MINIMA_CALIFICACION,3);
    }
    public static boolean forzarDescargaComunidad(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(FORZAR_DESCARGA_COMUNIDAD);}
    /**
     * Second argument 1 for the start day of the service history.
     */
    public static int getDiaInicioHistorialServicios(Context context){return new DaoMaestros(context).fnObtnerParametroInt(DIA_INICIO_HISTORIAL_SERVICIOS, 1);}
    public static boolean inicioSesionConPlaca (Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(INICIO_SESION_CON_PLACA);
    }
    /**
     * Second argument 3. The entry read is PAREMETROS_KEY_INTERVALO_GPS_NAME, as set by
     * CONDUCTOR_INTERVALO_GPS.
     */
    public static int intervaloGPS(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_INTERVALO_GPS, 3);}
    /**
     * mapaCalorActivo and mapaCalorIntervalo are separate keys. The interval, with second argument
     * 100, is returned regardless of the flag.
     */
    public static boolean mapaCalorActivo(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MAPA_CALOR);}
    public static int mapaCalorIntervalo(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_MAPA_CALOR_INTERVALO, 100);}
    /**
     * When the stored panic text is empty, a fixed text is returned instead, so callers never
     * receive "". A null from the DAO would throw at isEmpty.
     */
    public static String mensajePanico(Context context){
        String mensajePanico  = new DaoMaestros(context).fnObtnerParametroString(CONDUCTOR_MENSAJE_PANICO);
        if (mensajePanico.isEmpty()){
            mensajePanico = "L100 - EMERGENCIA";
        }
        return mensajePanico;
    }
    public static boolean mensajesEnFinJornada(Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MENSAJES_EN_FIN_JORNADA);
    }

    /**
     * Reads the same MOSTRAR_ZONA_POSICION entry as mostrarZonaPosicion, so both methods always
     * return the same value.
     */
    public static boolean mostranZonaPosicion(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_ZONA_POSICION);}
    public static boolean mostrarAfiliacion(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_AFILIACION);}
    public static boolean mostrarBotonCancelar(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_BOTON_CANCELAR_CONDUCTOR);}
    public static boolean mostrarBotonPanico(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTAR_BOTON_PANICO);}
    public static boolean mostrarBotonCrearServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_CREAR_SERVICIO);}
    public static boolean mostrarBotonPeaje(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_BOTON_PEAJE);}
    public static boolean mostrarBotonesGrandes(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_MOSTRAR_BOTONES_GRANDES);}
    public static boolean mostrarModoReserva(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_MOSTRAR_MODO_RESERVA);}
    public static boolean mostrarBotonIrServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_MOSTRAR_BOTON_IR_AL_SERVICIO);}
    public static boolean mostrarDialogObservaciones(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_DIALOG_OBSERVACION);}
    public static boolean mostrarDialogOcupado(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_DIALOG_OCUPADO);}
    public static boolean mostrarFotoEnAlertaServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ALERTA_SERVICIO_CON_FOTO);}

    public static boolean mostrarInformacionAuto(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_ESTADO_MOSTRAR_INFORMACION_AUTO);}

    public static boolean mostrarMarkerIdMovil(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_MARKER_DRIVER_WITH_IDMOVIL);}
    public static boolean mostrarPausarServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_PAUSAR_SERVICIO);}
    public static boolean mostrarCuponesSOS(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_CUPONES_SOS);}
    public static boolean mostrarServiciosEnCursoMultiples(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_SERVICIOS_EN_CURSO_MULTIPLES);}
    public static boolean mostrarPromocion(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_PROMOCION);}
    public static boolean mostrarRespuetsasPredeterminado(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_RESPUESTA_PREDETERMINADO);}

    public static boolean mostrarWidget(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_WIDGET_APP);}
    /**
     * Identical lookup to mostranZonaPosicion above.
     */
    public static boolean mostrarZonaPosicion(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_ZONA_POSICION);}
    /**
     * No fallback is applied, so an empty stored message is returned as "".
     */
    public static String notificacionMensajeFueraDeTiempo(Context context){
        return new DaoMaestros(context).fnObtnerParametroString(PARAMETROS_KEY_NOTIFICACION_MENSAJE_FUERA_TIEMPO);
    }
    /**
     * Despite the boolean-style name, this returns the stored String unchanged. Callers interpret
     * its content.
     */
    public static String mostrarDatosHistorialServicios(Context context){return new DaoMaestros(context).fnObtnerParametroString(CONDUCTOR_MOSTRAR_DATOS_HISTORIAL_SERVICIOS);}
    public static boolean ocultarBotonDni(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_BOTON_DNI);}
    /**
     * Reads the entry OCULTAR_CAMBIO_PAGO_SERVICIO through the OCULTAR_CAMBIO_PAGO constant.
     */
    public static boolean ocultarCambioPago(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_CAMBIO_PAGO);}
    public static boolean ocultarConductoresCercanosConductor(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_CONDUCTORES_CERCANOS_CONDUCTOR);}
    public static boolean ocultarDestino(Context context){
        return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_OCULTAR_DESTINO);
    }
    public static boolean ocultarDireccionesAlerta(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OCULTAR_DIRECCIONES_ALERTA);}
    /**
     * Same key as ocultarPonerOcupado, so both return the same answer.
     */
    public static boolean ocultarEstadoOcupado(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ESTADO_OCULTAR_OCUPADO);}
    /**
     * The getter name differs from the key. It reads OCULTAR_MENU_VUELOS_CONDUCTOR.
     */
    public static boolean ocultarInformeVuelos(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_MENU_VUELOS_CONDUCTOR);}
    public static boolean mostrarIconoNavegacionDinamica(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_ICONO_NAVEGACION_DINAMICA);}
    public static boolean ocultarMensajeEnviar(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_MENSAJE_ENVIAR);}
    public static boolean ocultarMenuGanancia(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_MENU_GANANCIA);}
    public static boolean mostrarMenuTerminosDeUso(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_MENU_TERMINOS_DE_USO);}
    public static boolean ocultarMenuInformacionEmpresa(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_MENU_INFORMACION_EMPRESA);}
    public static boolean ocultarMenuMensajeria(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_MENU_MENSAJERIA);}
    /**
     * Passes the private OCULTAR_MENU_SERVICIO_OFERTA. Its text equals the public constant, so it
     * reads the same entry.
     */
    public static boolean ocultarMenuServicioOferta(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_MENU_SERVICIO_OFERTA);}
    public static boolean ocultarPrecioEstimadoServicioHora(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_DETALLE_PRECIO_SERVICIO_HORA);}
    /**
     * Passes the public PAREMETROS_KEY_ constant, not the private twin with identical text.
     */
    public static boolean ocultarMenuServicioParadero(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_PARADERO);}
    public static boolean ocultarMenuServicioPorZona(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_POR_ZONA);}
    public static boolean mostrarEstablecerRutinaMenu(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_ESTABLECER_RUTINA);}
    public static boolean mostrarListarRutina(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_LISTAR_RUTINAS);}
    public static boolean noClicleableServiciosZonas(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(NO_CLICKEABLE_SERVICIOS_DISPONIBLES_ZONAS);}
    public static boolean ocultarMenuServicioPreasignado(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(PAREMETROS_KEY_OCULTAR_MENU_SERVICIO_PREASIGNADO);}
    public static boolean ocultarMontosAdicionales(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_MONTOS_ADICIONALES);}
    public static boolean ocultarOrden(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_ORDEN);}
    public static boolean ocultarDialogServicioPreasignado(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_DIALOG_SERVICIO_PREASIGNADO);}
    public static boolean mostrarPuntuacion(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PAREMETROS_KEY_MOSTRAR_PUNTUACION_CONDUCTOR);}
    public static boolean mostrarPuntuacionMenu(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(PAREMETROS_KEY_MOSTRAR_PUNTUACION_CONDUCTOR_MENU);}
    /**
     * Duplicate of ocultarEstadoOcupado. Both read ESTADO_OCULTAR_OCUPADO.
     */
    public static boolean ocultarPonerOcupado(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(ESTADO_OCULTAR_OCUPADO);}
    public static boolean ocultarRUC(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OCULTAR_RUC);}
    public static boolean mostrarProgressCustom(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_MOSTRAR_PROGRESS_CUSTOM);}
    public static boolean mostrarDescripcionTipoPago(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_MOSTRAR_DESCRIPCION_TIPO_PAGO);}
    public static boolean ocultarTipoPago(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_OCULTAR_TIPO_PAGO);}
    public static boolean mostrarFechaServicio(Context context){return  new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_MOSTRAR_FECHA_SERVICIO);}
    /**
     * rechazarServicio, consurmirServicioDeRechazo and ocultarbotonrechazar read three independent
     * keys. None is derived from another, so callers must combine them.
     */
    public static boolean rechazarServicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PARAMETROS_KEY_NOTIFICACION_OPCION_RECHAZAR_SERVICIO);}
    public static boolean consurmirServicioDeRechazo(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONSUMIR_SERVICIO_RECHAZO);}
    public static boolean ocultarbotonrechazar(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OCULTAR_BOTON_RECHAZAR);}
    public static boolean ofertaNocturno(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OFERTAS_NOCTURNO);}
    public static boolean reconocerAppSolicitante(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(RECONOCER_APP_SOLICITANTE);}

    /**
     * Second argument 5000. It is read separately from the activarDialogResumen flag.
     */
    public static int tiempoDuracionDialogResumen(Context context){
        return new DaoMaestros(context).fnObtnerParametroInt(TIEMPO_DURACION_DIALOG_RESUMEN,5000);
    }
    public static boolean activarAlertaTiempoEsperaCourier(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_ALERTA_TIEMPO_ESPERA_COURIER);}

    public static boolean ocultarDialogUbicado(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OCULTAR_DIALOG_UBICADO);}
    public static boolean ocultarDialogInicio(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OCULTAR_DIALOG_INICIO);}
    public static boolean ocultarDialogTermino(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_OCULTAR_DIALOG_TERMINO);}
    /**
     * Returns the stored String with no fallback. Unlike the type-id getters, an empty value is
     * passed through.
     */
    public static String obtenerIdsCourier(Context context){return new DaoMaestros(context).fnObtnerParametroString(OBTENER_IDS_COURIER);}

    /**
     * Second argument 0. PARAMETER_COMUNICAR_WSP_CLIENTE is the only other int getter here that
     * passes 0.
     */
    public static int tiempoEsperaCourier(Context context){return new DaoMaestros(context).fnObtnerParametroInt(TIEMPO_ESPERA_COURIER,0);}
    /**
     * Second argument 60 for the public CONDUCTOR_TIEMPO_MINIMO_GPS_TARIFA key.
     */
    public static int tiempoMinimoGPSTarifa(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_TIEMPO_MINIMO_GPS_TARIFA,60);}
    /**
     * Second argument 10 for the public refresh key.
     */
    public static int tiempoRefrescarServicioZonas(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_TIEMPO_REFRESCAR_SERVICIO_ZONA,10);}
    /**
     * Second argument 5 for the alarm repeat key.
     */
    public static int tiempoRepetirAlarma(Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_TIEMPO_REPETIR_ALARMA,5);}
    /**
     * tomarFotoPeaje and tomarFotoPeajeObligatoria are separate keys. Being mandatory is not
     * implied by being enabled.
     */
    public static boolean tomarFotoPeaje(Context context) {return new DaoMaestros(context).fnObtnerParametroBoolean(FOTO_PEAJE);}
    public static boolean tomarFotoParqueo(Context context) {return new DaoMaestros(context).fnObtnerParametroBoolean(FOTO_PARQUEO);}
    public static boolean tomarFotoPeajeObligatoria(Context context) {return new DaoMaestros(context).fnObtnerParametroBoolean(FOTO_PEAJE_OBLIGATORIA);}
    /**
     * tomarFotoVale, tomarFotoValeElectronico, ocultarBotonTomarFotoVale and
     * tomarFotoValeObligatoria each read their own key. This class does not reconcile conflicting
     * settings.
     */
    public static boolean tomarFotoVale(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(TOMAR_FOTO_VALE);}
    public static boolean tomarFotoValeElectronico(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(TOMAR_FOTO_VALE_ELECTRONICO);}
    public static boolean ocultarBotonTomarFotoVale(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_BOTON_TOMAR_FOTO_VALE);}
    public static boolean ocultarBotonTomarFotoPeaje(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_BOTON_TOMAR_FOTO_PEAJE);}

    /**
     * The five report-hiding getters map one to one onto the OCULTAR_* report keys.
     * ocultarReporteIncidenciaRuta reads OCULTAR_INCIDENCIA_RUTA, and ocultarReporteErrorTarifa
     * reads OCULTAR_ERROR_TARIFA.
     */
    public static boolean ocultarReporteIncidenciaRuta(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_INCIDENCIA_RUTA);}
    public static boolean ocultarReporteErrorTarifa(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_ERROR_TARIFA);}
    public static boolean ocultarReporteDesplazamiento(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_REPORTE_DESPLAZAMIENTO);}
    public static boolean ocultarReporteEmergencia(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_REPORTE_EMERGENCIA);}
    public static boolean ocultarReporteOtros(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_REPORTE_OTROS);}
    public static boolean mostrarObservacionReclamosPasados(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_RECLAMOS_OBSERVASIONES_PASADAS);}
    /**
     * Read independently of tomarFotoVale. A caller checking only this flag may see mandatory
     * without enabled.
     */
    public static boolean tomarFotoValeObligatoria(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(FOTO_VALE_OBLIGATORIA);}
    /**
     * Goes through fnObtenerUrlTerminos rather than fnObtnerParametroString. Whatever that DAO
     * method does differently applies to this key.
     */
    public static String urlAfiliacion(Context context){return new DaoMaestros(context).fnObtenerUrlTerminos(CONDUCTOR_URL_AFILIACION);}
    /**
     * Plain string lookup with no fallback. An empty URL reaches the caller.
     */
    public static String urlAlianzas(Context context){return new DaoMaestros(context).fnObtnerParametroString(URL_ALIANZAS);}
    public static String urlCobranzas(Context context){return new DaoMaestros(context).fnObtnerParametroString(URL_COBRANZAS);}
    /**
     * Returns the CONDUCTOR_ESTRELLAS entry as text. estrellasMinimas and calificacionDefault read
     * other keys as ints.
     */
    public static String estrellasConductor (Context context){return new DaoMaestros(context).fnObtnerParametroString(CONDUCTOR_ESTRELLAS);}
    /**
     * Plain string lookup of the public community GPS URL key, with no fallback.
     */
    public static String urlGpsComunidad (Context context){return new DaoMaestros(context).fnObtnerParametroString(PARAMETROS_KEY_URL_GPS_COMUNIDAD);}
    public static String urlReporteIncidencias (Context context){return new DaoMaestros(context).fnObtnerParametroString(URL_REPORTE_INCIDENCIA_CONDUCTOR);}
    /**
     * The key is MOSTRAR_TERMINOS_Y_CONDICIONES_CONDUCTOR, read through fnObtenerUrlTerminos.
     * urlTerminosDeUso reads a different key through the plain string lookup.
     */
    public static String urlTerminosCondiciones (Context context){return new DaoMaestros(context).fnObtenerUrlTerminos(MOSTRAR_TERMINOS_Y_CONDICIONES_CONDUCTOR);}
    /**
     * When the stored tutorial URL is empty, a fixed video address is returned instead, so callers
     * always get a non-empty string. A null from the DAO would throw at isEmpty.
     */
    public static String urlTutorial (Context context){
        String urlTutorial = new DaoMaestros(context).fnObtnerParametroString(URL_TUTORIAL_CONDUCTOR);
        if(urlTutorial.isEmpty()){
            urlTutorial = "https://www.youtube.com/watch?v=_jN0MygjJR4";
        }
        return urlTutorial;
    }
    /**
     * Reads URL_FORMULARIO_CONDUCTOR with no fallback. It is separate from
     * mostrarFormularioFinJornada, which only says whether to show the form.
     */
    public static String urlFormularioFinJornada (Context context){return new DaoMaestros(context).fnObtnerParametroString(URL_FORMULARIO_CONDUCTOR);}
    /**
     * Plain string lookup. Compare urlTerminosCondiciones, which uses another key and DAO method.
     */
    public static String urlTerminosDeUso (Context context){return new DaoMaestros(context).fnObtnerParametroString(URL_TERMINOS_DE_USO_CONDUCTOR);}
    public static String urlHistorialAsistencia (Context context){return new DaoMaestros(context).fnObtnerParametroString(URL_HISTORIAL_ASISTENCIA_CONDUCTOR);}
    public static String urlReportesFinJornada (Context context){return new DaoMaestros(context).fnObtnerParametroString(URL_REPORTES_FIN_JORNADA_CONDUCTOR);}
    public static boolean usarGoogleMaps (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(USAR_GOOGLE_MAPS);}
    public static boolean validacionesNotificacionesUltra (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(VALIDACION_NOTIFICACIONES_ULTRA);}
    /**
     * validarDistanciaConductorEstadoUbicado, validarDistanciaConductorEstados and
     * validarDistanciaConductorEstadosComunidad read three separate keys. Enabling the general one
     * does not switch on the others here.
     */
    public static boolean validarDistanciaConductorEstadoUbicado (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(VALIDAR_DISTANCIA_CONDUCTOR_UBICADO);}
    public static boolean validarDistanciaConductorEstados (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(VALIDAR_DISTANCIA_CONDUCTOR_ESTADOS);}
    /**
     * Reads FLAG_HABILITAR_LLEGO_DESTINO_ESTADOS_AUTOMATICOS. The matching distance comes from
     * automaticoDistanciaLlegoDestino, whose second argument is 10.
     */
    public static boolean habilitarLlegoDestinoAutomatico (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(FLAG_HABILITAR_LLEGO_DESTINO_ESTADOS_AUTOMATICOS);}
    /**
     * Reads UTILIZAR_DISTANCIAS_POR_DESTINOS on its own. The distance getters above do not consult
     * it.
     */
    public static boolean utilizarDistanciaPorDestinos (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(UTILIZAR_DISTANCIAS_POR_DESTINOS);}
    public static boolean validarDistanciaConductorEstadosComunidad (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(VALIDAR_DISTANCIA_CONDUCTOR_ESTADOS_COMUNIDAD);}
    public static boolean validarConfiguracionLibre (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(VALIDAR_CONFIGURACION_LIBRE);}
    public static boolean widgetStatusFijo (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_WIDGET_STATUS_FIJO);}
    public static boolean ocultarDatosContacto (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_DATOS_CONTACTO);}
    public static boolean mostrarReferenciaObservaciones (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_REFERENCIA_OBSERVACIONES);}
    public static boolean mostrarTasaCalificaciones (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_TASA_CALIFICACION);}
    /**
     * Reads MOSTRAR_MOTIVOS_RECHAZO, one boolean with no fallback.
     */
    public static boolean mostrarMovitosRechazo (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_MOTIVOS_RECHAZO);}
    public static boolean mostrarMontosAdicionalesTodoTipoServicio (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_MONTOS_ADICIONALES_TODO_TIPO_SERVICIO);}
    public static boolean mostrarFlujoNoRecojo (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_FLUJO_NO_RECOJO);}
    public static boolean mostrarFlujoNoEntrega (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_FLUJO_NO_ENTREGA);}
    public static boolean mostrarPreguntarSeguridadForm (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MOSTRAR_PREGUNTAR_ALO_SEGURIDAD_CONDUCTOR);}
    public static boolean mostrarMensajeParteSuperior (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MENSAJE_PARTE_SUPERIOR);}
    public static boolean parFlujoSolicitud (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(PAR_FLUJO_SOLICITUD);}
    /**
     * Second argument 20, read through a non-final but never reassigned key constant.
     */
    public static int ofertaConductorContador (Context context){return new DaoMaestros(context).fnObtnerParametroInt(OFERTA_CONDUCTOR_CONTADOR, 20);}
    public static boolean descartarActResumenServicio (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_DESCARTAR_ACT_RESUMEN_SERVICIO);}
    public static boolean mostrarAlertaEmpalme (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_RECIBIR_ALERTA_EMPALME);}
    public static boolean cerrarServicioDesplazamiento (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_CERRAR_SERVICIO_DESPLAZAMIENTO);}
    /**
     * Second argument 15. It is returned regardless of cerrarServicioDesplazamiento, which reads
     * its own key.
     */
    public static int  intervaloCerrarServicioDesplazamiento (Context context){return new DaoMaestros(context).fnObtnerParametroInt(CONDUCTOR_INTERVALO_CERRAR_SERVICIO_DESPLAZAMIENTO, 15);}
    public static boolean clickableRefOrigenDestino (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_REF_ORIGEN_DESTINO_CLICKABLE);}
    /**
     * The getter name differs from the key. It reads ACTIVATION_CODE_TYPE_CLASS_NUMBER.
     */
    public static boolean codigoActivacionNumerico (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVATION_CODE_TYPE_CLASS_NUMBER);}
    /**
     * The per-destination photo flag. The allowed-type list for it comes from
     * getIdTipoServicioPermitidoFotoCourierPorDestino.
     */
    public static boolean activarFotoCourierPorDestino (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_FOTO_COURIER_POR_DESTINO);}
    public static boolean opcionGurdarEnDispositivoFotoCourier (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OPCION_GUARGAR_EN_DISPOSITIVO_FOTO_COURIER);}
    /**
     * The final photo flag. Its allowed-type list comes from
     * getIdTipoServicioPermitidoFotoCourierFinal.
     */
    public static boolean activarFotoCourierFinal (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(ACTIVAR_FOTO_COURIER_FINAL);}

    /**
     * Same fallback text as the per-destination list, "40|100|101", but read from its own key.
     * Changing one stored list does not affect the other.
     */
    public static String getIdTipoServicioPermitidoFotoCourierFinal(Context context){
        String idTipoServicio = new DaoMaestros(context).fnObtnerParametroString(ID_TIPO_SERVICIO_PERMITIDO_FOTO_COURIER_FINAL);
        // Example: stored "" gives "40|100|101", while stored "40" gives "40". Whitespace-only
        // values are not treated as empty.
        if( idTipoServicio.isEmpty() ){
            idTipoServicio = "40|100|101";
        }
        return idTipoServicio;
    }

    /**
     * Same empty-to-fallback pattern as the photo lists, but the fallback is "10|100|101". Its
     * first entry differs from those lists.
     */
    public static String getTipoServicioCourierIconNotification(Context context){
        String idTiposServicios = new DaoMaestros(context).fnObtnerParametroString(ID_TIPO_SERVICIO_COURIER_ICON_NOTIFICACION);

        // Example: if the DAO returns "", the caller gets "10|100|101". If it returns "100|101",
        // that exact string is returned.
        if( idTiposServicios.isEmpty() ){
            idTiposServicios = "10|100|101";
        }

        return idTiposServicios;
    }

    /**
     * Reads DISABLED_NETWORK_ALERT, one boolean with no fallback.
     */
    public static boolean disabledNetworkAlert (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(DISABLED_NETWORK_ALERT);}
    public static boolean ocultarListaDestinos (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_LISTA_DESTINOS_SERVICIO_CURSO_DETALLE);}
    public static boolean montosParqueoPeajeConDatosFijos (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(MONTOS_PARQUEO_PEAJE_CON_DATOS_FIJOS);}
    public static boolean mostrarMotivoSuspencion (Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(CONDUCTOR_MOSTRAR_MOTIVO_SUSPENCION);}
    /**
     * Reads the version-notes key through fnObtenerUrlTerminos, not the plain string lookup.
     */
    public static String getNotasVersionApp(Context context){return new DaoMaestros(context).fnObtenerUrlTerminos(CONDUCTOR_NOTAS_VERSION_APP);}
    public static boolean tomarFotoProductoObligatoria(Context context) {return new DaoMaestros(context).fnObtnerParametroBoolean(FOTO_PRODUCTO_OBLIGATORIA);}
    /**
     * Reads OCULTAR_ORDEN_ZONA. It is separate from ocultarOrden, which reads OCULTAR_ORDEN.
     */
    public static boolean ocultar_orden_zona(Context context) {return new DaoMaestros(context).fnObtnerParametroBoolean(OCULTAR_ORDEN_ZONA);}

    /**
     * Uses fnObtenerUrlTerminos with PARAMETER_URL_BASE_LIQUIDACION. urlLiquidacion reads
     * URL_LIQUIDACION through the plain string lookup.
     */
    public static String url_base_liquidacion(Context context) {return new DaoMaestros(context).fnObtenerUrlTerminos(PARAMETER_URL_BASE_LIQUIDACION);}

    /**
     * Passes the key as a literal equal to the PARAMETER_RANGO_FECHA field, with second argument
     * 15. The two must be edited together to keep reading one entry.
     */
    public static int PARAMETER_RANGO_FECHA(Context context) {
        return new DaoMaestros(context).fnObtnerParametroInt("PARAMETER_RANGO_FECHA", 15);
    }
    
    /**
     * Method and field share one name. The field supplies the key, and the call returns that entry
     * as a boolean.
     */
    public static boolean NUEVA_LOGICA_HISTORIAL(Context context){return new DaoMaestros(context).fnObtnerParametroBoolean(NUEVA_LOGICA_HISTORIAL);}
    /**
     * Returns the stored String unchanged, with no fallback for empty text.
     */
    public static String PARAMETER_MENSAJE_DRIVER(Context context) {return new DaoMaestros(context).fnObtnerParametroString(PARAMETER_MENSAJE_DRIVER);}
    /**
     * Reads the key as an int with second argument 0, so callers get a number and not a flag.
     */
    public static int PARAMETER_COMUNICAR_WSP_CLIENTE(Context context) {return new DaoMaestros(context).fnObtnerParametroInt(PARAMETER_COMUNICAR_WSP_CLIENTE, 0);}
    /**
     * Reads the public URL_WHATSAPP key through fnObtenerUrlTerminos rather than the plain string
     * lookup.
     */
    public static String URL_WHATSAPP(Context context) {return new DaoMaestros(context).fnObtenerUrlTerminos(URL_WHATSAPP);}

}
