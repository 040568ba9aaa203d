/*
 * Declares no fields and no methods, so its instances carry no data.
 */
package com.fenlero.driver.bean;

public class BeanHistorialCarrera {

}
