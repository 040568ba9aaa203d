/*
 * Integer codes for the passenger flows: no SMS, service, and WhatsApp.
 */
package pe.com.renlerel.estados;

public class EstadosPasajero {

    public final static int FLUJO_SIN_SMS = 0;
    public final static int FLUJO_SERVICIO = 1;
    public final static int FUJO_WHATSAPP = 2;

}
