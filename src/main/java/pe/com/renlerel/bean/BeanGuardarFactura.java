/*
 * Holds a service id with the tax number and business name to put on its invoice.
 */
package pe.com.renlerel.bean;

/**
 * Invoice request of a service.
 */
public class BeanGuardarFactura {
    private int idServicio;
    /**
     * ruc is a String, so leading zeros are kept; its length and digits are not checked here.
     */
    private String ruc;
    private String razonSocial;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getRuc() {
        return ruc;
    }

    public void setRuc(String ruc) {
        this.ruc = ruc;
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }
}
