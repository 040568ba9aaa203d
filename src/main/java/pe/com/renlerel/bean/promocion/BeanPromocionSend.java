/*
 * Body of subRegistrarPromocion: the client id and the code to register. The code is not checked
 * for empty or null.
 */
package pe.com.renlerel.bean.promocion;

/**
 * Promotion code to register.
 */
public class BeanPromocionSend {
    private int idCliente;
    private String codigo;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
