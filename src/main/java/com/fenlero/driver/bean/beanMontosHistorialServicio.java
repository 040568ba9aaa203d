/*
 * Holds three money totals, totalVale, totalEfectivo and totalServicio, each starting at 0. Each
 * is set on its own, and nothing here keeps totalServicio equal to the other two.
 */
package com.fenlero.driver.bean;

public class beanMontosHistorialServicio 
{
	public double totalVale = 0;
	public double totalEfectivo = 0;
	public double totalServicio = 0;
	
	public double getTotalVale()
	{
		return totalVale;
	}
	public void setTotalVale(double totalVale)
	{
		this.totalVale = totalVale;
	}
	public double getTotalServicio()
	{
		return totalServicio;
	}
	public void setTotalServicio(double totalServicio)
	{
		this.totalServicio = totalServicio;
	}
	public double getTotalEfectivo() {
		return totalEfectivo;
	}
	public void setTotalEfectivo(double totalEfectivo) {
		this.totalEfectivo = totalEfectivo;
	}
	
}
