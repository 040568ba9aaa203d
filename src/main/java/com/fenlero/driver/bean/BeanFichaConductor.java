/*
 * Holds fourteen boolean answers, a medication detail text and a driver id, plus a result code and
 * message. Each respuesta field has both an is-getter and a setter. The medication detail and
 * driver id can only be written, and the result code and message can only be read. A new instance
 * starts with all fourteen answers false, idResultado at 0 and every String null.
 */
package com.fenlero.driver.bean;

public class BeanFichaConductor {

    /**
     * Result code with no setter, so this class never moves it from its default of 0.
     */
    private int idResultado;
    /**
     * Result message with no setter. It stays null unless something outside these declared methods
     * fills it.
     */
    private String resultado;
    /**
     * Fields are declared in string order (1, 10 to 14, then 2 to 9), not numeric order, and the
     * accessors below follow the same order. Locate an answer by its number, not by its position;
     * for example, respuesta2 comes right after respuesta14.
     */
    private boolean respuesta1;
    private boolean respuesta10;
    private boolean respuesta11;
    private boolean respuesta12;
    private boolean respuesta13;
    private boolean respuesta14;
    private boolean respuesta2;
    private boolean respuesta3;
    private boolean respuesta4;
    private boolean respuesta5;
    private boolean respuesta6;
    private boolean respuesta7;
    private boolean respuesta8;
    private boolean respuesta9;
    /**
     * Free text that goes with the answers. It has a setter but no getter, so nothing in this
     * class reads it.
     */
    private String detalleMedicamento;
    /**
     * Driver id kept as a String, not a number. It has a setter only.
     */
    private String idConductor;

    public int getIdResultado() {
        return idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public boolean isRespuesta1() {
        return respuesta1;
    }

    /**
     * Each setter assigns its own field and touches no other answer, so setting one respuesta
     * never resets the rest. Every answer keeps false until it is set.
     */
    public void setRespuesta1(boolean respuesta1) {
        this.respuesta1 = respuesta1;
    }

    public boolean isRespuesta10() {
        return respuesta10;
    }

    public void setRespuesta10(boolean respuesta10) {
        this.respuesta10 = respuesta10;
    }

    public boolean isRespuesta11() {
        return respuesta11;
    }

    public void setRespuesta11(boolean respuesta11) {
        this.respuesta11 = respuesta11;
    }

    public boolean isRespuesta12() {
        return respuesta12;
    }

    public void setRespuesta12(boolean respuesta12) {
        this.respuesta12 = respuesta12;
    }

    public boolean isRespuesta13() {
        return respuesta13;
    }

    public void setRespuesta13(boolean respuesta13) {
        this.respuesta13 = respuesta13;
    }

    public boolean isRespuesta14() {
        return respuesta14;
    }

    public void setRespuesta14(boolean respuesta14) {
        this.respuesta14 = respuesta14;
    }

    public boolean isRespuesta2() {
        return respuesta2;
    }

    public void setRespuesta2(boolean respuesta2) {
        this.respuesta2 = respuesta2;
    }

    public boolean isRespuesta3() {
        return respuesta3;
    }

    public void setRespuesta3(boolean respuesta3) {
        this.respuesta3 = respuesta3;
    }

    public boolean isRespuesta4() {
        return respuesta4;
    }

    public void setRespuesta4(boolean respuesta4) {
        this.respuesta4 = respuesta4;
    }

    public boolean isRespuesta5() {
        return respuesta5;
    }

    public void setRespuesta5(boolean respuesta5) {
        this.respuesta5 = respuesta5;
    }

    public boolean isRespuesta6() {
        return respuesta6;
    }

    public void setRespuesta6(boolean respuesta6) {
        this.respuesta6 = respuesta6;
    }

    public boolean isRespuesta7() {
        return respuesta7;
    }

    public void setRespuesta7(boolean respuesta7) {
        this.respuesta7 = respuesta7;
    }

    public boolean isRespuesta8() {
        return respuesta8;
    }

    public void setRespuesta8(boolean respuesta8) {
        this.respuesta8 = respuesta8;
    }

    public boolean isRespuesta9() {
        return respuesta9;
    }

    public void setRespuesta9(boolean respuesta9) {
        this.respuesta9 = respuesta9;
    }

    public void setDetalleMedicamento(String detalleMedicamento) {
        this.detalleMedicamento = detalleMedicamento;
    }

    public void setIdConductor(String idConductor) {
        this.idConductor = idConductor;
    }
}
