/*
 * Holds the result of an additional-charges lookup: a numeric result code with its message, and
 * lists of destinations, parking entries and tolls, plus a toll total. The three list fields have
 * getters only, so they stay null unless they are filled by some means other than this class's
 * methods.
 */
package com.fenlero.driver.bean;

import com.fenlero.driver.bean.montosadicionales.BeanParqueo;
import com.fenlero.driver.bean.montosadicionales.BeanPeaje;
import java.util.List;

public class BeanMontosAdicionales {

    private int idResultado;
    private List<BeanDestino> lstDestino;
    private List<BeanParqueo> lstParqueo;
    private List<BeanPeaje> lstPeaje;
    private String resultado;
    /**
     * The toll total is kept as a String, unlike the double toll totals in the service summary
     * bean.
     */
    private String totalPeaje;
    private int idServicio;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public List<BeanDestino> getLstDestino() {
        return lstDestino;
    }

    public List<BeanParqueo> getLstParqueo() {
        return lstParqueo;
    }

    public List<BeanPeaje> getLstPeaje() {
        return lstPeaje;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public String getTotalPeaje() {
        return totalPeaje;
    }

    public void setIdServicio(int idServicio) {
        this.idServicio = idServicio;
    }
}
