/*
 * Contact record: the body of contactoRegistrar and contactoEliminar, and each element of
 * BeanContactoPanico's list.
 */
package pe.com.renlerel.bean.contacto;

/**
 * Trusted contact (TRContactoPanico).
 */
public class BeanContacto {

    /**
     * idContacto has a getter but no setter. Code here cannot assign it, so it only gets a value
     * through reflection-based deserialisation, and a bean built in code keeps 0.
     */
    private int idContacto;
    private int idCliente;
    private String nombre;
    private String telefono;

    public int getIdContacto() {
        return idContacto;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }
}
