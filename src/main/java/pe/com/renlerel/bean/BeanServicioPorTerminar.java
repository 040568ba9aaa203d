package pe.com.renlerel.bean;

/**
 * Service about to finish.
 */
public class BeanServicioPorTerminar {
}
