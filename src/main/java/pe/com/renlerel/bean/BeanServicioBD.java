/*
 * Holds one locally kept service of a customer: its ids, destination address, status number,
 * several JSON text snapshots and three state flags. Nothing is parsed here. The JSON fields are
 * plain Strings that callers write and read back themselves, and every accessor just copies the
 * value in or out.
 */
package pe.com.renlerel.bean;

/**
 * Service of the customer kept locally (TRServicio).
 */
public class BeanServicioBD {

    private int idCliente;
    private int idServicio;
    private String direccionDestino;
    /**
     * estadoServicio is a bare int; this class gives its values no meaning and does not check
     * them.
     */
    private int estadoServicio;
    /**
     * Each json field is stored as text. A reader must parse it into the type it was written from,
     * and null means nothing was stored.
     */
    private String jsonBGeneric;
    private String jsonBRptaServ;
    private String jsonBServicioDet;
    /**
     * The three flags are independent and start false. The class does not keep servicioActual
     * unique across rows, and it does not tie servicioAceptado to estadoServicio.
     */
    private boolean servicioAceptado;
    private boolean servicioActual;
    private boolean nuevaNotificacion;
    private String jsonServicioCurso;

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }

    public String getDireccionDestino() {
        return direccionDestino;
    }

    public void setDireccionDestino(String direccionDestino) {
        this.direccionDestino = direccionDestino;
    }

    public int getEstadoServicio() {
        return estadoServicio;
    }

    public void setEstadoServicio(int estadoServicio) {
        this.estadoServicio = estadoServicio;
    }

    public String getJsonBGeneric() {
        return jsonBGeneric;
    }

    public void setJsonBGeneric(String jsonBGeneric) {
        this.jsonBGeneric = jsonBGeneric;
    }

    public String getJsonBRptaServ() {
        return jsonBRptaServ;
    }

    public void setJsonBRptaServ(String jsonBRptaServ) {
        this.jsonBRptaServ = jsonBRptaServ;
    }

    public String getJsonBServicioDet() {
        return jsonBServicioDet;
    }

    public void setJsonBServicioDet(String jsonBServicioDet) {
        this.jsonBServicioDet = jsonBServicioDet;
    }

    public boolean isServicioAceptado() {
        return servicioAceptado;
    }

    public void setServicioAceptado(boolean servicioAceptado) {
        this.servicioAceptado = servicioAceptado;
    }

    public boolean isServicioActual() {
        return servicioActual;
    }

    public void setServicioActual(boolean servicioActual) {
        this.servicioActual = servicioActual;
    }

    public boolean isNuevaNotificacion() {
        return nuevaNotificacion;
    }

    public void setNuevaNotificacion(boolean nuevaNotificacion) {
        this.nuevaNotificacion = nuevaNotificacion;
    }

    public String getJsonServicioCurso() {
        return jsonServicioCurso;
    }

    public void setJsonServicioCurso(String jsonServicioCurso) {
        this.jsonServicioCurso = jsonServicioCurso;
    }
}
