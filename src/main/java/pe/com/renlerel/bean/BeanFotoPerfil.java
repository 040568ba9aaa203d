package pe.com.renlerel.bean;

/**
 * Profile photo request: the customer and, to upload it, the photo (JPEG in Base64).
 */
public class BeanFotoPerfil {

    private int idCliente;
    private String foto;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }
}
