/*
 * One fare option in a price reply: the service type it applies to, its label, the amount and the
 * currency symbol to show with it.
 */
package pe.com.renlerel.bean.tarifav2;

/**
 * Fare group of the price reply.
 */
public class BeanTarifaGrupo {
    private int idTipoServicio;
    private String descripcion;
    /**
     * The fare is a raw double. No rounding or formatting happens here, so joining it with
     * currencySymbol is up to the caller.
     */
    private double tarifa;
    private String currencySymbol;

    public int getIdTipoServicio() {
        return idTipoServicio;
    }

    public void setIdTipoServicio(int idTipoServicio) {
        this.idTipoServicio = idTipoServicio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public double getTarifa() {
        return tarifa;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
