package pe.com.renlerel.bean.oferta;

/**
 * Fare raise request: how much the customer adds to the fare offered for the service.
 */
public class BeanOfertaAumentar {

    private int idServicio;
    private double aumento;

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public double getAumento() {
        return aumento;
    }

    public void setAumento(double aumento) {
        this.aumento = aumento;
    }
}
