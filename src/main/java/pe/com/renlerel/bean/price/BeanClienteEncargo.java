/*
 * Has setters but no getters, so its values leave only through serialisation or reflection.
 */
package pe.com.renlerel.bean.price;

/**
 * Courier client.
 */
public class BeanClienteEncargo {

    private String codigo;
    private int compania;

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCompania(int compania) {
        this.compania = compania;
    }
}
