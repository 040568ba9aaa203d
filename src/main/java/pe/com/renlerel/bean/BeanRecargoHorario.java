package pe.com.renlerel.bean;

/**
 * Time surcharge of a reservation.
 */
public class BeanRecargoHorario {
}
