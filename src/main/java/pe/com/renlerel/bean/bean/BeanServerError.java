package pe.com.renlerel.bean.bean;

/**
 * Error body of an HTTP 400 reply.
 */
public class BeanServerError {
    private String resultado;

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
