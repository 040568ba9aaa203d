package pe.com.renlerel.bean;

/**
 * Destination of a service, as the assignment reply lists it.
 */
public class BeanDestinoServicio {
}
