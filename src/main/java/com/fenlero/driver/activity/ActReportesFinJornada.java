package com.fenlero.driver.activity;

import com.fenlero.driver.ApplicationClass;
import com.fenlero.driver.R;
import com.fenlero.driver.util.Parameters;

/**
 * Reportes de fin de jornada del conductor: la pagina del parametro
 * URL_REPORTES_FIN_JORNADA_CONDUCTOR con el id del conductor como ultimo tramo, como hace
 * ActFinJornadaFormularioWeb ("base/57").
 */
public class ActReportesFinJornada extends ActWebView {

    @Override
    protected String fnUrl() {
        return Parameters.urlReportesFinJornada(context) + "/" + ApplicationClass.getInstance().getCurrentConductor().getIdConductor();
    }

    @Override
    protected String fnTitulo() {
        return getString(R.string.arf_titulo);
    }
}
