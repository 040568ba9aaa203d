/*
 * Body of SolicitarPrecio_V2, whose reply is BeanTarifaV2: the client and company ids, plus the
 * trip's origin and destination.
 */
package pe.com.renlerel.bean.tarifav2;

/**
 * Price request.
 */
public class BeanSolicitarTarifa {
    private int idCliente;
    /**
     * Like every int here, idEmpresa goes out as 0 when it was never set.
     */
    private int idEmpresa;
    /**
     * The four coordinates are doubles defaulting to 0.0, so a point left unset becomes 0,0.
     * Unlike BeanRPP, no address text goes with them.
     */
    private double origenLatitud;
    private double origenLongitud;
    private double destinoLatitud;
    private double destinoLongitud;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(int idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public double getOrigenLatitud() {
        return origenLatitud;
    }

    public void setOrigenLatitud(double origenLatitud) {
        this.origenLatitud = origenLatitud;
    }

    public double getOrigenLongitud() {
        return origenLongitud;
    }

    public void setOrigenLongitud(double origenLongitud) {
        this.origenLongitud = origenLongitud;
    }

    public double getDestinoLatitud() {
        return destinoLatitud;
    }

    public void setDestinoLatitud(double destinoLatitud) {
        this.destinoLatitud = destinoLatitud;
    }

    public double getDestinoLongitud() {
        return destinoLongitud;
    }

    public void setDestinoLongitud(double destinoLongitud) {
        this.destinoLongitud = destinoLongitud;
    }
}
