package pe.com.renlerel.bean.tarifav2;

import java.util.HashMap;
import java.util.List;

import pe.com.sielibsdroid.bean.BeanHTTP;

/**
 * listTarifaGrupo, overviewPolyline and distancia start null, the boolean flags start false and
 * tiempoMinimoReserva starts at 0.
 */
public class BeanTarifaV2 extends BeanHTTP{
   
	/**
	 * @uml.property  name="listTarifaGrupo"
	 * @uml.associationEnd  multiplicity="(0 -1)" ordering="true" elementType="pe.com.renlerel.bean.tarifav2.BeanTarifaGrupo"
	 */
	private List<BeanTarifaGrupo> listTarifaGrupo;
	/**
	 * @uml.property  name="conductoresCercanos"
	 */
	private boolean conductoresCercanos;

	/**
	 * @uml.property  name="overviewPolyline"
	 */
	private String overviewPolyline;
	/**
	 * @uml.property  name="isPorTiempo"
	 */
	private boolean isPorTiempo;

	/**
	 * @uml.property  name="isAirportOrigin"
	 */
	private boolean isAirportOrigin;
	/**
	 * @uml.property  name="isAirport"
	 */
	private boolean isAirport;
	/**
	 * @uml.property  name="tiempoMinimoReserva"
	 */
	private int tiempoMinimoReserva;
	/**
	 * values is the only field created up front; getValues returns this same map, so callers can
	 * add entries without calling setValues.
	 */
	private HashMap<String, String> values = new HashMap<String, String>();
	/**
	 * distancia is kept as text, not a number, so any arithmetic needs parsing by the caller.
	 */
	private String distancia;
	
	/**
	 * @return
	 * @uml.property  name="values"
	 */
	public HashMap<String, String> getValues() {
		return values;
	}
	/**
	 * @return
	 * @uml.property  name="tiempoMinimoReserva"
	 */
	public int getTiempoMinimoReserva() {
		return tiempoMinimoReserva;
	}
	/**
	 * @param tiempoMinimoReserva
	 * @uml.property  name="tiempoMinimoReserva"
	 */
	public void setTiempoMinimoReserva(int tiempoMinimoReserva) {
		this.tiempoMinimoReserva = tiempoMinimoReserva;
	}
	/**
	 * @param values
	 * @uml.property  name="values"
	 */
	public void setValues(HashMap<String, String> values) {
		// Replaces the map reference; passing null makes getValues return null.
		this.values = values;
	}
	/**
	 * @return
	 * @uml.property  name="conductoresCercanos"
	 */
	public boolean isConductoresCercanos() {
		return conductoresCercanos;
	}
	/**
	 * @param conductoresCercanos
	 * @uml.property  name="conductoresCercanos"
	 */
	public void setConductoresCercanos(boolean conductoresCercanos) {
		this.conductoresCercanos = conductoresCercanos;
	}
	/**
	 * @return
	 * @uml.property  name="listTarifaGrupo"
	 */
	public List<BeanTarifaGrupo> getListTarifaGrupo() {
		return listTarifaGrupo;
	}
	/**
	 * @param listTarifaGrupo
	 * @uml.property  name="listTarifaGrupo"
	 */
	public void setListTarifaGrupo(List<BeanTarifaGrupo> listTarifaGrupo) {
		this.listTarifaGrupo = listTarifaGrupo;
	}
	/**
	 * @return
	 * @uml.property  name="overviewPolyline"
	 */
	public String getOverviewPolyline() {
		return overviewPolyline;
	}
	/**
	 * @param overviewPolyline
	 * @uml.property  name="overviewPolyline"
	 */
	public void setOverviewPolyline(String overviewPolyline) {
		this.overviewPolyline = overviewPolyline;
	}
	/**
	 * @return
	 * @uml.property  name="isPorTiempo"
	 */
	public boolean isPorTiempo() {
		// Under JavaBeans naming, isPorTiempo/setPorTiempo expose a property named porTiempo;
		// likewise airportOrigin and airport below.
		return isPorTiempo;
	}
	/**
	 * @param isPorTiempo
	 * @uml.property  name="isPorTiempo"
	 */
	public void setPorTiempo(boolean isPorTiempo) {
		this.isPorTiempo = isPorTiempo;
	}
	/**
	 * @return
	 * @uml.property  name="isAirportOrigin"
	 */
	public boolean isAirportOrigin() {
		return isAirportOrigin;
	}
	/**
	 * @param isAirportOrigin
	 * @uml.property  name="isAirportOrigin"
	 */
	public void setAirportOrigin(boolean isAirportOrigin) {
		this.isAirportOrigin = isAirportOrigin;
	}
	/**
	 * @return
	 * @uml.property  name="isAirport"
	 */
	public boolean isAirport() {
		return isAirport;
	}
	/**
	 * @param isAirport
	 * @uml.property  name="isAirport"
	 */
	public void setAirport(boolean isAirport) {
		this.isAirport = isAirport;
	}
	/**
	 * @return
	 * @uml.property  name="distancia"
	 */
	public String getDistancia() {
		return distancia;
	}
	/**
	 * @param distancia
	 * @uml.property  name="distancia"
	 */
	public void setDistancia(String distancia) {
		this.distancia = distancia;
	}
	
}
