/*
 * Carries the customer's data as a BeanHTTP subclass. It has one private field per value and plain
 * accessors, with no validation and no derived values. Most fields have both a getter and a
 * setter. activo has only a setter. direccion, direccionLatitud and direccionLongitud have only
 * getters, so no method here assigns them, and they keep null and 0.0 unless something fills them
 * without these accessors.
 */
package pe.com.renlerel.bean;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * The customer (TRCliente), request and reply of the user calls.
 */
public class BeanClienteUsuario extends BeanHTTP {

    /**
     * Written through setActivo but never returned by any method of this class.
     */
    private boolean activo;
    private String aprobador;
    private String area;
    private String celular;
    /**
     * Stored as a plain String. Its accessors sit at the end of the class, apart from the others.
     */
    private String clave;
    private String codCentroCosto;
    private String codigoActivacion;
    private String codigoIMEI;
    private String descCentroCosto;
    private String direccion;
    /**
     * These coordinates default to 0.0. Within this class, 0.0, 0.0 looks the same as a real point
     * at those coordinates.
     */
    private double direccionLatitud;
    private double direccionLongitud;
    private String dni;
    /**
     * The birth date is kept as a String, and no format is checked here.
     */
    private String dtfechaNacimiento;
    private String email;
    /**
     * An int that is 0 by default. This class gives no meaning to any value.
     */
    private int flagRealizandoPago;
    /**
     * The id fields are ints that default to 0, so an id that was never set reads as 0.
     */
    private int idAprobador;
    private int idCentroCosto;
    private int idCliente;
    private int idEmpresa;
    private int idSupervisor;
    private String materno;
    private String nomEmpresa;
    /**
     * Stored on its own. Nothing here builds it from nombres, paterno and materno, so the parts
     * and the full name can differ.
     */
    private String nombreCompleto;
    private String nombres;
    private String paterno;
    /**
     * An int with no range check.
     */
    private int rol;
    /**
     * Balances are doubles, so sums made by callers may carry binary rounding. For example, 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    private double saldoActual;
    private double saldoInicial;
    private double saldoPrepago;
    private String supervisor;
    private String tipoCliente;
    /**
     * A plain String with no checks.
     */
    private String userTokenId;

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public String getAprobador() {
        return aprobador;
    }

    public void setAprobador(String aprobador) {
        this.aprobador = aprobador;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCodCentroCosto() {
        return codCentroCosto;
    }

    public void setCodCentroCosto(String codCentroCosto) {
        this.codCentroCosto = codCentroCosto;
    }

    public String getCodigoActivacion() {
        return codigoActivacion;
    }

    public void setCodigoActivacion(String codigoActivacion) {
        this.codigoActivacion = codigoActivacion;
    }

    public String getCodigoIMEI() {
        return codigoIMEI;
    }

    public void setCodigoIMEI(String codigoIMEI) {
        this.codigoIMEI = codigoIMEI;
    }

    public String getDescCentroCosto() {
        return descCentroCosto;
    }

    public void setDescCentroCosto(String descCentroCosto) {
        this.descCentroCosto = descCentroCosto;
    }

    /**
     * Returns null until direccion is filled by some means outside these accessors.
     */
    public String getDireccion() {
        return direccion;
    }

    public double getDireccionLatitud() {
        return direccionLatitud;
    }

    public double getDireccionLongitud() {
        return direccionLongitud;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getDtfechaNacimiento() {
        return dtfechaNacimiento;
    }

    public void setDtfechaNacimiento(String dtfechaNacimiento) {
        this.dtfechaNacimiento = dtfechaNacimiento;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFlagRealizandoPago() {
        return flagRealizandoPago;
    }

    public void setFlagRealizandoPago(int flagRealizandoPago) {
        this.flagRealizandoPago = flagRealizandoPago;
    }

    public int getIdAprobador() {
        return idAprobador;
    }

    public void setIdAprobador(int idAprobador) {
        this.idAprobador = idAprobador;
    }

    public int getIdCentroCosto() {
        return idCentroCosto;
    }

    public void setIdCentroCosto(int idCentroCosto) {
        this.idCentroCosto = idCentroCosto;
    }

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

    public int getIdSupervisor() {
        return idSupervisor;
    }

    public void setIdSupervisor(int idSupervisor) {
        this.idSupervisor = idSupervisor;
    }

    public String getMaterno() {
        return materno;
    }

    public void setMaterno(String materno) {
        this.materno = materno;
    }

    public String getNomEmpresa() {
        return nomEmpresa;
    }

    public void setNomEmpresa(String nomEmpresa) {
        this.nomEmpresa = nomEmpresa;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getPaterno() {
        return paterno;
    }

    public void setPaterno(String paterno) {
        this.paterno = paterno;
    }

    public int getRol() {
        return rol;
    }

    public void setRol(int rol) {
        this.rol = rol;
    }

    public double getSaldoActual() {
        return saldoActual;
    }

    public void setSaldoActual(double saldoActual) {
        this.saldoActual = saldoActual;
    }

    public double getSaldoInicial() {
        return saldoInicial;
    }

    public void setSaldoInicial(double saldoInicial) {
        this.saldoInicial = saldoInicial;
    }

    public double getSaldoPrepago() {
        return saldoPrepago;
    }

    public void setSaldoPrepago(double saldoPrepago) {
        this.saldoPrepago = saldoPrepago;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getTipoCliente() {
        return tipoCliente;
    }

    public void setTipoCliente(String tipoCliente) {
        this.tipoCliente = tipoCliente;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    /**
     * Returns the stored String exactly as it was set.
     */
    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }
}
