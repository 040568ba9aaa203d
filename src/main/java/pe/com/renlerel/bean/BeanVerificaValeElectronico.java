/*
 * Adds the service id and the voucher number to the shared HTTP reply fields of BeanHTTP.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * Reply of wmValeElectronicoCrear.
 */
public class BeanVerificaValeElectronico extends BeanHTTP {
    private int idServicio;
    /**
     * The voucher number is text, not an int, so leading zeros and letters are kept.
     */
    private String nroVale;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getNroVale() {
        return nroVale;
    }

    public void setNroVale(String nroVale) {
        this.nroVale = nroVale;
    }
}
