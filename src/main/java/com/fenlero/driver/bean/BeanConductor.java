/*
 * Holds a driver record: text fields such as placa, marca and telefonoMovil, GPS time strings, int
 * codes and ids, the doubles estrellas and puntuacion, a result code and text, and the flags
 * enTurno and useServerBackup. Every accessor stores or returns the field as is, with no
 * validation, trimming or conversion. So unset strings read as null, numbers as 0 and booleans as
 * false. No field is derived from another, and keeping related values consistent is left to
 * callers.
 */
package com.fenlero.driver.bean;

public class BeanConductor {

    /**
     * Each text field stays null until its setter runs, so code reading these fields must handle
     * null.
     */
    private String activacion;
    private String clave;
    private String codigoIMEI;
    private String color;
    private String company;
    private String email;
    private String estado;
    /**
     * No range check is made, so any double, including a negative value or NaN, is stored as
     * given.
     */
    private double estrellas;
    /**
     * Date and time values are kept as strings. Nothing is parsed here, so their format is
     * whatever the setter received.
     */
    private String fecHoraFinGps;
    private String fecHoraIniGps;
    private String horaFinGps;
    private String horaInicioGps;
    /**
     * These int codes read 0 when unset, so an unset code can't be told apart from a code set to
     * 0.
     */
    private int i001_TipoVehiculo;
    private int i019_ModalidadTrabajo;
    /**
     * The ids use mixed types: idConductor and idMovil are String and idEmpresaTaxi is int. A
     * missing String id therefore reads null, while a missing int id reads 0.
     */
    private String idConductor;
    private int idEmpresaTaxi;
    private String idMovil;
    /**
     * This numeric result code is kept apart from the resultado text, and setting one leaves the
     * other unchanged.
     */
    private int idResultado;
    private int idServicioEnCurso;
    private String marca;
    private String nombreCompleto;
    private String placa;
    /**
     * This is a second double, separate from estrellas, and neither is computed from the other.
     */
    private double puntuacion;
    private String resultado;
    private String telefonoMovil;
    private String turno;
    /**
     * These flags are read through isEnTurno and isUseServerBackup and default to false, so an
     * unset flag reads as off.
     */
    private boolean enTurno;
    private boolean useServerBackup;
    private String onesignalID;

    public String getActivacion() {
        return activacion;
    }

    public void setActivacion(String activacion) {
        this.activacion = activacion;
    }

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getCodigoIMEI() {
        return codigoIMEI;
    }

    public void setCodigoIMEI(String codigoIMEI) {
        this.codigoIMEI = codigoIMEI;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCompany() {
        return company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public double getEstrellas() {
        return estrellas;
    }

    public void setEstrellas(double estrellas) {
        this.estrellas = estrellas;
    }

    public String getFecHoraFinGps() {
        return fecHoraFinGps;
    }

    public void setFecHoraFinGps(String fecHoraFinGps) {
        this.fecHoraFinGps = fecHoraFinGps;
    }

    public String getFecHoraIniGps() {
        return fecHoraIniGps;
    }

    public void setFecHoraIniGps(String fecHoraIniGps) {
        this.fecHoraIniGps = fecHoraIniGps;
    }

    public String getHoraFinGps() {
        return horaFinGps;
    }

    public void setHoraFinGps(String horaFinGps) {
        this.horaFinGps = horaFinGps;
    }

    public String getHoraInicioGps() {
        return horaInicioGps;
    }

    public void setHoraInicioGps(String horaInicioGps) {
        this.horaInicioGps = horaInicioGps;
    }

    public int getI001_TipoVehiculo() {
        return i001_TipoVehiculo;
    }

    public void setI001_TipoVehiculo(int i001_TipoVehiculo) {
        this.i001_TipoVehiculo = i001_TipoVehiculo;
    }

    public int getI019_ModalidadTrabajo() {
        return i019_ModalidadTrabajo;
    }

    public void setI019_ModalidadTrabajo(int i019_ModalidadTrabajo) {
        this.i019_ModalidadTrabajo = i019_ModalidadTrabajo;
    }

    public String getIdConductor() {
        return idConductor;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }

    public int getIdEmpresaTaxi() {
        return idEmpresaTaxi;
    }

    public void setIdEmpresaTaxi(int idEmpresaTaxi) {
        this.idEmpresaTaxi = idEmpresaTaxi;
    }

    public String getIdMovil() {
        return idMovil;
    }

    public void setIdMovil(String idMovil) {
        this.idMovil = idMovil;
    }

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public int getIdServicioEnCurso() {
        return idServicioEnCurso;
    }

    public void setIdServicioEnCurso(int idServicioEnCurso) {
        this.idServicioEnCurso = idServicioEnCurso;
    }

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    /**
     * Stores the name exactly as given; nothing here splits or trims it.
     */
    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public double getPuntuacion() {
        return puntuacion;
    }

    public void setPuntuacion(double puntuacion) {
        this.puntuacion = puntuacion;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public String getTelefonoMovil() {
        return telefonoMovil;
    }

    public void setTelefonoMovil(String telefonoMovil) {
        this.telefonoMovil = telefonoMovil;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public boolean isEnTurno() {
        return enTurno;
    }

    public void setEnTurno(boolean enTurno) {
        this.enTurno = enTurno;
    }

    public boolean isUseServerBackup() {
        return useServerBackup;
    }

    public void setUseServerBackup(boolean useServerBackup) {
        this.useServerBackup = useServerBackup;
    }

    /**
     * Stores the id as given, with no null or blank check.
     */
    public void setOnesignalID(String onesignalID) {
        this.onesignalID = onesignalID;
    }
}
