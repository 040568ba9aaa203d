package pe.com.renlerel.bean.culqui;

/**
 * Card tokenised with Culqi.
 */
public class BeanCulquiCard {
}
