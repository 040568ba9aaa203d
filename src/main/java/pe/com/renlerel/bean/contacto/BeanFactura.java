package pe.com.renlerel.bean.contacto;

/**
 * Invoice RUC to register or delete.
 */
public class BeanFactura {
}
