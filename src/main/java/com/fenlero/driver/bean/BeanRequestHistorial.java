/*
 * Carries the filters for a history query: conductor and mobile ids, start and end dates, and
 * paging. A fresh instance sends empty strings for every text filter and asks for page 1 with 10
 * rows per page.
 */
package com.fenlero.driver.bean;

public class BeanRequestHistorial 
{
	public String idconductor = "";
	public String idMovil = "";
	/**
	 * Dates are kept as plain strings, and no format or order between start and end is checked
	 * here.
	 */
	public String fechaInicio = "";
	public String fechaFin = "";
	public int pagina = 1;
	public int paginaTamanio = 10;
	
	public String getIdconductor()
	{
		return idconductor;
	}
	public void setIdconductor(String idconductor) 
	{
		this.idconductor = idconductor;
	}
	public int getPaginaTamanio() 
	{
		return paginaTamanio;
	}
	public void setPaginaTamanio(int paginaTamanio) 
	{
		this.paginaTamanio = paginaTamanio;
	}
	public int getPagina()
	{
		return pagina;
	}
	public void setPagina(int pagina) 
	{
		this.pagina = pagina;
	}
	public String getFechaFin() 
	{
		return fechaFin;
	}
	public void setFechaFin(String fechaFin) 
	{
		this.fechaFin = fechaFin;
	}
	public String getFechaInicio() 
	{
		return fechaInicio;
	}
	public void setFechaInicio(String fechaInicio) 
	{
		this.fechaInicio = fechaInicio;
	}
	public String getIdMovil() 
	{
		return idMovil;
	}
	public void setIdMovil(String idMovil) 
	{
		this.idMovil = idMovil;
	}
	
	
	
}
