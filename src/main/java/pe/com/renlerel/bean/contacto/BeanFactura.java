/*
 * Invoice data record: the body of rucRegistrar and rucEliminar, and each element of BeanMisRuc's
 * list.
 */
package pe.com.renlerel.bean.contacto;

/**
 * Invoice RUC to register or delete.
 */
public class BeanFactura {
    /**
     * idFactura names an existing record. A newly built bean that never had it set sends 0.
     */
    private int idFactura;
    private int idCliente;
    /**
     * ruc, razonSocial and direccion are free text. No length or format check happens here.
     */
    private String ruc;
    private String razonSocial;
    private String direccion;

    public int getIdFactura() {
        return idFactura;
    }

    public void setIdFactura(int idFactura) {
        this.idFactura = idFactura;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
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

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }
}
