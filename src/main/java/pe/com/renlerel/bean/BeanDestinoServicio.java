/*
 * Holds one destination of a service: its ids, both addresses, the destination point and a tariff,
 * each read and written through its own getter and setter with no checks.
 */
package pe.com.renlerel.bean;

/**
 * Destination of a service, as the assignment reply lists it.
 */
public class BeanDestinoServicio {
    /**
     * idDestino and numeroDestino are separate ints that start at 0 until set, and neither is
     * checked.
     */
    private int idDestino;
    private int numeroDestino;
    private String dirOrigen;
    private String dirDestino;
    /**
     * Unset coordinates stay 0.0, which is a real point, so an unset bean reports 0,0 rather than
     * no position.
     */
    private double destinoLat;
    private double destinoLong;
    /**
     * The tariff is a double with no rounding, so sums of amounts such as 12.50 can carry binary
     * fraction error.
     */
    private double tarifa;

    public int getIdDestino() {
        return idDestino;
    }

    public void setIdDestino(int idDestino) {
        this.idDestino = idDestino;
    }

    public int getNumeroDestino() {
        return numeroDestino;
    }

    public void setNumeroDestino(int numeroDestino) {
        this.numeroDestino = numeroDestino;
    }

    public String getDirOrigen() {
        return dirOrigen;
    }

    public void setDirOrigen(String dirOrigen) {
        this.dirOrigen = dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public void setDirDestino(String dirDestino) {
        this.dirDestino = dirDestino;
    }

    public double getDestinoLat() {
        return destinoLat;
    }

    public void setDestinoLat(double destinoLat) {
        this.destinoLat = destinoLat;
    }

    public double getDestinoLong() {
        return destinoLong;
    }

    public void setDestinoLong(double destinoLong) {
        this.destinoLong = destinoLong;
    }

    public double getTarifa() {
        return tarifa;
    }

    public void setTarifa(double tarifa) {
        this.tarifa = tarifa;
    }
}
