/*
 * Holds integer codes for service states and maps some of them to display labels, returning an
 * empty string for the rest.
 */
package com.fenlero.driver.estados;

public class EstadoServicio
{
    public static final int SERVICIO_ESTADO_LIBRE = 1;
    public static final int SERVICIO_ESTADO_ASIGNADO = 2;
    public static final int SERVICIO_ESTADO_LECTURA = 3;
    public static final int SERVICIO_ESTADO_LLEGADA = 4;
    public static final int SERVICIO_ESTADO_CONTACTO = 5;
    public static final int SERVICIO_ESTADO_INICIO = 6;
    public static final int SERVICIO_ESTADO_TERMINO = 7;
    public static final int SERVICIO_ESTADO_ANULADO_OPERADOR = 8;
    public static final int SERVICIO_ESTADO_ANULADO_SUPERVISOR = 9;
    public static final int SERVICIO_ESTADO_ANULADO_USUARIO = 10;
    public static final int SERVICIO_ESTADO_PENDIENTE = 12;
    public static final int SERVICIO_ESTADO_LLEGO_AL_DESTINO = 14;
    public static final int SERVICIO_ESTADO_PREASIGNADO = 16;

    public EstadoServicio() {
    }

    public static String estadoServicio(int estado) {
        String descripcion = "";
        // Codes 2 and 3 both give "ASIGNADO", 5 "UBICADO", 6 "INICIO", 14 "LLEGO" and 16
        // "PREASIGNADO". Every other value, including 1 and 4, ends as "". For example, 7 falls
        // through to default, breaks and returns descripcion.
        switch(estado) {
        case 2:
        case 3:
            return "ASIGNADO";
        case 4:
            return descripcion;
        case 5:
            return "UBICADO";
        case 6:
            return "INICIO";
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        default:
            break;
        case 14:
            return "LLEGO";
        case 15:
            return descripcion;
        case 16:
            return "PREASIGNADO";
        }

        return descripcion;
    }
}
