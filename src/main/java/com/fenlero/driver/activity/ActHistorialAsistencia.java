package com.fenlero.driver.activity;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.util.Parameters;

/**
 * Historial de asistencia del conductor: la pagina del parametro URL_HISTORIAL_ASISTENCIA_CONDUCTOR
 * con el id del conductor como ultimo tramo, como hace ActFinJornadaFormularioWeb ("base/57").
 */
public class ActHistorialAsistencia extends ActWebView {

    @Override
    protected String fnUrl() {
        return Parameters.urlHistorialAsistencia(context) + "/" + ApplicationClass.getInstance().getCurrentConductor().getIdConductor();
    }

    @Override
    protected String fnTitulo() {
        return getString(R.string.aha_titulo);
    }
}
