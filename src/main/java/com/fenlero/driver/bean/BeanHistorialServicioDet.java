/*
 * Read-only record of one past service: addresses, date, passenger, company and tax data, payment
 * type, a list of BeanDestino stops, a promotion, and a breakdown of charges such as waiting,
 * tolls, parking, cargo and discounts. Every field has a getter and none has a setter, so the
 * class itself never changes an instance. It extends SDBean.
 */
package com.fenlero.driver.bean;

import java.util.List;
import pe.com.sielibsdroid.bean.SDBean;

public class BeanHistorialServicioDet extends SDBean {

    /**
     * Rating stored as text, not a number.
     */
    private String calificacion;
    private String currencySymbol;
    private String dirDestino;
    private String dirOrigen;
    /**
     * Date kept as an unparsed String.
     */
    private String dtfecha;
    /**
     * An int flag rather than a boolean, unlike factura, flagPromocion and haveFoto at the end of
     * the field list, so compare it as a number.
     */
    private int flagTarifaPlana;
    private int idServicio;
    private int idTipoPago;
    private int liquidacion;
    /**
     * A list of BeanDestino that is null while unset, so check it before iterating.
     */
    private List<BeanDestino> listBeanDestino;
    private String motivoCierreDesplazamiento;
    private String motivoNoEntrega;
    private String nombreCompleto;
    private String nombreEmpresa;
    private String nombrePromocion;
    private String nroVale;
    private String observacion;
    private String pasajero;
    /**
     * propina and total are doubles, while tarifa and each total* charge field are ints, so a sum
     * that mixes them is computed in double.
     */
    private double propina;
    private String razonSocial;
    private String ruc;
    /**
     * An int, so it cannot hold fractional amounts, unlike total.
     */
    private int tarifa;
    /**
     * Waiting time as an int, separate from the totalEspera charge.
     */
    private int tiempoEspera;
    private String tipoServicio;
    private double total;
    /**
     * Breakdown charges, each an int that defaults to 0. Nothing here checks that they add up to
     * total.
     */
    private int totalAireAcondicionado;
    private int totalCarga;
    private int totalCourier;
    /**
     * Kept as a positive int like the other charges. The sign used when combining it with the
     * others is left to the caller.
     */
    private int totalDescuento;
    private int totalDesvio;
    private int totalEspera;
    private int totalOtro;
    private int totalParqueo;
    private int totalPeaje;
    /**
     * These booleans read false while unset.
     */
    private boolean factura;
    private boolean flagPromocion;
    private boolean haveFoto;

    public String getCalificacion() {
        return calificacion;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public String getDtfecha() {
        return dtfecha;
    }

    public int getFlagTarifaPlana() {
        return flagTarifaPlana;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public int getLiquidacion() {
        return liquidacion;
    }

    public List<BeanDestino> getListBeanDestino() {
        return listBeanDestino;
    }

    public String getMotivoCierreDesplazamiento() {
        return motivoCierreDesplazamiento;
    }

    public String getMotivoNoEntrega() {
        return motivoNoEntrega;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public String getNombreEmpresa() {
        return nombreEmpresa;
    }

    public String getNombrePromocion() {
        return nombrePromocion;
    }

    public String getNroVale() {
        return nroVale;
    }

    public String getObservacion() {
        return observacion;
    }

    public String getPasajero() {
        return pasajero;
    }

    public double getPropina() {
        return propina;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public String getRuc() {
        return ruc;
    }

    public int getTarifa() {
        return tarifa;
    }

    public int getTiempoEspera() {
        return tiempoEspera;
    }

    public String getTipoServicio() {
        return tipoServicio;
    }

    public double getTotal() {
        return total;
    }

    public int getTotalAireAcondicionado() {
        return totalAireAcondicionado;
    }

    public int getTotalCarga() {
        return totalCarga;
    }

    public int getTotalCourier() {
        return totalCourier;
    }

    public int getTotalDescuento() {
        return totalDescuento;
    }

    public int getTotalDesvio() {
        return totalDesvio;
    }

    public int getTotalEspera() {
        return totalEspera;
    }

    public int getTotalOtro() {
        return totalOtro;
    }

    public int getTotalParqueo() {
        return totalParqueo;
    }

    public int getTotalPeaje() {
        return totalPeaje;
    }

    public boolean isFactura() {
        return factura;
    }

    public boolean isFlagPromocion() {
        return flagPromocion;
    }

    public boolean isHaveFoto() {
        return haveFoto;
    }
}
