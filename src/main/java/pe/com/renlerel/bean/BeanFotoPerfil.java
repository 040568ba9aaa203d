package pe.com.renlerel.bean;

/**
 * Profile photo request.
 */
public class BeanFotoPerfil {
}
