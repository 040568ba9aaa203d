package pe.com.sielibsdroid.bean;

/**
 * Bean de respuesta del servidor: idResultado (ver ConfiguracionLib.EnumServerResponse) y el texto
 * resultado.
 */
public class BeanHTTP extends SDBean {

    private int idResultado;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
