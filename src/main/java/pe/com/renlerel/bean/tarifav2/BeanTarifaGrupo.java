package pe.com.renlerel.bean.tarifav2;

/**
 * Fare group of the price reply.
 */
public class BeanTarifaGrupo {
}
