/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.fenlero.driver.bean;

public class BeanComando2 {

}
