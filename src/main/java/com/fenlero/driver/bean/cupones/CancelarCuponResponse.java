package com.fenlero.driver.bean.cupones;

import com.fenlero.driver.bean.BeanGeneric;

/** FragCuponesProgramados reads the reply as a BeanGeneric (idResultado, resultado). */
public class CancelarCuponResponse extends BeanGeneric {
}
