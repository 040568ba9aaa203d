package com.fenlero.driver.bean;

/**
 * Holds a photo as raw bytes plus destination, service, temperature and photo-type ids. It
 * declares setters and no getters.
 */
public class BeanFoto {

    private int idDestino;
    private int idServicio;
    private int idTemperatura;
    private int idTipoFoto;
    private byte[] photoVale;

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdTemperatura(int idTemperatura) {
        this.idTemperatura = idTemperatura;
    }

    public void setIdTipoFoto(int idTipoFoto) {
        this.idTipoFoto = idTipoFoto;
    }

    /**
     * Stores the array reference as given, not a copy, so later changes to the caller's array show
     * through this field.
     */
    public void setPhotoVale(byte[] photoVale) {
        this.photoVale = photoVale;
    }
}
