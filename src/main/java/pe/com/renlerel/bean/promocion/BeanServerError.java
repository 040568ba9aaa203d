package pe.com.renlerel.bean.promocion;

/**
 * Error body of an HTTP 400 reply to a promotion.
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
