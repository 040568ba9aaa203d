/*
 * Carries values for one payment record as a plain bean: the cvvTarjeta, nroTarjeta, nombreTarjeta
 * and date fields, the customer and device ids, idToken with its expire_at date, a result code and
 * text, and a map of extra values. Every field has a getter and setter pair, and there is no
 * validation or derived logic, so any value, including null, is stored as given. A new instance
 * reads as empty rather than null, except for expire_at.
 */
package pe.com.renlerel.bean.payu;

import java.util.Date;
import java.util.HashMap;

public class BeanCardPaymentInfo {
    /**
     * String fields start as empty strings, so their getters return non-null values until a setter
     * stores null.
     */
    private String cvvTarjeta = "";
    private String dni = "";
    private String email = "";
    private String fechaTarjetaAnio = "";
    private String fechaTarjetaMes = "";
    private String fullName = "";
    private int idCliente = 0;
    private int idResultado = 0;
    private String idToken = "";
    private String nombreTarjeta = "";
    private String nroTarjeta = "";
    private String phone = "";
    private String resultado = "";
    /**
     * provider, modoRegistro and codigoInfoBip have no initializer and so default to 0.
     */
    private int provider;
    public String getCvvTarjeta() {
        return cvvTarjeta;
    }
	private String acceptance="";
    /**
     * acceptance and idDevice also start as empty strings. They are declared here, among the
     * accessors, but behave like the fields above.
     */
    private String idDevice="";

    public String getIdDevice() {
		return idDevice;
	}

	public void setCvvTarjeta(String cvvTarjeta) {
        this.cvvTarjeta = cvvTarjeta;
    }

    public String getDni() {
        return dni;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFechaTarjetaAnio() {
        return fechaTarjetaAnio;
    }

    public void setFechaTarjetaAnio(String fechaTarjetaAnio) {
        this.fechaTarjetaAnio = fechaTarjetaAnio;
    }

    public String getFechaTarjetaMes() {
        return fechaTarjetaMes;
    }

    public void setFechaTarjetaMes(String fechaTarjetaMes) {
        this.fechaTarjetaMes = fechaTarjetaMes;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdResultado() {
        return idResultado;
    }
    
    public void setIdDevice(String idDevice) {
		this.idDevice = idDevice;
	}

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getNombreTarjeta() {
        return nombreTarjeta;
    }

    public void setNombreTarjeta(String nombreTarjeta) {
        this.nombreTarjeta = nombreTarjeta;
    }

    public String getNroTarjeta() {
        return nroTarjeta;
    }

    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

	public int getProvider() {
		return provider;
	}

	public void setProvider(int provider) {
		this.provider = provider;
	}

	public void setAcceptance(String acceptance){
    	this.acceptance=acceptance;
    }
    
    public String getAcceptance(){
    	return this.acceptance;
    }
    
    /**
     * Starts null and has no default. The setter keeps the given Date reference, so changes made
     * to that Date elsewhere show up here.
     */
    private Date expire_at;


	public Date getExpire_at() {
		return expire_at;
	}

	public void setExpire_at(Date expire_at) {
		this.expire_at = expire_at;
	}
	
	private int modoRegistro;

	public int getModoRegistro() {
		return modoRegistro;
	}

	public void setModoRegistro(int modoRegistro) {
		this.modoRegistro = modoRegistro;
	}
	
	
	/**
	 * Returns the bean's own map, so entries put through the returned reference change this bean.
	 */
	public HashMap<String, String> getValuesVisa() {
		return valuesVisa;
	}

	/**
	 * Replaces the map entirely. Passing null makes getValuesVisa return null.
	 */
	public void setValuesVisa(HashMap<String, String> valuesVisa) {
		this.valuesVisa = valuesVisa;
	}

	/**
	 * Created empty for each instance, so getValuesVisa is non-null until it is replaced.
	 */
	private HashMap<String, String> valuesVisa = new HashMap<String, String>();
	private int codigoInfoBip;

	public int getCodigoInfoBip() {
		return codigoInfoBip;
	}

	public void setCodigoInfoBip(int codigoInfoBip) {
		this.codigoInfoBip = codigoInfoBip;
	}

}
