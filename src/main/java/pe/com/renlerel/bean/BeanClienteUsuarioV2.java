package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Profile edit request and reply (wmEditarPerfilV2).
 */
public class BeanClienteUsuarioV2 extends BeanHTTP {
}
