package pe.com.renlerel.listener;

import pe.com.renlerel.bean.BeanGeneric;

/** Receives the service status that HttpConsultarEstado read from the server. */
public interface OnAsyncVerifyService {
    void subValidarEstadoServicio_ex1(BeanGeneric beanGeneric);
}
