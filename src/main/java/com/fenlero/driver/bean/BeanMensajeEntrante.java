package com.fenlero.driver.bean;

/**
 * One chat message: body, timestamp text, message id and type, airport and emergency flags, driver
 * and mobile ids, and a result code and message. It can be created empty and filled through
 * setters, or filled at once by the ten-argument constructor. Every field except emergencia has a
 * getter.
 */
public class BeanMensajeEntrante {

    private String cuerpoMensaje;
    /**
     * Timestamp kept as unparsed text.
     */
    private String fechaHora;
    private int idMensaje;
    private int idResultado;
    private String resultado;
    /**
     * Message type as an int that reads 0 while unset.
     */
    private int tipoMensaje;
    private boolean aeropuerto;
    /**
     * Has a setter but no getter, so the flag is not read back through this class.
     */
    private boolean emergencia;
    /**
     * Driver and mobile ids are Strings, while idMensaje is an int.
     */
    private String idConductor;
    private String idMovil;

    public String getCuerpoMensaje() {
        return cuerpoMensaje;
    }

    public void setCuerpoMensaje(String cuerpoMensaje) {
        this.cuerpoMensaje = cuerpoMensaje;
    }

    public String getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(String fechaHora) {
        this.fechaHora = fechaHora;
    }

    public int getIdMensaje() {
        return idMensaje;
    }

    public void setIdMensaje(int idMensaje) {
        this.idMensaje = idMensaje;
    }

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

    public int getTipoMensaje() {
        return tipoMensaje;
    }

    public void setTipoMensaje(int tipoMensaje) {
        this.tipoMensaje = tipoMensaje;
    }

    public boolean isAeropuerto() {
        return aeropuerto;
    }

    public void setAeropuerto(boolean aeropuerto) {
        this.aeropuerto = aeropuerto;
    }

    public void setEmergencia(boolean emergencia) {
        this.emergencia = emergencia;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    /**
     * Leaves the ints at 0, the booleans false and the Strings null, for filling through the
     * setters.
     */
    public BeanMensajeEntrante() {
    }

    /**
     * Copia local de un mensaje (ActChat guarda asi el mensaje que envia el conductor).
     */
    public BeanMensajeEntrante(boolean aeropuerto, String cuerpoMensaje, String fechaHora, String idConductor, int idMensaje,
                               String idMovil, boolean emergencia, int idResultado, String resultado, int tipoMensaje) {
        // The parameter order differs from the field declaration order, with the two booleans
        // aeropuerto and emergencia split apart. Match the arguments by name: swapping two
        // adjacent Strings such as fechaHora and idConductor still compiles.
        this.aeropuerto = aeropuerto;
        this.cuerpoMensaje = cuerpoMensaje;
        this.fechaHora = fechaHora;
        this.idConductor = idConductor;
        this.idMensaje = idMensaje;
        this.idMovil = idMovil;
        this.emergencia = emergencia;
        this.idResultado = idResultado;
        this.resultado = resultado;
        this.tipoMensaje = tipoMensaje;
    }
}
