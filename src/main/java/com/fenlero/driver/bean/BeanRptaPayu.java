/*
 * Write-only payment request payload: company and contact name, phone and street, client and
 * service ids, a token, an amount and an order description. Every field has just a setter, so this
 * class offers no way to read the values back, and they stay in the object exactly as set.
 */
package com.fenlero.driver.bean;

public class BeanRptaPayu {

    private String companyName;
    private String contactFullName;
    private String contactPhone;
    private String contactStreet;
    private int idCliente;
    private int idServicio;
    private String idToken;
    /**
     * The amount is a double, so decimal values such as 0.1 are not exact in binary.
     */
    private double monto;
    private String orderDescription;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactFullName(String contactFullName) {
        this.contactFullName = contactFullName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactStreet(String contactStreet) {
        this.contactStreet = contactStreet;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }
}
