/*
 * Holds one parameter. Its code and value are read back, while the client code, product code and
 * an integer operation are set by the caller.
 */
package com.fenlero.driver.bean;

public class GrParametro {

    private String codParametro;
    private String valor;
    private String codCliente;
    private String codProducto;
    /**
     * An int that reads 0 until setOperacion runs.
     */
    private int operacion;

    public String getCodParametro() {
        return codParametro;
    }

    public String getValor() {
        return valor;
    }

    public void setCodCliente(String codCliente) {
        this.codCliente = codCliente;
    }

    public void setCodProducto(String codProducto) {
        this.codProducto = codProducto;
    }

    public void setOperacion(int operacion) {
        this.operacion = operacion;
    }
}
