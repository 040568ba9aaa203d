package pe.com.renlerel.bean;

/**
 * E-mail check request.
 */
public class BeanRequestEmail {
}
