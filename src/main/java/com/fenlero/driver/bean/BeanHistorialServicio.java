/*
 * Holds one page of service history: the detail rows, a record count, the summed amounts, and a
 * result id and text. It only stores values and computes nothing, so totals and rows stay
 * consistent only if the caller sets them together.
 */
package com.fenlero.driver.bean;

import java.util.ArrayList;

public class BeanHistorialServicio
{
	public int totalRegistros;
	/**
	 * Public like totalRegistros, so it can be set directly or through its setter, and it stays
	 * null until one of them assigns it.
	 */
	public beanMontosHistorialServicio montosHistorialServicio;
	private int idResultado;
	/**
	 * Starts null. The getter hands back this same list object, so edits made through it change
	 * this bean.
	 */
	private ArrayList<BeanHistorialServicioDet> listBeanHistServ;
	private String resultado;
	
	public int getTotalRegistros()
	{
		return totalRegistros;
	}

	public void setTotalRegistros(int totalRegistros)
	{
		this.totalRegistros = totalRegistros;
	}

	public beanMontosHistorialServicio getMontosHistorialServicio()
	{
		return montosHistorialServicio;
	}

	public void setMontosHistorialServicio(beanMontosHistorialServicio montosHistorialServicio)
	{
		this.montosHistorialServicio = montosHistorialServicio;
	}

	public int getIdResultado() 
	{
		return idResultado;
	}

	public void setIdResultado(int idResultado)
	{
		this.idResultado = idResultado;
	}

	public ArrayList<BeanHistorialServicioDet> getListBeanHistServ()
	{
		return listBeanHistServ;
	}

	public void setListBeanHistServ(ArrayList<BeanHistorialServicioDet> listBeanHistServ)
	{
		this.listBeanHistServ = listBeanHistServ;
	}

	public String getResultado() 
	{
		return resultado;
	}

	public void setResultado(String resultado)
	{
		this.resultado = resultado;
	}
	
}
