package pe.com.renlerel.bean;

/**
 * Reply header of the language download: code and message.
 */
public class BeanRespuesta {

    private int codigo;
    private String mensaje;

    public int getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }
}
