package pe.com.renlerel.bean;

/**
 * Password change request.
 */
public class BeanUpdatePass {
}
