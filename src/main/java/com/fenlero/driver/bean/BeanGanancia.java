package com.fenlero.driver.bean;

import java.math.BigDecimal;
import pe.com.sielibsdroid.bean.SDBean;

/**
 * Read-only earnings summary extending SDBean: BigDecimal totals for cash, credit, voucher,
 * produced amount and commission, String counterparts for cash, credit and voucher, a service
 * count and a currency symbol. Every field has only a getter.
 */
public class BeanGanancia extends SDBean {

    /**
     * Amounts use BigDecimal so that sums keep exact decimal values. A getter returns null while
     * its field is unset.
     */
    private BigDecimal comision;
    /**
     * credito, efectivo and vale are Strings while the matching totals are BigDecimal, so keep the
     * two kinds apart when formatting or adding.
     */
    private String credito;
    private String currencySymbol;
    private String efectivo;
    private BigDecimal totalCredito;
    private BigDecimal totalEfectivo;
    private BigDecimal totalProducido;
    /**
     * A count kept as a String, not a number.
     */
    private String totalServicios;
    private BigDecimal totalVale;
    private String vale;

    public BigDecimal getComision() {
        return comision;
    }

    public String getCredito() {
        return credito;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getEfectivo() {
        return efectivo;
    }

    public BigDecimal getTotalCredito() {
        return totalCredito;
    }

    public BigDecimal getTotalEfectivo() {
        return totalEfectivo;
    }

    public BigDecimal getTotalProducido() {
        return totalProducido;
    }

    public String getTotalServicios() {
        return totalServicios;
    }

    public BigDecimal getTotalVale() {
        return totalVale;
    }

    public String getVale() {
        return vale;
    }
}
