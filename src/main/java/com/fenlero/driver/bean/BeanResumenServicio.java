/*
 * Service summary extending SDBean. It holds origin and destination addresses, a destination list,
 * a currency symbol, payment type, token and voucher number, money totals for waiting, extras,
 * other, parking, tolls and the amount to pay, a discount, and a result code and message. The
 * extras, other, parking, toll and to-pay totals and the payment type have setters, while the
 * waiting total and discount are read-only here. No code here derives totalPagar from the parts,
 * so it holds whatever was last stored.
 */
package com.fenlero.driver.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class BeanResumenServicio extends SDBean {

    private String currencySymbol;
    private double descuento;
    private String dirDestino;
    private String dirOrigen;
    private int idResultado;
    private int idTipoPago;
    private String idToken;
    /**
     * The getter returns the stored list itself, so changes a caller makes alter this summary.
     */
    private List<BeanDestino> listBeanDestino;
    private String numeroVale;
    private String resultado;
    private int tipoServicio;
    private double totalEspera;
    private double totalExtras;
    /**
     * Waiting minutes are kept as text, while the waiting amount in totalEspera is a double.
     */
    private String totalMinutosEspera;
    private double totalOtro;
    private double totalPagar;
    private double totalParqueo;
    private double totalPeaje;
    /**
     * Getter only, so the flag reads false unless it is filled without this class's methods.
     */
    private boolean excluirPin;

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public double getDescuento() {
        return descuento;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public void setIdTipoPago(int idTipoPago) {
        this.idTipoPago = idTipoPago;
    }

    public String getIdToken() {
        return idToken;
    }

    public List<BeanDestino> getListBeanDestino() {
        return listBeanDestino;
    }

    public String getNumeroVale() {
        return numeroVale;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public double getTotalEspera() {
        return totalEspera;
    }

    public double getTotalExtras() {
        return totalExtras;
    }

    public void setTotalExtras(double totalExtras) {
        this.totalExtras = totalExtras;
    }

    public String getTotalMinutosEspera() {
        return totalMinutosEspera;
    }

    public double getTotalOtro() {
        return totalOtro;
    }

    public void setTotalOtro(double totalOtro) {
        this.totalOtro = totalOtro;
    }

    public double getTotalPagar() {
        return totalPagar;
    }

    public void setTotalPagar(double totalPagar) {
        this.totalPagar = totalPagar;
    }

    public double getTotalParqueo() {
        return totalParqueo;
    }

    public void setTotalParqueo(double totalParqueo) {
        this.totalParqueo = totalParqueo;
    }

    public double getTotalPeaje() {
        return totalPeaje;
    }

    public void setTotalPeaje(double totalPeaje) {
        this.totalPeaje = totalPeaje;
    }

    public boolean isExcluirPin() {
        return excluirPin;
    }
}
