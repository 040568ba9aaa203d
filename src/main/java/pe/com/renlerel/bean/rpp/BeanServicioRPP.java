/*
 * Reply of rppServicioObtener, and body of rppServicioAbandonar: the service id, its state and the
 * destination text.
 */
package pe.com.renlerel.bean.rpp;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * RPP partner service of the customer.
 */
public class BeanServicioRPP extends BeanHTTP {

    private int idServicio;
    /**
     * estado is a bare int code. This class defines no constants for its values.
     */
    private int estado;
    private String dirDestino;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public int getEstado() {
        return estado;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }
}
